/*
 * Robolectric tests of the category browser, opened from the home screen through the rule that
 * HomeScreenTest provides. The vod helper clicks 点播 on the home grid, builds the screen from the
 * intent the click returns and waits for the first page. loaded polls until the shown page has
 * finished the page it asked for, then collects the names of the videos in its rows, whether they
 * sit inside list rows or stand alone. key dispatches a key-down event, marked as a long press
 * when asked. The tests cover tabs and pages kept in step, loading more pages to fill rows, the
 * filter panel, folder pages with back handling, and opening a video.
 */
package com.zennovio.android.tv.ui.activity;

import static com.zennovio.android.tv.ui.activity.HomeScreenTest.click;
import static com.zennovio.android.tv.ui.activity.HomeScreenTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import bean.FilterItem;
import bean.VodItem;

import fragment.TypeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1600dp")
public class VodScreenTest {

    @Rule
    public final HomeScreenTest app = new HomeScreenTest();

    /** Opens the category browser from the home screen and waits for the first page's list. */
    VodActivity vod() {
        HomeActivity home = app.home();
        // The home click returns the intent it starts; the category screen is built from that
        // intent.
        VodActivity vod = app.started(Robolectric.buildActivity(VodActivity.class, click(home, home.binding.grid, "点播")).setup()).get();
        loaded(vod);
        return vod;
    }

    /** Waits until the shown page has loaded all it asks for, and tells its videos. */
    static List<String> loaded(VodActivity vod) {
        Wait.until(() -> {
            TypeFragment page = vod.currentFragment();
            // A result counts only when it belongs to the page the fragment last asked for, so an
            // earlier page's result does not end the wait while the next one loads.
            return page.binding != null && page.binding.progress.progressBar.getVisibility() == View.GONE && page.viewModel.result.getValue() != null && page.viewModel.result.getValue().getPage() == page.page.number;
        });
        // Idling lets rows posted from the result reach the adapter before they are read.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        ArrayObjectAdapter rows = vod.currentFragment().rowAdapter;
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            // A ListRow is read through its adapter's items; any other row is taken as a single
            // item, and only VodItem entries give names.
            List<?> items = row instanceof ListRow ? ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).unmodifiableList() : List.of(row);
            for (Object item : items) if (item instanceof VodItem) names.add(((VodItem) item).getName());
        }
        return names;
    }

    static void key(VodActivity vod, int code, boolean longPress) {
        // The fields are down time 0, event time 0, key down, the key code, repeat 1 and
        // FLAG_LONG_PRESS for a long press (0 and 0 otherwise), with meta state, device and scan
        // code all 0.
        vod.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, longPress ? 1 : 0, 0, 0, 0, longPress ? KeyEvent.FLAG_LONG_PRESS : 0));
    }

    @Test
    public void opensWithTheSitesTabsAPagePerTabAndTheSavedFilters() {
        VodActivity vod = vod();
        assertEquals("按返回键可返回首页", ShadowToast.getTextOfLatestToast());
        assertEquals(3, vod.pagerAdapter.getCount());
        assertTrue(find(vod.binding.recycler, "电影 ▼") != null && find(vod.binding.recycler, "专题") != null);
        // The first tab has two filters; the third has no open state set.
        assertEquals(2, ((FilterItem) vod.filterAdapter.get(0)).filters.size());
        assertNull(((FilterItem) vod.filterAdapter.get(2)).filterOpen);
        vod.binding.recycler.setSelectedPosition(1);
        // Selecting a tab moves the pager only after 100 ms of looper time; setting the pager
        // moves the tab selection without waiting.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, vod.binding.content.getCurrentItem());
        vod.binding.content.setCurrentItem(2);
        assertEquals(2, vod.binding.recycler.getSelectedPosition());
        ShadowToast.reset();
        app.started(Robolectric.buildActivity(VodActivity.class, vod.getIntent()).setup());
        // A second screen built from the same intent shows no toast, so the hint does not repeat.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aPageLoadsWhileFewerThanFiveRowsShow() {
        VodActivity vod = vod();
        // Loading goes on page after page until five rows show: three pages give 24 videos here.
        assertEquals(24, loaded(vod).size());
        assertEquals(3, vod.currentFragment().page.number);
        assertEquals(5, vod.currentFragment().rowAdapter.size());
    }

    @Test
    public void filtersOpenWithTheMenuKeyAndAValueClickChoosesOrClearsIt() {
        VodActivity vod = vod();
        key(vod, KeyEvent.KEYCODE_MENU, false);
        TypeFragment page = vod.currentFragment();
        assertTrue(page.filterOpen);
        ShadowLooper.idleMainLooper();
        // Choosing 大陆 narrows the list; clicking it again clears the choice and the list grows
        // back.
        find(page.binding.grid, "大陆").performClick();
        assertEquals(List.of("电影2", "电影4", "电影6"), loaded(vod).subList(0, 3));
        assertEquals(12, loaded(vod).size());
        find(page.binding.grid, "大陆").performClick();
        assertEquals(20, loaded(vod).size());
        // Clicking the open tab (its arrow pointing up) closes the filter panel, which removes a
        // row.
        find(vod.binding.recycler, "电影 ▲").performClick();
        assertFalse(page.filterOpen);
        assertEquals(4, page.rowAdapter.size());
    }

    @Test
    public void foldersOpenDeeperPagesAndBackClosesPanelsPopsPagesThenLeaves() {
        VodActivity vod = vod();
        vod.binding.content.setCurrentItem(2);
        assertEquals(List.of("合集1", "合集2"), loaded(vod));
        vod.currentFragment().binding.grid.setSelectedPosition(1);
        find(vod.currentFragment().binding.grid, "合集2").performClick();
        assertEquals(List.of("专题影片2", "专题影片4", "专题影片6"), loaded(vod));
        // Back from a folder page returns to the list with the clicked entry still selected, and
        // the saved position is used up.
        vod.onBackPressed();
        assertEquals(List.of("合集1", "合集2"), loaded(vod));
        assertEquals(1, vod.currentFragment().binding.grid.getSelectedPosition());
        assertNull(vod.currentFragment().savedPosition);
        find(vod.currentFragment().binding.grid, "合集1").performClick();
        loaded(vod);
        // A long-pressed back from a deeper page also returns to the top list of the tab.
        key(vod, KeyEvent.KEYCODE_BACK, true);
        assertEquals(List.of("合集1", "合集2"), loaded(vod));
        vod.onBackPressed();
        // Back on a tab's top page does not leave the screen.
        assertFalse(vod.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        vod.binding.content.setCurrentItem(0);
        loaded(vod);
        key(vod, KeyEvent.KEYCODE_MENU, false);
        // Back first closes an open filter panel; only a back with nothing left open finishes the
        // screen.
        vod.onBackPressed();
        assertFalse(vod.currentFragment().filterOpen);
        vod.onBackPressed();
        assertTrue(vod.isFinishing());
    }

    @Test
    public void aVideoOpensThePlayer() {
        VodActivity vod = vod();
        Intent play = click(vod, vod.currentFragment().binding.grid, "电影3");
        // The intent carries the video's site key, id and name, traced here as zen, m3 and 电影3.
        assertEquals("zen m3 电影3", play.getStringExtra("key") + " " + play.getStringExtra("id") + " " + play.getStringExtra("name"));
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
    }
}
