/*
 * Backs the message list with a private copy of each page. setData and clear redraw everything,
 * addData notifies only the appended range, and remove drops a single row with an item-removed
 * notification. Each row's delete control reports its current position and message to
 * OnItemDeleteListener without changing the list, so the row stays until remove is called with
 * that message.
 */
package com.calridex.netcar.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：每行左滑露出删除按钮，点击后交给 OnItemDeleteListener，由页面请求删除后再 remove。
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private final Context context;
    private final List<MessageInfo.ResultBean> data = new ArrayList<>();
    private OnItemDeleteListener onItemDeleteListener;

    public interface OnItemDeleteListener {
        void onDelete(int position, MessageInfo.ResultBean messageInfo);
    }

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public void setData(List<MessageInfo.ResultBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<MessageInfo.ResultBean> datas) {
        int start = data.size();
        data.addAll(datas);
        // start is the old size; 15 messages plus 10 new ones notifies positions 15 to 24 and
        // leaves existing rows unbound.
        notifyItemRangeInserted(start, datas.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(MessageInfo.ResultBean messageInfo) {
        // Finds the message with indexOf instead of trusting the position from the delete
        // callback, since other removals may have shifted rows in the meantime; a message that is
        // not present is ignored.
        int position = data.indexOf(messageInfo);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MessageInfo.ResultBean item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getCreateTime());
        holder.content.setText(item.getContent());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since the one passed to bind goes stale after
                // removals; taps on a row being removed, or made with no listener set, do nothing.
                int pos = holder.getAdapterPosition();
                if (onItemDeleteListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemDeleteListener.onDelete(pos, data.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView content;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title);
            time = (TextView) itemView.findViewById(R.id.message_time);
            content = (TextView) itemView.findViewById(R.id.message_content);
            delete = (TextView) itemView.findViewById(R.id.message_delete);
        }
    }
}
