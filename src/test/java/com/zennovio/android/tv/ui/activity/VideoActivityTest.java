/*
 * Robolectric tests of the video player screen and of the screens that start it: the push screen,
 * the web screen, the home screen and the player settings screen. Before each test a local server
 * is started, its URL and a signed-in member user are stored in ConfigStore, and the app settings
 * are applied from the site config fetched from that server, so the sites, parsers and media the
 * tests click all come from it. After each test the server is closed, any chosen parser is cleared
 * and every database table is emptied, so history saved by one test never shows in the next.
 * Videos are opened either through VideoActivity.start with a site key and id, waiting for the
 * episode list, or by pushing a URL directly under the "push_agent" key. assertPlaying checks both
 * the URL of the current media item and that the player has been prepared and is buffering.
 */
package com.zennovio.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.pay.PassDialog;
import app.pay.TrackDialog;

import bean.HistoryItem;
import bean.VideoSource;

import com.google.android.material.slider.Slider;
import com.zennovio.android.tv.db.AppDatabase;

import config.AppSettings;
import config.ConfigStore;

import event.ServerEvent;

import model.SiteViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import prefs.Prefs;
import server.Server;
import setting.PlayerSettings;
import stub.StandInServer;
import stub.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class VideoActivityTest {

    /**
     * One server per test, created in start and closed in stop; its requests map is read to see
     * the headers the player sent.
     */
    StandInServer server;
    /** A signed-in user whose VIP time runs to 2100: videos play at once. */
    public static final String MEMBER = "{\"code\":1,\"info\":{\"vipEndTime\":\"4102488000\"}}";

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
        ConfigStore.put("user", MEMBER);
        // Applying the fetched config loads the sites and parsers that the tests later pick by
        // name, such as 解析一 and 演示站.
        AppSettings.Holder.INSTANCE.apply(SiteViewModel.fetch(server.url() + "api/site/config"));
    }

    @After
    public void stop() {
        server.close();
        // The parser is cleared and the tables emptied so no choice or history carries into the
        // next test.
        AppSettings.Holder.INSTANCE.parse = null;
        AppDatabase.get().clearAllTables();
    }

    /** Clicks the row or button that shows the text. */
    static void click(View root, String text) {
        // Pending UI tasks, delayed ones included, run first so rows posted by the last action
        // exist; otherwise find returns null and the click throws.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        find(root, text).performClick();
    }

    /**
     * Same depth-first search as SettingActivityTest.find: the first TextView in tree order whose
     * whole text matches, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    VideoActivity open(Activity from, String key, String id, String name) {
        // start only records the intent on the shadow of the starting activity; the screen is then
        // built from that intent.
        VideoActivity.start(from, key, id, name, "");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Episodes arrive after setup, so the helper waits until the adapter has at least one item
        // before returning.
        Wait.until(() -> video.episodeAdapter.getItemCount() > 0);
        return video;
    }

    @Test
    public void openShowsTheSourceAndEpisodesAndPlaysFromTheSavedPosition() {
        // A history entry under the current id with position 5000 makes the opened video resume
        // there instead of from the start.
        HistoryItem saved = HistoryItem.create(AppSettings.getCurrentId(), "zen", "m2", "电影2", "");
        saved.position = 5000;
        saved.save();
        VideoActivity video = open(Robolectric.setupActivity(PushActivity.class), "zen", "m2", "电影2");
        assertEquals("真影视", ((VideoSource) video.flagAdapter.get(0)).getName());
        assertEquals("第2集", video.episodeAdapter.items.get(1).getName());
        assertPlaying(video, server.url() + "media/m2/1.mp4");
        assertEquals(5000, video.playerManager.exoPlayer.getCurrentPosition());
        // Opening leaves the history entry with a creation time set.
        assertTrue(AppDatabase.get().getHistoryDao().findAll(AppSettings.getCurrentId()).get(0).createTime > 0);
    }

    @Test
    public void chooseEpisodesSourcesParsersAndSites() {
        VideoActivity video = open(Robolectric.setupActivity(PushActivity.class), "zen", "m2", "电影2");
        String media = server.url() + "media/m2/";
        click(video.binding.episode, "第2集");
        assertPlaying(video, media + "2.mp4");
        click(video.binding.flag, "真影视");
        assertPlaying(video, media + "1.mp4");
        click(video.binding.all, "选集");
        click(video.binding.panel, "第2集");
        // An episode chosen from the panel turns automatic switching off.
        assertFalse(video.autoSwitch);
        assertPlaying(video, media + "2.mp4");
        click(video.binding.parse, "解析");
        click(video.binding.panel, "解析一");
        // With a parser chosen, the episode URL is passed to the server's parse path, e.g. server
        // URL + "parse?url=" + media + "2.mp4".
        assertPlaying(video, server.url() + "parse?url=" + media + "2.mp4");
        AppSettings.Holder.INSTANCE.parse = null;
        // The change panel: the name searches the searchable sites, a site searches itself; a video found opens.
        click(video.binding.change, "换源");
        // The 本地 site is not offered in the change panel.
        assertEquals(null, find(video.binding.panel, "本地"));
        click(video.binding.panel, "电影2");
        // Searching by the video's name fills the list from the searchable sites: seven results
        // here, one once a single site is picked.
        Wait.until(() -> video.found.size() == 7);
        click(video.binding.panel, "演示站");
        Wait.until(() -> video.found.size() == 1);
        click(video.binding.panel, "演示电影2");
        Intent next = shadowOf(video).getNextStartedActivity();
        // A found video opens a new player screen with that site's key and the video's id, here
        // demo and d2.
        assertEquals("demo/d2", next.getStringExtra("key") + "/" + next.getStringExtra("id"));
        // All episodes: numbers show in a grid, long titles in a list.
        for (String name : new String[]{"01", "第一季 第一集 开端"}) {
            VideoActivity pushed = push("http://127.0.0.1:9/" + name.length() + ".mp4", name);
            click(pushed.binding.all, "选集");
            click(pushed.binding.panel, name);
            assertPlaying(pushed, "http://127.0.0.1:9/" + name.length() + ".mp4");
        }
    }

    /**
     * Fails on a null media item; the buffering check requires that the player has been prepared
     * and is loading, not idle or ended.
     */
    static void assertPlaying(VideoActivity video, String url) {
        ExoPlayer player = video.playerManager.exoPlayer;
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
    }

    static VideoActivity push(String url, String name) {
        // Builds the intent by hand with key "push_agent" and the URL as id; unlike open it does
        // not wait for episodes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("key", "push_agent").putExtra("id", url).putExtra("name", name);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    static float subtitleSize(VideoActivity video) {
        // Reads the subtitle view's private default text size by reflection; tests compare it with
        // the setting divided by 300, e.g. 16 gives 16/300.
        return ReflectionHelpers.getField(video.binding.subtitleView, "defaultTextSize");
    }

    @Test
    public void pushPlaysClipboardLinkAndWebShowsPage() {
        PushActivity push = Robolectric.setupActivity(PushActivity.class);
        push.binding.clip.performClick();
        // An empty clipboard starts no screen.
        assertNull(shadowOf(push).getNextStartedActivity());
        ((ClipboardManager) push.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", " 127.0.0.1:9/a.mp4 "));
        push.binding.clip.performClick();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(push).getNextStartedActivity()).setup().get();
        assertPlaying(video, "http://127.0.0.1:9/a.mp4");
        WebActivity.start(push, "http://127.0.0.1:9/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(push).getNextStartedActivity()).setup().get();
        // The web screen must load exactly the URL it was started with.
        assertEquals("http://127.0.0.1:9/page", shadowOf(web.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void controlsToggleAndSubtitleSizeShows() {
        VideoActivity video = push("http://127.0.0.1:9/a.mp4", "a");
        video.binding.track.getChildAt(0).performClick();
        // Idling the main looper lets the posted work of the click finish before the repeat mode,
        // text and toast are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Player.REPEAT_MODE_ONE, video.playerManager.exoPlayer.getRepeatMode());
        assertEquals("循环：开", ((android.widget.TextView) video.binding.track.getChildAt(0)).getText().toString());
        assertEquals("已开启单集循环", ShadowToast.getTextOfLatestToast());
        video.binding.display.performClick();
        assertEquals(View.GONE, video.binding.danmakuView.getVisibility());
        assertEquals("弹幕：关", video.binding.display.getText().toString());
        // Before any change the size matches 16/300; onValue(30) moves it to 30/300.
        assertEquals(16 / 300f, subtitleSize(video), 1e-6);
        video.onValue(30);
        assertEquals(30 / 300f, subtitleSize(video), 1e-6);
    }

    @Test
    public void playerDialogs() {
        VideoActivity video = push("http://127.0.0.1:9/a.mp4", "a");
        // The subtitle sheet: a chosen file shows with the video; its size dialog stores or restores.
        video.binding.subtitle.performClick();
        // The sheet is added as a fragment, so it is taken as the last fragment only after the
        // looper has run.
        ShadowLooper.idleMainLooper();
        TrackDialog track = (TrackDialog) last(video);
        track.binding.choose.performClick();
        // Choosing a file pauses playback while the picker is open.
        assertFalse(video.playerManager.exoPlayer.getPlayWhenReady());
        // The picker's result is handed straight to the sheet, as the system would return it.
        track.onActivityResult(9999, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.srt")));
        // The chosen file is attached to the current media item as a subtitle, and playback
        // resumes.
        assertEquals("file:///sdcard/a.srt", video.playerManager.exoPlayer.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.toString());
        assertTrue(video.playerManager.exoPlayer.getPlayWhenReady());
        // Pass 0 cancels the size dialog, pass 1 confirms it; both first slide to 40, which is
        // applied to the video at once.
        for (int confirm = 0; confirm < 2; confirm++) {
            video.binding.subtitle.performClick();
            ShadowLooper.idleMainLooper();
            ((TrackDialog) last(video)).binding.size.performClick();
            Dialog slider = ShadowDialog.getLatestDialog();
            ((Slider) slider.findViewById(syctv.zennovio.cn.top.R.id.slider)).setValue(40);
            assertEquals(40 / 300f, subtitleSize(video), 1e-6);
            slider.findViewById(confirm == 0 ? syctv.zennovio.cn.top.R.id.negative : syctv.zennovio.cn.top.R.id.positive).performClick();
            // Cancel restores and stores 16 again; confirm keeps 40 in both the setting and the
            // view.
            assertEquals(confirm == 0 ? 16 : 40, PlayerSettings.getSubtitle());
            assertEquals(confirm == 0 ? 16 / 300f : 40 / 300f, subtitleSize(video), 1e-6);
        }
        // The password dialog hands only a non-blank text to the player, which searches with it.
        video.binding.keyword.performClick();
        ShadowLooper.idleMainLooper();
        PassDialog pass = (PassDialog) last(video);
        // Text made only of spaces counts as blank, so the change button must stay inactive.
        pass.binding.pass.setText("  ");
        pass.binding.positive.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.binding.change.isActivated());
        video.binding.keyword.performClick();
        ShadowLooper.idleMainLooper();
        pass = (PassDialog) last(video);
        // Surrounding spaces do not make " x " blank; the done key hands it on, and the search
        // activates the change button and shows the panel.
        pass.binding.pass.setText(" x ");
        pass.binding.pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until(video.binding.change::isActivated);
        assertEquals(View.VISIBLE, video.binding.panel.getVisibility());
        // The proxy dialog: cancel closes, confirm keeps the address, a pushed one is confirmed.
        for (int i = 0; i < 3; i++) {
            video.binding.proxy.performClick();
            Dialog proxy = ShadowDialog.getLatestDialog();
            ((android.widget.EditText) proxy.findViewById(syctv.zennovio.cn.top.R.id.text)).setText(" 10.0.0.1:8080 ");
            // On the third pass no button is pressed; a ServerEvent posted on EventBus must close
            // the dialog and supply its own address.
            if (i == 2) EventBus.getDefault().post(new ServerEvent(3, "10.0.0.2:3128"));
            else proxy.findViewById(i == 0 ? syctv.zennovio.cn.top.R.id.negative : syctv.zennovio.cn.top.R.id.positive).performClick();
            assertFalse(proxy.isShowing());
            assertEquals(i == 0 ? "" : i == 1 ? "10.0.0.1:8080" : "10.0.0.2:3128", Prefs.getString("proxy"));
        }
        // The panel buttons open their option, and close it when it is open; the mode flips.
        video.binding.parse.performClick();
        // Opening the parser option activates only the parse button; pressing it again hides the
        // panel.
        assertTrue(video.binding.parse.isActivated());
        assertFalse(video.binding.change.isActivated());
        video.binding.parse.performClick();
        assertEquals(View.GONE, video.binding.panel.getVisibility());
        String mode = video.binding.mode.getText().toString();
        video.binding.mode.performClick();
        // One click on the mode button stores site mode 1 and changes its label.
        assertEquals(1, PlayerSettings.getSiteMode());
        assertFalse(mode.equals(video.binding.mode.getText().toString()));
    }

    @Test
    public void linkPushedToTheShownAddressPlays() throws Exception {
        PushActivity push = Robolectric.setupActivity(PushActivity.class);
        String address = Server.Holder.instance.getAddress(false);
        // The push screen shows the same address its server listens on.
        assertTrue(push.binding.info.getText().toString().contains(address));
        okhttp3.Request post = new okhttp3.Request.Builder().url(address).post(new okhttp3.FormBody.Builder().add("text", "127.0.0.1:9/b.mp4").build()).build();
        new okhttp3.OkHttpClient().newCall(post).execute().close();
        // peek does not consume the intent, so the following getNextStartedActivity still gets it.
        Wait.until(() -> shadowOf(push).peekNextStartedActivity() != null);
        assertPlaying(Robolectric.buildActivity(VideoActivity.class, shadowOf(push).getNextStartedActivity()).setup().get(), "http://127.0.0.1:9/b.mp4");
    }

    static androidx.fragment.app.Fragment last(VideoActivity video) {
        java.util.List<androidx.fragment.app.Fragment> fragments = video.getSupportFragmentManager().getFragments();
        // The fragment added most recently is last in the list; an empty list throws.
        return fragments.get(fragments.size() - 1);
    }

    /** Settings changed in their screens reach a video opened from home; a proxy set there, its next episode. */
    @Test
    public void playerSettingsReachTheVideoFromHome() {
        // The player settings screen is built on its own here, not reached through the settings
        // screen.
        SettingPlayerActivity settings = Robolectric.setupActivity(SettingPlayerActivity.class);
        Dialog ua = SettingActivityTest.open(settings.binding.ua);
        ((android.widget.EditText) ua.findViewById(syctv.zennovio.cn.top.R.id.text)).setText("丙Agent/3.0");
        ua.findViewById(syctv.zennovio.cn.top.R.id.positive).performClick();
        // Three clicks on the scale row land on the fill mode checked below.
        for (int i = 0; i < 3; i++) settings.binding.scale.performClick();
        settings.binding.tunnel.performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until(() -> home.channelAdapter.getItemCount() > 0);
        // HomeScreenTest.click returns the intent the channel item starts, and the player is built
        // from it.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, HomeScreenTest.click(home, home.binding.channel, "电影2")).setup().get();
        // Without a proxy the server records the request under its path alone.
        Wait.until(() -> server.requests.containsKey("/media/m2/1.mp4"));
        // Header names are read in lower case; the saved user agent must reach the media request.
        assertEquals("丙Agent/3.0", server.requests.get("/media/m2/1.mp4").get("user-agent"));
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, video.binding.video.getResizeMode());
        // The cast to DefaultTrackSelector.Parameters is needed to read tunnelingEnabled.
        assertTrue(((androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters) video.playerManager.exoPlayer.getTrackSelectionParameters()).tunnelingEnabled);
        Dialog proxy = SettingActivityTest.open(video.binding.proxy);
        ((android.widget.EditText) proxy.findViewById(syctv.zennovio.cn.top.R.id.text)).setText(server.url());
        proxy.findViewById(syctv.zennovio.cn.top.R.id.positive).performClick();
        click(video.binding.episode, "第2集");
        // A request sent through an HTTP proxy names the whole URL in its request line, so it is
        // now keyed by server URL + "media/m2/2.mp4".
        Wait.until(() -> server.requests.containsKey(server.url() + "media/m2/2.mp4"));
        assertEquals("丙Agent/3.0", server.requests.get(server.url() + "media/m2/2.mp4").get("user-agent"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void onlyTheAppsOwnControlsShowOnATvScreen() {
        VideoActivity video = push("http://127.0.0.1:9/a.mp4", "a");
        // Zero means the player view adds no visible text or focusable view of its own.
        assertEquals(0, controls(video.binding.video));
        ViewGroup row = (ViewGroup) video.binding.display.getParent();
        // Each child of the row holding the danmaku button is checked with
        // HomeScreenTest.assertWhole.
        for (int i = 0; i < row.getChildCount(); i++) HomeScreenTest.assertWhole(row.getChildAt(i));
    }

    /** The visible texts and buttons in the view. */
    static int controls(View view) {
        // A view counts once when visible and either a TextView or focusable.
        int count = view.getVisibility() == View.VISIBLE && (view instanceof TextView || view.isFocusable()) ? 1 : 0;
        // Only visible groups are entered, so children of a hidden group are skipped even when
        // themselves visible; e.g. a visible layout holding one visible TextView and one hidden
        // button counts 1.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) count += controls(((ViewGroup) view).getChildAt(i));
        return count;
    }
}
