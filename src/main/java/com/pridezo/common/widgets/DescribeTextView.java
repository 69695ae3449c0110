/*
 * Builds its two TextViews in code: the label wraps its text, and the value takes the rest of the
 * row through weight 1, aligned to the end. The setters and getters pass straight to these views,
 * and adjustRightView makes the value multi-line with a width limit.
 */
package com.pridezo.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * A row with a label at the left and a value at the right (optionally with an icon after it).
 * The texts can be given in the layout as dtvLeftText and dtvRightText.
 */
public class DescribeTextView extends LinearLayout {

    /**
     * Created in the constructor, so never null after it.
     */
    private final TextView tvLeft;
    private final TextView tvRight;

    public DescribeTextView(Context context) {
        this(context, null);
    }

    public DescribeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp, used both as the default padding and as the gap before the value.
        int padding = DisplayUtils.dpToPx(context, 12);
        // Default padding only when the layout gave none at left and top; padding set only at
        // right or bottom is then replaced.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            setPadding(padding, padding, padding, padding);
        }
        tvLeft = new TextView(context);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeft.setTextColor(getResources().getColor(R.color.back));
        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(getResources().getColor(R.color.deep_gray));
        tvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvRight.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 5));
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1: the value gets the width the label leaves.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = padding;
        addView(tvRight, rightParams);
        // Only layout inflation passes attrs; the one-argument constructor passes null and leaves
        // both texts empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DescribeTextView);
            tvLeft.setText(a.getText(R.styleable.DescribeTextView_dtvLeftText));
            tvRight.setText(a.getText(R.styleable.DescribeTextView_dtvRightText));
            // Recycled after reading, as TypedArray requires.
            a.recycle();
        }
    }

    public void setLeftText(CharSequence text) {
        tvLeft.setText(text);
    }

    public String getLeftText() {
        return tvLeft.getText().toString();
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    public String getRightTextText() {
        return tvRight.getText().toString();
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /** An icon after the value, e.g. an arrow; null removes it. */
    public void setRightTextIcon(Drawable icon) {
        if (icon != null) {
            // Without bounds the drawable would not be drawn, so its own size is set first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        tvRight.setCompoundDrawables(null, null, icon, null);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    /** For long values such as an address: the value wraps within two thirds of the screen. */
    public void adjustRightView(Activity activity) {
        tvRight.setSingleLine(false);
        // Integer math: a 1080 px screen gives 720 px, beyond which the value wraps.
        tvRight.setMaxWidth(DisplayUtils.getScreenWidth(activity) * 2 / 3);
    }
}
