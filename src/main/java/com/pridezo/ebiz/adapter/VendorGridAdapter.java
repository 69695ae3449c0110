/*
 * Binds HomepageVendor entries into grid cells that show name, zone, category, bonus rate, an
 * optional struck-through default rate, a vendor image and a label image. Child views are fetched
 * from the recycled cell through ViewHolder.get. A tap on a cell opens BusinessDetailsActivity
 * with the vendor id, then records a click event carrying the page name and the cell position.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.base.ViewHolder;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomepageVendor;

public class VendorGridAdapter<T> extends EcejBaseAdapter<T> {

	/**
	 * Passed to EventTracker with each click to identify the page the grid sits on.
	 */
	private String pageName;
	
	public VendorGridAdapter(Context context,String pageName) {
		super(context);
		this.pageName=pageName;
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bizactivity_item_grid, null);
		}
		final HomepageVendor vendor = (HomepageVendor) getList().get(position);
		TextView tvVendorName = ViewHolder.get(convertView, R.id.tvVendorName);
		TextView tvZoneName = ViewHolder.get(convertView, R.id.tvZoneName);
		TextView tvBonusRate = ViewHolder.get(convertView, R.id.tvBonusRate);
		TextView tvDefaultRate = ViewHolder.get(convertView, R.id.tvDefaultRate);
		TextView tvCategoryName = ViewHolder.get(convertView, R.id.tvCategoryName);
		ImageView imgVendorImg = ViewHolder.get(convertView, R.id.imgVendorImg);
		
		ImageView imgLabel = ViewHolder.get(convertView, R.id.imgLabel);
		
		
		
		tvVendorName.setText(vendor.vendorName);
		tvZoneName.setText(vendor.zoneName);
		// The bonus rate is shown with the 返 prefix, so a bonusRate of 5 is shown as 返5.
		tvBonusRate.setText("返" + vendor.bonusRate);
		// If the name is empty the text is cleared, so a recycled cell does not keep the previous
		// vendor's category.
		if(!TextUtils.isEmpty(vendor.categoryName)){
			tvCategoryName.setText("（" + vendor.categoryName + "）");
		} else {
			tvCategoryName.setText("");
		}

		// An activityFlag of "1" shows the default rate struck through beside the bonus rate, and
		// "0" hides it; any other value leaves the view as the recycled cell last had it.
		if ("1".equals(vendor.activityFlag)) {
			tvDefaultRate.setText("返" + vendor.defaultBonusRate);
			// setFlags replaces all of the paint's flags, so anti-aliasing is set again together
			// with the strike-through.
			tvDefaultRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
			tvDefaultRate.setVisibility(View.VISIBLE);
		} else if ("0".equals(vendor.activityFlag)) {
			tvDefaultRate.setText("");
			tvDefaultRate.setVisibility(View.GONE);
		}
		// Cleared before loading, so a recycled cell does not show the previous vendor's image
		// while the new one loads.
		imgVendorImg.setImageBitmap(null);
		ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("ap/", vendor.vendorImg), imgVendorImg, ImageLoaderUtils.displayOptionsWithResId(R.drawable.img_home_shop));

		imgLabel.setImageBitmap(null );
		// Label images get the "co/" prefix, while vendor images above get "ap/".
		ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("co/", vendor.labelImg), imgLabel, ImageLoaderUtils.displayOptionsWithDrawable(null));
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, BusinessDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The extras BusinessDetailsActivity receives are a tag of "1" and the vendor id.
				bundle.putString("tag", "1");
				bundle.putString("vendorId", vendor.vendorId);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
				// Tracked after the activity is started, with the fixed section name 商家推荐 and the
				// clicked cell's position.
				EventTracker.trackItemClick(mContext, "Home_Shop_Click", pageName, "商家推荐", position);
			}
		});
		
		return convertView;
	}

}
