package control;

/**
 * Target of the player screen's control-bar clicks (MenuClickListener's default branch); host is
 * the VideoActivity.
 */
public final class ControlHandler {

    public final Object host;

    public ControlHandler(Object host) {
        this.host = host;
    }
}
