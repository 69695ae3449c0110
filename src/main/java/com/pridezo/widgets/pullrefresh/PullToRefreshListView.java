/*
 * Adapts a ListView to the pull-to-refresh base and loads more through a footer row instead of a
 * pull-up gesture. Scroll state changes at the list's end call startLoading, which puts the footer
 * into its refreshing state and calls onPullUpToRefresh. Completion or setHasMoreData returns the
 * footer to reset or no-more-data. The list's scroll listener is always this object, so an outside
 * listener is stored and every scroll event is forwarded to it after the load check.
 */
package com.pridezo.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. With scroll load enabled, reaching the end of the list loads more
 * (onPullUpToRefresh) while the footer row at the end of the list shows the loading state.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private LoadingLayout loadMoreFooter;
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull load is switched off in the base from the start, so more data comes through
        // scrolling and the footer row.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        if (enabled) {
            // The footer is created and added only once; later calls just show or hide it, so
            // toggling never adds a second row. The false argument makes the row not selectable.
            if (loadMoreFooter == null) {
                loadMoreFooter = new LoadingLayout(getContext(), false);
                refreshableView.addFooterView(loadMoreFooter, null, false);
            }
            loadMoreFooter.show(true);
        } else if (loadMoreFooter != null) {
            loadMoreFooter.show(false);
        }
    }

    /** Shows the load-more row at the end of the list. */
    public void setFooterVisible() {
        if (loadMoreFooter != null) {
            loadMoreFooter.show(true);
        }
    }

    /** Collapses the load-more row. */
    public void setFooterGone() {
        if (loadMoreFooter != null) {
            loadMoreFooter.show(false);
        }
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        super.setHasMoreData(hasMoreData);
        if (loadMoreFooter != null) {
            // Keeps the footer's state in step with the flag even when no load is running.
            loadMoreFooter.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
    }

    @Override
    protected void startLoading() {
        if (isScrollLoadEnabled() && loadMoreFooter != null) {
            // Repeated idle or fling events while a load is pending return here, so
            // onPullUpToRefresh fires once per load until onPullUpRefreshComplete resets the
            // footer.
            if (loadMoreFooter.getState() == LoadingLayout.State.REFRESHING) {
                return;
            }
            loadMoreFooter.setState(LoadingLayout.State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        } else {
            // Without scroll load or a footer, loading is left to the base class.
            super.startLoading();
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (loadMoreFooter != null) {
            // Uses the current hasMoreData, so a caller that sets it to false before completing
            // leaves the footer showing NO_MORE_DATA.
            loadMoreFooter.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Leaves the ListView's own listener untouched, because it must stay this object; the
        // stored listener only receives forwarded events.
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && hasMoreData && !isPullRefreshing()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
        }
        // Forwarded after the load check, so an outside listener sees each state change after any
        // load it caused has already started.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = refreshableView.getAdapter();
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
        int lastIndex = adapter.getCount() - 1;
        // Allows the last visible position to be one short of the adapter's last index: with 10
        // adapter entries, lastIndex is 9, so positions 8 and 9 pass and position 7 returns false.
        if (refreshableView.getLastVisiblePosition() < lastIndex - 1) {
            return false;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        // The last laid-out child must also end within the list's own height.
        return last.getBottom() <= refreshableView.getBottom() - refreshableView.getTop();
    }
}
