/*
 * Option list for the order-type filter. Rows show the given labels, the adapter keeps one
 * highlighted index, and getSelectedTypes turns that index into an orderType code. A tap does not
 * select anything on its own; it only reports the row to the listener, which must call setSelected
 * for the highlight and the code to change.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;

/**
 * 专线筛选的订单类型选项（拼车、包车），单选。
 */
public class LxAdapter extends RecyclerView.Adapter<LxAdapter.ViewHolder> {
    private final Context context;
    private String[] data = new String[0];
    private int selectedPosition = -1;
    private OnTypeSelectListener listener;

    public LxAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        // The previous selection index is kept, so it must still be valid for the new array before
        // getSelectedTypes is called.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 选中类型的 orderType：包车 "0"，拼车 "1"；未选为空串
     */
    public String getSelectedTypes() {
        if (selectedPosition < 0) {
            return "";
        }
        // Matched by label text: exactly 包车 gives "0" and any other label gives "1"; for example,
        // index 1 of [拼车, 包车] yields "0".
        return "包车".equals(data[selectedPosition]) ? "0" : "1";
    }

    public void reset() {
        // -1 clears the highlight and makes getSelectedTypes return the empty string.
        setSelected(-1);
    }

    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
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
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onTypeSelect(index, data[index]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public interface OnTypeSelectListener {
        void onTypeSelect(int position, String item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.type_tv);
        }
    }
}
