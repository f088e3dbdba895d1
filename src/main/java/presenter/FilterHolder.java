package presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.listener.DispatchClickListener;

import bean.UrlPair;

import syctv.zennovio.cn.top.R;

/**
 * The values of one filter (key) of a category page; the chosen one is shown activated. A click
 * chooses a value, or clears it when it was chosen.
 */
public class FilterHolder extends Presenter {

    public final String key;
    public Listener owner;

    public FilterHolder(String key) {
        this.key = key;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        UrlPair pair = (UrlPair) item;
        ((TextView) holder.view).setText(pair.name);
        holder.view.setActivated(pair.selected);
        holder.view.setOnClickListener(new DispatchClickListener(this, pair, 6));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }

    public interface Listener {
    }
}
