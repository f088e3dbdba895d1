/*
 * Plays live channels and the guide of the selected one. initView creates the player and the two
 * Leanback adapters that everything else writes into. initData loads the live config on a
 * background thread, then on the main thread flattens every group's channels into one list and
 * plays the first. Selecting a channel plays its current line and fetches its guide in the
 * background. The menu key opens a dialog of the groups, and remove drops a group from the shared
 * config and rebuilds the list. Stopping pauses the player and destroying releases it.
 */
package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.viewbinding.ViewBinding;

import api.LiveConfig;

import app.pay.LiveDialog;
import app.ui.listener.ActivityLongClickListener;

import base.BaseActivity;

import bean.ChannelItem;
import bean.LiveEpg;
import bean.OptionItem;
import bean.VideoInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zennovio.android.tv.App;

import databinding.LiveBinding;

import java.util.ArrayList;
import java.util.List;

import model.SiteViewModel;

import notice.Notify;

import player.PlayerManager;

import presenter.EpgHolder;
import presenter.LiveHolder;

import setting.PlayerSettings;

import util.UrlBuilder;

/**
 * The live TV screen: the channels of the live list (api.LiveConfig) and the guide of the one
 * playing over the player.
 */
public class LiveActivity extends BaseActivity {

    public LiveBinding binding;
    public PlayerManager playerManager;
    public ArrayObjectAdapter channelAdapter;
    public ArrayObjectAdapter epgAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LiveActivity.class));
    }

    @Override
    public ViewBinding createBinding() {
        return binding = LiveBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        playerManager = new PlayerManager(this);
        playerManager.attach(binding.video);
        channelAdapter = new ArrayObjectAdapter(new LiveHolder(this));
        binding.channel.setAdapter(new ItemBridgeAdapter(channelAdapter));
        epgAdapter = new ArrayObjectAdapter(new EpgHolder(this));
        binding.epg.setAdapter(new ItemBridgeAdapter(epgAdapter));
    }

    @Override
    public void initEvent() {
        // A long press opens the settings and hides the lists; a click brings the lists back.
        binding.video.setOnLongClickListener(new ActivityLongClickListener(this, 1));
        binding.video.setOnClickListener(v -> binding.control.setVisibility(View.VISIBLE));
    }

    /** The live list's channels show, and the first one plays. */
    @Override
    public void initData() {
        // The config load runs off the main thread, and all view work is posted back to it.
        App.execute(() -> {
            try {
                LiveConfig.Holder.instance.load();
                App.post(() -> {
                    showChannels();
                    // An empty channel list plays nothing.
                    if (channelAdapter.size() > 0) onChannelSelected((ChannelItem) channelAdapter.get(0));
                });
            } catch (Exception e) {
                // Any failure while loading ends in a notice instead of a crash.
                App.post(() -> Notify.show("\u76f4\u64ad\u52a0\u8f7d\u5931\u8d25"));
            }
        });
    }

    private void showChannels() {
        channelAdapter.clear();
        // Each group's channels go on at the current end, so the order follows the groups: groups
        // of 3 and 2 channels give 5 rows, with the first group's channels first.
        for (Object group : LiveConfig.Holder.instance.lives) channelAdapter.addAll(channelAdapter.size(), ((OptionItem) group).channels);
    }

    /** Plays the channel's line in use and shows its guide. */
    public void onChannelSelected(ChannelItem item) {
        // url.index picks which of the channel's lines is in use.
        play(item.getName(), item.url.getValues().get(item.url.index).value());
        // The old guide is cleared at once, so it never shows under a new channel while the fetch
        // runs.
        epgAdapter.clear();
        App.execute(() -> {
            try {
                // The name is URI-encoded before it joins the query string, and the reply must be
                // a JSON object whose "list" holds the programmes.
                JsonElement list = JsonParser.parseString(SiteViewModel.fetch(UrlBuilder.build("api/live/epg") + "?name=" + Uri.encode(item.getName()))).getAsJsonObject().get("list");
                List<LiveEpg> epg = App.instance.gson.fromJson(list, new TypeToken<List<LiveEpg>>() {}.getType());
                // The guide is added on the main thread because the adapter drives views.
                App.post(() -> epgAdapter.addAll(0, epg));
            } catch (Exception e) {
                // A channel without a guide shows none.
            }
        });
    }

    /** Plays the programme from its catch-up stream. */
    public void onEpgClick(LiveEpg epg) {
        play(epg.getTitle(), epg.url);
    }

    private void play(String name, String url) {
        VideoInfo info = new VideoInfo(name, null);
        info.setPlayUrl(url);
        playerManager.play(info, "live", -1);
        // Starting playback hides the lists over the video; a click on the video brings them back.
        hideControl();
    }

    /** Takes a group picked in a LiveDialog out of the live screen. */
    public void remove(OptionItem item) {
        // The group is removed from the shared config itself, so later dialogs and list rebuilds
        // no longer see it.
        LiveConfig.Holder.instance.lives.remove(item);
        showChannels();
    }

    /** The menu key lists the groups in a LiveDialog. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key other than the menu key gets the default handling.
        if (!PlayerSettings.isMenuKey(event)) return super.dispatchKeyEvent(event);
        List<OptionItem> groups = new ArrayList<>();
        for (Object group : LiveConfig.Holder.instance.lives) groups.add((OptionItem) group);
        new LiveDialog(this, groups).show();
        // Returning true consumes the menu key so nothing else acts on it.
        return true;
    }

    public void hideControl() {
        binding.control.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is only paused here, so it is still usable when the screen comes back.
        playerManager.exoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity tears down.
        playerManager.release();
        super.onDestroy();
    }
}
