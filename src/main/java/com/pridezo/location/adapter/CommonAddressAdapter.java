/*
 * Fills rows from EcejBaseAdapter's list through ViewHolder2.obtain with the item_location layout,
 * using mContext and list from the base class.
 */
package com.pridezo.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.location.ui.ViewHolder2;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.UsedAddressBean;

/**
 * Rows of the user's saved addresses on the location picker: the community, then the full address.
 */
public class CommonAddressAdapter extends EcejBaseAdapter<UsedAddressBean> {

    public CommonAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.obtain(mContext, convertView, parent, R.layout.item_location, position);
        UsedAddressBean bean = list.get(position);
        ((TextView) holder.getView(R.id.tvName)).setText(bean.getCommunity());
        ((TextView) holder.getView(R.id.tvAddress)).setText(bean.getCityname() + bean.getDistrictName()
                + bean.getCommunity() + bean.getDetailaddress());
        return holder.getConvertView();
    }
}
