/*
 * Pager adapter that shows a list of banner image URLs as full-size ImageViews and sends every tap
 * to a single callback. getCount and getRealPosition together decide whether the pager is finite.
 * With looping turned on through setInfiniteLoop, the pager reports Integer.MAX_VALUE pages, and
 * positions wrap back onto the list by modulo. createItemView reuses a recycled ImageView through
 * its holder tag, loads the URL with the shared display options and falls back to a default
 * drawable when the URL is empty.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 功能：商家轮播图像adapter
 */
public class BusinessBannerAdapter extends RecyclingPagerAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so clearBanners empties that same list.
     */
    private List<String> bannerList;
    private boolean isInfiniteLoop;
    private DisplayImageOptions options;
    private OnBannerClickListener onBannerClickListener;

    public BusinessBannerAdapter(Context context, List<String> bannerList,OnBannerClickListener onBannerClickListener) {
        this.mContext = context;
        this.bannerList = bannerList;
        this.onBannerClickListener = onBannerClickListener;
        //轮播是否支持无限轮播就是滑到最后一张后是否可以继续滑动
        this.isInfiniteLoop = false;

        // The loading and failure placeholders are both the default banner image; RGB_565 and
        // in-sample scaling keep decoded bitmaps small, and images are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_sjxq)
                .showImageOnFail(R.drawable.default_img_sjxq)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    //清除轮播图像数据
    public void clearBanners(){
        bannerList.clear();
        notifyDataSetChanged();//通知有变化
    }

    //获取列表数据个数，列表为null时返回0
    public static <V> int safeSize(List<V> pList) {
        return pList == null ? 0 : pList.size();
    }

    @Override
    public int getCount() {
        //如果数据只有一条或者没有数据，返回实际个数
        if (bannerList.size() == 1 || bannerList.size() == 0) {
            return bannerList.size();
        }
        // With 3 banners and looping on, the pager reports Integer.MAX_VALUE pages, which
        // getRealPosition folds back with position % 3.
        return isInfiniteLoop ? Integer.MAX_VALUE : safeSize(bannerList);
    }

    private int getRealPosition(int position) {
        // Returns 0 for an empty list.
        if (bannerList.size() == 0) {
            return bannerList.size();
        } else {
            // With looping on, position 7 over 3 banners maps to 7 % 3 = 1; without looping the
            // position is used as it is.
            return isInfiniteLoop ? position % safeSize(bannerList) : position;
        }
    }

    @Override
    public View createItemView(int position, View view, ViewGroup container) {
        BannerViewHolder viewHolder;
        if (view == null) {
            viewHolder = new BannerViewHolder();
            ImageView imageView = new ImageView(mContext);
            view = imageView;
            viewHolder.imageView = imageView;
            view.setTag(viewHolder);
        } else {
            viewHolder = (BannerViewHolder) view.getTag();
        }

        String imgUrl = bannerList.get(getRealPosition(position));
        // A null or empty URL sets the default drawable directly instead of going through the
        // loader.
        if (imgUrl == null || imgUrl.equals("")){//如果图像url为空或者为null，则加载默认的图片
            viewHolder.imageView.setImageResource(R.drawable.default_img_sjxq);
        }else {
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.imageView, options);
        }
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The listener is bound again on every bind and receives no position, so the callback
        // cannot tell which banner was tapped; onBannerClickListener must be non-null.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerClickListener.onBannerClick();
            }
        });

        return view;
    }

    private static class BannerViewHolder {
        ImageView imageView;
    }

    //轮播图像的监听事件
    public interface OnBannerClickListener{
        void onBannerClick();
    }

    /**
     * Returns this so the call can be chained; getCount and getRealPosition read the flag each
     * time they are called.
     */
    public BusinessBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
