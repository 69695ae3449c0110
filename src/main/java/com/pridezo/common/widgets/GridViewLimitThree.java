/*
 * A grid fixed at three columns that measures every row, so it shows at full height inside a
 * scrolling parent.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A three-column GridView that measures all its rows (a page of the phone top-up pager).
 */
public class GridViewLimitThree extends GridView {

    public GridViewLimitThree(Context context) {
        this(context, null);
    }

    public GridViewLimitThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any column count given in XML attributes.
        setNumColumns(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same tall AT_MOST height spec as the scroll-view list and grid, so every row is
        // measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
