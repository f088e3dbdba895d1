/*
 * Shows plain string items as they are, and gives each row a MultiActionClickListener carrying
 * this holder, the string and kind 14.
 */
package presenter;

import android.view.View;

import app.listener.MultiActionClickListener;

/**
 * A text choice of the player; owner is the PlayerHost.
 */
public final class TextItemHolder extends TextPresenter {

    public final Object owner;

    public TextItemHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        // An item that is not a String throws ClassCastException here.
        return (String) item;
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new MultiActionClickListener(this, item, 14);
    }
}
