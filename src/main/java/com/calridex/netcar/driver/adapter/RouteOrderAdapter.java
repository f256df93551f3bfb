/*
 * Lists trip orders and publishes taps on the app's RxBus instead of through a listener interface.
 * One flag, shared by every row, decides whether rows are labelled real-time or booked. setData
 * and addData set that flag together with the rows, while setOrderType changes it without
 * redrawing. Orders are copied into the adapter's own list: setData replaces it and addData
 * appends a page.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.model.OrderInfoBean;
import com.calridex.netcar.driver.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程订单列表（实时 / 预约）。点一条订单在 RxBus 上发 "item_click"，data 为该订单。
 */
public class RouteOrderAdapter extends RecyclerView.Adapter<RouteOrderAdapter.ViewHolder> {
    private final Context context;
    private final List<OrderInfoBean.ResultBean> data = new ArrayList<>();
    // true:实时   false:预约
    private boolean realTime = true;

    public RouteOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * "0" 实时，"1" 预约
     */
    public void setOrderType(String orderType) {
        // Any value other than "0", including null, selects booked. The new label appears only on
        // the next bind, because nothing is notified here.
        realTime = "0".equals(orderType);
    }

    public void setData(List<OrderInfoBean.ResultBean> list, boolean realTimeTab) {
        realTime = realTimeTab;
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing. The flag still applies to the whole list, so appending with a
     * different flag relabels the rows already shown.
     */
    public void addData(List<OrderInfoBean.ResultBean> list, boolean realTimeTab) {
        realTime = realTimeTab;
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.route_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderInfoBean.ResultBean order = data.get(position);
        // The label comes from the adapter-wide flag, not from the order itself.
        holder.type.setText(realTime ? "实时" : "预约");
        holder.time.setText(order.getOrderTime());
        holder.start.setText(order.getOrderStartAddress());
        holder.end.setText(order.getOrderEndAddress());
        // MoneyUtils.format output gets 元 appended. The status text below is set to an empty
        // string in every other state, so a reused row never keeps 待支付.
        holder.money.setText(MoneyUtils.format(order.getTripMoney()) + "元");
        // 与 RouteOrderActivity 点单收款的条件相同：tripStatus 2 且 payStatus 0
        holder.status.setText(order.getTripStatus() == 2 && order.getPayStatus() == 0 ? "待支付" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks at NO_POSITION are dropped. Otherwise the order is read from the list at
                // its current index when the click happens.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // A new event is built for each click, and it carries the order object held in
                    // the list.
                    Event<OrderInfoBean.ResultBean> event = new Event<>();
                    event.tag = "item_click";
                    event.data = data.get(position);
                    RxBus.getInstance().post(event);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView time;
        final TextView start;
        final TextView end;
        final TextView money;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.item_order_type);
            time = (TextView) itemView.findViewById(R.id.item_order_time);
            start = (TextView) itemView.findViewById(R.id.item_start);
            end = (TextView) itemView.findViewById(R.id.item_end);
            money = (TextView) itemView.findViewById(R.id.item_money);
            status = (TextView) itemView.findViewById(R.id.item_status);
        }
    }
}
