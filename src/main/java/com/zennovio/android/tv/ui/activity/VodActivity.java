/*
 * Shows a category browser: a horizontal tab row of filter types above a pager with one
 * TypeFragment per type. startWithFilters stores each category's filter lists in Prefs, then
 * launches with the site key and the FilterResult. initView reorders the types by the site's
 * configured category order, reattaches the saved filters and builds the pager, whose pages are
 * read from the tab adapter. The menu key opens or closes filter rows in the current fragment.
 * Back first closes the filters, then pops the fragment's page stack, then leaves; a long back
 * press clears the whole stack.
 */
package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.RecyclerView;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.custom.CustomHorizontalGridView;
import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;
import com.zennovio.android.tv.ui.custom.CustomViewPager;

import config.AppSettings;

import setting.PlayerSettings;

import bean.FilterItem;
import bean.FilterResult;
import bean.Style;
import bean.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.LongPressResetRunnable;

import syctv.zennovio.cn.top.R;

import binding.FilterBinding;

import base.BaseActivity;

import task.FragmentRunnable;

import databinding.VodBinding;

import presenter.FilterHolder;
import presenter.TypePresenter;

import fragment.TypeFragment;

import utils.DimenUtils;
import utils.ToastUtils;

import prefs.Prefs;
import store.TextConverter;

import config.ConfigStore;

import androidx.viewbinding.ViewBindings;

public class VodActivity extends BaseActivity implements TypePresenter.OnClickListener {

    public VodBinding binding;
    public androidx.leanback.widget.ArrayObjectAdapter filterAdapter;
    public FilterPagerAdapter pagerAdapter;
    /**
     * Set after a long back press has cleared a page stack, so onBackPressed does not finish the
     * activity; a LongPressResetRunnable is posted two seconds later.
     */
    public boolean longPressHandled;
 

