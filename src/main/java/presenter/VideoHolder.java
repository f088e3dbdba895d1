/*
 * Labels each VideoSource row with its name, and on each bind gives the row a new
 * MultiActionClickListener carrying this holder, the source and kind 10.
 */
package presenter;

import android.view.View;

import app.listener.MultiActionClickListener;

import bean.VideoSource;

/**
 * A play source of the video; owner is the PlayerHost.
 */
public final class VideoHolder extends TextPresenter {

    public final Object owner;

    public VideoHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((VideoSource) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new MultiActionClickListener(this, item, 10);
    }
}
