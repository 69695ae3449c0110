/*
 * A horizontally scrolling row of TextView tabs kept in step with a ViewPager both ways: a tab
 * click sets the pager's page, and the pager's page-selected callback recolors the tabs, moves the
 * underline and scrolls the chosen tab toward the center. setViewPager rebuilds all tabs from the
 * adapter's count and titles, so it must be called again when the adapter changes. TabStrip holds
 * the selected index and draws the line itself.
 */
package com.pridezo.lib.smartlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * A tab strip for a ViewPager: one tab per page titled by the adapter's getPageTitle, the tab of
 * the shown page in red with a line under it. A tap on a tab shows its page.
 */
public class SmartTabLayout extends HorizontalScrollView {

    protected final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * A single listener instance, so it can be removed from an old pager before another pager is
     * attached.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport lets the strip stretch to the full width when the tabs are narrower than
        // the view.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detach from the previous pager so its page changes stop driving these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = DisplayUtils.dpToPx(getContext(), 12);
        // A null adapter leaves the strip empty but still attaches the listener.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = createTab(adapter.getPageTitle(i));
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Wrap width with weight 1 shares any spare width among the tabs when they all fit.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pageListener);
        selectTab(pager.getCurrentItem());
    }

    protected TextView createTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.red1 : R.color.back));
        }
        // onDraw reads selected, so the invalidate below is needed for the line to move.
        tabStrip.selected = position;
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centers the tab: a 100px tab at left 400 in a 300px view gives 400 - (300 - 100) / 2
            // = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /** The row of tabs; it draws the line under the selected one. */
    protected static class TabStrip extends LinearLayout {

        int selected;
        private final Paint paint = new Paint();
        private final int lineHeight;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; this turns it back on so the underline is
            // drawn.
            setWillNotDraw(false);
            paint.setColor(context.getResources().getColor(R.color.red1));
            lineHeight = DisplayUtils.dpToPx(context, 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab != null) {
                // The line spans the tab's horizontal bounds along the bottom, lineHeight (2dp)
                // tall.
                canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
