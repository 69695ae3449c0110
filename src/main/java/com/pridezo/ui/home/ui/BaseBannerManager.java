/*
 * Base for a banner whose indicator dots follow an AutoScrollViewPager. A subclass builds
 * bannerPager and indicatorLayout in initView and reports the item count through getCount. setData
 * then rebuilds one dot per item. As the pager reports page selections, the matching dot is
 * highlighted and the previous one is cleared.
 */
package com.pridezo.ui.home.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.ui.R;

import java.util.List;

public class BaseBannerManager implements ViewPager.OnPageChangeListener {

    protected Context context;
    protected final ViewGroup container;
    private int currentPosition = 0;
    private int lastPosition = 0;
    protected AutoScrollViewPager bannerPager;
    protected LinearLayout indicatorLayout;

    public BaseBannerManager(ViewGroup container) {
        this.context = container.getContext();
        this.container = container;
        // Called from the constructor, so a subclass's initView runs before that subclass's own
        // field initializers. Any fields it needs must be set inside initView.
        initView(container);
    }

    protected void initView(ViewGroup container) {
    }

    public void setData(List datas) {
        refreshIndicators();
    }

    protected void refreshIndicators() {
        // With one item or none there is nothing to page through, so the dots are hidden. The
        // default getCount of 0 always takes this branch.
        if (getCount() > 1) {
            indicatorLayout.removeAllViews();
            // Removing the listener before adding it keeps it registered only once, even when
            // refreshIndicators runs again after new data.
            bannerPager.removeOnPageChangeListener(this);
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < getCount(); ++i) {
                ImageView indicator = new ImageView(context);
                indicator.setBackgroundResource(getUnselectedIndicatorRes());
                setIndicatorParams(indicator);
                indicatorLayout.addView(indicator);
            }
            bannerPager.addOnPageChangeListener(this);
            // Rebuilt dots start with the first one selected, so lastPosition must restart at 0 to
            // match.
            lastPosition = 0;
            indicatorLayout.getChildAt(0).setBackgroundResource(getSelectedIndicatorRes());
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    protected void setIndicatorParams(ImageView indicator) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtils2.dip2px(context, 10.0F), 0);
        indicator.setLayoutParams(params);
    }

    protected int getCount() {
        return 0;
    }

    protected int getSelectedIndicatorRes() {
        return R.drawable.ic_index_on;
    }

    protected int getUnselectedIndicatorRes() {
        return R.drawable.ic_index_off;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (getCount() != 0) {
            // The modulo maps pager positions past the item count back onto a dot. For example, a
            // count of 3 and position 7 give dot 1.
            currentPosition = position % getCount();
            //取消上一个选中
            if (indicatorLayout.getChildAt(lastPosition) != null) {
                indicatorLayout.getChildAt(lastPosition).setBackgroundResource(getUnselectedIndicatorRes());
            }
            // 选中当前
            if (indicatorLayout.getChildAt(currentPosition) != null) {
                indicatorLayout.getChildAt(currentPosition).setBackgroundResource(getSelectedIndicatorRes());
            }
            lastPosition = currentPosition;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
