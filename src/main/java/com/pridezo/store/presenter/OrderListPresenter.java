package com.pridezo.store.presenter;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.ListSelectContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.order.OrderListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the order list screen. It supplies the category tabs and loads pages of orders
 * into the given list view.
 */
public class OrderListPresenter implements ListSelectContract.ListSelectPresenter {
    private final ListSelectContract.ListSelectView orderView;

    public OrderListPresenter(ListSelectContract.ListSelectView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void handleEvent(EventCenter event) {
        switch (event.getEventCode()) {
            // Both event codes trigger the same refresh of the bill.
            case 4098:
            case 33:
                orderView.refreshBill();
                break;
        }
    }

    @Override
    public List<String> getSelectedItems() {
        // The labels pair by position with the type codes from getSelectedIndexes(), so the two
        // lists must keep the same order.
        List<String> cityNames = new ArrayList<>(4);
        cityNames.add("上门维修");
        cityNames.add("e家商城");
        cityNames.add("生活缴费");
        cityNames.add("商家消费");
        return cityNames;
    }

    @Override
    public List<Integer> getSelectedIndexes() {
        // The codes are not in ascending order, so their order must stay aligned with the labels.
        List<Integer> cityNames = new ArrayList<Integer>(4);
        cityNames.add(1);
        cityNames.add(4);
        cityNames.add(2);
        cityNames.add(3);
        return cityNames;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void start() {
        orderView.clearItems();
        orderView.loadBillDetail();
    }

    @Override
    public void stop() {

    }

    @Override
    public void onRefresh(int orderType, OrderListContract view) {
        requestOrders(orderType, view, false);
    }

    private void requestOrders(final int orderType, final OrderListContract view, final boolean isLoadMore) {
        DefaultRequestCallback callback = new DefaultRequestCallback() {

            @Override
            public void requestSuccess(String request, String response, String msg) {
                OrderJsonParser parser = new OrderJsonParser(response);
                parser.parse(orderType);
                List orders = parser.getOrders();
                view.bindData(orders);
                if (isLoadMore) {
                    view.appendPage(orders, false, false);
                } else {
                    view.replacePage(orders, false, false);
                }
            }

            @Override
            public void requestFail(String request, String response, int resultCode, String msg) {
                orderView.showToast(msg);
                if (resultCode == 310) {
                    view.showNotLoggedIn();
                } else {
                    // Any other failure appends a null list, which lets the view end its loading
                    // state.
                    view.appendPage(null, false, false);
                }
            }

        };
        // Every request asks for order status 0 with a page size of 8, page by page.
        StoreApi.fetchOrders(orderType, 0, view.getPage(), 8, callback);
    }

    @Override
    public void onLoadMore(int orderType, OrderListContract view) {
        view.nextPage();
        requestOrders(orderType, view, true);
    }
}
