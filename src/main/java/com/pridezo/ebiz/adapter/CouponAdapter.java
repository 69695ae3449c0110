/*
 * Binds CouponInfoBean entries to rows of the item_lv_coupon layout and reports a row tap to the
 * OnCouponClickListener given at construction. createView inflates a row once and keeps its child
 * views in a CouponHolder stored as the view tag. On every bind it colors the row by batch type,
 * formats the deducted amount and sizes it by string length, fills the name, precondition, up to
 * two description lines and the date, and picks the corner icon from the bean's flags. Rows are
 * reused by the list, so each bind rewrites what it shows and reattaches the click handler for the
 * current position.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;

public class CouponAdapter extends MyBaseAdapter<CouponInfoBean> {

    /**
     * May be null; the click handler checks it before calling, so a null listener makes taps do
     * nothing.
     */
    private OnCouponClickListener listener;

    public CouponAdapter(Context context, OnCouponClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        CouponHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied; the child lookups below run only for a newly inflated row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_coupon, null);
            holder = new CouponHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            holder.yuanSign = (TextView) convertView.findViewById(R.id.tvYuanFuhao);
            holder.deductAmount = (TextView) convertView.findViewById(R.id.tvDeductAmount);
            holder.batchName = (TextView) convertView.findViewById(R.id.tvCouponBatchName);
            holder.centerLine = (ImageView) convertView.findViewById(R.id.centerLine);
            holder.couponName = (TextView) convertView.findViewById(R.id.tvCouponName);
            holder.desc1 = (TextView) convertView.findViewById(R.id.tvDesc1);
            holder.desc2 = (TextView) convertView.findViewById(R.id.tvDesc2);
            holder.availableDate = (TextView) convertView.findViewById(R.id.tvAvailableDate);
            holder.pickIcon = (ImageView) convertView.findViewById(R.id.imgPick);
            holder.receiveIcon = (ImageView) convertView.findViewById(R.id.imgCuponReceive);
            // The pick mark is hidden once here and never shown by this adapter.
            holder.pickIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            holder = (CouponHolder) convertView.getTag();
        }
        final CouponInfoBean coupon = getList().get(position);

        // Batch type 1 gives the orange color and orange dashed divider, type 2 the coupon_on_text
        // color and green divider; other values set no color here.
        switch (coupon.getCouponBatchType()) {
            case 1:
                holder.yuanSign.setTextColor(mContext.getResources().getColor(R.color.color_f26518));
                holder.deductAmount.setTextColor(mContext.getResources().getColor(R.color.color_f26518));
                holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_orange);
                holder.couponName.setTextColor(mContext.getResources().getColor(R.color.color_f26518));
                holder.availableDate.setTextColor(mContext.getResources().getColor(R.color.color_f26518));
                break;
            case 2:
                holder.yuanSign.setTextColor(mContext.getResources().getColor(R.color.coupon_on_text));
                holder.deductAmount.setTextColor(mContext.getResources().getColor(R.color.coupon_on_text));
                holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_green);
                holder.couponName.setTextColor(mContext.getResources().getColor(R.color.coupon_on_text));
                holder.availableDate.setTextColor(mContext.getResources().getColor(R.color.coupon_on_text));
                break;
        }
        // The amount goes through the app-wide price format, and the length of the resulting
        // string, not the number itself, picks the text sizes below.
        String amount=EcejApplicationLike.FORMAT_DEFAULT_PRICE_COUNT.format(coupon.getDeductAmount());

        // longer amounts get smaller text
        if(amount.length()<=2)
        {
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
        }
        else if(amount.length()>2&&amount.length()<=3)
        {
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
        }
        else if(amount.length()>3&&amount.length()<=5)
        {
            // A formatted amount of 4 or 5 characters lands here, for example a 4 character string
            // gives 16 sp for the sign and 20 sp for the amount.
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }
        else {
            // Six or more characters fall through to the smallest sizes, 11 sp and 15 sp.
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }
        holder.deductAmount.setText(amount);
        holder.batchName.setText(coupon.getCouponPreconditionStr());
        holder.couponName.setText(coupon.getCouponName());
        // Only lists of exactly one or two entries are shown; longer lists show nothing, and both
        // lines are cleared first so a recycled row keeps no old text.
        holder.desc1.setText("");
        holder.desc2.setText("");
        if (coupon.getDescList() != null) {
            if (coupon.getDescList().size() > 0) {

                if (coupon.getDescList().size() == 1) {
                    holder.desc1.setText(coupon.getDescList().get(0));
                }
                if (coupon.getDescList().size() == 2) {
                    holder.desc1.setText(coupon.getDescList().get(0));
                    holder.desc2.setText(coupon.getDescList().get(1));
                }
            }
        }

        holder.availableDate.setText(coupon.getAvailableDate());

        // When both flags are set, the select icon wins because it is applied after this one.
        if (coupon.isLingguang())
        {
            holder.receiveIcon.setImageResource(R.mipmap.ic_yilingguang);
        }

        if (coupon.isSelect())
        {
            holder.receiveIcon.setImageResource(R.mipmap.ic_coupon_receive);
        }

        // The icon is shown when either flag is set and hidden otherwise, so every bind sets its
        // visibility.
        if (coupon.isSelect() || coupon.isLingguang()) {
            holder.receiveIcon.setVisibility(View.VISIBLE);
        } else {
            holder.receiveIcon.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures this bind's final position and
        // coupon, so a reused row reports the entry it currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponClick(position, coupon);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is inflated.
     */
    public class CouponHolder {
        RelativeLayout itemLayout;
        TextView yuanSign;
        TextView deductAmount;
        TextView batchName;
        ImageView centerLine;
        TextView couponName;
        TextView desc1;
        TextView desc2;
        TextView availableDate;
        ImageView pickIcon;
        ImageView receiveIcon;
    }

    /**
     * Receives the tapped row's position and its bean from the row's click handler, on the UI
     * thread.
     */
    public interface OnCouponClickListener {
        void onCouponClick(int position, CouponInfoBean entity);
    }
}
