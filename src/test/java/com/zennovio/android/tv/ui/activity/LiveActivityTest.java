package com.zennovio.android.tv.ui.activity;

import static com.zennovio.android.tv.ui.activity.VideoActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import api.LiveConfig;

import com.google.android.material.slider.Slider;

import config.ConfigStore;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.StandInServer;
import stub.Wait;
import syctv.zennovio.cn.top.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class LiveActivityTest {

    StandInServer server;
    LiveActivity live;

    @Before
    public void open() throws Exception {
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
        live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The EPG loads asynchronously after the first channel starts, so each test begins with it
        // filled.
        Wait.until(() -> live.epgAdapter.size() > 0);
    }

    @After
    public void stop() {
        server.close();
        // LiveConfig.Holder.instance is static; clearing it keeps one test's loaded lives out of
        // the next.
        LiveConfig.Holder.instance.clear();
    }

    void assertPlaying(String url) {
        ExoPlayer player = live.playerManager.exoPlayer;
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Buffering shows playback was started on that item.
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
    }

    @Test
    public void openShowsTheGroupsChannelsAndPlaysTheFirst() {
        // 1 live source, 2 channels in the first group, the first channel playing, and 3 EPG rows
        // for it.
        assertEquals(1, LiveConfig.Holder.instance.lives.size());
        assertEquals(2, live.channelAdapter.size());
        assertPlaying(server.url() + "live/cctv1.m3u8");
        assertEquals(3, live.epgAdapter.size());
    }

    @Test
    public void aChannelPlaysAndHidesTheListsAnEpgRowPlaysItsCatchUp() {
        // A click on the video shows the lists before a channel can be picked.
        live.binding.video.performClick();
        click(live.binding.channel, "CCTV-5");
        assertPlaying(server.url() + "live/cctv5.m3u8");
        // Picking a channel hides the lists again.
        assertEquals(View.GONE, live.binding.control.getVisibility());
        // The new channel's EPG replaces the old one and has 2 rows.
        Wait.until(() -> live.epgAdapter.size() == 2);
        live.binding.video.performClick();
        click(live.binding.epg, "篮球公园");
        // An EPG row plays its catch-up file under the channel's path.
        assertPlaying(server.url() + "live/CCTV-5/1.mp4");
        assertEquals(View.GONE, live.binding.control.getVisibility());
    }

    @Test
    public void aLongPressOpensTheSettingsAndAGroupPickedInTheDialogGoes() {
        live.binding.video.performClick();
        // The long press is handled, opens the settings dialog and hides the lists.
        assertTrue(live.binding.video.performLongClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, live.binding.control.getVisibility());
        live.binding.video.performClick();
        // The menu key is handled and opens the group dialog.
        assertTrue(live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        Dialog groups = ShadowDialog.getLatestDialog();
        click(groups.getWindow().getDecorView(), "央视");
        assertFalse(groups.isShowing());
        // Picking 央视 closes the dialog and leaves 0 channels in the channel list.
        assertEquals(0, live.channelAdapter.size());
    }

    /** Live TV's player takes the stored user agent, scale and subtitle size; the long press's size dialog shows a new size. */
    @Test
    public void playerSettingsReachTheLivePlayer() {
        SettingPlayerActivity settings = Robolectric.setupActivity(SettingPlayerActivity.class);
        Dialog ua = SettingActivityTest.open(settings.binding.ua);
        ((EditText) ua.findViewById(R.id.text)).setText("Live/1");
        // The positive button stores the user agent typed into the dialog.
        ua.findViewById(R.id.positive).performClick();
        // Four clicks on the scale row leave it on the zoom mode the new player is checked for.
        for (int i = 0; i < 4; i++) settings.binding.scale.performClick();
        Dialog size = SettingActivityTest.open(settings.binding.subtitle);
        ((Slider) size.findViewById(R.id.slider)).setValue(30);
        size.findViewById(R.id.positive).performClick();
        LiveActivity next = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Headers are recorded per request path; until the first channel is requested the empty
        // map makes the check false instead of failing.
        Wait.until(() -> "Live/1".equals(server.requests.getOrDefault("/live/cctv1.m3u8", Map.of()).get("user-agent")));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, next.binding.video.getResizeMode());
        // The stored size reaches the subtitle view as a fraction of 300: 30 / 300 = 0.1.
        assertEquals(30 / 300f, (float) ReflectionHelpers.getField(next.binding.video.getSubtitleView(), "defaultTextSize"), 1e-6);
        next.binding.video.performLongClick();
        ((Slider) ShadowDialog.getLatestDialog().findViewById(R.id.slider)).setValue(40);
        assertEquals(40 / 300f, (float) ReflectionHelpers.getField(next.binding.video.getSubtitleView(), "defaultTextSize"), 1e-6);
    }
}
