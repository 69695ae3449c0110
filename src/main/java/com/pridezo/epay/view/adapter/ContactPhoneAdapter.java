/*
 * Shows one row per phone entry, putting the entry's name-space text in the type view and the
 * number in the number view, with 11-character numbers split into dashed groups.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.constants.ContactsModel;
import com.pridezo.ui.R;

/**
 * 联系电话列表适配器
 */

public class ContactPhoneAdapter extends MyBaseAdapter<ContactsModel> {

    private Context context;

    public ContactPhoneAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ContactPhoneHolder contactPhoneHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_phone, null);

            contactPhoneHolder = new ContactPhoneHolder();
            contactPhoneHolder.typeView = (TextView) ButterKnife.findById(convertView, R.id.tvPhoneStyle);
            contactPhoneHolder.numberView = (TextView) ButterKnife.findById(convertView, R.id.tvPhoneNum);
            convertView.setTag(contactPhoneHolder);
        } else {
            // Recycled rows carry their holder in the tag, so the id lookups are skipped.
            contactPhoneHolder = (ContactPhoneHolder) convertView.getTag();
        }
        ContactsModel contactsModel = getList().get(position);
        contactPhoneHolder.typeView.setText(contactsModel.getNameSpace());
		String phoneNumber = contactsModel.getPhone();
		// Length is tested after trimming, so surrounding spaces do not block formatting;
		// 12345678901 becomes 123-4567-8901.
		if (phoneNumber.trim().length() == 11) {// 11位号码按3-4-4格式显示
			StringBuffer sb = new StringBuffer();
			phoneNumber = phoneNumber.trim();
			String str = sb.append(phoneNumber.substring(0, 3)).append("-")
					.append(phoneNumber.substring(3, 7)).append("-")
					.append(phoneNumber.substring(7, 11)).toString();
			contactPhoneHolder.numberView.setText(str);
		} else {
			// Any other length is shown exactly as stored, untrimmed.
			contactPhoneHolder.numberView.setText(contactsModel.getPhone());
		}
        
        return convertView;
    }

    public class ContactPhoneHolder {
        TextView typeView, numberView;
    }
}
