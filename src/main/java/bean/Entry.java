package bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zennovio.android.tv.db.AppDatabase;

import util.UrlBuilder;

/**
 * One config address of the app, kept in the config table. type is 0 for the site (vod) config,
 * 1 for live and 2 for the wallpaper.
 */
@Entity(tableName = "config")
public class Entry {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int type;
    @NonNull
    public String url = "";
    public String name;
    public long time;

    /** A new, unsaved entry of the type. */
    public static Entry create(int type) {
        Entry entry = new Entry();
        entry.type = type;
        return entry;
    }

    /** The site config in use last, or the app server's own site config when none was used. */
    public static Entry getDefault() {
        Entry entry = AppDatabase.get().getEntryDao().find(0);
        if (entry != null) return entry;
        entry = create(0);
        entry.url = UrlBuilder.build("api/site/config");
        entry.name = "默认配置";
        return entry;
    }

    public String getDisplayName() {
        return name == null || name.isEmpty() ? url : name;
    }

    /** Saves the entry as the one used last of its type. */
    public Entry save() {
        time = System.currentTimeMillis();
        if (id == 0) id = (int) AppDatabase.get().getEntryDao().insert(this);
        else AppDatabase.get().getEntryDao().update(this);
        return this;
    }

    /** Forgets the entry. */
    public void release() {
        AppDatabase.get().getEntryDao().delete(this);
    }
}
