package presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import databinding.ItemTextBinding;

/**
 * A one-line row of the player and live lists: each subclass gives an item's text and what a click
 * on it runs.
 */
public abstract class TextPresenter extends Presenter {

    public abstract String getText(Object item);

    public abstract View.OnClickListener getClick(Object item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent).getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        ((TextView) holder.view).setText(getText(item));
        holder.view.setOnClickListener(getClick(item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }
}
