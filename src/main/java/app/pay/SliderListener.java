/*
 * Routes a Material Slider's value to one of five player settings chosen by kind, casting the
 * stored target to the type that kind expects. It runs on every value change, whether or not
 * fromUser is set.
 */
package app.pay;

import androidx.media3.ui.SubtitleView;

import com.google.android.material.slider.Slider;


public final class SliderListener implements Slider.OnChangeListener {

    public final int kind;
    public final Object target;

    /**
     * A target that does not match kind fails with ClassCastException on the first change.
     */
    public SliderListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Buffer, alpha and line drop the fraction, so 3.9 becomes 3. kind 4 and above expect a
     * PlayerHolder target.
     */
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (this.kind) {
            case 0:
                ((BufferDialog) this.target).host.onBufferChanged((int) value);
                return;
            case 1:
                ((DanmuAlphaDialog) this.target).host.onDanmuAlphaChanged((int) value);
                return;
            case 2:
                ((DanmuLineDialog) this.target).host.onDanmuLineChanged((int) value);
                return;
            // For 1.236 this computes round(123.6) = 124, then divides by 100 to give 1.24.
            case 3:
                // Rounded to two decimals
                ((SliderDialog) this.target).host.onDanmuSizeChanged((float) (Math.round(((double) value) * 100.0d) / 100.0d));
                return;
            // The subtitle size takes the raw slider value, with no rounding.
            default:
                ((SubtitleView) ((PlayerHolder) this.target).binding.subtitleView).setFractionalTextSize(value);
                return;
        }
    }
}
