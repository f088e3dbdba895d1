package app.ui.listener;

import com.zennovio.android.tv.ui.activity.VipActivity;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpUtils;
import utils.ToastUtils;

/**
 * The answer to a plan upgrade paid from the balance: code 1 reloads the user's VIP state; the
 * server's msg is shown for every code.
 */
public final class UpgradeCallback implements HttpUtils.HttpCallback {

    public final VipActivity activity;

    public UpgradeCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 1) VipActivity.loadVipInfo(activity, activity.token);
            ToastUtils.show(json.getString("msg"));
        } catch (JSONException e) {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public final void onFailure(String error) {
        ToastUtils.show("请求服务器失败~");
    }
}
