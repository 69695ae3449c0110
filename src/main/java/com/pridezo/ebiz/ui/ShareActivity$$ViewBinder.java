/*
 * Binds three views of the share screen's layout to ShareActivity's fields and clears them again.
 * bind looks up each view by id, requiring it to exist, and casts it to the field's type; unbind
 * sets the same fields to null.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The rlCancel field receives the view whose id is R.id.rlAll, matching the @Bind annotation
    // on that field.
    view = finder.findRequiredView(source, R.id.rlAll, "field 'rlCancel'");
    target.rlCancel = (RelativeLayout) finder.castView(view, R.id.rlAll, "field 'rlCancel'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.imgSj, "field 'imgSj'");
    target.imgSj = (ImageView) finder.castView(view, R.id.imgSj, "field 'imgSj'");
  }

  @Override public void unbind(T target) {
    target.rlCancel = null;
    target.gridView = null;
    target.imgSj = null;
  }
}
