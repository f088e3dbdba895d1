package resolver;

import bean.MultiUrl;
import bean.PlayItem;
import bean.VideoInfo;

import config.AppSettings;

import util.LinkUtil;

/**
 * Turns the URL picked in a VideoInfo into the address the player opens.
 */
public final class UrlResolver {

    public static final class Holder {
        public static final UrlResolver INSTANCE = new UrlResolver();
    }

    /**
     * The picked URL (MultiUrl.index), normalized, behind the parser in use (AppSettings.parse)
     * when one was picked; throws when there is none.
     */
    public String resolve(VideoInfo info) {
        MultiUrl urls = info.getMultiUrl();
        Object parse = AppSettings.Holder.INSTANCE.parse;
        String url = LinkUtil.normalize(urls.getValues().get(urls.index).value());
        return parse instanceof PlayItem ? ((PlayItem) parse).url + url : url;
    }
}
