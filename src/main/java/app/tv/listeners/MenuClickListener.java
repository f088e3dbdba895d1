/*
 * Handles clicks for a set of screens and dialogs, picking one action by the mode fixed at
 * construction and casting target to the type that action needs. Many branches are confirm or
 * cancel buttons that pass a value on and dismiss. Others start network requests, open activities
 * or show dialogs. Modes 4 to 15 have their own cases, and any other mode toggles the video
 * activity's display option.
 */
package app.tv.listeners;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.AboutActivity;
import com.zennovio.android.tv.ui.activity.CardActivity;
import com.zennovio.android.tv.ui.activity.CrashActivity;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.PushActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;
import com.zennovio.android.tv.ui.activity.VipActivity;
import com.zennovio.android.tv.ui.activity.WebActivity;
import com.zennovio.android.tv.ui.custom.CustomTitleView;

import app.pay.LoginDialog;
import app.pay.RegisterResultListener;
import app.pay.ProxyDialog;
import app.pay.SliderDialog;
import app.pay.TrackDialog;
import app.pay.UserAgentDialog;

import bean.OptionState;

import callbacks.CardCallback;

import control.ControlHandler;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import request.Request;

import java.util.HashMap;

import network.PostRequest;

import syctv.zennovio.cn.top.R;

import update.AppUpdater;

import utils.HttpUtils;
import util.LinkUtil;
import util.UrlBuilder;
import utils.UserManager;
import utils.ToastUtils;

import config.ConfigStore;
import prefs.Prefs;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public MenuClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4:
                AppUpdater dialog_update = (AppUpdater) target;
                // The update flag is stored as false on every press, but the dialog stays open
                // while status is 1.
                Prefs.put("update", Boolean.FALSE);
                if (dialog_update.status != 1) dialog_update.dismiss();
                break;
            case 5:
                AboutActivity aboutActivity = (AboutActivity) target;
                // reset is called before check on the same shared instance.
                AppUpdater appUpdateDialog = AppUpdater.Holder.INSTANCE;
                appUpdateDialog.reset();
                appUpdateDialog.check(aboutActivity);
                break;
            case 6:
                CardActivity cardActivity = (CardActivity) target;
                String card = ((EditText) cardActivity.binding.codeInput).getText().toString();
                // msg starts as the empty-code message and is replaced only when a code is present
                // but no user is logged in.
                String msg="兑换码不能为空~";
                if (!card.isEmpty()) {
                    if (UserManager.isLoggedIn()) {
                        // The stored user token, or an empty string if none is saved, is sent as
                        // the token header.
                        String token = ConfigStore.getString("user_token", "");
                        HashMap<String, String> params = new HashMap<>();
                        CardCallback callback = new CardCallback();
                        params.put("card", card);
                        // The request carries the code and a signature computed from it by
                        // UrlBuilder.sign. The API path doubles as the request tag and as the key
                        // given to ApiCallback.
                        params.put("sign", UrlBuilder.sign(card));
                        String api = "api/Card/index";
                        Request request = new PostRequest<>(UrlBuilder.api(api));
                        request.tag = api;
                        request.header("token", token);
                        request.params(params);
                        request.execute(new HttpUtils.ApiCallback(api, callback));
                        // This break skips the toast, so a submitted request shows no message here
                        // and the outcome is left to CardCallback.
                        break;
                    } else {
                        msg="请登录后操作~";
                    }
                }
                ToastUtils.show(msg);
                break;
            case 7:
                CrashActivity crashActivity = (CrashActivity) target;
                // Shows the crash details with only a Close button, unlike the error-activity
                // dialog, which also offers Copy.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(crashActivity);
                builder1.setTitle(R.string.crash_details_title);
                builder1.setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(crashActivity, crashActivity.getIntent()));
                builder1.setPositiveButton(R.string.crash_details_close, null);
                builder1.create().show();
                break;
            case 8:
                PushActivity pushActivity = (PushActivity) target;
                ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                // Null or empty clipboard text does nothing. Otherwise the normalized link is
                // passed twice to VideoActivity.start.
                CharSequence value = clipboard.getText();
                if (!TextUtils.isEmpty(value)) {
                    String url = LinkUtil.normalize(value.toString());
                    VideoActivity.start(pushActivity, "push_agent", url, url, null, null, false, false, false);
                }
                break;
            case 9:
                VipActivity vipActivity = (VipActivity) target;
                // Opens the tutorial page, with its path passed through UrlBuilder.api, in
                // WebActivity.
                WebActivity.start(vipActivity, UrlBuilder.api("/uploads/tvbox/tutorial.html"));
                break;
            case 10:
                // The cast to HomeActivity requires the listener to be that activity. Any other
                // implementation fails here.
                CustomTitleView.Listener holder = (CustomTitleView.Listener) target;
                ((HomeActivity) holder).onTitleClick();
                break;
            case 11:
                LoginDialog dialog_login = (LoginDialog) target;
                String uname = ((EditText) dialog_login.binding.username).getText().toString();
                String upwd = ((EditText) dialog_login.binding.password).getText().toString();
                // Same six-character rule as login. Only after it passes does the register request
                // go out, with the result sent to a RegisterResultListener built around the
                // dialog.
                if (uname.length() < 6 || upwd.length() < 6) {
                    ToastUtils.show("账号或密码不能小于6位");
                    break;
                }
                new HttpUtils().register(uname, upwd, new RegisterResultListener(dialog_login));
                break;
            case 12:
                ProxyDialog dialog_proxy = (ProxyDialog) target;
                // Cancel: closes the dialog without applying the proxy text.
                dialog_proxy.dialog.dismiss();
                break;
            case 13:
                SliderDialog dialog_spe = (SliderDialog) target;
                // Sends the stored value field rather than reading the slider, and does not write
                // PlayerSettings.
                dialog_spe.listener.onValue(dialog_spe.value);
                dialog_spe.dialog.dismiss();
                break;
            case 14:
                TrackDialog dialog_sub = (TrackDialog) target;
                // The new speed dialog is built on the track dialog's activity, set to extended,
                // and shown before the track dialog is dismissed.
                SliderDialog speed_dialog = new SliderDialog(dialog_sub.activity);
                speed_dialog.extended = true;
                speed_dialog.show();
                dialog_sub.dismiss();
                break;
            case 15:
                UserAgentDialog dialog_user = (UserAgentDialog) target;
                // Cancel: closes the dialog without applying the user-agent text.
                dialog_user.dialog.dismiss();
                break;
            default:
                // Modes without a case land here and need a ControlHandler whose host is a
                // VideoActivity. The display option is flipped first, then the controls are
                // refreshed with false.
                VideoActivity activity = (VideoActivity) ((ControlHandler) target).host;
                OptionState settings = activity.displayOption;
                settings.setOn(!settings.isOn());
                activity.refreshControls(false);
                break;
        }
    }
}
