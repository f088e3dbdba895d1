package app.ui.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listener.ErrorLogoutClickListener;

import com.zennovio.android.tv.ui.activity.VipActivity;

/**
 * A long press on the VIP screen's user card asks whether to sign out; yes signs out
 * (ErrorLogoutClickListener kind 1).
 */
public final class VipLongClickListener implements View.OnLongClickListener {

    public final VipActivity activity;
    public final int kind;

    public VipLongClickListener(VipActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("退出登录")
                .setMessage("您确定要退出登录吗？")
                .setPositiveButton("确定", new ErrorLogoutClickListener(activity, kind))
                .setNegativeButton("再想想", DismissDialogListener.instance)
                .show();
        return true;
    }
}
