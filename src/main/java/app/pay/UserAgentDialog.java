package app.pay;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zennovio.android.tv.ui.activity.SettingPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.UaListener;
import databinding.ProxyDialogBinding;
import event.ServerEvent;
import syctv.zennovio.cn.top.R;

/**
 * The user agent dialog built from dialog_ua. SettingClickListener 0 fills and shows it and
 * registers it on the EventBus, so that a user agent pushed to the local server is confirmed
 * here; it unregisters when dismissed.
 */
public final class UserAgentDialog implements DialogInterface.OnDismissListener {

    public final UaListener host;
    public final ProxyDialogBinding binding;
    public final AlertDialog dialog;

    public UserAgentDialog(SettingPlayerActivity activity) {
        this.host = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ua, null, false);
        this.binding = new ProxyDialogBinding((RelativeLayout) view, view.findViewById(R.id.code), view.findViewById(R.id.info), view.findViewById(R.id.negative), view.findViewById(R.id.positive), view.findViewById(R.id.text), 0);
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
    }

    /**
     * A push (type 3) is written into the field and confirmed; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerEvent(ServerEvent event) {
        if (event.type != 3) return;
        binding.text.setText(event.message);
        binding.positive.performClick();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }
}
