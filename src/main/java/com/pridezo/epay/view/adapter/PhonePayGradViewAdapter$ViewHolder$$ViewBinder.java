/*
 * Fills a PhonePayGradViewAdapter.ViewHolder with the cell background and the three price text
 * views. findRequiredView is used for all four ids, so each must exist in the cell layout. unbind
 * clears the same four fields so the holder stops referencing them.
 */
package com.pridezo.epay.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class PhonePayGradViewAdapter$ViewHolder$$ViewBinder<T extends PhonePayGradViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlBg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rlBg, "field 'rlBg'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvPayRelMoney, "field 'tvPayRelMoney'");
    target.tvPayRelMoney = finder.castView(view, R.id.tvPayRelMoney, "field 'tvPayRelMoney'");
    view = finder.findRequiredView(source, R.id.tvPayMoneyCenter, "field 'tvPayMoneyCenter'");
    target.tvPayMoneyCenter = finder.castView(view, R.id.tvPayMoneyCenter, "field 'tvPayMoneyCenter'");
  }

  @Override public void unbind(T target) {
    target.rlBg = null;
    target.tvPayMoney = null;
    target.tvPayRelMoney = null;
    target.tvPayMoneyCenter = null;
  }
}
