package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.pay.PassDialog;
import app.pay.PlayerHolder;
import app.pay.ProxyDialog;
import app.pay.SelectClickListener;
import app.pay.SettingsPanel;
import app.pay.SiteClickListener;
import app.pay.SliderDialog;
import app.pay.SliderListener;
import app.pay.TrackDialog;
import app.tv.listeners.ActionClickListener;
import app.tv.listeners.EpisodeClickListener;
import app.tv.listeners.MenuClickListener;

import base.BaseActivity;

import bean.EpisodeItem;
import bean.HistoryItem;
import bean.KeepItem;
import bean.MultiUrl;
import bean.OptionState;
import bean.PlayItem;
import bean.Result;
import bean.Source;
import bean.SourceItem;
import bean.VideoInfo;
import bean.VideoSource;
import bean.UrlPair;
import bean.VodItem;

import adapter.ChannelHolder;

import callback.EpisodeCallback;
import callback.ImageTarget;
import callback.PlayerHost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.db.AppDatabase;

import config.AppSettings;

import control.ControlHandler;

import databinding.VideoBinding;

import episode.EpisodeGridAdapter;
import episode.EpisodeListAdapter;

import episodes.EpisodeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.SiteViewModel;

import notice.Notify;

import org.greenrobot.eventbus.EventBus;

import player.PlayerManager;

import prefs.Prefs;

import presenter.EpisodePresenter;
import presenter.PlayItemHolder;
import presenter.SourceHolder;
import presenter.TextItemHolder;
import presenter.TrackHolder;
import presenter.VideoHolder;

import server.Server;

import setting.PlayerSettings;

import syctv.zennovio.cn.top.R;

import ui.DialogCallback;
import ui.ProxyHost;

import utils.DimenUtils;
import utils.QrCodeGenerator;

/**
 * The player screen: plays one video with ExoPlayer under the danmaku layer. The control bar shows
 * its play sources and episodes, and a panel (SettingsPanel) with the parsers, the name and the
 * sites to look for it on, or all episodes.
 */
public class VideoActivity extends BaseActivity implements TrackHolder.Listener, SettingsPanel, SliderDialog.Listener, ProxyHost, DialogCallback {

    /** The on/off setting that the option row flips: repeating the video. */
    public final class Settings {
        private boolean flag;

        public void setFlag(boolean flag) {
            this.flag = flag;
            playerManager.exoPlayer.setRepeatMode(flag ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }

        public boolean getFlag() {
            return flag;
        }

        public String getTitle() {
            return getString(flag ? R.string.video_loop_on : R.string.video_loop_off);
        }

        public String getMessage() {
            return getString(flag ? R.string.video_loop_on_message : R.string.video_loop_off_message);
        }
    }

    public VideoBinding binding;
    public PlayerManager playerManager;
    public final Settings settings = new Settings();
    /** Whether the danmaku layer shows. */
    public final OptionState displayOption = new OptionState(true);
    public boolean autoSwitch = true;
    public String playKey;
    private HistoryItem history;
    public EpisodeAdapter episodeAdapter;
    private EpisodeCallback callback;
    private final PlayerHost host = new PlayerHost(this);
    /** The play sources of the video. */
    public final ArrayObjectAdapter flagAdapter = new ArrayObjectAdapter(new VideoHolder(host));
    /**
     * The open option of the panel: the parsers (1); the name, the sites and the videos found on
     * them (2); or the episodes (3).
     */
    public ArrayObjectAdapter panelAdapter;
    /** The videos that the last search found. */
    public final List<VodItem> found = new ArrayList<>();

    public static void start(Activity activity, String key, String id, String name, String pic) {
        start(activity, key, id, name, pic, null, false, false, false);
    }

    /** key is the site's, "push_agent" for a pushed link whose id is the link itself. */
    public static void start(Activity activity, String key, String id, String name, String pic, String mark, boolean collect, boolean cast, boolean change) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("pic", pic);
        intent.putExtra("mark", mark);
        intent.putExtra("collect", collect);
        intent.putExtra("cast", cast);
        intent.putExtra("change", change);
        activity.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        return binding = VideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        playerManager = new PlayerManager(this);
        playerManager.attach(binding.video);
        callback = new EpisodeCallback(this);
        episodeAdapter = new EpisodeAdapter(callback);
        binding.episode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.episode.setAdapter(episodeAdapter);
        binding.flag.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.flag.setAdapter(new ItemBridgeAdapter(flagAdapter));
        panelAdapter = new ArrayObjectAdapter(new ClassPresenterSelector().addClassPresenter(PlayItem.class, new PlayItemHolder(host))
                .addClassPresenter(String.class, new TextItemHolder(host)).addClassPresenter(SourceItem.class, new SourceHolder(host))
                .addClassPresenter(EpisodeItem.class, new EpisodePresenter(callback)).addClassPresenter(VodItem.class, new ChannelHolder(new ImageTarget())));
        binding.track.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.track.setAdapter(new TrackHolder(this, new ArrayList<>(Collections.singletonList(settings.getTitle()))));
        refresh();
        refreshControls(false);
    }

