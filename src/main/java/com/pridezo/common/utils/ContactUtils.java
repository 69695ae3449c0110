/*
 * Reads the device phone book into ContactsModel objects and offers two follow-up helpers:
 * distinctByName drops later entries that repeat a name, and loadContactPhoto finds a photo for
 * one number. loadPhoneContacts gets one row per phone number, not per contact, ordered by the
 * primary sort key. A person with two numbers therefore yields two models until distinctByName
 * keeps only the first. All three methods work through the application context held in
 * AppContextHolder.
 */
package com.pridezo.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.pridezo.constants.ContactsModel;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：联系人工具
 *
 */
public class ContactUtils {
    /**
     * Column order here fixes the cursor indexes used below: 0 name, 1 number, 2 type, 3 sort key.
     */
    private static final String[] phoneProjection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};


    /**
     * 获取手机联系人,获取以下几个信息:1.名字,2.电话号码,3.联系人的家庭,单位,手机,等等
     */
    public static List<ContactsModel> loadPhoneContacts() {
        final ContentResolver cr = AppContextHolder.context.getContentResolver();
        List<ContactsModel> phoneContacts = new ArrayList<ContactsModel>();
        //这里把手机里的联系人的名字,号码取得并存入Contacts对象中
        Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                phoneProjection, null, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        if (c != null) {
            while (c.moveToNext()) {
                ContactsModel model = new ContactsModel();
                // The number is read first because rows without one are skipped entirely.
                model.setPhone(c.getString(1));
                //检查联系人是否有电话号码
                if (!TextUtils.isEmpty(model.getPhone())) {
                    //联系人姓名
                    model.setName(c.getString(0));
                    //拼音首字母
                    model.setPhoneBookLabel(SortLetterUtil.getSortLetter(c.getString(3)));
                    //存放对应的家庭,公司等
                    int type = Integer.parseInt(c.getString(2));
                    // Maps the numeric phone type to the platform string resource for its label,
                    // which is then resolved to text through the app's resources.
                    int nameNum = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type);
                    String namespace = AppContextHolder.context.getResources().getString(nameNum);
                    model.setNameSpace(namespace);
                    //获取姓名大写对应的拼音
                    String pinyin = c.getString(3);
                    StringBuffer sb = new StringBuffer();
                    // Keeps only the ASCII letters of the sort key, upper-cased; a key "li lei 2"
                    // gives "LILEI".
                    for (int i = 0; i < pinyin.length(); i++) {
                        if (String.valueOf(pinyin.charAt(i)).matches("[A-Z]") || String.valueOf(pinyin.charAt(i)).matches("[a-z]")) {
                            sb.append(String.valueOf(pinyin.charAt(i)).toUpperCase());
                        }
                    }
                    String slice = String.valueOf(sb);
                    model.setPinYin(slice);
                    phoneContacts.add(model);
                }
            }
            // The cursor is closed once the loop ends; a null cursor simply yields an empty list.
            c.close();
        }
        return phoneContacts;
    }

    /**
     * 根据去名字去重
     *
     * @param phoneContacts
     * @return
     */
    public static List<ContactsModel> distinctByName(List<ContactsModel> phoneContacts) {
        List<ContactsModel> mList = new ArrayList<ContactsModel>();
        List<String> lists = new ArrayList<String>();
        // lists records every name seen so far, so only the first model with a given name survives
        // and the original order is kept; names A, B, A give A, B. Each contains call scans the
        // whole list, so cost grows with the square of the input size.
        for (int i = 0; i < phoneContacts.size(); i++) {
            if (!lists.contains(phoneContacts.get(i).getName())) {
                mList.add(phoneContacts.get(i));
            }
            lists.add(phoneContacts.get(i).getName());
        }
        return mList;
    }

    public static Drawable loadContactPhoto(String phoneNumber) {
        Drawable photo = null;
        // The phones filter URI matches contacts by the given number; only the contact_id of the
        // first matching row is used.
        Uri contactUri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNumber);
        Cursor cursor = AppContextHolder.context.getContentResolver().query(contactUri, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Long id = cursor.getLong(cursor.getColumnIndex("contact_id"));
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                    AppContextHolder.context.getContentResolver(),
                    uri);
            // A contact without a photo and a number with no match both fall back to the bundled
            // contacts_head drawable.
            if (input == null) {
                photo = AppContextHolder.context.getResources().getDrawable(R.drawable.contacts_head);
            } else {
                Bitmap bitPhoto = BitmapFactory.decodeStream(input);
                photo = new BitmapDrawable(bitPhoto);
            }
        } else {
            photo = AppContextHolder.context.getResources().getDrawable(R.drawable.contacts_head);
        }
        cursor.close();

        return photo;
    }
}
