/*
 * Lists order bills as rows of date and amount. Each row is inflated once and its two TextViews
 * are cached in an ItemHolder kept in the view's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.epay.data.source.entity.OrderBillDetailDtosEntity;
import com.pridezo.ui.R;

public class OrderBillDetailAdapter extends EcejBaseAdapter<OrderBillDetailDtosEntity> {

    public OrderBillDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the row to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_oder_dertails, parent, false);
            holder.dateView = (TextView) convertView.findViewById(R.id.order_date);
            holder.moneyView = (TextView) convertView.findViewById(R.id.order_money);
            convertView.setTag(holder);
        } else {
            // Recycled rows always carry the holder set when they were created.
            holder = (ItemHolder) convertView.getTag();
        }
        OrderBillDetailDtosEntity item = getList().get(position);
        // A null item leaves the row's text unchanged, which on a recycled row is the previous
        // item's.
        if (item != null) {

            holder.dateView.setText(item.getBillDate());
            holder.moneyView.setText(item.getBillMoney());
        }
        return convertView;
    }

    static class ItemHolder {
        TextView dateView;
        TextView moneyView;
    }
}
