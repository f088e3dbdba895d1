/*
 * Handles long presses for several screens, with the int type choosing which action runs and which
 * class the shared target object is cast to. Type 0 opens a configured weather page from the home
 * screen, 1 opens a setting dialog over live playback, 2 resets and shows a settings helper, 3
 * opens the system caption settings, 4 asks to confirm logout, and any other value puts a keep
 * list into editing mode. The return value tells Android whether the long press was consumed.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.KeepActivity;
import com.zennovio.android.tv.ui.activity.LiveActivity;
import com.zennovio.android.tv.ui.activity.SettingActivity;
import com.zennovio.android.tv.ui.activity.SettingPlayerActivity;
import com.zennovio.android.tv.ui.activity.UserActivity;
import com.zennovio.android.tv.ui.activity.WebActivity;

import adapter.KeepAdapter;
import app.pay.SettingDialog;
import config.ConfigStore;
import helper.SettingHelper;
import setting.PlayerSettings;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    /**
     * Cast in onLongClick to the class matching type, so the pair given to the constructor must
     * agree or a ClassCastException follows.
     */
    public final Object target;
    public final int type;

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                HomeActivity activity = (HomeActivity) target;
                String weatherUrl = ConfigStore.getString("home_weather_url", "");
                if (!TextUtils.isEmpty(weatherUrl)) {
                    WebActivity.start(activity, weatherUrl);
                    return true;
                } else {
                    // Returning false when no URL is configured leaves the long press unconsumed.
                    return false;
                }
            } case 1: {
    			LiveActivity activity = (LiveActivity) target;
    			SettingDialog edittingHelper = new SettingDialog(activity);
    			// The dialog's listener is set to the activity's player manager before it is
    			// shown, so its changes reach the player; the playback controls are hidden
    			// afterwards.
    			edittingHelper.dialog.listener = activity.playerManager;
    			edittingHelper.show();
    			activity.hideControl();
        		return true;
    		} case 2: {
    			SettingActivity activity = (SettingActivity) target;
    			SettingHelper helper = SettingHelper.Holder.instance;
            	// The shared helper instance is reset before each show so earlier state is
            	// cleared.
            	helper.reset();
            	helper.show(activity);
        		return true;
    		} case 3: {
    			SettingPlayerActivity activity = (SettingPlayerActivity) target;
    			// Opens the system caption settings when supported
    			if (PlayerSettings.hasCaption()) {
    				Intent intent = new Intent("android.settings.CAPTIONING_SETTINGS");
    				activity.startActivity(intent);
    			}
    			// The press counts as consumed only when captions are supported, which is also the
    			// only case where the intent is started.
    			return PlayerSettings.hasCaption();
    		} case 4: {
    			UserActivity activity = (UserActivity) target;
    			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    			builder.setTitle("退出登录");
    			builder.setMessage("您确定要退出登录吗？");
    			builder.setPositiveButton("确定", new LogoutConfirmListener(activity));
    			builder.setNegativeButton("再想想", DismissDialogListener.instance);
    			builder.create().show();
    			return true;
    		} default: {
    			KeepAdapter keepAdapter = (KeepAdapter) target;
    			((KeepActivity) keepAdapter.owner).adapter.setEditing(true);
        		return true;
    		}
        }
    }

    public ActivityLongClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
