/*
 * Lists third-party bills, either CCB arrears or EverBright payments, showing at most three rows
 * until toggleExpanded shows them all. When check boxes are shown, tapping a row changes the
 * entities' select flags in single- or multi-select mode. The tap reports the list and position to
 * the listener, then redraws. selectItem and selectAll set the flags from code. Selection lives on
 * the entities themselves, so it survives collapsing and expanding.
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
import com.pridezo.common.utils.MoneyUtils;
import com.pridezo.epay.data.source.entity.CcbBillEntity;
import com.pridezo.epay.data.source.entity.EverBrightPayEntity;
import com.pridezo.epay.data.source.entity.ThirdPartySuperEntity;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 账单项为 CcbBillEntity.ArrearageBill 或 EverBrightPayEntity
 */

public class ThirdPartyConfirmPayShowBillAdapter extends EcejBaseAdapter<ThirdPartySuperEntity> {

    /**
     * When true, no check icon appears and rows get no click listener, so only selectItem and
     * selectAll change the selection.
     */
    private boolean hideCheckBox = true;


    private boolean expanded = false;

    /**
     * A tap in single mode leaves only the tapped bill selected; multi mode toggles each bill
     * independently.
     */
    private boolean singleSelect = false;
    private OnBillSelectListener onSelectListener;

    /**
     * @param hideCheckBox 是否隐藏选择框
     */
    public ThirdPartyConfirmPayShowBillAdapter(Context mContext,boolean hideCheckBox) {
        super(mContext);
        this.hideCheckBox = hideCheckBox;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setOnSelectListener(OnBillSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Out-of-range indexes are ignored. The bill is marked without clearing the others, even in
     * single mode, then reported and redrawn.
     */
    public void selectItem(int index) {
        if (getList().size() > 0 && index < getList().size()&&index>=0) {
            ThirdPartySuperEntity thirdPartySuperEntity = getList().get(index);
            thirdPartySuperEntity.setSelect(true);

            if (onSelectListener != null) {
                onSelectListener.onItemSelected(getList(), index);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Marks every bill without notifying the listener or redrawing; the change shows after the
     * next notifyDataSetChanged.
     */
    public void selectAll() {
        for (int i = 0; i < getList().size(); i++) {
            ThirdPartySuperEntity thirdPartySuperEntity = getList().get(i);
            thirdPartySuperEntity.setSelect(true);
            getList().set(i, thirdPartySuperEntity);
        }

    }

    @Override
    public int getCount() {
        // Collapsed, the list shows the smaller of 3 and the bill count: 5 bills show 3 rows, 2
        // bills show 2.
        int showNum = 3;
        if (showNum > super.getCount()) {
            showNum = super.getCount();
        }
        return expanded ? super.getCount() : showNum;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's row parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_confirmpay_bill, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hideCheckBox) {
            holder.imgCheck.setVisibility(View.GONE);
        } else {
            holder.imgCheck.setVisibility(View.VISIBLE);
            // Unselected rows are drawn in the lighter gray3 and selected ones in gray1.
            if (!getList().get(position).isSelect()) {
                holder.imgCheck.setImageResource(R.drawable.appointment_fault_label_unchecked);
                holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.gray3));
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.gray3));
            } else {
                holder.imgCheck.setImageResource(R.drawable.appointment_fault_label_checked);
                holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.gray1));
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.gray1));
            }
            final int tempPosition = position;
            // Reattached on each bind so that a recycled row acts on its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(tempPosition);
                }
            });

        }
        // Only the two known entity types fill the text; CCB amounts are shown as received and
        // EverBright ones through MoneyUtils, both with a leading minus.
        if (getList().get(position) instanceof CcbBillEntity.ArrearageBill) {
            CcbBillEntity.ArrearageBill temp = (CcbBillEntity.ArrearageBill) getList().get(position);
            holder.tvTime.setText(temp.getOrderPaymentDate());
            holder.tvMoney.setText("-" + temp.getPaidMoney());
        } else if (getList().get(position) instanceof EverBrightPayEntity) {
            EverBrightPayEntity entity = (EverBrightPayEntity) getList().get(position);
            holder.tvTime.setText(entity.getBeginDate());
            holder.tvMoney.setText("-" + MoneyUtils.formatAmount(entity.getPayAmount()));
        }

        return convertView;
    }

    private void handleItemClick(int position) {
        boolean select = getList().get(position).isSelect();
        if (singleSelect) {
            //单选的逻辑是选中唯一,且不能重复点击已选项
            if (!select) {
                // Tapping an already selected bill in single mode changes nothing but still
                // redraws.
                selectOnly(position);
                if (onSelectListener != null) {
                    onSelectListener.onItemSelected(getList(), position);
                }
            }
        } else {
            //多选的逻辑是不影响其它,自身取反
            getList().get(position).setSelect(!select);
            if (onSelectListener != null) {
                onSelectListener.onItemSelected(getList(), position);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the tapped bill and clears every other one.
     */
    private void selectOnly(int position) {
        int listCount = getList().size();
        for (int i = 0; i < listCount; i++) {
            if (i == position) {
                getList().get(position).setSelect(true);
            } else {
                getList().get(i).setSelect(false);
            }
        }
    }


    static class ViewHolder {
        @Bind(R.id.imgCheck)
        ImageView imgCheck;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvMoney)
        TextView tvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives the whole list, so the listener can read every bill's flag, not just the tapped
     * one.
     */
    public interface OnBillSelectListener {
        void onItemSelected(List<ThirdPartySuperEntity> billList, int position);
    }
}
