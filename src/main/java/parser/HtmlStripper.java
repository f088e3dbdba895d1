package parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns what WebView.evaluateJavascript hands back (the page's HTML as a JSON string literal)
 * into the HTML itself, tags kept.
 */
public final class HtmlStripper {

    public static final HtmlStripper instance = new HtmlStripper();

    public String strip(String value) {
        if (value == null || !value.startsWith("\"")) return value;
        try {
            return new Gson().fromJson(value, String.class);
        } catch (JsonParseException e) {
            return value;
        }
    }
}
