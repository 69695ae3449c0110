/*
 * Fills AbsWebViewActivity's view fields from its layout and clears them again. bind looks up each
 * required view by id and casts it into the matching field. unbind sets the same five fields to
 * null so the activity stops holding its views.
 */
package com.pridezo.base.html;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

// Generated code from Butter Knife. Do not modify!
public class AbsWebViewActivity$$ViewBinder<T extends AbsWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted field name is used
    // only in that failure message.
    view = finder.findRequiredView(source, R.id.baseweb_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.baseweb_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tvLoadFail, "field 'tvLoadFail'");
    target.tvLoadFail = finder.castView(view, R.id.tvLoadFail, "field 'tvLoadFail'");
    view = finder.findRequiredView(source, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    target.btnLoadAgain = finder.castView(view, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    view = finder.findRequiredView(source, R.id.llLoadError, "field 'llLoadError'");
    target.llLoadError = finder.castView(view, R.id.llLoadError, "field 'llLoadError'");
    view = finder.findRequiredView(source, R.id.llPbWrapper, "field 'llProgressbar'");
    target.llProgressbar = finder.castView(view, R.id.llPbWrapper, "field 'llProgressbar'");
  }

  /**
   * Must list the same fields as bind; a field bound above but left out here keeps its view
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.tvLoadFail = null;
    target.btnLoadAgain = null;
    target.llLoadError = null;
    target.llProgressbar = null;
  }
}
