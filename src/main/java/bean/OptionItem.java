package bean;

/**
 * An entry of a live option list, shown by its name.
 */
public class OptionItem {

    private final String name;

    public OptionItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
