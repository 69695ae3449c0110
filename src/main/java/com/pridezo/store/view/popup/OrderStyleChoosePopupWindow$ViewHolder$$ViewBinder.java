/*
 * Binds and unbinds the seven views of OrderStyleChoosePopupWindow.ViewHolder for ButterKnife.
 * bind looks up each view by id in source and casts it to the field's type, and unbind nulls the
 * same fields so the holder lets go of its view references. The ids and field names here must
 * match the @Bind annotations in ViewHolder.
 */
package com.pridezo.store.view.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.ui.R;

public class OrderStyleChoosePopupWindow$ViewHolder$$ViewBinder<T extends OrderStyleChoosePopupWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from the
     * inflated layout, and castView fails the same way when the view has another type, so a layout
     * change shows up here when the holder is built.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvAllOrderStyle = (DescribeTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAllOrderStyle, "field 'tvAllOrderStyle'"), R.id.tvAllOrderStyle, "field 'tvAllOrderStyle'");
        target.tvOrderOfRepair = (DescribeTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOrderOfRepair, "field 'tvOrderOfRepair'"), R.id.tvOrderOfRepair, "field 'tvOrderOfRepair'");
        target.tvOrderOfStore = (DescribeTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOrderOfStore, "field 'tvOrderOfStore'"), R.id.tvOrderOfStore, "field 'tvOrderOfStore'");
        target.tvOrderOfService = (DescribeTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOrderOfService, "field 'tvOrderOfService'"), R.id.tvOrderOfService, "field 'tvOrderOfService'");
        target.tvOrderOfConsumption = (DescribeTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOrderOfConsumption, "field 'tvOrderOfConsumption'"), R.id.tvOrderOfConsumption, "field 'tvOrderOfConsumption'");
        target.llOrderStyle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llOrderStyle, "field 'llOrderStyle'"), R.id.llOrderStyle, "field 'llOrderStyle'");
        target.flLayer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flLayer, "field 'flLayer'"), R.id.flLayer, "field 'flLayer'");
    }

    @Override
    public void unbind(T target) {
        target.tvAllOrderStyle = null;
        target.tvOrderOfRepair = null;
        target.tvOrderOfStore = null;
        target.tvOrderOfService = null;
        target.tvOrderOfConsumption = null;
        target.llOrderStyle = null;
        target.flLayer = null;
    }
}
