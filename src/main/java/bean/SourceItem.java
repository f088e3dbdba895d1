package bean;

/**
 * A site of the config to look for the video on (its key), shown by its name.
 */
public class SourceItem {

    private final String name;
    public final String key;

    public SourceItem(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }
}
