package player;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import com.zennovio.android.tv.App;

import cache.MediaCache;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;

import prefs.Prefs;
import setting.PlayerSettings;
import storage.PathUtil;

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
    /** The user agent and proxy the chain was made with. */
    private static String made;

    /**
     * The media source factory. Its http source is the one the http setting picks, with the user
     * agent and the proxy the proxy dialog stored; HttpURLConnection's source takes no proxy, so a
     * proxy always goes through OkHttp. A new user agent or proxy makes the chain anew.
     */
    public static MediaSource.Factory getSourceFactory() {
        String ua = PlayerSettings.getUa(), proxy = Prefs.getString("proxy");
        if (sourceFactory != null && (ua + "\n" + proxy).equals(made)) return sourceFactory;
        made = ua + "\n" + proxy;
        if (PlayerSettings.getHttp() == 0 && proxy.isEmpty()) httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(ua.isEmpty() ? null : ua);
        else {
            OkHttpClient.Builder client = new OkHttpClient.Builder().proxy(proxy.isEmpty() ? null : toProxy(proxy));
            // OkHttp takes a user agent beyond ASCII (sent as UTF-8, as HttpURLConnection sends it) only this way.
            if (!ua.isEmpty()) client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .headers(chain.request().headers().newBuilder().addUnsafeNonAscii("User-Agent", ua).build()).build()));
            httpFactory = new OkHttpDataSource.Factory(client.build());
        }
        upstreamFactory = new DefaultDataSource.Factory(App.instance, httpFactory);
        if (cache == null) cache = new MediaCache(PathUtil.getFile("exo"));
        cacheFactory = new CacheDataSource.Factory().setCache(cache.cache).setUpstreamDataSourceFactory(upstreamFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return sourceFactory = new DefaultMediaSourceFactory(cacheFactory);
    }

    /** host:port, or scheme://host:port where a socks scheme means a SOCKS proxy. */
    private static Proxy toProxy(String proxy) {
        Uri uri = Uri.parse(proxy.contains("://") ? proxy : "http://" + proxy);
        Proxy.Type type = uri.getScheme().startsWith("socks") ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
        return new Proxy(type, InetSocketAddress.createUnresolved(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()));
    }
}
