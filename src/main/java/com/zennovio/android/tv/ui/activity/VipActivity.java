/*
 * Runs a membership purchase screen. It loads the plan list from the server into a vertical list,
 * shows the cached user's avatar, name, VIP expiry and balance, and fills one image slot with the
 * customer-service picture or QR code. When a payment starts, loadPayWebView loads a recharge page
 * into the embedded WebView, sending the stored token as a header. showPayQrCode later swaps the
 * image slot for a payment QR code and shows the parsed amount. A shared autoHideTask is posted
 * when payment starts and removed on up/down navigation, back, pause and destroy.
 */
package com.zennovio.android.tv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.task.HideRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.zennovio.android.tv.App;

import bean.User;

import databinding.VipBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.request.RequestOptions;

import app.ui.listener.VipClickListener;
import app.ui.listener.VipScrollListener;
import app.ui.listener.UserInfoRefreshCallback;
import app.ui.listener.PayWebViewClient;
import app.ui.listener.VipLongClickListener;

import app.listener.MultiActionClickListener;

import app.tv.listeners.MenuClickListener;

import app.pay.PaymentModel;

import playback.CallbackAdapter;

import config.ConfigStore;

import adapter.PayPlanAdapter;

import syctv.zennovio.cn.top.R;

import base.BaseActivity;

import utils.ImageLoader;
import utils.ImageTarget;
import utils.QrCodeGenerator;
import util.UrlBuilder;
import utils.HttpUtils;
import utils.HttpUtils.ApiCallback;
import utils.UserManager;

import androidx.viewbinding.ViewBindings;

import network.PostRequest;
import request.Request;

public class VipActivity extends BaseActivity {

