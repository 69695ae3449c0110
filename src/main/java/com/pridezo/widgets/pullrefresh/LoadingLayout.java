/*
 * Builds its views in code: an outer vertical layout holding a centred horizontal row with a small
 * spinner and a hint text. setState stores the state, shows the spinner only while REFRESHING, and
 * picks the hint by state and by whether this is the header or the footer. PullToRefreshBase reads
 * getState and getContentSize to decide when a pull has gone far enough.
 */
package com.pridezo.widgets.pullrefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * The header (pull down to refresh) or footer (pull up / scroll to load more) of a
 * PullToRefreshBase: a spinner and a text that follow the state.
 */
public class LoadingLayout extends LinearLayout {

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
    }

    private final boolean header;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView tvHint;
    /**
     * Starts as RESET; the constructor also calls setState, so the hint text is set before the
     * first display.
     */
    private State state = State.RESET;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // 50 dp in pixels, e.g. 150 px at density 3. It serves as both the row's minimum height
        // and its layout height, which getContentSize returns.
        int height = DisplayUtils.dpToPx(context, 50);
        content.setMinimumHeight(height);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar);
        tvHint = new TextView(context);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHint.setTextColor(getResources().getColor(R.color.gray6));
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = DisplayUtils.dpToPx(context, 8);
        content.addView(tvHint, hintParams);
        // The row's height is fixed here; PullToRefreshBase resizes this outer layout, never the
        // row.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setState(State.RESET);
    }

    /** The height of the content when fully shown. */
    public int getContentSize() {
        // Reads the height given when the row was added, so it stays the full size even while the
        // outer layout is shrunk by a pull.
        return content.getLayoutParams().height;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                tvHint.setText(header ? "松开后刷新" : "松开后加载");
                break;
            case REFRESHING:
                tvHint.setText("正在加载...");
                break;
            case NO_MORE_DATA:
                tvHint.setText("没有更多数据了");
                break;
            default:
                // RESET and PULL_TO_REFRESH share the idle hint.
                tvHint.setText(header ? "下拉可以刷新" : "上拉加载更多");
                break;
        }
    }

    /** Shows or collapses the content; a collapsed layout takes no room. */
    public void show(boolean show) {
        content.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
