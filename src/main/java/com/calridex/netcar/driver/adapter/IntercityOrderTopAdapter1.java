/*
 * Passenger strip for an intercity trip, built from the list handed to setData as is. Unlike the
 * dedicated-line strip, it adds no placeholder itself, so any addImage entry must already be in
 * that list. A single selected index names the current order; taps, setStatus and updateOrder move
 * it. getCurrentOrder falls back to the first entry when the index is out of range or on a
 * placeholder. The point, count and removal methods all work on that same shared list.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城际行程顶部的乘客条：每单一个头像，末尾可有一个加单项（addImage）。选中的一单即当前订单。
 */
public class IntercityOrderTopAdapter1 extends RecyclerView.Adapter<IntercityOrderTopAdapter1.ViewHolder> {
    private final Context context;
    /**
     * setData stores the caller's list itself, so updateOrder and setOrderId change that list too.
     */
    private List<OrderListsBean.ResponseBean> data = new ArrayList<>();
    private int selectedPosition = 0;
    private OnItemClickListener listener;

    public IntercityOrderTopAdapter1(Context context) {
        this.context = context;
    }

    public void setData(List<OrderListsBean.ResponseBean> data) {
        this.data = data;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * 选中的订单；选中项不是订单时为第一单
     */
    public OrderListsBean.ResponseBean getCurrentOrder() {
        if (selectedPosition < data.size() && !data.get(selectedPosition).isAddImage()) {
            return data.get(selectedPosition);
        }
        // Also reached when the index is past the end; with an empty list, data.get(0) throws, so
        // at least one entry must be loaded.
        return data.get(0);
    }

    /**
     * 条目数，含加单项
     */
    public int getOrderCount() {
        return data.size();
    }

    /**
     * The raw index, which may be past the end or on the placeholder, unlike the entry
     * getCurrentOrder returns.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 各单要去的点：未开始行程为上车点，否则为下车点
     */
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        for (OrderListsBean.ResponseBean order : data) {
            if (!order.isAddImage()) {
                points.add(order.getTripStatus() == 0 ? new LatLng(order.getOrderStartLat(), order.getOrderStartLng())
                        : new LatLng(order.getOrderEndLat(), order.getOrderEndLng()));
            }
        }
        return points;
    }

    /**
     * 移除已完成或已取消的订单
     */
    public void setOrderId(String orderId) {
        for (int i = 0; i < data.size(); i++) {
            // Removes only the first match and leaves selectedPosition unchanged, so the highlight
            // may move to the next entry or, past the end, leave getCurrentOrder on the first.
            if (orderId.equals(data.get(i).getOrderId())) {
                data.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中第 status 项；负数（如 -5）回到第一单
     */
    public void setStatus(int status) {
        // Only negatives are clamped and there is no redraw; the highlight updates on the next
        // bind.
        selectedPosition = Math.max(status, 0);
    }

    /**
     * 加入或替换同一订单号的订单（放在加单项之前），并选中它
     */
    public void updateOrder(OrderListsBean.ResponseBean order) {
        for (int i = 0; i < data.size(); i++) {
            if (order.getOrderId().equals(data.get(i).getOrderId())) {
                data.remove(i);
                break;
            }
        }
        // New or replaced orders go before a trailing placeholder: [A, add] with a new B gives [A,
        // B, add] and selects index 1. With no placeholder, the order is appended.
        int index = !data.isEmpty() && data.get(data.size() - 1).isAddImage() ? data.size() - 1 : data.size();
        data.add(index, order);
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.intercity_order_top_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderListsBean.ResponseBean item = data.get(position);
        if (item.isAddImage()) {
            holder.head.setImageResource(R.drawable.add_order);
            holder.name.setText("加单");
            holder.status.setText("");
        } else {
            holder.head.setImageResource(R.drawable.default_head);
            String phone = item.getIsOther() == 0 ? item.getLoginMobile() : item.getOtherPhone();
            holder.name.setText(phone != null && phone.length() > 4 ? "尾号" + phone.substring(phone.length() - 4) : "乘客");
            // There is no pay state here; trip status 0, 1 and any other value read waiting, in
            // trip and delivered.
            holder.status.setText(item.getTripStatus() == 0 ? "待上车" : item.getTripStatus() == 1 ? "行程中" : "已送达");
        }
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // A placeholder tap leaves the selection alone but still reaches the listener with
                // that entry.
                if (!data.get(index).isAddImage()) {
                    selectedPosition = index;
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onItemClick(index, data.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OrderListsBean.ResponseBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.head_image);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            status = (TextView) itemView.findViewById(R.id.status_tv);
        }
    }
}
