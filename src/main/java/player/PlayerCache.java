package player;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.MediaSource;

import cache.MediaCache;

/**
 * The Exo player's shared media cache and data source chain (http, upstream, cache, media
 * source), made by the player when first needed. SettingClickListener drops them all when the
 * http setting changes, so the next playback builds them anew.
 */
public final class PlayerCache {

    public static MediaCache cache;
    public static HttpDataSource.Factory httpFactory;
    public static DataSource.Factory upstreamFactory;
    public static CacheDataSource.Factory cacheFactory;
    public static MediaSource.Factory sourceFactory;
}
