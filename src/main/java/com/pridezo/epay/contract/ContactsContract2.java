package com.pridezo.epay.contract;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.view.adapter.CityChooseAdapter;
import com.pridezo.lib.eventbus.EventCenter;

import java.util.List;

public interface ContactsContract2 {
   /**
    * Separate show and append methods let the presenter replace the contact list or add to it page
    * by page.
    */
   interface ContactsView extends BaseView, LoadingView {

        void showSelectedContact(ContactsModel contact);

        void finishSelection();

        void showContacts(List<ContactsModel> contacts);

        void showLoadingView();

        void refreshList();

        void dismissDialog();

        void hideLoadingView();

        void showEmptyView();

        void appendContacts(List<ContactsModel> contacts);

        /**
         * Permission results come back through the presenter's handlePermissionResult.
         */
        void requestPermissions(String[] permissions);

        void readyGo(Class<?> page, Bundle bundle);

    }

   interface ContactsPresenter extends BasePresenter, ClearEditText.TextChangeCallback, CityChooseAdapter.OnContactClickListener {

        /**
         * Accepts EventCenter events; the view does not forward them on its own.
         */
        void onEvent(EventCenter ecEvent);

        void loadContacts();

        void  handlePermissionResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults);
    }
}
