package presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.listener.DispatchClickListener;

import com.zennovio.android.tv.ui.activity.HomeActivity;

import dialog.ConfigHistoryDialog;

import bean.HomeItem;

import syctv.zennovio.cn.top.R;

/**
 * The home screen's tiles; owner is the HomeActivity. A click opens what the tile's type names;
 * a long press on the VOD tile opens the config history.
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
        // A long press on the VOD tile lists the site configs used before.
        holder.view.setOnLongClickListener(homeItem.type != R.string.home_vod ? null : view -> {
            new ConfigHistoryDialog((HomeActivity) owner, (HomeActivity) owner, 0).show();
            return true;
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }
}
