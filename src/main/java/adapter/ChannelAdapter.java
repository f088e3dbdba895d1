package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bean.Channel;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's row of channels. A click opens the channel's video through the Listener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<PosterHolder> {

    public final Listener listener;
    public final List<Channel> items = new ArrayList<>();

    public ChannelAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PosterHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {
        Channel item = items.get(position);
        holder.bind(item.getTitle(), item.getPic(), item.getRemark());
        holder.itemView.setOnClickListener(view -> listener.onItemClick(item));
    }

    public interface Listener {

        /** Opens the channel's video (its key is the site, its id the video). */
        default void onItemClick(Channel item) {
            VideoActivity.start(App.instance.activity, item.getKey(), item.getId(), item.getTitle(), item.getPic());
        }
    }
}
