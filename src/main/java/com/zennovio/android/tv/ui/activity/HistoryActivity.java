package com.zennovio.android.tv.ui.activity;

import androidx.fragment.app.g0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f_2;
import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.custom.CustomTopBar;

import e8.AppSettings;

import f8.History;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import s8.HistoryAdapter;

import t8.BaseActivity;

import u8.GridSpacingDecoration;

import vc.Subscribe;

import i8.RefreshEvent;

import n4.ViewBinding;

/**
 * Shows the history for the current config in a grid.
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.HistoryAdapterListener {

    public g0_2 binding;
    public HistoryAdapter adapter;

  

    @Override
    public final ViewBinding createBinding() {
        return binding = g0_2.o(getLayoutInflater());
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
        ((RecyclerView) binding.d_3).setLayoutManager(new GridLayoutManager(this, f_2.p()));
        ((RecyclerView) binding.d_3).i(new GridSpacingDecoration(f_2.p(), 16));
        loadHistory();
    }

    @Override
    public final void onBackPressed() {
        // The first back press only leaves delete mode; a later one closes the screen.
        if (adapter.deleteMode) adapter.setDelete(false);
        else super.onBackPressed();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only refresh events of type 6 reload the list.
        if (event.type == 6) loadHistory();
    }

    public final void loadHistory() {
        int configId = AppSettings.getConfigId();
        // Only records of the current config are listed.
        List<History> list = AppDatabase.get().getHistoryDao().findAll(configId);
        // The list is replaced as a whole, and then the adapter redraws every item.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
