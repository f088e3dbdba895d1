package bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zennovio.android.tv.db.AppDatabase;

/**
 * A video kept as a favourite under a config (cid, the config's id).
 */
@Entity(tableName = "keep")
public class KeepItem {

    @PrimaryKey
    @NonNull
    public String key = "";
    public String siteKey;
    public String vodId;
    public String vodName;
    public String vodPic;
    public int cid;
    public long createTime;

    public static KeepItem create(int cid, String siteKey, String vodId, String vodName, String vodPic) {
        KeepItem item = new KeepItem();
        item.key = siteKey + "@@@" + vodId + "@@@" + cid;
        item.cid = cid;
        item.siteKey = siteKey;
        item.vodId = vodId;
        item.vodName = vodName;
        item.vodPic = vodPic;
        return item;
    }

    public String getSiteKey() {
        return siteKey;
    }

    public String getVodId() {
        return vodId;
    }

    public String getVodName() {
        return vodName;
    }

    public String getVodPic() {
        return vodPic;
    }

    /** The id of the config the video was watched under. */
    public int getTypeId() {
        return cid;
    }

    public void save() {
        createTime = System.currentTimeMillis();
        AppDatabase.get().getKeepDao().insert(this);
    }

    public void release() {
        AppDatabase.get().getKeepDao().delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeepItem && key.equals(((KeepItem) obj).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
