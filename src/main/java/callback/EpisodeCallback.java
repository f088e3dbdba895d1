package callback;

import com.zennovio.android.tv.ui.activity.VideoActivity;

import bean.EpisodeItem;

import episodes.EpisodeAdapter;

/**
 * Hands the episodes picked in the player's episode lists to its VideoActivity.
 */
public final class EpisodeCallback implements EpisodeAdapter.Listener {

    public final VideoActivity activity;

    public EpisodeCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(EpisodeItem item) {
        activity.onEpisodeClick(item);
    }
}
