/*
 * Draws a thin bar in three parts along the vertical centre. The filled part runs from the left
 * padding to the progress point, the percentage text comes one gap after it, and the unfilled part
 * runs from one gap after the text to the right padding. The text width and both gaps are taken
 * out of the track, so the text never overlaps the bar.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * A horizontal progress bar (0 to 100) with the percentage drawn where the done part ends.
 */
public class NumberProgressBar extends View {

    /**
     * Percentage; setProgress keeps it within 0 to 100.
     */
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness (2 dp) and the gap on each side of the text (4 dp), both in pixels.
     */
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = DisplayUtils.dpToPx(context, 2);
        textOffset = DisplayUtils.dpToPx(context, 4);
        reachedPaint.setColor(getResources().getColor(R.color.red1));
        unreachedPaint.setColor(getResources().getColor(R.color.gray2));
        textPaint.setColor(getResources().getColor(R.color.red1));
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 12));
    }

    public void setProgress(int progress) {
        // Example: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one line of text plus vertical padding; width takes the size offered by the
        // parent.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // Track length: the inner width minus the text and a gap on each side.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * textOffset;
        float centerY = getHeight() / 2f;
        // Example: left 0, track 200 and progress 30 put the filled end at 60, and the text starts
        // one gap later, at 64 when the gap is 4 px.
        float reachedEnd = left + width * progress / 100f;
        // At 0 no filled part is drawn, and the text starts one gap from the left padding.
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Subtracting half of descent plus ascent centres the text's glyph box on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // Skipped when the text and its gap already reach the right padding, as happens at 100.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(),
                    centerY + barHeight / 2, unreachedPaint);
        }
    }
}
