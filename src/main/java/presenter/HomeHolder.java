package presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import adapter.PosterHolder;

import app.listener.MultiActionClickListener;

import bean.HistoryItem;

import com.zennovio.android.tv.ui.activity.HomeActivity;

/**
 * The home screen's history row; owner is the HomeActivity, whose state is this presenter. A
 * click plays the entry, or deletes it while editing; a long press starts editing.
 */
public class HomeHolder extends Presenter implements View.OnLongClickListener {

    public final Object owner;
    public boolean editing;

    public HomeHolder(Object owner) {
        this.owner = owner;
    }

    /** Starts or ends editing and redraws the row. */
    public void setEditing(boolean editing) {
        this.editing = editing;
        HomeActivity activity = (HomeActivity) owner;
        activity.list.notifyArrayItemRangeChanged(0, activity.list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(PosterHolder.create(parent).itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        HistoryItem historyItem = (HistoryItem) item;
        new PosterHolder(holder.view).bind(historyItem.getVodName(), historyItem.getVodPic(), editing ? "删除" : null);
        holder.view.setOnClickListener(new MultiActionClickListener(this, historyItem, 13));
        holder.view.setOnLongClickListener(this);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
        holder.view.setOnLongClickListener(null);
    }

    @Override
    public boolean onLongClick(View view) {
        setEditing(true);
        return true;
    }
}
