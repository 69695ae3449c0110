/*
 * A ViewFlipper with slide-up animations. setMarqueeData rebuilds one child per item through the
 * creator. start begins the timed flipping only for two or more items. Every showNext updates the
 * tag. The creator must be set before setMarqueeData is called, since that method calls it for
 * each item.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical ticker: its items scroll up one after the other every 3 seconds. The item on show is
 * kept as this view's R.string.data tag.
 */
public class MarqueeView<T> extends ViewFlipper {

    /**
     * createView builds the view for a position, and bindView then fills that view with the item
     * at the same position.
     */
    public interface ItemViewCreator<T> {
        View createView(int position);

        void bindView(T data, View view);
    }

    private ItemViewCreator<T> creator;
    /**
     * The items in child order, so the tag can be found from the displayed child index.
     */
    private final List<T> data = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming item slides from one own height below (Y from 1 to 0) over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        // The outgoing item slides up by one own height over the same 500 ms, so both move
        // together.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setCreatViewHolder(ItemViewCreator<T> creator) {
        this.creator = creator;
    }

    public void setMarqueeData(List<T> list) {
        removeAllViews();
        data.clear();
        // Holds its own copy of the references, so later changes to the caller's list do not
        // change the items here.
        data.addAll(list);
        for (int i = 0; i < data.size(); i++) {
            View item = creator.createView(i);
            creator.bindView(data.get(i), item);
            addView(item);
        }
        // Tags the displayed child's item, or null when the list is empty.
        markCurrent();
    }

    public void start() {
        // A single item never flips, so it stays still instead of sliding out and back in.
        if (data.size() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }

    public int getCurrentPosition() {
        return getDisplayedChild();
    }

    /**
     * ViewFlipper's timed flips go through showNext, so the tag follows the automatic scroll as
     * well as direct calls.
     */
    @Override
    public void showNext() {
        super.showNext();
        markCurrent();
    }

    private void markCurrent() {
        setTag(R.string.data, data.isEmpty() ? null : data.get(getDisplayedChild()));
    }
}
