/*
 * Connects StorePayActivity's @Bind fields to views found by id in the given source, and requires
 * each id to be present. The pay button also gets a debouncing click listener that calls
 * target.onClick(); unbind clears the five fields again.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class StorePayActivity$$ViewBinder<T extends StorePayActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.paySum, "field 'paySum'");
        target.paySum = finder.castView(view, R.id.paySum, "field 'paySum'");
        view = finder.findRequiredView(source, R.id.llPay, "field 'llPay'");
        target.llPay = finder.castView(view, R.id.llPay, "field 'llPay'");
        view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
        target.pay = finder.castView(view, R.id.pay, "field 'pay'");
        // DebouncingOnClickListener drops clicks that arrive too quickly after one another, before
        // they reach target.onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_store_pay, "field 'activityStorePay'");
        target.activityStorePay = finder.castView(view, R.id.activity_store_pay,
                "field 'activityStorePay'");
        view = finder.findRequiredView(source, R.id.llGoPay, "field 'llGoPay'");
        target.llGoPay = finder.castView(view, R.id.llGoPay, "field 'llGoPay'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listener set on the pay button stays attached
        // to the view.
        target.paySum = null;
        target.llPay = null;
        target.pay = null;
        target.activityStorePay = null;
        target.llGoPay = null;
    }
}
