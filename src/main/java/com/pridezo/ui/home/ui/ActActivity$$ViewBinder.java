/*
 * Binds the lvAct view of an ActActivity through ButterKnife. bind looks the view up as a required
 * view and casts it into the field, and unbind clears that field.
 */
package com.pridezo.ui.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ActActivity$$ViewBinder<T extends ActActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lvAct, "field 'lvAct'");
        target.lvAct = finder.castView(view, R.id.lvAct, "field 'lvAct'");
    }

    @Override
    public void unbind(T target) {
        target.lvAct = null;
    }
}
