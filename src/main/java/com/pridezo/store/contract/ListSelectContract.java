package com.pridezo.store.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.OrderBillDetailContract;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.order.OrderListContract;

import java.util.List;

public class ListSelectContract {

    public interface ListSelectView extends BaseView<OrderBillDetailContract.OrderBillDetailPresenter> {
        void removeItem(int position);

        void clearItems();

        void refreshBill();

        void showCount(int count);

        void setSelectAll(boolean isSelectAll);

        void loadBillDetail();

        void showPosition(int position);

        void showTip(String msg);

        void showMessage(String s);
    }

    public interface ListSelectPresenter extends BasePresenter, OrderListContract.OrderListListener {

        List<Integer> getSelectedIndexes();

        List<String> getSelectedItems();

        void clearSelection();

        void handleEvent(EventCenter eventCenter);
    }
}
