package presenter;

import android.view.View;

import app.listener.DispatchClickListener;

import bean.SourceItem;

/**
 * A site that also has the video; owner is the PlayerHost.
 */
public final class SourceHolder extends TextPresenter {

    public final Object owner;

    public SourceHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object item) {
        return ((SourceItem) item).getName();
    }

    @Override
    public View.OnClickListener getClick(Object item) {
        return new DispatchClickListener(this, item, 8);
    }
}
