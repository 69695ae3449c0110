/*
 * Adds a remembered typeface to SmartTabLayout: setTabStyle stores it and restyles the existing
 * tabs, and the createTab override applies it to every tab built afterwards.
 */
package com.pridezo.lib.smartlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The tab strip of the home-service and order screens; its tab typeface can be set.
 */
public class EHomeSmartTabLayout extends SmartTabLayout {

    private Typeface typeface;

    public EHomeSmartTabLayout(Context context) {
        super(context);
    }

    public EHomeSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies to the tabs already made and to those made by later setViewPager calls. */
    public void setTabStyle(Typeface typeface) {
        this.typeface = typeface;
        // The cast holds for tabs built by setViewPager, which all come from createTab.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTypeface(typeface);
        }
    }

    @Override
    protected TextView createTab(CharSequence title) {
        TextView tab = super.createTab(title);
        // A null typeface means none was set, so the TextView keeps its default.
        if (typeface != null) {
            tab.setTypeface(typeface);
        }
        return tab;
    }
}
