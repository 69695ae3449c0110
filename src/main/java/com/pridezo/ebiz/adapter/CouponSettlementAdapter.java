/*
 * Binds CouponInfoBean entries to item_lv_coupon rows for picking a coupon at settlement, and
 * passes a row tap to the OnCouponSelectListener given at construction. Each row's views are found
 * once and kept in a CouponSelectHolder on the view tag. Every bind colors the row by settlement
 * party, formats the deducted amount and sizes it by string length, fills the texts and shows the
 * pick mark only for a selected coupon. The adapter itself never changes a bean's selected flag;
 * it only reports taps.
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

public class CouponSettlementAdapter extends MyBaseAdapter<CouponInfoBean> {

    /**
     * Checked for null on each tap, so passing null turns taps into no-ops.
     */
    private OnCouponSelectListener listener;

    public CouponSettlementAdapter(Context context,OnCouponSelectListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        CouponSelectHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root params are not used; the lookups
            // below run only for a new row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_coupon, null);
            holder = new CouponSelectHolder();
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
            // This screen marks the choice with the pick icon, so the receive icon is hidden once
            // at inflate and never shown again.
            holder.receiveIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (CouponSelectHolder) convertView.getTag();
        }
        final CouponInfoBean coupon = getList().get(position);

        // Party 1 uses green2 text with the green dashed divider, party 2 orange2 with the orange
        // one, and in both cases the date is gray2; any other value sets no color.
        switch (coupon.getSettlementParty()) {
            case 1:
                holder.yuanSign.setTextColor(mContext.getResources().getColor(R.color.green2));
                holder.deductAmount.setTextColor(mContext.getResources().getColor(R.color.green2));
                holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_green);
                holder.couponName.setTextColor(mContext.getResources().getColor(R.color.green2));
                holder.availableDate.setTextColor(mContext.getResources().getColor(R.color.gray2));
                break;
            case 2:
                holder.yuanSign.setTextColor(mContext.getResources().getColor(R.color.orange2));
                holder.deductAmount.setTextColor(mContext.getResources().getColor(R.color.orange2));
                holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_orange);
                holder.couponName.setTextColor(mContext.getResources().getColor(R.color.orange2));
                holder.availableDate.setTextColor(mContext.getResources().getColor(R.color.gray2));
                break;
        }

        // Sizing keys on the formatted string's length: for example 3 characters give 21 sp for
        // the sign and 25 sp for the amount, and 6 or more give 11 sp and 15 sp.
        String amount = EcejApplicationLike.FORMAT_DEFAULT_PRICE_COUNT.format(coupon.getDeductAmount());

        // longer amounts get smaller text
        if (amount.length() <= 2) {
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        } else if (amount.length() > 2 && amount.length() <= 3) {
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        } else if (amount.length() > 3 && amount.length() <= 5) {
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            holder.yuanSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.deductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        holder.deductAmount.setText(amount);
        holder.batchName.setText(coupon.getCouponPreconditionStr());

        holder.couponName.setText(coupon.getCouponName());
        // Both description lines are blanked before filling, so a list of more than two entries
        // leaves them empty.
        holder.desc1.setText("");
        holder.desc2.setText("");
        if (coupon.getDescList() != null) {
            if (coupon.getDescList().size() > 0) {

                if (coupon.getDescList().size() == 1) {
                    holder.desc1.setText(coupon.getDescList().get(0));
                    // desc2 is cleared here so a recycled row does not keep an old second line; both
                    // lines are also cleared above for any other list size.
                    holder.desc2.setText("");
                }
                if (coupon.getDescList().size() == 2) {
                    holder.desc1.setText(coupon.getDescList().get(0));
                    holder.desc2.setText(coupon.getDescList().get(1));
                }
            }
        }

        holder.availableDate.setText(coupon.getAvailableDate());

        // The pick mark is set both ways on every bind so a reused row matches its own bean.
        if (coupon.isSelect()) {
            holder.pickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pickIcon.setVisibility(View.GONE);
        }

        // Reattached on each bind with this bind's final position and coupon, so a reused row
        // reports the entry it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponSelect(position, coupon);
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views and lives in the row's tag for reuse.
     */
    public class CouponSelectHolder {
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
     * Gets the tapped position and its bean from the row's click handler.
     */
    public interface OnCouponSelectListener {
        void onCouponSelect(int position, CouponInfoBean entity);
    }
}
