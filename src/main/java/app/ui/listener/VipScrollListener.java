/*
 * Scroll listener for the VIP plan list. When scrolling settles it looks up the first visible
 * plan, refreshes the service image, cancels the pending auto-hide task and resets the price text.
 */
package app.ui.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.VipActivity;

import java.util.Objects;

import bean.GroupItem;

public final class VipScrollListener extends RecyclerView.OnScrollListener {
    public final VipActivity activity;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Once scrolling stops, react to the plan shown first
        if (i == 0) {
        	LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        	// The cast needs a LinearLayoutManager, and requireNonNull throws if none is attached.
        	int firstVisibleItemPosition = Objects.requireNonNull(linearLayoutManager).findFirstVisibleItemPosition();
        	GroupItem selectedPlan = (GroupItem) activity.planAdapter.getItem(firstVisibleItemPosition);
        	// Nothing changes when the adapter returns null for that position.
        	if (selectedPlan != null) {
        		activity.loadServiceImage();
        		App.removeCallbacks(activity.autoHideTask);
        		activity.binding.reallyPrice.setText("请选择套餐");
        	}
        }

    }

    public VipScrollListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }
}
