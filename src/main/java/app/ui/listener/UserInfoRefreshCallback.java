/*
 * Handles the user refresh reply for VipActivity: the JSON is parsed into a User, and its code
 * decides whether the saved user is updated or cleared before the screen is rebound.
 */
package app.ui.listener;

import android.util.Log;

import bean.User;
import com.google.gson.Gson;
import com.zennovio.android.tv.ui.activity.VipActivity;

import utils.HttpUtils;
import utils.ToastUtils;
import utils.UserManager;

public final class UserInfoRefreshCallback implements HttpUtils.HttpCallback {
    public final VipActivity activity;

    public UserInfoRefreshCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
            User userData = new Gson().fromJson(result, User.class);
            // Code 1 saves the new user, 401 clears it and asks for a new login, and any other
            // code changes nothing. Malformed JSON makes Gson throw out of this method.
            if (userData != null && userData.getCode() == 1) {
                UserManager.saveUser(userData);
                VipActivity.bindUserInfo(activity);
            } else if (userData != null && userData.getCode() == 401) {
                UserManager.saveUser(null);
                ToastUtils.show("token已失效~请重新登录!");
                VipActivity.bindUserInfo(activity);
            }
            Log.d("VipActivity", "刷新用户数据: " + result);
    }

    @Override
    public final void onFailure(String errorResult) {
        Log.d("VipActivity", "error: " + errorResult);
        ToastUtils.show(errorResult);
    }
}
