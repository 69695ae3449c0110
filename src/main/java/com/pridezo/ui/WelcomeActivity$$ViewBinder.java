/*
 * Wires WelcomeActivity's three view fields to their layout views and clears them again. bind
 * looks up each id in the source, fails if a view is missing, casts it to the field's type and
 * assigns it. unbind nulls the same fields so the activity no longer holds the views.
 */
package com.pridezo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgWelcome, "field 'imgWelcome'");
    target.imgWelcome = finder.castView(view, R.id.imgWelcome, "field 'imgWelcome'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvAdFlag, "field 'tvAdFlag'");
    target.tvAdFlag = finder.castView(view, R.id.tvAdFlag, "field 'tvAdFlag'");
  }

  @Override public void unbind(T target) {
    target.imgWelcome = null;
    target.tvTime = null;
    target.tvAdFlag = null;
  }
}
