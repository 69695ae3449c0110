/*
 * Connects AllSortsFrag's list field to the lvAllSort view and clears it on unbind.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AllSortsFrag$$ViewBinder<T extends AllSortsFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Binding fails here if the layout has no lvAllSort view.
        target.lvAllSort = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvAllSort, "field 'lvAllSort'"), R.id.lvAllSort, "field 'lvAllSort'");
    }

    @Override
    public void unbind(T target) {
        target.lvAllSort = null;
    }
}
