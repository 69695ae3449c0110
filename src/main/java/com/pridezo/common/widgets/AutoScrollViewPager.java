/*
 * A main-thread Handler runs scrollTask, which moves one page on and reschedules itself; schedule
 * is the only place that posts it, and only while autoScroll is on and no touch has paused it.
 * startAutoScroll and stopAutoScroll switch the flag, dispatchTouchEvent sets and clears paused,
 * and detaching removes the pending post.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval (from the last page back to the first)
 * while auto scroll is on. A touch pauses it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay between moves in milliseconds; a change takes effect at the next schedule.
     */
    private long interval = 3000;
    private boolean autoScroll;
    private boolean paused;
    /**
     * Main looper, so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or one page nothing moves, yet the task keeps rescheduling, so
            // scrolling begins once pages arrive.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wraps around: with 3 pages, item 2 goes to 0.
                setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
            }
            // schedule rechecks the flags, so a stop or pause between posts ends the loop.
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void schedule() {
        // Removing first leaves at most one pending post, so calling startAutoScroll twice doesn't
        // double the speed.
        handler.removeCallbacks(scrollTask);
        if (autoScroll && !paused) {
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masked, so multi-touch events still compare to DOWN, UP and CANCEL.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            paused = true;
            handler.removeCallbacks(scrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL resumes too, e.g. when a parent takes over the gesture; otherwise the pager
            // would stay paused.
            paused = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll stays true, so the next touch up or startAutoScroll restarts the loop.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
