package bean;

/**
 * One episode of a video: its name and address.
 */
public class EpisodeItem {

    private final String name;
    private final String url;

    public EpisodeItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
