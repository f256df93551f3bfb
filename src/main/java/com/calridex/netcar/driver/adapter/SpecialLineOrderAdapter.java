/*
 * Shows special-line orders waiting to be grabbed, each with its remaining seconds and two
 * buttons. Their taps go to one listener as onGrab or onReject, with the row's current index.
 * removeItem lets the caller drop one handled order with a removal animation, while setData,
 * addData and clear act on the whole list. getData exposes the live list, so the caller and the
 * adapter share one list object.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待抢的专线订单，每单带倒计时和抢单、拒绝按钮。setData 保留传入的列表本身，调用方对它的增删在刷新后显示。
 */
public class SpecialLineOrderAdapter extends RecyclerView.Adapter<SpecialLineOrderAdapter.ViewHolder> {
    private final Context context;
    private List<SpecialLineOrderBean.ResultBean> data = new ArrayList<>();
    private OnOrderActionListener listener;

    public SpecialLineOrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SpecialLineOrderBean.ResultBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held. After setData that is the caller's own list, so the
     * caller sees the new items too.
     */
    public void addData(List<SpecialLineOrderBean.ResultBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it show only after a notify
     * call.
     */
    public List<SpecialLineOrderBean.ResultBean> getData() {
        return data;
    }

    /**
     * Replaces the list instead of clearing it, so a list passed earlier to setData keeps its
     * items.
     */
    public void clear() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the backing list and notifies only that slot, so later rows shift up
     * by one without a full rebind. The position must be within 0 to size - 1, or remove throws.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.special_line_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SpecialLineOrderBean.ResultBean item = data.get(position);
        holder.start.setText(item.getOrderStartAddress());
        holder.end.setText(item.getOrderEndAddress());
        // The seconds value is read only at bind time, so the text changes only when the row is
        // bound again. For example, a countdown of 30 shows 30秒后失效 until the next notify.
        holder.countdown.setText(item.getCountdown() + "秒后失效");
        holder.rob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks read the index again, so after a removeItem the rows below report their
                // shifted positions.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onGrab(index, data.get(index));
                }
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onReject(index, data.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnOrderActionListener {
        void onGrab(int position, SpecialLineOrderBean.ResultBean resultBean);

        void onReject(int position, SpecialLineOrderBean.ResultBean resultBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView start;
        final TextView end;
        final TextView countdown;
        final Button rob;
        final Button reject;

        ViewHolder(View itemView) {
            super(itemView);
            start = (TextView) itemView.findViewById(R.id.start_tv);
            end = (TextView) itemView.findViewById(R.id.end_tv);
            countdown = (TextView) itemView.findViewById(R.id.countdown_tv);
            rob = (Button) itemView.findViewById(R.id.rob_btn);
            reject = (Button) itemView.findViewById(R.id.reject_btn);
        }
    }
}
