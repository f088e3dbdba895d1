package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.viewbinding.ViewBinding;

import app.ui.listener.ActivityLongClickListener;

import base.BaseActivity;

import bean.ChannelItem;
import bean.LiveEpg;
import bean.OptionItem;

import databinding.LiveBinding;

import player.PlayerManager;

import presenter.EpgHolder;
import presenter.LiveHolder;

/**
 * The live TV screen: the channel list and its guide over the player.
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
        binding.video.setPlayer(playerManager.exoPlayer);
        channelAdapter = new ArrayObjectAdapter(new LiveHolder(this));
        binding.channel.setAdapter(new ItemBridgeAdapter(channelAdapter));
        epgAdapter = new ArrayObjectAdapter(new EpgHolder(this));
        binding.epg.setAdapter(new ItemBridgeAdapter(epgAdapter));
    }

    @Override
    public void initEvent() {
        // A long press opens the settings and hides the lists.
        binding.video.setOnLongClickListener(new ActivityLongClickListener(this, 1));
    }

    public void onChannelSelected(ChannelItem item) {
        throw new UnsupportedOperationException("not yet");
    }

    public void onEpgClick(LiveEpg epg) {
        throw new UnsupportedOperationException("not yet");
    }

    /** Takes an entry picked in a LiveDialog out of the live screen. */
    public void remove(OptionItem item) {
        throw new UnsupportedOperationException("not yet");
    }

    public void hideControl() {
        binding.control.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerManager.exoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        playerManager.release();
        super.onDestroy();
    }
}
