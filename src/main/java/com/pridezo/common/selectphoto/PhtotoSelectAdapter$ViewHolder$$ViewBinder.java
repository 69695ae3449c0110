/*
 * Binds the adapter's ViewHolder: bind looks up the img and imgDelete views, failing if either is
 * absent or of the wrong type, and unbind clears both fields.
 */
package com.pridezo.common.selectphoto;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class PhtotoSelectAdapter$ViewHolder$$ViewBinder<T extends PhtotoSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.imgDelete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.imgDelete, "field 'imgDelete'");
  }

  /**
   * Nulling the fields drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.imgDelete = null;
  }
}
