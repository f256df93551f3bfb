/*
 * Lists the city names of the chosen line's positions and highlights one index that the caller
 * sets. A tap only reports the index and the CityBean, and the caller moves the highlight through
 * setSelected. setData clears the selection.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线筛选的位置列表（所选线路的起点城市和终点城市），setSelected 标出选中的一个。
 */
public class SpecialPositionCityAdapter extends RecyclerView.Adapter<SpecialPositionCityAdapter.ViewHolder> {
    private final Context context;
    private List<CityBean> data = new ArrayList<>();
    private int selectedPosition = -1;
    private OnPositionSelectListener listener;

    public SpecialPositionCityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CityBean> data) {
        this.data = data;
        // Resetting here keeps an index from the previous list from highlighting a row of the new
        // one. The caller must call setSelected again.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // Redraws all rows, so the old highlight clears and the new one appears in one pass.
        // Passing -1 clears the highlight.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnPositionSelectListener(OnPositionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the select_city_item layout, so the row's label is the city_tv view.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.select_city_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getCityName());
        holder.name.setSelected(position == selectedPosition);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onPositionSelect(index, data.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnPositionSelectListener {
        void onPositionSelect(int position, CityBean item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.city_tv);
        }
    }
}
