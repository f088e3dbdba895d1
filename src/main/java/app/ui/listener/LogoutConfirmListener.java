/*
 * On a logout dialog button press, sends the stored user token, or an empty string when none is
 * stored, to the activity's presenter, with a UserLogoutCallback holding the activity and the
 * dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zennovio.android.tv.ui.activity.UserActivity;

import config.ConfigStore;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final UserActivity activity;

    public LogoutConfirmListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserActivity activity = this.activity;

        activity.presenter.logout(ConfigStore.get("user_token", ""), new UserLogoutCallback(activity, dialog));
    }
}
