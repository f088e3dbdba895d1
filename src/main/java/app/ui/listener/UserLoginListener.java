/*
 * Turns the user-info answer into UserActivity state. Gson parses the body into a User, which is
 * saved through UserManager and also kept in activity.user before the card's views are filled. Any
 * code other than 1 or 401, or an answer Gson parses to null, leaves the screen as it was.
 */
package app.ui.listener;

import android.view.View;

import bean.User;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.UserActivity;

import util.UrlBuilder;

import utils.HttpUtils;
import utils.ImageLoader;
import utils.ToastUtils;
import utils.UserManager;

/**
 * The user's info for the user centre: code 1 saves the user and shows the name, avatar and VIP
 * end time; 401 (an expired token) signs out and shows the logged-out card.
 */
public final class UserLoginListener implements HttpUtils.HttpCallback {

    public final UserActivity activity;

    public UserLoginListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        // Gson gives null for an empty body, which is why both branches check user first.
        User user = App.instance.gson.fromJson(result, User.class);
        // A code of 1 with no info falls through to the 401 check and then does nothing.
        if (user != null && user.getCode() == 1 && user.getInfo() != null) {
            UserManager.saveUser(user);
            activity.user = user;
            User.Info info = user.getInfo();
            activity.binding.tvUserLogon.setText(info.getUsername());
            activity.binding.llVipTime.setVisibility(View.VISIBLE);
            activity.binding.ivUserVip.setVisibility(View.VISIBLE);
            activity.binding.mVipEndTime.setText(UrlBuilder.formatTime(info.getVipEndTime()));
            ImageLoader.load(info.getUsername(), UrlBuilder.resolveUrl(info.getAvatar()), activity.binding.ivUserPic);
        } else if (user != null && user.getCode() == 401) {
            // The saved user is cleared before refreshUserInfo runs, so the refresh that follows
            // finds no saved user.
            UserManager.saveUser(null);
            ToastUtils.show("token已失效~请重新登录!");
            activity.refreshUserInfo();
        }
    }

    @Override
    public final void onFailure(String message) {
        ToastUtils.show(message);
    }
}
