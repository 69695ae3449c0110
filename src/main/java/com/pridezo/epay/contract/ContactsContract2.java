/*
 * Defines a contacts screen with a searchable, letter-indexed list and a permission gate. The
 * presenter handles search text, contact taps, EventCenter events and permission results, and it
 * switches the view between a no-permission layout, an empty view and the contact list.
 */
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
    * showContacts replaces the main contact list; appendSearchResults adds matches to the search
    * list.
    */
   interface ContactsView extends BaseView, LoadingView {

        void showSelectedContact(ContactsModel contact);

        void showNoPermissionLayout();

        void appendSearchResults(List<ContactsModel> contacts);

        void showSearchBar();

        void hideEmptyView();

        void showPermittedLayout();

        void clearSearchResults();

        void showEmptyView();

        void showContacts(List<ContactsModel> contacts);

        /**
         * Replaces the side bar's index letters.
         */
        void setIndexLetters(String[] letters);

        void readyGo(Class<?> page, Bundle bundle);

    }

   /**
    * The presenter is both the search field's TextChangeCallback and CityChooseAdapter's contact
    * click listener, so search input and row taps reach it without going through the view.
    */
   interface ContactsPresenter extends BasePresenter, ClearEditText.TextChangeCallback, CityChooseAdapter.OnContactClickListener {

        /**
         * The view forwards EventBus EventCenter events here, and the presenter reacts to them.
         */
        void onEvent(EventCenter ecEvent);

        void showIndexLetters();

        /**
         * Takes the same arguments as Activity.onRequestPermissionsResult, so the view can pass
         * them on unchanged. The result should end in showPermittedLayout or
         * showNoPermissionLayout.
         */
        void  handlePermissionResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults);
    }
}