    @Override
    public void initEvent() {
        binding.display.setOnClickListener(new MenuClickListener(new ControlHandler(this), 16));
        binding.subtitle.setOnClickListener(v -> new TrackDialog(this).show(getSupportFragmentManager(), null));
        binding.parse.setOnClickListener(new SelectClickListener(this, 0));
        binding.change.setOnClickListener(new SiteClickListener(this, 1));
        binding.all.setOnClickListener(new SelectClickListener(this, 1));
        binding.mode.setOnClickListener(new SiteClickListener(this, 0));
        binding.keyword.setOnClickListener(v -> {
            PassDialog dialog = new PassDialog();
            dialog.presenter = this;
            dialog.show(getSupportFragmentManager(), null);
        });
        binding.proxy.setOnClickListener(v -> openProxy());
        binding.keep.setOnClickListener(v -> KeepItem.create(AppSettings.getCurrentId(), history.siteKey, history.vodId, history.vodName, history.vodPic).save());
    }

    /**
     * Opens the video id of the site key with its history row: its play source from the site's
     * detail, or for "push_agent" the link id as the only episode.
     */
    @Override
    public void initData() {
        String key = playKey = getIntent().getStringExtra("key"), id = getIntent().getStringExtra("id");
        binding.title.setText(getIntent().getStringExtra("name"));
        history = HistoryItem.create(AppSettings.getCurrentId(), key, id, getIntent().getStringExtra("name"), getIntent().getStringExtra("pic"));
        List<HistoryItem> saved = AppDatabase.get().getHistoryDao().findAll(history.cid);
        if (saved.contains(history)) history = saved.get(saved.indexOf(history));
        app.pay.ShopDialog.check(this, () -> load(key, id));
    }

    /** Loads the video's play source once the user may watch. */
    private void load(String key, String id) {
        if ("push_agent".equals(key)) {
            MultiUrl urls = new MultiUrl();
            urls.getValues().add(new UrlPair(history.vodName, id));
            addSource(getString(R.string.home_push), urls);
            return;
        }
        SiteViewModel model = new SiteViewModel();
        model.result.observe(this, result -> addSource(result.source.getName(), result.getList().isEmpty() ? new MultiUrl() : result.getList().get(0).getPlayUrl()));
        model.detailContent(key, id);
    }

    private void addSource(String name, MultiUrl urls) {
        VideoSource source = new VideoSource(name, urls);
        flagAdapter.add(source);
        onVideoSourceClick(source);
    }

    /** Shows the source's episodes and plays the first. */
    public void onVideoSourceClick(VideoSource source) {
        episodeAdapter.items.clear();
        for (UrlPair pair : source.urls.getValues()) episodeAdapter.items.add(new EpisodeItem(pair.name, pair.value()));
        episodeAdapter.videoInfo = new VideoInfo(history.vodName, source.urls);
        episodeAdapter.notifyDataSetChanged();
        if (episodeAdapter.items.isEmpty()) Notify.show("\u6ca1\u6709\u53ef\u64ad\u653e\u7684\u5267\u96c6");
        else onEpisodeClick(episodeAdapter.items.get(0));
    }

    /** Plays the episode from the saved position, and writes the history row. */
    public void onEpisodeClick(EpisodeItem item) {
        new EpisodeClickListener(episodeAdapter, episodeAdapter.items.indexOf(item), 1).onClick(binding.episode);
        history.save();
    }

    /** Looks for the video on the site picked in the change panel. */
    public void onSourceClick(SourceItem item) {
        search(Collections.singletonList(AppSettings.Holder.INSTANCE.find(item.key)), history.vodName);
    }

    /** Plays the episode again through the parser picked. */
    public void onPlayItemClick(PlayItem item) {
        AppSettings.Holder.INSTANCE.parse = item;
        onEpisodeClick(episodeAdapter.items.get(episodeAdapter.selected));
    }

    /** Looks for text on the sites of the site mode. */
    public void onTextItemClick(String text, boolean change) {
        search(getSites(), text);
    }

    /** A keyword typed in the PassDialog is looked for like a text item. */
    @Override
    public void submit(String text) {
        onTextItemClick(text, false);
    }

    /** Every site in site mode 1, else the searchable ones. */
    private List<Source> getSites() {
        List<Source> sites = new ArrayList<>();
        for (Source site : AppSettings.Holder.INSTANCE.getSites()) if (PlayerSettings.getSiteMode() == 1 || site.isSearchable()) sites.add(site);
        return sites;
    }

