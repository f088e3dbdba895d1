/*
 * Implements both login dialog callbacks with empty bodies, for callers that need a listener but
 * ignore the outcome.
 */
package com.zennovio.android.tv.ui.activity;

import app.pay.LoginDialog;

public final class EmptyDialogListener implements LoginDialog.LoginDialogListener {

    @Override
    public final void onLoggedIn(String username) {
        // No action
    }

    @Override
    public final void onCancelled() {
        // No action
    }
}
