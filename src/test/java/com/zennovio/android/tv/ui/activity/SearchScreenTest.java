package com.zennovio.android.tv.ui.activity;

import static com.zennovio.android.tv.ui.activity.HomeScreenTest.click;
import static com.zennovio.android.tv.ui.activity.HomeScreenTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import bean.Collect;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1600dp")
public class SearchScreenTest {

    /**
     * The rule's before and after give each test a fresh server, settings and database.
     */
    @Rule
    public final HomeScreenTest app = new HomeScreenTest();

    SearchActivity search() {
        HomeActivity home = app.home();
        return app.started(Robolectric.buildActivity(SearchActivity.class, click(home, home.binding.search, "搜索")).setup()).get();
    }

    @Test
    public void aKeywordOrAWordSearchedBeforeSearchesEverySite() {
        SearchActivity search = search();
        // With no keyword the search only shows a toast; idling lets the toast post.
        search.root.findViewById(syctv.zennovio.cn.top.R.id.search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.keyword.setText(" 剧集 ");
        // Surrounding spaces are trimmed before the keyword is passed on.
        assertEquals("剧集", click(search, search.root, "搜索").getStringExtra("keyword"));
        search.keyword.setText("电影");
        click(search, search.root, "搜索");
        // The second search has been recorded, and the record button opens a dialog of earlier
        // words.
        search.root.findViewById(syctv.zennovio.cn.top.R.id.record).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking a recorded word opens the results for it and closes the dialog.
        Intent collect = click(search, ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "剧集");
        assertEquals("剧集", collect.getStringExtra("keyword"));
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theResultsOfEachSiteGetATabAndAPage() {
        SearchActivity search = search();
        search.keyword.setText("电影");
        ActivityController<CollectActivity> controller = app.started(Robolectric.buildActivity(CollectActivity.class, click(search, search.root, "搜索")).setup());
        CollectActivity collect = controller.get();
        assertTrue(find(collect.binding.bar, "“电影”的搜索结果") != null);
        // Results arrive per site in the background; 3 entries means both sites have answered.
        Wait.until(() -> collect.resultAdapter.size() == 3);
        assertEquals("共 30 条结果", collect.binding.result.getText().toString());
        Set<String> tabs = new HashSet<>();
        // Index 0 is not a site tab; indexes 1 and 2 hold the two sites' tabs in whatever order
        // they answered, hence the set.
        for (int i = 1; i < 3; i++) tabs.add(((Collect) collect.resultAdapter.get(i)).getSource().getKey());
        assertEquals(Set.of("zen", "demo"), tabs);
        // The first entry starts activated, and the pager has one page per entry.
        assertTrue(((Collect) collect.resultAdapter.get(0)).activated);
        assertEquals(3, collect.binding.pager.getAdapter().getCount());
        // Selecting a tab moves the pager only after a short delay, so the clock is advanced 200
        // ms.
        collect.binding.recycler.setSelectedPosition(2);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(2, collect.binding.pager.getCurrentItem());
        // Turning the page updates the selected tab at once.
        collect.binding.pager.setCurrentItem(1);
        assertEquals(1, collect.binding.recycler.getSelectedPosition());
        collect.binding.pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        Intent play = click(collect, collect.binding.pager, "演示电影2");
        assertEquals("demo d2", play.getStringExtra("key") + " " + play.getStringExtra("id"));

        // The search executor pauses with the screen and resumes with it.
        controller.pause();
        assertTrue(collect.executor.paused);
        controller.resume();
        assertFalse(collect.executor.paused);
        // A RESULT_OK from the player finishes the results screen with the same code.
        shadowOf(collect).receiveResult(play, Activity.RESULT_OK, null);
        assertTrue(collect.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());
        // Back drops the executor, so no search work is kept after leaving.
        collect.onBackPressed();
        assertNull(collect.executor);
    }

    @Test
    public void aWordNothingHasEndsWithTheCount() {
        SearchActivity search = search();
        search.keyword.setText("无此片");
        CollectActivity collect = app.started(Robolectric.buildActivity(CollectActivity.class, click(search, search.root, "搜索")).setup()).get();
        // The count text is set once every site has answered, even with 0 results.
        Wait.until(() -> collect.binding.result.getText().toString().equals("共 0 条结果"));
        // Only index 0 remains, since no site got a tab.
        assertEquals(1, collect.resultAdapter.size());
    }
}
