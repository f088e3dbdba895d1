/*
 * One key handler shared by four player dialogs and chosen by kind: 0 means BufferDialog, 1
 * DanmuAlphaDialog, 2 DanmuLineDialog, and any other value SliderDialog. In each case, an event
 * that PlayerSettings.isBackKey accepts dismisses that object's dialog field and is reported as
 * consumed, and any other key is left for the view to handle.
 */
package app.pay;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

import setting.PlayerSettings;

public final class KeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object target;

    /**
     * The target must match kind, or the cast in onKey throws ClassCastException on the first key
     * press.
     */
    public KeyListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.kind) {
            case 0:
                BufferDialog volumeControl = (BufferDialog) this.target;
                // A null target passes the cast but fails here with NullPointerException before
                // the key is examined.
                Objects.requireNonNull(volumeControl);
                handled = PlayerSettings.isBackKey(keyEvent);
                if (handled) {
                    volumeControl.dialog.dismiss();
                }
                return handled;
            case 1:
                DanmuAlphaDialog brightnessControl = (DanmuAlphaDialog) this.target;
                Objects.requireNonNull(brightnessControl);
                handled = PlayerSettings.isBackKey(keyEvent);
                if (handled) {
                    brightnessControl.dialog.dismiss();
                }
                return handled;
            case 2:
                DanmuLineDialog seekControl = (DanmuLineDialog) this.target;
                Objects.requireNonNull(seekControl);
                handled = PlayerSettings.isBackKey(keyEvent);
                if (handled) {
                    seekControl.dialog.dismiss();
                }
                return handled;
            default:
                SliderDialog speedControl = (SliderDialog) this.target;
                Objects.requireNonNull(speedControl);
                handled = PlayerSettings.isBackKey(keyEvent);
                if (handled) {
                    speedControl.dialog.dismiss();
                }
                return handled;
        }
    }
}
