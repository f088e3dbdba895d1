package helper;

import android.app.Activity;

import update.AppUpdater;

/**
 * The settings screen's update check, done by the shared AppUpdater: reset() then show(activity)
 * offers any newer build and says when there is none.
 */
public final class SettingHelper {

    public static final class Holder {
        public static final SettingHelper instance = new SettingHelper();
    }

    public void reset() {
        AppUpdater.Holder.INSTANCE.reset();
    }

    public void show(Activity activity) {
        AppUpdater.Holder.INSTANCE.check(activity);
    }
}
