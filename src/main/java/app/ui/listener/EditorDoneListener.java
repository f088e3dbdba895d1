package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.pay.UserAgentDialog;

/**
 * Sends the keyboard Done action of the user agent field to the dialog's confirm button. kind
 * names the caller (2: SettingClickListener's user agent dialog).
 */
public final class EditorDoneListener implements TextView.OnEditorActionListener {

    public final UserAgentDialog dialog;
    public final int kind;

    public EditorDoneListener(UserAgentDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.binding.positive.performClick();
        }
        return true;
    }
}
