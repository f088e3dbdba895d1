package util;

import android.text.TextUtils;

import com.zennovio.android.tv.App;

import config.ConfigStore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import syctv.zennovio.cn.top.R;

/**
 * Builds the app server's URLs. The server's address is the "server_url" setting, whose default
 * is the server_url string resource.
 */
public final class UrlBuilder {

    public static String build(String path) {
        String base = ConfigStore.get("server_url", App.instance.getString(R.string.server_url));
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    public static String buildUrl(String path) {
        return build(path);
    }

    public static String api(String path) {
        return build(path);
    }

    /** A full URL stays as it is; a path on the server is made a full URL; empty stays empty. */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) return url == null ? "" : url;
        return build(url);
    }

    /** The MD5 of the value, in lower-case hex, that the server checks a request against. */
    public static String sign(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A time in seconds since 1970 as "yyyy-MM-dd HH:mm"; any other text is shown as it is. */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) return time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(time) * 1000L));
    }
}
