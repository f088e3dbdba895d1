package callback;

import app.pay.ShopDialog;

/**
 * Told by a ShopDialog that the order has been paid.
 */
public interface PayResultCallback extends ShopDialog.Callback {

    void onPaySuccess();
}
