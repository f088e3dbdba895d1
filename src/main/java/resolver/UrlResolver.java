package resolver;

import bean.MultiUrl;
import bean.VideoInfo;

import util.LinkUtil;

/**
 * Turns the URL picked in a VideoInfo into the address the player opens.
 */
public final class UrlResolver {

    public static final class Holder {
        public static final UrlResolver INSTANCE = new UrlResolver();
    }

    /** The picked URL (MultiUrl.index), normalized; throws when there is none. */
    public String resolve(VideoInfo info) {
        MultiUrl urls = info.getMultiUrl();
        return LinkUtil.normalize(urls.getValues().get(urls.index).value());
    }
}
