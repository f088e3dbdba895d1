/*
 * Builds a Material dialog around a leanback list of OptionItem entries, each row rendered by a
 * ChannelDialogHolder that has this dialog as its owner. The list is filled once, at construction.
 */
package app.pay;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import adapter.ChannelDialogHolder;

import bean.OptionItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zennovio.android.tv.ui.activity.LiveActivity;

import databinding.LiveDialogBinding;

import java.util.List;

/**
 * A list of live options; picking one takes it out of the live screen and closes the dialog
 * (DispatchClickListener kind 4).
 */
public final class LiveDialog {

    public final LiveActivity activity;
    public final AlertDialog dialog;

    public LiveDialog(LiveActivity activity, List<OptionItem> items) {
        this.activity = activity;
        LiveDialogBinding binding = LiveDialogBinding.inflate(activity.getLayoutInflater());
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new ChannelDialogHolder(this));
        // Inserts the items in their given order starting at index 0; an empty list leaves the
        // dialog with no rows.
        adapter.addAll(0, items);
        binding.list.setAdapter(new ItemBridgeAdapter(adapter));
        // The dialog is only created here; nothing appears until show() is called.
        dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
    }

    public void show() {
        dialog.show();
    }
}
