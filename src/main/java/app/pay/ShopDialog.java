/*
 * A membership purchase dialog. Construction reads the saved token and current user, shows the
 * balance, and posts the token to the group API so OrderListCallback can fill the order list.
 * check gates an action on unexpired VIP time, routing the user through login or this dialog and
 * rechecking after each step. startRecharge loads the recharge page in the embedded WebView with
 * QrWebViewClient, showQrCode draws a payment QR with its amount, and scheduleHide keeps one
 * HideRunnable pending two seconds after its latest call; dismiss tears the WebView down before
 * closing.
 */
package app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.HomeActivity;

import adapter.OrderAdapter;
import app.helper.StringUtils;
import network.PostRequest;
import bean.User;
import callback.PayResultCallback;
import request.Request;
import config.ConfigStore;
import app.task.HideRunnable;
import utils.HttpUtils;
import utils.HttpUtils.ApiCallback;
import utils.LoginCallback;
import utils.QrCodeGenerator;
import utils.ToastUtils;
import util.UrlBuilder;
import utils.UserManager;

import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syctv.zennovio.cn.top.R;

public final class ShopDialog extends Dialog {

    public static final int defaultCode = 0;

    public final Context context;
    /**
     * Always false here, so pressing back on a dialog created from an Activity also finishes that
     * Activity.
     */
    public final boolean keepActivity;

    public ImageView qrView;
    public TextView tipView, infoView;
    public WebView webView;
    public String token;
    public User account;
    public OrderAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public HideRunnable hideRunnable;
    public PaymentModel payListener;
    /**
     * Picks the channel label in showQrCode; any value other than "wechat" gets the second label.
     */
    public String payChannel = "wechat";
    public int groupId = 0;
    public Callback dismissCallback;

    public interface Callback {
    }

