/*
 * Receives the user's choice of payment channel. For WeChat or Alipay it dismisses the channel
 * picker, records the channel name on the shop dialog, and starts a recharge with the stored
 * amount and pay type.
 */
package app.pay;

import com.zennovio.android.tv.App;

public final class PayChannelCallback implements PaymentModel.PayChannelListener {
        public final DialogHolder holder;
        public final double amount;
        public final String payType;

        public PayChannelCallback(DialogHolder dialogHolder, double amount, String payType) {
            this.holder = dialogHolder;
            this.amount = amount;
            this.payType = payType;
        }

        @Override
        public final void onWechatSelected() {
            holder.dialog.payListener.dismiss();
            // The channel is recorded on the dialog before the recharge starts, using the same
            // string passed to startRecharge.
            holder.dialog.payChannel = "wechat";
            ShopDialog.startRecharge(holder.dialog, amount, "wechat", payType);
        }

        @Override
        public final void onAlipaySelected() {
            holder.dialog.payListener.dismiss();
            holder.dialog.payChannel = "alipay";
            ShopDialog.startRecharge(holder.dialog, amount, "alipay", payType);
        }

        @Override
        public final void cancel() {
            // Cancelling dismisses nothing here; it only removes the dialog's posted hide task.
            App.removeCallbacks(holder.dialog.hideRunnable);
        }
    }
