/*
 * Declares the store home contract: the presenter loads the cart count, handles event bus events
 * and serves swipe-to-refresh, and the view shows the home data and count and stops the refresh
 * spinner.
 */
package com.pridezo.store.contract;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.data.source.entity.StoreHomeBean;

public interface StoreHomeContract {
    interface Presenter extends BasePresenter, SwipeRefreshLayout.OnRefreshListener {
        void loadCartCount();

        void handleEvent(EventCenter eventCenter);
    }


    interface StoreHomeView extends BaseView<Presenter> {
        void showStoreHome(StoreHomeBean bean);
        void showCartCount(int count);
        void stopRefreshing();
    }
}
