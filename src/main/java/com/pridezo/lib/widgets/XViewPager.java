/*
 * Adds no behavior to ViewPager; both constructors only pass through, so it acts exactly like the
 * platform pager in layouts.
 */
package com.pridezo.lib.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the tabbed screens (coupons, categories).
 */
public class XViewPager extends ViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
