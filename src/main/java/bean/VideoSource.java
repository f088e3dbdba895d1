package bean;

/**
 * A play source (line) of a video, shown by its name, with its episodes' names and URLs.
 */
public class VideoSource {

    private final String name;
    public final MultiUrl urls;

    public VideoSource(String name, MultiUrl urls) {
        this.name = name;
        this.urls = urls;
    }

    public String getName() {
        return name;
    }
}
