/*
 * Looks up the six views that OrderCancelOrReassignReasonActivity declares, by resource id in the
 * given source, casts each to its widget type and stores it in the matching field. unbind sets the
 * same six fields back to null, so the activity stops holding the views.
 */
package com.pridezo.ui.order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.ui.R;

public class OrderCancelOrReassignReasonActivity$$ViewBinder<T extends OrderCancelOrReassignReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // goes into that error message. castView then checks that the found view matches the
        // field's type.
        target.gvCancelReason = (GridViewForScrollView) finder.castView((View) finder.findRequiredView(source, R.id.gvCancelReason, "field 'gvCancelReason'"), R.id.gvCancelReason, "field 'gvCancelReason'");
        target.etReason = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etReason, "field 'etReason'"), R.id.etReason, "field 'etReason'");
        target.tvReasonNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvReasonNum, "field 'tvReasonNum'"), R.id.tvReasonNum, "field 'tvReasonNum'");
        target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'"), R.id.tvDesc, "field 'tvDesc'");
        target.btnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'"), R.id.btnSubmit, "field 'btnSubmit'");
        target.scToScroll = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scToScroll, "field 'scToScroll'"), R.id.scToScroll, "field 'scToScroll'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field here pairs with bind. After this the target must not touch these
        // views until bind runs again.
        target.gvCancelReason = null;
        target.etReason = null;
        target.tvReasonNum = null;
        target.tvDesc = null;
        target.btnSubmit = null;
        target.scToScroll = null;
    }
}
