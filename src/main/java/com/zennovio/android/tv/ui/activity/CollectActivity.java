/*
 * Runs one search keyword across every searchable site and shows the results as a row of site tabs
 * above a pager of result pages. initData puts the home site first, places an "all" entry at the
 * head of the row, and queues one DispatchTask per site on a pausable executor. The row adapter
 * also sets the pager's page count. Selecting a tab highlights it and moves the pager 200 ms
 * later, and swiping the pager moves the tab selection. The executor pauses with the activity and
 * is shut down on back or destroy.
 */
package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import task.DispatchTask;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.custom.CustomHorizontalGridView;
import com.zennovio.android.tv.ui.custom.CustomTopBar;
import com.zennovio.android.tv.ui.custom.CustomViewPager;

import config.AppSettings;

import bean.Collect;
import bean.Source;

import databinding.CollectBinding;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import model.SiteViewModel;

import callback.ResultObserver;

import androidx.viewbinding.ViewBinding;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syctv.zennovio.cn.top.R;

import base.BaseActivity;

import fragment.CollectFragment;

import presenter.CollectPresenter;

import task.PausableExecutor;
import utils.DimenUtils;

import androidx.viewbinding.ViewBindings;

public class CollectActivity extends BaseActivity {

    public CollectBinding binding;
    public PausableExecutor executor;
    public SiteViewModel viewModel;
    /**
     * Shared by the tab row and ResultPagerAdapter, so row position n is page n. Any code that
     * adds to it must also notify the pager.
     */
    public ArrayObjectAdapter resultAdapter;
    /**
     * Holds the searchable sites in query order, with the home site first when it is searchable.
     */
    public ArrayList<Source> collectList;
    /**
     * The tab currently marked activated, kept so it can be cleared when the selection moves.
     */
    public View selectedView;
    /**
     * The same instance is reused for every delayed pager move.
     */
    public final SyncPagerRunnable selectRunnable = new SyncPagerRunnable();

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_collect, null, false);
        int id = R.id.actionBar;
        CustomTopBar bar = (CustomTopBar) ViewBindings.findChildViewById(view, R.id.actionBar);
        if (bar != null) {
            id = R.id.pager;
            CustomViewPager pager = (CustomViewPager) ViewBindings.findChildViewById(view, R.id.pager);
            if (pager != null) {
                id = R.id.recycler;
                CustomHorizontalGridView recycler = (CustomHorizontalGridView) ViewBindings.findChildViewById(view, R.id.recycler);
                if (recycler != null) {
                    id = R.id.result;
                    TextView result = (TextView) ViewBindings.findChildViewById(view, R.id.result);
                    if (result != null) {
                        return binding = new CollectBinding((LinearLayout) view, bar, pager, recycler, result, 0);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initEvent() {
        // Keep the site row in step with the pager
        ViewPager pager = (CustomViewPager) binding.pager;
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int i1) {
                ((CustomHorizontalGridView) binding.recycler).setSelectedPosition(i1);
            }
        };
        pager.addOnPageChangeListener(listener);
        ((CustomHorizontalGridView) binding.recycler).setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // Only one tab is activated at a time, because the old one is cleared before the
                // new one is set. A null child leaves no tab activated.
                if (selectedView != null) selectedView.setActivated(false);
                if (child != null) {
                    selectedView = child.itemView;
                    selectedView.setActivated(true);
                    // The runnable reads the selected position when it runs rather than when it is
                    // posted, so after quick moves across tabs the pager ends on the last one.
                    App.postDelayed(selectRunnable, 200);
                }
            }
        });
    }

    @Override
    public final void initData() {
        ((CustomHorizontalGridView) binding.recycler).setHorizontalSpacing(DimenUtils.dpToPx(16));
        ((CustomHorizontalGridView) binding.recycler).setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ((CustomHorizontalGridView) binding.recycler).setAdapter(new ItemBridgeAdapter(resultAdapter = new ArrayObjectAdapter(new CollectPresenter())));
        // The view model is scoped to this activity, and its result is observed by a
        // ResultObserver built with this activity and code 10.
        viewModel = new ViewModelProvider(this).get(SiteViewModel.class);
        viewModel.result.observe(this, new ResultObserver(this, 10));
        ((CustomViewPager) binding.pager).setAdapter(new ResultPagerAdapter(getSupportFragmentManager()));
        collectList = new ArrayList<>();
        // Only sites marked searchable are queried.
        for (Source site : AppSettings.Holder.INSTANCE.getSites()) if (site.isSearchable()) collectList.add(site);
        Source home = AppSettings.Holder.INSTANCE.getHome();
        // For example, searchable sites [A, H, C] with home H become [H, A, C]. If the home site
        // is not searchable, the order is unchanged.
        if (collectList.contains(home)) {
            collectList.remove(home);
            collectList.add(0, home);
        }
        // The "all" entry starts activated with an empty result list at position 0, so page 0 is
        // its fragment.
        Collect all = new Collect(Source.withName(DimenUtils.getString(R.string.all)), new ArrayList<>());
        all.activated = true;
        resultAdapter.add(all);
        // Tell the pager that its adapter data changed
        PagerAdapter pagerAdapter = ((CustomViewPager) binding.pager).getAdapter();
        // getCount reads resultAdapter.size(), so the pager sees the new entry only after this
        // call.
        pagerAdapter.notifyDataSetChanged();
        // LinkedBlockingQueue created this way is unbounded, so every site task is accepted into
        // the queue.
        executor = new PausableExecutor(new LinkedBlockingQueue<>());
        ((CustomTopBar) binding.bar).setTitleText(getString(R.string.collect_result, getKeyword()));
        // Tasks are queued in collectList order, each built with this activity, its site and the
        // code 20.
        for (Source site : collectList) executor.execute(new DispatchTask(this, site, 20));

    }

    /**
     * Launches the search with the keyword as an extra and request code 1000. When clear is true,
     * it also sets FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void start(Activity activity, String keyword, boolean clear) {
        Intent intent = new Intent(activity, CollectActivity.class);
        if (clear) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("keyword", keyword);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Read from the launch intent on each call, so it is null when the extra is missing.
     */
    public final String getKeyword() {
        return getIntent().getStringExtra("keyword");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A child that returns RESULT_OK closes this screen too and passes RESULT_OK on, so a
        // chain of these screens unwinds together. Any other result leaves the screen open.
        if (resultCode != RESULT_OK) return;
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // shutdownNow stops queued site tasks from starting. Setting the field to null makes the
        // later onDestroy skip it.
        super.onBackPressed();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (executor != null) {
            // The paused flag is changed only while holding the executor's lock.
            executor.lock.lock();
            try {
                executor.paused = true;
            } finally {
                executor.lock.unlock();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (executor != null) {
            executor.lock.lock();
            try {
                // Clearing the flag and signalling unpaused under the same lock wakes every waiter
                // on that condition, and each then sees paused as false.
                executor.paused = false;
                executor.unpaused.signalAll();
            } finally {
                executor.lock.unlock();
            }
        }
    }

    /**
     * Builds one CollectFragment per entry of resultAdapter. saveState returns null and
     * restoreState ignores its input, so this adapter neither saves nor restores page state.
     */
    public final class ResultPagerAdapter extends FragmentStatePagerAdapter {

        @Override
        public final Parcelable saveState() {
            return null;
        }

        @Override
        public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }


        public ResultPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final Fragment getItem(int position) {
            String keyword = getKeyword();
            // The Collect object is handed to the fragment directly; only the keyword goes through
            // the Bundle arguments.
            Collect collect = (Collect) resultAdapter.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            CollectFragment fragment = new CollectFragment();
            fragment.collect = collect;
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final int getCount() {
            // The page count follows the row size, which keeps the pager and the row
            // index-aligned.
            return resultAdapter.size();
        }
    }

    /**
     * Moves the pager to whichever tab is selected at the moment it runs.
     */
    private final class SyncPagerRunnable implements Runnable {
        @Override
        public void run() {
            ((CustomViewPager) binding.pager).setCurrentItem(((CustomHorizontalGridView) binding.recycler).getSelectedPosition());
        }
    }
}
