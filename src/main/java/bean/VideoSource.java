package bean;

/**
 * A play source (line) of a video, shown by its name.
 */
public class VideoSource {

    private final String name;

    public VideoSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
