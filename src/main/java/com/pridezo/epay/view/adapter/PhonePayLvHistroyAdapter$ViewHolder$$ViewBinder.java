/*
 * Fills a PhonePayLvHistroyAdapter.ViewHolder with its phone and name text views, both required in
 * the row layout. unbind clears both fields.
 */
package com.pridezo.epay.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class PhonePayLvHistroyAdapter$ViewHolder$$ViewBinder<T extends PhonePayLvHistroyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvName = null;
  }
}
