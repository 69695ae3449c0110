/*
 * Connects ProductSearchActivity's view fields to its layout. bind finds each id in source, casts
 * it to the field's declared type and stores it on the target; divLine is a plain View and needs
 * no cast. A missing id or a wrong widget class makes the finder raise an exception that names the
 * field. unbind sets the same fields back to null.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

public class ProductSearchActivity$$ViewBinder<T extends ProductSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.imgSearchDelete, "field 'imgSearchDelete'");
    target.imgSearchDelete = finder.castView(view, R.id.imgSearchDelete, "field 'imgSearchDelete'");
    view = finder.findRequiredView(source, R.id.divLine, "field 'divLine'");
    target.divLine = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rlTargetView, "field 'rlTargetView'");
    target.rlTargetView = finder.castView(view, R.id.rlTargetView, "field 'rlTargetView'");
    view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
  }

  /**
   * Only the fields are cleared; the activity object keeps existing, so any use of these views
   * after this point meets null.
   */
  @Override public void unbind(T target) {
    target.edtSearch = null;
    target.tvCancel = null;
    target.imgSearchDelete = null;
    target.divLine = null;
    target.listView = null;
    target.rlTargetView = null;
    target.rlSearch = null;
  }
}
