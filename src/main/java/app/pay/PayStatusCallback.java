/*
 * Handles each poll of the payment status. A bare '5000' reply hides the QR and shows an expiry
 * tip. A JSON code of 1 cancels the hide task, toasts completion and reports success. Any other
 * reply, unparseable JSON, or a failed request calls scheduleHide on the dialog.
 */
package app.pay;

import android.util.Log;
import android.view.View;

import com.zennovio.android.tv.App;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import callback.PayResultCallback;
import utils.HttpUtils;
import utils.ToastUtils;

public final class PayStatusCallback implements HttpUtils.HttpCallback {
        public final ShopDialog dialog;

        public PayStatusCallback(ShopDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onSuccess(String response) {
            Log.d("OpenMembershipDialog", "periodicInterfaceRequest: " + response);
            // Checked before JSON parsing because this reply is not a JSON object; the early
            // return skips scheduleHide.
            if (Objects.equals(response, "5000")) {
                dialog.qrView.setVisibility(View.GONE);
                dialog.tipView.setText("PS: 二维码已过期");
                dialog.tipView.setVisibility(View.VISIBLE);
                return;
            }
            // Starts true, so a parse error and a code other than 1 both fall through to
            // scheduleHide.
            boolean isFailure = true;
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                if (code == 1) {
                    isFailure = false;
                    App.removeCallbacks(dialog.hideRunnable);
                    ToastUtils.show("支付完成");
                    ((PayResultCallback) dialog.dismissCallback).onPaySuccess();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isFailure) {
                dialog.scheduleHide();
            }
        }

        @Override
        public final void onFailure(String s) {
            // A failed request is handled the same as a non-success reply.
            dialog.scheduleHide();
        }
    }
