/*
 * Robolectric tests that drive the settings screen and the player settings screen as a user would,
 * on a landscape television configuration. Each test starts its own local server and stores its
 * URL under "server_url" in ConfigStore before any screen is built, and closes it afterwards. The
 * helpers reach the settings screen through the home tile and the player screen through the
 * settings screen's player row, then find views by their shown text and take the latest dialog a
 * row opened. The assertions check both the stored values (Prefs, PlayerSettings, PlayerCache) and
 * the texts the rows show, so a row that stores without refreshing its text fails.
 */
package com.zennovio.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.google.android.material.slider.Slider;
import com.zennovio.android.tv.db.AppDatabase;

import config.ConfigStore;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import player.PlayerCache;
import prefs.Prefs;
import server.Server;
import setting.PlayerSettings;
import stub.StandInServer;
import stub.Wait;
import syctv.zennovio.cn.top.R;
import update.AppUpdater;

/**
 * The qualifiers give every test a 960x540 dp landscape television configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SettingActivityTest {

    /**
     * One server per test: created in start and closed in stop.
     */
    StandInServer server;

    @Before
    public void start() throws Exception {
        // The server must exist before its URL can be stored, and the URL must be stored before
        // any screen reads it.
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
    }

    @After
    public void stop() {
        // Closing here frees the server before the next test starts its own.
        server.close();
    }

    /** From the launcher: the home tile 设置 opens the settings screen. */
    ActivityController<SettingActivity> settings() {
        // setup() takes the home screen through create, start and resume; the tile click then
        // records the intent it starts, which getNextStartedActivity hands over once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        find(home.getWindow().getDecorView(), "设置").performClick();
        // Building from the recorded intent gives the settings screen the same extras the home
        // screen sends.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    SettingPlayerActivity player() {
        SettingActivity settings = settings().get();
        // The player row records its intent on the settings shadow, and the player screen is built
        // from that intent.
        settings.binding.player.performClick();
        return Robolectric.buildActivity(SettingPlayerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search returning the first TextView in tree order whose whole text equals the
     * given text; a partial match does not count, and null means no view matched.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof test sits in the loop condition, so a view that is not a group has no
        // children to visit and the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks the row and returns what its dialog shows. */
    static Dialog open(View row) {
        row.performClick();
        // ShadowDialog keeps the most recently shown dialog, so a click that shows no dialog hands
        // back an older one, or null.
        return ShadowDialog.getLatestDialog();
    }

    static Slider slider(View row) {
        // Looked up inside the dialog rather than the screen, since the slider belongs to the
        // row's dialog.
        return open(row).findViewById(R.id.slider);
    }

    @Test
    public void settingsShowAndRefreshCacheOpenPlayerAndCheckUpdate() throws Exception {
        ActivityController<SettingActivity> controller = settings();
        SettingActivity settings = controller.get();
        // The row must start out showing the same size string AppDatabase.getCacheSize() produces.
        String before = text(settings.binding.cacheText);
        assertEquals(AppDatabase.getCacheSize(), before);
        // A 4096-byte file in the cache folder grows the size, so the text after resume has to
        // differ from the first one.
        Files.write(new File(settings.getCacheDir(), "movie").toPath(), new byte[4096]);
        // Pausing and resuming shows that the text is worked out again on resume, not only when
        // the screen is created.
        controller.pause().resume();
        assertNotEquals(before, text(settings.binding.cacheText));
        assertEquals(AppDatabase.getCacheSize(), text(settings.binding.cacheText));
        settings.binding.cache.performClick();
        // Polled rather than asserted at once, so the text may reach "0 B" some time after the
        // click returns.
        Wait.until(() -> "0 B".equals(text(settings.binding.cacheText)));

        settings.binding.player.performClick();
        assertEquals(SettingPlayerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // performLongClick returns true only when a long-click listener consumed the event.
        assertTrue(settings.binding.version.performLongClick());
        // assertSame requires the updater to hold this exact activity, not just one of the same
        // class.
        assertSame(settings, AppUpdater.Holder.INSTANCE.activity);
        Wait.until(() -> !AppUpdater.Holder.INSTANCE.force);
    }

    @Test
    public void userAgentDialogShowsPushAddressSavesCancelsAndTakesDone() {
        // Stored before the screen is built, so the row and the dialog must read it when they
        // open.
        Prefs.put("ua", "Old/1");
        SettingPlayerActivity player = player();
        assertEquals("Old/1", text(player.binding.uaText));
        Dialog dialog = open(player.binding.ua);
        EditText text = dialog.findViewById(R.id.text);
        assertEquals("Old/1", text.getText().toString());
        // The cast fails unless the code image holds a bitmap-backed drawable, and the bitmap must
        // not be null.
        assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.code)).getDrawable()).getBitmap());
        // The info text must carry the address from getAddress(false) followed by a line break.
        assertTrue(text(dialog.findViewById(R.id.info)).contains(Server.Holder.instance.getAddress(false) + "\n"));
        text.setText("New/2");
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("New/2", Prefs.getString("ua"));
        assertEquals("New/2", text(player.binding.uaText));

        // Second round: text typed and then cancelled must leave the saved value as it was.
        dialog = open(player.binding.ua);
        ((EditText) dialog.findViewById(R.id.text)).setText("Gone/3");
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("New/2", Prefs.getString("ua"));

        text = open(player.binding.ua).findViewById(R.id.text);
        text.setText("Done/4");
        // The keyboard's done action must save like the positive button, so the row shows the new
        // value.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Done/4", text(player.binding.uaText));
    }

    @Test
    public void cyclesAndTogglesStoreWrapAndFollowThePlayer() {
        // A factory is preset so the null check after the first click shows that the cached
        // factory is dropped when the choice changes.
        PlayerCache.httpFactory = new DefaultHttpDataSource.Factory();
        SettingPlayerActivity player = player();
        player.binding.http.performClick();
        assertEquals("OkHttp", text(player.binding.httpText));
        assertNull(PlayerCache.httpFactory);
        player.binding.http.performClick();
        // Two clicks bring the choice back to 0, so the http row cycles between two values.
        assertEquals(0, PlayerSettings.getHttp());
        assertEquals("系统", text(player.binding.httpText));
        player.binding.scale.performClick();
        assertEquals("16:9", text(player.binding.scaleText));
        player.binding.tunnel.performClick();
        assertTrue(PlayerSettings.isTunnelEnabled());
        assertEquals("开", text(player.binding.tunnelText));
        player.binding.caption.performClick();
        assertEquals("系统", text(player.binding.captionText));
        player.binding.danmuLoad.performClick();
        assertFalse(PlayerSettings.isDanmuLoad());
        assertEquals("关", text(player.binding.danmuLoadText));
        // From the default, three clicks end on 0, so the speed cycle wraps round to its first
        // value.
        for (int i = 0; i < 3; i++) player.binding.danmuSpeed.performClick();
        assertEquals(0, PlayerSettings.getDanmuSpeed());
        assertEquals("慢", text(player.binding.danmuSpeedText));
        player.binding.flag.performClick();
        player.binding.render.performClick();
        player.binding.episode.performClick();
        assertEquals("隐藏 Texture 倒序", text(player.binding.flagText) + " " + text(player.binding.renderText) + " " + text(player.binding.episodeText));

        // Switching the player row to 系统 and back changes which of the http, buffer and tunnel
        // rows show.
        player.binding.player.performClick();
        assertEquals("系统", text(player.binding.playerText));
        assertEquals(View.GONE, player.binding.http.getVisibility() | player.binding.buffer.getVisibility() | player.binding.tunnel.getVisibility());
        player.binding.player.performClick();
        // VISIBLE is 0, so the OR of the three visibilities equals VISIBLE only when every one of
        // them is visible.
        assertEquals(View.VISIBLE, player.binding.http.getVisibility() | player.binding.buffer.getVisibility() | player.binding.tunnel.getVisibility());
    }

    @Test
    public void slidersStoreThroughTheScreenAndBufferShowsClamped() {
        // 20 is stored directly, yet both the row and the slider show 15, so the value is clamped
        // when it is read for display.
        Prefs.put("exo_buffer", 20);
        SettingPlayerActivity player = player();
        assertEquals("15", text(player.binding.bufferText));
        Slider slider = slider(player.binding.buffer);
        assertEquals(15, slider.getValue(), 0);
        // Setting the value fires the slider's listener, which stores at once; the buffer dialog
        // needs no confirm button.
        slider.setValue(4);
        assertEquals(4, Prefs.getInt("exo_buffer", 0));
        assertEquals("4", text(player.binding.bufferText));

        slider = slider(player.binding.danmuLine);
        assertEquals(PlayerSettings.getDanmuLine(), slider.getValue(), 0);
        slider.setValue(5);
        slider = slider(player.binding.danmuAlpha);
        assertEquals(PlayerSettings.getDanmuAlpha(), slider.getValue(), 0);
        slider.setValue(50);
        slider = slider(player.binding.danmuSize);
        assertEquals(PlayerSettings.getDanmuSize(), slider.getValue(), 0);
        slider.setValue(1.5f);
        // Line and alpha come back as whole numbers (printed without ".0") while size keeps its
        // fraction.
        assertEquals("5 50 1.5", PlayerSettings.getDanmuLine() + " " + PlayerSettings.getDanmuAlpha() + " " + PlayerSettings.getDanmuSize());
        assertEquals("5 50 1.5", text(player.binding.danmuLineText) + " " + text(player.binding.danmuAlphaText) + " " + text(player.binding.danmuSizeText));

        // The subtitle row follows the slider before anything is confirmed; the stored value is
        // read after the positive button.
        Dialog dialog = open(player.binding.subtitle);
        ((Slider) dialog.findViewById(R.id.slider)).setValue(20);
        assertEquals("20", text(player.binding.subtitleText));
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(20, PlayerSettings.getSubtitle());
    }

    @Test
    public void captionLongPressOpensSystemCaptionSettingsWhereTheyExist() {
        SettingPlayerActivity player = player();
        // With nothing on the device resolving the captioning action, the row is hidden and a long
        // press is not consumed.
        assertEquals(View.GONE, player.binding.caption.getVisibility());
        assertFalse(player.binding.caption.performLongClick());
        Intent captions = new Intent("android.settings.CAPTIONING_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "CaptioningSettings";
        // Registering a ResolveInfo for the action makes package queries for it find an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(captions, info);
        // A fresh screen is built because the earlier one was set up before the registration
        // existed.
        player = player();
        assertEquals(View.VISIBLE, player.binding.caption.getVisibility());
        assertTrue(player.binding.caption.performLongClick());
        assertEquals(captions.getAction(), shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void userAgentPushedToTheLocalServerFillsAndSaves() throws Exception {
        SettingPlayerActivity player = player();
        open(player.binding.ua);
        // A form post with a "text" field to the address from getAddress(true) is the same request
        // another device would send.
        okhttp3.Request push = new okhttp3.Request.Builder().url(Server.Holder.instance.getAddress(true))
                .post(new FormBody.Builder().add("text", "Pushed/5").build()).build();
        // execute() is synchronous; closing the response releases its body and connection.
        new OkHttpClient().newCall(push).execute().close();
        // The pushed text is polled for, since the post is handled away from the test's own calls.
        Wait.until(() -> "Pushed/5".equals(Prefs.getString("ua")));
        assertEquals("Pushed/5", text(player.binding.uaText));
    }

    /** The next playback after the http row changed makes its chain anew with the chosen source, on the same cache folder. */
    @Test
    public void theHttpRowPicksTheNextPlaybacksSource() {
        SettingPlayerActivity player = player();
        // The member user lets the pushed video start playing at once, so each pass builds a new
        // chain.
        ConfigStore.put("user", VideoActivityTest.MEMBER);
        for (int i = 0; i < 2; i++) {
            // Each pass changes the http row first: the first click picks OkHttp, the second goes
            // back to the default source.
            player.binding.http.performClick();
            VideoActivityTest.push("http://127.0.0.1:9/a.mp4", "a");
            // With i == 0 the next playback must use an OkHttp factory, with i == 1 the default
            // one, and never both.
            assertEquals(i == 0, PlayerCache.httpFactory instanceof OkHttpDataSource.Factory);
            assertEquals(i == 1, PlayerCache.httpFactory instanceof DefaultHttpDataSource.Factory);
        }
    }
}
