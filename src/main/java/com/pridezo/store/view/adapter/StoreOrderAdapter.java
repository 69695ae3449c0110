/*
 * Shows orders of several kinds in one list and chooses each row's view by the order's type code.
 * Codes 1 to 4 each map to a prototype OrderItemView, whose newInstance creates the object for a
 * new row. The row keeps that object as its default tag and its type under the
 * R.string.abc_search_hint key for reuse.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.store.view.order.EHomeOrderItemView;
import com.pridezo.store.view.order.OrderItemView;
import com.pridezo.store.view.order.OrderLifePayItem;
import com.pridezo.store.view.order.OrderStoreItem;
import com.pridezo.store.view.order.BusinessEpayItem;
import com.pridezo.store.view.order.entity.OrderEntity;
import com.pridezo.ui.R;

import java.util.HashMap;
import java.util.Map;

public class StoreOrderAdapter extends EcejBaseAdapter<OrderEntity> {

    private Map<Integer, OrderItemView> typeFactories;

    public StoreOrderAdapter(Context context) {
        super(context);
        typeFactories = new HashMap<>();
        initTypeFactories();
    }

    private void initTypeFactories() {
        typeFactories.put(1, new EHomeOrderItemView());
        typeFactories.put(2, new OrderLifePayItem());
        typeFactories.put(3, new BusinessEpayItem());
        typeFactories.put(4, new OrderStoreItem());
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        View itemView;
        OrderItemView orderItemView;

        OrderEntity entity = list.get(position);
        int type = entity.getType();

        // A recycled row is reused only when its stored type matches. For example, a view last
        // used for type 4 is dropped for a type 2 order, and a new OrderLifePayItem row is built.
        if ((convertView != null) && (type == (Integer) convertView.getTag(R.string.abc_search_hint))) {
            itemView = convertView;
            orderItemView = (OrderItemView) convertView.getTag();
        } else {
            // A type with no entry gives null here, so getType must return 1 to 4.
            orderItemView = typeFactories.get(type).newInstance();
            itemView = orderItemView.createView(parent.getContext());
            itemView.setTag(orderItemView);
            itemView.setTag(R.string.abc_search_hint, type);
        }

        orderItemView.bindData(entity);

        return itemView;
    }
}
