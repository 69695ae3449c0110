/*
 * Binds store rows from StoreInforBean items. The left area opens BusinessDetailsActivity with the
 * vendor id and tag "1" in a Bundle. The phone button opens a CallDialog sheet offering the
 * reception and order numbers, and the chosen button index picks which number ViewUtil.callPhone
 * dials. A number is dialled only when CheckUtil.isNullString returns false for it.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.StoreInforBean;
import com.pridezo.ui.R;
import com.pridezo.ui.home.BusinessDetailsActivity;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.CallDialog;

public class StoreInforAdapter<T> extends MyBaseAdapter<T> {
	private Context mContext;

	public StoreInforAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_infor, parent, false);
		}
		
		LinearLayout llLeft = (LinearLayout)BaseViewHolder.get(convertView, R.id.llLeft);
		TextView tvVendorName = (TextView)BaseViewHolder.get(convertView, R.id.tvVendorName);
		TextView tvAddress = (TextView)BaseViewHolder.get(convertView, R.id.tvAddress);
		ImageButton imgBtnPhone = (ImageButton)BaseViewHolder.get(convertView, R.id.imgBtnPhone);
		final StoreInforBean bean = (StoreInforBean) getList().get(position);
		// A null bean skips all binding, so a recycled row keeps the text and listeners from its
		// previous item.
		if (bean != null) {
			llLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("vendorId", bean.getVendorId());
					bundle.putString("tag", "1");
					ActivityUtil.openActivity(mContext, BusinessDetailsActivity.class, bundle);
				}
			});
			tvVendorName.setText(bean.getVendorName());
			tvAddress.setText(bean.getAddress());
			// The numbers are copied to final locals so that the nested listeners capture the
			// values of this bind.
			final String rceptionMobile = bean.getRceptionMobile();
			final String orderMobile = bean.getOrderMobile();
			imgBtnPhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CallDialog.showSheet(mContext,
							rceptionMobile, orderMobile,
							new CallDialog.OnCallDialogSelected() {
								@Override
								public void onClick(int whichButton) {
									// Index 0 dials the reception number and index 1 the order
									// number; any other index does nothing.
									switch (whichButton) {
									case 0:
										if (!CheckUtil.isNullString(rceptionMobile)) {
											ViewUtil.callPhone(mContext,
													rceptionMobile);
										}
										break;
									case 1:
										if (!CheckUtil.isNullString(orderMobile)) {
											ViewUtil.callPhone(mContext, orderMobile);
										}
										break;
									default:
										break;
									}
								}
							}, null);
				}
			});
		}
		return convertView;
	}

}
