package com.pridezo.epay.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.view.vo.BlueCardConfirmInfoVo;

import java.util.List;

public interface BlueCardConfirmContract {
   interface BlueCardConfirmView extends BaseView, LoadingView {


        void showConfirmInfo(BlueCardConfirmInfoVo blueCardConfirmInfoVo);

        void  showLoadError();

        void setSelectedAmount(String amount);

        /**
         * Shows the price to pay and the gas price detail.
         */
        void showGasPrice(String price, String priceDetail);

        /**
         * Returns true when the gas amount is over the card's gas limit.
         */
        boolean isOverGasLimit(String gasAmount);

        void showOptions(List<String> values);
    }

   interface BlueCardConfirmPresenter extends BasePresenter {
    }
}
