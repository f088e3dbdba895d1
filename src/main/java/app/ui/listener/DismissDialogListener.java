/*
 * Stateless click listener shared through one static instance: any button press on any dialog
 * dismisses that dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
