package bean;

/**
 * A parser of the site config, shown by its name: the player opens its url followed by the
 * episode's address.
 */
public class PlayItem {

    private final String name;
    public final String url;

    public PlayItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
