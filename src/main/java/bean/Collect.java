package bean;

import java.util.List;

/**
 * The videos one site found for a search; activated marks the tab in use.
 */
public class Collect {

    private final Source source;
    private final List<VodItem> list;
    public boolean activated;

    public Collect(Source source, List<VodItem> list) {
        this.source = source;
        this.list = list;
    }

    public Source getSource() {
        return source;
    }

    public List<VodItem> getList() {
        return list;
    }
}
