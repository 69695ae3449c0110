/*
 * Binds the right image button and the reload button of BaseWebActivity by id, after the parent
 * binder has bound its own fields, and unbind sets them back to null after the parent unbinds.
 * findRequiredView fails when a view is absent, so both ids must exist in the layout, and castView
 * checks the view type against the field.
 */
package com.pridezo.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.pridezo.base.html.AbsWebViewActivity$$ViewBinder;
import com.pridezo.ui.R;

public class BaseWebActivity$$ViewBinder<T extends BaseWebActivity> extends AbsWebViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.imgbtnRight, "field 'imgbtnRight'");
    target.imgbtnRight = finder.castView(view, R.id.imgbtnRight, "field 'imgbtnRight'");
    view = finder.findRequiredView(source, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    target.btnLoadAgain = finder.castView(view, R.id.btnLoadAgain, "field 'btnLoadAgain'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgbtnRight = null;
    target.btnLoadAgain = null;
  }
}
