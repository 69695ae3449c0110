/*
 * A ScrollView subclass that adds no behavior: both constructors only forward to ScrollView.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SolveConflictScrollView extends ScrollView {

    public SolveConflictScrollView(Context context) {
        super(context);
    }

    public SolveConflictScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
