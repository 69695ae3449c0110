/*
 * A ScrollView that keeps a scrolling parent from taking over its gesture: each touch it handles
 * first calls requestDisallowInterceptTouchEvent(true) on its parent.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 拦截滑动冲突的 ScrollView
 */
public class SmartScrollView extends ScrollView {

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // On DOWN, MOVE and UP the parent is asked not to intercept.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        // Scrolling and the return value come unchanged from ScrollView.
        return super.onTouchEvent(ev);
    }

}
