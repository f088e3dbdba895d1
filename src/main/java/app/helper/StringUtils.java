package app.helper;

/**
 * String joins of the pay dialog, its web page cookie and the about text.
 */
public final class StringUtils {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder builder, String b, String c) {
        return builder.append(b).append(c).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
