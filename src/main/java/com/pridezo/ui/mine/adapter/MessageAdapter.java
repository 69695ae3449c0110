/*
 * Binds message-center entries to list rows showing title, creation time and content. Rows are
 * recycled through a holder kept in the view's tag, except when that holder's checked flag is set,
 * in which case a fresh row is inflated. createViewHolder is the single place that builds and tags
 * holders.
 */
package com.pridezo.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.MessageCenterBean;

public class MessageAdapter extends MyBaseAdapter<MessageCenterBean> {
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row take its layout params
            // from the parent type.
            convertView = LayoutInflater.from(
                    mContext).inflate(R.layout.item_mine_message, parent, false);
            holder = createViewHolder(convertView);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
            if (holder.checked) {
                convertView = LayoutInflater.from(
                        mContext).inflate(R.layout.item_mine_message, parent, false);
                holder = createViewHolder(convertView);
            }
        }

        //数据绑定
        MessageCenterBean orderInfoBean = getList().get(position);
        holder.titleView.setText(orderInfoBean.getTitle());
        holder.timeView.setText(orderInfoBean.getCreateTime());
        holder.contentView.setText(orderInfoBean.getContent());

        return convertView;
    }

    /**
     * Looks up the three text views, clears checked and stores the holder as the tag, so recycled
     * rows skip the lookups.
     */
    private MessageViewHolder createViewHolder(View convertView) {
        MessageAdapter.MessageViewHolder holder;
        holder = new MessageAdapter.MessageViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.tvMessageTitle);
        holder.timeView = (TextView) convertView.findViewById(R.id.tvMessageTime);
        holder.contentView = (TextView) convertView.findViewById(R.id.tvMessageContent);
        holder.checked = false;
        convertView.setTag(holder);
        return holder;
    }

    public class MessageViewHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;

        /**
         * When true, createView builds a new row instead of reusing this one.
         */
        public boolean checked;
    }
}
