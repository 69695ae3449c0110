/*
 * Fills a BlueCardGasHistoryAdapter.ViewHolder from one history row. bind looks up each id under
 * the given source and casts that view into the matching field. unbind clears the same four
 * fields. findRequiredView is used for every id, so all four views must exist in the row layout.
 */
package com.pridezo.epay.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class BlueCardGasHistoryAdapter$ViewHolder$$ViewBinder<T extends BlueCardGasHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvGasCount, "field 'tvGasCount'");
    target.tvGasCount = finder.castView(view, R.id.tvGasCount, "field 'tvGasCount'");
    // The tvMoney field is taken from the view with id dtMoney; the quoted text names the field,
    // and it is what a missing-view error from ButterKnife reports.
    view = finder.findRequiredView(source, R.id.dtMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.dtMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.imgBackMoney, "field 'imgBackMoney'");
    target.imgBackMoney = finder.castView(view, R.id.imgBackMoney, "field 'imgBackMoney'");
  }

  /**
   * Nulls every field so the holder drops its view references; bind has to run again before the
   * holder is read.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvGasCount = null;
    target.tvMoney = null;
    target.imgBackMoney = null;
  }
}
