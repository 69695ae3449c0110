/*
 * Binds the store home fragment's six view fields, and wires taps on flShopCart and tvSearch to
 * shopCart() and search(). Both taps go through ButterKnife's DebouncingOnClickListener, which
 * drops a second click that arrives in quick succession. unbind clears the fields but leaves the
 * listeners on the views.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.common.widgets.IconShoppingCartView;
import com.pridezo.ui.R;
import com.pridezo.ui.home.view.SwipeRefreshLayout;

/**
 * butterknife的viewbinder
 */
@SuppressWarnings({"unchecked", "SpellCheckingInspection"})
public class StoreHomeFragment$$ViewBinder<T extends StoreHomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.rvCarousel, "field 'rvCarousel'");
        target.rvCarousel = (RelativeLayout) finder.castView(view, R.id.rvCarousel, "field 'rvCarousel'");
        view = (View) finder.findRequiredView(source, R.id.llClassRoot, "field 'llClassRoot'");
        target.llClassRoot = (LinearLayout) finder.castView(view, R.id.llClassRoot, "field 'llClassRoot'");
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
        view = (View) finder.findRequiredView(source, R.id.rvHead, "field 'rvHead'");
        target.rvHead = (LinearLayout) finder.castView(view, R.id.rvHead, "field 'rvHead'");
        // flShopCart is both stored as a field and given a click listener, so its message names
        // the field and the method.
        view = (View) finder.findRequiredView(source, R.id.flShopCart, "field 'flShopCart' and method 'shopCart'");
        target.flShopCart = (IconShoppingCartView) finder.castView(view, R.id.flShopCart, "field 'flShopCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shopCart();
            }
        });
        // tvSearch only gets a listener and is never stored, which is why unbind has nothing of it
        // to clear.
        view = (View) finder.findRequiredView(source, R.id.tvSearch, "method 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.search();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, which is why the fragment checks flShopCart and
        // swipeRefreshLayout for null before using them.
        target.swipeRefreshLayout = null;
        target.rvCarousel = null;
        target.llClassRoot = null;
        target.rootView = null;
        target.rvHead = null;
        target.flShopCart = null;
    }
}
