package bean;

/**
 * What the player plays: a title, the URLs it may play, the one picked (MultiUrl.index) and the
 * address that URL resolved to.
 */
public class VideoInfo {

    private final String name;
    private final MultiUrl multiUrl;
    private String playUrl;

    public VideoInfo(String name, MultiUrl multiUrl) {
        this.name = name;
        this.multiUrl = multiUrl;
    }

    public String getName() {
        return name;
    }

    public MultiUrl getMultiUrl() {
        return multiUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
