package adapter;

import android.view.View;

import app.listener.DispatchClickListener;

import presenter.TextPresenter;

import bean.VodItem;

/**
 * A video found for the player, opened in its own site; owner is the ImageTarget.
 */
public final class ChannelHolder extends TextPresenter {

    public final Object owner;

    public ChannelHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((VodItem) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new DispatchClickListener(this, item, 2);
    }
}
