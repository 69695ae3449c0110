/*
 * Binds the single option TextView of a NormsSelectAdapter grid cell by its id on bind, and sets
 * it back to null on unbind. Binding fails if the id is missing from the cell layout.
 */
package com.pridezo.store.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class NormsSelectAdapter$ViewHolder$$ViewBinder<T extends NormsSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvGvSelect, "field 'tvGvSelect'");
        target.tvGvSelect = finder.castView(view, R.id.tvGvSelect, "field 'tvGvSelect'");
    }

    @Override public void unbind(T target) {
        target.tvGvSelect = null;
    }
}
