/*
 * Binds bonus records from BonusRecordBean items, using the same tagged ViewHolder and needInflate
 * reuse pattern as the other list adapters. Each row shows vendor, time, signed amount and type
 * text. The amount's first character picks the sign and colour: values starting with "-" are shown
 * as given in text_green, and all others get a "+" prefix in title_color.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.BonusRecordBean;
import com.pridezo.ui.R;

public class WalletAdapter<T> extends MyBaseAdapter<T> {

	private Context context;
	private LayoutInflater mInflater;

	public WalletAdapter(Context context) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder vh = null;
		
		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_wallet, parent, false);
			setViewHolder(view);
		} else {
			// Re-inflates only when the recycled holder has needInflate set; setViewHolder always
			// stores false.
			if (((ViewHolder) convertView.getTag()).needInflate) {
				view = mInflater.inflate(R.layout.item_wallet, parent, false);
				setViewHolder(view);
			} else {
				view = convertView;
			}
		}
		vh = (ViewHolder) view.getTag();
		BonusRecordBean bean = (BonusRecordBean) getList().get(position);
		vh.tvVendorName.setText(bean.getVendorName());
		vh.tvBonusTime.setText(bean.getBonusTime());
		// substring(0, 1) throws StringIndexOutOfBoundsException for an empty amount and
		// NullPointerException for a null one. For example, "-5.00" is shown as is in text_green,
		// and "5.00" becomes "+5.00" in title_color.
		if (bean.getBonusMoney().substring(0, 1).equals("-")) {
			vh.tvBonusMoney.setText(bean.getBonusMoney());
			vh.tvBonusMoney.setTextColor(context.getResources().getColor(
					R.color.text_green));
		} else {
			vh.tvBonusMoney.setText("+" + bean.getBonusMoney());
			vh.tvBonusMoney.setTextColor(context.getResources().getColor(
					R.color.title_color));
		}
		vh.tvBonusTypeText.setText(bean.getBonusTypeText());
		return view;
	}

	/**
	 * Looks up the row's views once, clears needInflate and attaches the holder as the view's tag
	 * for createView to read back.
	 */
	private void setViewHolder(View view) {
		ViewHolder vh = new ViewHolder();
		vh.llItem = (LinearLayout) view.findViewById(R.id.llItem);
		vh.tvVendorName = (TextView) view.findViewById(R.id.tvVendorName);
		vh.tvBonusTime = (TextView) view.findViewById(R.id.tvBonusTime);
		vh.tvBonusMoney = (TextView) view.findViewById(R.id.tvBonusMoney);
		vh.tvBonusTypeText = (TextView) view.findViewById(R.id.tvBonusTypeText);
		vh.needInflate = false;
		view.setTag(vh);
	}

	public class ViewHolder {
		LinearLayout llItem;
		TextView tvVendorName;
		TextView tvBonusTime;
		TextView tvBonusMoney;
		TextView tvBonusTypeText;
		public boolean needInflate;
	}
}
