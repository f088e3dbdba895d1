/*
 * Packs an owner object, an int and a kind so one small object can forward an event: invoke passes
 * owner and index to a listener method chosen by kind, and a hands index to a side sheet.
 */
package playback;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class ClickDispatcher implements k1.m_2.a_2, l0.j_2 {
    public final Object owner;
    public final int index;
    public final int kind;

    @Override
    public final void invoke(Object obj) {
        // Kind 0 sends owner's timeline, 1 sends owner itself; any other kind expects an
        // event-time owner and a t1.b_2 listener.
        switch (this.kind) {
            case 0:
                PlaybackInfo playbackInfo = (PlaybackInfo) this.owner;
                int reason = this.index;
                h1.d0_2.c_2 listener = (h1.d0_2.c_2) obj;
                h1.j0_2 timeline = playbackInfo.timeline;
                listener.z0(timeline, reason);
                return;
            case 1:
                h1.u_2 mediaItem = (h1.u_2) this.owner;
                int itemReason = this.index;
                ((h1.d0_2.c_2) obj).n0(mediaItem, itemReason);
                return;
            default:
                t1.b_2.a_2 eventTime = (t1.b_2.a_2) this.owner;
                int value = this.index;
                ((t1.b_2) obj).s0(eventTime, value);
                return;
        }
    }

    @Override
    public final boolean a(View view) {
        ((SideSheetBehavior) this.owner).y(this.index);
        // Always reports the click as handled.
        return true;
    }

    public ClickDispatcher(Object obj, int index, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.index = index;
    }
}
