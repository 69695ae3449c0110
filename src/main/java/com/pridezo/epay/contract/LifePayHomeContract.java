/*
 * Defines the life-pay home screen. The view shows a card list and a class list, opens a class
 * popup and confirmation dialogs, and opens card pages. Its getters give the current lists back to
 * the presenter, which adds no methods.
 */
package com.pridezo.epay.contract;

import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.view.vo.LifePayHomeCardListVo;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;

import java.util.ArrayList;
import java.util.List;

public interface LifePayHomeContract {
    /**
     * Unlike most views here, it adds no loading interface and declares its own loading dialog
     * methods.
     */
    interface LifePayHomeView extends BaseView<LifePayHomePresenter> {


        void dismissLoadingDialog();

        void showCardList(List<LifePayHomeCardListVo> cardlist);

        void showLoadingDialog(String message);

        void dismissClassPopup();

        /**
         * getClassList and getCardList let the presenter read the lists back from the view.
         * getClassList returns an ArrayList, while showClassList accepts any List.
         */
        ArrayList<LifePayHomeClassVo> getClassList();

        void showClassList(List<LifePayHomeClassVo> classVos);

        List<LifePayHomeCardListVo> getCardList();

        void showBluetoothVersionDialog();

        void readyGo(Class<?> gasCardActivity, Bundle extras);

        /**
         * The presenter asks the view for the delete confirmation dialog.
         */
        void showDeleteConfirmDialog();
    }

    interface LifePayHomePresenter extends BasePresenter {

    }
}
