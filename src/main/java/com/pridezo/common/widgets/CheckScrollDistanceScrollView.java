/*
 * Overrides onScrollChanged to pass each scroll position change, with the view itself, to an
 * optional listener.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll position change.
 */
public class CheckScrollDistanceScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrolled(View view, int l, int t, int oldl, int oldt);
    }

    /**
     * A single listener; setting another replaces it and null stops reporting.
     */
    private OnScrollChangeListener scrollListener;

    public CheckScrollDistanceScrollView(Context context) {
        super(context);
    }

    public CheckScrollDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload of View's own setter: this one takes the nested interface, not
     * View.OnScrollChangeListener.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Called after super, so getScrollY already equals t; t - oldt is the vertical distance,
        // positive when scrolling down.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
