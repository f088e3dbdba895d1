/*
 * Dispatches clicks for a second group of screens by the integer kind fixed at construction,
 * casting host and item to the types that kind expects. Branches close the crashed app or open a
 * page behind login. Others save or delete history and search entries, start a membership
 * purchase, or pass episode, channel, source, program and text picks to their activity. Most
 * branches reach their screen through the host's owner field; the three episode adapters call
 * their own listener or callback instead. Kinds 0 to 13 have their own branches, and every other
 * value falls to the text item branch.
 */
package app.listener;

import adapter.HistoryAdapter;
import adapter.ItemAdapter;
import adapter.OrderAdapter;
import adapter.SimpleAdapter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import bean.ChannelItem;
import bean.Entry;
import bean.EpisodeItem;
import bean.HistoryItem;
import bean.LiveEpg;
import bean.OrderRecord;
import bean.PlayItem;
import bean.User;
import bean.VideoSource;

import callback.HistoryCallback;
import callback.PlayerHost;
import app.ui.listener.VipLoginCallback;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.activity.CollectActivity;
import com.zennovio.android.tv.ui.activity.HistoryActivity;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.LiveActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;
import com.zennovio.android.tv.ui.activity.VipActivity;
import com.zennovio.android.tv.ui.activity.WebActivity;

import config.AppSettings;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import app.pay.LoginDialog;
import app.pay.DialogHolder;
import app.pay.PayChannelCallback;
import app.pay.PayCheckCallback;
import app.pay.PaymentModel;
import dialog.SearchItemDialog;
import app.pay.ShopDialog;
import dialog.ConfigHistoryDialog;

import episodes.EpisodeAdapter;
import episode.EpisodeGridAdapter;
import episode.EpisodeListAdapter;

import java.util.HashMap;
import java.util.Objects;

import network.PostRequest;

import config.ConfigStore;

import presenter.EpgHolder;
import presenter.HomeHolder;
import presenter.LiveHolder;
import presenter.PlayItemHolder;
import presenter.TextItemHolder;
import presenter.VideoHolder;

import request.Request;

import search.SearchItem;