    /**
     * Set only inside createBinding. initView, initEvent and the static helpers all reach views
     * through it, so they depend on createBinding having run first.
     */
    public VipBinding binding;
    // 标志位
    public static final int STATE_IDLE = 0;
    public int payState = STATE_IDLE;
    /**
     * Read from the "user_token" config entry in initView; it is an empty string when nothing is
     * stored. It is sent as the "token" header on both the plan request and the payment page load.
     */
    public String token;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PayPlanAdapter planAdapter;
    /**
     * Starts as "wechat" and is compared by showPayQrCode.
     */
    public String payType = "wechat";
    public PaymentModel paymentModel;
    /**
     * Created at the end of initView. Every post or remove of it in this class assumes initView
     * has already run.
     */
    public HideRunnable autoHideTask;

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        // The layout is inflated without a parent, and each required child is then looked up in a
        // fixed order.
        View view = getLayoutInflater().inflate(R.layout.activity_vip, null, false);
        // Before each lookup, id is updated to the view being looked up. If a lookup fails, the
        // exception below names exactly that resource, including the very first one.
        int id = R.id.QRCodeFailure;
        LinearLayout qrCodeFailure = ViewBindings.findChildViewById(view, R.id.QRCodeFailure);
        if (qrCodeFailure != null) {
            id = R.id.activity_vip_pay;
            // Some views, such as this one, are only checked for presence and are not passed into
            // VipBinding.
            if (ViewBindings.findChildViewById(view, R.id.activity_vip_pay) != null) {
                id = R.id.contentLayout;
                if (ViewBindings.findChildViewById(view, R.id.contentLayout) != null) {
                    id = R.id.forumContext;
                    WebView forumContext = ViewBindings.findChildViewById(view, R.id.forumContext);
                    if (forumContext != null) {
                        id = R.id.ivShopNull;
                        TextView ivShopNull = ViewBindings.findChildViewById(view, R.id.ivShopNull);
                        if (ivShopNull != null) {
                            id = R.id.llAbout;
                            LinearLayout llAbout = ViewBindings.findChildViewById(view, R.id.llAbout);
                            if (llAbout != null) {
                                id = R.id.ll_payType_tt;
                                if (ViewBindings.findChildViewById(view, R.id.ll_payType_tt) != null) {
                                    id = R.id.ll_payType_ttt;
                                    if (ViewBindings.findChildViewById(view, R.id.ll_payType_ttt) != null) {
                                        id = R.id.llTutorial;
                                        LinearLayout llTutorial = ViewBindings.findChildViewById(view, R.id.llTutorial);
                                        if (llTutorial != null) {
                                            id = R.id.ll_vip_user;
                                            LinearLayout llVipUser = ViewBindings.findChildViewById(view, R.id.ll_vip_user);
                                            if (llVipUser != null) {
                                                id = R.id.mCodeProgressBar;
                                                ProgressBar mCodeProgressBar = ViewBindings.findChildViewById(view, R.id.mCodeProgressBar);
                                                if (mCodeProgressBar != null) {
                                                    id = R.id.mProgressBar;
                                                    ProgressBar mProgressBar = ViewBindings.findChildViewById(view, R.id.mProgressBar);
                                                    if (mProgressBar != null) {
                                                        id = R.id.payTypeTitle;
                                                        if (ViewBindings.findChildViewById(view, R.id.payTypeTitle) != null) {
                                                            id = R.id.reallyPrice;
                                                            TextView reallyPrice = ViewBindings.findChildViewById(view, R.id.reallyPrice);
                                                            if (reallyPrice != null) {
                                                                id = R.id.tv_appName;
                                                                if (ViewBindings.findChildViewById(view, R.id.tv_appName) != null) {
                                                                    id = R.id.tvPaymentTip;
                                                                    TextView tvPaymentTip = ViewBindings.findChildViewById(view, R.id.tvPaymentTip);
                                                                    if (tvPaymentTip != null) {
                                                                        id = R.id.tvShopList;
                                                                        RecyclerView tvShopList = ViewBindings.findChildViewById(view, R.id.tvShopList);
                                                                        if (tvShopList != null) {
                                                                            id = R.id.tv_Title3;
                                                                            if (ViewBindings.findChildViewById(view, R.id.tv_Title3) != null) {
                                                                                id = R.id.userName;
                                                                                TextView userName = ViewBindings.findChildViewById(view, R.id.userName);
                                                                                if (userName != null) {
                                                                                    id = R.id.userTime;
                                                                                    TextView userTime = ViewBindings.findChildViewById(view, R.id.userTime);
                                                                                    if (userTime != null) {
                                                                                        id = R.id.vipAvatar;
                                                                                        ImageView vipAvatar = ViewBindings.findChildViewById(view, R.id.vipAvatar);
                                                                                        if (vipAvatar != null) {
                                                                                            id = R.id.vipJumpCard;
                                                                                            LinearLayout vipJumpCard = ViewBindings.findChildViewById(view, R.id.vipJumpCard);
                                                                                            if (vipJumpCard != null) {
                                                                                                id = R.id.vipQrcodeImg;
                                                                                                ImageView vipQrcodeImg = ViewBindings.findChildViewById(view, R.id.vipQrcodeImg);
                                                                                                if (vipQrcodeImg != null) {
                                                                                                    // Assigns the field and returns the same object, so
                                                                                                    // the activity and its base class share one binding.
                                                                                                    return binding = new VipBinding((FrameLayout) view, qrCodeFailure,
                                                                                                            forumContext, ivShopNull, llAbout, llTutorial, llVipUser,
                                                                                                            mCodeProgressBar, mProgressBar, reallyPrice, tvPaymentTip, tvShopList,
                                                                                                            userName, userTime, vipAvatar, vipJumpCard, vipQrcodeImg);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's resource id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // 加载token和客服图片
        token = ConfigStore.get("user_token", "");
        // Runs after the token is read and before the list is built, so the image slot is filled
        // even if the plan request fails.
        loadServiceImage();
    
        // RecyclerView
        binding.tvShopList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Gives each plan row an 8 px gap below and to its right; top and left offsets stay 0.
        binding.tvShopList.addItemDecoration(new ItemSpacingDecoration());
    
        // Adapter
        planAdapter = new PayPlanAdapter();
        // Clicks on plans are routed through a CallbackAdapter bound to this activity.
        planAdapter.setOnItemClickListener(new CallbackAdapter(this, 13));
        binding.tvShopList.addOnScrollListener(new VipScrollListener(this));
        binding.tvShopList.setAdapter(planAdapter);
    
        // 请求套餐信息
        HashMap<String, String> paramsMap = new HashMap<>();
        PlanListCallback callback = new PlanListCallback(this);
        Request request = new PostRequest<>(UrlBuilder.buildUrl("api/group/index"));
        // The tag and the name handed to ApiCallback use the same path string, so keep the three
        // occurrences in step when the endpoint changes.
        request.tag = "api/group/index";
        request.header("token", token);
        request.params(paramsMap);
        request.execute(new ApiCallback("api/group/index", callback));
        autoHideTask = new HideRunnable(this, 28);
    }

    /**
     * Sets raw pixel offsets, not dp, so the gap looks smaller on denser screens.
     */
    public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 8;
            outRect.right = 8;
        }
    }

    @Override
    public final void initEvent() {
        binding.vipJumpCard.setOnClickListener(new VipClickListener(this, 0));
 
        binding.llTutorial.setOnClickListener(new MenuClickListener(this,9));
        binding.llAbout.setOnClickListener(new VipClickListener(this, 1));
        // Fills the user row from the cached user and also attaches the row's click and long-click
        // listeners.
        bindUserInfo(this);
    }
    /**
     * A value starting with "http" is treated as a link and encoded into a 250-size QR bitmap. Any
     * other value, including an empty one, is resolved by UrlBuilder and loaded as an image.
     * Because showPayQrCode draws into the same ImageView, calling this again restores the service
     * image.
     */
    public final void loadServiceImage() {
        String serviceImg = ConfigStore.get("picture_customer_service", "");
        if (serviceImg.startsWith("http")) {
            binding.vipQrcodeImg.setImageBitmap(QrCodeGenerator.create(serviceImg, 250, 2));
        } else {
            // Reads the raw map entry directly rather than using ConfigStore.get with a default.
            ImageLoader.load("s", UrlBuilder.resolveUrl((String) ConfigStore.values.get("picture_customer_service")), binding.vipQrcodeImg);
        }
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int KeyCode = event.getKeyCode();
        // Action 0 is key down, and 19 and 20 are D-pad up and down, so this runs on every move
        // between plans, key repeats included. Moving resets the price prompt, cancels the pending
        // hide and puts the service image back in place of any payment QR code.
        if (event.getAction() == 0 && (KeyCode == 19 || KeyCode == 20)) {
            binding.reallyPrice.setText("请选择套餐");
            App.removeCallbacks(autoHideTask);
            loadServiceImage();
        }
        // The event is always passed on, so focus still moves through the list.
        return super.dispatchKeyEvent(event);
    }
  
    @Override
    public final void onBackPressed() {
        // While the payment WebView is showing, the first back press only hides it and its
        // spinner; the next press leaves the screen.
        if (binding.forumContext.getVisibility() == View.VISIBLE) {
            binding.mCodeProgressBar.setVisibility(View.GONE);
            binding.forumContext.setVisibility(View.GONE);
            App.removeCallbacks(autoHideTask);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Static; the activity is passed in explicitly. It restarts the hide timer, shows the spinner,
     * configures the WebView and loads the recharge URL.
     */
    public static void loadPayWebView(VipActivity vipActivity, double payMoney,String payMethod,String mchId) {           
        App.removeCallbacks(vipActivity.autoHideTask);
        // Removing before posting keeps at most one pending run, so repeated payments restart the
        // 2000 ms window.
        App.post(vipActivity.autoHideTask, 2000L);
         
        // 支付二维码生成方式
        String qrCodeGenerator = ConfigStore.get("pay_qr_code_generator", "");
        vipActivity.binding.mCodeProgressBar.setVisibility(View.VISIBLE);
        // Only the generator value "2" makes the WebView visible. For any other value, the page
        // still loads while the view keeps its current visibility.
        if (qrCodeGenerator.equals("2")) {
            vipActivity.binding.forumContext.setVisibility(View.VISIBLE);
        }
    
      WebView currentWebView;
            currentWebView = vipActivity.binding.forumContext;
            currentWebView.setWebViewClient(new PayWebViewClient(vipActivity, qrCodeGenerator));
            // 判断是否需要注入 JS 接口
            if (qrCodeGenerator.equals("2")) {
                // 不注入任何 JS 接口
            } else {
                // 注入默认 JS 方法
                currentWebView.addJavascriptInterface(new WebViewClient(), "PC");
            }
            // Keeps D-pad focus out of the WebView so navigation stays on the plan list.
            currentWebView.setFocusable(false);
        WebSettings webSettings = currentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The user agent is replaced with the literal string "PC".
        webSettings.setUserAgentString("PC");
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        Map<String, String> extraHeaders = new HashMap<>();
        // Turns on cookie acceptance on the process-wide CookieManager.
        CookieManager.getInstance().setAcceptCookie(true);
        extraHeaders.put("token", vipActivity.token);
        // Values are concatenated as they are. For example, payMoney 30.0, payMethod "wechat" and
        // mchId "m1" give ".../index/Recharge/submit?money=30.0&paytype=wechat&memo=m1", with the
        // double printed as "30.0".
        String targetUrl = UrlBuilder.buildUrl("index/Recharge/submit") +"?money=" + payMoney + "&paytype=" + payMethod + "&memo=" + mchId;
        // The token header is passed with this load request.
        currentWebView.loadUrl(targetUrl, extraHeaders);
    }
    

public static void bindUserInfo(VipActivity vipActivity) {
    User userInfo = UserManager.getUser();
    // A result code of 1 takes the logged-in branch; a null user or any other code shows the login
    // prompt and the default avatar.
    if (userInfo != null && userInfo.getCode() == 1) {
        String rawAvatarUrl = userInfo.getInfo().getAvatar();
        String username = userInfo.getInfo().getUsername();
        String endTime = userInfo.getInfo().getVipEndTime();
        String points = userInfo.getInfo().getBalance();

        String avatarUrl = UrlBuilder.resolveUrl(rawAvatarUrl);

        ImageView avatarView = vipActivity.binding.vipAvatar;
        avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // An empty resolved URL uses the bundled drawable and skips Glide entirely.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.user_avatar);
        } else {
            // Uses the application context, so the request follows the app's lifecycle rather than
            // this activity's. The image is circle-cropped, and user_avatar serves as both
            // placeholder and error image.
            RequestBuilder<Bitmap> request =
                    com.bumptech.glide.Glide.with(App.instance)
                            .asBitmap()
                            .load(ImageLoader.getUrl(avatarUrl))
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.user_avatar)
                            .placeholder(R.drawable.user_avatar);

            // The view starts as CENTER_INSIDE (set above), and ImageTarget is given CENTER.
            request.listener(new ImageTarget(avatarView, ImageView.ScaleType.CENTER))
                    .into(avatarView);
        }

        String formattedTime = UrlBuilder.formatTime(endTime);
        // For example, a formatted time of "T" and a balance of "10" produce "VIP到期时间: T 余额:10".
        String vipInfo = "VIP到期时间: " + formattedTime + " 余额:" + points;
        vipActivity.binding.userTime.setText(vipInfo);
        vipActivity.binding.userName.setText(username);
    } else {
        vipActivity.binding.userName.setText("点击登录");
        vipActivity.binding.userTime.setText("");
        ImageLoader.loadDefault(vipActivity.binding.vipAvatar);
    }

    // Runs in both branches, so the user row reacts to clicks whether or not someone is logged in;
    // the configured login mode is handed to the click listener.
    String loginMode = ConfigStore.get("operate_login_mode", "");
    vipActivity.binding.llVipUser.setOnClickListener(new MultiActionClickListener(vipActivity, loginMode, 1));
    vipActivity.binding.llVipUser.setOnLongClickListener(new VipLongClickListener(vipActivity, 1));
}

    
   /**
    * Same refresh as onResume, but it uses the caller's token instead of re-reading config.
    */
   public static void loadVipInfo(VipActivity vipActivity, String token) {
         HttpUtils httpUtils = new HttpUtils();
        httpUtils.getUserInfo(token, new UserInfoRefreshCallback(vipActivity));
    }

 


 
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is cleared, blanked, stripped of children and destroyed inside try, so a
        // failure there still lets the hide task be removed below.
        try {
            WebView currentWebView;
             currentWebView = binding.forumContext;
            currentWebView.clearCache(true);
            currentWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            currentWebView.clearHistory();
            currentWebView.removeAllViews();
        currentWebView.destroy();
    } catch (Exception e) {
        e.printStackTrace();
    }
        App.removeCallbacks(autoHideTask);
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Only cancels the task; onResume does not post it again.
        App.removeCallbacks(autoHideTask);
    }
      @Override
public final void onResume() {
    super.onResume();
    // A local that shadows the field; the field keeps the value read in initView. User info is
    // refreshed every time the screen becomes visible, including the first start.
    String token = ConfigStore.get("user_token", "");
    HttpUtils httpUtils = new HttpUtils();
    httpUtils.getUserInfo(token, new UserInfoRefreshCallback(this));
}


    

    public final void showPayQrCode(String qrCodeUrl, String money) {
        
        // Keeps the last number in the text that has at most two decimals. For "1个月 29.90元", the
        // loop matches "1" and then "29.90", so money becomes "29.90". With no match, the text
        // stays unchanged.
        Pattern pattern = Pattern.compile("\\d+(\\.\\d{1,2})?");
        Matcher matcher = pattern.matcher(money);
        while (matcher.find()) {
            money = matcher.group();
        }
        if (Objects.equals(payType, "wechat")) {

        } else {

        }

        binding.vipQrcodeImg.setVisibility(View.VISIBLE);
        // Hides the spinner shown by loadPayWebView. The payment QR code then replaces the service
        // image until the next up/down key.
        binding.mCodeProgressBar.setVisibility(View.GONE);
        binding.reallyPrice.setText(String.format("请支付%s元", money));
        binding.vipQrcodeImg.setImageBitmap(QrCodeGenerator.create(qrCodeUrl, 250, 2));
    }
}
