/*
 * Feeds an ExpandableListView with order rows grouped under text headers. childList holds one list
 * of ButlerOrderListBean per group and decides how many groups exist, while groupList supplies the
 * header text at the same index, so the two lists must be kept parallel. Group and child views are
 * recycled through holder objects stored as each view's plain tag. Every returned view also
 * carries its group index under tag_first and its child index under tag_second, with -1 marking a
 * header, so listeners can find the row behind a view.
 */
package com.pridezo.ui.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.ui.R;
import com.pridezo.ui.order.bean.ButlerOrderListBean;

import java.util.List;

/**
 * 我的订单列表
 * 
 */
public class BillingListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupList;
	/**
	 * The outer list has one entry per group, and its size, not groupList's, sets the group count.
	 */
	private List<List<ButlerOrderListBean>> childList;
	private LayoutInflater inflater;

	public BillingListAdapter(Context context, List<String> groupList,
			List<List<ButlerOrderListBean>> childList) {
		this.context = context;
		this.groupList = groupList;
		this.childList = childList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getGroupCount() {
		// If childList is longer than groupList, getGroupView's header lookup throws for the extra
		// groups; the exception is caught, so those headers get no text.
		return childList == null ? 0 : childList.size();
	}

	@Override
	public synchronized int getChildrenCount(int groupPosition) {
		return childList == null ? 0 : childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Positions out of range, such as -1 or groupList.size(), give null instead of throwing.
		return groupPosition < groupList.size() && groupPosition > -1 ? groupList
				.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only childPosition is range-checked here, so groupPosition must already index an
		// existing inner list.
		return childPosition < childList.get(groupPosition).size()
				&& childPosition > -1 ? childList.get(groupPosition).get(
				childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat from one group to the next, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		View view = convertView;
		try {
			if (null != view) {
				// A recycled header already carries its GroupHolder, and the keyed tags set below
				// use separate slots, so they do not replace it.
				groupHolder = (GroupHolder) view.getTag();
			} else {
				view = inflater.inflate(R.layout.item_my_billing_head, null);
				groupHolder = new GroupHolder();
				groupHolder.headText = (TextView) view
						.findViewById(R.id.tvHead);
				groupHolder.headLayout = (LinearLayout) view
						.findViewById(R.id.llHead);
				groupHolder.divider = view
						.findViewById(R.id.groupViewLine);
				view.setTag(groupHolder);
			}

			view.setTag(R.id.tag_first, groupPosition);
			// A value of -1 in the second slot marks this view as a header, so listeners can tell
			// it apart from a child at index 0.
			view.setTag(R.id.tag_second, -1);

			// The divider separates groups, so none is drawn above the first one.
			if (groupPosition == 0)
				groupHolder.divider.setVisibility(View.GONE);
			else
				groupHolder.divider.setVisibility(View.VISIBLE);

			// A group with no orders keeps its row but hides the header block.
			if (childList.size() == 0 || childList.get(groupPosition).size() == 0)
				groupHolder.headLayout.setVisibility(View.GONE);
			else
				groupHolder.headLayout.setVisibility(View.VISIBLE);

			groupHolder.headText.setText(groupList.get(groupPosition));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		View view = null;
		if (null == convertView) {
			 view = inflater.inflate(R.layout.item_my_billing, parent, false);
			holder = new ChildHolder();
			holder.container=(RelativeLayout)view.findViewById(R.id.llAll);
			holder.vendorName = (TextView) view.findViewById(R.id.tvVendorName);
			holder.totalMoney = (TextView) view
					.findViewById(R.id.tvBillTotalMoney);
			holder.stateText = (TextView) view
					.findViewById(R.id.tvBillStateText);
			holder.createTime = (TextView) view
					.findViewById(R.id.tvBillCreateTime);
			holder.reviewIcon = (ImageView) view.findViewById(R.id.imgReview);
			holder.tuiIcon = (ImageView) view.findViewById(R.id.imgTui);
			holder.divider = view.findViewById(R.id.view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChildHolder) view.getTag();
		}
		view.setTag(R.id.tag_first, groupPosition);
		view.setTag(R.id.tag_second, childPosition);
		// When the positions fall outside childList, binding is skipped and a recycled row keeps
		// its previous texts and icons.
		if (groupPosition < childList.size() && childPosition < childList.get(groupPosition).size() ) {
			ButlerOrderListBean bean = childList.get(groupPosition).get(childPosition);
			holder.vendorName.setText(bean.getOrderName());
			holder.totalMoney.setText(bean.getNumDesc());
			holder.stateText.setText(bean.getOrderStatusDesc());
			Resources resources = context.getResources();
			// A non-empty year-month key gives gray status text, with icons chosen by status. An
			// empty key gives orange text and hides both icons.
			if(!TextUtils.isEmpty(bean.getYearMonthKey())){
				// Status text equal to 已取消 or 已关闭 hides both icons whatever orderStat holds.
				// Otherwise orderStat 1 shows only reviewIcon, 2 shows only tuiIcon, and any other
				// value shows neither.
				if ("已取消".equals(bean.getOrderStatusDesc())||"已关闭".equals(bean.getOrderStatusDesc())) {
					holder.tuiIcon.setVisibility(View.GONE);
					holder.reviewIcon.setVisibility(View.GONE);
				}else {
					if (bean.getOrderStat() == 1) {
						holder.reviewIcon.setVisibility(View.VISIBLE);
					} else {
						holder.reviewIcon.setVisibility(View.GONE);
					}
					if (bean.getOrderStat() == 2) {
						holder.tuiIcon.setVisibility(View.VISIBLE);
					} else {
						holder.tuiIcon.setVisibility(View.GONE);
					}
				}
				ColorStateList csl1 = resources.getColorStateList(R.color.gray1);
				if (csl1 != null) {
					holder.stateText.setTextColor(csl1);
				}
			}else{
				
				ColorStateList csl = resources.getColorStateList(R.color.orange1);
				if (csl != null) {
					holder.stateText.setTextColor(csl);
				}
				holder.tuiIcon.setVisibility(View.GONE);
				holder.reviewIcon.setVisibility(View.GONE);
			}
			
			holder.createTime.setText(bean.getOrderTime());
		}
		// Rows are hidden only when the whole outer list is empty, not when just this group is.
		holder.container.setVisibility(childList.size()==0?View.GONE:View.VISIBLE);
		try{
		// Each child except the last gets a divider; with three orders, positions 0 and 1 show it
		// and position 2 hides it. Any exception here is ignored silently.
		if (childList.get(groupPosition).size() != 0 && childPosition < childList.get(groupPosition).size()){
			if (childPosition != childList.get(groupPosition).size() - 1)
				holder.divider.setVisibility(View.VISIBLE);
			else
				holder.divider.setVisibility(View.GONE);
		}
		}catch (Exception e){
		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches a header's views so that a recycled header needs no findViewById calls.
	 */
	class GroupHolder {
		TextView headText;
		LinearLayout headLayout;
		View divider;
	}

	/**
	 * Caches a child row's views, which are looked up once per inflated row.
	 */
	class ChildHolder {
		RelativeLayout container;
		TextView vendorName;
		TextView totalMoney;
		TextView stateText;
		TextView createTime;
		ImageView reviewIcon;
		ImageView tuiIcon;
		View divider;
	}
}
