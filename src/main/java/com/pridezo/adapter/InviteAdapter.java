/*
 * Fills each row of an invite list from an InviteBean. The row layout is inflated only when no
 * recycled view is given, and the bean's phone number, invite status and gained bonus are copied
 * as text into the row's three TextViews.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.InviteBean;
import com.pridezo.ui.R;

public class InviteAdapter<T> extends MyBaseAdapter<T> {
	private Context mContext;

	public InviteAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.profile_invite_list_item, parent, false);
		}
		TextView mobile_no = (TextView) BaseViewHolder.get(convertView,
				R.id.invite_phone_num);
		TextView invite_status = (TextView) BaseViewHolder.get(convertView,
				R.id.invite_state);
		TextView gained_bonus = (TextView) BaseViewHolder.get(convertView,
				R.id.invite_money);
		// The cast assumes every element of the base list is an InviteBean, whatever T is declared
		// as; any other element type throws ClassCastException here.
		InviteBean bean = (InviteBean) getList().get(position);
		mobile_no.setText(bean.getMobile_no());
		invite_status.setText(bean.getInvite_status());
		gained_bonus.setText(bean.getGained_bonus());
		return convertView;
	}

}
