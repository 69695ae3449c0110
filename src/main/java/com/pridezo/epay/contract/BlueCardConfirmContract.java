package com.pridezo.epay.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.view.vo.BlueCardConfirmInfoVo;

import java.util.List;

public interface BlueCardConfirmContract {
   interface BlueCardConfirmView extends BaseView, LoadingView {


        void showConfirmInfo(BlueCardConfirmInfoVo blueCardConfirmInfoVo);

        void  confirmCard();

        void showCardNumber(String cardNumber);

        /**
         * The price and its units are passed separately as strings.
         */
        void showPriceRange(String price, String units);

        /**
         * Returns whether the given value is accepted, so the caller decides what to do before
         * going on.
         */
        boolean validateInput(String value);

        void showOptions(List<String> values);
    }

   interface BlueCardConfirmPresenter extends BasePresenter {
    }
}
