package app.ui.listener;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zennovio.android.tv.ui.activity.UserActivity;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpUtils;
import utils.ToastUtils;
import utils.UserManager;

/**
 * The answer to signing out from the user centre: code 1 forgets the user, closes the confirm
 * dialog and shows the logged-out card; otherwise the server's msg is shown.
 */
public final class UserLogoutCallback implements HttpUtils.HttpCallback {

    public final UserActivity activity;
    public final DialogInterface dialog;

    public UserLogoutCallback(UserActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") == 1) {
                UserManager.saveUser(null);
                dialog.dismiss();
                activity.refreshUserInfo();
                ToastUtils.show("您已退出登录~");
                return;
            }
            if (!TextUtils.isEmpty(json.optString("msg"))) {
                ToastUtils.show(json.optString("msg"));
                return;
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
        }
        ToastUtils.show("退出登录失败~未知错误");
    }

    @Override
    public final void onFailure(String message) {
        ToastUtils.show(message);
    }
}
