/*
 * Binds CouponInfoBean items to rows of a coupon list, reusing inflated rows through a ViewHolder2
 * kept in each row's tag. Each bind sizes the amount text by the length of its formatted string.
 * It fills the names, descriptions and date, shows the pick mark for selected coupons, and colours
 * the row by settlement party or greys it when the coupon can't be used. Taps reach the
 * OnCouponClickListener given to the constructor only for usable coupons; other taps show a short
 * toast instead.
 */
package com.pridezo.ebiz.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;

/**
 * 优惠券列表适配器2
 */
public class CouponAdapter2 extends MyBaseAdapter<CouponInfoBean> {
    /**
     * Receives taps on usable coupons; it may be null, and then such taps do nothing.
     */
    private OnCouponClickListener listener;

    public CouponAdapter2(Context context, OnCouponClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * position indexes getList(), and the same value is captured by the row's click handler, so
     * the listener gets the position from the bind that set that handler.
     */
    @Override
    public View createView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_coupon, null);
            holder = new ViewHolder2();
            holder.rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
            holder.tvYuanFuhao = (TextView) view.findViewById(R.id.tvYuanFuhao);
            holder.tvDeductAmount = (TextView) view.findViewById(R.id.tvDeductAmount);
            holder.tvCouponBatchName = (TextView) view.findViewById(R.id.tvCouponBatchName);
            holder.centerLine = (ImageView) view.findViewById(R.id.centerLine);
            holder.tvCouponName = (TextView) view.findViewById(R.id.tvCouponName);
            holder.tvDesc1 = (TextView) view.findViewById(R.id.tvDesc1);
            holder.tvDesc2 = (TextView) view.findViewById(R.id.tvDesc2);
            holder.tvAvailableDate = (TextView) view.findViewById(R.id.tvAvailableDate);
            holder.imgPick = (ImageView) view.findViewById(R.id.imgPick);
            holder.imgCouponReceive = (ImageView) view.findViewById(R.id.imgCuponReceive);
            // The receive badge is hidden once, at inflation, and nothing here shows it again, so
            // reused rows keep it hidden.
            holder.imgCouponReceive.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        final CouponInfoBean coupon = getList().get(position);

        String deductAmount = EcejApplicationLike.FORMAT_DEFAULT_PRICE_COUNT.format(coupon.getDeductAmount());
        // Longer amounts get smaller fonts so the figure fits the row: a formatted string of 1 or
        // 2 characters gets a 24sp symbol and 28sp amount, 3 characters 21/25sp, 4 or 5 characters
        // 16/20sp, and anything longer 11/15sp. Both sizes are set on every bind, so a recycled
        // row doesn't keep the previous coupon's size.
        if (deductAmount.length() <= 2) {
            holder.tvYuanFuhao.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            holder.tvDeductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        } else if (deductAmount.length() > 2 && deductAmount.length() <= 3) {
            holder.tvYuanFuhao.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            holder.tvDeductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        } else if (deductAmount.length() > 3 && deductAmount.length() <= 5) {
            holder.tvYuanFuhao.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.tvDeductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            holder.tvYuanFuhao.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.tvDeductAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        holder.tvDeductAmount.setText(deductAmount);
        holder.tvCouponBatchName.setText(coupon.getCouponPreconditionStr());
        holder.tvCouponName.setText(coupon.getCouponName());
        // Only lists of size 1 or 2 are written. Both description views are cleared first, so a
        // recycled row keeps no old text.
        holder.tvDesc1.setText("");
        holder.tvDesc2.setText("");
        if (coupon.getDescList() != null && coupon.getDescList().size() > 0) {
            if(coupon.getDescList().size()==1){
                holder.tvDesc1.setText(coupon.getDescList().get(0));
                holder.tvDesc2.setText("");
            }
            if(coupon.getDescList().size()==2){
                holder.tvDesc1.setText(coupon.getDescList().get(0));
                holder.tvDesc2.setText(coupon.getDescList().get(1));
            }
        }
        holder.tvAvailableDate.setText(coupon.getAvailableDate());
        // Set in both branches so that the pick mark of a recycled row follows the current coupon.
        if (coupon.isSelect()) {
            holder.imgPick.setVisibility(View.VISIBLE);
        } else {
            holder.imgPick.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so it always refers to this bind's coupon and
        // position, and availability is checked when the tap happens.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon.isAvailable()) {
                    if (listener != null) {
                        listener.onCouponClick(position, coupon);
                    }
                } else {
                    // The cast requires the adapter's context to be an Activity; any other Context
                    // throws ClassCastException here.
                    ToastUtils.showToastWithDuration((Activity) mContext, "不能使用", Toast.LENGTH_SHORT);
                }
            }
        });
        // Every branch sets the same five properties (symbol, amount, name and date colours, and
        // the divider image), so no colour from an earlier row survives reuse. Settlement party 2
        // uses orange, while 1 and any other value use green; the date is gray2 either way.
        if(coupon.isAvailable()) {
            switch (coupon.getSettlementParty()) {
                case 1:
                    holder.tvYuanFuhao.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.tvDeductAmount.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_green);
                    holder.tvCouponName.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.tvAvailableDate.setTextColor(mContext.getResources().getColor(R.color.gray2));
                    break;
                case 2:
                    holder.tvYuanFuhao.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    holder.tvDeductAmount.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_orange);
                    holder.tvCouponName.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    holder.tvAvailableDate.setTextColor(mContext.getResources().getColor(R.color.gray2));
                    break;
                default:
                    holder.tvYuanFuhao.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.tvDeductAmount.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_green);
                    holder.tvCouponName.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.tvAvailableDate.setTextColor(mContext.getResources().getColor(R.color.gray2));
                    break;
            }
        }else {
            applyDisabledStyle(holder);
        }
        return view;
    }

    /**
     * 应用禁用状态样式
     *
     * @Title applyDisabledStyle
     */
    private void applyDisabledStyle(ViewHolder2 holder) {
        // Greys the same five properties that the available branches colour and uses the grey
        // dashed divider, so a row switching between usable and unusable is fully restyled.
        holder.tvYuanFuhao.setTextColor(mContext.getResources().getColor(R.color.text_gray_9a));
        holder.tvDeductAmount.setTextColor(mContext.getResources().getColor(R.color.text_gray_9a));
        holder.centerLine.setBackgroundResource(R.mipmap.vertical_dash_grey);
        holder.tvCouponName.setTextColor(mContext.getResources().getColor(R.color.text_gray_9a));
        holder.tvAvailableDate.setTextColor(mContext.getResources().getColor(R.color.text_gray_9a));
    }

    /**
     * Callback for taps on usable coupons, given the row position and the bound coupon.
     */
    public interface OnCouponClickListener {

        void onCouponClick(int position, CouponInfoBean coupon);
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public class ViewHolder2 {
        RelativeLayout rlItem;
        TextView tvYuanFuhao;
        TextView tvDeductAmount;
        TextView tvCouponBatchName;
        ImageView centerLine;
        TextView tvCouponName;
        TextView tvDesc1;
        TextView tvDesc2;
        TextView tvAvailableDate;
        ImageView imgPick;
        ImageView imgCouponReceive;
    }
}
