/*
 * Pairs a view that renders one BlueCardGasHistoryVo and shows or dismisses a loading dialog with
 * a presenter that adds no methods.
 */
package com.pridezo.epay.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.view.vo.BlueCardGasHistoryVo;

public interface BlueCardGasHistoryContract {
   interface BlueCardGasHistoryView extends BaseView, LoadingView {


        void showHistory(BlueCardGasHistoryVo blueCardGasHistoryVo);

    }

   interface BlueCardGasHistoryPresenter extends BasePresenter {
    }
}