import utils.HttpUtils;
import utils.ToastUtils;
import util.UrlBuilder;
import utils.UserManager;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int kind;
    /**
     * The adapter, holder or activity that created the listener; cast per branch.
     */
    public final Object host;
    /**
     * The data behind the clicked row: an entry, episode, order, channel or plain string,
     * depending on kind.
     */
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) host;
                CaocConfig crashInfo = (CaocConfig) item;
                Objects.requireNonNull(defaultErrorActivity);
                // Kind 0 lets the configured event listener react before the app closes.
                CustomActivityOnCrash.EventListener listener = crashInfo.getEventListener();
                if (listener != null) {
                    // Any Throwable from the listener is logged and swallowed so the close still
                    // goes ahead.
                    try {
                        listener.onCloseAppFromErrorActivity();
                    } catch (Throwable th) {
                        Log.e("CustomActivityOnCrash", "An unknown error occurred while invoking the event listener's onCloseAppFromErrorActivity. Please check your implementation.", th);
                    }
                }
                // The crash screen is finished before its process is killed.
                defaultErrorActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 1:
                VipActivity activity = (VipActivity) host;
                String str = (String) item;
                Objects.requireNonNull(activity);
                // Kind 1: without a logged-in user, the item string goes to the login dialog; a
                // logged-in user goes straight to the web page.
                if (!UserManager.isLoggedIn()) {
                    LoginDialog loginDialog = new LoginDialog(activity, new VipLoginCallback(activity));
                    loginDialog.prepare(str, true);
                    loginDialog.show();
                    return;
                }
                WebActivity.start(activity, "https://www.baidu.com");
                return;
            case 2:
                ItemAdapter itemAdapter = (ItemAdapter) host;
                Entry entry = (Entry) item;
                ConfigHistoryDialog historyDialog = (ConfigHistoryDialog) itemAdapter.owner;
                // Kind 2 saves the tapped config entry through the dialog's repository, then
                // closes the dialog.
                historyDialog.repository.save(entry);
                historyDialog.dialog.dismiss();
                return;
            case 3:
                SimpleAdapter simpleAdapter = (SimpleAdapter) host;
                SearchItem searchItem = (SearchItem) item;
                SearchItemDialog searchItemDialog = (SearchItemDialog) simpleAdapter.owner;
                // Kind 3 adds the tapped search item through its dialog's repository, then closes
                // that dialog.
                searchItemDialog.repository.add(searchItem);
                searchItemDialog.dialog.dismiss();
                return;
            case 4:
                HistoryAdapter historyAdapter = (HistoryAdapter) host;
                HistoryItem historyItem = (HistoryItem) item;
                // Kind 4 follows the same flow as the keep list: edit mode deletes the row, and
                // otherwise the item opens.
                if (historyAdapter.editing) {
                    HistoryActivity historyActivity = (HistoryActivity) historyAdapter.owner;
                    HistoryAdapter activityAdapter = historyActivity.adapter;
                    historyItem.release();
                    // -1 means the item is not listed, so no row is removed or notified.
                    int indexOf = activityAdapter.items.indexOf(historyItem);
                    if (indexOf != -1) {
                        activityAdapter.items.remove(indexOf);
                        activityAdapter.notifyItemRemoved(indexOf);
                    }
                    if (historyActivity.adapter.getItemCount() == 0) {
                        historyActivity.adapter.setEditing(false);
                        return;
                    }
                    return;
                }
                HistoryActivity historyActivity2 = (HistoryActivity) historyAdapter.owner;
                Objects.requireNonNull(historyActivity2);
                // The stored config entry for the item's type id decides the path. With no entry,
                // the title is searched by name. With another config, that config is loaded first
                // and HistoryCallback continues. With the current config, the video plays
                // directly.
                Entry historyEntry = AppDatabase.get().getEntryDao().findById(historyItem.getTypeId());
                if (historyEntry == null) {
                    CollectActivity.start(historyActivity2, historyItem.getVodName(), false);
                    return;
                } else if (historyItem.getTypeId() != AppSettings.getCurrentId()) {
                    AppSettings.load(historyEntry, new HistoryCallback(historyActivity2, historyItem));
                    return;
                } else {
                    VideoActivity.start(historyActivity2, historyItem.getSiteKey(), historyItem.getVodId(), historyItem.getVodName(), historyItem.getVodPic());
                    return;
                }
            case 5:
                OrderAdapter shopAdapter = (OrderAdapter) host;
                OrderRecord orderRecord = (OrderRecord) item;
                DialogHolder membershipListener = (DialogHolder) shopAdapter.owner;
                Objects.requireNonNull(membershipListener);
                Log.d("OpenMembershipDialog", "onItemClick: " + orderRecord.state);
                ShopDialog shopDialog = membershipListener.dialog;
                // Kind 5: the record's state becomes the dialog's group id, which the upgrade
                // request sends.
                shopDialog.groupId = orderRecord.state;
                String str3 = orderRecord.title;
                double d = orderRecord.amount;
                User account = shopDialog.account;
                // Without an account or its info, the tap does nothing.
                if (account != null && account.getInfo() != null) {
                    // The balance string is parsed and the price subtracted; for example, balance
                    // 30 and price 50 give -20. A balance that is not a number throws
                    // NumberFormatException.
                    double parseDouble = Double.parseDouble(membershipListener.dialog.account.getInfo().getBalance()) - d;
                    // The test is strictly positive, so a balance exactly equal to the price still
                    // goes to online payment.
                    if (parseDouble > 0.0d) {
                        // Balance covers the price: upgrade directly
                        HashMap<String, String> hashMap = new HashMap<>();
                        ShopDialog shopDialog2 = membershipListener.dialog;
                        String token = shopDialog2.token;
                        int groupId = shopDialog2.groupId;
                        // Only the group id header and the token parameter are sent, and
                        // PayCheckCallback handles the reply.
                        PayCheckCallback payCheckCallback = new PayCheckCallback(membershipListener);
                        hashMap.put("groupId", String.valueOf(groupId));
                        Request postRequest = new PostRequest<>(UrlBuilder.build("api/group/upgradeGroup"));
                        postRequest.tag = "api/group/upgradeGroup";
                        postRequest.addParam("token", token);
                        postRequest.setHeaders(hashMap);
                        postRequest.execute(new HttpUtils.ApiCallback("api/group/upgradeGroup", payCheckCallback));
                        return;
                    }
                    // The amount due online is the shortfall, 20 in the example above.
                    double d2 = Math.abs(parseDouble);
                    String stringDef = ConfigStore.get("pay_type_list", "");
                    // An empty configured list of pay types shows an error and stops here.
                    if (TextUtils.isEmpty(stringDef)) {
                        ToastUtils.showError("\u6682\u4e0d\u652f\u6301\u5728\u7ebf\u8d2d\u4e70\u5957\u9910\uff01\u8bf7\u8054\u7cfb\u5ba2\u670d\u5f00\u901a");
                        return;
                    }
                    String str5 = null;
                    // Each option label is set only when its keyword appears in the configured
                    // list; an option whose keyword is absent stays null when passed to
                    // PaymentModel.
                    String str6 = stringDef.contains("wechat") ? "\u5fae\u4fe1" : null;
                    if (stringDef.contains("alipay")) {
                        str5 = "\u652f\u4ed8\u5b9d";
                    }
                    // The new payment dialog is stored on the shop dialog before it is shown.
                    shopDialog.payListener = new PaymentModel(shopDialog.context, str6, str5, new PayChannelCallback(membershipListener, d2, str3));
                    shopDialog.payListener.show();
                    return;
                }
                return;
            case 6:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) host;
                EpisodeItem episodeItem = (EpisodeItem) item;
                // Kinds 6 to 8 hand the episode to the adapter's own listener or callback rather
                // than to an owner.
                episodeAdapter.listener.onSelect(episodeItem);
                return;
            case 7:
                EpisodeGridAdapter episodeGridAdapter = (EpisodeGridAdapter) host;
                EpisodeItem episodeItem2 = (EpisodeItem) item;
                episodeGridAdapter.callback.onSelect(episodeItem2);
                return;
            case 8:
                EpisodeListAdapter episodeListAdapter = (EpisodeListAdapter) host;
                EpisodeItem episodeItem3 = (EpisodeItem) item;
                episodeListAdapter.callback.onSelect(episodeItem3);
                return;
            case 9:
                LiveHolder liveHolder = (LiveHolder) host;
                ChannelItem channelItem = (ChannelItem) item;
                ((LiveActivity) liveHolder.owner).onChannelSelected(channelItem);
                return;
            case 10:
                VideoHolder videoHolder = (VideoHolder) host;
                VideoSource videoSource = (VideoSource) item;
                // Kinds 10, 11 and the default branch reach the video screen through the owner's
                // PlayerHost.
                VideoActivity target = ((PlayerHost) videoHolder.owner).activity;
                target.onVideoSourceClick(videoSource);
                return;
            case 11:
                PlayItemHolder playItemHolder = (PlayItemHolder) host;
                PlayItem playItem = (PlayItem) item;
                VideoActivity target2 = ((PlayerHost) playItemHolder.owner).activity;
                target2.onPlayItemClick(playItem);
                return;
            case 12:
                EpgHolder epgHolder = (EpgHolder) host;
                LiveEpg liveEpg = (LiveEpg) item;
                ((LiveActivity) epgHolder.owner).onEpgClick(liveEpg);
                return;
            case 13:
                HomeHolder homeHolder = (HomeHolder) host;
                HistoryItem historyItem2 = (HistoryItem) item;
                // Kind 13 handles the home screen's history row; in edit mode the item is taken
                // out of the home list.
                if (homeHolder.editing) {
                    HomeActivity homeActivity = (HomeActivity) homeHolder.owner;
                    ArrayObjectAdapter historyList = homeActivity.list;
                    historyItem2.release();
                    historyList.remove(historyItem2);
                    // Once the list is empty, one item at the history row's position is removed
                    // from the grid and edit mode ends.
                    if (homeActivity.list.size() <= 0) {
                        homeActivity.grid.removeItems(homeActivity.getHistoryRow(), 1);
                        homeActivity.state.editing = false;
                        return;
                    }
                    return;
                }
                HomeActivity activity2 = (HomeActivity) homeHolder.owner;
                Objects.requireNonNull(activity2);
                // Unlike kind 4, this opens the video without checking which config entry the item
                // came from.
                VideoActivity.start(activity2, historyItem2.getSiteKey(), historyItem2.getVodId(), historyItem2.getVodName(), historyItem2.getVodPic());
                return;
            default:
                TextItemHolder textItemHolder = (TextItemHolder) host;
                String str7 = (String) item;
                VideoActivity target3 = ((PlayerHost) textItemHolder.owner).activity;
                // Any kind above 13 lands here; the string is passed with false as the second
                // argument.
                target3.onTextItemClick(str7, false);
                return;
        }
    }

    /**
     * Arguments come as host, item, kind, which differs from the field order.
     */
    public MultiActionClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.host = obj;
        this.item = obj2;
    }
}
