/*
 * Connects the StoreAppraiseView fields to views found by id in the given source, and clears those
 * fields again on unbind.
 */
package com.pridezo.store.view.mixview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class StoreAppraiseView$$ViewBinder<T extends StoreAppraiseView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field description names the field in the error
    // raised when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.rlHead, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rlHead, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.imgArrow, "field 'imgArrow'");
    target.imgArrow = finder.castView(view, R.id.imgArrow, "field 'imgArrow'");
    view = finder.findRequiredView(source, R.id.ptrpullLvAppraise, "field 'ptrpullLvAppraise'");
    target.ptrpullLvAppraise = finder.castView(view, R.id.ptrpullLvAppraise, "field 'ptrpullLvAppraise'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.llShowAppraise, "field 'llShowAppraise'");
    target.llShowAppraise = finder.castView(view, R.id.llShowAppraise, "field 'llShowAppraise'");
    view = finder.findRequiredView(source, R.id.vLineAddress, "field 'vLineAddress'");
    // No cast is needed because the target field is a plain View.
    target.vLineAddress = view;
  }

  @Override public void unbind(T target) {
    // Setting every bound field to null drops the view references the target holds, so bind must
    // run again before those fields are used.
    target.rlHead = null;
    target.tvRight = null;
    target.imgArrow = null;
    target.ptrpullLvAppraise = null;
    target.tvTip = null;
    target.llShowAppraise = null;
    target.vLineAddress = null;
  }
}
