/*
 * Shows the watch history of the current configuration in a grid and reloads it when a matching
 * refresh event arrives. A back press first takes the adapter out of edit mode before closing the
 * screen.
 */
package com.zennovio.android.tv.ui.activity;

import databinding.HistoryBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import utils.DimenUtils;
import com.zennovio.android.tv.db.AppDatabase;

import config.AppSettings;

import bean.HistoryItem;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import adapter.HistoryAdapter;

import base.BaseActivity;

import com.zennovio.android.tv.ui.custom.GridSpacingDecoration;

import org.greenrobot.eventbus.Subscribe;

import event.RefreshEvent;

import androidx.viewbinding.ViewBinding;

public class HistoryActivity extends BaseActivity implements HistoryAdapter.HistoryAdapterListener {

    public HistoryBinding binding;
    public HistoryAdapter adapter;

  

    @Override
    public final ViewBinding createBinding() {
        return binding = HistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initData() {
        binding.actionBar.setTitleText("足迹");
        binding.actionBar.setIntroText("长按删除、单击播放");
        binding.recycler.setHasFixedSize(true);
        // With no item animator, a full reload redraws at once without change animations.
        binding.recycler.setItemAnimator(null);
        binding.recycler.setAdapter(adapter = new HistoryAdapter(this));
        binding.recycler.setLayoutManager(new GridLayoutManager(this, DimenUtils.getSpanCount()));
        // The decoration uses the same span count as the layout manager, so the spacing of 16
        // falls between the actual columns.
        binding.recycler.addItemDecoration(new GridSpacingDecoration(DimenUtils.getSpanCount(), 16));
        loadHistory();
    }

    @Override
    public final void onBackPressed() {
        // While editing, one back press only ends editing; the next one closes the screen.
        if (adapter.editing) adapter.setEditing(false);
        else super.onBackPressed();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only refresh events of type 6 reload the list; other types are ignored here.
        if (event.type == 6) loadHistory();
    }

    public final void loadHistory() {
        int configId = AppSettings.getCurrentId();
        // Queries the history for the current configuration id on the calling thread.
        List<HistoryItem> list = AppDatabase.get().getHistoryDao().findAll(configId);
        // The adapter's list is replaced in full and notifyDataSetChanged redraws everything, so
        // removed entries also disappear.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
