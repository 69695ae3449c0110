/*
 * Presents the device phone book and reacts to taps on it. After the contacts read permission is
 * confirmed, it loads every contact and keeps a name-deduplicated copy, which feeds the list, the
 * index letters and the search filter. The full list is kept for duplicate detection. Tapping a
 * name that also appears with a different number opens ContactsDetailActivity with every such
 * entry; otherwise the number loses its dashes and is shown as the selection. A pick made on the
 * detail screen returns through onEvent as event 27.
 */
package com.pridezo.epay.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;

import com.pridezo.common.utils.ContactUtils;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.contract.ContactsContract2;
import com.pridezo.epay.view.ContactsDetailActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.AppContextHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ContactsPresenter : 处理逻辑
 */

public class ContactsPresenter implements ContactsContract2.ContactsPresenter {
    private ContactsContract2.ContactsView view;
    /**
     * Every loaded contact, repeated names included; hasDuplicateName scans this list, not the
     * deduplicated one.
     */
    private List<ContactsModel> contacts = new ArrayList<>();
    /**
     * Name-deduplicated copy of contacts, replaced together with it on each load; the list, the
     * index letters and the search all read this one.
     */
    private List<ContactsModel> contactsResource = new ArrayList<>();
    /**
     * Rebuilt by each hasDuplicateName call and read by buidlBundle, so it only ever holds the
     * entries for the contact tapped last.
     */
    private List<ContactsModel> selectedContacts = new ArrayList<>();

    public ContactsPresenter(ContactsContract2.ContactsView view) {
        this.view = view;
    }

    @Override
    public void showIndexLetters() {
        // Nothing is sent until contacts have loaded. The view gets the distinct phone-book
        // labels.
        if (contactsResource.size() != 0) {
            List<String> letters = changeListForArray(contactsResource);
            String[] letterArr = letters.toArray(new String[letters.size()]);
            view.setIndexLetters(letterArr);
        }
    }

    @Override
    public void start() {
        //判断权限
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            view.showLoadingDialog("数据加载中，请稍候...");
            // The load runs inside this method between showing and dismissing the loading dialog,
            // so the dialog stays up for the whole read.
            contacts = ContactUtils.loadPhoneContacts();
            contactsResource = ContactUtils.distinctByName(contacts);
            view.showContacts(contactsResource);
            // An empty phone book shows the no-permission layout instead of the list.
            if (contacts.size() == 0) {
                view.showNoPermissionLayout();
            } else {
                view.showPermittedLayout();
            }
            view.dismissLoadingDialog();
        } else {
            // The request uses code 1, and the view must be an Activity for this cast to succeed.
            ActivityCompat.requestPermissions((Activity) view, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void onContactClick(ContactsModel contactsModel) {
        // hasDuplicateName also fills selectedContacts, which buidlBundle packs, so these two
        // calls must stay in this order.
        if (hasDuplicateName(contactsModel)) {
            view.readyGo(ContactsDetailActivity.class, buidlBundle());
        } else {
            // The dashes are stripped from the model passed in, not from a copy, so 12-34 is
            // stored back as 1234 before it is shown.
            contactsModel.setPhone(contactsModel.getPhone().replace("-", ""));
            view.showSelectedContact(contactsModel);
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each permission is handled on its own: a denial shows the no-permission layout, and each
        // grant reloads the contacts.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                view.showNoPermissionLayout();
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                view.showLoadingDialog("数据加载中，请稍候...");
                // This is the same load as in start, except that the permitted layout is shown
                // even when the phone book comes back empty.
                contacts = ContactUtils.loadPhoneContacts();
                contactsResource = ContactUtils.distinctByName(contacts);
                view.showContacts(contactsResource);
                view.showPermittedLayout();
                view.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        int eventCode = eventCenter.getEventCode();
        // The payload is cast before the code is checked, so any event delivered here must carry a
        // ContactsModel or null.
        ContactsModel contactsModel = (ContactsModel) eventCenter.getData();
        switch (eventCode) {
            // 27 is the code ContactsSelectPresenter posts when a same-name entry is picked.
            case 27:
                view.showSelectedContact(contactsModel);
                break;
        }
    }

    /**
     * 姓名是否有重复
     */
    private Boolean hasDuplicateName(ContactsModel contactsModel) {
        Boolean isDuplicateName = false;
        // A fresh list is made on every call. It collects entries with the same name but a
        // different number once dashes are removed, so entries repeating the tapped number are
        // skipped.
        selectedContacts = new ArrayList<>();
        int count = 0;
        //查看是否有重复姓名的
        for (int i = 0; i < contacts.size(); i++) {
            //名字一样，但是号码不一样
            if (contactsModel.getName().equals(contacts.get(i).getName()) && !contactsModel.getPhone().replace("-", "").equals(contacts.get(i).getPhone().replace("-", ""))) {
                count++;
                selectedContacts.add(contacts.get(i));
            }
        }
        // The tapped contact goes last, so a name with two other numbers yields three entries,
        // with the tapped one at the end.
        selectedContacts.add(contactsModel);
        // Only count decides the result; the tapped contact added above is never counted.
        if (count > 0) isDuplicateName = true;
        return isDuplicateName;
    }


    /**
     * 联系人详情界面
     *
     * @return 所有同姓名的联系人信息bundle
     */
    private Bundle buidlBundle() {
        Bundle bundle = new Bundle();
        // The cast works because selectedContacts is an ArrayList. The key matches the one
        // ContactsSelectPresenter.handleResultIntent reads.
        bundle.putSerializable("contact_data", (Serializable) selectedContacts);
        return bundle;
    }

    /**
     * 过滤EditText变化
     *
     * @param editable 到EditText中输入的文本信息
     */
    @Override
    public void onEditableChanged(Editable editable) {
        String text = String.valueOf(editable);
        List<ContactsModel> filterContacts = new ArrayList<>();

        // Empty text only clears the results; the search bar is still shown at the end.
        if (TextUtils.isEmpty(text)) {

            view.clearSearchResults();

        } else {
            String newText = text.toUpperCase(); //转为大写

            filterContacts.clear();

            view.clearSearchResults();

            if (contactsResource == null) {
                return;
            }

            for (ContactsModel contact : contactsResource) {
                String name = contact.getName();
                String pinyin = contact.getPinYin();
                String shortPinYin = contact.getPhoneBookLabel(); //获取首字母

                // The typed text is tested in upper case. Typing zh becomes ZH, which matches a
                // name containing it, or a pinyin containing ZH whose phone-book label is Z.
                if (name.contains(newText) || (pinyin.contains(newText) && shortPinYin.equals(newText.substring(0, 1)))) {
                    filterContacts.add(contact);
                }
            }

            if (filterContacts.size() > 0) {
                view.hideEmptyView();
                view.appendSearchResults(filterContacts);
            } else {
                //显示空view
                view.showEmptyView();
            }
        }
        view.showSearchBar();
    }

    /**
     * 把List<ContactsModel> 转换为List<String> phoneBook
     */
    private List<String> changeListForArray(List<ContactsModel> contacts) {
        List<String> lists = new ArrayList<>();
        for (ContactsModel model : contacts) {
            String phoneBook = model.getPhoneBookLabel();
            // The contains check keeps the first-seen order without repeats, so labels A, A, B
            // give A, B.
            if (!lists.contains(phoneBook)) {
                lists.add(phoneBook);
            }
        }
        return lists;
    }

    /**
     * 是否有该权限
     *
     * @param permission 权限
     */
    public boolean hasPermission(String permission) {
        // Below Android 6.0 (API 23) permissions are granted at install time, so no runtime check
        // is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return AppContextHolder.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

}
