package cast;

import org.greenrobot.eventbus.EventBus;

/**
 * The cast session that the DLNA renderer serves. The renderer hands each request to cast(); it
 * waits on the EventBus (sticky, so one that comes before the home screen is kept) until the home
 * screen takes it, and CastEventTask ends the session (disconnect, clear) before it plays.
 */
public final class CastManager {

    /** Whether a sending device is connected. */
    public static boolean connected;

    public static void cast(CastInfo info) {
        connected = true;
        EventBus.getDefault().postSticky(info);
    }

    public static void disconnect() {
        connected = false;
    }

    public static void clear() {
        EventBus.getDefault().removeStickyEvent(CastInfo.class);
    }
}
