/*
 * Turns ViewPager's horizontal paging into vertical paging. The page transformer cancels each
 * page's horizontal offset and applies it vertically instead. Touch events are remapped so
 * vertical finger movement reads as horizontal movement to the pager. Over-scroll effects are
 * turned off.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down: each page is turned by a quarter and the touch coordinates
 * are swapped, so a vertical swipe drives the horizontal pager.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The true flag reverses the pages' drawing order.
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages more than one page away from the current one are made fully transparent.
                if (position < -1 || position > 1) {
                    page.setAlpha(0);
                } else {
                    page.setAlpha(1);
                    // Cancel the horizontal slide and move the page vertically instead.
                    page.setTranslationX(page.getWidth() * -position);
                    // Example: position -1, the page before, moves up by its full height; 0.5
                    // moves half a page down.
                    page.setTranslationY(position * page.getHeight());
                }
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y over height to x over width, and x over width to y over height. Example: in a 100
        // by 200 view, (10, 50) becomes (25, 20).
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is passed on to children after interception, so it is swapped back. Applying
        // the swap twice returns the original point, so (25, 20) becomes (10, 50) again.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
