package app.ui.listener;

import callback.Callback;

import com.zennovio.android.tv.ui.activity.HomeActivity;

/**
 * The home screen's permission answer: once granted, the home data is loaded again.
 */
public final class GrantResultTask extends Callback {

    public final HomeActivity activity;
    public final boolean granted;

    public GrantResultTask(HomeActivity activity, boolean granted) {
        this.activity = activity;
        this.granted = granted;
    }

    @Override
    public void success() {
        if (granted) new HomeDataLoadTask(activity).success();
    }
}
