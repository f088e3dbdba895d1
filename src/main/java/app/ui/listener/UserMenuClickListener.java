/*
 * Routes taps on the user screen's menu entries by an action fixed at construction. Action 0 opens
 * KeepActivity and needs a logged-in user, 1 opens HistoryActivity, and any other value opens
 * AboutActivity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.zennovio.android.tv.ui.activity.AboutActivity;
import com.zennovio.android.tv.ui.activity.HistoryActivity;
import com.zennovio.android.tv.ui.activity.KeepActivity;
import com.zennovio.android.tv.ui.activity.UserActivity;

import utils.ToastUtils;
import utils.UserManager;

public final class UserMenuClickListener implements View.OnClickListener {
    public final int action;
    public final UserActivity activity;

    public UserMenuClickListener(UserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The local is declared in case 0 and reused by the later cases, because all cases
                // of a switch share one scope.
                UserActivity activity = this.activity;
                // Without a login, a toast asks the user to log in and the user center opens
                // instead of KeepActivity.
                if (!UserManager.isLoggedIn()) {
                    ToastUtils.show("请先登录~");
                    activity.openUserCenter();
                } else {
                    activity.startActivity(new Intent(activity, KeepActivity.class));
                }
                return;
            case 1:
                activity = this.activity;
                activity.startActivity(new Intent(activity, HistoryActivity.class));
                return;
            default:
                activity = this.activity;
                activity.startActivity(new Intent(activity, AboutActivity.class));
        }
    }
}
