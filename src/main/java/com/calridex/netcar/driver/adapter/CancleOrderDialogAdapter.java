/*
 * Single-choice list of cancel reasons. The adapter tracks one selected index and redraws all rows
 * on each tap so only that radio stays checked; getSelectedReason turns the index back into its
 * reason string.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calridex.netcar.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单原因列表（单选）。getSelectedReason 返回选中的原因，未选时为 null。
 */
public class CancleOrderDialogAdapter extends RecyclerView.Adapter<CancleOrderDialogAdapter.ViewHolder> {
    private final Context context;
    /**
     * setData stores the caller's list itself, not a copy.
     */
    private List<String> data = new ArrayList<>();
    private int selectedPosition = -1;

    public CancleOrderDialogAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        // A new list drops the old choice, since the old index may name a different reason or fall
        // outside the new list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public String getSelectedReason() {
        return selectedPosition < 0 ? null : data.get(selectedPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cancle_order_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.reason.setText(data.get(position));
        holder.reason.setChecked(position == selectedPosition);
        holder.reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time; for a row being removed it is
                // NO_POSITION, -1, which reads as no selection.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton reason;

        ViewHolder(View itemView) {
            super(itemView);
            reason = (RadioButton) itemView.findViewById(R.id.reason_radio);
        }
    }
}
