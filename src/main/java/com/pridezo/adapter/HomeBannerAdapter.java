/*
 * Pages through banner images and, when a banner is tapped, opens either a news web page or a
 * vendor detail screen, chosen by the banner's contentType. The adapter owns a mutable list of
 * BannerBean: clearList and addListBottom change it and notify the pager, while setImageIdList
 * swaps the list without notifying. With infinite looping on and at least two banners, getCount
 * reports Integer.MAX_VALUE and getPosition folds each page index back onto the list with a
 * modulo. Page views are plain ImageViews, reused through a ViewHolder kept in the view's tag.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.bean.BannerBean;
import com.pridezo.ui.R;
import com.pridezo.ui.home.BusinessDetailsActivity;
import com.pridezo.utils.ActivityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 首页查看推荐广告
 * 
 * @Description: 左右分页显示
 * 
 */
public class HomeBannerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<BannerBean> imageIdList;
	/**
	 * Off by default; setInfiniteLoop returns this so it can be chained after construction.
	 */
	private boolean isInfiniteLoop;

	private DisplayImageOptions options;
	
	public HomeBannerAdapter(Context context, List<BannerBean> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.isInfiniteLoop = false;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img_w)
				.showImageOnFail(R.drawable.default_img_w)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	public void clearList() {
		imageIdList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Get the size of the specified list.
	 * 
	 * @param sourceList
	 */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}

	public void addListBottom(List<BannerBean> imageIdList) {
		if (imageIdList != null) {
			// A null argument adds nothing but still notifies the pager.
			this.imageIdList.addAll(imageIdList);
		}
		notifyDataSetChanged();
	}

	public List<BannerBean> getImageIdList() {
		return imageIdList;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so callers must notify
	 * themselves for the pager to refresh.
	 */
	public void setImageIdList(List<BannerBean> imageIdList) {
		this.imageIdList = imageIdList;
	}

	/**
	 * With zero or one banner the count equals the size, so a single banner never loops; with two
	 * or more, looping gives Integer.MAX_VALUE pages, and without looping the count is the real
	 * size.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return imageIdList.size() == 1 || imageIdList.size() == 0 ? imageIdList.size() : isInfiniteLoop ? Integer.MAX_VALUE : getSize(imageIdList);
	}


	/**
	 * Maps a pager position to a list index: an empty list yields 0, looping takes the remainder,
	 * and otherwise the position is used as is. With 3 banners and looping on, page 7 maps to
	 * index 1.
	 */
	private int getPosition(int position) {
		if (imageIdList.size() == 0) {
			position = imageIdList.size();
		} else {
			return isInfiniteLoop ? position % getSize(imageIdList) : position;
		}
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			ImageView imageView = new ImageView(context);
			holder.imageView = imageView;
			view = imageView;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Looked up once and captured so the click listener uses the banner bound to this page.
		final BannerBean bean = imageIdList.get(getPosition(position));
		String url = bean.getImage();
		if (url == null || url.equals("")) {
			holder.imageView.setImageResource(R.drawable.default_img_w);
		} else {
			ImageLoader.getInstance().displayImage(
					imageIdList.get(getPosition(position)).getImage(),
					holder.imageView, options);
		}

		// FIT_XY stretches the image to fill the page regardless of its aspect ratio.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果是新闻跳准新闻详情,如果是商家列表跳转商家详情
				String contentType = bean.getContentType();
				// contentType "0" opens BaseWebActivity with sharing on, the news number, its url
				// and the fixed title 资讯; "1" opens the vendor with contentNo as vendorId; any
				// other value does nothing.
				if("0".equals(contentType)){
					Bundle b = new Bundle();
					b.putString("showShare", "1");
					b.putString("newsNo", bean.getContentNo());
					b.putString("url", bean.getNewsUrl());
					b.putString("title", "资讯");
					ActivityUtil.openActivity(context,BaseWebActivity.class, b);
				}else if("1".equals(contentType)){
					Bundle b = new Bundle();
					b.putString("vendorId", bean.getContentNo());
					ActivityUtil.openActivity(context,BusinessDetailsActivity.class, b);
				}
			}
		});

		return view;
	}

	/****
	 * Default image view holder
	 */
	private static class ViewHolder {
		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public HomeBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
