/*
 * Labels each ChannelItem row with its name, and on each bind gives the row a new
 * MultiActionClickListener carrying this holder, the channel and kind 9.
 */
package presenter;

import android.view.View;

import app.listener.MultiActionClickListener;

import bean.ChannelItem;

/**
 * A live channel; owner is the LiveActivity.
 */
public final class LiveHolder extends TextPresenter {

    public final Object owner;

    public LiveHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((ChannelItem) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new MultiActionClickListener(this, item, 9);
    }
}
