/*
 * Centres the text and the right compound drawable as one block. onDraw measures the block and
 * sets the right padding to the free width, so the Button's own drawing pushes the block to the
 * left edge. It then shifts the canvas right by half that width. Without a right drawable it draws
 * as a plain Button.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose text and right drawable are centred together.
 */
public class DrawableRightCenterButton extends Button {

    public DrawableRightCenterButton(Context context) {
        super(context);
    }

    public DrawableRightCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 2 of getCompoundDrawables is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        if (right != null) {
            float bodyWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + right.getIntrinsicWidth();
            // The right padding pushes the body to the left edge; the translation then centres it.
            int offset = (int) (getWidth() - bodyWidth);
            // Padding is only set when it differs, because setPadding asks for a new layout. Each
            // time it is set, the left padding becomes 0.
            if (getPaddingRight() != offset) {
                setPadding(0, getPaddingTop(), offset, getPaddingBottom());
            }
            canvas.save();
            // Example: width 200 and block 120 give a right padding of 80. The block is drawn at 0
            // to 120, then shifted by 40 to span 40 to 160.
            canvas.translate(offset / 2f, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
