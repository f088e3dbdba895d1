/*
 * Shows one text cell per episode in a grid. Each cell's click listener carries the dispatch kind
 * from getKind(), so a subclass changes how a click is handled just by overriding that number
 * while reusing the binding. The callback is kept for the click listener to reach through this
 * adapter.
 */
package episode;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.MultiActionClickListener;

import bean.EpisodeItem;

import databinding.ItemTextBinding;

import episodes.EpisodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Episodes laid out in a grid; a click hands the episode to callback (MultiActionClickListener
 * kind 7).
 */
public class EpisodeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not called from this class; MultiActionClickListener gets the adapter and can reach it from
     * there.
     */
    public final EpisodeAdapter.Listener callback;
    public final List<EpisodeItem> items = new ArrayList<>();

    public EpisodeGridAdapter(EpisodeAdapter.Listener callback) {
        this.callback = callback;
    }

    /** The MultiActionClickListener kind of a click. */
    protected int getKind() {
        return 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the inflated text view.
        return new RecyclerView.ViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getName());
        // A new listener is made on every bind, so a recycled cell always carries the episode now
        // at its position and never a stale one.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, item, getKind()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
