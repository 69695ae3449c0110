/*
 * Binds four views of MainActivity to its fields. bind looks up each view by id in source and
 * casts it into the matching field of target. unbind sets the same four fields back to null, so
 * the views are no longer held once binding ends.
 */
package com.pridezo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is not in the view
        // tree. A layout missing any of these four views therefore fails at bind time, not later
        // when the field is first used.
        view = finder.findRequiredView(source, R.id.rbCashbackBusinessOrCustomer, "field 'rbCashbackBusinessOrCustomer'");
        target.rbCashbackBusinessOrCustomer = finder.castView(view, R.id.rbCashbackBusinessOrCustomer, "field 'rbCashbackBusinessOrCustomer'");
        view = finder.findRequiredView(source, R.id.imgHomeGuide, "field 'imgHomeGuide'");
        target.imgHomeGuide = finder.castView(view, R.id.imgHomeGuide, "field 'imgHomeGuide'");
        view = finder.findRequiredView(source, R.id.rgTabbar, "field 'rgTabbar'");
        target.rgTabbar = finder.castView(view, R.id.rgTabbar, "field 'rgTabbar'");
        view = finder.findRequiredView(source, R.id.rbStore, "field 'rbStore'");
        target.rbStore = finder.castView(view, R.id.rbStore, "field 'rbStore'");
    }

    @Override public void unbind(T target) {
        target.rbCashbackBusinessOrCustomer = null;
        target.imgHomeGuide = null;
        target.rgTabbar = null;
        target.rbStore = null;
    }
}
