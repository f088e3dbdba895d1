package cast;

/**
 * A cast request from another device: the media address and its title.
 */
public class CastInfo {

    public String url;
    public String title;

    public CastInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
