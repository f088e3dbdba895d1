package util;

/**
 * Links pasted or pushed by the user.
 */
public final class LinkUtil {

    /** Trims the link, and gives http:// to one that names no scheme, e.g. "www.a.com/v.m3u8". */
    public static String normalize(String url) {
        String link = url.trim();
        if (link.startsWith("//")) return "http:" + link;
        return link.contains("://") ? link : "http://" + link;
    }
}
