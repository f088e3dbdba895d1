package player;

import syctv.zennovio.cn.top.R;
import utils.DimenUtils;

/**
 * Player helpers.
 */
public final class PlayerUtils {

    /** Whether the player setting (an index into select_player) names the Exo player. */
    public static boolean isExo(int player) {
        return "EXO".equals(DimenUtils.getStringArray(R.array.select_player)[player]);
    }
}
