/*
 * Shows stores as list rows with a name, an address and an optional bonus rate. Tapping the left
 * area opens BusinessDetailsActivity for that store, and a phone button offers two numbers to
 * call. Although the class is generic, each item is cast to StoreInforBean, so the list must hold
 * only that type or binding throws ClassCastException. Rows are reused through a ViewHolder2 kept
 * in the view's tag.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.widgets.ListDialog;
import com.pridezo.ebiz.bean.StoreInforBean;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表的适配器
 */
public class StoreInfoAdapter<T> extends MyBaseAdapter<T> {
    private Context context;
    /**
     * The tvBack and tvBonusRate views are made visible here only when a bonus applies, and are
     * hidden otherwise.
     */
    private int displayMode;//为 1 时显示返利

    public StoreInfoAdapter(Context context, int displayMode) {
        super(context);
        this.context = context;
        this.displayMode = displayMode;

    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        if (view == null) {

            holder = new ViewHolder2();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // parameters to the row without adding it, since the list adds the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_store_infor, viewGroup, false);
            holder.imgBtnPhone = (ImageButton) view.findViewById(R.id.imgBtnPhone);
            holder.llLeft = (LinearLayout) view.findViewById(R.id.llLeft);
            holder.tvVendorName = (TextView) view.findViewById(R.id.tvVendorName);
            holder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            holder.tvBack = (TextView) view.findViewById(R.id.tvBack);
            holder.tvBonusRate = (TextView) view.findViewById(R.id.tvBonusRate);

            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        final StoreInforBean bean = (StoreInforBean) getList().get(position);
        if (bean != null) {

            // Set on every bind so that it refers to this row's store; the Bundle carries vendorId
            // and a tag of "1" to the details screen.
            holder.llLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("vendorId", bean.getVendorId());
                    bundle1.putString("tag", "1");
                    ActivityLauncher.startActivityWithExtras(context, BusinessDetailsActivity.class, bundle1);
                }
            });
            // The bonus views show only when displayMode is 1 and the normal bonus rate is
            // non-empty; this check uses getBonusRate even when the event rate is the one
            // displayed.
            if (displayMode == 1 && !TextUtils.isEmpty(bean.getBonusRate())) {
                holder.tvBack.setVisibility(View.VISIBLE);
                holder.tvBonusRate.setVisibility(View.VISIBLE);
            } else {
                holder.tvBack.setVisibility(View.GONE);
                holder.tvBonusRate.setVisibility(View.GONE);
            }
            holder.tvVendorName.setText(bean.getVendorName());
            holder.tvAddress.setText(bean.getAddress());
            //活动中显示活动返利比例，否则显示普通返利比例
            if ("1".equals(bean.getOnEventFlag())) {
                // A flag of "1" shows the event rate and "0" the normal rate, each with a percent
                // sign appended, so a rate of 5 shows as 5%; other flag values don't set the text
                // here.
                holder.tvBonusRate.setText(bean.getEventBonusRate() + "%");
            } else if ("0".equals(bean.getOnEventFlag())) {
                holder.tvBonusRate.setText(bean.getBonusRate() + "%");
            }
            //rceptionMobile接单电话
            final String rceptionMobile = bean.getRceptionMobile();
            //orderMobile 报单电话
            final String orderMobile = bean.getOrderMobile();

            // Both numbers are captured at bind time, and the dialog lists them in that order. Its
            // item index picks the number to call: 0 is the reception number and 1 is the order
            // number.
            holder.imgBtnPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> items = new ArrayList<>();
                    items.add("电话1：" + rceptionMobile);
                    items.add("电话2：" + orderMobile);
                    new ListDialog(context, items, new ListDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            switch (position) {
                                case 0:
                                    PhoneUtils.callPhone(context, rceptionMobile);
                                    break;
                                case 1:
                                    PhoneUtils.callPhone(context, orderMobile);
                                    break;
                            }
                        }
                    }, null).show();
                }
            });
        }
        return view;

    }

    /**
     * Holds the row's child views so findViewById runs only on first inflation.
     */
    private static class ViewHolder2 {
        LinearLayout llLeft;
        TextView tvVendorName;
        TextView tvAddress;
        ImageButton imgBtnPhone;

        TextView tvBack;
        TextView tvBonusRate;
    }
}
