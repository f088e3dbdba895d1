package com.zennovio.android.tv.ui.activity;

import static com.zennovio.android.tv.ui.activity.UserActivityTest.signIn;
import static com.zennovio.android.tv.ui.activity.UserActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.PayPageCallback;
import app.pay.PayStatusCallback;
import app.pay.QrWebViewClient;
import app.pay.ShopDialog;
import app.ui.listener.PayQrcodeCallback;
import app.ui.listener.PayWebViewClient;
import app.ui.listener.VipScrollListener;

import com.zennovio.android.tv.App;

import config.ConfigStore;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StandInServer;
import stub.Wait;
import syctv.zennovio.cn.top.R;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    StandInServer server;
    final AtomicInteger polls = new AtomicInteger();

    @Before
    public void start() throws Exception {
        ConfigStore.values.clear();
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
        server.routes.computeIfPresent("/api/order/status", (path, route) -> q -> {
            polls.incrementAndGet();
            return route.apply(q);
        });
    }

    @After
    public void stop() {
        server.close();
    }

    /** Clicks row i of a list, laid out first. */
    static void click(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1280, 720);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * Under Robolectric a WebView loads no page and runs no script: this fetches the page it was
     * told to load from the stand-in, and gives its HTML as evaluateJavascript hands it back.
     */
    static String page(WebView web) throws Exception {
        Request request = new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).headers(Headers.of(shadowOf(web).getLastAdditionalHttpHeaders())).build();
        return new com.google.gson.Gson().toJson(new OkHttpClient().newCall(request).execute().body().string());
    }

    static void pollsUntil(AtomicInteger polls, int count) {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return polls.get() >= count;
        });
    }

    @Test
    public void vipScreenShowsPlansUserServiceCodeAndLinks() throws Exception {
        signIn(server, "erin01", Map.of("vipEndTime", "4102488000", "balance", 12.5));
        ConfigStore.put("picture_customer_service", "http://127.0.0.1/service");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Wait.until(() -> vip.planAdapter.getItemCount() == 3);
        assertEquals("erin01", vip.binding.userName.getText().toString());
        assertTrue(vip.binding.userTime.getText().toString().matches("VIP到期时间: 2100-01-0.* 余额:12.5"));
        assertTrue(vip.binding.vipQrcodeImg.getDrawable() instanceof BitmapDrawable);
        Map.of(vip.binding.llTutorial, WebActivity.class, vip.binding.vipJumpCard, CardActivity.class, vip.binding.llAbout, AboutActivity.class).forEach((row, screen) -> {
            row.performClick();
            assertEquals(screen.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        });
        vip.binding.reallyPrice.setText("请支付30元");
        App.post(vip.autoHideTask, 2000);
        vip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("请选择套餐", vip.binding.reallyPrice.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(0, polls.get());
        vip.binding.reallyPrice.setText("请支付30元");
        click(vip.binding.tvShopList, 0);
        new VipScrollListener(vip).onScrollStateChanged(vip.binding.tvShopList, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("请选择套餐", vip.binding.reallyPrice.getText().toString());
    }

    @Test
    public void userBoxLogsInAndOutWithNoUserShown() {
        server.routes.get("/api/user/register").apply(Map.of("username", "fred01", "password", "secret1"));
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.binding.llVipUser.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.username)).setText("fred01");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        Wait.until(() -> vip.binding.userName.getText().toString().equals("fred01"));
        assertTrue(vip.binding.llVipUser.performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "您已退出登录~".equals(toast()));
        assertNull(UserManager.getUser());
    }

    @Test
    public void buyingAPlanUpgradesOrShowsThePayQrCodeAndPolls() throws Exception {
        signIn(server, "gina01", Map.of("group", 2));
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Wait.until(() -> vip.planAdapter.getItemCount() == 3);
        click(vip.binding.tvShopList, 1);
        Wait.until(() -> "升级成功".equals(toast()));
        click(vip.binding.tvShopList, 2);
        assertEquals("暂不支持在线购买套餐！请联系客服开通", toast());
        ConfigStore.put("pay_type_list", "wechat,alipay");
        click(vip.binding.tvShopList, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = vip.binding.forumContext;
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("index/Recharge/submit?money=168.0&paytype=wechat&memo=年卡会员"));
        PayWebViewClient client = (PayWebViewClient) shadowOf(web).getWebViewClient();
        new PayQrcodeCallback(client).onReceiveValue(page(web));
        assertEquals("请支付168.0元", vip.binding.reallyPrice.getText().toString());
        assertEquals(View.VISIBLE, vip.binding.vipQrcodeImg.getVisibility());
        pollsUntil(polls, 2);
        new PayQrcodeCallback(client).onReceiveValue("<html>收银台掉线</html>");
        assertEquals(View.VISIBLE, vip.binding.qrCodeFailure.getVisibility());
        assertTrue(vip.binding.reallyPrice.getText().toString().contains("收银台掉线"));
    }

    @Test
    public void shopDialogStandsInFrontOfAVideoUntilTheMembershipIsPaid() throws Exception {
        signIn(server, "hank01", Map.of("balance", 50.0));
        ConfigStore.put("pay_type_list", "alipay");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("key", "push_agent").putExtra("id", "http://127.0.0.1/v.mp4").putExtra("name", "v");
        Robolectric.buildActivity(VideoActivity.class, play).setup();
        ShopDialog shop = (ShopDialog) ShadowDialog.getLatestDialog();
        Wait.until(() -> shop.adapter.items.size() == 2);
        click(shop.recyclerView, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        new PayPageCallback((QrWebViewClient) shadowOf(shop.webView).getWebViewClient()).onReceiveValue(page(shop.webView));
        assertEquals("请使用支付宝扫码支付148.0元", shop.infoView.getText().toString());
        pollsUntil(polls, 1);
        new PayStatusCallback(shop).onSuccess("5000");
        assertEquals("PS: 二维码已过期", shop.tipView.getText().toString());
        click(shop.recyclerView, 0);
        Wait.until(() -> !shop.isShowing() && !UserManager.getUser().getInfo().getVipEndTime().isEmpty());
        Robolectric.buildActivity(VideoActivity.class, play).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShopDialog);
    }
}
