package event;

/**
 * Posted on the EventBus by the local push server (server.Server); type 3 is pushed text.
 */
public class ServerEvent {

    public final int type;
    public final String message;

    public ServerEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
