package com.zennovio.android.tv.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import adapter.ChannelAdapter;

import app.ui.listener.ActivityLongClickListener;
import app.ui.listener.CastEventTask;
import app.ui.listener.HomeConfigCallback;
import app.ui.listener.HomeDataLoadTask;
import app.ui.listener.HomeEventListener;
import app.ui.listener.HomeMenuClickListener;

import base.BaseActivity;

import bean.AppInfo;
import bean.Entry;
import bean.FilterResult;
import bean.HomeItem;
import bean.Source;

import cast.CastInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.custom.CustomTitleView;
import com.zennovio.android.tv.ui.custom.GridSpacingDecoration;

import config.AppSettings;
import config.ConfigStore;

import databinding.HomeBinding;

import event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import model.SiteViewModel;

import network.PostRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import playback.CallbackAdapter;

import presenter.HomeEventSource;
import presenter.HomeHolder;

import syctv.zennovio.cn.top.R;

import util.UrlBuilder;

import utils.DimenUtils;

/**
 * The launcher. It shows the menu (city, search, history, push), the banner and the channel
 * row, the home tiles and the history of the config in use. HomeDataLoadTask loads the site
 * config and the channels; once the config is in, the home site's categories are fetched for the
 * category browser.
 */
public class HomeActivity extends BaseActivity implements CustomTitleView.Listener, dialog.ConfigHistoryDialog.Repository {

    public HomeBinding binding;
    public FilterResult vodFilters = new FilterResult();
    public ArrayObjectAdapter grid;
    public ArrayObjectAdapter list;
    public HomeHolder state;
    public ListRow historyRow;
    public boolean dataLoaded;
    public ChannelAdapter channelAdapter;
    public List<AppInfo.HomeChannel> homeChannels = new ArrayList<>();

    @Override
    public ViewBinding createBinding() {
        return binding = HomeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.title.setListener(this);
        updateWeather(ConfigStore.get("county_code", ""), ConfigStore.get("county_name", getString(R.string.home_city)));
        binding.channel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.channel.setAdapter(channelAdapter = new ChannelAdapter(new HomeEventListener(this)));
        ListRowPresenter rows = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false);
        rows.setShadowEnabled(false);
        rows.setSelectEffectEnabled(false);
        grid = new ArrayObjectAdapter(rows);
        ArrayObjectAdapter items = new ArrayObjectAdapter(new HomeEventSource(this));
        int[] types = {R.string.home_vod, R.string.home_live, R.string.home_search, R.string.home_keep, R.string.home_push, R.string.home_setting};
        for (int type : types) items.add(new HomeItem(type));
        grid.add(new ListRow(items));
        list = new ArrayObjectAdapter(state = new HomeHolder(this));
        historyRow = new ListRow(list);
        binding.grid.setAdapter(new ItemBridgeAdapter(grid));
    }

    @Override
    public void initEvent() {
        binding.city.setOnClickListener(new HomeMenuClickListener(this, 0));
        binding.city.setOnLongClickListener(new ActivityLongClickListener(this, 0));
        binding.search.setOnClickListener(new HomeMenuClickListener(this, 1));
        binding.history.setOnClickListener(new HomeMenuClickListener(this, 2));
        binding.push.setOnClickListener(new HomeMenuClickListener(this, 3));
    }

    @Override
    public void initData() {
        AppInfo.fetch(new HomeDataLoadTask(this));
    }

    /** The site config is in: the history of it is shown, and its home site's categories fetched. */
    public void onConfigLoaded() {
        refreshHistory();
        Source home = AppSettings.Holder.INSTANCE.getHome();
        App.execute(() -> {
            FilterResult result = SiteViewModel.homeContent(home);
            App.post(() -> vodFilters = result);
        });
    }

    /** A config picked from the config history becomes the one in use and is loaded. */
    @Override
    public void save(Entry entry) {
        AppSettings.load(entry, new HomeConfigCallback(this));
    }

    /** Shows the history of the config in use; the row is left out while it is empty. */
    public void refreshHistory() {
        list.setItems(AppDatabase.get().getHistoryDao().findAll(AppSettings.getCurrentId()), null);
        if (list.size() > 0 && getHistoryRow() < 0) grid.add(historyRow);
        else if (list.size() == 0 && getHistoryRow() >= 0) grid.removeItems(getHistoryRow(), 1);
    }

    /** The history row's index in the grid, -1 while it is not shown. */
    public int getHistoryRow() {
        return grid.indexOf(historyRow);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == 6) refreshHistory();
    }

    /** Shows the county's name, and its weather once the server tells it. */
    public void updateWeather(String code, String name) {
        binding.city.setText(name);
        if (code.isEmpty()) return;
        new PostRequest<String>(UrlBuilder.build("api/weather")).addParam("code", code).execute(new request.Callback() {
            @Override
            public void onSuccess(String body) {
                JsonObject weather = JsonParser.parseString(body).getAsJsonObject();
                if (weather.get("code").getAsInt() == 1) binding.city.setText(name + " " + weather.get("weather").getAsString() + " " + weather.get("temp").getAsString());
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /** A cast request (CastManager), also one that came before the screen opened. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCast(CastInfo info) {
        new CastEventTask(this, info).success();
    }

    /** Plays what another device cast to this one. */
    public void onCastEvent(CastInfo info) {
        VideoActivity.start(this, "push_agent", info.url, info.title, null, null, false, true, false);
    }

    /** The title opens the user centre. */
    @Override
    public void onTitleClick() {
        startActivity(new Intent(this, UserActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves editing of the history row.
        if (state.editing) state.setEditing(false);
        else super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        new CallbackAdapter(this, 12).onResult(denied.isEmpty(), granted, denied);
    }

    /** The gaps of a one-column list. */
    public static class GridSpacing extends GridSpacingDecoration {

        public GridSpacing() {
            super(1, DimenUtils.dp2px(8));
        }
    }
}
