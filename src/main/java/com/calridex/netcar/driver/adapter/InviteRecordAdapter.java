/*
 * Lists invite records from a private copy of each page and labels each row's status by the
 * userFlag fixed at construction. setData replaces with a full redraw; addData appends with a
 * range insert, so existing rows are not rebound.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.InviteRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录：被邀请人、时间和状态。userFlag "0" 为邀请乘客（完成首单算成功），"1" 为邀请司机（注册成功算成功）。
 */
public class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.ViewHolder> {
    private final Context context;
    /**
     * Compared as a string: exactly "1" selects the registration labels, and any other value, null
     * included, selects the first-order labels.
     */
    private final String userFlag;
    private final List<InviteRecordBean.ResultBean> data = new ArrayList<>();

    public InviteRecordAdapter(Context context, String userFlag) {
        this.context = context;
        this.userFlag = userFlag;
    }

    public void setData(List<InviteRecordBean.ResultBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<InviteRecordBean.ResultBean> datas) {
        int start = data.size();
        data.addAll(datas);
        // start is the size before appending; 20 rows plus a page of 10 notifies positions 20 to
        // 29.
        notifyItemRangeInserted(start, datas.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.invite_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InviteRecordBean.ResultBean item = data.get(position);
        // Only the status string "1" counts as success; null or any other value shows the negative
        // label.
        boolean success = "1".equals(item.getStatus());
        holder.phone.setText(item.getPhone());
        holder.time.setText(item.getCreateTime());
        if ("1".equals(userFlag)) {
            holder.status.setText(success ? "已注册" : "未注册");
        } else {
            holder.status.setText(success ? "已完成首单" : "未完成首单");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView phone;
        final TextView time;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            phone = (TextView) itemView.findViewById(R.id.invite_phone);
            time = (TextView) itemView.findViewById(R.id.invite_time);
            status = (TextView) itemView.findViewById(R.id.invite_status);
        }
    }
}
