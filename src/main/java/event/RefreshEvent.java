package event;

/**
 * Posted on the EventBus when a list must reload; type says which (6: history).
 */
public class RefreshEvent {

    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
