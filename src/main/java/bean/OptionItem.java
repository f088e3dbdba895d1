package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the live list, shown by its name in a LiveDialog, with its channels.
 */
public class OptionItem {

    private String name;
    public List<ChannelItem> channels = new ArrayList<>();

    public String getName() {
        return name;
    }
}
