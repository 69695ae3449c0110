/*
 * Binds the graphic detail fragment's six views from its layout into its fields and sets them to
 * null on teardown, using the same two methods the ButterKnife runtime calls at view creation and
 * destruction.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class StoreGoodsGraphicFragment$$ViewBinder<T extends StoreGoodsGraphicFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required id must exist in the layout, or findRequiredView throws while binding;
     * castView checks the view against the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvStoreDown, "field 'tvStoreDown'");
        target.tvStoreDown = finder.castView(view, R.id.tvStoreDown, "field 'tvStoreDown'");
        view = finder.findRequiredView(source, R.id.lvNorms, "field 'lvNorms'");
        target.lvNorms = finder.castView(view, R.id.lvNorms, "field 'lvNorms'");
        view = finder.findRequiredView(source, R.id.wvImageShow, "field 'wvImageShow'");
        target.wvImageShow = finder.castView(view, R.id.wvImageShow, "field 'wvImageShow'");
        view = finder.findRequiredView(source, R.id.imgBottom, "field 'imgBottom'");
        target.imgBottom = finder.castView(view, R.id.imgBottom, "field 'imgBottom'");
        view = finder.findRequiredView(source, R.id.llIntroduceImage, "field 'llIntroduceImage'");
        target.llIntroduceImage = finder.castView(view, R.id.llIntroduceImage, "field 'llIntroduceImage'");
        // The divider field is a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.viewLine = view;
    }

    /**
     * Clears the same six fields that bind set, so later callbacks in the fragment see null.
     */
    @Override
    public void unbind(T target) {
        target.tvStoreDown = null;
        target.lvNorms = null;
        target.wvImageShow = null;
        target.imgBottom = null;
        target.llIntroduceImage = null;
        target.viewLine = null;
    }
}
