/*
 * Feeds an ExpandableListView with one group row per historical bill and a single detail child
 * under each group, and also acts as that list's group click listener. Group rows show a date
 * chosen by the bill's billing type, the total amount and an expand or collapse icon. Each child
 * row is inflated from one of two layouts picked by the same type, and only type 1 children are
 * filled with gas volume, tier and meter figures. setBills swaps the backing list and triggers a
 * redraw. onGroupClick remembers in selectedGroup the group it last opened, so opening another
 * group collapses the previous one.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.ViewHolder;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.data.source.entity.HistoryArrearsDetailBill;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情历史账单BaseExpandableListAdapter
 */
public class BillDetailAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {

    private Context context;
    private List<HistoryArrearsDetailBill> bills = new ArrayList<>();
    private int itemHeight;
    /**
     * Billing type whose children use the detailed layout and get bound; groups of this type also
     * show the bottom line.
     */
    private final int defaultType = 1;
    /**
     * -1 means no group is open through onGroupClick; otherwise it holds the position that method
     * last expanded.
     */
    private int selectedGroup = -1; //哪个分组被选中
    private Drawable expandedIcon;//展开的icon
    private Drawable collapsedIcon;//收缩的icon
    private int mode;

    public BillDetailAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Icons and the 50dp height come from the app-wide context, while the passed context is
        // used for inflating children and building tier rows.
        expandedIcon = AppContextHolder.context.getResources().getDrawable(R.drawable.bill_detail_on);
        collapsedIcon = AppContextHolder.context.getResources().getDrawable(R.drawable.bill_detail_off);
        itemHeight = DisplayUtils.dpToPx(AppContextHolder.context, 50);
    }

    @Override
    public int getGroupCount() {
        // A null list is tolerated here and in the other count and lookup methods, giving zero
        // groups.
        return bills == null ? 0 : bills.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, its bill's detail, whenever the list is non-null.
        return bills == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bills == null ? null : bills.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bills == null ? null : bills.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(AppContextHolder.context).inflate(R.layout.item_detail_group, null);
        }
        HistoryArrearsDetailBill bill = bills.get(groupPosition);
        DescribeTextView describeTextView = ViewHolder.get(convertView, R.id.dtDesc);
        View viewLine = ViewHolder.get(convertView, R.id.viewLine);
        View viewBottomLine = ViewHolder.get(convertView, R.id.viewBottomLine);
        // Billing type arrives as a string and is parsed on every bind; a non-numeric value throws
        // NumberFormatException.
        int groupViewType = Integer.parseInt(bill.getBillingType());
        // Type 2 bills show their statement date, and every other type shows its meter reading
        // date.
        describeTextView.setLeftText(groupViewType == 2 ? bill.getStatementDate() : bill.getMeterReadingDate());
        describeTextView.setRightText(String.valueOf(bill.getTotalAmount()));
        describeTextView.setRightTextIcon(isExpanded ? expandedIcon : collapsedIcon);
        // The divider under the group is hidden while the group is expanded and shown while
        // collapsed.
        viewLine.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        viewBottomLine.setVisibility(groupViewType == defaultType ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HistoryArrearsDetailBill billDetail = bills.get(groupPosition);
        int childViewType = Integer.parseInt(billDetail.getBillingType());
        // A recycled child view may come from a group of the other billing type; on a mismatch
        // convertView is dropped so the matching layout is inflated rather than binding into the
        // wrong one.
        if(convertView!=null && isWrongType(convertView,childViewType))
        {
            convertView=null;
        }
        if (convertView == null) {
            if(childViewType==defaultType)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_history_detail_child, null);
            else
                convertView = LayoutInflater.from(context).inflate(R.layout.item_history_detail_hand, null);
        }
        // Only type 1 children are bound; other types show the inflated layout as it is.
        if(childViewType==defaultType)
            bindChildView(billDetail,isLastChild,convertView);
        return convertView;
    }

    private boolean isWrongType(View view,int childViewType){
        // Tag presence is the type marker: an untagged view counts as type 2 and a tagged one as
        // type 1. For example, a type 1 bill handed an untagged view returns true and forces a
        // fresh inflate.
        int viewType = view.getTag()==null?2:1;
        return viewType != childViewType;
    }

    private void bindChildView(HistoryArrearsDetailBill billDetail, boolean isLastChild,View convertView) {
        LinearLayout llChild=(LinearLayout)convertView;
        View viewLine = ViewHolder.get(convertView, R.id.viewLine);
        bindMeterDetails(llChild,billDetail);
        // The child divider shows only on the last child, which with one child per group is every
        // child.
        viewLine.setVisibility(isLastChild?View.VISIBLE:View.GONE);
    }

    private void bindMeterDetails(LinearLayout llChild,HistoryArrearsDetailBill billDetail) {
        //本期买气量
        DescribeTextView dtGasVolume = ViewHolder.get(llChild, R.id.dtGasVolume);
        TextStyleUtils.setLeftTextSizeSpan(dtGasVolume, 5, 8, 13);
        dtGasVolume.setRightText(String.valueOf(billDetail.getThisGasConsumption()));
        //梯度
        LinearLayout llLadder = ViewHolder.get(llChild, R.id.llPreisbtrExplain);
        // Tier rows are rebuilt from the bill's ladder list on each bind.
        addLadderViews(llLadder, billDetail.getOrdinaryMeterLadderList());
        //其他费用
        DescribeTextView dtOtherCost = ViewHolder.get(llChild, R.id.dtOtherCost);
        TextStyleUtils.setLeftTextSizeSpan(dtOtherCost, 2, 4, 13);
        dtOtherCost.setRightText(String.valueOf(billDetail.getOtherExpenses()));
        //上次抄表
        DescribeTextView dtLastMeter = ViewHolder.get(llChild, R.id.dtLastMeter);
        TextStyleUtils.setLeftTextSizeSpan(dtLastMeter, 4, 6, 13);
        dtLastMeter.setRightText(String.valueOf(billDetail.getLastTimeMeterReading()));
        //本次抄表
        DescribeTextView dtRecordMeter = ViewHolder.get(llChild, R.id.dtRecordMeter);
        TextStyleUtils.setLeftTextSizeSpan(dtRecordMeter, 4, 6, 13);
        dtRecordMeter.setRightText(String.valueOf(billDetail.getThisMeterReading()));
        //合计金额
        DescribeTextView dtPriceAmount = ViewHolder.get(llChild, R.id.dtPriceAmount);
    }

    private void addLadderViews(LinearLayout llLadder, List<HistoryArrearsDetailBill.OrdinaryMeterLadderListBean> ladderList) {
        // Clearing first matters because child views are recycled; otherwise the previous bill's
        // tier rows would stay and new ones would be appended after them.
        llLadder.removeAllViews();
        // Each tier adds two TextViews, a title with a 15dp top margin and a price line with a
        // 10dp one, so three tiers give six children.
        for (int i = 0; i < ladderList.size(); i++) {
            HistoryArrearsDetailBill.OrdinaryMeterLadderListBean item = ladderList.get(i);
            //标题
            TextView textViewTitle = new TextView(context);
            LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpTitle.setMargins(0, DisplayUtils.dpToPx(context, 15), 0, 0);
            textViewTitle.setLayoutParams(lpTitle);
            textViewTitle.setTextColor(context.getResources().getColor(R.color.gray2));
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Tiers are numbered from 1 through toChineseNumeral; from the tenth tier on the
            // numeral is empty.
            textViewTitle.setText("第" + toChineseNumeral(i + 1) + "阶梯");
            llLadder.addView(textViewTitle);
            //价格
            TextView textViewPrice = new TextView(context);
            LinearLayout.LayoutParams lpPrice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpPrice.setMargins(0, DisplayUtils.dpToPx(context, 10), 0, 0);
            textViewPrice.setLayoutParams(lpPrice);
            textViewPrice.setTextColor(context.getResources().getColor(R.color.gray3));
            textViewPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Html.fromHtml lets the font tags color the separators between price, volume and
            // amount.
            textViewPrice.setText(Html.fromHtml(item.getGasPrice() + "元/方"
                    + "<font color='#eeeeee'> | </font>"
                    + "用量：" + item.getVolume() + "方"
                    + "<font color='#eeeeee'> | </font>"
                    + "金额：" + item.getTotal() + "元"));
            llLadder.addView(textViewPrice);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children never take selection; only group clicks are handled.
        return false;
    }

    /**
     * ExpandableListView的OnGroupClickListener
     * 单一分组展开,并返回是否处理group点击事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group 0 is collapsed on every click before the single-open logic runs, whichever group
        // was tapped.
        parent.collapseGroup(0);//先收缩第0组
        // Example: with nothing open, tapping 3 opens and records 3; tapping 3 again closes it and
        // resets to -1; tapping 5 while 3 is open closes 3 and opens 5.
        if (selectedGroup == -1) {
            parent.expandGroup(groupPosition);
            parent.setSelectedGroup(groupPosition);
            selectedGroup = groupPosition;
        } else if (selectedGroup == groupPosition) {
            parent.collapseGroup(selectedGroup);
            selectedGroup = -1;
        } else {
            parent.collapseGroup(selectedGroup);
            parent.expandGroup(groupPosition);
            parent.setSelectedGroup(groupPosition);
            selectedGroup = groupPosition;
        }
        // Returning true marks the click as handled, so the ExpandableListView does not apply its
        // own expand or collapse toggle on top of this.
        return true;
    }

    public void setBills(List<HistoryArrearsDetailBill> bills) {
        // null is accepted, since the count methods then report zero.
        this.bills = bills;
        notifyDataSetChanged();
    }

    /**
     * 数字转汉字
     */
    public static String toChineseNumeral(int num) {
        String numerals = "";
        // Only 0 to 9 are mapped; any other value matches no case and returns the empty string.
        switch (num) {
            case 0:
                numerals = "零";
                break;
            case 1:
                numerals = "一";
                break;
            case 2:
                numerals = "二";
                break;
            case 3:
                numerals = "三";
                break;
            case 4:
                numerals = "四";
                break;
            case 5:
                numerals = "五";
                break;
            case 6:
                numerals = "六";
                break;
            case 7:
                numerals = "七";
                break;
            case 8:
                numerals = "八";
                break;
            case 9:
                numerals = "九";
                break;
        }
        return numerals;
    }
}
