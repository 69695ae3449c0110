/*
 * Lists the service lines of an order detail, one row per map in items, showing name, count,
 * original price and latest price. Each map must hold the keys ServiceName, ServiceNum,
 * OriginalPrice and LatestPrice with non-null values, because every value is read through
 * toString. The original price is struck through whenever its parsed amount differs from the
 * latest price.
 */
package com.pridezo.ui.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看详情 -- 服务信息
 * 
 */
public class ServiceDetailAdapter extends EcejBaseAdapter {

	private ArrayList<HashMap<String, Object>> items = null;
	/**
	 * parsePrice returns this for empty or null price text.
	 */
	private final double zero = 0.00;

	public ServiceDetailAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ServiceDetailHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_query_detail_service_content, null);
			holder = new ServiceDetailHolder();
			holder.serviceName = (TextView) ButterKnife.findById(convertView, R.id.tvServiceName);
			holder.serviceNum = (TextView) ButterKnife.findById(convertView, R.id.tvServiceNum);
			holder.originalPrice = (TextView) ButterKnife.findById(convertView, R.id.tvOriginalPrice);
			holder.latestPrice = (TextView) ButterKnife.findById(convertView, R.id.tvLatestPrice);
			convertView.setTag(holder);
		} else {
			holder = (ServiceDetailHolder) convertView.getTag();
		}
		HashMap<String, Object> item = items.get(position);
		String originalPrice = item.get("OriginalPrice").toString();
		String latestPrice = item.get("LatestPrice").toString();
		holder.serviceName.setText(item.get("ServiceName").toString());
		holder.serviceNum.setText(item.get("ServiceNum").toString());
		holder.originalPrice.setText(originalPrice);
		holder.latestPrice.setText(latestPrice);
		// Prices are compared as numbers, so ￥50.00 and ￥50 match and get no strike, while ￥50.00
		// against ￥45.00 strikes the original.
		if (parsePrice(originalPrice) != parsePrice(latestPrice)) {
			holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			// setFlags replaces the whole flag set, so this clears any strike left on a recycled
			// row.
			holder.originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}
		return convertView;
	}
	
	private double parsePrice(String price) {
		if (TextUtils.isEmpty(price))
			return zero;
		// Only the ￥ sign is removed, so any other non-numeric character makes parseDouble throw
		// NumberFormatException.
		return Double.parseDouble(price.replace("￥", ""));
	}

	public class ServiceDetailHolder {
		TextView serviceName;
		TextView serviceNum;
		TextView originalPrice;
		TextView latestPrice;
	}
}
