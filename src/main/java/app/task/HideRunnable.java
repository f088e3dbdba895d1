package app.task;

import android.view.View;

import app.pay.PayStatusCallback;
import app.pay.ShopDialog;
import app.ui.listener.HomeDataLoadTask;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.VipActivity;

import java.util.Objects;

import network.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import request.Request;

import util.UrlBuilder;

import utils.HttpUtils;
import utils.ToastUtils;

/**
 * A delayed job, chosen by kind. Kind 5 (a ShopDialog) and kind 28 (a VipActivity) ask the server
 * whether the shown pay QR code has been paid; kind 27 (a HomeDataLoadTask) loads the home data
 * again.
 */
public final class HideRunnable implements Runnable {

    public static final String STATUS_PATH = "api/order/status";

    public final Object target;
    public final int kind;

    public HideRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ShopDialog dialog = (ShopDialog) target;
                poll(dialog.token, new PayStatusCallback(dialog));
                return;
            case 27:
                HomeDataLoadTask task = (HomeDataLoadTask) target;
                task.activity.dataLoaded = false;
                task.success();
                return;
            default:
                VipActivity activity = (VipActivity) target;
                poll(activity.token, new VipPayStatus(activity));
        }
    }

    /** Asks the pay status of the user's open order. */
    static void poll(String token, HttpUtils.HttpCallback callback) {
        Request<String> request = new PostRequest<>(UrlBuilder.build(STATUS_PATH));
        request.tag = STATUS_PATH;
        request.header("token", token);
        request.execute(new HttpUtils.ApiCallback(STATUS_PATH, callback));
    }

    /**
     * The VIP screen's pay status: "5000" is an expired QR code, code 1 a paid order (the user's VIP
     * state is reloaded); anything else, or no answer, asks again in 2 s.
     */
    static final class VipPayStatus implements HttpUtils.HttpCallback {

        final VipActivity activity;

        VipPayStatus(VipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String response) {
            if (Objects.equals(response, "5000")) {
                activity.binding.vipQrcodeImg.setVisibility(View.GONE);
                activity.binding.reallyPrice.setText("PS: 二维码已过期");
                return;
            }
            try {
                if (new JSONObject(response).getInt("code") == 1) {
                    App.removeCallbacks(activity.autoHideTask);
                    ToastUtils.show("支付完成");
                    VipActivity.loadVipInfo(activity, activity.token);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onFailure(response);
        }

        @Override
        public void onFailure(String message) {
            App.removeCallbacks(activity.autoHideTask);
            App.post(activity.autoHideTask, 2000L);
        }
    }
}
