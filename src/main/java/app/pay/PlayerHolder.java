package app.pay;

import databinding.VideoBinding;

/**
 * The player screen's views, whose subtitle layer the subtitle size slider sets (SliderListener
 * kind 4 and above).
 */
public final class PlayerHolder {

    public final VideoBinding binding;

    public PlayerHolder(VideoBinding binding) {
        this.binding = binding;
    }
}
