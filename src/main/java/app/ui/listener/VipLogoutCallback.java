/*
 * Handles the logout reply on the VIP screen: a reply with code 1 clears the saved user and
 * rebinds the screen, and other replies show a message.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.zennovio.android.tv.ui.activity.VipActivity;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpUtils;
import utils.ToastUtils;
import utils.UserManager;

public final class VipLogoutCallback implements HttpUtils.HttpCallback {
    public final VipActivity activity;

    public VipLogoutCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
            try {
                JSONObject jObject = new JSONObject(result);
                if (jObject.getInt("code") == 1) {
                    UserManager.saveUser(null);
                    ToastUtils.show("您已退出登录~");
                    VipActivity.bindUserInfo(activity);
                    return;
                }
                // For any other code, the server's msg is shown when it is present. An empty msg,
                // a missing key or unparsable JSON all fall through to the generic failure toast
                // below.
                if (!TextUtils.isEmpty(jObject.getString("msg"))) {
                    ToastUtils.show(jObject.getString("msg"));
                    return;
                }
            } catch (JSONException e) {
                e.fillInStackTrace();
            }
        ToastUtils.show("退出登录失败~未知错误");
    }

    @Override
    public final void onFailure(String errorResult) {
        ToastUtils.show(errorResult);
    }
}
