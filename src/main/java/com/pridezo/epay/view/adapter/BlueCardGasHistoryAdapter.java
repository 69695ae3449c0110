/*
 * Renders one row per gas-month entry of a blue-card history list. createView inflates
 * item_bluecard_lv_history only when no row is recycled and keeps a ViewHolder in the view's tag.
 * On every call it rewrites the date, the gas volume followed by 方 and the price followed by 元,
 * all read from getList() at the row's position.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.epay.view.vo.BlueCardGasHistoryVo;
import com.pridezo.ui.R;

/**
 * 蓝卡燃气信息历史adapter<br>
 */
public class BlueCardGasHistoryAdapter extends EcejBaseAdapter<BlueCardGasHistoryVo.GasMonthListBean> {

    public BlueCardGasHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // 优化的代码
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse. Inflate with attachToRoot false,
        // since the list attaches the row itself, and cache the holder in the tag so later calls
        // skip view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bluecard_lv_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTime.setText(getList().get(position).getGasDate());
        holder.tvGasCount.setText(getList().get(position).getGasVolume() + "方");
        holder.tvMoney.setText(getList().get(position).getGasPrice() + "元");
        // Hidden on every call before the write-off check, so a recycled row cannot keep the
        // refund icon of an earlier entry.
        holder.imgBackMoney.setVisibility(View.GONE);
        // 冲销记录：金额显示为负并显示退款标识
        if (getList().get(position).getWriteoff() == 1) {
            holder.tvMoney.setText("- " + getList().get(position).getGasPrice() + "元");
            holder.imgBackMoney.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 存放控件 的ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime;//日期
        @Bind(R.id.tvGasCount)
        TextView tvGasCount;// 气量
        @Bind(R.id.dtMoney)
        TextView tvMoney;//充值金额
        @Bind(R.id.imgBackMoney)
        ImageView imgBackMoney;//退款标识

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
