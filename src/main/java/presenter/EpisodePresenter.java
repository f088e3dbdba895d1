/*
 * Labels each EpisodeItem row with its name, and on each bind gives the row a new
 * DispatchClickListener carrying this presenter, the episode and kind 9; TextPresenter clears it
 * on unbind.
 */
package presenter;

import android.view.View;

import app.listener.DispatchClickListener;

import bean.EpisodeItem;

import episodes.EpisodeAdapter;

/**
 * An episode; owner is the EpisodeCallback.
 */
public final class EpisodePresenter extends TextPresenter {

    public final EpisodeAdapter.Listener owner;

    public EpisodePresenter(EpisodeAdapter.Listener owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((EpisodeItem) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new DispatchClickListener(this, item, 9);
    }
}
