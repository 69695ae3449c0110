/*
 * Connects AllSortsActivity's tab strip and view pager to layout views by id, and clears both
 * fields on unbind.
 */
package com.pridezo.ebiz.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.lib.smartlayout.SmartTabLayout;
import com.pridezo.ui.R;

public class AllSortsActivity$$ViewBinder<T extends AllSortsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.smartTabLayoutCoupon = (SmartTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartTabLayoutCoupon, "field 'smartTabLayoutCoupon'"), R.id.smartTabLayoutCoupon, "field 'smartTabLayoutCoupon'");
        // The pager field is looked up under R.id.xViewPager, not an id named after the field, so
        // that is the id the layout must keep.
        target.xViewPagerCoupon = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.xViewPager, "field 'xViewPagerCoupon'"), R.id.xViewPager, "field 'xViewPagerCoupon'");
    }

    @Override
    public void unbind(T target) {
        target.smartTabLayoutCoupon = null;
        target.xViewPagerCoupon = null;
    }
}
