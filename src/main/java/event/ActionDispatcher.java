package event;

import org.greenrobot.eventbus.EventBus;

/**
 * A broadcast action that ActionReceiver hands on: dispatch posts it on the EventBus as an
 * ActionDispatcher event, for the screen that subscribes to it.
 */
public class ActionDispatcher {

    public final String action;

    public ActionDispatcher(String action) {
        this.action = action;
    }

    public static void dispatch(String action) {
        EventBus.getDefault().post(new ActionDispatcher(action));
    }
}
