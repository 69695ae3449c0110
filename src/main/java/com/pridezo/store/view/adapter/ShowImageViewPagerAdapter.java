/*
 * Serves goods images to a ViewPager as an endless loop: any non-empty list reports
 * Integer.MAX_VALUE pages, and each page shows the image at its position modulo the list size. A
 * tip overlay on every page follows tipType. setTipType refreshes the pager, and the cachedCount
 * counter makes already built pages report POSITION_NONE so they are rebuilt with the new overlay.
 * Tapping a page opens the full gallery at that image.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.ebiz.bean.ImagesBean;
import com.pridezo.ebiz.ui.MerchantAtlasImgPagerAct;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片的viewpager适配器
 */
public class ShowImageViewPagerAdapter extends PagerAdapter {
    // 图片集合
    private List<String> imageUrls;
    private Context context;
    /**
     * Any value other than -1, 0 or 1 leaves the tip view as it was inflated.
     */
    private int tipType = -1; // 标签类型 0无货 1下架
    /**
     * Loaded with getCount() on every refresh, so for a non-empty list the next getItemPosition
     * calls all return POSITION_NONE; for an empty list it stays 0.
     */
    private int cachedCount = 0;

    public ShowImageViewPagerAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新后让已创建的页面重新生成，以显示新的提示类型
        if (cachedCount > 0) {
            cachedCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }



    @Override
    public int getCount() {
        // Returning 0 for a null or empty list also keeps instantiateItem from taking a modulo by
        // zero.
        return imageUrls == null || imageUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 urls, position 1000 gives index 1.
        final int index = position % imageUrls.size();
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_goodsdetail_vp, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.img);

        ImageView imgTip = (ImageView) view.findViewById(R.id.imgTip);
        if (tipType == -1) {
            imgTip.setVisibility(View.GONE);
        } else if (tipType == 0) {
            imgTip.setVisibility(View.VISIBLE);
            imgTip.setImageResource(R.drawable.icon_storedetails_nothing); // 暂无货，商品细节大图
        } else if (tipType == 1) {
            imgTip.setVisibility(View.VISIBLE);
            imgTip.setImageResource(R.drawable.icon_storedetails_undercarriage);// 下架，商品细节大图
        }

        ImageLoaderUtils.displayImage(imageUrls.get(index), img,
                ImageLoaderUtils.displayOptionsWithResId(R.mipmap.storegoods_default_img));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every url is passed to the gallery, along with the tapped index, so the gallery
                // can page through all images.
                ArrayList<ImagesBean> beanList = new ArrayList<>(); //图册实体类
                for(String imageUrl : imageUrls) {
                    ImagesBean bean = new ImagesBean();
                    bean.setImagePath(imageUrl);
                    bean.setImageId("-1");
                    beanList.add(bean);
                }
                Intent intent = new Intent(context, MerchantAtlasImgPagerAct.class);
                intent.putExtra("image_index", index);
                intent.putExtra("image_urls", beanList);
                context.startActivity(intent);
            }
        });
        // The page view itself is the key object, which isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
