/*
 * Backs a tabbed order list. It supplies four tab titles with matching type codes, refreshes the
 * current page on two event codes, and loads orders for one tab at a time through
 * StoreApi.fetchOrders. A refresh replaces the tab's page, while a load-more first advances that
 * tab's page counter and then appends. Responses are parsed by OrderJsonParser with the tab's type
 * code. Failures show the message and, for result code 310, a not-logged-in state.
 */
package com.pridezo.store.presenter;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.ListSelectContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.order.OrderListContract;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements ListSelectContract.ListSelectPresenter {
    private final ListSelectContract.ListSelectView orderView;

    public OrderListPresenter(ListSelectContract.ListSelectView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void handleEvent(EventCenter event) {
        switch (event.getEventCode()) {
            // Both event codes trigger the same refresh of the current page.
            case 4098:
            case 33:
                orderView.refreshCurrentPage();
                break;
        }
    }

    @Override
    public List<String> getTabTitles() {
        // The labels pair by position with the type codes from getTabTypes(), so the two
        // lists must keep the same order.
        List<String> titles = new ArrayList<>(4);
        titles.add("上门维修");
        titles.add("e家商城");
        titles.add("生活缴费");
        titles.add("商家消费");
        return titles;
    }

    @Override
    public List<Integer> getTabTypes() {
        // Type codes in tab order: 1, 4, 2, 3.
        List<Integer> types = new ArrayList<Integer>(4);
        types.add(1);
        types.add(4);
        types.add(2);
        types.add(3);
        return types;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void start() {
        // Switches the view into history mode before resetting the pager.
        orderView.showHistoryMode();
        orderView.resetPager();
    }

    @Override
    public void stop() {

    }

    @Override
    public void onRefresh(int orderType, OrderListContract view) {
        requestOrders(orderType, view, false);
    }

    /**
     * view is the list of one tab. It receives the parsed orders through bindData before its page
     * is replaced or extended, depending on isLoadMore.
     */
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
                // Result code 310 shows the not-logged-in state; any other failure appends a null
                // page.
                if (resultCode == 310) {
                    view.showNotLoggedIn();
                } else {
                    view.appendPage(null, false, false);
                }
            }

        };
        // Every request asks for order status 0 with a page size of 8, page by page.
        StoreApi.fetchOrders(orderType, 0, view.getPage(), 8, callback);
    }

    @Override
    public void onLoadMore(int orderType, OrderListContract view) {
        // The page is advanced first, so getPage already returns the next page when the request is
        // built.
        view.nextPage();
        requestOrders(orderType, view, true);
    }
}
