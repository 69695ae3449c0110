/*
 * Connects AllCommentsActivity's pull-to-refresh list and no-data label to views in the layout by
 * id, and clears both fields again on unbind.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class AllCommentsActivity$$ViewBinder<T extends AllCommentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails binding when the id is absent from source, and castView checks
        // the view type.
        target.mPullListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullListView'"), R.id.pull_refresh_list, "field 'mPullListView'");
        target.tvNoDataInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNoDataInfo, "field 'tvNoDataInfo'"), R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops references to views of a layout that is going away.
        target.mPullListView = null;
        target.tvNoDataInfo = null;
    }
}
