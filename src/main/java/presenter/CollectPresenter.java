/*
 * Binds each Collect of a search to an item_tab text view that shows its site's name, and marks
 * the tab in use with the view's activated state.
 */
package presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import bean.Collect;

import syctv.zennovio.cn.top.R;

/**
 * The site tabs of a search; the tab in use is shown activated.
 */
public class CollectPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        Collect collect = (Collect) item;
        ((TextView) holder.view).setText(collect.getSource().getName());
        // The flag is read only at bind time, so a change to activated shows only after the item
        // is rebound.
        holder.view.setActivated(collect.activated);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
    }
}
