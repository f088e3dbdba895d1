package bean;

import androidx.room.Entity;

import com.zennovio.android.tv.db.AppDatabase;

/**
 * A video kept as a favourite under a config (cid, the config's id); a history entry kept in its
 * own table, whose position is not used.
 */
@Entity(tableName = "keep")
public class KeepItem extends HistoryItem {

    public static KeepItem create(int cid, String siteKey, String vodId, String vodName, String vodPic) {
        return fill(new KeepItem(), cid, siteKey, vodId, vodName, vodPic);
    }

    @Override
    public void save() {
        createTime = System.currentTimeMillis();
        AppDatabase.get().getKeepDao().insert(this);
    }

    @Override
    public void release() {
        AppDatabase.get().getKeepDao().delete(this);
    }
}
