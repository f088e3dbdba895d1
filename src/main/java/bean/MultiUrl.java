package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One or more named URLs, and which of them is in use.
 */
public class MultiUrl {

    private final List<UrlPair> values = new ArrayList<>();
    public int index;

    public void add(String url) {
        values.add(new UrlPair("", url));
    }

    public List<UrlPair> getValues() {
        return values;
    }
}
