package event;

import org.greenrobot.eventbus.EventBus;

/**
 * A broadcast action that ActionReceiver hands on: dispatch posts it on the EventBus as an
 * ActionDispatcher event, for the screen that subscribes to it.
 */
public class ActionDispatcher {

    /** The actions ActionReceiver is declared for; the player on screen obeys them (PlayerManager). */
    public static final String PLAY = "syctv.zennovio.cn.top.action.PLAY";
    public static final String PAUSE = "syctv.zennovio.cn.top.action.PAUSE";
    public static final String STOP = "syctv.zennovio.cn.top.action.STOP";

    public final String action;

    public ActionDispatcher(String action) {
        this.action = action;
    }

    public static void dispatch(String action) {
        EventBus.getDefault().post(new ActionDispatcher(action));
    }
}
