/*
 * Gives each RecyclerView item a gap of mSpacing pixels on its right and bottom. After the
 * children are drawn, it paints the gray6 drawable into the bottom gaps, so the dividers sit on
 * top of the content.
 */
package com.pridezo.ui.mine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridezo.ui.R;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    public ItemDividerDecoration(Context context, int dividerHeight) {
        mDivider = context.getResources().getDrawable(R.drawable.gray6);
        mSpacing = dividerHeight;
    }

    private Drawable mDivider;
    private int mSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only right and bottom are set, so no item gets a top or left gap.
        outRect.set(0, 0, mSpacing, mSpacing);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Dividers are drawn only under attached children 1 through childCount - 2; with 5
        // children, children 1, 2 and 3 get one, while children 0 and 4 do not.
        for (int i = 1; i < childCount; i++) {
            if (i > 0 && i < childCount - 1) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

                // The strip starts below the child's bottom margin, is mSpacing tall, and spans
                // the parent's width inside its horizontal padding.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mSpacing;

                mDivider.setBounds(left, top, right, bottom);

                mDivider.draw(c);
            }

        }
    }
}
