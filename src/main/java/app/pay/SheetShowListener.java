/*
 * When its bottom-sheet dialog is shown, finds the sheet container by the Material
 * design_bottom_sheet id, expands it fully and sets skipCollapsed. Dragging down then hides the
 * sheet instead of stopping at the collapsed height.
 */
package app.pay;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import syctv.zennovio.cn.top.R;

public final class SheetShowListener implements DialogInterface.OnShowListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final BaseBindingSheet fragment;

    public SheetShowListener(BaseBindingSheet baseBindingSheet, com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog) {
        this.fragment = baseBindingSheet;
        this.dialog = sheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BaseBindingSheet baseBindingSheet = fragment;
        com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = dialog;
        int defaultValue = BaseBindingSheet.defaultValue;
        Objects.requireNonNull(baseBindingSheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
        // Expanding on show replaces the default collapsed peek state, so the whole sheet is
        // visible at once.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
    }
}