    /** Searches the sites for text in the background; the change panel then shows the videos found. */
    private void search(List<Source> sites, String text) {
        App.execute(() -> {
            List<VodItem> videos = new ArrayList<>();
            for (Source site : sites) {
                try {
                    Result result = App.instance.gson.fromJson(SiteViewModel.fetch(Uri.parse(site.getApi()).buildUpon().appendQueryParameter("wd", text).build().toString()), Result.class);
                    for (VodItem vod : result.getList()) vod.key = site.getKey();
                    videos.addAll(result.getList());
                } catch (Exception e) {
                    // A site that fails has nothing to offer.
                }
            }
            App.post(() -> {
                found.clear();
                found.addAll(videos);
                select(2);
            });
        });
    }

    /** Opens the panel's option (0 closes it); its button shows it open. */
    @Override
    public void select(int option) {
        binding.parse.setActivated(option == 1);
        binding.change.setActivated(option == 2);
        binding.all.setActivated(option == 3);
        binding.panel.setVisibility(option == 0 ? View.GONE : View.VISIBLE);
        panelAdapter.clear();
        binding.panel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.panel.setAdapter(new ItemBridgeAdapter(panelAdapter));
        if (option == 1) for (Object parse : AppSettings.Holder.INSTANCE.parses) {
            Map<?, ?> map = (Map<?, ?>) parse;
            panelAdapter.add(new PlayItem(String.valueOf(map.get("name")), String.valueOf(map.get("url"))));
        }
        if (option == 2) {
            panelAdapter.add(history.vodName);
            for (Source site : getSites()) panelAdapter.add(new SourceItem(site.getName(), site.getKey()));
            panelAdapter.addAll(panelAdapter.size(), found);
        }
        if (option != 3) return;
        int longest = 0;
        for (EpisodeItem item : episodeAdapter.items) longest = Math.max(longest, item.getName().length());
        // Numbers show as a grid and long titles as a list, the rest as a row.
        if (longest > 2 && longest <= 8) {
            panelAdapter.addAll(0, episodeAdapter.items);
            return;
        }
        EpisodeGridAdapter all = longest <= 2 ? new EpisodeGridAdapter(callback) : new EpisodeListAdapter(callback);
        all.items.addAll(episodeAdapter.items);
        binding.panel.setLayoutManager(new GridLayoutManager(this, longest <= 2 ? 10 : 1));
        binding.panel.setAdapter(all);
    }

    /** Shows the site mode; an open change panel shows the sites of the new mode. */
    @Override
    public void refresh() {
        binding.mode.setText(PlayerSettings.getSiteMode() == 0 ? R.string.video_mode_search : R.string.video_mode_all);
        if (binding.change.isActivated()) select(2);
    }

    /** The subtitle size in sp from the size dialog; 16 sp gives the player's default share of the height. */
    @Override
    public void onValue(int size) {
        new SliderListener(new PlayerHolder(binding), 4).onValueChange(null, size / 300f, true);
    }

    /** Keeps the proxy confirmed in the ProxyDialog. */
    @Override
    public void setProxy(String proxy) {
        Prefs.put("proxy", proxy);
    }

    /** The proxy dialog, with the push address as a QR code: a proxy pushed there is confirmed. */
    private void openProxy() {
        ProxyDialog dialog = new ProxyDialog(this);
        String address = Server.Holder.instance.getAddress(false);
        dialog.binding.code.setImageBitmap(QrCodeGenerator.create(address, 200, 0));
        dialog.binding.info.setText(DimenUtils.getString(R.string.push_info, address).replace("\uff0c", "\n"));
        dialog.binding.text.setText(Prefs.getString("proxy"));
        dialog.binding.positive.setOnClickListener(new ActionClickListener(dialog, 14));
        dialog.binding.negative.setOnClickListener(new MenuClickListener(dialog, 12));
        dialog.dialog.setOnDismissListener(dialog);
        EventBus.getDefault().register(dialog);
        dialog.dialog.show();
    }

    /** Redraws the controls after an option changed; with hide the control bar also goes away. */
    public void refreshControls(boolean hide) {
        boolean on = displayOption.isOn();
        binding.danmakuView.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.display.setText(on ? R.string.video_danmaku_on : R.string.video_danmaku_off);
        if (hide) binding.control.setVisibility(View.GONE);
    }

    public HistoryItem getHistory() {
        return history;
    }

    @Override
    protected void onStop() {
        super.onStop();
        history.position = playerManager.exoPlayer.getCurrentPosition();
        history.save();
        playerManager.exoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        playerManager.release();
        super.onDestroy();
    }
}
