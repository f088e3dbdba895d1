/*
 * Robolectric tests for the home screen. The same class also serves as a JUnit ExternalResource
 * that the other screen tests use as a rule. start clears any earlier state, runs a StandInServer
 * and stores its URL as the server setting. stop destroys every activity registered through
 * started, closes the server, and clears stored settings and all database tables. The static
 * helpers find and click locate a view by its exact text and return the intent a click started,
 * and home launches HomeActivity and waits until the home site's categories have loaded. The tests
 * cover start-up settings, sign-in, config failure and retry, database rows, config parsing, the
 * region dialog, tile navigation, the history row and layout on a TV screen.
 */
package com.zennovio.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bean.FilterResult;
import bean.HistoryItem;
import bean.KeepItem;
import bean.VodItem;

import cast.CastInfo;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.db.AppDatabase;

import config.AppSettings;
import config.ConfigStore;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import model.SiteViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.SiteRoutes;
import stub.StandInServer;
import stub.Wait;
import syctv.zennovio.cn.top.R;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1600dp")
/** Also the rule that starts and stops the stand-in for the other screens' tests. */
public class HomeScreenTest extends ExternalResource {

    /**
     * Null until the first start, which is why stop checks it before closing.
     */
    StandInServer server;
    /**
     * Every activity launched through started is destroyed in stop, so no screen from one test
     * stays alive into the next.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    <T extends ActivityController<?>> T started(T controller) {
        controllers.add(controller);
        return controller;
    }

    @Before
    public void start() throws Exception {
        // stop runs first so a server, settings or rows left by an earlier test in the same
        // process do not leak in.
        stop();
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
    }

    /** Other tests' settings and rows go before and after each test. */
    @After
    public void stop() {
        controllers.forEach(ActivityController::destroy);
        if (server != null) server.close();
        ConfigStore.values.clear();
        AppDatabase.get().clearAllTables();
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts the app and waits until the home site's categories are in. */
    HomeActivity home() {
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        Wait.until(() -> !home.vodFilters.getTypes().isEmpty());
        return home;
    }

    /** The clickable view that shows the text. */
    static View find(View view, String text) {
        // Text must match exactly; the climb returns the nearest ancestor that has a click
        // listener, so a label inside a tile yields the tile, and with no such ancestor the
        // topmost view reached is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        // Depth-first over children, and the first match wins; a view that is not a ViewGroup
        // skips the loop, and null means no view shows the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the text and tells which screen that opened. */
    static Intent click(Activity activity, View root, String text) {
        find(root, text).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click reports only what it
        // started; the result is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appInfoAndSettingsArriveAtTheStart() {
        home();
        String mark = ConfigStore.get("mark_code", "");
        // A second start must keep the same mark code, so the code is generated once and then kept
        // in the settings.
        assertTrue(mark.startsWith("TV"));
        assertEquals(server.url() + "weather.html", ConfigStore.get("home_weather_url", ""));
        assertEquals("电影1", UserManager.getAppInfo().getHome().getChannels().get(0).getTitle());
        home();
        assertEquals(mark, ConfigStore.get("mark_code", ""));
    }

    @Test
    public void homeShowsChannelsAndBannerLoadsTheSitesAndSignsTheDeviceIn() {
        List<String> logins = new ArrayList<>();
        SiteRoutes.current.settings.put("operate_login_mode", "4");
        // The login route records each username/password pair the app sends.
        server.routes.put("/api/user/login", r -> logins.add(r.get("username") + "/" + r.get("password")) ? null : null);
        HomeActivity home = home();
        assertEquals("电影1", home.binding.bannerTitle.getText().toString());
        assertEquals("2024 美国", home.binding.bannerRemark.getText().toString());
        assertEquals(4, home.channelAdapter.getItemCount());
        Intent play = click(home, home.binding.channel, "电影2");
        assertEquals("zen/m2", play.getStringExtra("key") + "/" + play.getStringExtra("id"));
        Wait.until(() -> !logins.isEmpty());
        // The device signs in with its mark code as the username and 12345678 as the password.
        assertEquals(ConfigStore.get("mark_code", "") + "/12345678", logins.get(0));
    }

    @Test
    public void aConfigThatFailsShowsTheErrorAndOneWithoutSitesIsTriedAgain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // The original config route is kept and wrapped so that every request is counted and still
        // answered normally.
        Function<java.util.Map<String, String>, String> config = server.routes.get("/api/site/config");
        server.routes.put("/api/site/config", r -> asked.incrementAndGet() > 0 ? config.apply(r) : null);
        List<String[]> sites = new ArrayList<>(SiteRoutes.current.sites);
        // With the site list emptied, the first config answer has no sites, which makes the home
        // screen schedule another attempt.
        SiteRoutes.current.sites.clear();
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        // Waits until a main-looper task is due more than 4 seconds from now, which is the
        // scheduled retry.
        Wait.until(() -> shadowOf(android.os.Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 4000);
        assertEquals(1, asked.get());
        SiteRoutes.current.sites.addAll(sites);
        // After the sites are restored, advancing the clock 5 seconds runs the retry; it loads the
        // categories and brings the request count to exactly 2.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Wait.until(() -> !home.vodFilters.getTypes().isEmpty());
        assertEquals(2, asked.get());

        // With the server closed the config request fails, and a dialog titled 配置失败 is shown.
        server.close();
        started(Robolectric.buildActivity(HomeActivity.class).setup());
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("配置失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theDatabaseKeepsConfigsHistoryAndFavourites() throws Exception {
        home();
        int cid = AppSettings.getCurrentId();
        // The current config id is the id of the type-0 entry that find(0) returns.
        assertEquals(cid, AppDatabase.get().getEntryDao().find(0).id);
        HistoryItem.create(cid, "zen", "m2", "电影2", "").save();
        // This row belongs to another config id, so it must not appear in the home row.
        HistoryItem.create(cid + 1, "zen", "m3", "电影3", "").save();
        KeepItem.create(cid, "zen", "m4", "电影4", "").save();
        HomeActivity home = home();
        assertEquals(2, home.grid.size());
        // A second home screen reads the rows: only the history under the current config is
        // listed.
        assertEquals(List.of(HistoryItem.create(cid, "zen", "m2", "", "")), home.list.unmodifiableList());
        assertEquals("电影4", AppDatabase.get().getKeepDao().findAll().get(0).getVodName());
        try (RandomAccessFile file = new RandomAccessFile(new File(App.instance.getCacheDir(), "big"), "rw")) {
            // 3 << 20 is 3,145,728 bytes, which getCacheSize reports as "3.0 MB"; setLength grows
            // the file without writing it.
            file.setLength(3 << 20);
        }
        assertEquals("3.0 MB", AppDatabase.getCacheSize());
    }

    @Test
    public void theSiteConfigIsReadWithItsFiltersAndDetails() {
        HomeActivity home = home();
        AppSettings settings = AppSettings.Holder.INSTANCE;
        assertEquals(3, settings.getSites().size());
        assertEquals("zen", settings.getHome().getKey());
        assertEquals("演示站", settings.find("demo").getName());
        // An unknown key falls back to the home site.
        assertEquals("zen", settings.find("gone").getKey());
        assertEquals(List.of("电影", "电视剧", "专题"), settings.getHome().getCategories());
        // Filters are keyed by category id as a string; the second filter of category "1" is named
        // 年份.
        assertEquals("年份", home.vodFilters.getFilters().get("1").get(1).getName());
        assertEquals(1, home.vodFilters.getFilters().get("2").size());
        SiteViewModel model = new SiteViewModel();
        // detailContent loads in the background and publishes to result, so the value is polled
        // until it is set.
        model.detailContent("zen", "m3");
        Wait.until(() -> model.result.getValue() != null);
        VodItem item = model.result.getValue().getList().get(0);
        assertEquals("电影3", item.getName());
        // The play URL is parsed into named episodes; index 1 is the second.
        assertEquals("第2集", item.getPlayUrl().getValues().get(1).name);
    }

    @Test
    public void theMenuPicksACountyAndOpensSearchHistoryAndPush() {
        HomeActivity home = home();
        home.binding.city.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The region dialog holds three linked lists: a province picks the cities, and a city
        // picks the counties.
        ListView provinces = dialog.findViewById(R.id.province_list_view), cities = dialog.findViewById(R.id.city_list_view), counties = dialog.findViewById(R.id.county_list_view);
        // Picking the third province lists its cities and preselects the first city's counties, so
        // the county list already shows the first city's counties.
        provinces.performItemClick(null, 2, 2);
        assertEquals("[广州, 深圳]", List.of(cities.getAdapter().getItem(0), cities.getAdapter().getItem(1)).toString());
        assertEquals("番禺", counties.getAdapter().getItem(1).toString());
        // Picking the second city leaves one county, and clicking it stores the county's code and
        // closes the dialog.
        cities.performItemClick(null, 1, 1);
        assertEquals(1, counties.getAdapter().getCount());
        counties.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("101280601", ConfigStore.get("county_code", ""));
        // The weather for the new county loads asynchronously into the city label.
        Wait.until(() -> home.binding.city.getText().toString().equals("深圳 晴 17~25℃"));
        assertEquals(SearchActivity.class.getName(), click(home, home.binding.search, "搜索").getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), click(home, home.binding.history, "足迹").getComponent().getClassName());
        assertEquals(PushActivity.class.getName(), click(home, home.binding.push, "推送").getComponent().getClassName());
    }

    @Test
    public void homeItemsTitleWeatherAndCastOpenTheirScreens() {
        HomeActivity home = home();
        // Clicking 点播 must reset filterOpen on the home copy while passing the filters to the next
        // screen as "result".
        home.vodFilters.getTypes().get(0).filterOpen = true;
        Intent vod = click(home, home.binding.grid, "点播");
        FilterResult filters = vod.getParcelableExtra("result");
        assertEquals(3, filters.getTypes().size());
        assertFalse(home.vodFilters.getTypes().get(0).filterOpen);
        String[] tiles = {"直播", "搜索", "收藏", "推送", "设置"};
        Class<?>[] screens = {LiveActivity.class, SearchActivity.class, KeepActivity.class, PushActivity.class, SettingActivity.class};
        // tiles and screens pair by index.
        for (int i = 0; i < tiles.length; i++) assertEquals(screens[i].getName(), click(home, home.binding.grid, tiles[i]).getComponent().getClassName());
        assertEquals(UserActivity.class.getName(), click(home, home.binding.title, "Zennovio TV").getComponent().getClassName());
        // With a weather URL set, a long press on the city label is handled and opens a screen
        // showing that URL.
        assertTrue(home.binding.city.performLongClick());
        assertEquals(server.url() + "weather.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        ConfigStore.put("home_weather_url", "");
        // With an empty URL the long press is not handled.
        assertFalse(home.binding.city.performLongClick());
        // A CastInfo posted on the EventBus makes the home screen start a player with the key
        // push_agent.
        EventBus.getDefault().post(new CastInfo("http://cast/1.mp4", "投屏"));
        assertEquals("push_agent", shadowOf(home).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void theHistoryRowPlaysAndDeletesItsEntries() {
        home();
        HistoryItem.create(AppSettings.getCurrentId(), "zen", "m2", "电影2", "").save();
        HistoryItem.create(AppSettings.getCurrentId(), "zen", "m3", "电影3", "").save();
        // A fresh home screen reads the two saved rows into its history row.
        HomeActivity home = home();
        assertEquals("m2", click(home, home.binding.grid, "电影2").getStringExtra("id"));
        // A long press enters editing, and while editing a click deletes from both the list and
        // the database.
        find(home.binding.grid, "电影2").performLongClick();
        assertTrue(home.state.editing);
        find(home.binding.grid, "电影2").performClick();
        assertEquals(1, home.list.size());
        assertEquals(1, AppDatabase.get().getHistoryDao().findAll(AppSettings.getCurrentId()).size());
        // Lets the rebinding that the deletion posted run before the next lookup.
        ShadowLooper.idleMainLooper();
        find(home.binding.grid, "电影3").performClick();
        // Deleting the last entry removes the row (-1) and ends editing.
        assertEquals(-1, home.getHistoryRow());
        assertFalse(home.state.editing);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void theHomeItemsAndAFocusedHistoryEntryShowWholeOnATvScreen() {
        // Outside touch mode, requestFocus and focus search behave as they do with a remote; in
        // touch mode these views could refuse focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        home();
        HistoryItem.create(AppSettings.getCurrentId(), "zen", "m2", "电影2", "").save();
        HomeActivity home = home();
        for (String item : new String[]{"点播", "直播", "搜索", "收藏", "推送", "设置"}) assertWhole(find(home.binding.grid, item));
        View tile = find(home.binding.grid, "点播");
        // Focus moves down from the 点播 tile to the history row.
        assertTrue(tile.requestFocus() && tile.focusSearch(View.FOCUS_DOWN).requestFocus());
        // Gives the grid a second to scroll the focused entry into view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View entry = find(home.binding.grid, "电影2");
        assertTrue(entry.hasFocus());
        assertWhole(entry);
    }

    static void assertWhole(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is false when no part shows; the visible size must also equal the
        // full size, so any clipping fails.
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
    }
}
