package app.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;

import syctv.zennovio.cn.top.R;

/**
 * The sign-in dialog: a user name, a password, a login and a register button. A login or
 * registration that the server accepts hands the token to the listener; closing the dialog with
 * back cancels.
 */
public final class LoginDialog {

    public final Activity activity;
    public final LoginDialogListener listener;
    public final Binding binding;
    public final AlertDialog dialog;
    /** The login mode the dialog was opened in (the server's operate_login_mode). */
    public String mode = "1";

    public LoginDialog(Activity activity, LoginDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.binding = new Binding(LayoutInflater.from(activity).inflate(R.layout.dialog_login, null, false));
        binding.login.setOnClickListener(new ActionClickListener(this, 12));
        binding.register.setOnClickListener(new MenuClickListener(this, 11));
        this.dialog = new AlertDialog.Builder(activity).setTitle("账号登录").setView(binding.root).create();
        dialog.setOnCancelListener(d -> listener.onCancelled());
    }

    /** Sets the login mode; cancelable says whether back closes the dialog. */
    public void prepare(String mode, boolean cancelable) {
        this.mode = mode;
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Told of the token of a successful login or registration, or of a cancelled dialog. */
    public interface LoginDialogListener {

        void onLoggedIn(String token);

        void onCancelled();
    }

    /** The views of dialog_login. */
    public static final class Binding {

        public final View root;
        public final EditText username;
        public final EditText password;
        public final TextView login;
        public final TextView register;

        public Binding(View root) {
            this.root = root;
            this.username = root.findViewById(R.id.username);
            this.password = root.findViewById(R.id.password);
            this.login = root.findViewById(R.id.login);
            this.register = root.findViewById(R.id.register);
        }
    }
}
