package app.pay;

import android.text.TextUtils;

import config.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpUtils;
import utils.ToastUtils;

/**
 * The server's answer to a login: code 1 carries the token, which is saved as user_token and
 * handed to the dialog's listener before the dialog closes. The server's msg is shown either way.
 */
public final class LoginResultListener implements HttpUtils.HttpCallback {

    public final LoginDialog dialog;

    public LoginResultListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") == 1) {
                String token = json.getString("token");
                ConfigStore.put("user_token", token);
                dialog.listener.onLoggedIn(token);
                dialog.dismiss();
            }
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg)) ToastUtils.show(msg);
        } catch (JSONException e) {
            ToastUtils.show("登录失败~未知错误");
        }
    }

    @Override
    public final void onFailure(String message) {
        ToastUtils.show(message);
    }
}
