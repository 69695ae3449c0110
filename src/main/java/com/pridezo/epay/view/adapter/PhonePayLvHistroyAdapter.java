/*
 * Lists contacts with phone number and name for the top-up history. createView reuses rows through
 * a tagged ViewHolder. It formats 11-character numbers with PhoneTextUtils, highlighting those
 * that start with the stored prefix. addContacts appends rows and sets the prefix and digit count
 * used for highlighting.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.PhoneTextUtils;
import com.pridezo.constants.ContactsModel;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 充值列表历史充值列表adapter<br>
 */
public class PhonePayLvHistroyAdapter extends EcejBaseAdapter<ContactsModel> {


    /**
     * Adapter-wide, so each call to addContacts changes the highlighting of rows added earlier
     * too.
     */
    private int keepDigits = 0;
    private String prefix = "";

    public PhonePayLvHistroyAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // 优化的代码
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_phone_pay, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String phone = getList().get(position).getPhone();
        // Only 11-character numbers are formatted; any other length is shown exactly as stored.
        if (phone.length() == 11) {
            // A number starting with the prefix is formatted with keepDigits passed to
            // formatPhoneHighlighted; others get the plain format.
            if (phone.startsWith(prefix)) {
                holder.tvPhone.setText(PhoneTextUtils.formatPhoneHighlighted(getList().get(position).getPhone(), keepDigits));
            } else {
                holder.tvPhone.setText(PhoneTextUtils.formatPhone(getList().get(position).getPhone()));
            }
        } else {
            holder.tvPhone.setText(phone);
        }
        holder.tvName.setText(getList().get(position).getName());
        return convertView;
    }

    /**
     * Updates the highlight settings before appending, so the refresh that adding rows triggers
     * draws them with the new values.
     */
    public void addContacts(List<ContactsModel> contactsModels, int keepDigits, String prefix) {
        this.keepDigits = keepDigits;
        this.prefix = prefix;
        super.addListBottom(contactsModels);
    }

    /**
     * 存放控件 的ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.tvPhone)
        TextView tvPhone;//手机号
        @Bind(R.id.tvName)
        TextView tvName;//姓名

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
