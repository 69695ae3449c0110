/*
 * Lists refund records as expandable cards, one per RefundInfoBean, in the item_refund layout.
 * createView finds the row's views once and keeps them in a RefundHolder on the view tag. It then
 * copies the bean's amounts, bill number, time and discount straight into text views, and turns
 * the pay type into a label through OrderTextHelper. Tapping the refund money area shows or hides
 * that row's detail section, arrow and divider, and each bind sets the first row open and the rest
 * closed.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.RefundInfoBean;
import com.pridezo.ebiz.ui.order.OrderTextHelper;
import com.pridezo.ui.R;

public class RefundAdapter extends MyBaseAdapter<RefundInfoBean> {
    public RefundAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        // Final so that the click handler below can capture this row's holder.
        final RefundHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_refund, null);
            holder = new RefundHolder();
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.llTop);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.lvBottom);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.imgDown);
            holder.refundMoneyLayout = (RelativeLayout) convertView.findViewById(R.id.reRefundMoney);
            // Kept as a plain View because only its visibility is changed.
            holder.lineView = convertView.findViewById(R.id.vLine);
            holder.refundTimeText = (TextView) convertView.findViewById(R.id.refundTime);
            holder.billNoText = (TextView) convertView.findViewById(R.id.refundBillNo);
            holder.totalText = (TextView) convertView.findViewById(R.id.totalRefund);
            holder.payTypeText = (TextView) convertView.findViewById(R.id.payType);
            holder.actualText = (TextView) convertView.findViewById(R.id.actualRefund);
            holder.refundBonusText = (TextView) convertView.findViewById(R.id.refundBonus);
            holder.deductBonusText = (TextView) convertView.findViewById(R.id.deductBonus);
            holder.couponNameMoneyText = (TextView) convertView.findViewById(R.id.tvCouponNameMoney);
            holder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.rlCoupon);
            holder.randomLayout = (RelativeLayout) convertView.findViewById(R.id.rlRandom);
            holder.randomMoneyText = (TextView) convertView.findViewById(R.id.tvRandomJianMoney);

            convertView.setTag(holder);
        } else {
            holder = (RefundHolder) convertView.getTag();
        }

        // No formatting happens here; the texts come straight from the bean's fields.
        final RefundInfoBean refundInfoBean = getList().get(position);

        holder.actualText.setText(refundInfoBean.actualRefund);
        holder.deductBonusText.setText(refundInfoBean.deductBonus);
        holder.refundBonusText.setText(refundInfoBean.refundBonus);

        holder.billNoText.setText(refundInfoBean.refundBillNo);
        // The stored pay type is turned into its display name by OrderTextHelper.
        holder.payTypeText.setText(OrderTextHelper.getRefundTypeName(refundInfoBean.payType));
        holder.totalText.setText(refundInfoBean.totalRefund);

        // The discount refund fills the random discount line.
        holder.randomMoneyText.setText(refundInfoBean.discountRefund);
        holder.refundTimeText.setText(refundInfoBean.refundTime);

        // The handler captures this row's holder so it toggles the clicked row's views only: a
        // closed row opens and an open one closes.
        holder.refundMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as closed, so the tap
                // opens the row.
                if (holder.bottomLayout.getVisibility() != View.VISIBLE) {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.arrowImage.setImageResource(R.drawable.bill_detail_on);
                    holder.lineView.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.arrowImage.setImageResource(R.drawable.bill_detail_off);
                    holder.lineView.setVisibility(View.GONE);
                }
            }
        });

        // Every rebind resets the expansion: the first row opens and the others close, so a manual
        // toggle is lost on scroll.
        if (position == 0) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.bill_detail_on);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.bill_detail_off);
            holder.lineView.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * One instance per inflated row, kept on the row's tag and shared with that row's toggle
     * handler.
     */
    public class RefundHolder {


        LinearLayout topLayout;
        LinearLayout bottomLayout;
        ImageView arrowImage;
        RelativeLayout refundMoneyLayout;
        View lineView;
        TextView refundTimeText;
        TextView billNoText;
        TextView totalText;
        TextView payTypeText;
        TextView actualText;
        TextView refundBonusText;
        TextView deductBonusText;
        TextView couponNameMoneyText;
        RelativeLayout couponLayout;
        RelativeLayout randomLayout;
        TextView randomMoneyText;


    }
}
