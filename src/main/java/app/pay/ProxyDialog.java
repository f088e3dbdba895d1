/*
 * Builds a Material alert dialog from the proxy layout and binds its six required child views,
 * failing with the first missing one. While registered on the default EventBus, a ServerEvent of
 * type 3 fills the text field with the event's message and clicks the positive button on the main
 * thread. onDismiss unregisters it from the bus. The constructor neither registers with EventBus
 * nor sets this object as the dialog's dismiss listener.
 */
package app.pay;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.ThreadMode;

import databinding.ProxyDialogBinding;
import event.ServerEvent;
import syctv.zennovio.cn.top.R;
import ui.ProxyHost;

public final class ProxyDialog implements DialogInterface.OnDismissListener {
    public final ProxyHost host;
    public final ProxyDialogBinding binding;
    public final AlertDialog dialog;
    /**
     * Set to true only at the end of a successful construction; a missing view throws before this
     * point.
     */
    public boolean ready;

    public ProxyDialog(FragmentActivity activity) {
        // Throws ClassCastException if the activity does not implement ProxyHost.
        this.host = (ProxyHost) activity;
        // Inflated with a null parent because the view is placed in the dialog through setView,
        // not into the activity's layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_proxy, null, false);
        // id is moved forward before each lookup, so the exception below names the first missing
        // view.
        int id = R.id.bottom;
        if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bottom) != null) {
            id = R.id.code;
            ImageView codeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.code);
            if (codeView != null) {
                id = R.id.info;
                TextView infoView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.info);
                if (infoView != null) {
                    id = R.id.negative;
                    TextView negativeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.negative);
                    if (negativeView != null) {
                        id = R.id.positive;
                        TextView positiveView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.positive);
                        if (positiveView != null) {
                            id = R.id.text;
                            EditText text = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text);
                            if (text != null) {
                                this.binding = new ProxyDialogBinding((RelativeLayout) view, codeView, infoView, negativeView, positiveView, text, 0);
                                // create() builds the dialog without showing it, so it must be
                                // shown separately.
                                this.dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0).setView(this.binding.getRoot()).create();
                                this.ready = true;
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which the view updates below require.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerEvent(ServerEvent event) {
        // Other event types are ignored; type 3 reuses the positive button's click handler, so a
        // pushed value is submitted as if it were typed and confirmed.
        if (event.type != 3) return;
        binding.text.setText(event.message);
        binding.positive.performClick();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Unregistering on dismiss stops the bus from delivering events to a closed dialog and
        // from holding a reference to it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
