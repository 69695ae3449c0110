/*
 * Presents two tabs, categories and trading areas, each backed by its own fragment inside a view
 * pager with a tab strip above it. The fragment list and the title list are built in the same
 * order. Index 0 therefore pairs AllSortsFrag with the first title, and index 1 pairs BusinessFrag
 * with the second.
 */
package com.pridezo.ebiz.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.lib.base.BaseLazyFragment;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.smartlayout.SmartTabLayout;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.MyOrderFormPagerAdapter;
import com.pridezo.ui.mine.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AllSortsActivity extends BaseActivity {

    @Bind(R.id.xViewPager)
    ViewPager xViewPagerCoupon;
    @Bind(R.id.smartTabLayoutCoupon)
    SmartTabLayout smartTabLayoutCoupon;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_sorts;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("全部");

        List<BaseLazyFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AllSortsFrag());//:分类
        fragmentList.add(new BusinessFrag());//:商圈

        List<BaseEntity> baseEntityList = new ArrayList<>();
        baseEntityList.add(new BaseEntity("1", "分类"));
        baseEntityList.add(new BaseEntity("2", "商圈"));

        // An off-screen limit equal to the fragment count (two) keeps both tabs alive, so
        // switching tabs does not rebuild a fragment and repeat its request.
        xViewPagerCoupon.setOffscreenPageLimit(fragmentList.size());
        xViewPagerCoupon.setAdapter(new MyOrderFormPagerAdapter(this.getSupportFragmentManager(), fragmentList, baseEntityList));
        // The strip is attached after the adapter is set so it can build its tabs from the
        // adapter's pages.
        smartTabLayoutCoupon.setViewPager(xViewPagerCoupon);
        // Opens on the category tab without a scroll animation.
        xViewPagerCoupon.setCurrentItem(0,false);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }
}
