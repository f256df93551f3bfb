/*
 * Lists pending orders for the home screen and builds a business-and-type label for each row. On a
 * tap it tells the listener whether the order's date passes DateUtils.isValidOrderDate. Incoming
 * orders are copied into the adapter's own list, so later changes to the caller's list don't show
 * until setData is called again. getOrdersOfBusn filters that same copy. setOrders, clearData and
 * getOrdersByType are plain aliases of setData, clear and getOrdersOfBusn.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.utils.DateUtils;
import com.calridex.netcar.driver.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页待执行订单列表。点击时告诉监听者该订单当天是否可开启（下单日期不晚于今天）。
 */
public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.ViewHolder> {

    public interface OnOrderClickListener {
        void onOrderClick(MainDataBean.OrderListBean order, boolean isInDateOrder);
    }

    private final Context context;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so the filter below
     * always reads the list that is on screen.
     */
    private final List<MainDataBean.OrderListBean> orders = new ArrayList<>();
    private OnOrderClickListener listener;

    public PendingOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into the owned list. A null argument makes addAll throw after the list
     * has already been cleared.
     */
    public void setData(List<MainDataBean.OrderListBean> data) {
        orders.clear();
        orders.addAll(data);
        notifyDataSetChanged();
    }

    public void setOrders(List<MainDataBean.OrderListBean> data) {
        setData(data);
    }

    public void clear() {
        orders.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    /** 某一业务（carBusn：0 网约，1 城际，2 专线）的全部订单 */
    public List<MainDataBean.OrderListBean> getOrdersOfBusn(int carBusn) {
        // A linear scan that keeps adapter order. It returns a new list, empty when no order
        // matches, so callers may modify it without touching the adapter.
        List<MainDataBean.OrderListBean> result = new ArrayList<>();
        for (MainDataBean.OrderListBean order : orders) {
            if (order.getCarBusn() == carBusn) {
                result.add(order);
            }
        }
        return result;
    }

    public List<MainDataBean.OrderListBean> getOrdersByType(int carBusn) {
        return getOrdersOfBusn(carBusn);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pending_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MainDataBean.OrderListBean order = orders.get(position);
        // Any carBusn other than 1 or 2 falls back to the 网约 label; for example, an unexpected 5
        // shows as 网约.
        String busn = order.getCarBusn() == 1 ? "城际" : order.getCarBusn() == 2 ? "专线" : "网约";
        // For carBusn 0 the order type is ignored. Otherwise orderType 1 adds the passenger count
        // and every other value reads 包车. For example, carBusn 1, orderType 1 and countPass 3 give
        // 城际合乘3人.
        String type = order.getCarBusn() == 0 ? "订单" : order.getOrderType() == 1 ? "合乘" + order.getCountPass() + "人" : "包车";
        holder.type.setText(busn + type);
        holder.line.setText(order.getLineName());
        // A null time is shown as an empty string so a reused row doesn't keep the previous
        // order's time.
        holder.time.setText(order.getOrderTime() == null ? "" : TimeUtils.formatOrderTime(order.getOrderTime()));
        holder.start.setText(order.getOrderStartAddress());
        holder.end.setText(order.getOrderEndAddress());
        // The handler captures the order bound here instead of re-reading the adapter position, so
        // it reports this row's order as of its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String time = order.getOrderTime();
                    // The flag is false for a null time or one shorter than ten characters.
                    // Otherwise only the first ten characters go to DateUtils.isValidOrderDate.
                    listener.onOrderClick(order, time != null && time.length() >= 10
                            && DateUtils.isValidOrderDate(time.substring(0, 10)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView line;
        final TextView time;
        final TextView start;
        final TextView end;

        ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.pending_order_type);
            line = (TextView) itemView.findViewById(R.id.pending_order_line);
            time = (TextView) itemView.findViewById(R.id.pending_order_time);
            start = (TextView) itemView.findViewById(R.id.pending_order_start);
            end = (TextView) itemView.findViewById(R.id.pending_order_end);
        }
    }
}
