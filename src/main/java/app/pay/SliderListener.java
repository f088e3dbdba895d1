package app.pay;

import androidx.media3.ui.SubtitleView;

import com.google.android.material.slider.Slider;

import app.helper.StringUtils;

public final class SliderListener implements Slider.a_2 {

    public final int kind;
    public final Object target;

    public SliderListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Volume, brightness and seek drop the fraction, so 3.9 becomes 3. kind 4 and above expect a
     * PlayerHolder target.
     */
    @Override
    public final void a(float value) {
        switch (this.kind) {
            case 0:
                ((VolumeControl) this.target).player.setVolume((int) value);
                return;
            case 1:
                ((BrightnessControl) this.target).player.setBrightness((int) value);
                return;
            case 2:
                ((SeekControl) this.target).player.seekTo((int) value);
                return;
            case 3:
                // Rounded to two decimals
                ((SpeedControl) this.target).player.setSpeed((float) (Math.round(((double) value) * 100.0d) / 100.0d));
                return;
            default:
                ((SubtitleView) ((PlayerHolder) this.target).binding.subtitleView).a(value);
                return;
        }
    }

    @Override
    public final void b(Object source, float value, boolean fromUser) {
        StringUtils.notifyChange(this, source, value, fromUser);
    }
}
