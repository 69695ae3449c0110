/*
 * Shows the home screen's other recommended banners as a list of images, one BannerBean per row.
 * Each row loads its image through ImageLoader, with default_tuijian as the picture while loading,
 * on failure and when no url is set. A divider line separates the rows and is hidden after the
 * last one.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.BannerBean;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 首页查看其他首页推荐广告
 * 
 * @ClassName: HomeHorizontalListAdapter
 * @Description: 以列表形式展示
 * 
 */
public class HomeHorizontalListAdapter<T> extends MyBaseAdapter<T> {

	/**
	 * Built once and shared by every row; images are downsampled, decoded as RGB_565 and cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions options;
	private Context mContext;

	public HomeHorizontalListAdapter(Context context) {
		super(context);
		this.mContext = context;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_tuijian)
				.showImageOnFail(R.drawable.default_tuijian)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_image, parent, false);
		}

		ImageView image = BaseViewHolder.get(convertView, R.id.image);
		View line = BaseViewHolder.get(convertView, R.id.line);

		// Only the last row hides its divider: with 4 banners, position 3 hides it and positions 0
		// to 2 show it. Visibility is set both ways because a recycled row may come from another
		// position.
		if (position == getList().size() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		BannerBean bean = (BannerBean) getList().get(position);
		String imgUrl = bean.getImage();
		if (CheckUtil.isNullString(imgUrl)) {
			image.setImageResource(R.drawable.default_tuijian);
		} else {
			ImageLoader.getInstance().displayImage(imgUrl, image, options);
		}

		return convertView;
	}

}
