/*
 * Adapts the store's carousel data to the shared home banner by converting each
 * CarouselPicturesBean into the slide type the superclass shows. It also supplies the store's own
 * indicator drawables, placeholder image and indicator spacing.
 */
package com.pridezo.store.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.store.data.source.entity.CarouselPicturesBean;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.HomeImageBannerManager;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeBannerManager extends HomeImageBannerManager {
    public StoreHomeBannerManager(ViewGroup container) {
        super(container);
    }

    @Override
    protected void setIndicatorParams(ImageView view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right margin is set, so each indicator dot is followed by a 10dp gap; context
        // comes from the superclass.
        lp.setMargins(0, 0, DensityUtils2.dpToPx(context, 10F), 0);
        view.setLayoutParams(lp);
    }

    @Override
    public void setData(List slides) {
        super.setData(convertToSlides(slides));
    }

    /**
     * 将商城专题协议的主页banner集合转化为公共模块的HomePageSlide的集合
     *
     * @param carouselPicturesList 商城专题的主页banner集合
     * @return 公共模块的Banner集合
     */
    private List convertToSlides(List carouselPicturesList) {
        // A null or empty list is returned as given, so the superclass receives the same null or
        // empty value. Every element must be a CarouselPicturesBean, or the cast throws
        // ClassCastException.
        if (!ListUtils.isEmpty(carouselPicturesList)) {
            List slides = new ArrayList<>(carouselPicturesList.size());
            for (int i = 0; i < carouselPicturesList.size(); i++) {
                slides.add(((CarouselPicturesBean) carouselPicturesList.get(i)).toHomePageSlide());
            }
            // The parameter is reassigned so that one return statement serves both the converted
            // and the unconverted case.
            carouselPicturesList = slides;
        }
        return carouselPicturesList;
    }

    @Override
    protected int getSelectedIndicatorRes() {
        return R.drawable.ic_index_on;
    }

    @Override
    protected int getUnselectedIndicatorRes() {
        return R.drawable.ic_index_off;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.img_store_home_scroll;
    }
}
