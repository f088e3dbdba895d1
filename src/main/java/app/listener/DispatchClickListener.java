/*
 * Routes a click from a list row, dialog or screen to one of eleven handlers, chosen by the
 * integer kind given at construction. Each branch casts host and item to the types that kind
 * expects. It reaches the owning activity, dialog or fragment through the host's owner field, then
 * edits a list, flips a setting or starts another screen. Whoever builds the listener must pair
 * kind with matching host and item types, because a mismatch only fails with a ClassCastException
 * when the view is clicked.
 */
package app.listener;

import adapter.ChannelDialogHolder;
import adapter.ChannelHolder;
import adapter.ItemAdapter;
import adapter.KeepAdapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;

import bean.Entry;
import bean.EpisodeItem;
import bean.FilterItem;
import bean.HomeItem;
import bean.KeepItem;
import bean.OptionItem;
import bean.SourceItem;
import bean.UrlPair;
import bean.FilterResult;
import bean.VodItem;

import binding.FilterBinding;

import callback.EpisodeCallback;
import callback.ImageTarget;
import callback.PlayerHost;
import callback.KeepCallback;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.activity.CollectActivity;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.KeepActivity;
import com.zennovio.android.tv.ui.activity.LiveActivity;
import com.zennovio.android.tv.ui.activity.PushActivity;
import com.zennovio.android.tv.ui.activity.SearchActivity;
import com.zennovio.android.tv.ui.activity.SettingActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;
import com.zennovio.android.tv.ui.activity.VodActivity;

import config.AppSettings;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import app.pay.LiveDialog;
import dialog.ConfigHistoryDialog;

import fragment.TypeFragment;

import java.util.Objects;

import presenter.EpisodePresenter;
import presenter.FilterHolder;
import presenter.HomeEventSource;
import presenter.SourceHolder;
import presenter.TrackHolder;
import presenter.TypePresenter;

import syctv.zennovio.cn.top.R;

