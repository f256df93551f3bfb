/*
 * Shows withdrawal records, each row with the target card, creation time, formatted amount and
 * status text. Rows have no click handling. Records are copied into a list the adapter owns: pages
 * loaded one after another build up through addData, and a refresh starts over through setData.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.WithdrawCashDetailBean;
import com.calridex.netcar.driver.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细列表：到账银行卡、申请时间、金额、状态。setData 换成新的一页，addData 接在后面。
 */
public class WithdrawCashDetailAdapter extends RecyclerView.Adapter<WithdrawCashDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Final and owned by the adapter. Callers' lists are copied in, so their later changes don't
     * reach the display.
     */
    private final List<WithdrawCashDetailBean.ResultBean> data = new ArrayList<>();

    public WithdrawCashDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WithdrawCashDetailBean.ResultBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<WithdrawCashDetailBean.ResultBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.withdraw_cash_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithdrawCashDetailBean.ResultBean item = data.get(position);
        // The bank name and card number are joined by a single space.
        holder.bank.setText(item.getCardBank() + " " + item.getCardNum());
        holder.time.setText(item.getCreateTime());
        // The amount is formatted by MoneyUtils.format, with 元 appended.
        holder.amount.setText(MoneyUtils.format(item.getAmount()) + "元");
        // The status string is shown exactly as the bean returns it, with no mapping.
        holder.status.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView bank;
        final TextView time;
        final TextView amount;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            bank = (TextView) itemView.findViewById(R.id.item_bank);
            time = (TextView) itemView.findViewById(R.id.item_time);
            amount = (TextView) itemView.findViewById(R.id.item_amount);
            status = (TextView) itemView.findViewById(R.id.item_status);
        }
    }
}
