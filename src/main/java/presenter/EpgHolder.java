/*
 * Labels each LiveEpg row with its title, and on each bind gives the row a new
 * MultiActionClickListener carrying this holder, the programme and kind 12.
 */
package presenter;

import android.view.View;

import app.listener.MultiActionClickListener;

import bean.LiveEpg;

/**
 * A programme of the live guide; owner is the LiveActivity.
 */
public final class EpgHolder extends TextPresenter {

    public final Object owner;

    public EpgHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((LiveEpg) item).getTitle();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new MultiActionClickListener(this, item, 12);
    }
}
