package app.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the user agent field: an empty field means the player's default user agent, and the
 * confirm button says so.
 */
public final class UserAgentWatcher implements TextWatcher {

    public final UserAgentDialog dialog;

    public UserAgentWatcher(UserAgentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.binding.positive.setText(s.toString().trim().isEmpty() ? "默认" : "确定");
    }
}
