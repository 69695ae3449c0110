/*
 * Binds six views from PaySuccessActivity's layout to the activity's fields by id, and clears
 * those fields again on unbind. Each view is looked up as required, so a missing id fails at bind
 * time with the quoted field name in the message. The view is then cast to the type the field
 * declares.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Each lookup is followed at once by a cast into the
		// matching field, so the fields are filled in layout order.
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.tvGainedBonus, "field 'tvGainedBonus'");
		target.tvGainedBonus = finder.castView(view,
				R.id.tvGainedBonus, "field 'tvGainedBonus'");
		view = (View) finder.findRequiredView(source,
				R.id.btnPinglunOrHongbao, "field 'btnPinglunOrHongbao'");
		target.btnPinglunOrHongbao = finder.castView(view,
				R.id.btnPinglunOrHongbao, "field 'btnPinglunOrHongbao'");
		view = (View) finder.findRequiredView(source,
				R.id.tvPinglunOrHongbaoInfo, "field 'tvPinglunOrHongbaoInfo'");
		target.tvPinglunOrHongbaoInfo = finder.castView(view,
				R.id.tvPinglunOrHongbaoInfo, "field 'tvPinglunOrHongbaoInfo'");
		view = (View) finder.findRequiredView(source,
				R.id.btnTradingCode, "field 'btnTradingCode'");
		target.btnTradingCode = finder.castView(view,
				R.id.btnTradingCode, "field 'btnTradingCode'");
		view = (View) finder.findRequiredView(source,
				R.id.tvCouponInfo, "field 'tvCouponInfo'");
		target.tvCouponInfo = finder.castView(view,
				R.id.tvCouponInfo, "field 'tvCouponInfo'");
		view = (View) finder.findRequiredView(source,
				R.id.listView, "field 'listView'");
		target.listView = finder.castView(view,
				R.id.listView, "field 'listView'");
	}

	/**
	 * Nulls exactly the six fields that bind set, so the activity holds no view references after
	 * unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.tvGainedBonus = null;
		target.btnPinglunOrHongbao = null;
		target.tvPinglunOrHongbaoInfo = null;
		target.btnTradingCode = null;
		target.tvCouponInfo = null;
		target.listView = null;
	}
}
