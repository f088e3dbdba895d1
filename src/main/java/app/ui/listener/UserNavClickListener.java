/*
 * Routes taps on the user screen's navigation items by an action fixed at construction. Action 0
 * opens settings, 1 opens VipActivity, 2 opens CardActivity, and any other value opens the user
 * center. Actions 1 and 2 need a logged-in user.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.zennovio.android.tv.ui.activity.CardActivity;
import com.zennovio.android.tv.ui.activity.SettingActivity;
import com.zennovio.android.tv.ui.activity.UserActivity;
import com.zennovio.android.tv.ui.activity.VipActivity;

import utils.ToastUtils;
import utils.UserManager;

public final class UserNavClickListener implements View.OnClickListener {
    public final int action;
    public final UserActivity activity;

    public UserNavClickListener(UserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                UserActivity activity = this.activity;
                // Settings open whether or not a user is logged in.
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 1:
                activity = this.activity;
                // Without a login, a toast asks the user to log in and the user center opens
                // instead; action 2 repeats this check for CardActivity.
                if (!UserManager.isLoggedIn()) {
                    ToastUtils.show("请先登录~");
                    activity.openUserCenter();
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
                return;
            case 2:
                activity = this.activity;
                if (!UserManager.isLoggedIn()) {
                    ToastUtils.show("请先登录~");
                    activity.openUserCenter();
                } else {
                    activity.startActivity(new Intent(activity, CardActivity.class));
                }
                return;
            default:
                activity = this.activity;
                // Any action above 2 goes straight to the user center without a login check.
                activity.openUserCenter();
        }
    }
}
