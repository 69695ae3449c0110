/*
 * Builds a vertical cell entirely in code: a fixed 40 dp square icon above a 13 sp name, both
 * centred horizontally. setDesc fills both views. The icon URL goes to ImageLoaderUtils with its
 * default display options, and the name goes into the text view.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.ui.R;

/**
 * A menu cell: an icon loaded from its URL above a name.
 */
public class IconMenuView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvName;

    public IconMenuView(Context context) {
        this(context, null);
    }

    public IconMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DisplayUtils.dpToPx(context, 40);
        ivIcon = new ImageView(context);
        // Added first, so in the vertical layout the icon sits above the name.
        addView(ivIcon, new LayoutParams(size, size));
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvName.setTextColor(getResources().getColor(R.color.back));
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 6 dp gap between the icon and the name.
        nameParams.topMargin = DisplayUtils.dpToPx(context, 6);
        addView(tvName, nameParams);
    }

    public void setDesc(String iconUrl, String name) {
        // The URL is passed to the loader unchanged.
        ImageLoaderUtils.displayImage(iconUrl, ivIcon, ImageLoaderUtils.defaultDisplayOptions());
        tvName.setText(name);
    }
}
