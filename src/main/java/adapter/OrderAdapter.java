/*
 * Lists OrderRecord items, one TextView row each from item_pay_plan, labelled with
 * PayPlanAdapter.text from the record's title and amount. Each row's click goes to a
 * MultiActionClickListener holding this adapter, the record and kind 5.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.MultiActionClickListener;

import bean.OrderRecord;

import java.util.ArrayList;
import java.util.List;

import syctv.zennovio.cn.top.R;

/**
 * The shop dialog's plan list. A click on a row buys or upgrades to that plan (MultiActionClickListener
 * kind 5), through the owner.
 */
public final class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {

    public final AdapterCallback owner;
    public final List<OrderRecord> items = new ArrayList<>();

    public OrderAdapter(AdapterCallback owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is cast straight to TextView, so item_pay_plan must have a TextView as
        // its root or the cast fails here.
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderRecord record = items.get(position);
        // For example, an amount of 30.0 shows as the title, two spaces and "30元", since
        // PayPlanAdapter.text strips the trailing zero.
        holder.text.setText(PayPlanAdapter.text(record.title, record.amount));
        holder.text.setOnClickListener(new MultiActionClickListener(this, record, 5));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Whoever owns the list (the shop dialog's holder). */
    public interface AdapterCallback {
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
