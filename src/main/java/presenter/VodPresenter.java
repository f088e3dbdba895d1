package presenter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.Presenter;

import adapter.PosterHolder;

import bean.VodItem;

import com.zennovio.android.tv.ui.activity.CollectActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;

import config.AppSettings;

import fragment.TypeFragment;

/**
 * A video card of a category page or a search; owner is the page's fragment. A click on a folder
 * of a category page opens the folder, else the video opens (or, for a site that prefers it, a
 * search for its name).
 */
public class VodPresenter extends Presenter {

    public final Fragment owner;

    public VodPresenter(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(PosterHolder.create(parent).itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        VodItem vod = (VodItem) item;
        new PosterHolder(holder.view).bind(vod.getName(), vod.getPic(), vod.getExtra());
        holder.view.setOnClickListener(view -> onClick(vod));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }

    private void onClick(VodItem vod) {
        Activity activity = owner.requireActivity();
        if (vod.isFolder() && owner instanceof TypeFragment) ((TypeFragment) owner).openFolder(vod);
        else if (AppSettings.Holder.INSTANCE.find(vod.getKey()).prefersCollect()) CollectActivity.start(activity, vod.getName(), false);
        else VideoActivity.start(activity, vod.getKey(), vod.getVodId(), vod.getName(), vod.getPic());
    }
}
