/*
 * Fills and clears the three view fields of ThirdPartyConfirmPayShowBillAdapter.ViewHolder. bind
 * finds the check image, time and money views by id in the source through ButterKnife's Finder and
 * casts them, and unbind sets the same fields back to null.
 */
package com.pridezo.epay.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ThirdPartyConfirmPayShowBillAdapter$ViewHolder$$ViewBinder<T extends ThirdPartyConfirmPayShowBillAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A missing id fails with an error naming the field.
    target.imgCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgCheck, "field 'imgCheck'"), R.id.imgCheck, "field 'imgCheck'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
    target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'"), R.id.tvMoney, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.imgCheck = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
