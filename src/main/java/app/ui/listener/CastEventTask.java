/*
 * On a successful cast callback, ends the current cast session through CastManager, disconnecting
 * before clearing, then passes the stored CastInfo to the home activity. On error, the message is
 * only shown as a toast.
 */
package app.ui.listener;

import cast.CastInfo;
import cast.CastManager;
import com.zennovio.android.tv.ui.activity.HomeActivity;

import utils.ToastUtils;

public final class CastEventTask extends callback.Callback {
    public final HomeActivity activity;
    public final CastInfo castInfo;

    public CastEventTask(HomeActivity activity, CastInfo castInfo) {
        this.activity = activity;
        this.castInfo = castInfo;
    }

    @Override
    public final void success() {
        CastManager.disconnect();
        CastManager.clear();
        activity.onCastEvent(castInfo);
    }

    @Override
    public final void error(String msg) {
        ToastUtils.show(msg);
    }
}
