/*
 * Defines a gas bill screen: the view shows the total arrears, the number of arrears and a detail
 * list, and it can open other pages, while the presenter can also open the history.
 */
package com.pridezo.epay.contract;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.data.source.entity.GasBillEntity;
import com.pridezo.epay.view.LoadableView;

import java.util.List;

public interface GasBillContract {
    interface GasBillView extends BaseView<GasBillPresenter>,LoadableView{
        void openPage(Class<?> page, Bundle data);

        void showTotalArrears(@NonNull String totalMoney);

        void showArrearsCount(@NonNull String count);

        void showArrearsDetails(List<GasBillEntity.ArrearageDetailListBean> detailListBeans);
    }

    interface GasBillPresenter extends BasePresenter{
        /**
         * The view gives its page-opening to the presenter here, and the presenter calls back
         * openPage with the history page.
         */
        void openHistory();
    }
}
