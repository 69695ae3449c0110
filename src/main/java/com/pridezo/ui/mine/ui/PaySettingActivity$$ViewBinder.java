/*
 * Binds the views PaySettingActivity needs. It finds imgbtnBack and switchView by id in source,
 * failing when either is absent, and casts each into the target's field. unbind clears both fields
 * to null.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.SwitchView;
import com.pridezo.ui.R;

public class PaySettingActivity$$ViewBinder<T extends PaySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.switchView, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.switchView, "field 'switchView'");
  }

  @Override public void unbind(T target) {
    target.imgbtnBack = null;
    target.switchView = null;
  }
}
