/*
 * Declares the contract for a tabbed order list screen with a title popup. The presenter supplies
 * tab types and titles, reacts to title clicks and event bus events, and listens to order list
 * callbacks. The view builds the pager and title and switches pages.
 */
package com.pridezo.store.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.OrderBillDetailContract;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.order.OrderListContract;

import java.util.List;

public class ListSelectContract {

    public interface ListSelectView extends BaseView<OrderBillDetailContract.OrderBillDetailPresenter> {
        void showTypePopup(int type);

        void showHistoryMode();

        void refreshCurrentPage();

        void setupPager(int index);

        void setTitleArrowUp(boolean up);

        void resetPager();

        void showPosition(int position);

        void setupTitle(String title);

        void setTitle(String title);
    }

    public interface ListSelectPresenter extends BasePresenter, OrderListContract.OrderListListener {

        List<Integer> getTabTypes();

        List<String> getTabTitles();

        void onTitleClick();

        void handleEvent(EventCenter eventCenter);
    }
}
