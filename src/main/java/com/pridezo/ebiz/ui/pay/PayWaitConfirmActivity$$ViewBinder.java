/*
 * Binds four views from PayWaitConfirmActivity's layout, including the back button, to the
 * activity's fields, and clears them on unbind. Each lookup is required, so a missing id fails at
 * bind time with the quoted field name, and each view is then cast to the field's declared type.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class PayWaitConfirmActivity$$ViewBinder<T extends PayWaitConfirmActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.imgbtnBack, "field 'imgbtnBack'");
		target.imgbtnBack = finder.castView(view,
				R.id.imgbtnBack, "field 'imgbtnBack'");
		view = (View) finder.findRequiredView(source,
				R.id.tvTotalFee, "field 'tvTotalFee'");
		target.tvTotalFee = finder.castView(view,
				R.id.tvTotalFee, "field 'tvTotalFee'");
		view = (View) finder.findRequiredView(source,
				R.id.tvGainedBonus, "field 'tvGainedBonus'");
		target.tvGainedBonus = finder.castView(view,
				R.id.tvGainedBonus, "field 'tvGainedBonus'");
		view = (View) finder.findRequiredView(source,
				R.id.btnTradingCode, "field 'btnTradingCode'");
		target.btnTradingCode = finder.castView(view,
				R.id.btnTradingCode, "field 'btnTradingCode'");
	}

	/**
	 * Nulls the same four fields that bind set, so no view references outlive unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.imgbtnBack = null;
		target.tvTotalFee = null;
		target.tvGainedBonus = null;
		target.btnTradingCode = null;
	}
}
