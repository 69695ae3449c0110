/*
 * Fills a banner container through the BaseBannerManager hooks. initView inflates the pager layout
 * into the container and keeps the pager and indicator in the inherited fields. setData swaps in a
 * new adapter over this class's own slide list, and getCount reports that list's size. Subclasses
 * can change the placeholder through getPlaceholderResId.
 */
package com.pridezo.ui.home.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.HomeBannerAdapter;
import com.pridezo.ui.home.bean.HomePageSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-scrolling image banner of the home page (the store home page extends it). Fills the given
 * container with the pager and its indicator dots; a tap on a slide opens its web page.
 */
public class HomeImageBannerManager extends BaseBannerManager {

    /**
     * The slide list owned by this class; the adapter is given this list, and setData refills it
     * in place.
     */
    private final List<HomePageSlide> slides = new ArrayList<>();

    public HomeImageBannerManager(ViewGroup container) {
        super(container);
    }

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        LayoutInflater.from(context).inflate(R.layout.layout_home_image_banner, container, true);
        bannerPager = (AutoScrollViewPager) container.findViewById(R.id.autoScrollViewPager);
        indicatorLayout = (LinearLayout) container.findViewById(R.id.llIndextContainer);
    }

    @Override
    public void setData(List datas) {
        // Stopped first, so the old adapter is not scrolled while it is replaced; with one slide
        // or none, it stays stopped.
        bannerPager.stopAutoScroll();
        slides.clear();
        // A null list is treated as no slides.
        if (datas != null) {
            slides.addAll(datas);
        }
        bannerPager.setAdapter(new HomeBannerAdapter(context, slides, getPlaceholderResId(), "首页").setInfiniteLoop(true));
        if (slides.size() > 1) {
            // Starts at a multiple of the slide count, so the first slide shows with room to swipe
            // back, e.g. 3 slides start at 60.
            bannerPager.setCurrentItem(slides.size() * 20);
            // 3000 ms between automatic page turns.
            bannerPager.setInterval(3000);
            bannerPager.startAutoScroll();
        }
        // Runs after slides is refilled, so getCount already returns the new size during this
        // call.
        super.setData(datas);
    }

    public void stopAutoScroll() {
        bannerPager.stopAutoScroll();
    }

    @Override
    protected int getCount() {
        return slides.size();
    }

    protected int getPlaceholderResId() {
        return R.drawable.img_home_scroll;
    }
}
