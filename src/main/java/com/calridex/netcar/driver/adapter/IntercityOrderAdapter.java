/*
 * Shows intercity orders one per row, keeping a private copy of each page it is given. setData
 * replaces, addData appends, and removeItem drops one row with an item-removed notification so the
 * list animates. A tap resolves the row's current position and hands it, with its order, to the
 * registered listener.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.IntercityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可抢的城际订单列表，点击一单交给 OnItemClickListener。
 */
public class IntercityOrderAdapter extends RecyclerView.Adapter<IntercityOrderAdapter.ViewHolder> {
    private final Context context;
    private final List<IntercityBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public IntercityOrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IntercityBean> list) {
        // Clear followed by addAll copies the caller's list, so the list is not shared.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<IntercityBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The index must be within 0..size-1; later rows shift up by one, which is why click
        // handling reads the position at tap time instead of using the bound one.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.intercity_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IntercityBean item = data.get(position);
        // orderType 0 为包车，其余为拼车
        holder.orderType.setText(item.getOrderType() == 0 ? "包车" : "拼车");
        holder.orderTime.setText(item.getEarlistArriveTime());
        holder.start.setText(item.getOrderStartAddress());
        holder.end.setText(item.getOrderEndAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position can be stale after removeItem, so getAdapterPosition
                // supplies the current one. NO_POSITION, which appears while a row is being
                // removed, is ignored, as are taps made before a listener is set.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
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
        void onItemClick(int position, IntercityBean item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView orderType;
        final TextView orderTime;
        final TextView start;
        final TextView end;

        ViewHolder(View itemView) {
            super(itemView);
            orderType = (TextView) itemView.findViewById(R.id.order_type_tv);
            orderTime = (TextView) itemView.findViewById(R.id.order_time_tv);
            start = (TextView) itemView.findViewById(R.id.start_tv);
            end = (TextView) itemView.findViewById(R.id.end_tv);
        }
    }
}
