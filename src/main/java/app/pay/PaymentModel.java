package app.pay;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks how to pay. Each channel shows only when its label is given (null hides it); backing out
 * of the dialog cancels.
 */
public final class PaymentModel {

    public final AlertDialog dialog;

    public PaymentModel(Context context, String wechat, String alipay, PayChannelListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("请选择支付方式")
                .setPositiveButton(wechat, (d, which) -> listener.onWechatSelected())
                .setNegativeButton(alipay, (d, which) -> listener.onAlipaySelected())
                .setOnCancelListener(d -> listener.cancel())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The choice made in a PaymentModel, or in a dialog with a single confirm button. */
    public interface PayChannelListener {

        void onWechatSelected();

        void onAlipaySelected();

        void cancel();

        default void onConfirm() {
        }
    }
}
