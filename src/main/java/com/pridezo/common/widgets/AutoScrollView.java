/*
 * Forwards two events to optional listeners: onSizeChanged passes new and old sizes to
 * OnResizeListener, and dispatchTouchEvent remembers the Y of each ACTION_DOWN and hands it with
 * the ACTION_UP Y to ScrollToDownListener. Every touch still goes to the ScrollView, so scrolling
 * works as usual.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports size changes (the soft keyboard opening or closing) and, at the end of
 * each touch, where the finger went down and where it came up.
 */
public class AutoScrollView extends ScrollView {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    public interface ScrollToDownListener {
        void onScrollToDown(float downY, float upY);
    }

    private OnResizeListener onResizeListener;
    private ScrollToDownListener scrollToDownListener;
    /**
     * Y of the last down in this view's coordinates; the next up is paired with it.
     */
    private float downY;

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    public void setmScrollToDownListener(ScrollToDownListener listener) {
        this.scrollToDownListener = listener;
    }

    /**
     * Called after super, so the new size is in place when the listener runs; a keyboard opening
     * shows as h smaller than oldh.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null) {
            onResizeListener.onResize(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && scrollToDownListener != null) {
            scrollToDownListener.onScrollToDown(downY, ev.getY());
        }
        // Always forwarded, so the listener only observes.
        return super.dispatchTouchEvent(ev);
    }
}
