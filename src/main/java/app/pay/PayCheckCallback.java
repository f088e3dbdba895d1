/*
 * Handles the reply to a manual payment check by parsing the JSON. When the code is 1 it reports
 * success to the dialog's result callback. Every parsed reply then toasts the server's msg.
 */
package app.pay;

import org.json.JSONException;
import org.json.JSONObject;

import callback.PayResultCallback;
import utils.HttpUtils;
import utils.ToastUtils;

    public final class PayCheckCallback implements HttpUtils.HttpCallback {
        public final DialogHolder holder;

        public PayCheckCallback(DialogHolder dialogHolder) {
            this.holder = dialogHolder;
        }

        @Override
        public final void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                // Any other code is not treated as an error; only the msg toast appears.
                if (code == 1) {
                    ((PayResultCallback) holder.dialog.dismissCallback).onPaySuccess();
                }
                // This toast follows both success and non-success codes; a missing msg throws
                // JSONException, and that exception's message is toasted instead.
                ToastUtils.show(jsonObject.getString("msg"));
            } catch (JSONException e) {
                e.fillInStackTrace();
                ToastUtils.show(e.getMessage());
            }
        }

        @Override
        public final void onFailure(String error) {
            // A network failure shows a fixed toast and leaves the dialog as it is.
            ToastUtils.show("请求服务器失败~");
        }
    }
