/*
 * Pay channel listener for one VIP order: choosing either channel closes the payment chooser,
 * records the channel name on the activity and loads the pay web view with this order's price and
 * number.
 */
package app.ui.listener;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.VipActivity;

import app.pay.PaymentModel;

public final class VipPayCallback implements PaymentModel.PayChannelListener {
    public final VipActivity activity;
    public final double price;
    public final String orderNo;

    @Override
    public final void onWechatSelected() {
    	activity.paymentModel.dismiss();
    	activity.payType = "wechat";
        VipActivity.loadPayWebView(activity, price, "wechat", orderNo);
    }

    @Override
    public final void onAlipaySelected() {
    	activity.paymentModel.dismiss();
    	activity.payType = "alipay";
    	VipActivity.loadPayWebView(activity, price, "alipay", orderNo);
    }

    public VipPayCallback(VipActivity activity, double price, String orderNo) {
        this.activity = activity;
        this.price = price;
        this.orderNo = orderNo;
    }

    @Override
    public final void cancel() {
    	// Cancelling removes the activity's pending auto-hide task from the App callbacks.
    	App.removeCallbacks(activity.autoHideTask);
    }
}
