/*
 * Room database over three tables, opened once and shared through get(), plus a helper that totals
 * the cache folder's size for display.
 */
package com.zennovio.android.tv.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennovio.android.tv.App;

import bean.Entry;
import bean.HistoryItem;
import bean.KeepItem;

import java.io.File;
import java.util.Locale;

/**
 * The app's database: config addresses, watch history and favourites.
 */
@Database(entities = {Entry.class, HistoryItem.class, KeepItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so the double-checked lock in get hands other threads a fully built instance.
    private static volatile AppDatabase instance;

    public static AppDatabase get() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Main-thread queries are allowed, so DAO calls made from UI code run
                // synchronously on that thread.
                if (instance == null) instance = Room.databaseBuilder(App.instance, AppDatabase.class, "tv.db").allowMainThreadQueries().build();
            }
        }
        return instance;
    }

    public abstract EntryDao getEntryDao();

    public abstract HistoryDao getHistoryDao();

    public abstract KeepDao getKeepDao();

    /** The size of the app's cache folder, as "12.3 MB". */
    public static String getCacheSize() {
        double size = sizeOf(App.instance.getCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the size is below 1024 or the unit is GB: 12,900,000 bytes becomes
        // about 12,597.7 KB, then 12.3 MB, while 500 bytes stays "500 B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), unit == 0 ? "%.0f %s" : "%.1f %s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then counts as zero.
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }
}
