/*
 * Binds the two TextViews of a GoodsImgTextAdapter row holder by view id, and sets them back to
 * null on unbind. findRequiredView makes bind fail when either id is missing from the row layout,
 * rather than leaving a null field.
 */
package com.pridezo.store.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class GoodsImgTextAdapter$ViewHolder$$ViewBinder<T extends GoodsImgTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    }

    /**
     * Nulling both fields drops the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvDes = null;
    }
}
