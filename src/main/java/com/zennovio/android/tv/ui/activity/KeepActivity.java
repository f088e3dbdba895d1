/*
 * Shows the saved favourites in a grid and lets back leave delete mode before leaving the screen.
 * initData builds the RecyclerView around a KeepAdapter, reads every favourite row from the
 * database on the calling thread, and redraws the grid once. onBackPressed reads the adapter's
 * editing flag, so the adapter must exist first, which initData ensures.
 */
package com.zennovio.android.tv.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import adapter.HistoryAdapter;
import adapter.KeepAdapter;

import base.BaseActivity;

import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.custom.CustomTopBar;
import com.zennovio.android.tv.ui.custom.GridSpacingDecoration;

import syctv.zennovio.cn.top.R;

import utils.DimenUtils;

/**
 * The favourites of every config in a grid. A long press starts deleting, and back ends it.
 */
public class KeepActivity extends BaseActivity implements HistoryAdapter.HistoryAdapterListener {

    public View root;
    public KeepAdapter adapter;

    @Override
    public ViewBinding createBinding() {
        root = getLayoutInflater().inflate(R.layout.activity_keep, null, false);
        // ViewBinding needs only getRoot(), so the lambda hands back the inflated layout as the
        // screen's root.
        return () -> root;
    }

    @Override
    public void initData() {
        ((CustomTopBar) root.findViewById(R.id.actionBar)).setTitleText("收藏");
        ((CustomTopBar) root.findViewById(R.id.actionBar)).setIntroText("长按删除、单击播放");
        RecyclerView recycler = root.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(null);
        recycler.setAdapter(adapter = new KeepAdapter(this));
        // The layout manager and the spacing decoration share one span count, so the gaps line up
        // with the columns.
        recycler.setLayoutManager(new GridLayoutManager(this, DimenUtils.getSpanCount()));
        recycler.addItemDecoration(new GridSpacingDecoration(DimenUtils.getSpanCount(), 16));
        adapter.items.addAll(AppDatabase.get().getKeepDao().findAll());
        // The rows were added straight into the adapter's list, so it is told to redraw
        // everything.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While deleting, back only turns delete mode off; a second back then leaves the screen.
        if (adapter.editing) adapter.setEditing(false);
        else super.onBackPressed();
    }
}
