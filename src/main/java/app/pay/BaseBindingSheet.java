/*
 * A bottom-sheet fragment base that inflates its content through a subclass-supplied view binding,
 * then calls initViews and initData in that order once the view exists. Its dialog resizes for the
 * soft keyboard and, through SheetShowListener, opens fully expanded.
 */
package app.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public static final int defaultValue = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each view creation inflates a new binding and returns only its root.
        return this.inflateBinding(layoutInflater, viewGroup).getRoot();
    }

    @Override
    public final void onViewCreated(View v, Bundle s) {
        this.initViews();
        this.initData();
    }

    @Override
    public final Dialog onCreateDialog(Bundle s) {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), getTheme());
        // 0x10 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks for the on-screen keyboard
        // instead of being covered by it.
        dialog.getWindow().setSoftInputMode(0x10);
        dialog.setOnShowListener(new SheetShowListener(this, dialog));
        return dialog;
    }

    public abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    public void initData() {
    }

    public void initViews() {
    }
}
