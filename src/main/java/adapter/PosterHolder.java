/*
 * Holds the three views of one item_poster card and fills them in bind, which ChannelAdapter and
 * HistoryAdapter call on every bind. create inflates the card without attaching it to the parent.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syctv.zennovio.cn.top.R;

import utils.ImageLoader;

/**
 * A video card of item_poster: its picture, its name and a remark under it.
 */
public class PosterHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView name;
    public final TextView remark;

    public PosterHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        name = view.findViewById(R.id.name);
        remark = view.findViewById(R.id.remark);
    }

    public static PosterHolder create(ViewGroup parent) {
        return new PosterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster, parent, false));
    }

    public void bind(String name, String pic, String remark) {
        this.name.setText(name);
        this.remark.setText(remark);
        // A null or empty remark hides the view with GONE, freeing its space, so a recycled card
        // shows no stale remark.
        this.remark.setVisibility(remark == null || remark.isEmpty() ? View.GONE : View.VISIBLE);
        ImageLoader.load(name, pic, image);
    }
}
