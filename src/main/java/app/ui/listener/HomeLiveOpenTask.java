/*
 * When its callback succeeds, opens the live screen with the home activity as the starting
 * context; only success is overridden here.
 */
package app.ui.listener;

import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.LiveActivity;

public final class HomeLiveOpenTask extends callback.Callback {
    public final HomeActivity activity;

    public HomeLiveOpenTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success() {
        LiveActivity.start(activity);
    }
}
