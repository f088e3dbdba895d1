/*
 * Handles a dialog button in one of two ways, picked by kind and not by the button index onClick
 * receives: kind 0 copies the crash screen's full error details to the clipboard, and any other
 * kind sends a logout request on behalf of the VIP screen.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import app.ui.listener.VipLogoutCallback;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.zennovio.android.tv.ui.activity.VipActivity;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import java.util.HashMap;
import java.util.Objects;

import network.PostRequest;

import config.ConfigStore;

import request.Request;

import syctv.zennovio.cn.top.R;

import utils.HttpUtils;
import util.UrlBuilder;

public final class ErrorLogoutClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the clipboard copy; every other value selects the logout.
     */
    public final int kind;
    /**
     * Cast to the crash screen or the VIP screen depending on kind, so the two must match.
     */
    public final AppCompatActivity target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                DefaultErrorActivity activity = (DefaultErrorActivity) target;
                // The crash library rebuilds the details from the crash screen's launch intent.
                String errorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent());
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                // With no clipboard service, nothing is copied and no toast appears.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorDetails));
                    Toast.makeText(activity, R.string.customactivityoncrash_error_activity_error_details_copied, 0).show();
                    return;
                }
                return;
            default:
                VipActivity activity1 = (VipActivity) target;
                Objects.requireNonNull(activity1);
                HashMap<String, String> hashMap = new HashMap<>();
                // A missing token or mark code falls back to an empty string, and the request is
                // still sent.
                String stringDef = ConfigStore.get("user_token", "");
                VipLogoutCallback vipLogoutCallback = new VipLogoutCallback(activity1);
                String stringDef1 = ConfigStore.get("mark_code", "");
                hashMap.put("markCode", stringDef1);
                // The mark code goes out in the headers both plain and signed, while the token
                // travels as a POST parameter.
                hashMap.put("sign", UrlBuilder.sign(stringDef1));
                Request postRequest = new PostRequest<>(UrlBuilder.build("api/user/logout"));
                // The path also serves as the request tag and as the label given to the callback.
                postRequest.tag = "api/user/logout";
                postRequest.addParam("token", stringDef);
                postRequest.setHeaders(hashMap);
                postRequest.execute(new HttpUtils.ApiCallback("api/user/logout", vipLogoutCallback));
                return;
        }
    }

    public ErrorLogoutClickListener(AppCompatActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }
}
