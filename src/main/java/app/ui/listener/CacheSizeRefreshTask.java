/*
 * Callback that, once its work succeeds, writes the current database cache size into the cache
 * text view of the settings screen passed to the constructor.
 */
package app.ui.listener;

import callback.Callback;
import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.activity.SettingActivity;

public final class CacheSizeRefreshTask extends Callback {
    public final SettingActivity settingActivity;

    @Override
    public final void success() {
    	settingActivity.binding.cacheText.setText(AppDatabase.getCacheSize());
    }

    public CacheSizeRefreshTask(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
}
