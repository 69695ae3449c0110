/*
 * Sizes the pager to one child's natural height. It first measures normally so the pages exist,
 * then measures the chosen child with no height limit, then measures again with exactly that
 * height. Paging must go through setPosition: setCurrentItem alone leaves the height tied to the
 * stored position.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as its shown page; setPosition switches the page and the height.
 */
public class ViewPagerHWrap extends ViewPager {

    /**
     * Child index used for the height; 0 until setPosition is called.
     */
    private int position;

    public ViewPagerHWrap(Context context) {
        super(context);
    }

    public ViewPagerHWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
        setCurrentItem(position);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets the pager add its pages.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            // Pages are added in page order, so the child at the position is the shown page.
            View child = getChildAt(Math.min(position, getChildCount() - 1));
            // An UNSPECIFIED height lets the child report its full natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        // An empty pager is measured at height 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
