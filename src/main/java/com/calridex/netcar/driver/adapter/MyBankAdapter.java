/*
 * Shows a list of bank cards in swipeable rows and sends two gestures to one listener: a tap on
 * the card body, and a tap on the unbind button that a swipe reveals. The adapter keeps the
 * caller's list as it is. Each click handler looks up the row's adapter position when the click
 * happens, so the callback gets the entry at that index now, not the one bound earlier.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.SwipeItemLayout;
import com.calridex.netcar.driver.mvp.model.MyBankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡列表。点卡片回调 onSelect，左滑后点“解绑”回调 onUnbind。
 */
public class MyBankAdapter extends RecyclerView.Adapter<MyBankAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount works before any setData call. setData later replaces it with
     * the caller's own list, not a copy.
     */
    private List<MyBankBean> data = new ArrayList<>();
    private OnBankItemListener listener;

    public interface OnBankItemListener {
        void onSelect(int position, MyBankBean myBankBean);

        void onUnbind(int position, MyBankBean myBankBean);
    }

    public MyBankAdapter(Context context) {
        this.context = context;
    }

    public void setOnBankItemListener(OnBankItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<MyBankBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a fresh list instead of clearing the current one, so a list handed to setData
     * earlier keeps its items.
     */
    public void clear() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_bank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The cast on the row root below needs the top-level view of my_bank_item to be a
        // SwipeItemLayout. Any other root throws ClassCastException on bind.
        MyBankBean bank = data.get(position);
        // 复用的行可能还开着
        ((SwipeItemLayout) holder.itemView).close();
        holder.bankName.setText(bank.getCardBank());
        holder.cardNum.setText(bank.getCardNum());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens. RecyclerView returns NO_POSITION
                // while the row is being removed or before a pending layout, and in that case the
                // click does nothing instead of calling get with an invalid index.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onSelect(position, data.get(position));
                }
            }
        });
        // Uses the same guard as the card tap but reports an unbind request. This handler neither
        // closes the row nor removes the entry from the list.
        holder.unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onUnbind(position, data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View content;
        final TextView bankName;
        final TextView cardNum;
        final TextView unbind;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.bank_item_content);
            bankName = (TextView) itemView.findViewById(R.id.item_bank_name);
            cardNum = (TextView) itemView.findViewById(R.id.item_card_num);
            unbind = (TextView) itemView.findViewById(R.id.item_unbind);
        }
    }
}
