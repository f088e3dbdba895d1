/*
 * Shows a password sheet that inflates the pass layout and binds its password field and confirm
 * button. On every resume it sizes the window to 250 dp wide and full height. The confirm button's
 * click and the keyboard's done action both go to the same click handler.
 */
package app.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.tv.listeners.ActionClickListener;
import syctv.zennovio.cn.top.R;
import ui.DialogCallback;
import utils.DimenUtils;
import views.PassDialogBinding;

public class PassDialog extends BaseBindingSheet {

    public static final int INITIAL_INDEX = 0;
    public PassDialogBinding binding;
    public DialogCallback presenter;

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on each resume; dp2px converts the 250 dp width to pixels for the current
        // screen density.
        requireDialog().getWindow()
                .setLayout(DimenUtils.dp2px(250), WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_pass, container, false);
        // id is moved forward before each lookup, so the exception below names the first required
        // view that is missing.
        int id = R.id.pass;
        TextInputEditText text = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.pass);
        if (text != null) {
            id = R.id.positive;
            TextView positiveView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.positive);
            if (positiveView != null) {
                // The binding is stored in the field as well as returned, because initData reads
                // binding.positive and binding.pass from it.
                return binding = new PassDialogBinding((LinearLayout) view, text, positiveView, 6);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Relies on inflateBinding having already set binding; the editor listener clicks the positive
     * button, so typing done and tapping confirm share one path.
     */
    @Override
    public final void initData() {
        ((TextView) binding.positive).setOnClickListener(new ActionClickListener(this, 13));

        ((TextInputEditText) binding.pass).setOnEditorActionListener(new PassEditorActionListener(this));
    }
}
