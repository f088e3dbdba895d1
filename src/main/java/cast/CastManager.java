package cast;

/**
 * The cast session that the DLNA renderer serves. CastEventTask ends it (disconnect, clear) before
 * the home screen plays the cast itself.
 */
public final class CastManager {

    /** Whether a sending device is connected. */
    public static boolean connected;
    /** The request waiting to be played, if any. */
    public static CastInfo pending;

    public static void disconnect() {
        connected = false;
    }

    public static void clear() {
        pending = null;
    }
}
