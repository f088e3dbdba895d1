package callback;

import com.zennovio.android.tv.ui.activity.VideoActivity;

/**
 * Owner of the player's source, play and text rows: their clicks go to activity.
 */
public final class PlayerHost {

    public final VideoActivity activity;

    public PlayerHost(VideoActivity activity) {
        this.activity = activity;
    }
}