import utils.ToastUtils;
import util.UrlBuilder;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; it is final, so one instance always performs the same action.
     */
    public final int kind;
    /**
     * The adapter, holder, presenter or crash screen that created the listener; most branches
     * reach their screen through its owner field.
     */
    public final Object host;
    /**
     * The data behind the clicked row, such as an entry, episode or filter pair, cast per branch.
     */
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0: host is the crash screen and item its crash configuration, both handed
                // to the crash library's restart.
                DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) host;
                CaocConfig crashInfo = (CaocConfig) item;
                // Throws a NullPointerException before the restart if no activity was passed.
                Objects.requireNonNull(defaultErrorActivity);
                CustomActivityOnCrash.restartApplication(defaultErrorActivity, crashInfo);
                return;
            case 1:
                ItemAdapter itemAdapter = (ItemAdapter) host;
                Entry entry = (Entry) item;
                // Kind 1 deletes a saved config entry; the list edited is the one held by the
                // history dialog, not the host adapter itself.
                ConfigHistoryDialog historyDialog = (ConfigHistoryDialog) itemAdapter.owner;
                ItemAdapter itemAdapter2 = historyDialog.adapter;
                Objects.requireNonNull(itemAdapter2);
                entry.release();
                itemAdapter2.items.remove(entry);
                // Redraws every row because the removed position is not tracked here.
                itemAdapter2.notifyDataSetChanged();
                // Closes the dialog once its last entry is gone, so an empty history dialog is
                // never left open.
                if (itemAdapter2.getItemCount() == 0) {
                    historyDialog.dialog.dismiss();
                    return;
                }
                return;
            case 2:
                ChannelHolder channelHolder = (ChannelHolder) host;
                VodItem vodItem = (VodItem) item;
                ImageTarget callback = (ImageTarget) channelHolder.owner;
                Objects.requireNonNull(callback);
                // Kind 2: when the site setting for the item's key prefers collecting, only the
                // name goes to CollectActivity; otherwise key, id, name and picture open
                // VideoActivity, both from the app-wide current activity.
                if (AppSettings.Holder.INSTANCE.find(vodItem.getKey()).prefersCollect()) {
                    CollectActivity.start(App.instance.activity, vodItem.getName(), false);
                    return;
                } else {
                    VideoActivity.start(App.instance.activity, vodItem.getKey(), vodItem.getVodId(), vodItem.getName(), vodItem.getPic());
                    return;
                }
            case 3:
                KeepAdapter keepAdapter = (KeepAdapter) host;
                KeepItem keepItem = (KeepItem) item;
                // Kind 3: in edit mode a tap deletes the kept item; otherwise it opens it.
                if (keepAdapter.editing) {
                    KeepActivity keepActivity = (KeepActivity) keepAdapter.owner;
                    KeepAdapter keepActivityAdapter = keepActivity.adapter;
                    keepItem.release();
                    // The position lets notifyItemRemoved update just that row; -1 means the item
                    // is not listed, and the list is left as it was.
                    int indexOf = keepActivityAdapter.items.indexOf(keepItem);
                    if (indexOf != -1) {
                        keepActivityAdapter.items.remove(indexOf);
                        keepActivityAdapter.notifyItemRemoved(indexOf);
                    }
                    // Edit mode is switched off once the list is empty.
                    if (keepActivity.adapter.getItemCount() == 0) {
                        keepActivity.adapter.setEditing(false);
                        return;
                    }
                    return;
                }
                KeepActivity keepActivity2 = (KeepActivity) keepAdapter.owner;
                Objects.requireNonNull(keepActivity2);
                Log.d("TAG", "getSiteKey: " + keepItem.getSiteKey());
                Log.d("TAG", "getVodId: " + keepItem.getVodId());
                Log.d("TAG", "getVodName: " + keepItem.getVodName());
                Log.d("TAG", "getVodPic: " + keepItem.getVodPic());
                // The item's type id names the stored config entry it came from. No such entry
                // searches by name. A different entry from the current one is loaded first, and
                // KeepCallback continues. The current entry plays directly. Example: type id 4
                // while the current id is 2 loads entry 4 before playing.
                Entry keepEntry = AppDatabase.get().getEntryDao().findById(keepItem.getTypeId());
                if (keepEntry == null) {
                    CollectActivity.start(keepActivity2, keepItem.getVodName(), false);
                    return;
                } else if (keepItem.getTypeId() != AppSettings.getCurrentId()) {
                    AppSettings.load(keepEntry, new KeepCallback(keepActivity2, keepItem));
                    return;
                } else {
                    VideoActivity.start(keepActivity2, keepItem.getSiteKey(), keepItem.getVodId(), keepItem.getVodName(), keepItem.getVodPic());
                    return;
                }
            case 4:
                ChannelDialogHolder channelDialogHolder = (ChannelDialogHolder) host;
                OptionItem optionItem = (OptionItem) item;
                LiveDialog liveDialog = (LiveDialog) channelDialogHolder.owner;
                // Kind 4 removes the chosen option through the dialog's activity, then closes the
                // dialog.
                liveDialog.activity.remove(optionItem);
                liveDialog.dialog.dismiss();
                return;
            case 5:
                TrackHolder trackHolder = (TrackHolder) host;
                TrackHolder.ItemHolder itemHolder = (TrackHolder.ItemHolder) item;
                TrackHolder.Listener listener = trackHolder.owner;
                TextView textView = itemHolder.view.label;
                VideoActivity videoActivity = (VideoActivity) listener;
                // Kind 5 flips the flag first, so the label and the toast both show the state
                // after the flip.
                videoActivity.settings.setFlag(!videoActivity.settings.getFlag());
                textView.setText(videoActivity.settings.getTitle());
                ToastUtils.show(videoActivity.settings.getMessage());
                return;
            case 6:
                FilterHolder filterHolder = (FilterHolder) host;
                UrlPair urlPair = (UrlPair) item;
                FilterHolder.Listener filterListener = filterHolder.owner;
                // The holder's key names the filter group and becomes the key in the fragment's
                // selections map.
                String str = filterHolder.key;
                FilterBinding filterBinding = (FilterBinding) filterListener;
                TypeFragment vodFragment = (TypeFragment) filterBinding.fragment;
                ArrayObjectAdapter filterAdapter = (ArrayObjectAdapter) filterBinding.adapter;
                Objects.requireNonNull(vodFragment);
                // Select the clicked value; clicking the selected one again clears it
                for (int index = 0; index < filterAdapter.size(); index++) {
                    UrlPair pair = (UrlPair) filterAdapter.get(index);
                    Objects.requireNonNull(pair);
                    // Worked case: pairs A, B, C with B selected; clicking A leaves only A
                    // selected, and clicking B again leaves none selected.
                    boolean equals = urlPair.equals(pair);
                    if (pair.selected && equals) {
                        equals = false;
                    }
                    pair.selected = equals;
                }
                // Notifies the whole range because any row's selected flag may have changed.
                filterAdapter.notifyArrayItemRangeChanged(0, filterAdapter.size());
                // Reads the clicked object's own flag, which the loop only updated if that object
                // is itself one of the adapter's items.
                if (urlPair.selected) {
                    vodFragment.selections.put(str, urlPair.value());
                } else {
                    vodFragment.selections.remove(str);
                }
                // Runs after the selections map holds the new value, so the reload sees it.
                vodFragment.refresh();
                return;
            case 7:
                HomeEventSource homeEventSource = (HomeEventSource) host;
                HomeItem homeItem = (HomeItem) item;
                HomeActivity homeActivity = (HomeActivity) homeEventSource.owner;
                Objects.requireNonNull(homeActivity);
                // Kind 7 tells menu entries apart by the string resource id stored in type; an id
                // matching none of the six does nothing.
                int typeRes = homeItem.type;
                if (typeRes == R.string.home_keep) {
                    homeActivity.startActivity(new Intent(homeActivity, KeepActivity.class));
                    return;
                } else if (typeRes == R.string.home_live) {
                    LiveActivity.start(homeActivity);
                    return;
                } else if (typeRes == R.string.home_push) {
                    PushActivity.start(homeActivity);
                    return;
                } else if (typeRes == R.string.home_search) {
                    SearchActivity.start(homeActivity);
                    return;
                } else if (typeRes == R.string.home_setting) {
                    homeActivity.startActivity(new Intent(homeActivity, SettingActivity.class));
                    return;
                } else if (typeRes == R.string.home_vod) {
                    FilterResult vodFilters = homeActivity.vodFilters;
                    // The home activity's shared filter object is reset before being handed over,
                    // so VodActivity receives it in that reset state.
                    vodFilters.reset();
                    VodActivity.start(homeActivity, vodFilters);
                    return;
                } else {
                    return;
                }
            case 8:
                SourceHolder sourceHolder = (SourceHolder) host;
                SourceItem sourceItem = (SourceItem) item;
                // Kind 8 forwards the chosen source to the video screen held by the owner's
                // PlayerHost.
                VideoActivity target = ((PlayerHost) sourceHolder.owner).activity;
                target.onSourceClick(sourceItem);
                return;
            case 9:
                EpisodePresenter episodePresenter = (EpisodePresenter) host;
                EpisodeItem episodeItem = (EpisodeItem) item;
                VideoActivity target2 = ((EpisodeCallback) episodePresenter.owner).activity;
                // Kind 9 clears autoSwitch before onEpisodeClick runs, so the flag is already off
                // while the user's pick is handled.
                target2.autoSwitch = false;
                target2.onEpisodeClick(episodeItem);
                return;
            default:
                // Every kind not matched above ends here and toggles the clicked folder on the vod
                // screen.
                TypePresenter vodHolder = (TypePresenter) host;
                FilterItem folderItem = (FilterItem) item;
                ((VodActivity) vodHolder.owner).toggleFolder(folderItem);
                return;
        }
    }

    /**
     * Arguments come as host, item, kind, which differs from the field order.
     */
    public DispatchClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.host = obj;
        this.item = obj2;
    }
}
