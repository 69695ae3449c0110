/*
 * Fills a HomeCardListAdapter.ViewHolder with the six views of one home card row. Each id is
 * looked up with findRequiredView and cast to the field's type, so a layout lacking any of
 * imgType, tvName, tvId, tvUserName, tvUserAddress or tvGo fails at bind time. unbind resets all
 * six fields to null.
 */
package com.pridezo.epay.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class HomeCardListAdapter$ViewHolder$$ViewBinder<T extends HomeCardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgType, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.imgType, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvUserAddress, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tvUserAddress, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.tvGo, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tvGo, "field 'tvGo'");
  }

  /**
   * Clears all six view references; the holder must be bound again before createView can use it.
   */
  @Override public void unbind(T target) {
    target.imgType = null;
    target.tvName = null;
    target.tvId = null;
    target.tvUserName = null;
    target.tvUserAddress = null;
    target.tvGo = null;
  }
}
