/*
 * Builds the home screen vendor list: each row binds a VendorListBean to a thumbnail, name,
 * distance, customer count, total bonus, rate texts and flag badges. Tapping a row opens
 * BusinessDetailsActivity with the vendor's vendorId. Extra vendor attributes appear in a nested
 * grid fed by a HomeGridviewAdapter created for that row. The rate area has two modes chosen by
 * onEventFlag: an event mode that shows the event rate beside the struck-through normal rate, and
 * a normal mode that shows only the normal rate and may add a new-vendor badge.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.ExtraBean;
import com.pridezo.bean.VendorListBean;
import com.pridezo.ui.R;
import com.pridezo.ui.home.BusinessDetailsActivity;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeAdapter<T> extends MyBaseAdapter<T> {

	private Context mContext;

	private DisplayImageOptions options;

	public HomeAdapter(Context context) {
		super(context);
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Holds the grid adapter of the most recently bound row that has attributes; each such bind
	 * replaces it with a new one.
	 */
	private HomeGridviewAdapter<ExtraBean> adapter;

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_places, parent, false);
		}

		RelativeLayout llRoot = BaseViewHolder.get(convertView, R.id.rlRoot);
		ImageView imgPic = BaseViewHolder.get(convertView, R.id.imgPic);
		TextView tvVendorName = BaseViewHolder.get(convertView,
				R.id.tvVendorName);
		TextView tvDistance = BaseViewHolder.get(convertView, R.id.tvDistance);
		TextView tvCustoms = BaseViewHolder.get(convertView, R.id.tvCustoms);
		TextView tvTotalBonus = BaseViewHolder.get(convertView,
				R.id.tvTotalBonus);
		final TextView tvEventBonusRate = BaseViewHolder.get(convertView,
				R.id.tvEventBonusRate);
		TextView tvBonusRate = BaseViewHolder.get(convertView,
				R.id.tvBonusRate);
		TextView tvBonusTip = BaseViewHolder.get(convertView, R.id.tvBonusTip);
		ImageView imgHuodongOrNew = BaseViewHolder.get(convertView,
				R.id.imgHuodongOrNew);
		ImageView imgMultiOffFlag = BaseViewHolder.get(convertView,
				R.id.imgMultiOffFlag);
		LinearLayout llAllGridView = BaseViewHolder.get(convertView,
				R.id.llAllGridView);

		// Cast to VendorListBean; a null element leaves the row untouched, including any listener
		// and texts from its previous use.
		final VendorListBean bean = (VendorListBean) getList().get(position);
		if (bean != null) {
			llRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("vendorId", bean.getVendorId());
					ActivityUtil.openActivity(mContext,
							BusinessDetailsActivity.class, b);
				}
			});
			List<ExtraBean> extraAttrs = bean.getExtraAttrs();
			// With no attributes the grid container is hidden; otherwise a fresh adapter is
			// attached to this row's grid, so a recycled row never shows another vendor's
			// attributes.
			if (extraAttrs == null || extraAttrs.size() == 0) {
				llAllGridView.setVisibility(View.GONE);
			} else {
				GridView gridView = BaseViewHolder
						.get(convertView, R.id.gridView);
				adapter = new HomeGridviewAdapter<ExtraBean>(mContext);
				gridView.setAdapter(adapter);
				// Clearing before appending means the grid holds exactly this vendor's attributes.
				adapter.clearList();
				adapter.addListBottom(extraAttrs);
				llAllGridView.setVisibility(View.VISIBLE);
			}
			String imgUrl = bean.getVendorThumbnail();
			if (CheckUtil.isNullString(imgUrl)) {
				imgPic.setImageResource(R.drawable.default_img);
			} else {
				ImageLoader.getInstance().displayImage(imgUrl, imgPic, options);
			}

			// Only the string "1" shows the multi-offer badge; null or any other value hides it.
			if ("1".equals(bean.getMultiOffFlag())) {
				imgMultiOffFlag.setVisibility(View.VISIBLE);
			} else {
				imgMultiOffFlag.setVisibility(View.GONE);
			}
			tvBonusTip.setText(bean.getBonusTip());

			tvVendorName.setText(bean.getVendorName());
			tvDistance.setText(bean.getDistance());
			// The suffixes 人 (people) and 元 (yuan) are appended to the raw strings from the bean.
			tvCustoms.setText(bean.getCustoms() + "人");
			tvTotalBonus.setText(bean.getTotalBonus() + "元");

			String eventBonusRate = bean.getEventBonusRate();
			String bonusRate = bean.getBonusRate();
			String onEventFlag = bean.getOnEventFlag();
			String newVendorFlag = bean.getIsNewVendor();
			
			// Normal rate label: with bonusRate "5" this reads 返5%.
			StringBuilder sbMoren = new StringBuilder().append("返").append(bonusRate).append("%");
			// Event mode: the badge shows the event icon and the main rate text shows the event
			// rate, while the normal rate stays visible but struck through, e.g. 返8% beside a
			// crossed-out 返5%.
			if ("1".equals(onEventFlag)) {
				imgHuodongOrNew.setVisibility(View.VISIBLE);
				imgHuodongOrNew.setImageResource(R.drawable.icon_huodong);
				StringBuilder sbHuodong = new StringBuilder().append("返").append(eventBonusRate).append("%");
				tvEventBonusRate.setText(sbHuodong);
				tvBonusRate.setText(sbMoren);
				// setFlags replaces all paint flags, so anti-aliasing is set again alongside the
				// strike-through.
				tvBonusRate.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tvBonusRate.setVisibility(View.VISIBLE);
			} else if ("0".equals(onEventFlag)) {
				tvEventBonusRate.setText(sbMoren);
			    tvBonusRate.setVisibility(View.GONE);
				if("1".equals(newVendorFlag)){
					imgHuodongOrNew.setImageResource(R.drawable.icon_new);
					imgHuodongOrNew.setVisibility(View.VISIBLE);
				}else{
					imgHuodongOrNew.setVisibility(View.GONE);	
				}
			}
		}

		return convertView;
	}

}
