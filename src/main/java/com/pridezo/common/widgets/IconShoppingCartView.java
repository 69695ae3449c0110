/*
 * Draws a cart image centred in a frame with a small count badge over its top end corner. setCount
 * is the only method that changes the badge text and visibility. The other setters only restyle
 * the badge, which starts hidden with the red background.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * The shopping-cart icon with a badge showing the number of goods (hidden at 0, "99+" above 99).
 */
public class IconShoppingCartView extends FrameLayout {

    /**
     * Badge text; stays hidden until setCount gets a positive count.
     */
    private final TextView tvCount;

    public IconShoppingCartView(Context context) {
        this(context, null);
    }

    public IconShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp pads the cart image on every side. A third of it, truncated by integer division,
        // pads the badge's sides.
        int pad = DisplayUtils.dpToPx(context, 6);
        ImageView ivCart = new ImageView(context);
        ivCart.setImageResource(R.drawable.icon_shoppingcart_under);
        ivCart.setPadding(pad, pad, pad, pad);
        addView(ivCart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvCount = new TextView(context);
        tvCount.setTextColor(getResources().getColor(R.color.white));
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvCount.setGravity(Gravity.CENTER);
        // A 16 dp minimum width keeps a one-digit badge from shrinking below the background
        // shape's width.
        tvCount.setMinWidth(DisplayUtils.dpToPx(context, 16));
        tvCount.setPadding(pad / 3, 0, pad / 3, 0);
        tvCount.setBackgroundResource(R.drawable.shape_cart_tip_red);
        tvCount.setVisibility(View.GONE);
        // Added after the cart image, so the badge draws on top. TOP | END puts it at the top
        // right in left-to-right layouts.
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setCount(int count) {
        // Example: 5 shows "5" and 150 shows "99+". A count of 0 or below still sets the text, but
        // the next line hides it.
        tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Badge text size in sp. */
    public void setTextSize(float size) {
        // Changes only the badge, not the cart image.
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Swaps only the badge background; the count and visibility stay as they are.
     */
    public void setTipBackgroundRed() {
        tvCount.setBackgroundResource(R.drawable.shape_cart_tip_red);
    }

    /**
     * Same as the red setter, with the gray background.
     */
    public void setTipBackgroundGray() {
        tvCount.setBackgroundResource(R.drawable.shape_cart_tip_gray);
    }
}
