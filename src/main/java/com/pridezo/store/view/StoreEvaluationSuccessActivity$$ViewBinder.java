/*
 * Connects the recommended-goods list and its scroll view to the fields of
 * StoreEvaluationSuccessActivity by resource id, failing when a view is missing or of the wrong
 * type.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.ui.R;

public class StoreEvaluationSuccessActivity$$ViewBinder<T extends StoreEvaluationSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.lvStoreGoods = (ListViewForScrollView) finder.castView((View) finder.findRequiredView(source, R.id.lvStoreGoods, "field 'lvStoreGoods'"), R.id.lvStoreGoods, "field 'lvStoreGoods'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // Clears both fields so the activity no longer holds its views after unbinding.
        target.lvStoreGoods = null;
        target.scrollView = null;
    }
}
