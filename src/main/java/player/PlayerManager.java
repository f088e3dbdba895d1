package player;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;

import app.pay.SliderDialog;

import com.zennovio.android.tv.App;

import bean.VideoInfo;

import event.ActionDispatcher;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.Prefs;
import setting.PlayerSettings;

/**
 * The media3 ExoPlayer behind the player screens, with the stored tunnel and buffer settings;
 * its media comes through PlayerCache. As a SliderDialog.Listener it shows a subtitle size.
 */
public final class PlayerManager implements SliderDialog.Listener {

    public final ExoPlayer exoPlayer;
    /** The key the current video plays under. */
    public String key;
    private MediaItem item;
    private PlayerView view;

    public PlayerManager(Context context) {
        DefaultTrackSelector selector = new DefaultTrackSelector(context);
        selector.setParameters(selector.buildUponParameters().setTunnelingEnabled(PlayerSettings.isTunnelEnabled()));
        // The buffer setting, 1 to 15, multiplies media3's buffer durations.
        int buffer = Math.min(Math.max(Prefs.getInt("exo_buffer", 0), 1), 15);
        exoPlayer = new ExoPlayer.Builder(context).setTrackSelector(selector).setLoadControl(new DefaultLoadControl.Builder()
                .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS * buffer, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS * buffer,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS).build()).build();
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the player in view with the stored scale (default, 16:9, 4:3, fill, crop), subtitle
     * size and caption setting: the system caption style when on, media3's own when off.
     */
    public void attach(PlayerView view) {
        this.view = view;
        view.setPlayer(exoPlayer);
        int scale = PlayerSettings.getScale();
        view.setResizeMode(scale == 3 ? AspectRatioFrameLayout.RESIZE_MODE_FILL : scale == 4 ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        if (scale == 1 || scale == 2) {
            // The view sets the video's own ratio on each size change; this listener comes after it.
            AspectRatioFrameLayout frame = view.findViewById(androidx.media3.ui.R.id.exo_content_frame);
            Player.Listener ratio = new Player.Listener() {
                @Override
                public void onVideoSizeChanged(VideoSize size) {
                    frame.setAspectRatio(scale == 1 ? 16 / 9f : 4 / 3f);
                }
            };
            ratio.onVideoSizeChanged(VideoSize.UNKNOWN);
            exoPlayer.addListener(ratio);
        }
        if (PlayerSettings.isCaptionEnabled()) view.getSubtitleView().setUserDefaultStyle();
        else view.getSubtitleView().setStyle(CaptionStyleCompat.DEFAULT);
        onValue(PlayerSettings.getSubtitle());
    }

    /** The subtitle size in sp; 16 sp gives the player's default share of the height. */
    @Override
    public void onValue(int size) {
        view.getSubtitleView().setFractionalTextSize(size / 300f);
    }

    /** A broadcast action (ActionReceiver): play, pause or stop. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(ActionDispatcher event) {
        if (ActionDispatcher.PLAY.equals(event.action)) exoPlayer.play();
        else if (ActionDispatcher.PAUSE.equals(event.action)) exoPlayer.pause();
        else if (ActionDispatcher.STOP.equals(event.action)) exoPlayer.stop();
    }

    /** Plays the address info resolved to, from position (ms), or from the start when it is negative. */
    public void play(VideoInfo info, String key, long position) {
        this.key = key;
        item = new MediaItem.Builder().setUri(info.getPlayUrl())
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(info.getName()).build()).build();
        if (position < 0) exoPlayer.setMediaSource(PlayerCache.getSourceFactory().createMediaSource(item));
        else exoPlayer.setMediaSource(PlayerCache.getSourceFactory().createMediaSource(item), position);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /** The subtitle file chooser is in front: playback waits until it returns. */
    public void onChooserOpened() {
        exoPlayer.pause();
    }

    /** Shows the subtitle file uri with what is playing, from where it is. */
    public void setSubtitle(Uri uri) {
        if (item == null) return;
        MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(uri)
                .setMimeType(App.instance.getContentResolver().getType(uri))
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build();
        item = item.buildUpon().setSubtitleConfigurations(Collections.singletonList(subtitle)).build();
        exoPlayer.setMediaSource(PlayerCache.getSourceFactory().createMediaSource(item), exoPlayer.getCurrentPosition());
        exoPlayer.prepare();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        exoPlayer.release();
    }
}
