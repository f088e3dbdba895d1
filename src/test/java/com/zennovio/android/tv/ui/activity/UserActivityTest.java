package com.zennovio.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import config.ConfigStore;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;
import stub.Wait;
import syctv.zennovio.cn.top.R;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    StandInServer server;

    @Before
    public void start() throws Exception {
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
        String token = (String) new com.google.gson.Gson().fromJson(server.routes.get("/api/user/register").apply(Map.of("username", name, "password", "secret1")), Map.class).get("token");
        stub.UserRoutes.of(server).users.get(name).putAll(seed);
        ConfigStore.put("user_token", token);
        ConfigStore.put("user", server.routes.get("/api/user/info").apply(Map.of("token", token)));
        return token;
    }

    static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userCentreShowsTheStateOnEveryResume() {
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity user = controller.get();
        assertEquals("点击登录", user.binding.tvUserLogon.getText().toString());
        assertEquals(View.GONE, user.binding.llVipTime.getVisibility());
        signIn(server, "alice01", Map.of("vipEndTime", "4102488000"));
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
        for (View row : new View[]{user.binding.llShop, user.binding.cardExchange, user.binding.llCollect, user.binding.llUserInf}) {
            row.performClick();
            assertNull(shadowOf(user).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals("请先登录~", toast());
        signIn(server, "alice02", Map.of());
        Map<View, Class<?>> member = Map.of(user.binding.llShop, VipActivity.class, user.binding.cardExchange, CardActivity.class, user.binding.llCollect, KeepActivity.class, user.binding.llUserInf, WebActivity.class);
        member.forEach((row, screen) -> {
            row.performClick();
            android.content.Intent next = shadowOf(user).getNextStartedActivity();
            assertEquals(screen.getName(), next.getComponent().getClassName());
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
        password.setText("secret1");
        dialog.findViewById(R.id.login).performClick();
        assertEquals("账号或密码不能小于6位", toast());
        dialog.findViewById(R.id.register).performClick();
        assertEquals("账号或密码不能小于6位", toast());
        name.setText("bob001");
        dialog.findViewById(R.id.login).performClick();
        Wait.until(() -> "账号或密码错误".equals(toast()));
        dialog.findViewById(R.id.register).performClick();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("bob001"));
        assertFalse(dialog.isShowing());
        assertEquals("bob001", UserManager.getUser().getInfo().getUsername());
        ConfigStore.put("user", null);
        user.binding.llUserInf.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.username)).setText("bob001");
        ((EditText) again.findViewById(R.id.password)).setText("secret1");
        again.findViewById(R.id.login).performClick();
        Wait.until(() -> !again.isShowing() && UserManager.isLoggedIn());
    }

    @Test
    public void longPressAsksThenLogsOut() {
        String token = signIn(server, "carol01", Map.of());
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("carol01"));
        assertTrue(user.binding.llUserInf.performLongClick());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertTrue(UserManager.isLoggedIn());
        user.binding.llUserInf.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> user.binding.tvUserLogon.getText().toString().equals("点击登录"));
        assertNull(UserManager.getUser());
        assertTrue(server.routes.get("/api/user/info").apply(Map.of("token", token)).contains("401"));
    }

    @Test
    public void staleTokenForgetsTheUser() {
        ConfigStore.put("user", "{\"code\":1,\"info\":{\"username\":\"dave01\"}}");
        ConfigStore.put("user_token", "unknown");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Wait.until(() -> "token已失效~请重新登录!".equals(toast()));
        assertEquals("点击登录", user.binding.tvUserLogon.getText().toString());
        assertNull(UserManager.getUser());
    }
}
