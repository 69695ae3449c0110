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


        String getPhoneNumber();

        void setSelectedTab(int index);

        /**
         * Changes a block of count items, starting at start, to the given state.
         */
        void updateItemState(int start, boolean value, int count);

        void showPhoneNumber(String number);

        void setPageIndex(int index);

        void clearInput();

        void setNextEnabled(boolean value);

        void showContactList(List<ContactsModel> contactsModels, int index, String key, boolean value);

        /**
         * Takes two lists of pay set entries at once; the view decides how each one is shown.
         */
        void showPaySetList(List<PhonePaySetVo.EntityVo> entityVos, List<PhonePaySetVo.EntityVo> entityVos1);

        void showProgress(boolean value);

        void refreshPage();

        void showResultDialog(boolean value, String number);

        void setSubmitEnabled(boolean value);

        void readyGo(Class<?> page, Bundle bundle);

        void readyGoForResult(Class<?> page, int requestCode);

    }

   /**
    * The presenter also receives page changes, list item clicks and phone input, so the view can
    * register it directly as the listener for each.
    */
   interface Presenter extends ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, BasePresenter, PhoneClearEditText.TextInputCallback {
        void goToPay();

        void clearInput();

        void loadFareList();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode,@NonNull  String[] permissions,@NonNull int[] grantResults);
    }
}
