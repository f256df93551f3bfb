/*
 * Lists special-line orders in one of two modes, chosen with each setData call. Accepted orders
 * show a more icon and a join-trip label, and open orders hide the icon and show a grab label. The
 * row tap and the more icon both go to one listener, with the current adapter index and the item
 * at that index. removeItem removes a single row in place. clear detaches the adapter from the
 * caller's list by swapping in a new one.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean1;
import com.calridex.netcar.driver.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线订单列表：已接订单（带更多菜单，点击加入行程）或可抢订单（点击抢单）。setData 保留传入的列表本身，调用方对它的增删在刷新后显示。
 */
public class SpecialLineOrderAdapter1 extends RecyclerView.Adapter<SpecialLineOrderAdapter1.ViewHolder> {
    private final Context context;
    private List<SpecialLineOrderBean1> data = new ArrayList<>();
    /**
     * Defaults to false, so rows show in grab mode until setData passes true. The mode applies to
     * every row at once.
     */
    private boolean showAccepted;
    private OnOrderClickListener listener;

    public SpecialLineOrderAdapter1(Context context) {
        this.context = context;
    }

    /**
     * The mode can only change together with the data, so switching between the two kinds of list
     * means passing both.
     */
    public void setData(List<SpecialLineOrderBean1> data, boolean showAccepted) {
        this.data = data;
        this.showAccepted = showAccepted;
        notifyDataSetChanged();
    }

    public void clear() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the held list, which after setData is the caller's own list, and
     * notifies only that slot so later rows shift up. An index outside 0 to size - 1 throws.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.special_line_order_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SpecialLineOrderBean1 item = data.get(position);
        holder.lineName.setText(item.getLineName());
        // orderType 0 为包车，其余为拼车
        holder.orderType.setText(item.getOrderType() == 0 ? "包车" : "拼车" + item.getCountPass() + "人");
        holder.orderTime.setText(item.getOrderTime());
        holder.start.setText(item.getOrderStartAddress());
        holder.end.setText(item.getOrderEndAddress());
        // The price is preMoney formatted by MoneyUtils.format, with ¥ in front.
        holder.price.setText("¥" + MoneyUtils.format(item.getPreMoney()));
        holder.action.setText(showAccepted ? "点击加入行程" : "点击抢单");
        // Set on every bind, so a recycled row from the other mode doesn't keep its old
        // visibility.
        holder.more.setVisibility(showAccepted ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onItemClick(index, data.get(index));
                }
            }
        });
        // The handler is attached even when the icon is GONE. A GONE view receives no touches, so
        // onMoreClick fires only in accepted mode.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    // Passes the icon view itself along with the item.
                    listener.onMoreClick(index, data.get(index), holder.more);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnOrderClickListener {
        void onItemClick(int position, SpecialLineOrderBean1 item);

        void onMoreClick(int position, SpecialLineOrderBean1 item, ImageView imageView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView lineName;
        final TextView orderType;
        final TextView orderTime;
        final TextView start;
        final TextView end;
        final TextView price;
        final TextView action;
        final ImageView more;

        ViewHolder(View itemView) {
            super(itemView);
            lineName = (TextView) itemView.findViewById(R.id.line_name_tv);
            orderType = (TextView) itemView.findViewById(R.id.order_type_tv);
            orderTime = (TextView) itemView.findViewById(R.id.order_time_tv);
            start = (TextView) itemView.findViewById(R.id.start_tv);
            end = (TextView) itemView.findViewById(R.id.end_tv);
            price = (TextView) itemView.findViewById(R.id.price_tv);
            action = (TextView) itemView.findViewById(R.id.action_tv);
            more = (ImageView) itemView.findViewById(R.id.more_image);
        }
    }
}
