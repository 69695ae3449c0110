/*
 * Drives an expandable list of gas arrears. Each group is one bill period, showing the period and
 * a negated amount with an open or closed arrow. Its single child lists the bill's price, volume,
 * late fee, other cost and meter readings. As the list's group click listener, it keeps at most
 * one group open, tracks it in expandedGroup and consumes the click itself. setItems replaces the
 * data and refreshes, and group and child views are rebound from items on each call.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.pridezo.base.ViewHolder;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.data.source.entity.GasBillEntity;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class GasBillDetailAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener{

    private Context context;

    private Drawable arrowOpen;
    private Drawable arrowClosed;

    /**
     * Every group has exactly one child, the detail block.
     */
    private final int childCount = 1;
    private int iconSize;

    private List<GasBillEntity.ArrearageDetailListBean> items = new ArrayList<GasBillEntity.ArrearageDetailListBean>();

    private int mode ;

    /**
     * Index of the open group, or -1 when none is open.
     */
    private  int expandedGroup = -1;



    public GasBillDetailAdapter(Context context, int mode) {

        this.context = context;
        this.mode = mode;

        // The drawables and the icon size come from the application context, not from the context
        // passed in.
        arrowOpen = AppContextHolder.context.getResources().getDrawable(R.drawable.bill_detail_on);
        arrowClosed = AppContextHolder.context.getResources().getDrawable(R.drawable.bill_detail_off);
        iconSize = DisplayUtils.dpToPx(AppContextHolder.context, 50);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return items == null ? 0 : childCount;
    }

    @Override
    public Object getGroup(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return items == null ? null : items.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(AppContextHolder.context).inflate(R.layout.item_detail_group, null);
        }

        GasBillEntity.ArrearageDetailListBean data = items.get(i);


        DescribeTextView dtDesc = ViewHolder.get(convertView, R.id.dtDesc);
        View viewLine = ViewHolder.get(convertView, R.id.viewLine);

        dtDesc.setLeftText(data.getYemon());
        dtDesc.setRightText("-"+ data.getAmount());
        dtDesc.setRightTextIcon(isExpanded ? arrowOpen : arrowClosed);

        // The divider under the header is hidden while expanded, leaving the child's divider below
        // the detail block.
        viewLine.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(AppContextHolder.context).inflate(R.layout.item_detail_child, null);
        }

        LinearLayout content = (LinearLayout) convertView;
        View viewLine = ViewHolder.get(convertView, R.id.viewLine);


        // Details are read by the group index i; the child index is always 0 here.
        GasBillEntity.ArrearageDetailListBean item = items.get(i);

        bindChildDetails(content, item);

            // With one child per group isLastChild is always true, so the child's divider shows.
            viewLine.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private void bindChildDetails(LinearLayout convertView, GasBillEntity.ArrearageDetailListBean bill) {

        DescribeTextView gasPrice = ViewHolder.get(convertView, R.id.dtGasPrice);
        // Each label gets a size-13 span over a character range chosen for that label's text; the
        // ranges differ per row, for example 3 to 5 for the late fee.
        TextStyleUtils.setLeftTextSizeSpan(gasPrice, 2,4,13);
        gasPrice.setRightText(bill.getPreisbtr());


        DescribeTextView gasVolume = ViewHolder.get(convertView, R.id.dtGasVolume);
        TextStyleUtils.setLeftTextSizeSpan(gasVolume, 2,4,13);
        gasVolume.setRightText(bill.getSabrmenge());


        DescribeTextView lateFee = ViewHolder.get(convertView, R.id.dtLateFee);
        TextStyleUtils.setLeftTextSizeSpan(lateFee, 3,5,13);
        lateFee.setRightText(bill.getCnval());

        DescribeTextView otherCost = ViewHolder.get(convertView, R.id.dtOtherCost);
        TextStyleUtils.setLeftTextSizeSpan(otherCost, 2,4,13);
        otherCost.setRightText(bill.getOthtobtr());

        DescribeTextView lastMeter = ViewHolder.get(convertView, R.id.dtLastMeter);
        TextStyleUtils.setLeftTextSizeSpan(lastMeter, 4,6,13);
        lastMeter.setRightText(bill.getI_ZWSTVOR());

        DescribeTextView recordMeter = ViewHolder.get(convertView, R.id.dtRecordMeter);
        TextStyleUtils.setLeftTextSizeSpan(recordMeter, 4,6,13);
        recordMeter.setRightText(bill.getI_ZWSTAND());

        DescribeTextView dtPriceAmount = ViewHolder.get(convertView, R.id.dtPriceAmount);
        // The price-amount row in the shared child layout is hidden for gas bills.
        dtPriceAmount.setVisibility(View.GONE);

    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Group 0 is collapsed on every click, before the tracked state is checked.
        parent.collapseGroup(0);

        // With nothing open, the tapped group is expanded, scrolled into view and recorded.
        if (expandedGroup == -1){

            parent.expandGroup(groupPosition);

            parent.setSelectedGroup(groupPosition);

            expandedGroup = groupPosition;

        }else {
            // Tapping the open group closes it; tapping another closes the old one first, so only
            // one stays open.
            if (expandedGroup == groupPosition){

                parent.collapseGroup(expandedGroup);

                expandedGroup = -1;
            }else {
                parent.collapseGroup(expandedGroup);

                parent.expandGroup(groupPosition);

                parent.setSelectedGroup(groupPosition);

                expandedGroup = groupPosition;
            }
        }

        // Returning true stops the list from also toggling the group by its default handling.
        return true;
    }

    public void setItems(List<GasBillEntity.ArrearageDetailListBean> items) {
        // Null or empty input is ignored, leaving the current items shown.
        if (items == null||items.size()==0) {
            return;
        }

        // The caller's list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }


}
