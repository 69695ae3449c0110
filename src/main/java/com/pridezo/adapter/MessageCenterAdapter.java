/*
 * Binds message-center rows from MessageCenterBean items, keeping a ViewHolder in each view's tag
 * so findViewById runs once per inflated row. A recycled view is reused unless its holder's
 * needInflate flag is true, in which case a fresh row is inflated. Title, creation time and
 * content are trimmed before display.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.MessageCenterBean;
import com.pridezo.ui.R;

public class MessageCenterAdapter<T> extends MyBaseAdapter<T> {
	private static final String TAG = "MessageCenterAdapter";
	private LayoutInflater mInflater;
	private Context mContext;
	
	public MessageCenterAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder vh = null;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.profile_messagecenter_list_item,
					parent, false);
			setViewHolder(view);
		} else {
			// Assumes every recycled view carries a ViewHolder tag set by setViewHolder.
			// setViewHolder always stores false, so this branch inflates only if other code sets
			// needInflate to true.
			if (((ViewHolder) convertView.getTag()).needInflate) {
				view = mInflater.inflate(
						R.layout.profile_messagecenter_list_item, parent,
						false);
				setViewHolder(view);
			} else {
				view = convertView;
			}
		}

		vh = (ViewHolder) view.getTag();
		MessageCenterBean bean = (MessageCenterBean) getList().get(position);
		// trim() is called directly on each field, so a null title, time or content throws
		// NullPointerException.
		vh.tvMessageTitle.setText(bean.getTitle().trim());
		vh.tvMessageTime.setText(bean.getCreateTime().trim());
		vh.tvMessageContent.setText(bean.getContent().trim());
		return view;
	}
	
	/**
	 * Looks up the three TextViews once, clears needInflate and attaches the holder as the view's
	 * tag, which createView then reads back.
	 */
	private void setViewHolder(View view) {
		ViewHolder vh = new ViewHolder();
		vh.tvMessageTitle = (TextView) view.findViewById(R.id.message_title);
		vh.tvMessageTime = (TextView) view.findViewById(R.id.message_time);
		vh.tvMessageContent = (TextView) view.findViewById(R.id.message_content);
		vh.needInflate = false;
		view.setTag(vh);
	}

	public class ViewHolder {
		TextView tvMessageTitle;
		TextView tvMessageTime;
		TextView tvMessageContent;
		public boolean needInflate;
	}
}
