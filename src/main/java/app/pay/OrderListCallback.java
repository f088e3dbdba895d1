/*
 * Handles an order-list HTTP reply by parsing the JSON with Gson into an OrderListResponse. It
 * copies each item's order number, title, amount, status and creation time into a new OrderRecord.
 * It then replaces the items of the dialog's adapter with the result and refreshes it. A null
 * parse result leaves the list empty, so the adapter ends up cleared.
 */
package app.pay;

import com.google.gson.Gson;

import adapter.OrderAdapter;
import bean.OrderListResponse;
import bean.OrderRecord;
import utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

    public final class OrderListCallback implements HttpUtils.HttpCallback {
        public final ShopDialog dialog;

        public OrderListCallback(ShopDialog dialogArg) {
            this.dialog = dialogArg;
        }

        @Override
        public final void onSuccess(String jsonResponse) {
            // The adapter is read from the dialog when the reply arrives, not when this callback
            // is built.
            OrderAdapter orderAdapterOrNull = this.dialog.adapter;
            List<OrderRecord> list = new ArrayList<>();
            OrderListResponse orderListResponse = new Gson().fromJson(jsonResponse, OrderListResponse.class);
            if (orderListResponse != null) {
                List<OrderListResponse.OrderItem> items = orderListResponse.getList();
                for (int i = 0; i < items.size(); i++) {
                    OrderRecord orderRecord = new OrderRecord();
                    orderRecord.orderNo = items.get(i).getOrderNo();
                    orderRecord.title = items.get(i).getTitle();
                    orderRecord.amount = items.get(i).getAmount();
                    orderRecord.state = items.get(i).getStatus();
                    orderRecord.createTime = items.get(i).getCreateTime();
                    list.add(orderRecord);
                }
            }
            // Clearing before adding replaces the rows rather than appending, so a repeated
            // request does not duplicate orders.
            orderAdapterOrNull.items.clear();
            orderAdapterOrNull.items.addAll(list);
            orderAdapterOrNull.notifyDataSetChanged();
        }

        /**
         * A failed request leaves the adapter's current items unchanged.
         */
        @Override
        public final void onFailure(String error) {
        }
    }
