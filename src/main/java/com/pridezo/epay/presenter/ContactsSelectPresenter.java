/*
 * Shows the contacts sharing one name that ContactsPresenter bundled under contact_data, taking
 * the avatar and name from the first entry. Picking a row posts that contact on the event bus with
 * code 27, which ContactsPresenter.onEvent shows as the selection, and closes the screen.
 */
package com.pridezo.epay.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridezo.common.utils.ContactUtils;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.contract.ContactPickContract;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 同名联系人列表处理
 */

public class ContactsSelectPresenter implements ContactPickContract.ContactPickPresenter {
    private ContactPickContract.ContactPickView view;
    private List<ContactsModel> contacts = new ArrayList<>();

    public ContactsSelectPresenter(ContactPickContract.ContactPickView view) {
        this.view = view;
    }

    /**
     * 读取传入的联系人数据，加载列表
     */
    @Override
    public void handleResultIntent(Intent data) {
        // The first entry is read for photo and name, so the list must not be empty.
        contacts = (List<ContactsModel>) data.getSerializableExtra("contact_data");
        //展示列表
        view.showContactList(contacts);
        //获取头像
        view.setAvatar(ContactUtils.loadContactPhoto(contacts.get(0).getPhone()));
        //加载名字
        view.setName(contacts.get(0).getName());
    }

    /**
     * 列表项点击事件处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new EventCenter<>(27, contacts.get(position)));
        this.view.finish();
    }
}
