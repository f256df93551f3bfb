/*
 * Keeps a private copy of the balance records passed in, so later changes to the caller's list do
 * not reach the rows. Every mutator redraws the whole list.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.BalanceObviousBean;
import com.calridex.netcar.driver.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细列表：说明、时间、金额。setData 换成新的一页，addData 接在后面。
 */
public class BalanceObviousAdapter extends RecyclerView.Adapter<BalanceObviousAdapter.ViewHolder> {
    private final Context context;
    private final List<BalanceObviousBean.ResultBean> data = new ArrayList<>();

    public BalanceObviousAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BalanceObviousBean.ResultBean> list) {
        // Copying instead of storing the argument keeps the adapter's list independent; a null
        // list throws from addAll.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<BalanceObviousBean.ResultBean> list) {
        // Appends without touching the existing entries but still notifies the full data set, so
        // every visible row is rebound.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.balance_obvious_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalanceObviousBean.ResultBean item = data.get(position);
        holder.remark.setText(item.getRemark());
        holder.time.setText(item.getCreateTime());
        // The amount text is whatever MoneyUtils.format returns, with 元 appended.
        holder.amount.setText(MoneyUtils.format(item.getAmount()) + "元");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView remark;
        final TextView time;
        final TextView amount;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            remark = (TextView) itemView.findViewById(R.id.item_remark);
            time = (TextView) itemView.findViewById(R.id.item_time);
            amount = (TextView) itemView.findViewById(R.id.item_amount);
        }
    }
}