    public ShopDialog(Context context) {
        super(context, R.style.CustomDialogStyleDim);
        this.context = context;
        this.keepActivity = false;
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_shop);
        this.tipView = findViewById(R.id.tip);
        this.infoView = findViewById(R.id.info);
        this.qrView = findViewById(R.id.QRCode);
        this.webView = findViewById(R.id.webView);
        this.recyclerView = findViewById(R.id.recycler);
        this.progressBar = findViewById(R.id.progress);
        // Read once here; the order request, recharge header, cookie and user reload all use this
        // copy.
        this.token = ConfigStore.getString("user_token", "");
        this.hideRunnable = new HideRunnable(this, 5);
        this.account = UserManager.getUser();
        // With no user or no user info, the balance line keeps its layout text.
        if (account != null && this.account.getInfo() != null) {
            String balance = this.account.getInfo().getBalance();
            this.infoView.setText("账户余额:" + balance);
        }
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        adapter = new OrderAdapter(new DialogHolder(this));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
        this.recyclerView.addItemDecoration(new HomeActivity.GridSpacing());
        // 8 is View.GONE: the QR image and progress bar start hidden until showQrCode or
        // startRecharge shows them.
        this.qrView.setVisibility(8);
        this.progressBar.setVisibility(8);
        HashMap<String, String> params = new HashMap<>();
        String token2 = this.token;
        OrderListCallback callback = new OrderListCallback(this);
        String GroupApi = "api/group/index";
        String build = UrlBuilder.build(GroupApi);
        Request requestBuilder = new PostRequest<>(build);
        // The API path serves as the request tag and is also passed to ApiCallback along with
        // OrderListCallback.
        requestBuilder.tag = GroupApi;
        requestBuilder.addParam("token", token2);
        requestBuilder.setParams(params);
        requestBuilder.execute(new ApiCallback(GroupApi, callback));
    }

    /**
     * Runs then, a screen's job that needs membership, once the user's VIP time is running. Before
     * that a signed-out user is asked to log in and a member without time gets this dialog; a login
     * or a payment reloads the user and checks again.
     */
    public static void check(Activity activity, Runnable then) {
        User user = UserManager.getUser();
        HttpUtils.HttpCallback recheck = new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The reloaded user is saved before the recursion, so the next check reads fresh
                // VIP data, and a user still without time gets a new shop dialog.
                new LoginCallback.UserSaver().onSuccess(result);
                check(activity, then);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        };
        if (user == null) {
            ToastUtils.show("请先登录~");
            // With login disabled the user sees only the toast, and then is not run.
            if (UserManager.isLoginDisabled()) return;
            new LoginDialog(activity, new LoginDialog.LoginDialogListener() {
                @Override
                public void onLoggedIn(String token) {
                    new HttpUtils().getUserInfo(token, recheck);
                }

                @Override
                public void onCancelled() {
                }
            }).show();
            return;
        }
        String end = user.getInfo() == null ? null : user.getInfo().getVipEndTime();
        // The end time is taken as seconds and scaled to milliseconds, so a value of 5 is compared
        // as 5000 ms; an empty, null or non-digit value falls through to the shop dialog.
        if (!TextUtils.isEmpty(end) && TextUtils.isDigitsOnly(end) && Long.parseLong(end) * 1000L > System.currentTimeMillis()) {
            then.run();
            return;
        }
        ShopDialog dialog = new ShopDialog(activity);
        // A payment result closes the dialog, reloads the user with the dialog's token and runs
        // check again through recheck.
        dialog.dismissCallback = (PayResultCallback) () -> {
            dialog.dismiss();
            new HttpUtils().getUserInfo(dialog.token, recheck);
        };
        dialog.show();
    }

    public final void showQrCode(String qrContent, String priceStr) {
        // Keeps the last amount found in the text
        Matcher matcher = Pattern.compile("\\d+(\\.\\d{1,2})?").matcher(priceStr);
        // For "Plan 30, pay 19.9" the loop ends on "19.9"; text with no digits leaves priceStr
        // unchanged.
        while (matcher.find()) {
            priceStr = matcher.group();
        }
        String channelName = Objects.equals(this.payChannel, "wechat") ? "微信" : "支付宝";
        this.qrView.setVisibility(0);
        this.tipView.setVisibility(8);
        this.progressBar.setVisibility(8);
        // Each new QR restarts the two-second HideRunnable timer.
        this.scheduleHide();
        this.infoView.setText(String.format(StringUtils.concat("请使用", channelName, "扫码支付%s元"), priceStr));
        Bitmap generate = QrCodeGenerator.create(qrContent, 250, 1);
        this.qrView.setImageBitmap(generate);
    }


    public static void startRecharge(ShopDialog shopDialog, double money, String payType, String memo) {
        shopDialog.scheduleHide();
        String mode = ConfigStore.getString("pay_qr_code_generator", "");
        shopDialog.progressBar.setVisibility(0);
        // Only mode "2" makes the WebView visible here; QrWebViewClient also skips reading the
        // page back in that mode.
        if (mode.equals("2")) 
            shopDialog.webView.setVisibility(0);

        shopDialog.webView.setWebViewClient(new QrWebViewClient(shopDialog, mode));
        if (!mode.equals("2")) 
            shopDialog.webView.addJavascriptInterface(new WebViewClient(), "PC");


        shopDialog.webView.setFocusable(false);
        WebSettings settings = shopDialog.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString("PC");
        settings.setSupportZoom(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        settings.setCacheMode(-1);
        HashMap<String, String> map = new HashMap<>();
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // The map is sent as extra HTTP headers, so the token travels as a "token" header on this
        // first load; later navigations get it as a cookie from QrWebViewClient.
        map.put("token", shopDialog.token);
        // money is appended in Java's double form, so an amount of 10 appears as "money=10.0" in
        // the query.
        shopDialog.webView.loadUrl(UrlBuilder.build("index/Recharge/submit") + "?money=" + money + "&paytype=" + payType + "&memo=" + memo, map);

    }

    public final void scheduleHide() {
        // Removing first keeps at most one pending HideRunnable, so repeated calls push the
        // deadline to two seconds after the last call.
        App.removeCallbacks(this.hideRunnable);
        App.postDelayed(this.hideRunnable, 2000L);
    }

    @Override
    public final void dismiss() {
        // The pending hide is cancelled so it does not run after the dialog has closed.
        App.removeCallbacks(this.hideRunnable);
        if (this.webView != null) {
            try {
                this.webView.clearCache(true);
                this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                this.webView.clearHistory();
                // Detach from the layout before destroying
                if (this.webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                }
                this.webView.removeAllViews();
                this.webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is nulled even after an exception, so a later dismiss skips the teardown
            // block.
            this.webView = null;
        }
        super.dismiss();
    }

    @Override
    public final void onBackPressed() {
        // 0 is View.VISIBLE: while the recharge page shows, back only hides it and the progress
        // bar and cancels the pending hide, leaving the dialog open.
        if (this.webView.getVisibility() == 0) {
            this.progressBar.setVisibility(8);
            this.webView.setVisibility(8);
            App.removeCallbacks(this.hideRunnable);
            return;
        }
        // Read before dismiss; when it is false and the context is an Activity, that Activity is
        // finished and super.onBackPressed is skipped.
        boolean shouldKeep = this.keepActivity;
        this.dismiss();
        if (!shouldKeep) {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return;
            }
        }
        super.onBackPressed();
    }
}
