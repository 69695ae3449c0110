/*
 * Drives a tabbed order list: it sets up the title and pager, fetches orders per tab status, and
 * hands parsed lists back to the tab's page view. The businessType field picks the path. Type 0
 * uses a single unpaged all-orders request, while other values use paged requests of eight items
 * that support load-more. Each response is parsed by a fresh OrderJsonParser into ordersList.
 * Events can switch businessType or reset and refresh the pager, and a failure status of 310 shows
 * the not-logged-in state instead of an empty page.
 */
package com.pridezo.store.presenter;

import android.os.Bundle;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.ListSelectContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.OrderTitle;
import com.pridezo.store.view.order.OrderListContract;
import com.pridezo.store.view.order.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter2 implements ListSelectContract.ListSelectPresenter {

    /**
     * Kept only when no Bundle is given. With a Bundle it is overwritten even when the title key
     * is absent, in which case Bundle.getString yields null.
     */
    private String title = "全部订单";
    /**
     * 0 selects the all-orders path, and a missing Bundle key also yields 0. Later changed by
     * events and resetFilter.
     */
    private int businessType;
    private int position;
    private ListSelectContract.ListSelectView view;
    private OrderJsonParser orderParser;
    /**
     * Last parsed list, shared between handleOrderResponse and the paged success callback that
     * passes it to bindData.
     */
    private List<OrderEntity> ordersList;


    public OrderListPresenter2(ListSelectContract.ListSelectView view, Bundle bundle) {
        this.view = view;
        if (bundle != null) {
            title = bundle.getString("title");
            businessType = bundle.getInt("com.pridezo.epay.businesstype");
            position = bundle.getInt("com.pridezo.store.view.positon");
        }
    }

    /**
     * Only configures the title and the pager position; no request is made here.
     */
    @Override
    public void start() {
        view.setupTitle(title);
        view.setupPager(position);
    }

    /**
     * Unpaged path: the empty first argument and the tab status go to the date-based endpoint.
     * Success always replaces the page, because this path never loads more.
     */
    private void fetchOrderList(int orderStatus, final OrderListContract orderView) {
        StoreApi.fetchOrdersByDate("", orderStatus, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                handleOrderResponse(data, orderView, false);
            }

            @Override
            public void requestFail(String url, String result, int status, String info) {
                if (!handleLoginExpired(status, orderView)) {
                    orderView.replacePage(null, false, false);
                }
            }
        });
    }

    /**
     * Both flags equal businessType == 0, so the view receives either true, true (all orders) or
     * false, false (a single business).
     */
    private void handleOrderResponse(String data, OrderListContract orderView, boolean isLoadMore) {
        orderParser = new OrderJsonParser(data);
        orderParser.parse(businessType);
        ordersList = orderParser.getOrders();
        boolean isAll = (businessType == 0);
        boolean hasMore = (businessType == 0);
        if (isLoadMore) {
            orderView.appendPage(ordersList, isAll && hasMore, isAll);
        } else {
            orderView.replacePage(ordersList, isAll && hasMore, isAll);
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void onRefresh(int orderStatus, OrderListContract orderView) {
        if (businessType == 0) {
            fetchOrderList(orderStatus, orderView);
        } else {
            requestOrders(orderStatus, orderView, false);
        }
    }

    /**
     * Load-more is ignored in all-orders mode. nextPage runs before the request so that getPage
     * inside requestOrders reads the advanced page number.
     */
    @Override
    public void onLoadMore(int orderStatus, OrderListContract orderView) {
        if (businessType != 0) {
            orderView.nextPage();
            requestOrders(orderStatus, orderView, true);
        }
    }

    /**
     * The codes are distinct, so at most one branch runs per event. Code 28 carries an OrderTitle
     * whose type replaces businessType before the pager is reset, so later requests use the new
     * business.
     */
    @Override
    public void handleEvent(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        if (code == 4098 || code == 33) {
            view.refreshCurrentPage();
        }
        if (code == 28) {
            OrderTitle titleBean = (OrderTitle) eventCenter.getData();
            view.setTitleArrowUp(false);
            view.setTitle(titleBean.getTitle());
            businessType = titleBean.getType();
            view.resetPager();
        }
        if (code == 4097) {
            view.resetPager();
        }
        if (code == 30) {
            resetFilter();
        }
    }

    /**
     * Switches to business type 2 under its title, resets the pager, moves to tab position 3 and
     * refreshes it. Per getTabTypes, that position pairs with status 0.
     */
    public void resetFilter(){
        view.setTitle("生活缴费");
        businessType = 2;
        view.resetPager();
        view.showPosition(3);
        view.refreshCurrentPage();
    }

    @Override
    public List<String> getTabTitles() {
        List<String> selectedList = new ArrayList<>(4);
        selectedList.add("进行中");
        selectedList.add("待付款");
        selectedList.add("已完成");
        selectedList.add("全部");
        return selectedList;
    }

    /**
     * Pairs with getTabTitles by index: the first tab maps to status 2 and the last to status 0.
     */
    @Override
    public List<Integer> getTabTypes() {
        List<Integer> selectedIndexes = new ArrayList<>(4);
        selectedIndexes.add(2);
        selectedIndexes.add(1);
        selectedIndexes.add(3);
        selectedIndexes.add(0);
        return selectedIndexes;
    }

    @Override
    public void onTitleClick() {
        view.showTypePopup(businessType);
    }

    /**
     * Paged request for the current businessType with a page size of 8. On success the parsed list
     * first goes to append or replace, then also to bindData. On failure the message is toasted,
     * then an empty page is appended or replaced unless the login-expired case took over.
     */
    private void requestOrders(int orderStatus, final OrderListContract orderView, final boolean isLoadMore) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                handleOrderResponse(data, orderView, isLoadMore);
                orderView.bindData(ordersList);

            }

            @Override
            public void requestFail(String url, String result, int status, String info) {
                view.showToast(info);
                if (!handleLoginExpired(status, orderView)) {
                    if (isLoadMore) {
                        orderView.appendPage(null, false, false);
                    } else {
                        orderView.replacePage(null, false, false);
                    }
                }
            }
        };
        StoreApi.fetchOrders(businessType, orderStatus, orderView.getPage(), 8, callback);
    }

    /**
     * 处理登录过期
     */
    private boolean handleLoginExpired(int status, OrderListContract orderView) {
        // Returns true only for status 310, after telling the page to show its not-logged-in
        // state. Callers then skip their empty-page handling.
        boolean isLoginExpired = false;
        if (status == 310) {
            isLoginExpired = true;
            orderView.showNotLoggedIn();
        }
        return isLoginExpired;
    }
}
