package task;

import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;

import fragment.TypeFragment;

/**
 * Work on a category page posted for later; kind 8 moves the page's grid back to its first row
 * once opened filter rows have been added above it.
 */
public final class FragmentRunnable implements Runnable {

    public final TypeFragment fragment;
    public final int kind;

    public FragmentRunnable(TypeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.binding == null) return;
        ((CustomVerticalGridView) fragment.binding.grid).setSelectedPosition(0);
    }
}
