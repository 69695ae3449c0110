/*
 * Supplies the image pages of a banner pager from a list of HomePageSlide items. Each page is an
 * ImageView that opens the slide's link in the web screen and records a click event. getCount and
 * toRealPosition work as a pair: with looping on and two or more slides, the pager sees
 * Integer.MAX_VALUE pages, and each page position is folded back into the list by a modulo.
 * RecyclingPagerAdapter hands back earlier ImageViews as convertView. The placeholder resource
 * given to the constructor also picks the image path prefix and the fallback image.
 */
package com.pridezo.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomePageSlide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeBannerAdapter extends RecyclingPagerAdapter {

    private List<HomePageSlide> slides;
    private Context context;
    private boolean infiniteLoop;
    private final int placeholderRes;
    /**
     * Shows the placeholder while loading and on failure, decodes in RGB_565 with power-of-two
     * downsampling, and caches in memory and on disk.
     */
    private DisplayImageOptions displayOptions;
    private String pageName;

    public HomeBannerAdapter(Context context, List<HomePageSlide> slides, @DrawableRes int placeholderRes, String pageName) {
        this.context = context;
        this.slides = slides;
        this.pageName = pageName;
        this.infiniteLoop = false;

        this.placeholderRes = placeholderRes;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageOnFail(placeholderRes)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Getting collections size utility method
     *
     * @param data Collection
     * @return Collections size
     */
    public static <V> int sizeOf(List<V> data) {
        // A null list counts as 0 items.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getCount() {
        int size = 0;
        // With zero or one slide the real size is returned even when looping is on, so a single
        // slide cannot be swiped endlessly.
        if (slides.size() == 1 || slides.size() == 0) {
            size = slides.size();
        } else {
            size = infiniteLoop ? Integer.MAX_VALUE : (sizeOf(slides));
        }
        return size;
    }

    private int toRealPosition(int position) {
        int realPosition = position;
        if (slides.size() == 0) {
            // An empty list maps to 0; getCount then returns 0, so no page asks for it.
            realPosition = slides.size();
        } else {
            if (infiniteLoop) {
                // For example, 5 slides and pager position 12 give slide 2; without looping the
                // position already is the list index.
                realPosition = position % sizeOf(slides);
            }
        }
        return realPosition;
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup container) {
        BannerViewHolder holder;
        if (convertView == null) {
            holder = new BannerViewHolder();
            ImageView imageView = new ImageView(context.getApplicationContext());
            convertView = imageView;
            holder.imageView = imageView;
            // The holder is stored as the view's tag, so a recycled convertView gives back its
            // ImageView without a new lookup.
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        String imgUrl = slides.get(toRealPosition(position)).imgUrl;
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        final HomePageSlide slide = slides.get(toRealPosition(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BaseWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", slide.title);
                intent.putExtra("url", slide.jumpUrl);
                intent.putExtra("showShare", slide.shareSwitch);
                intent.putExtra("shareDesc", slide.activityDesc);
                intent.putExtra("sharePic", slide.sharePic);
                intent.putExtra("shareAddress", slide.shareAddress);
                // A bannerType of 0 is sent as 1; any other value is passed through.
                if (slide.bannerType == 0) {
                    intent.putExtra("com.pridezo.store.view.bannertype", 1);
                } else {
                    intent.putExtra("com.pridezo.store.view.bannertype", slide.bannerType);
                }
                intent.putExtra("com.pridezo.store.view.textcontent", slide.textContent);// 文字广告
                // goH5 is 2 on the page named "首页" and 4 on any other page.
                intent.putExtra("goH5", "首页".equals(pageName) ? 2 : 4);
                context.startActivity(intent);
                if (slide.type == 1) {
                    // Type 1 slides record a mall focus event with the city and the slide's index;
                    // other slides record a shop click with the page name. position %
                    // slides.size() gives the slide index even while looping.
                    new EventTracker(v.getContext())
                            .appendCityName()
                            .appendSegmentPair("轮播图顺序", position % slides.size())
                            .onEvent("Mall_Focus_Click");
                } else {
                    EventTracker.trackItemClick(context.getApplicationContext(), "Home_Shop_Click",
                            pageName,
                            "轮播图", position % slides.size());
                }
            }
        });

        if (imgUrl != null && !imgUrl.equals("")) {
            // The img_home_scroll placeholder selects the "ap/" prefix, and any other placeholder
            // selects "sc/".
            ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl(placeholderRes == R.drawable.img_home_scroll ? "ap/" : "sc/", slides.get(toRealPosition(position)).imgUrl), holder.imageView,
                    displayOptions);
            holder.imageView.setClickable(true);
        } else {
            holder.imageView.setImageResource(
                    placeholderRes == R.drawable.img_home_scroll ? R.drawable.img_home_scroll :
                            R.drawable.img_store_home_scroll);

            // This runs after setOnClickListener, which makes the view clickable, so slides
            // without an image URL ignore taps.
            holder.imageView.setClickable(false);
        }
        return convertView;
    }

    /**
     * @param infiniteLoop Whether the adapter supports infinite loops
     * @return this adapter
     */
    public HomeBannerAdapter setInfiniteLoop(boolean infiniteLoop) {
        // Changes what getCount and toRealPosition return; it does not notify the pager by itself.
        this.infiniteLoop = infiniteLoop;
        return this;
    }

    private static class BannerViewHolder {
        ImageView imageView;
    }
}
