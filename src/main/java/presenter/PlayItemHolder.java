/*
 * Labels each PlayItem row with its name, and on each bind gives the row a new
 * MultiActionClickListener carrying this holder, the item and kind 11.
 */
package presenter;

import android.view.View;

import app.listener.MultiActionClickListener;

import bean.PlayItem;

/**
 * A way of playing the video; owner is the PlayerHost.
 */
public final class PlayItemHolder extends TextPresenter {

    public final Object owner;

    public PlayItemHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((PlayItem) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new MultiActionClickListener(this, item, 11);
    }
}
