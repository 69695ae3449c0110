/*
 * Binds the shopping cart layout into ShoppingCartActivity through ButterKnife and routes four
 * click targets to its methods: tvRight to setState, tvGoStore to goStore, tvBottomTipBtn to
 * goOperate and rlSelectAll to selectAll. bind assigns nine fields and attaches the listeners in a
 * single pass. unbind nulls those nine fields.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'setState'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
        // clicking. A quick double tap therefore runs setState once instead of entering and then
        // leaving edit mode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.setState();
            }
        });
        view = finder.findRequiredView(source, R.id.layoutNothing, "field 'layoutNothing'");
        target.layoutNothing = finder.castView(view, R.id.layoutNothing, "field 'layoutNothing'");
        view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layoutBottom, "field 'layoutBottom'");
        // Each required lookup fails with the quoted description if the id is absent. The
        // description also names the bound method, so a missing view points at both the field and
        // the click handler.
        view = finder.findRequiredView(source, R.id.tvGoStore, "field 'tvGoStore' and method 'goStore'");
        target.tvGoStore = finder.castView(view, R.id.tvGoStore, "field 'tvGoStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.goStore();
            }
        });
        view = finder.findRequiredView(source, R.id.ptrLvGoods, "field 'ptrLvGoods'");
        target.ptrLvGoods = finder.castView(view, R.id.ptrLvGoods, "field 'ptrLvGoods'");
        view = finder.findRequiredView(source, R.id.imgBottomSelct, "field 'imgBottomSelct'");
        target.imgBottomSelct = finder.castView(view, R.id.imgBottomSelct, "field 'imgBottomSelct'");
        view = finder.findRequiredView(source, R.id.tvBottomTipBtn, "field 'tvBottomTipBtn' and method 'goOperate'");
        target.tvBottomTipBtn = finder.castView(view, R.id.tvBottomTipBtn, "field 'tvBottomTipBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.goOperate();
            }
        });
        view = finder.findRequiredView(source, R.id.tvBottomPrice, "field 'tvBottomPrice'");
        target.tvBottomPrice = finder.castView(view, R.id.tvBottomPrice, "field 'tvBottomPrice'");
        view = finder.findRequiredView(source, R.id.tvBottomTipAmount, "field 'tvBottomTipAmount'");
        target.tvBottomTipAmount = finder.castView(view, R.id.tvBottomTipAmount, "field 'tvBottomTipAmount'");
        // rlSelectAll is looked up only to attach the selectAll listener. It has no field in the
        // activity, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rlSelectAll, "method 'selectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.selectAll();
            }
        });
    }

    /**
     * The listeners set in bind stay on their views; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.tvRight = null;
        target.layoutNothing = null;
        target.layoutBottom = null;
        target.tvGoStore = null;
        target.ptrLvGoods = null;
        target.imgBottomSelct = null;
        target.tvBottomTipBtn = null;
        target.tvBottomPrice = null;
        target.tvBottomTipAmount = null;
    }
}
