package bean;

/**
 * A player's way of playing the video (a parser), shown by its name.
 */
public class PlayItem {

    private final String name;

    public PlayItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
