/*
 * Callback whose success handler asks the settings screen passed to the constructor to refresh
 * itself.
 */
package app.ui.listener;

import callback.Callback;
import com.zennovio.android.tv.ui.activity.SettingActivity;

public final class SettingRefreshTask extends Callback {
    public final SettingActivity settingActivity;

    @Override
    public final void success() {
    	settingActivity.refresh();
    }

    public SettingRefreshTask(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
}
