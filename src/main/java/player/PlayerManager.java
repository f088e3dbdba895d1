package player;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.ExoPlayer;

import com.zennovio.android.tv.App;

import bean.VideoInfo;

import event.ActionDispatcher;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The media3 ExoPlayer behind the player screen.
 */
public final class PlayerManager {

    public final ExoPlayer exoPlayer;
    /** The key the current video plays under. */
    public String key;
    private MediaItem item;

    public PlayerManager(Context context) {
        exoPlayer = new ExoPlayer.Builder(context).build();
        EventBus.getDefault().register(this);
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
        if (position < 0) exoPlayer.setMediaItem(item);
        else exoPlayer.setMediaItem(item, position);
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
        exoPlayer.setMediaItem(item, exoPlayer.getCurrentPosition());
        exoPlayer.prepare();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        exoPlayer.release();
    }
}
