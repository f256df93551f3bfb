/*
 * Lists lines as "from - to" labels built from area or city names and highlights one index. A tap
 * only reports the index and the line, and the highlight moves when the caller calls setSelected.
 * setData keeps the caller's list and leaves the selected index as it was.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线筛选的线路列表（起点 - 终点），setSelected 标出选中的一条。
 */
public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {
    private final Context context;
    private List<OrderReceiveBean.LineInfoBean> data = new ArrayList<>();
    /**
     * -1 highlights nothing. setData leaves this value unchanged, so the same index stays
     * highlighted across data sets until setSelected is called.
     */
    private int selectedPosition = -1;
    private OnLineSelectListener listener;

    public SelectCityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderReceiveBean.LineInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnLineSelectListener(OnLineSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.select_city_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // For example, a null fromAreaName with fromCityName A and toAreaName B gives "A - B".
        OrderReceiveBean.LineInfoBean item = data.get(position);
        // 区县名优先于城市名
        String from = item.getFromAreaName() != null ? item.getFromAreaName() : item.getFromCityName();
        String to = item.getToAreaName() != null ? item.getToAreaName() : item.getToCityName();
        holder.name.setText(from + " - " + to);
        holder.name.setSelected(position == selectedPosition);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    // Passes the LineInfoBean object that is at the row's current position when
                    // the click happens.
                    listener.onLineSelect(index, data.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnLineSelectListener {
        void onLineSelect(int position, OrderReceiveBean.LineInfoBean item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.city_tv);
        }
    }
}
