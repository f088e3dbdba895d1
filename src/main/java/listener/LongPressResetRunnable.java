package listener;

import com.zennovio.android.tv.ui.activity.VodActivity;

/**
 * Clears VodActivity's longPressHandled some time after a long back press was handled, so a
 * later back press may leave the screen again.
 */
public final class LongPressResetRunnable implements Runnable {

    public final VodActivity activity;
    public final int kind;

    public LongPressResetRunnable(VodActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.longPressHandled = false;
    }
}
