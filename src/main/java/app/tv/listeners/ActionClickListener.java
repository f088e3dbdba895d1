/*
 * Routes a click to one action chosen by the mode fixed at construction, and each action casts
 * target to the type it expects. Modes 4 and 9 through 16 have their own cases. Every other mode
 * falls to the user-agent confirm. A mode paired with a target of the wrong type fails with
 * ClassCastException on click. Beyond that pair the listener holds no state, and each action works
 * only on its target's fields and shared helpers such as PlayerSettings, HttpUtils and
 * App.instance.
 */
package app.tv.listeners;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.CardActivity;
import com.zennovio.android.tv.ui.activity.CrashActivity;

import app.listener.ErrorLogoutClickListener;
import app.pay.LoginDialog;
import app.pay.LoginResultListener;
import app.pay.PassDialog;
import app.pay.ProxyDialog;
import app.pay.SliderDialog;
import app.pay.TrackDialog;
import app.pay.UserAgentDialog;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;



import setting.PlayerSettings;

import java.io.File;
import java.util.Objects;

import storage.PathUtil;

import syctv.zennovio.cn.top.R;

import update.AppUpdater;

import util.Downloader;
import utils.HttpUtils;
import utils.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values without a case, such as 0 or 17, reach the default
     * branch.
     */
    public final int mode;

    /**
     * A null target passes the cast but fails on first use in every branch.
     */
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Shows the full crash report from the error activity's intent in a dialog with Close
            // and Copy buttons. Copy is handled by ErrorLogoutClickListener in its mode 0.
            case 4:
                DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(defaultErrorActivity);
                builder.setTitle(R.string.customactivityoncrash_error_activity_error_details_title);
                builder.setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(defaultErrorActivity, defaultErrorActivity.getIntent()));
                builder.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null);
                builder.setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new ErrorLogoutClickListener(defaultErrorActivity, 0));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The message view exists only once show() has built the dialog's content, so the
                // lookup and resize must come after show().
                final TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                if (textView != null) {
                    // getDimension already returns pixels, hence COMPLEX_UNIT_PX. Any other unit
                    // would scale the size a second time.
                    textView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            defaultErrorActivity
                                    .getResources()
                                    .getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                }
                break;
            case 9:
                AppUpdater dialog_update = (AppUpdater) target;
                ((TextView) dialog_update.binding.actionButton).setEnabled(false);
                // The action button was disabled just above, so a second click cannot start a
                // parallel download into the same update.apk file.
                String downloadUrl = dialog_update.downloadUrl;
                File file = PathUtil.getFile("update.apk");
                // The dialog is handed to the Downloader along with the URL and the target file.
                Downloader down = new Downloader(downloadUrl, file, dialog_update);
                down.start();
                break;
            case 10:
                CardActivity cardActivity = (CardActivity) target;
                // Backspace for the code entry: it drops the last character of codeBuilder, so
                // AB12 becomes AB1. On an empty builder nothing is removed and the field is simply
                // rewritten as empty.
                if (cardActivity.codeBuilder.length() > 0) {
                    StringBuilder codeBuilder = cardActivity.codeBuilder;
                    codeBuilder.deleteCharAt(codeBuilder.length() - 1);
                }
                ((EditText) cardActivity.binding.codeInput).setText(cardActivity.codeBuilder.toString());
                break;
            case 11:
                CrashActivity crashActivity = (CrashActivity) target;
                CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(crashActivity.getIntent());
                // requireNonNull throws if the intent carries no crash config, so the restart
                // never runs without one.
                Objects.requireNonNull(config);
                CustomActivityOnCrash.restartApplication(crashActivity, config);
                break;
            case 12:
                LoginDialog dialog_login = (LoginDialog) target;
                String uname = ((EditText) dialog_login.binding.username).getText().toString();
                String upwd = ((EditText) dialog_login.binding.password).getText().toString();
                // Both fields need at least six characters. A five-character name such as abc12
                // shows the toast, and the break leaves the switch before any request is sent.
                if (uname.length() < 6 || upwd.length() < 6) {
                    ToastUtils.show("账号或密码不能小于6位");
                    break;
                }
                // The login result is delivered to a LoginResultListener built around the dialog.
                new HttpUtils().login(uname, upwd, new LoginResultListener(dialog_login));
                break;
            case 13:
                PassDialog dialog_pass = (PassDialog) target;
                // Whitespace-only input is not submitted, but the dialog closes either way.
                String pwd = ((TextInputEditText) dialog_pass.binding.pass).getText().toString().trim();
                if (pwd.length() > 0) dialog_pass.presenter.submit(pwd);
                dialog_pass.dismiss();
                break;
            case 14:
                ProxyDialog dialog_proxy = (ProxyDialog) target;
                // The trimmed text goes to host.setProxy even when it is empty, and only then does
                // the dialog close.
                dialog_proxy.host.setProxy(dialog_proxy.binding.text.getText().toString().trim());
                dialog_proxy.dialog.dismiss();
                break;
            case 15:
                SliderDialog dialog_spe = (SliderDialog) target;
                // The slider's float value is truncated toward zero, so 2.7 is sent as 2. The same
                // truncated value is given to the listener and stored in PlayerSettings.
                dialog_spe.listener.onValue((int) ((Slider) dialog_spe.binding.slider).getValue());
                PlayerSettings.putValue((int) ((Slider) dialog_spe.binding.slider).getValue());
                dialog_spe.dialog.dismiss();
                break;
            case 16:
                TrackDialog dialog_sub = (TrackDialog) target;
                String[] types = {"application/x-subrip", "text/x-ssa", "text/vtt", "application/ttml+xml", "text/*", "application/octet-stream"};
                PackageManager packageManager = App.instance.getPackageManager();
                UiModeManager uiModeManager = (UiModeManager) App.instance.getSystemService(Context.UI_MODE_SERVICE);
                // TV-like devices, or devices where the document picker is not usable, get GET_CONTENT
                boolean immersive = (Configuration.UI_MODE_TYPE_TELEVISION == uiModeManager.getCurrentModeType()) || packageManager.hasSystemFeature("amazon.hardware.fire_tv");
                if (!immersive) {
                    Intent intented = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intented.addCategory(Intent.CATEGORY_OPENABLE);
                    intented.setType("video/*");
                    // validated is true only when some activity can handle an open-document
                    // request for video.
                    boolean validated = intented.resolveActivity(App.instance.getPackageManager()) != null;
                    // Because && binds tighter than ||, the picker counts as usable when it
                    // resolves and either the SDK is Android 11 (R) or later, or the device has a
                    // touchscreen, lacks HDMI-CEC and is not from the one manufacturer excluded by
                    // name.
                    boolean documentPicker = validated
                            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            || packageManager.hasSystemFeature("android.hardware.touchscreen")
                            && !packageManager.hasSystemFeature("android.hardware.hdmi.cec")
                            && !Build.MANUFACTURER.equalsIgnoreCase("zidoo"));
                    immersive = !documentPicker;
                }
                String action = immersive ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT;
                Intent intent = new Intent(action);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                // The chooser is started only when some activity handles the intent, and its
                // result comes back with request code 9999.
                if (intent.resolveActivity(App.instance.getPackageManager()) != null) {
                    dialog_sub.startActivityForResult(Intent.createChooser(intent, ""), 9999);
                }
                // onChooserOpened runs whether or not a chooser was started.
                dialog_sub.player.onChooserOpened();
                break;
            default:
                // Any mode without its own case lands here. The trimmed user-agent text goes to
                // host.onUaChanged, then the dialog closes.
                UserAgentDialog dialog_user = (UserAgentDialog) target;
                dialog_user.host.onUaChanged(dialog_user.binding.text.getText().toString().trim());
                dialog_user.dialog.dismiss();
                break;
        }
    }
}
