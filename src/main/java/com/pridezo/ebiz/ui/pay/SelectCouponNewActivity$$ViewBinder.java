/*
 * Copies the two views that SelectCouponNewActivity needs from the inflated layout into its
 * fields, and clears them again on unbind.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class SelectCouponNewActivity$$ViewBinder<T extends SelectCouponNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView throws, and the quoted field name appears in the
        // error. castView then gives the view the field's type.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.tvNoCoupon, "field 'tvNoCoupon'");
        target.tvNoCoupon = finder.castView(view, R.id.tvNoCoupon, "field 'tvNoCoupon'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields means the activity no longer holds the views after unbind.
        target.listView = null;
        target.tvNoCoupon = null;
    }
}
