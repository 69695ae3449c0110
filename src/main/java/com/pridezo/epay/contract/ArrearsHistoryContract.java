/*
 * Pairs a view that shows a list of historical arrears bills, switches an empty state and inherits
 * loading from LoadableView with a presenter that adds nothing to BasePresenter.
 */
package com.pridezo.epay.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.data.source.entity.HistoryArrearsDetailBill;
import com.pridezo.epay.view.LoadableView;

import java.util.List;

public interface ArrearsHistoryContract {
    interface ArrearsHistoryView extends BaseView<ArrearsHistoryPresenter> ,LoadableView{


        void setEmptyVisible(boolean visible);

        void showArrearsList(List<HistoryArrearsDetailBill> historyArrearsDetailBills);

    }

    interface ArrearsHistoryPresenter extends BasePresenter {
    }
}
