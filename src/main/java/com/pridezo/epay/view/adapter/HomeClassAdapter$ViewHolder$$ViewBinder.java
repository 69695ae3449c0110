/*
 * Fills a HomeClassAdapter.ViewHolder with its icon and label views, both required to exist in the
 * row. unbind drops both references so the holder no longer points at the views.
 */
package com.pridezo.epay.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class HomeClassAdapter$ViewHolder$$ViewBinder<T extends HomeClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgGvSelect, "field 'imgGvSelect'");
    target.imgGvSelect = finder.castView(view, R.id.imgGvSelect, "field 'imgGvSelect'");
    view = finder.findRequiredView(source, R.id.tvGvSelect, "field 'tvGvSelect'");
    target.tvGvSelect = finder.castView(view, R.id.tvGvSelect, "field 'tvGvSelect'");
  }

  @Override public void unbind(T target) {
    target.imgGvSelect = null;
    target.tvGvSelect = null;
  }
}
