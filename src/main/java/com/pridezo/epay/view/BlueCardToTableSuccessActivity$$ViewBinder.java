/*
 * Looks up the success page's four views by id and assigns them to the activity's fields, and
 * sends clicks on tvGoOrderDetail through a debouncing listener to onClick. unbind clears the same
 * four fields.
 */
package com.pridezo.epay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class BlueCardToTableSuccessActivity$$ViewBinder<T extends BlueCardToTableSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTableComplete, "field 'tvTableComplete'");
        target.tvTableComplete = finder.castView(view, R.id.tvTableComplete, "field 'tvTableComplete'");
        view = finder.findRequiredView(source, R.id.tvCenterHtml, "field 'tvCenterHtml'");
        target.tvCenterHtml = finder.castView(view, R.id.tvCenterHtml, "field 'tvCenterHtml'");
        // The view found here receives both the field and the click listener below.
        view = finder.findRequiredView(source, R.id.tvGoOrderDetail, "field 'tvGoOrderDetail' and method 'onClick'");
        target.tvGoOrderDetail = finder.castView(view, R.id.tvGoOrderDetail, "field 'tvGoOrderDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick();
            }
        });
        // imgbtnBack gets no listener here, because the activity sets its own close handler in
        // initViewsAndEvents.
        view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
        target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    }

    /**
     * Only the field references are cleared; the listener stays on tvGoOrderDetail.
     */
    @Override public void unbind(T target) {
        target.tvTableComplete = null;
        target.tvCenterHtml = null;
        target.tvGoOrderDetail = null;
        target.imgbtnBack = null;
    }
}
