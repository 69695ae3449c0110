/*
 * Builds five star ImageViews in code, each 28 dp square with a 6 dp gap after all but the last.
 * setStar shows a rating as full, half and empty images. A tap, while the clickable flag is true,
 * calls setStar with that star's 1-based level and then the listener.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * Five stars in a row. A tap on a star sets the rating to that star and tells the listener,
 * unless the bar was made read-only with setmClickable(false).
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }

    /**
     * setStar casts the first this-many children to ImageView, so the layout holds exactly these
     * stars.
     */
    private static final int STAR_COUNT = 5;
    /**
     * Read by each star's handler at tap time, so it can change after construction. It is separate
     * from View's own clickable state.
     */
    private boolean clickable = true;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = DisplayUtils.dpToPx(context, 28);
        int gap = DisplayUtils.dpToPx(context, 6);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = i < STAR_COUNT - 1 ? gap : 0;
            star.setImageResource(R.drawable.ratingbar_star_empty);
            // Captured per star, so the first star reports 1 and the last reports 5.
            final int level = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // Taps set only whole-star ratings.
                        setStar(level);
                        if (listener != null) {
                            listener.onRatingChange(level);
                        }
                    }
                }
            });
            addView(star, params);
        }
    }

    /** Fills the first stars; a fraction of .5 or more shows a half star. */
    public void setStar(float rating) {
        // The cast truncates toward zero. Example: 3.7 gives 3 full stars and a half fourth star;
        // 3.2 gives 3 full stars and 2 empty ones.
        int full = (int) rating;
        // At 5 or more all five stars are full and the half flag lands outside the loop. Negative
        // ratings show all stars empty.
        boolean half = rating - full >= 0.5f;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageResource(R.drawable.appointment_completed_full_star);
            } else if (i == full && half) {
                star.setImageResource(R.drawable.appointment_completed_half_star);
            } else {
                star.setImageResource(R.drawable.ratingbar_star_empty);
            }
        }
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
