/*
 * Shows the denomination grid for phone credit or data top-up, one cell per
 * PhonePaySetVo.EntityVo. createView chooses between a one-value layout and a
 * face-value-plus-sale-price layout. payType then decides which value fills them. Selection state
 * set through setSelection restyles every cell on the next redraw, through applyItemStyle.
 */
package com.pridezo.epay.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.epay.view.vo.PhonePaySetVo;
import com.pridezo.ui.R;

/**
 * 话费/流量充值面额网格adapter<br>
 */
public class PhonePayGradViewAdapter extends EcejBaseAdapter<PhonePaySetVo.EntityVo> {

    /**
     * 1 fills cells with the par value (话费) and 2 with the flow value (流量), as createView branches
     * on it.
     */
    private int payType;
    /**
     * Read only while hasSelection is true; until setSelection is called, no cell is highlighted.
     */
    private int selectedPosition;
    private boolean hasSelection = false;

    public PhonePayGradViewAdapter(Context context, int payType) {
        super(context);
        this.payType = payType;
    }

    /**
     * Stores the choice and calls notifyDataSetChanged so every visible cell is redrawn with its
     * new style; passing false returns all cells to the neutral style.
     */
    public void setSelection(boolean hasSelection, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.hasSelection = hasSelection;
        notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // 优化的代码
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_phone_pay, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PhonePaySetVo.EntityVo entityVo = getList().get(position);

        // A sale price of 0 collapses the cell to one centred value with no unit; for example,
        // payType 1 with par value 50 shows just "50".
        if (entityVo.getSalePrice() == 0) { //如果只有面值
            holder.tvPayMoney.setVisibility(View.GONE);
            holder.tvPayRelMoney.setVisibility(View.GONE);
            holder.tvPayMoneyCenter.setVisibility(View.VISIBLE);

            if (payType == 1) {//话费
                holder.tvPayMoneyCenter.setText(String.valueOf(entityVo.getParValue()));
            } else if (payType == 2) {//流量
                holder.tvPayMoneyCenter.setText(entityVo.getFlowValue());
            }
        } else { //正常模板
            // Both price lines are shown and the centred view is hidden, undoing the one-value
            // layout a recycled cell may carry.
            holder.tvPayMoney.setVisibility(View.VISIBLE);
            holder.tvPayRelMoney.setVisibility(View.VISIBLE);
            holder.tvPayMoneyCenter.setVisibility(View.GONE);

            if (payType == 1) {//话费
                // A par value X reads "X元", and the second line reads "售价:" followed by the sale
                // price and 元.
                holder.tvPayMoney.setText(String.valueOf(entityVo.getParValue()) + "元");
                holder.tvPayRelMoney.setText("售价:" + String.valueOf(entityVo.getSalePrice()) + "元");
            } else if (payType == 2) {//流量
                holder.tvPayMoney.setText(entityVo.getFlowValue());
                holder.tvPayRelMoney.setText("售价:" + String.valueOf(entityVo.getSalePrice()) + "元");
            }
        }
        // Style is reapplied on every call so recycled cells lose an old highlight. The selected
        // cell gets the red stroke and red text. When some cell is selected, the others get gray2
        // text. With no selection, every cell uses gray3 text. Both unselected cases use the gray5
        // stroke.
        if (hasSelection && selectedPosition == position) {
            applyItemStyle(holder, R.drawable.shape_stroke_red1, R.color.red1, R.color.red1);
        } else if (hasSelection) {
            applyItemStyle(holder, R.drawable.shape_stroke_gray5, R.color.gray2, R.color.gray2);
        } else {
            applyItemStyle(holder, R.drawable.shape_stroke_gray5, R.color.gray3, R.color.gray3);
        }
        return convertView;
    }

    /**
     * Sets the cell background and the colours of the two price lines from resource ids, resolved
     * through mContext; the centred value view keeps its own colour.
     */
    private void applyItemStyle(ViewHolder holder, int bgResId, int moneyColorResId, int relMoneyColorResId) {
        holder.rlBg.setBackgroundDrawable(mContext.getResources().getDrawable(bgResId));
        holder.tvPayMoney.setTextColor(mContext.getResources().getColor(moneyColorResId));
        holder.tvPayRelMoney.setTextColor(mContext.getResources().getColor(relMoneyColorResId));
    }

    /**
     * 存放控件 的ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.rlBg)
        RelativeLayout rlBg;//背景
        @Bind(R.id.tvPayMoney)
        TextView tvPayMoney;//面值
        @Bind(R.id.tvPayRelMoney)
        TextView tvPayRelMoney;//售价
        @Bind(R.id.tvPayMoneyCenter)
        TextView tvPayMoneyCenter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
