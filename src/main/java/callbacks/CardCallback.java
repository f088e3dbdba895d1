package callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpUtils;
import utils.ToastUtils;

/**
 * The answer to a card redeem (api/Card/index): the server's msg says whether it was accepted.
 */
public final class CardCallback implements HttpUtils.HttpCallback {

    @Override
    public final void onSuccess(String response) {
        try {
            ToastUtils.show(new JSONObject(response).getString("msg"));
        } catch (JSONException e) {
            ToastUtils.show("兑换失败~未知错误");
        }
    }

    @Override
    public final void onFailure(String error) {
        ToastUtils.show("请求服务器失败~");
    }
}
