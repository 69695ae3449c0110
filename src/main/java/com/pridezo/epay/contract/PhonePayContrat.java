/*
 * Defines a phone top-up screen with a fare grid and a data grid in a ViewPager. The presenter
 * listens to page changes, list item clicks and phone number input, and it handles pay, clearing
 * the number history, activity results and permission results. The view shows the number, its type
 * tip, the contact list and the two pay sets, and it sets grid selection and the pay button state.
 */
package com.pridezo.epay.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.PhoneClearEditText;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.view.vo.PhonePaySetVo;

import java.util.List;

public interface PhonePayContrat {
   /**
    * Besides BaseView, it adds showLoadingDialog and dismissLoadingDialog from LoadingView.
    */
   interface PhonePayView extends BaseView, LoadingView {


        /**
         * The presenter reads the entered number back from the view.
         */
        String getPhoneNumber();

        /**
         * The view fills the number field from the history entry at this position.
         */
        void fillPhoneFromHistory(int position);

        /**
         * Marks the item at position of the grid at gridIndex (0 fare, 1 data) as selected or not.
         */
        void setGridSelection(int gridIndex, boolean selected, int position);

        void showPhoneNumber(String number);

        void setPageIndex(int index);

        void showLoadError();

        void setFlowTipVisible(boolean visible);

        /**
         * Shows the given contacts together with an index, a key String and a boolean.
         */
        void showContactList(List<ContactsModel> contactsModels, int index, String key, boolean value);

        /**
         * The two lists fill the two grids that setGridSelection addresses by index.
         */
        void showPaySetList(List<PhonePaySetVo.EntityVo> entityVos, List<PhonePaySetVo.EntityVo> entityVos1);

        void setPayEnabled(boolean enabled);

        void hideLoadError();

        void showPhoneTypeTip(boolean valid, String message);

        void setLargePhoneText(boolean large);

        void readyGo(Class<?> page, Bundle bundle);

        /**
         * Opens the page for a result without a Bundle. The result comes back through the
         * presenter's onActivityResult.
         */
        void readyGoForResult(Class<?> page, int requestCode);

    }

   /**
    * The presenter implements ViewPager's page change listener, an AdapterView item click listener
    * and PhoneClearEditText's input callback, so pager swipes, list taps and number input reach it
    * directly.
    */
   interface Presenter extends ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, BasePresenter, PhoneClearEditText.TextInputCallback {
        void goToPay();

        void clearHistory();

        void openIntroducePage();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the same arguments as Activity.onRequestPermissionsResult, so the view can forward
         * them unchanged.
         */
        void onRequestPermissionsResult(int requestCode,@NonNull  String[] permissions,@NonNull int[] grantResults);
    }
}
