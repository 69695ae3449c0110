/*
 * Drives pull-to-refresh by resizing the header and footer layouts above and below the wrapped
 * view. onInterceptTouchEvent watches moves and takes over the gesture once the finger passes the
 * touch slop towards an edge the subclass reports as reached. onTouchEvent then grows the chosen
 * layout by half the finger's travel. On release it either collapses the layout or fixes it at its
 * content height and calls the listener. Refreshing and loading are tracked only through the
 * header and footer states, which the complete methods reset.
 */
package com.pridezo.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout around a scrollable view T. Pulling down at the top shows the header and,
 * once pulled past its height and released, refreshes (onPullDownToRefresh). With pull load
 * enabled, pulling up at the bottom loads more the same way (onPullUpToRefresh). The caller ends
 * either with onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Created by the subclass from inside this constructor, which runs before any subclass field
     * initialisers.
     */
    protected final T refreshableView;
    protected final LoadingLayout headerLayout;
    protected final LoadingLayout footerLayout;
    protected OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * When false, pulling up never starts and the footer shows the no-more-data text.
     */
    protected boolean hasMoreData = true;
    /**
     * Minimum finger travel, in pixels, before a move counts as a pull; taken from the system view
     * configuration.
     */
    private final int touchSlop;
    /**
     * Y of the last event used; every ACTION_DOWN resets it.
     */
    private float lastY = -1;
    /** 1 while pulling the header, -1 while pulling the footer, 0 otherwise. */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0 and take no room until pulled; weight 1 gives the
        // wrapped view the rest.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view is scrolled to its top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the view is scrolled to its bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        footerLayout.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
    }

    protected boolean isPullRefreshing() {
        return headerLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return footerLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    /** Shows the header as refreshing after the delay and calls onPullDownToRefresh. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    private void startRefreshing() {
        // Already refreshing means the listener was already called; returning keeps it from being
        // called twice.
        if (isPullRefreshing()) {
            return;
        }
        // The header jumps to its full content height and stays there until
        // onPullDownRefreshComplete.
        setLayoutHeight(headerLayout, headerLayout.getContentSize());
        headerLayout.setState(LoadingLayout.State.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Starts loading more and calls onPullUpToRefresh. */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        setLayoutHeight(footerLayout, footerLayout.getContentSize());
        footerLayout.setState(LoadingLayout.State.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        headerLayout.setState(LoadingLayout.State.RESET);
        setLayoutHeight(headerLayout, 0);
    }

    public void onPullUpRefreshComplete() {
        // Goes back to RESET or NO_MORE_DATA depending on hasMoreData, so the footer hint matches
        // whether further pulls can start.
        footerLayout.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        setLayoutHeight(footerLayout, 0);
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Negative heights become 0, so a pull pushed back past its start leaves the layout
        // collapsed.
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // A new gesture forgets any earlier pull.
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Pull down wins when both could apply. Each direction needs its edge reached, its
                // feature enabled and no refresh or load already running.
                if (dy > touchSlop && pullRefreshEnabled && !isPullRefreshing() && isReadyForPullDown()) {
                    pullDirection = 1;
                } else if (-dy > touchSlop && pullLoadEnabled && hasMoreData && !isPullLoading() && isReadyForPullUp()) {
                    pullDirection = -1;
                }
                if (pullDirection != 0) {
                    // Resetting lastY starts the pull at the point of interception, so the slop
                    // distance itself does not grow the layout.
                    lastY = ev.getY();
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches not taken over by a pull are left to other views.
        if (pullDirection == 0) {
            return false;
        }
        LoadingLayout layout = pullDirection > 0 ? headerLayout : footerLayout;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's travel, so the pull feels resistant.
                float dy = (ev.getY() - lastY) / 2 * pullDirection;
                lastY = ev.getY();
                // Worked through: with pullDirection -1, a 60 px move up gives dy = -60 / 2 * -1 =
                // 30, so the footer grows by 30 px; moving back shrinks it again.
                int height = (int) (layout.getLayoutParams().height + dy);
                setLayoutHeight(layout, height);
                // Reaching the full content height switches the hint to release; at 150 px that
                // takes 300 px of finger travel.
                layout.setState(height >= layout.getContentSize()
                        ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a layout pulled to full height starts work on release; a shorter pull
                // collapses back and calls nothing.
                boolean release = layout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH;
                int direction = pullDirection;
                // Cleared before branching, so later touches are ignored until a new pull is
                // intercepted.
                pullDirection = 0;
                if (!release) {
                    layout.setState(LoadingLayout.State.RESET);
                    setLayoutHeight(layout, 0);
                } else if (direction > 0) {
                    headerLayout.setState(LoadingLayout.State.RESET);
                    startRefreshing();
                } else {
                    footerLayout.setState(LoadingLayout.State.RESET);
                    startLoading();
                }
                return true;
            default:
                // Other actions within a pulled gesture are consumed too.
                return true;
        }
    }
}
