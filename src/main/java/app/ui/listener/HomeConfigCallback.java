package app.ui.listener;

import callback.Callback;

import com.zennovio.android.tv.ui.activity.HomeActivity;

/**
 * Hears how loading the site config went: the home screen then shows it, and a failure goes to
 * HomeDataLoadTask, which shows the error or tries again.
 */
public final class HomeConfigCallback extends Callback {

    public final HomeActivity activity;

    public HomeConfigCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        activity.onConfigLoaded();
    }

    @Override
    public void error(String message) {
        new HomeDataLoadTask(activity).error(message);
    }
}
