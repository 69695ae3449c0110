/*
 * Binds bonus records into list rows inflated from item_mine_wallet, reusing a recycled view and
 * its tagged BonusViewHolder unless that holder is marked needsRefresh. createView fills in the
 * vendor, time, type and a signed, colored amount for the record at each position of the base
 * adapter's list. createHolder looks up the child views once and stores the holder as the view's
 * tag so that later reuse can skip the lookups.
 */
package com.pridezo.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.BonusRecordBean;

public class BonusRecordAdapter extends MyBaseAdapter<BonusRecordBean> {

    public BonusRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        BonusViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_wallet, parent, false);
            holder = createHolder(convertView);
        } else {
            holder = (BonusViewHolder) convertView.getTag();
            // A recycled view whose holder has needsRefresh set is dropped and a fresh one is
            // inflated, and createHolder then clears the flag on the new holder.
            if (holder.needsRefresh) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_wallet, parent, false);
                holder = createHolder(convertView);
            }
        }

        BonusRecordBean record = getList().get(position);
        holder.vendorName.setText(record.getVendorName());
        holder.bonusTime.setText(record.getBonusTimeText());
        // Only the first character decides the sign, so the amount must hold at least one
        // character for substring(0, 1) to succeed. Example: "-5.00" is shown as is in green,
        // while "12.00" becomes "+12.00" in red.
        String bonusMoney = record.getBonusMoney().substring(0, 1);
        if (bonusMoney.equals("-")) {
            holder.bonusMoney.setText(record.getBonusMoney());
            holder.bonusMoney.setTextColor(mContext.getResources().getColor(R.color.text_green));
        } else {
            holder.bonusMoney.setText("+" + record.getBonusMoney());
            holder.bonusMoney.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        holder.bonusType.setText(record.getBonusTypeName());

        return convertView;
    }

    private BonusViewHolder createHolder(View convertView) {

        BonusViewHolder holder = new BonusViewHolder();
        holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llItem);
        holder.vendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
        holder.bonusTime = (TextView) convertView.findViewById(R.id.tvBonusTime);
        holder.bonusMoney = (TextView) convertView.findViewById(R.id.tvBonusMoney);
        holder.bonusType = (TextView) convertView.findViewById(R.id.tvBonusTypeText);
        holder.needsRefresh = false;
        // Tagging the view is what lets the reuse branch of createView recover this holder with
        // getTag.
        convertView.setTag(holder);

        return holder;
    }

    public class BonusViewHolder {

        LinearLayout itemLayout;
        TextView vendorName;
        TextView bonusTime;
        TextView bonusMoney;
        TextView bonusType;
        /**
         * Checked on reuse; true makes createView inflate a new row instead of reusing this one.
         */
        public boolean needsRefresh;
    }
}
