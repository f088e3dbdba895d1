package cache;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.zennovio.android.tv.App;

import java.io.File;

/**
 * The player's media cache, kept in a folder; release() closes it so the folder can be opened
 * again.
 */
public final class MediaCache {

    public final SimpleCache cache;

    public MediaCache(File folder) {
        this.cache = new SimpleCache(folder, new NoOpCacheEvictor(), new StandaloneDatabaseProvider(App.instance));
    }

    public void release() {
        cache.release();
    }
}
