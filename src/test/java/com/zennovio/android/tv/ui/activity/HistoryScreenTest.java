package com.zennovio.android.tv.ui.activity;

import static com.zennovio.android.tv.ui.activity.HomeScreenTest.click;
import static com.zennovio.android.tv.ui.activity.HomeScreenTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import adapter.HistoryAdapter;

import bean.Entry;
import bean.HistoryItem;

import com.zennovio.android.tv.db.AppDatabase;

import config.AppSettings;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1600dp")
public class HistoryScreenTest {

    @Rule
    public final HomeScreenTest app = new HomeScreenTest();

    /** Another config than the one the home screen loaded. */
    Entry other() {
        // Type 0 is the kind of entry the config dialog lists, because the later findAll(0) and
        // find(0) checks count these rows.
        Entry other = Entry.create(0);
        other.url = app.server.url() + "api/site/config?copy=1";
        return other.save();
    }

    /**
     * Opens the history or the favourites from the home screen with two entries: a click plays,
     * loads the entry's config first when another is in use, or searches by name when the config
     * is gone; a long press, then a click deletes, back leaves deleting first, the last deletion
     * ends it. Tells the screen.
     */
    Activity playsLoadsSearchesAndDeletes(boolean keep) {
        HomeActivity home = app.home();
        int cid = AppSettings.getCurrentId();
        for (int i = 1; i <= 2; i++) {
            // Favourites are made the way a user makes them: open the player for video n and press
            // its 收藏 control, which requires the member user that watch stores.
            if (keep) find(watch(home, i).binding.control, "收藏").performClick();
            else HistoryItem.create(cid, "zen", "m" + i, "电影" + i, "").save();
        }
        // The flag picks both the screen class and the home view to click, so one scenario covers
        // both screens.
        Class<? extends Activity> type = keep ? KeepActivity.class : HistoryActivity.class;
        // Building the activity from the intent the home click produced gives the screen the same
        // extras it gets in the app; started makes the rule destroy it afterwards.
        Activity screen = app.started(Robolectric.buildActivity(type, keep ? click(home, home.binding.grid, "收藏") : click(home, home.binding.history, "足迹")).setup()).get();
        View root = screen.getWindow().getDecorView();
        HistoryAdapter adapter = keep ? ((KeepActivity) screen).adapter : ((HistoryActivity) screen).adapter;
        assertTrue(find(root, keep ? "收藏" : "足迹") != null);
        assertEquals("m1", click(screen, root, "电影1").getStringExtra("id"));
        // With a different config current, clicking the entry must first load the entry's own
        // config, which is why the next check waits for the start.
        AppSettings.Holder.INSTANCE.config = other();
        find(root, "电影1").performClick();
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The current id is back to cid, which shows the entry's config was loaded again before
        // playing.
        assertEquals(cid, AppSettings.getCurrentId());
        assertEquals("m1", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        // Once the entry's config is released, the click cannot play, so it falls back to a search
        // intent that carries the title as keyword.
        AppDatabase.get().getEntryDao().findById(cid).release();
        assertEquals("电影1", click(screen, root, "电影1").getStringExtra("keyword"));

        // A long press enters editing mode, and while editing a click deletes instead of playing;
        // 2 entries become 1.
        find(root, "电影1").performLongClick();
        find(root, "电影1").performClick();
        assertEquals(1, adapter.items.size());
        // While editing, back only leaves editing mode; the screen must not finish yet.
        screen.onBackPressed();
        assertFalse(adapter.editing || screen.isFinishing());
        // Runs work the deletion posted on the main looper so the list is rebound before the next
        // lookup.
        ShadowLooper.idleMainLooper();
        find(root, "电影2").performLongClick();
        find(root, "电影2").performClick();
        assertFalse(adapter.editing);
        // Deleting the last entry also ends editing, and the matching table (favourites, or
        // history for this config) is left with 0 rows.
        assertEquals(0, keep ? AppDatabase.get().getKeepDao().findAll().size() : AppDatabase.get().getHistoryDao().findAll(cid).size());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void historyPlaysAndDeletes() {
        playsLoadsSearchesAndDeletes(false);
    }

    @Test
    public void favouritesPlayAndDelete() {
        playsLoadsSearchesAndDeletes(true);
    }

    @Test
    public void theConfigHistoryPicksOrForgetsAConfig() {
        HomeActivity home = app.home();
        Entry other = other();
        // An empty FilterResult makes the later wait meaningful: categories only appear again once
        // the newly chosen config has loaded.
        home.vodFilters = new bean.FilterResult();
        // A long press on the 点播 tile opens the config history dialog; idling lets its list fill
        // before the lookup.
        find(home.binding.grid, "点播").performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowLooper.idleMainLooper();
        find(dialog.getWindow().getDecorView(), other.url).performClick();
        assertFalse(dialog.isShowing());
        // Picking a URL switches the current config to that entry asynchronously, so the test
        // waits for both the id and the new categories.
        Wait.until(() -> AppSettings.getCurrentId() == other.id && !home.vodFilters.getTypes().isEmpty());

        find(home.binding.grid, "点播").performLongClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowLooper.idleMainLooper();
        // The first 删除 removes one of the 2 type-0 entries; with 1 left the dialog stays open.
        find(dialog.getWindow().getDecorView(), "删除").performClick();
        assertEquals(1, AppDatabase.get().getEntryDao().findAll(0).size());
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        // Deleting the last entry closes the dialog and leaves find(0) with nothing to return.
        find(dialog.getWindow().getDecorView(), "删除").performClick();
        assertFalse(dialog.isShowing());
        assertNull(AppDatabase.get().getEntryDao().find(0));
    }

    /** Plays the home site's video mn from the home screen, as a member. */
    VideoActivity watch(HomeActivity home, int n) {
        // The player is opened as the member user stored under "user", so that members' controls
        // are available.
        config.ConfigStore.put("user", VideoActivityTest.MEMBER);
        // start only records an intent on home; the next line builds the player from that intent.
        VideoActivity.start(home, "zen", "m" + n, "电影" + n, "");
        VideoActivity video = app.started(Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup()).get();
        // Returns only after episodes are listed, so the details have loaded before callers press
        // controls or check history.
        Wait.until(() -> video.episodeAdapter.getItemCount() > 0);
        return video;
    }

    @Test
    public void watchedVideosComeFirstOnTheHomeRowAndTheOpenHistory() {
        HomeActivity home = app.home();
        // The history screen is opened before anything is watched, so the assertions show that it
        // and the home row update while already open.
        HistoryActivity history = (HistoryActivity) app.started(Robolectric.buildActivity(HistoryActivity.class, click(home, home.binding.history, "足迹")).setup()).get();
        watch(home, 1);
        watch(home, 2);
        int cid = AppSettings.getCurrentId();
        // Most recently watched first: m2 before m1.
        assertEquals(List.of(HistoryItem.create(cid, "zen", "m2", "", ""), HistoryItem.create(cid, "zen", "m1", "", "")), history.adapter.items);
        assertEquals(history.adapter.items, home.list.unmodifiableList());
    }
}
