package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import bean.GroupItem;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.math.BigDecimal;

import syctv.zennovio.cn.top.R;

/**
 * The VIP screen's plan list: one row a plan, with its name and price.
 */
public final class PayPlanAdapter extends BaseQuickAdapter<GroupItem, QuickViewHolder> {

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_pay_plan, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GroupItem item) {
        if (item != null) holder.setText(R.id.planText, text(item.name, item.price));
    }

    /** "name  price元", the price without trailing zeros (30.0 shows as 30). */
    public static String text(String name, double price) {
        return name + "  " + BigDecimal.valueOf(price).stripTrailingZeros().toPlainString() + "元";
    }
}
