package episode;

import episodes.EpisodeAdapter;

/**
 * Episodes laid out in a list; a click hands the episode to callback (MultiActionClickListener
 * kind 8).
 */
public final class EpisodeListAdapter extends EpisodeGridAdapter {

    public EpisodeListAdapter(EpisodeAdapter.Listener callback) {
        super(callback);
    }

    @Override
    protected int getKind() {
        return 8;
    }
}
