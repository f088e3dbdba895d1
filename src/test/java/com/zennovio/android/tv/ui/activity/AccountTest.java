/*
 * Exercises the account screens under Robolectric against a StandInServer, whose routes the
 * screens use over HTTP and the tests also call directly as functions. Each test starts from an
 * emptied ConfigStore with only the server URL set. signIn registers a user, seeds its record in
 * UserRoutes and stores the token and info JSON the way a login does, so a screen sees a signed-in
 * user when it starts or resumes. Results that depend on server replies are awaited with
 * Wait.until. Pay pages are fed to the pay callbacks by hand, because Robolectric's WebView runs
 * no script.
 */
package com.zennovio.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.PayPageCallback;
import app.pay.PayStatusCallback;
import app.pay.QrWebViewClient;
import app.pay.ShopDialog;
import app.ui.listener.PayQrcodeCallback;
import app.ui.listener.PayWebViewClient;
import app.ui.listener.VipScrollListener;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.zennovio.android.tv.App;

import config.ConfigStore;

import java.nio.file.Files;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.Prefs;

import storage.PathUtil;

import stub.StandInServer;
import stub.UserRoutes;
import stub.Wait;

import syctv.zennovio.cn.top.R;

import update.AppUpdater;

import utils.UserManager;

/** The user centre, VIP purchase, membership shop, card, about, update and crash jobs, from their screens' start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    StandInServer server;

    @Before
    public void start() throws Exception {
        // Emptying ConfigStore first drops the users, tokens and pay settings that earlier tests
        // in the same process left behind.
        ConfigStore.values.clear();
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
    }

    @After
    public void stop() {
        server.close();
    }

    /** Signs a user up at the stand-in, seeds its data there, and keeps its token and info as a login does. */
    static String signIn(StandInServer server, String name, Map<String, Object> seed) {
        // The register route is applied to a query map directly, with no HTTP call, and its JSON
        // reply carries the token.
        String token = (String) new com.google.gson.Gson().fromJson(server.routes.get("/api/user/register").apply(Map.of("username", name, "password", "secret1")), Map.class).get("token");
        UserRoutes.of(server).users.get(name).putAll(seed);
        ConfigStore.put("user_token", token);
        // The info reply is kept verbatim under user, which is the text UserManager.getUser parses
        // back into a User.
        ConfigStore.put("user", server.routes.get("/api/user/info").apply(Map.of("token", token)));
        return token;
    }

    static String toast() {
        // Idling first lets toasts posted by finished work be shown before the latest text is
        // read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userCentreShowsTheStateOnEveryResume() {
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity user = controller.get();
        // When signed out, the name row shows the login prompt and the VIP expiry row is hidden.
        assertEquals("点击登录", user.binding.tvUserLogon.getText().toString());
        assertEquals(View.GONE, user.binding.llVipTime.getVisibility());
        // 4102488000 seconds is 2100-01-01 12:00 UTC. In any zone the local date is therefore the
        // 1st or the 2nd, and the 2100-01-0 prefix below matches either.
        signIn(server, "alice01", Map.of("vipEndTime", "4102488000"));
        // Pausing and resuming makes the screen read the stored user again. The refresh may finish
        // after resume returns, so the name is waited for.
        controller.pause().resume();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("alice01"));
        assertEquals(View.VISIBLE, user.binding.llVipTime.getVisibility());
        assertTrue(user.binding.mVipEndTime.getText().toString().startsWith("2100-01-0"));
    }

    @Test
    public void rowsOpenTheirScreensAndAskForALoginWhereNeeded() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Map<View, Class<?>> open = Map.of(user.binding.llSettings, SettingActivity.class, user.binding.llInformation, HistoryActivity.class, user.binding.llAbout, AboutActivity.class);
        open.forEach((row, screen) -> {
            row.performClick();
            assertEquals(screen.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
        });
        // When signed out, each of these rows shows a dialog and starts no screen. Each dialog is
        // dismissed before the next click.
        for (View row : new View[]{user.binding.llShop, user.binding.cardExchange, user.binding.llCollect, user.binding.llUserInf}) {
            row.performClick();
            assertNull(shadowOf(user).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Only the latest toast is read, so this checks the login prompt left by the last row.
        assertEquals("请先登录~", toast());
        signIn(server, "alice02", Map.of());
        Map<View, Class<?>> member = Map.of(user.binding.llShop, VipActivity.class, user.binding.cardExchange, CardActivity.class, user.binding.llCollect, KeepActivity.class, user.binding.llUserInf, WebActivity.class);
        member.forEach((row, screen) -> {
            row.performClick();
            android.content.Intent next = shadowOf(user).getNextStartedActivity();
            assertEquals(screen.getName(), next.getComponent().getClassName());
            // The user row's web screen gets the server URL followed by index/user/index as its
            // url extra.
            if (row == user.binding.llUserInf) assertEquals(server.url() + "index/user/index", next.getStringExtra("url"));
        });
    }

    @Test
    public void loginAndRegisterCheckTheFieldsAndSignIn() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.binding.llUserInf.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.username), password = dialog.findViewById(R.id.password);
        name.setText("bob01");
        // bob01 has five characters, fewer than six, so login and register are both refused with
        // the length toast. The password secret|1 is long enough, and its bar character is checked
        // later to reach the server unchanged.
        password.setText("secret|1");
        dialog.findViewById(R.id.login).performClick();
        assertEquals("账号或密码不能小于6位", toast());
        dialog.findViewById(R.id.register).performClick();
        assertEquals("账号或密码不能小于6位", toast());
        name.setText("bob001");
        dialog.findViewById(R.id.login).performClick();
        // bob001 is not registered yet, so the server rejects the login.
        Wait.until(() -> "账号或密码错误".equals(toast()));
        // Register signs the user in straight away: the dialog closes, the name appears and the
        // stored user matches.
        dialog.findViewById(R.id.register).performClick();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("bob001"));
        assertFalse(dialog.isShowing());
        assertEquals("bob001", UserManager.getUser().getInfo().getUsername());
        assertEquals("secret|1", UserRoutes.of(server).users.get("bob001").get("password"));
        // Only the stored user is removed. The server account remains, so the login below can
        // succeed with the same name and password.
        ConfigStore.put("user", null);
        user.binding.llUserInf.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.username)).setText("bob001");
        ((EditText) again.findViewById(R.id.password)).setText("secret|1");
        again.findViewById(R.id.login).performClick();
        Wait.until(() -> !again.isShowing() && UserManager.isLoggedIn());
    }

    @Test
    public void longPressAsksThenLogsOut() {
        String token = signIn(server, "carol01", Map.of());
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("carol01"));
        // performLongClick returns true because the long press is handled by showing the confirm
        // dialog.
        assertTrue(user.binding.llUserInf.performLongClick());
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
        // The negative button must close the dialog and leave the user signed in. Idling lets the
        // dismissal run first.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertTrue(UserManager.isLoggedIn());
        user.binding.llUserInf.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("点击登录"));
        assertNull(UserManager.getUser());
        // After the positive button, the token is dead at the server too: its info route now
        // answers with 401.
        assertTrue(server.routes.get("/api/user/info").apply(Map.of("token", token)).contains("401"));
    }

    @Test
    public void staleTokenForgetsTheUser() {
        // The stored user has a token the server doesn't know. Starting the screen checks the
        // token, shows the expiry toast and forgets the user.
        ConfigStore.put("user", "{\"code\":1,\"info\":{\"username\":\"dave01\"}}");
        ConfigStore.put("user_token", "unknown");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Wait.until(() -> "token已失效~请重新登录!".equals(toast()));
        assertEquals("点击登录", user.binding.tvUserLogon.getText().toString());
        assertNull(UserManager.getUser());
        // The same stale state is stored again, so that VipActivity is also shown to fall back to
        // the login prompt.
        ConfigStore.put("user", "{\"code\":1,\"info\":{\"username\":\"dave01\"}}");
        ConfigStore.put("user_token", "unknown");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Wait.until(() -> "点击登录".equals(vip.binding.userName.getText().toString()));
    }

    /** Counts the pay-status polls that the stand-in accepts (with a live token). */
    AtomicInteger polls() {
        AtomicInteger polls = new AtomicInteger();
        // The route is replaced in place, so every later call passes through the counter. Replies
        // containing 401 are not counted, which keeps polls made with a dead token out of the
        // count.
        server.routes.computeIfPresent("/api/order/status", (path, route) -> q -> {
            String reply = route.apply(q);
            if (!reply.contains("401")) polls.incrementAndGet();
            return reply;
        });
        return polls;
    }

    /** Clicks row i of a list, laid out first. */
    static void click(RecyclerView list, int i) {
        // The list is laid out at 1280x720 so that holders exist for the first rows.
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1280, 720);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * Under Robolectric a WebView loads no page and runs no script: this fetches the page it was
     * told to load from the stand-in, and gives its HTML as evaluateJavascript hands it back.
     */
    static String page(WebView web) throws Exception {
        // The request reuses the last loaded URL and its extra headers, so anything the screen
        // sent as a header also reaches the route.
        Request request = new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).headers(Headers.of(shadowOf(web).getLastAdditionalHttpHeaders())).build();
        return new com.google.gson.Gson().toJson(new OkHttpClient().newCall(request).execute().body().string());
    }

    static void pollsUntil(AtomicInteger polls, int count) {
        Wait.until(() -> {
            // Each check first idles half a second of looper time so that scheduled polls come
            // due. Wait.until repeats this until the count is reached.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return polls.get() >= count;
        });
    }

    @Test
    public void vipScreenShowsPlansUserServiceCodeAndLinks() throws Exception {
        // The user line shows the balance of 12.5 together with the 2100 expiry.
        signIn(server, "erin01", Map.of("vipEndTime", "4102488000", "balance", 12.5));
        ConfigStore.put("picture_customer_service", "http://127.0.0.1/service");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Plans load from the server in the background. The wait ends once all three plans it
        // returns are in the adapter.
        Wait.until(() -> vip.planAdapter.getItemCount() == 3);
        assertEquals("erin01", vip.binding.userName.getText().toString());
        assertTrue(vip.binding.userTime.getText().toString().matches("VIP到期时间: 2100-01-0.* 余额:12.5"));
        // With picture_customer_service set, the service code is shown as a BitmapDrawable.
        assertTrue(vip.binding.vipQrcodeImg.getDrawable() instanceof BitmapDrawable);
        Map.of(vip.binding.llTutorial, WebActivity.class, vip.binding.vipJumpCard, CardActivity.class, vip.binding.llAbout, AboutActivity.class).forEach((row, screen) -> {
            row.performClick();
            assertEquals(screen.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        });
        AtomicInteger polls = polls();
        // A price text is set and autoHideTask is scheduled. A D-pad key press then resets the
        // text to the plan prompt at once.
        vip.binding.reallyPrice.setText("请支付30元");
        App.post(vip.autoHideTask, 2000);
        vip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("请选择套餐", vip.binding.reallyPrice.getText().toString());
        // Looper time is run past the task's 2000 ms delay and a short sleep lets late replies
        // land. No accepted poll may appear, because no order was placed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(0, polls.get());
        vip.binding.reallyPrice.setText("请支付30元");
        click(vip.binding.tvShopList, 0);
        // A scroll that settles to idle also resets the price text to the plan prompt.
        new VipScrollListener(vip).onScrollStateChanged(vip.binding.tvShopList, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("请选择套餐", vip.binding.reallyPrice.getText().toString());
    }

    /** Logs in through the login dialog on top. */
    static void logIn(String name) {
        // The login dialog must be the latest dialog shown. The password must match the secret1
        // that signIn and the register calls use.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void userBoxLogsInBuysWithTheNewTokenAndLogsOut() throws Exception {
        // fred01 is registered at the server directly but not stored locally, so the screen starts
        // signed out.
        server.routes.get("/api/user/register").apply(Map.of("username", "fred01", "password", "secret1"));
        ConfigStore.put("pay_type_list", "wechat");
        AtomicInteger polls = polls();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.binding.llVipUser.performClick();
        logIn("fred01");
        Wait.until(() -> vip.binding.userName.getText().toString().equals("fred01"));
        Wait.until(() -> vip.planAdapter.getItemCount() == 3);
        click(vip.binding.tvShopList, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // PayQrcodeCallback gets the fetched page in the form evaluateJavascript would deliver it,
        // and sets the price from it: 30.0 for plan 1.
        new PayQrcodeCallback((PayWebViewClient) shadowOf(vip.binding.forumContext).getWebViewClient()).onReceiveValue(page(vip.binding.forumContext));
        assertEquals("请支付30.0元", vip.binding.reallyPrice.getText().toString());
        // At least one accepted poll shows that polling used the token from the dialog login.
        pollsUntil(polls, 1);
        assertTrue(vip.binding.llVipUser.performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "您已退出登录~".equals(toast()));
        assertNull(UserManager.getUser());
        // After logging out, the name line shows the prompt and the time line is empty.
        assertEquals("点击登录 ", vip.binding.userName.getText() + " " + vip.binding.userTime.getText());
    }

    @Test
    public void buyingAPlanUpgradesOrShowsThePayQrCodeAndPolls() throws Exception {
        // For this group-2 user, plan 1 succeeds at once with no payment page, and the server
        // record then holds an empty vipEndTime.
        signIn(server, "gina01", Map.of("group", 2));
        AtomicInteger polls = polls();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Wait.until(() -> vip.planAdapter.getItemCount() == 3);
        click(vip.binding.tvShopList, 1);
        Wait.until(() -> "升级成功".equals(toast()));
        assertEquals("", UserRoutes.of(server).users.get("gina01").get("vipEndTime"));
        click(vip.binding.tvShopList, 2);
        // With no pay_type_list stored, plan 2 can't be bought online, and only a toast appears.
        assertEquals("暂不支持在线购买套餐！请联系客服开通", toast());
        ConfigStore.put("pay_type_list", "wechat,alipay");
        click(vip.binding.tvShopList, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = vip.binding.forumContext;
        // The submit URL carries the plan's money, the pay type and the memo. The memo is compared
        // in its raw, unencoded form.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("index/Recharge/submit?money=168.0&paytype=wechat&memo=年卡会员"));
        PayWebViewClient client = (PayWebViewClient) shadowOf(web).getWebViewClient();
        new PayQrcodeCallback(client).onReceiveValue(page(web));
        assertEquals("请支付168.0元", vip.binding.reallyPrice.getText().toString());
        assertEquals(View.VISIBLE, vip.binding.vipQrcodeImg.getVisibility());
        pollsUntil(polls, 2);
        // A page with no QR image shows the failure view and puts the page text into the price
        // line.
        new PayQrcodeCallback(client).onReceiveValue("<html>收银台掉线</html>");
        assertEquals(View.VISIBLE, vip.binding.qrCodeFailure.getVisibility());
        assertTrue(vip.binding.reallyPrice.getText().toString().contains("收银台掉线"));
        // An img with a qrcode/build src yields a code but no amount, so the amount in the price
        // line is empty.
        new PayQrcodeCallback(client).onReceiveValue("<html><img src=\"/qrcode/build?text=pay://1\"></html>");
        assertEquals("请支付元", vip.binding.reallyPrice.getText().toString());
        ConfigStore.put("pay_qrcode_rule", "收款码=>pay://[0-9]+#[0-9.]+元");
        new PayQrcodeCallback(client).onReceiveValue("<html>收款码 pay://2 29.9元</html>");
        assertEquals("请支付29.9元", vip.binding.reallyPrice.getText().toString());
        // A rule that matches nothing in the page leaves the last price in place.
        ConfigStore.put("pay_qrcode_rule", "收款码=>alipay://[0-9]+#[0-9.]+元");
        new PayQrcodeCallback(client).onReceiveValue("<html>收款码 pay://3 19.9元</html>");
        assertEquals("请支付29.9元", vip.binding.reallyPrice.getText().toString());
        // A rule with an unbalanced ( ends in the 出错了 toast rather than a crash.
        ConfigStore.put("pay_qrcode_rule", "收款码=>pay://(#[0-9.]+元");
        new PayQrcodeCallback(client).onReceiveValue("<html>收款码 pay://4 9.9元</html>");
        assertEquals("出错了", toast());
    }

    @Test
    public void shopDialogStandsInFrontOfAVideoUntilTheMembershipIsPaid() throws Exception {
        signIn(server, "hank01", Map.of("balance", 50.0));
        ConfigStore.put("pay_type_list", "alipay");
        AtomicInteger polls = polls();
        // hank01 has a balance but no VIP time. The video screen shows a ShopDialog over itself
        // and loads no media until the membership is paid.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("key", "push_agent").putExtra("id", "http://127.0.0.1/v.mp4").putExtra("name", "v");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        ShopDialog shop = (ShopDialog) ShadowDialog.getLatestDialog();
        Wait.until(() -> shop.adapter.items.size() == 3);
        assertNull(video.playerManager.exoPlayer.getCurrentMediaItem());
        // Plan 2 is chosen and its pay choice dialog is answered with the negative button, and
        // this pay page is labelled for Alipay.
        click(shop.recyclerView, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        PayPageCallback pageCallback = new PayPageCallback((QrWebViewClient) shadowOf(shop.webView).getWebViewClient());
        pageCallback.onReceiveValue(page(shop.webView));
        assertEquals("请使用支付宝扫码支付148.0元", shop.infoView.getText().toString());
        pageCallback.onReceiveValue("<html><img src=\"/qrcode/build?text=pay://1\"></html>");
        assertEquals("请使用支付宝扫码支付元", shop.infoView.getText().toString());
        ConfigStore.put("pay_qrcode_rule", "收款码=>pay://[0-9]+#[0-9.]+元");
        pageCallback.onReceiveValue("<html>收款码 pay://2 29.9元</html>");
        assertEquals("请使用支付宝扫码支付29.9元", shop.infoView.getText().toString());
        ConfigStore.put("pay_qrcode_rule", "收款码=>alipay://[0-9]+#[0-9.]+元");
        pageCallback.onReceiveValue("<html>收款码 pay://3 19.9元</html>");
        assertEquals("请使用支付宝扫码支付29.9元", shop.infoView.getText().toString());
        ConfigStore.put("pay_qrcode_rule", "收款码=>pay://(#[0-9.]+元");
        pageCallback.onReceiveValue("<html>收款码 pay://4 9.9元</html>");
        assertEquals("出错了", toast());
        pollsUntil(polls, 1);
        // This status reply marks the QR code as expired in the tip line.
        new PayStatusCallback(shop).onSuccess("5000");
        assertEquals("PS: 二维码已过期", shop.tipView.getText().toString());
        // Plan 1 is paid from the balance: 50.0 less its price of 30 leaves 20.0. The dialog then
        // closes and the held video starts.
        click(shop.recyclerView, 1);
        Wait.until(() -> !shop.isShowing() && video.playerManager.exoPlayer.getCurrentMediaItem() != null);
        assertEquals(20.0, UserRoutes.of(server).users.get("hank01").get("balance"));
        // Once the membership is paid, a new video screen opens with no shop dialog.
        Robolectric.buildActivity(VideoActivity.class, play).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShopDialog);
        // With the stored user removed, the video screen asks for a login and keeps its player
        // empty. Logging in from the dialog then starts playback.
        ConfigStore.put("user", null);
        ExoPlayer held = Robolectric.buildActivity(VideoActivity.class, play).setup().get().playerManager.exoPlayer;
        assertEquals("请先登录~", toast());
        assertNull(held.getCurrentMediaItem());
        logIn("hank01");
        Wait.until(() -> held.getCurrentMediaItem() != null);
    }

    @Test
    public void cardKeysTypeDeleteAndRedeem() {
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        // Delete on an empty code is harmless, and sending an empty code only shows the empty-code
        // toast.
        card.binding.delete.performClick();
        card.binding.send.performClick();
        assertEquals("兑换码不能为空~", toast());
        // Keys are found by their tags. Four presses and one delete leave 123.
        for (String key : new String[]{"1", "2", "3", "3"}) card.binding.getRoot().findViewWithTag(key).performClick();
        card.binding.delete.performClick();
        assertEquals("123", card.binding.codeInput.getText().toString());
        card.binding.send.performClick();
        // While signed out, the code is not sent to the server.
        assertEquals("请登录后操作~", toast());
        signIn(server, "ivan01", Map.of());
        card.binding.send.performClick();
        Wait.until(() -> "卡密无效或已使用".equals(toast()));
        // Adding 123 to the server's card table makes the same code valid on the next try.
        UserRoutes.of(server).cards.put("123", 30);
        card.binding.send.performClick();
        Wait.until(() -> "兑换成功".equals(toast()));
    }

    @Test
    public void aboutShowsTheAppAndWhetherItIsUpToDate() {
        // These settings fill the about screen's mark, group, auth and site texts.
        Map.of("mark_code", "MK-1", "adm_group", "群123", "auth_count", "3", "about_site", "站点说明").forEach(ConfigStore::put);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is the app's build version name.
        assertEquals("2.2.3240129.DBEL_TVAPP.0.0.Release", about.binding.versionText.getText().toString());
        assertEquals(about.getString(R.string.app_name) + "站点说明", about.binding.aboutText.getText().toString());
        assertEquals("MK-1 群123 3", about.binding.markCode.getText() + " " + about.binding.groupText.getText() + " " + about.binding.authText.getText());
        // The update check runs in the background. With no newer release on the server, the label
        // ends up reading up to date.
        Wait.until(() -> "已是最新版本".equals(about.binding.updateText.getText().toString()));
        about.binding.update.performClick();
        Wait.until(() -> "已是最新版本".equals(toast()));
    }

    @Test
    public void updateIsOfferedDownloadedAndCancelled() throws Exception {
        // The release's versionCode 2 makes the check offer 1.1, and the apk string is the body
        // the download writes to disk.
        UserRoutes.of(server).release = Map.of("versionCode", 2, "versionName", "1.1", "content", "修复问题", "apk", "APK-1.1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Wait.until(() -> "发现新版本 1.1".equals(about.binding.updateText.getText().toString()));
        about.binding.update.performClick();
        // AppUpdater is a single shared instance, so its dialog, binding and status are read
        // directly.
        AppUpdater updater = AppUpdater.Holder.INSTANCE;
        Wait.until(() -> updater.dialog != null && updater.dialog.isShowing());
        AlertDialog dialog = updater.dialog;
        assertEquals("发现新版本 1.1\n修复问题", updater.binding.info.getText().toString());
        updater.binding.actionButton.performClick();
        assertEquals("正在下载", updater.binding.actionButton.getText().toString());
        assertFalse(updater.binding.actionButton.isEnabled());
        // Cancel during a download leaves the dialog open.
        updater.binding.cancelButton.performClick();
        assertTrue(dialog.isShowing());
        // Once status reaches 2, the file holds the served body and the button offers to install.
        Wait.until(() -> updater.status == 2);
        assertEquals("APK-1.1", Files.readString(PathUtil.getFile("update.apk").toPath()));
        assertEquals("立即安装", updater.binding.actionButton.getText().toString());
        // Cancelling after the download closes the dialog and stores update as false in Prefs, so
        // the default of true is no longer returned.
        updater.binding.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(Prefs.getBoolean("update", true));
    }

    @Test
    @Config(instrumentedPackages = "cat.ereza.customactivityoncrash", shadows = NoKill.class)
    public void uncaughtExceptionOpensTheCrashScreen() {
        // Robolectric starts no manifest provider by itself; a device starts this one with the process.
        Robolectric.setupContentProvider(cat.ereza.customactivityoncrash.provider.CaocInitProvider.class);
        // The handler installed by CaocInitProvider catches the exception and starts
        // CrashActivity. NoKill keeps the process alive so the checks that follow can run.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        // The details button shows the error in a dialog message, which must contain the exception
        // text.
        screen.binding.details.performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("boom"));
        // Restart opens the home screen.
        screen.binding.restart.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Keeps CustomActivityOnCrash from ending the test's process after a crash or a restart. */
    @Implements(CustomActivityOnCrash.class)
    public static class NoKill {

        /**
         * The empty body replaces the process kill, so calls to killCurrentProcess do nothing
         * under Robolectric.
         */
        @Implementation
        protected static void killCurrentProcess() {
        }
    }
}
