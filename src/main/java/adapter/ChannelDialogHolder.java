package adapter;

import android.view.View;

import app.listener.DispatchClickListener;

import presenter.TextPresenter;

import bean.OptionItem;

/**
 * An entry of a LiveDialog; a click takes it out of the live screen. Owner is the LiveDialog.
 */
public final class ChannelDialogHolder extends TextPresenter {

    public final Object owner;

    public ChannelDialogHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((OptionItem) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new DispatchClickListener(this, item, 4);
    }
}
