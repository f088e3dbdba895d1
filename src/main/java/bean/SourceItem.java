package bean;

/**
 * A site that also has the video, shown by its name.
 */
public class SourceItem {

    private final String name;

    public SourceItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
