/*
 * Wraps the pager's touch interception so that an IllegalArgumentException raised inside it ends
 * interception for that event instead of propagating.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable images: the pointer-index error that a pinch can raise while the pager
 * intercepts touches is ignored.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the children, such as a zoomable image page.
            return false;
        }
    }
}
