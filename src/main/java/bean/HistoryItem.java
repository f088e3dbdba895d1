/*
 * A Room row keyed by a string that fill builds from the site key, the video id and the config id.
 * The same video from the same site under the same config always maps to one key, and equals and
 * hashCode look only at that key. KeepItem reuses fill, so favourites are keyed the same way.
 */
package bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zennovio.android.tv.db.AppDatabase;

import event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A video watched under a config (cid, the config's id), with the position it was left at.
 */
@Entity(tableName = "history")
public class HistoryItem {

    /**
     * Defaults to an empty string to meet NonNull until fill sets the real key.
     */
    @PrimaryKey
    @NonNull
    public String key = "";
    public String siteKey;
    public String vodId;
    public String vodName;
    public String vodPic;
    public int cid;
    public long position;
    public long createTime;

    public static HistoryItem create(int cid, String siteKey, String vodId, String vodName, String vodPic) {
        return fill(new HistoryItem(), cid, siteKey, vodId, vodName, vodPic);
    }

    /**
     * Generic so that KeepItem.create gets back its own type from the same filling code.
     */
    static <T extends HistoryItem> T fill(T item, int cid, String siteKey, String vodId, String vodName, String vodPic) {
        // For example, siteKey "a", vodId "12" and cid 3 give "a@@@12@@@3". A null part is written
        // as "null".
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

    /**
     * A position of zero or less counts as no saved position.
     */
    public boolean hasPosition() {
        return position > 0;
    }

    public long getPosition() {
        return position;
    }

    public void save() {
        createTime = System.currentTimeMillis();
        AppDatabase.get().getHistoryDao().insert(this);
        // RefreshEvent 6 is posted only after the insert call has returned.
        EventBus.getDefault().post(new RefreshEvent(6));
    }

    public void release() {
        AppDatabase.get().getHistoryDao().delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Two items with the same key are equal even when their positions or times differ.
        return obj instanceof HistoryItem && key.equals(((HistoryItem) obj).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
