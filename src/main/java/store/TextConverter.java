package store;

/**
 * Brings a category name of the site config to the form the site's answer uses, so the two
 * compare equal: surrounding blanks go.
 */
public final class TextConverter {

    public static String convert(String text) {
        return text == null ? "" : text.trim();
    }
}
