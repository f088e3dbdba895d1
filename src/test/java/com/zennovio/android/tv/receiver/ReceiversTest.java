/*
 * Drives the broadcast receivers and the cast path under Robolectric. Each test gets a fresh
 * StandInServer and a member user stored in ConfigStore. Boot handling is checked through the
 * network callback it registers. A cast goes through CastManager to the home screen, which starts
 * the video screen, and action broadcasts then drive that screen's player. idle runs posted
 * main-looper work before each assertion.
 */
package com.zennovio.android.tv.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.common.Player;

import cast.CastInfo;
import cast.CastManager;

import com.android.cast.dlna.dmr.DLNARendererService;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;

import config.AppSettings;
import config.ConfigStore;

import event.ActionDispatcher;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import server.Server;
import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        ConfigStore.put("server_url", server.url());
        // Stores the member user so the video screens built in these tests reach playback.
        ConfigStore.put("user", com.zennovio.android.tv.ui.activity.VideoActivityTest.MEMBER);
    }

    @After
    public void stop() {
        server.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen hears a cast and starts the player; returns the player screen. */
    VideoActivity cast(HomeActivity home, String url) {
        // The home screen takes the cast and starts the video screen with the url as the id extra
        // and the cast flag set.
        CastManager.cast(new CastInfo(url, "投屏"));
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("id"));
        assertTrue(intent.getBooleanExtra("cast", false));
        // Robolectric records a started activity but doesn't launch it, so the video screen is
        // built from the recorded intent by hand.
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void bootRunsTheStartupWorkOnTheFirstNetwork() {
        // The server is stopped and the config cleared first, so the assertions show that the boot
        // path starts and loads them again.
        Server.Holder.instance.stop();
        AppSettings.Holder.INSTANCE.config = null;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Boot registers a network callback. Calling onAvailable by hand acts as the first network
        // arriving.
        ConnectivityManager.NetworkCallback callback = connectivity.getNetworkCallbacks().iterator().next();
        callback.onAvailable(null);
        assertTrue(Server.Holder.instance.isAlive());
        assertNotNull(AppSettings.Holder.INSTANCE.config);
        assertEquals(DLNARendererService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The callback is unregistered after the first network, so the startup work runs only
        // once.
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void castReachesHomeBeforeOrAfterItOpensAndPlays() throws Exception {
        // a new bus: screens that earlier tests left open would take the cast first
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        String url = server.url() + "/cast.mp4";
        // The cast is sent before any home screen exists. The home screen built next still
        // receives it and starts the player, and the sticky event is removed so it fires only
        // once.
        CastManager.cast(new CastInfo(url, "投屏"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(url, shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        assertNull(EventBus.getDefault().getStickyEvent(CastInfo.class));
        VideoActivity video = cast(home, url);
        // Once the video screen has taken the cast, CastManager.connected reads false and the
        // player holds the cast url.
        assertFalse(CastManager.connected);
        assertEquals(Uri.parse(url), video.playerManager.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void broadcastActionsPausePlayAndStopThePlayer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Player player = cast(home, server.url() + "/action.mp4").playerManager.exoPlayer;
        // Each action broadcast is limited to this package, and the looper is idled so the
        // receiver runs before the player is checked. PAUSE clears play-when-ready, PLAY sets it
        // again, and STOP leaves the player idle.
        app.sendBroadcast(new Intent(ActionDispatcher.PAUSE).setPackage(app.getPackageName()));
        idle();
        assertFalse(player.getPlayWhenReady());
        app.sendBroadcast(new Intent(ActionDispatcher.PLAY).setPackage(app.getPackageName()));
        idle();
        assertTrue(player.getPlayWhenReady());
        app.sendBroadcast(new Intent(ActionDispatcher.STOP).setPackage(app.getPackageName()));
        idle();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
