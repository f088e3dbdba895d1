package server;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

import event.ServerEvent;
import fi.iki.elonen.NanoHTTPD;

/**
 * The local push server: a small HTTP server on the device. Its page, at the address that the
 * user agent dialog shows as a QR code, holds a text form; whatever text a phone sends there is
 * posted on the EventBus as a ServerEvent of type 3, which the open dialog or push screen takes.
 */
public final class Server extends NanoHTTPD {

    public static final int PORT = 9978;

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>推送</title></head>"
            + "<body><form method=\"post\" action=\"/\"><textarea name=\"text\" rows=\"6\" style=\"width:100%\"></textarea>"
            + "<p><button type=\"submit\">推送</button></p></form></body></html>";

    public static final class Holder {
        public static final Server instance = new Server();
    }

    private Server() {
        super(PORT);
    }

    /** Starts listening unless it already does; a failure is logged and the next call retries. */
    @Override
    public synchronized void start() {
        if (isAlive()) return;
        try {
            start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            Log.e("Server", "start", e);
        }
    }

    /**
     * The server's address, starting it first: on this device (local) or, for other devices, on
     * the first IPv4 address of the local network.
     */
    public String getAddress(boolean local) {
        start();
        return "http://" + (local ? "127.0.0.1" : getIp()) + ":" + PORT + "/";
    }

    private static String getIp() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress() && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Server", "getIp", e);
        }
        return "127.0.0.1";
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (Method.POST.equals(session.getMethod())) {
            try {
                session.parseBody(new HashMap<>());
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
        }
        String text = session.getParms().get("text");
        if (text != null) EventBus.getDefault().post(new ServerEvent(3, text));
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", PAGE);
    }
}
