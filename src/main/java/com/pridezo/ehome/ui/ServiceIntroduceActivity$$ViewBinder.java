/*
 * Connects a ServiceIntroduceActivity's annotated fields to views in its layout and later clears
 * them, following ButterKnife's ViewBinder contract. bind looks up each view by id in the source,
 * casts it to the field's declared type and assigns it. unbind sets the same ten fields back to
 * null so the activity stops holding the views.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ServiceIntroduceActivity$$ViewBinder<T extends ServiceIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here rather
   * than leaving a null field. The quoted string names the field for that failure's message. The
   * view with id llPbWrapper is stored in the field llProgressbar.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btnAppointment, "field 'btnAppointment'");
    target.btnAppointment = finder.castView(view, R.id.btnAppointment, "field 'btnAppointment'");
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llPbWrapper, "field 'llProgressbar'");
    target.llProgressbar = finder.castView(view, R.id.llPbWrapper, "field 'llProgressbar'");
    view = finder.findRequiredView(source, R.id.tvLoadFail, "field 'tvLoadFail'");
    target.tvLoadFail = finder.castView(view, R.id.tvLoadFail, "field 'tvLoadFail'");
    view = finder.findRequiredView(source, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    target.btnLoadAgain = finder.castView(view, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    view = finder.findRequiredView(source, R.id.llLoadError, "field 'llLoadError'");
    target.llLoadError = finder.castView(view, R.id.llLoadError, "field 'llLoadError'");
    view = finder.findRequiredView(source, R.id.llLoadSuccs, "field 'llLoadSuccs'");
    target.llLoadSuccs = finder.castView(view, R.id.llLoadSuccs, "field 'llLoadSuccs'");
  }

  /**
   * This must clear exactly the fields that bind assigns, so a binding added above needs a
   * matching null assignment here.
   */
  @Override
  public void unbind(T target) {
    target.webView = null;
    target.btnAppointment = null;
    target.imgbtnBack = null;
    target.imgRight = null;
    target.tvTitle = null;
    target.llProgressbar = null;
    target.tvLoadFail = null;
    target.btnLoadAgain = null;
    target.llLoadError = null;
    target.llLoadSuccs = null;
  }
}
