package app.pay;

import utils.HttpUtils;

/**
 * The server's answer to a registration. It carries a token like a login's and is handled the
 * same way: the new user is signed in.
 */
public final class RegisterResultListener implements HttpUtils.HttpCallback {

    public final LoginDialog dialog;

    public RegisterResultListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String result) {
        new LoginResultListener(dialog).onSuccess(result);
    }

    @Override
    public final void onFailure(String message) {
        new LoginResultListener(dialog).onFailure(message);
    }
}
