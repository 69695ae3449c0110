/*
 * Finds the required tvCancel view by id, casts it to TextView and stores it on a PayFailActivity.
 * unbind sets that field back to null.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class PayFailActivity$$ViewBinder<T extends PayFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
  }
}
