package bean;

/**
 * A live channel, shown by its name.
 */
public class ChannelItem {

    private final String name;

    public ChannelItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