    // 定义一个公共的用于启动 VodActivity 的方法
    public static void start(Activity activity, FilterResult filterResult) {
        // Uses the home site's key as the list key.
        startWithFilters(activity, AppSettings.Holder.INSTANCE.getHome().getKey(), filterResult);
    }
    
public static void startWithFilters(Activity activity, String key, FilterResult filterResult) {
    // A null result or one with no types launches nothing and saves nothing.
    if (filterResult == null || filterResult.getTypes().isEmpty()) {
        return;
    }

    Intent intent = new Intent(activity, VodActivity.class);
    intent.putExtra("key", key);
    intent.putExtra("result", filterResult);

    // 保存每个分类的筛选条件
    for (Map.Entry<String, List<Site>> entry : filterResult.getFilters().entrySet()) {
        // For key "abc" and category id "1", the key is "filter_abc_1" and the value is the JSON
        // of that category's Site list. initView reads back the same pattern through getListKey,
        // so both formats must match.
        Prefs.put(
            "filter_" + key + "_" + entry.getKey(),
            App.instance.gson.toJson(entry.getValue())
        );
    }

    activity.startActivity(intent);
}

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_vod, null, false);
        int id = R.id.pager;
        CustomViewPager pager = ViewBindings.findChildViewById(view, R.id.pager);
        if (pager != null) {
            id = R.id.recycler;
            CustomHorizontalGridView recycler = ViewBindings.findChildViewById(view, R.id.recycler);
            if (recycler != null) {
                // The root is cast to LinearLayout; binding.content and binding.recycler are then
                // cast back to their custom types throughout.
                return binding = new VodBinding((LinearLayout) view, pager, recycler);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initEvent() {
        CustomViewPager pager = (CustomViewPager) binding.content;
        androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener listener = new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                 ((CustomHorizontalGridView) binding.recycler).setSelectedPosition(position);
            }
        };
        // A page change moves the tab selection to the same index.
        pager.addOnPageChangeListener(listener);
        ((CustomHorizontalGridView) binding.recycler).setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                // selectedView remembers the activated tab, so only one tab is marked active at a
                // time.
                if (selectedView != null) selectedView.setActivated(false);
                if (viewHolder != null) {
                    selectedView = viewHolder.itemView;
                    selectedView.setActivated(true);
                    // Each selection posts scrollRunnable after 100 ms, which moves the pager to
                    // the selected tab.
                    App.post(scrollRunnable, 100);
                }
            }
        });
    }

    @Override
    public final void initView() {
         ((CustomHorizontalGridView) binding.recycler).setHorizontalSpacing(DimenUtils.dp2px(16));
         ((CustomHorizontalGridView) binding.recycler).setRowHeight(-2);
        filterAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new TypePresenter(this));
         ((CustomHorizontalGridView) binding.recycler).setAdapter(new androidx.leanback.widget.ItemBridgeAdapter(filterAdapter));
        // The hint toast is shown only on the first visit, because the flag is stored right away.
        if (!ConfigStore.get("first_start", Boolean.FALSE)) {
            ConfigStore.put("first_start", Boolean.TRUE);
            ToastUtils.show("按返回键可返回首页");
        }
        FilterResult filterResult = (FilterResult) getIntent().getParcelableExtra("result");
        // 按站点配置的分类顺序保留分类
        ArrayList<FilterItem> typeFilter = new ArrayList<>();
        // Types are kept in config order, and types not named in the config are dropped. For
        // config names ["电影","剧集"] and types [剧集, 电影, 综艺], the result is [电影, 剧集]. A name listed
        // twice adds its type twice.
        List<String> typeNames = AppSettings.Holder.INSTANCE.find(getListKey()).getCategories();
        for (String typeName : typeNames)
            for (FilterItem type : filterResult.getTypes())
                if (TextConverter.convert(typeName).equals(type.getTypeName()))
                    typeFilter.add(type);
        filterResult.setTypes(typeFilter);
        // 设置每个分类保存的筛选条件
        for (FilterItem filter : filterResult.getTypes())
            filter.setFilters(Site.arrayFrom(Prefs.getString("filter_" + getListKey() + "_" + filter.getTypeId())));
        // 加载分类列表数据
        filterAdapter.setItems(filterResult.getTypes(), null);
        ((CustomViewPager) binding.content).setAdapter(pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager())); 
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (PlayerSettings.isMenuKey(event)) toggleFolder((FilterItem) filterAdapter.get(((CustomViewPager) binding.content).getCurrentItem()));
        if (PlayerSettings.isBackKey(event) && event.isLongPress()) {
            TypeFragment fragment = currentFragment();
            boolean filteredChildFragment;
            // Acts only when the current fragment has stacked pages: it clears them, refreshes,
            // and then sets the flag that blocks the ordinary back exit.
            if (fragment.pageStack.isEmpty()) {
                filteredChildFragment = false;
            } else {
                fragment.pageStack.clear();
                fragment.refresh();
                filteredChildFragment = true;
            }
            if (filteredChildFragment) {
                App.post(new LongPressResetRunnable(this, 0), 2000);
                longPressHandled = true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onBackPressed() {
        FilterItem filter = (FilterItem) filterAdapter.get(((CustomViewPager) binding.content).getCurrentItem());
        Boolean filterOpen = filter.filterOpen;
        // The order is: close open filters, then pop one stacked page, then leave, unless a long
        // press has just been handled.
        if (filterOpen != null && filterOpen) toggleFolder(filter);
        else if (!currentFragment().pageStack.isEmpty()) {
            TypeFragment fragment = currentFragment();
            // When only one page remains, the grid is told to move to the top before the pop.
            if (fragment.pageStack.size() == 1) ((CustomVerticalGridView) fragment.binding.grid).setMoveTop(true);
            // The value from getLastPage is both stored in savedPosition and removed from
            // pageStack.
            fragment.pageStack.remove(fragment.savedPosition = fragment.getLastPage());
            fragment.refresh();
        }
        else if (!longPressHandled) super.onBackPressed();
    }
    
    public final String getListKey() {
        return getIntent().getStringExtra("key");
    }

    public final void toggleFolder(FilterItem filter) {
        // A null flag means the type has no filter panel, so the menu key does nothing.
        if (filter.filterOpen == null) return;
        TypeFragment fragment = currentFragment();
        boolean open = filter.filterOpen = !filter.filterOpen;
        if (open) {
            ArrayList<ListRow> rows = new ArrayList<>();
            List<Site> sites = fragment.filters;
            // Builds one ListRow per Site, each backed by a FilterHolder keyed by the site key,
            // and inserts them at the top of the fragment's rows.
            for (Site site : sites) {
                FilterHolder presenter = new FilterHolder(site.getKey());
                androidx.leanback.widget.ArrayObjectAdapter rowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(presenter);
                presenter.owner = new FilterBinding(fragment, rowAdapter, 10);
                rowAdapter.setItems(site.getValues(), null);
                rows.add(new ListRow(rowAdapter));
            }
            App.post(new FragmentRunnable(fragment, 8),48);
            fragment.rowAdapter.addAll(0, rows);
            fragment.binding.progress.progressBar.setVisibility(View.GONE);
        } else fragment.rowAdapter.removeItems(0, fragment.filters.size());
        fragment.filterOpen = open;
        // Notifies every tab so the tab presenter redraws with the new open state.
        filterAdapter.notifyArrayItemRangeChanged(0, filterAdapter.size());
    }

    public final TypeFragment currentFragment() {
        // instantiateItem returns the fragment already held for that position, or creates one
        // through getItem.
        return (TypeFragment) pagerAdapter.instantiateItem((CustomViewPager) binding.content, ((CustomViewPager) binding.content).getCurrentItem());
    }

    private final class ScrollToSelectedRunnable implements Runnable {
        @Override
        public void run() {
            ((CustomViewPager) binding.content).setCurrentItem(((CustomHorizontalGridView) binding.recycler).getSelectedPosition());
        }
    }
    
    public View selectedView;
        public final ScrollToSelectedRunnable scrollRunnable = new ScrollToSelectedRunnable();
    
    public final class FilterPagerAdapter extends FragmentStatePagerAdapter {

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            FilterItem filter = (FilterItem) filterAdapter.get(position);
            String key = getListKey();
            String id = filter.getTypeId();
            Style style = filter.getStyle();
            HashMap<String, String> extend = filter.getExtend();
            // A type flag of "1" marks the page as a folder.
            boolean folder = filter.getTypeFlag().equals("1");
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putString("typeId", id);
            bundle.putBoolean("folder", folder);
            bundle.putParcelable("style", style);
            bundle.putSerializable("extend", extend);
            Fragment fragment = new TypeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public final int getCount() {
            return filterAdapter.size();
        }

       
    }
}
