/*
 * Static view helpers: appending a full-width vertical section to a parent, releasing an
 * ImageView's bitmap, and switching an order button between two outline styles. getContainer,
 * setButtonStyle and setStateStyle only forward to createContainer and setEnabled.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.ui.R;

/**
 * Helpers for page sections and list-row buttons.
 */
public class ViewListUtils {

    /**
     * Adds a vertical section at the end of the parent and returns it, so a section manager can
     * clear and fill its own views without touching the rest of the page.
     */
    public static ViewGroup createContainer(ViewGroup parent) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Appended at the end with match-parent width and wrap-content height; each call adds one
        // more section.
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * Not a lookup: every call creates and appends a new section, so two calls give two sections.
     */
    public static ViewGroup getContainer(ViewGroup parent) {
        return createContainer(parent);
    }

    /** Detaches the image and recycles its bitmap. */
    public static void releaseImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The drawable is detached before the bitmap is recycled, so the view never draws a
        // recycled bitmap.
        imageView.setImageDrawable(null);
        // Only bitmap drawables are recycled; any other drawable is just detached.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Skips a missing bitmap or one already recycled, e.g. by an earlier call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Highlighted (red outline) or plain (gray outline) style of an order button. The button stays
     * clickable either way.
     */
    public static void setEnabled(Context context, TextView button, boolean highlighted) {
        button.setBackgroundResource(highlighted ? R.drawable.shape_stroke_red1 : R.drawable.shape_stroke_gray3);
        // Text color follows the outline: red1 when highlighted, back when plain.
        button.setTextColor(context.getResources().getColor(highlighted ? R.color.red1 : R.color.back));
    }

    public static void setButtonStyle(Context context, TextView button, boolean highlighted) {
        setEnabled(context, button, highlighted);
    }

    public static void setStateStyle(Context context, TextView button, boolean highlighted) {
        setEnabled(context, button, highlighted);
    }
}
