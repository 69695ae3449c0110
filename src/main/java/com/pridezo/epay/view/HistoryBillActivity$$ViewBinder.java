/*
 * Connects the history-bill screen's three views to the activity's fields and clears them again:
 * bind finds each id in the source view tree and casts it to the field's type, and unbind nulls
 * the same three fields so the activity no longer holds the views.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class HistoryBillActivity$$ViewBinder<T extends com.pridezo.epay.view.HistoryBillActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the id is absent, the finder raises an error whose text names the
        // field.
        view = finder.findRequiredView(source, R.id.elDetail, "field 'elDetail'");
        target.elDetail = finder.castView(view, R.id.elDetail, "field 'elDetail'");
        view = finder.findRequiredView(source, R.id.rlPage, "field 'rlPage'");
        target.rlPage = finder.castView(view, R.id.rlPage, "field 'rlPage'");
        view = finder.findRequiredView(source, R.id.tvNullPage, "field 'tvNullPage'");
        target.tvNullPage = finder.castView(view, R.id.tvNullPage, "field 'tvNullPage'");
    }

    @Override
    public void unbind(T target) {
        target.elDetail = null;
        target.rlPage = null;
        target.tvNullPage = null;
    }
}
