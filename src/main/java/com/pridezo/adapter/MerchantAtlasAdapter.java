/*
 * Shows merchant images, one ImageButton per row, each sized to a square derived from the screen
 * width. Universal Image Loader loads the picture asynchronously with options built once in the
 * constructor and shared by every row. A tap is passed back to the caller's ImgClick with the row
 * position.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.ImagesBean;
import com.pridezo.ui.R;
import com.pridezo.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MerchantAtlasAdapter<T> extends MyBaseAdapter<T> {

	private DisplayImageOptions options;// 显示图片的配置
	private Context mContext;
	private ImgClick imgClick;

	public MerchantAtlasAdapter(Context context, ImgClick imgClick) {
		super(context);
		this.mContext = context;
		this.imgClick = imgClick;
		// The placeholder and failure images are the same drawable, RGB_565 uses two bytes per
		// pixel instead of four for ARGB_8888, and both memory and disk caching are on.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img_wh)
				.showImageOnFail(R.drawable.default_img_wh)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置缩放类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_merchant_atlas, parent, false);
		}
		ImageButton ibImage = (ImageButton) BaseViewHolder.get(convertView, R.id.ibImage);
		ViewGroup.LayoutParams para = ibImage.getLayoutParams();
		// Side length is (screen width - 90) / 2 with integer division, so a screen width of 1080
		// gives (1080 - 90) / 2 = 495. The layout params are rewritten on every bind, so a
		// recycled button always gets the same size.
		int width = (DisplayUtil.getScreenWidth(mContext) - 90) / 2;
		para.height = width;
		para.width = width;
		ibImage.setLayoutParams(para);

		ImagesBean bean = (ImagesBean) getList().get(position);
		ImageLoader.getInstance().displayImage(bean.getImagePath(), ibImage,
				options);
		
		// A new listener is set on each bind so that a recycled button reports the position it now
		// shows, not the one it was first created for.
		ibImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imgClick.onClickImg(position);
			}
		});
		return convertView;
	}

	public interface ImgClick {
		public void onClickImg(int position);
	}
}
