package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import syctv.zennovio.cn.top.R;

/**
 * Views of dialog_slider: the slider, and a row of two buttons that stays hidden unless the
 * dialog asks for a confirmation (SliderDialog.show()).
 */
public final class SliderDialogBinding implements ViewBinding {

    public final LinearLayout root;
    public final Slider slider;
    public final LinearLayout buttons;
    public final TextView negative;
    public final TextView positive;

    public SliderDialogBinding(LinearLayout root, Slider slider, LinearLayout buttons, TextView negative, TextView positive) {
        this.root = root;
        this.slider = slider;
        this.buttons = buttons;
        this.negative = negative;
        this.positive = positive;
    }

    /** Inflates dialog_slider with the slider running from from to to in steps of step. */
    public static SliderDialogBinding inflate(LayoutInflater inflater, float from, float to, float step) {
        View view = inflater.inflate(R.layout.dialog_slider, null, false);
        SliderDialogBinding binding = new SliderDialogBinding((LinearLayout) view, view.findViewById(R.id.slider), view.findViewById(R.id.buttons), view.findViewById(R.id.negative), view.findViewById(R.id.positive));
        binding.slider.setValueFrom(from);
        binding.slider.setValueTo(to);
        binding.slider.setStepSize(step);
        binding.slider.setValue(from);
        return binding;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
