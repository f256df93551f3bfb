/*
 * Shows day options for filtering and tracks one selected index, which means an offset in days
 * from today. The adapter draws the highlight, but a tap only reports itself. The caller must call
 * setSelected to move the highlight, and getSelectedDate then works out the date from the index
 * alone.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 专线筛选的日期选项（今天、明天、后天…，第 n 项为 n 天后），单选。
 */
public class RqAdapter extends RecyclerView.Adapter<RqAdapter.ViewHolder> {
    private final Context context;
    private String[] data = new String[0];
    /**
     * -1 means nothing is selected. Both getSelectedDate and the highlight depend on this value.
     */
    private int selectedPosition = -1;
    private OnDateSelectListener listener;

    public RqAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 选中日期 yyyy-MM-dd，未选为空串
     */
    public String getSelectedDate() {
        if (selectedPosition < 0) {
            return "";
        }
        // The label text is not read. The index is added as days to the current time, so index 2
        // yields today plus two days, and Calendar carries the sum across month and year ends.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, selectedPosition);
        // Uses a fixed pattern and Locale.CHINA, so the output doesn't depend on the device
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public void reset() {
        setSelected(-1);
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows must change.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.select_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(data[position]);
        holder.name.setSelected(position == selectedPosition);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; selectedPosition stays as it was until the listener calls
                // setSelected.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onDateSelect(index, data[index]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public interface OnDateSelectListener {
        void onDateSelect(int position, String item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.type_tv);
        }
    }
}
