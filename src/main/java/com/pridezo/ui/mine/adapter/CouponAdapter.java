/*
 * Binds coupon entries to list rows: each row gets a cached holder of its child views, then the
 * amount, conditions, name, up to two description lines and the validity date are filled in. The
 * couponType given at construction picks the colour scheme, and the length of the formatted amount
 * picks the text sizes. A recycled row is reused unless its holder's checked flag is set, in which
 * case a fresh row is inflated.
 */
package com.pridezo.ui.mine.adapter;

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

import java.util.List;

/**
 * 优惠券Adapter
 *
 */
public class CouponAdapter extends MyBaseAdapter<CouponInfoBean> {
    /**
     * Selects the colour scheme in createView: 2 colours by each coupon's settlement party, 1 and
     * 3 use grey, and any other value leaves the colours as the layout or an earlier binding set
     * them.
     */
    int couponType;

    /**
     * couponType is fixed for the adapter's life, so every row shares one colour scheme.
     */
    public CouponAdapter(Context context, int couponType) {
        super(context);
        this.couponType = couponType;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // Both branches that inflate a row hide the pick and receive icons and clear checked; the
        // binding below does not touch those icons.
        CouponViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(
                    mContext).inflate(R.layout.item_lv_coupon_mine, null);

            // The holder is stored as the view's tag so a recycled view can skip the findViewById
            // lookups.
            holder = new CouponViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            // 选中状态设置背景
            holder.itemLayout.setBackgroundResource(R.drawable.select_coupon_item);
            holder.deductAmountView = (TextView) convertView.findViewById(R.id.tvDeductAmount);
            holder.batchNameView = (TextView) convertView.findViewById(R.id.tvCouponBatchName);
            holder.couponNameView = (TextView) convertView.findViewById(R.id.tvCouponName);
            holder.descView1 = (TextView) convertView.findViewById(R.id.tvDesc1);
            holder.descView2 = (TextView) convertView.findViewById(R.id.tvDesc2);
            holder.availableDateView = (TextView) convertView.findViewById(R.id.tvAvailableDate);
            //中线
            holder.dashLine = (ImageView) convertView.findViewById(R.id.centerLine);
            holder.yuanSignView = (TextView) convertView.findViewById(R.id.tvYuanFuhao);
            holder.pickIcon = (ImageView) convertView.findViewById(R.id.imgPick);
            holder.receiveIcon = (ImageView) convertView.findViewById(R.id.imgCuponReceive);
            //默认选中的隐藏
            holder.receiveIcon.setVisibility(View.GONE);
            holder.pickIcon.setVisibility(View.GONE);
            holder.checked = false;
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
            // A row whose holder is marked checked is not reused; a new row is inflated and set up
            // exactly as in the first branch.
            if (holder.checked) {
                convertView = LayoutInflater.from(
                        mContext).inflate(R.layout.item_lv_coupon_mine, null);

                holder = new CouponViewHolder();
                holder.itemLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rlItem);
                // 选中状态设置背景
                holder.itemLayout.setBackgroundResource(R.drawable.select_coupon_item);
                holder.deductAmountView = (TextView) convertView
                        .findViewById(R.id.tvDeductAmount);
                holder.batchNameView =TextView.class
                        .cast(convertView
                                .findViewById(R.id.tvCouponBatchName));
                holder.couponNameView = (TextView) convertView
                        .findViewById(R.id.tvCouponName);
                holder.descView1 = (TextView) convertView
                        .findViewById(R.id.tvDesc1);
                holder.descView2 = (TextView) convertView
                        .findViewById(R.id.tvDesc2);
                holder.availableDateView = (TextView) convertView
                        .findViewById(R.id.tvAvailableDate);
                //中线
                holder.dashLine = (ImageView) convertView.findViewById(R.id.centerLine);
                holder.yuanSignView = (TextView) convertView.findViewById(R.id.tvYuanFuhao);
                holder.pickIcon = (ImageView) convertView.findViewById(R.id.imgPick);
                holder.receiveIcon = (ImageView) convertView.findViewById(R.id.imgCuponReceive);
                //默认选中的隐藏
                holder.receiveIcon.setVisibility(View.GONE);
                holder.pickIcon.setVisibility(View.GONE);
                holder.checked = false;

                convertView.setTag(holder);
            }
        }

        //数据绑定
        CouponInfoBean bean = getList().get(position);

        //根据类型设置颜色
        if (couponType == 2) {
            //结算方设置样式
            switch (bean.getSettlementParty()) {
                //设置绿色
                case 1:
                    // Settlement party 1 colours the row green and 2 orange; any other party
                    // leaves these views with whatever colours they already had.
                    holder.yuanSignView.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.deductAmountView.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.deductAmountView.setTextColor(mContext.getResources().getColor(R.color.green2));
                    holder.dashLine.setBackgroundResource(R.mipmap.vertical_dash_green);
                    holder.couponNameView.setTextColor(mContext.getResources().getColor(R.color.green2));
                    break;
                //设置橙色
                case 2:
                    holder.yuanSignView.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    holder.deductAmountView.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    holder.deductAmountView.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    holder.dashLine.setBackgroundResource(R.mipmap.vertical_dash_orange);
                    holder.couponNameView.setTextColor(mContext.getResources().getColor(R.color.orange2));
                    break;
            }
        } else if (couponType == 1 || couponType == 3) {
            //设置灰色
            holder.yuanSignView.setTextColor(mContext.getResources().getColor(R.color.gray3));
            // Unlike the green and orange schemes, grey also recolours the date, both description
            // lines and the conditions text.
            holder.deductAmountView.setTextColor(mContext.getResources().getColor(R.color.gray3));
            holder.dashLine.setBackgroundResource(R.mipmap.vertical_dash_grey);
            holder.couponNameView.setTextColor(mContext.getResources().getColor(R.color.gray3));
            holder.availableDateView.setTextColor(mContext.getResources().getColor(R.color.gray3));
            holder.descView1.setTextColor(mContext.getResources().getColor(R.color.gray3));
            holder.descView2.setTextColor(mContext.getResources().getColor(R.color.gray3));
            holder.batchNameView.setTextColor(mContext.getResources().getColor(R.color.gray3));
        }

        // The formatted amount's character count decides the sizes below, so longer amounts get
        // smaller text: up to 2 chars 22/28 sp, 3 chars 21/25, 4 or 5 chars 16/20, 6 or more 11/15
        // (currency sign / amount).
        String deductAmount = EcejApplicationLike.FORMAT_DEFAULT_PRICE_COUNT.format(bean.getDeductAmount());

        // For example, a result of 4 characters fails the first two tests and matches the third,
        // giving 16 sp and 20 sp; an empty result takes this first branch.
        if (deductAmount.length() <= 2) {
            holder.yuanSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            holder.deductAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        } else if (deductAmount.length() > 2 && deductAmount.length() <= 3) {
            holder.yuanSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            holder.deductAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
        } else if (deductAmount.length() > 3 && deductAmount.length() <= 5) {
            holder.yuanSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            holder.deductAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        } else {
            holder.yuanSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            holder.deductAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }

        holder.deductAmountView.setText(deductAmount);
        // The conditions text goes into the view held as batchNameView.
        holder.batchNameView.setText(bean.getCouponPreconditionStr());
        holder.couponNameView.setText(bean.getCouponName());

        // Only lists of one or two lines are shown; an empty list, or three or more lines, leaves
        // both text views empty.
        List<String> descList = getList().get(position).getDescList();
        // Both lines are cleared first because the row may be recycled and would otherwise keep
        // the previous coupon's descriptions.
        holder.descView1.setText("");
        holder.descView2.setText("");
        if (descList != null && descList.size() > 0) {
            if (descList.size() == 1) {
                holder.descView1.setText(descList.get(0).toString());
                holder.descView2.setText("");
            } else if (descList.size() == 2) {
                holder.descView1.setText(descList.get(0).toString());
                holder.descView2.setText(descList.get(1).toString());
            }
        }

        holder.availableDateView.setText(bean.getAvailableDate());
        return convertView;
    }

    /**
     * Caches one row's child views and is kept as that row's tag.
     */
    public class CouponViewHolder {
        RelativeLayout itemLayout;
        TextView deductAmountView;
        TextView batchNameView;
        TextView couponNameView;
        TextView descView1;
        TextView descView2;
        TextView availableDateView;
        TextView yuanSignView;//人民币符号
        ImageView dashLine;

        /**
         * Both icons are hidden when the row is built and are not changed during binding.
         */
        ImageView pickIcon;
        ImageView receiveIcon;
        /**
         * When true, createView inflates a new row instead of reusing the one this holder belongs
         * to; createView itself only ever sets it to false.
         */
        public boolean checked;

    }
}
