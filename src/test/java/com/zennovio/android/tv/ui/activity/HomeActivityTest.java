package com.zennovio.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import bean.HomeItem;

import config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInServer;
import syctv.zennovio.cn.top.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsMenuAndItems() throws Exception {
        try (StandInServer server = new StandInServer()) {
            ConfigStore.put("server_url", server.url());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

            assertEquals("搜索", home.binding.search.getText().toString());
            assertEquals("足迹", home.binding.history.getText().toString());
            assertEquals("推送", home.binding.push.getText().toString());
            ArrayObjectAdapter items = (ArrayObjectAdapter) ((ListRow) home.grid.get(0)).getAdapter();
            List<Integer> types = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) types.add(((HomeItem) items.get(i)).type);
            assertEquals(List.of(R.string.home_vod, R.string.home_live, R.string.home_search, R.string.home_keep, R.string.home_push, R.string.home_setting), types);
        }
    }
}
