package presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.listener.DispatchClickListener;

import bean.HomeItem;

import syctv.zennovio.cn.top.R;

/**
 * The home screen's tiles; owner is the HomeActivity. A click opens what the tile's type names.
 */
public class HomeEventSource extends Presenter {

    public final Object owner;

    public HomeEventSource(Object owner) {
        this.owner = owner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        HomeItem homeItem = (HomeItem) item;
        ((TextView) holder.view).setText(homeItem.type);
        holder.view.setOnClickListener(new DispatchClickListener(this, homeItem, 7));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }
}
