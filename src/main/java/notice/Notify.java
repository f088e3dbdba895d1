package notice;

import utils.ToastUtils;

/**
 * Notices of the player screens.
 */
public final class Notify {

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
