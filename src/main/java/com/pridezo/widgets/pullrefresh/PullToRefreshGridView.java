/*
 * Adapts a GridView to the pull-to-refresh base: it builds the grid, reports whether the grid sits
 * at its top or bottom edge, and starts a load when scrolling stops or flings at the bottom. The
 * grid's scroll events come back to this object, the only scroll listener it installs.
 */
package com.pridezo.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * A pull-to-refresh GridView. With scroll load enabled, reaching the end of the grid loads more
 * (onPullUpToRefresh) while the footer below the grid shows the loading state.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        // Registering this object is what lets onScrollStateChanged start loading; replacing the
        // grid's scroll listener elsewhere would stop scroll loading.
        gridView.setOnScrollListener(this);
        return gridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scroll load is on, more data remains, no pull refresh is running, and
        // the grid is at rest or flinging with its last item fully shown.
        if (isScrollLoadEnabled() && hasMoreData && !isPullRefreshing()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = refreshableView.getAdapter();
        // With no adapter, no items or no laid-out children there is nothing to scroll, so pulling
        // down is always allowed and pulling up never is.
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return true;
        }
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return false;
        }
        if (refreshableView.getLastVisiblePosition() < adapter.getCount() - 1) {
            return false;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        // getBottom minus getTop is the grid's own height: with a height of 800, a last child
        // ending at 790 counts as at the end, and one ending at 820 does not.
        return last.getBottom() <= refreshableView.getBottom() - refreshableView.getTop();
    }
}
