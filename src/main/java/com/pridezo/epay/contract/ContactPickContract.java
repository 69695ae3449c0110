/*
 * Defines how a contact is picked. The presenter is the contact list's item click listener and
 * handles a returned result Intent. The view shows the avatar, the name and the contact list, and
 * can finish itself. Unlike most presenters here, it does not extend BasePresenter.
 */
package com.pridezo.epay.contract;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;

import com.pridezo.base.BaseView;
import com.pridezo.constants.ContactsModel;

import java.util.List;

public interface ContactPickContract {
    interface ContactPickPresenter extends AdapterView.OnItemClickListener {

        void handleResultIntent(Intent intent);
    }

   interface ContactPickView extends BaseView {

        void setAvatar(Drawable drawable);

        void  setName(String str);

        void showContactList(List<ContactsModel> contacts);

        void finish();
    }
}
