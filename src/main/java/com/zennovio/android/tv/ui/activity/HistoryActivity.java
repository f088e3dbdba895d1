package com.zennovio.android.tv.ui.activity;

import databinding.HistoryBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DimenUtils;
import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.custom.CustomTopBar;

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

/**
 * Shows the history for the current config in a grid.
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.HistoryAdapterListener {

    public HistoryBinding binding;
    public HistoryAdapter adapter;

  

    @Override
    public final ViewBinding createBinding() {
        return binding = HistoryBinding.inflate(getLayoutInflater());
    }

    /**
     * The item animator is turned off so the full list reload does not animate. The layout manager
     * and the spacing decoration get the same column count so the spacing matches the columns.
     */
    @Override
    public final void initData() {
        ((CustomTopBar) binding.c).setTitleText("足迹");
        ((CustomTopBar) binding.c).setIntroText("长按删除、单击播放");
        ((RecyclerView) binding.d_3).setHasFixedSize(true);
        ((RecyclerView) binding.d_3).setItemAnimator(null);
        ((RecyclerView) binding.d_3).setAdapter(adapter = new HistoryAdapter(this));
        ((RecyclerView) binding.d_3).setLayoutManager(new GridLayoutManager(this, DimenUtils.getSpanCount()));
        ((RecyclerView) binding.d_3).addItemDecoration(new GridSpacingDecoration(DimenUtils.getSpanCount(), 16));
        loadHistory();
    }

    @Override
    public final void onBackPressed() {
        // The first back press only leaves delete mode; a later one closes the screen.
        if (adapter.editing) adapter.setEditing(false);
        else super.onBackPressed();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only refresh events of type 6 reload the list.
        if (event.type == 6) loadHistory();
    }

    public final void loadHistory() {
        int configId = AppSettings.getCurrentId();
        // Only records of the current config are listed.
        List<HistoryItem> list = AppDatabase.get().getHistoryDao().findAll(configId);
        // The list is replaced as a whole, and then the adapter redraws every item.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
