/*
 * Defines a life-pay setup flow in which the user picks items level by level, then a city and a
 * company, and then enters an account number. The presenter tracks the selection, restores it from
 * a saved Bundle, and handles results of pages opened for a result. The view marks selected items,
 * shows per-item titles and details, reports an unsupported city and type, and turns the next
 * button and the account input on or off.
 */
package com.pridezo.epay.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.view.LoadableView;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;

import java.util.ArrayList;
import java.util.List;

public interface LifePayContract {
    interface LifePayView extends BaseView<LifePayPresenter>, LoadableView {


        /**
         * Both view and presenter expose getSelectedNames, so either side can supply the current
         * selection.
         */
        List<String> getSelectedNames();
        void openPage(Class<?> page, Bundle args);
        void openPageForResult(Class<?> page, int requestCode, Bundle args);
        void showUnsupportedPanel(boolean unsupported, String cityName, String typeName);
        void showSelectedItem(String iconUrl, @NonNull String name);
        /**
         * Takes an array of item indexes instead of a single index, so several items can be marked
         * in one call.
         */
        void highlightItems(int[] indexes);
        void showItemTitle(int index, String title);
        /**
         * Takes the item index, a title, an int array and a message.
         */
        void showItemDetail(int index, String title, int[] args, String message);
        void setNextButtonState(boolean enabled, @NonNull String text);
        void setAccountInputVisible(boolean visible);
        void clearAccountInput();

        void clearSelectionInputs();

        void showClassList(ArrayList<LifePayHomeClassVo> classVos);

        void showCityName(@NonNull String cityName);

        void setMenuCity(String cityNo, String cityName);

        void showCompanyName(@NonNull String companyName);

        void showPayNotAllowed(String desc);
    }

    /**
     * It is also the text change callback for the account input fields; submitAccount submits the
     * entered account number.
     */
    interface LifePayPresenter extends BasePresenter, ClearEditText.TextChangeCallback {
        /**
         * The int level tells the presenter which level of the item hierarchy is being chosen.
         */
        void selectItem(int level);
        void selectCompany();

        void selectCity();

        void submitAccount(String accountNo);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * The view passes its saved-state Bundle here so the selection survives recreation. It may
         * be null on a first start.
         */
        void restoreState(Bundle savedState);

        /**
         * Lets the view size its item rows from the presenter's data.
         */
        int getItemCount();

        List<String> getSelectedNames();
    }
}
