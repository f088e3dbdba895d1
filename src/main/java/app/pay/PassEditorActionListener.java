/*
 * Lets the keyboard's done action on the password field submit the sheet by clicking its confirm
 * button.
 */
package app.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PassEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    public final PassDialog dialog;

    public PassEditorActionListener(PassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
        PassDialog dialog = this.dialog;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((TextView) dialog.binding.positive).performClick();
        }
        // Returns true for every action, so the event is consumed even when it is not the done
        // action.
        return true;
    }
}
