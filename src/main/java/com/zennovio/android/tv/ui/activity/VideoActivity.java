package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.media3.common.Player;
import androidx.viewbinding.ViewBinding;

import app.pay.TrackDialog;
import app.tv.listeners.MenuClickListener;

import base.BaseActivity;

import bean.EpisodeItem;
import bean.MultiUrl;
import bean.OptionState;
import bean.PlayItem;
import bean.SourceItem;
import bean.VideoInfo;
import bean.VideoSource;

import callback.EpisodeCallback;

import control.ControlHandler;

import databinding.VideoBinding;

import episodes.EpisodeAdapter;

import java.util.ArrayList;
import java.util.Collections;

import player.PlayerManager;

import presenter.TrackHolder;

import resolver.UrlResolver;

import syctv.zennovio.cn.top.R;

/**
 * The player screen: plays one video with ExoPlayer under the danmaku layer, with its episodes and
 * options in the control bar.
 */
public class VideoActivity extends BaseActivity implements TrackHolder.Listener {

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

    /** Where the video was left; -1 while nothing was saved. */
    public static final class History {
        private long position = -1;

        public boolean hasPosition() {
            return position > 0;
        }

        public long getPosition() {
            return position;
        }
    }

    public VideoBinding binding;
    public PlayerManager playerManager;
    public final Settings settings = new Settings();
    /** Whether the danmaku layer shows. */
    public final OptionState displayOption = new OptionState(true);
    public boolean autoSwitch = true;
    public String playKey;
    private final History history = new History();
    private EpisodeAdapter episodeAdapter;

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
        binding.video.setPlayer(playerManager.exoPlayer);
        episodeAdapter = new EpisodeAdapter(new EpisodeCallback(this));
        binding.episode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.episode.setAdapter(episodeAdapter);
        binding.track.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.track.setAdapter(new TrackHolder(this, new ArrayList<>(Collections.singletonList(settings.getTitle()))));
        refreshControls(false);
        app.pay.ShopDialog.check(this);
    }

    @Override
    public void initEvent() {
        binding.display.setOnClickListener(new MenuClickListener(new ControlHandler(this), 16));
        binding.subtitle.setOnClickListener(v -> new TrackDialog(this).show(getSupportFragmentManager(), null));
    }

    /** A pushed link plays at once as the only episode; a site's video needs the site engine. */
    @Override
    public void initData() {
        playKey = getIntent().getStringExtra("key");
        if (!"push_agent".equals(playKey)) throw new UnsupportedOperationException("not yet");
        String name = getIntent().getStringExtra("name");
        binding.title.setText(name);
        episodeAdapter.items.add(new EpisodeItem(name, getIntent().getStringExtra("id")));
        onEpisodeClick(episodeAdapter.items.get(0));
    }

    /** Plays the episode from its start. */
    public void onEpisodeClick(EpisodeItem item) {
        MultiUrl urls = new MultiUrl();
        urls.add(item.getUrl());
        VideoInfo info = new VideoInfo(item.getName(), urls);
        info.setPlayUrl(UrlResolver.Holder.INSTANCE.resolve(info));
        episodeAdapter.videoInfo = info;
        episodeAdapter.selected = episodeAdapter.items.indexOf(item);
        episodeAdapter.notifyItemRangeChanged(0, episodeAdapter.getItemCount());
        playerManager.play(info, playKey, -1);
    }

    public void onSourceClick(SourceItem item) {
        throw new UnsupportedOperationException("not yet");
    }

    public void onVideoSourceClick(VideoSource source) {
        throw new UnsupportedOperationException("not yet");
    }

    public void onPlayItemClick(PlayItem item) {
        throw new UnsupportedOperationException("not yet");
    }

    public void onTextItemClick(String text, boolean change) {
        throw new UnsupportedOperationException("not yet");
    }

    /** Redraws the controls after an option changed; with hide the control bar also goes away. */
    public void refreshControls(boolean hide) {
        boolean on = displayOption.isOn();
        binding.danmakuView.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.display.setText(on ? R.string.video_danmaku_on : R.string.video_danmaku_off);
        if (hide) binding.control.setVisibility(View.GONE);
    }

    public History getHistory() {
        return history;
    }

    @Override
    protected void onStop() {
        super.onStop();
        history.position = playerManager.exoPlayer.getCurrentPosition();
        playerManager.exoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        playerManager.release();
        super.onDestroy();
    }
}
