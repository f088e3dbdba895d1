package bean;

/**
 * An on/off option of the player's controls.
 */
public class OptionState {

    private boolean on;

    public OptionState(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
