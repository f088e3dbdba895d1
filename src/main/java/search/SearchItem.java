package search;

import java.util.Objects;

/**
 * A word searched before.
 */
public class SearchItem {

    private final String text;

    public SearchItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SearchItem && Objects.equals(text, ((SearchItem) obj).text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text);
    }
}
