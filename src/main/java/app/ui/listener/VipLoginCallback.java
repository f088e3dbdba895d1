/*
 * Login dialog listener for the VIP screen: a successful login stores the token on the activity
 * and loads VIP info with it, while cancelling does nothing.
 */
package app.ui.listener;

import com.zennovio.android.tv.ui.activity.VipActivity;

import app.pay.LoginDialog;

public final class VipLoginCallback implements LoginDialog.LoginDialogListener {
    public final VipActivity activity;

    @Override
    public final void onLoggedIn(String token) {
    	activity.token = token;
    	VipActivity.loadVipInfo(activity, token);
    }

    @Override
    public final void onCancelled() {
    }

    public VipLoginCallback(VipActivity vipActivity) {
        this.activity = vipActivity;
    }
}
