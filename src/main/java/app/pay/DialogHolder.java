/*
 * Holds a ShopDialog reference that payment callbacks read through its dialog field.
 */
package app.pay;

import adapter.OrderAdapter;

public final class DialogHolder implements OrderAdapter.AdapterCallback {
    public final ShopDialog dialog;

    public DialogHolder(ShopDialog dialog) {
        this.dialog = dialog;
    }

}
