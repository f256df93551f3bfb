/*
 * Shows car brand names from a list of CarBean.CarInfo and reports the tapped brand's position and
 * name to a listener. setData keeps the caller's list by reference, and names are read from it
 * both at bind time and at click time.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.CarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌列表，点击一项回调品牌名
 */
public class RecCarAdapter extends RecyclerView.Adapter<RecCarAdapter.ViewHolder> {
    private final Context context;
    /**
     * Empty until setData, so the count is zero before data arrives. setData stores the caller's
     * list itself.
     */
    private List<CarBean.CarInfo> data = new ArrayList<>();
    private OnItemClickListener listener;

    public RecCarAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CarBean.CarInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rec_car_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.carName.setText(data.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and name are both read again when the click happens, so after the list
                // changes the callback carries the brand now at that row. Clicks at NO_POSITION
                // are dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onBrandSelected(pos, data.get(pos).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the brand name is passed back. A listener that needs the full CarInfo has to index its
     * own list with the position.
     */
    public interface OnItemClickListener {
        void onBrandSelected(int position, String brandName);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView carName;

        ViewHolder(View itemView) {
            super(itemView);
            carName = itemView.findViewById(R.id.car_name);
        }
    }
}
