/*
 * Binds the seven views of a ProductListHomeAdapter row holder by view id, and nulls them all on
 * unbind. findRequiredView makes bind fail when any id is missing from the row layout. castView
 * converts each found view to the declared type of its field.
 */
package com.pridezo.store.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ProductListHomeAdapter$ViewHolder$$ViewBinder<T extends ProductListHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgPic, "field 'imgPic'");
        target.imgPic = finder.castView(view, R.id.imgPic, "field 'imgPic'");
        view = finder.findRequiredView(source, R.id.tvVendorName, "field 'tvVendorName'");
        target.tvVendorName = finder.castView(view, R.id.tvVendorName, "field 'tvVendorName'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tvSelled, "field 'tvSelled'");
        target.tvSelled = finder.castView(view, R.id.tvSelled, "field 'tvSelled'");
        view = finder.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'");
        target.tvLabel = finder.castView(view, R.id.tvLabel, "field 'tvLabel'");
        view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        // The divider field is declared as a plain View, so it is assigned without a cast.
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.imgHuodongOrNew, "field 'imgHuodongOrNew'");
        target.imgHuodongOrNew = finder.castView(view, R.id.imgHuodongOrNew, "field 'imgHuodongOrNew'");
    }

    /**
     * Unbinding clears every field that bind set, including the divider.
     */
    @Override public void unbind(T target) {
        target.imgPic = null;
        target.tvVendorName = null;
        target.tvPrice = null;
        target.tvSelled = null;
        target.tvLabel = null;
        target.viewLine = null;
        target.imgHuodongOrNew = null;
    }
}
