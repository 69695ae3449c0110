/*
 * Drives a sectioned bill list in which keys holds one header string per section and values holds
 * that section's bills at the same index, so the two lists must keep the same length and order.
 * Callers empty the content with clearListKeysValues and append with addListKeysValues, and both
 * refresh the list. Each bill row shows vendor, amount, state label and time, plus badges chosen
 * from the refund flag, the state, and the comment and hongbao fields. Taps and long presses go
 * back through IClickItem with the section and position.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.bean.BillingListBean;
import com.pridezo.ui.R;
import com.pridezo.view.headlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBillingAdapter extends SectionedBaseAdapter {

	private Context context;
	private List<String> keys;
	/**
	 * values.get(i) holds the bills listed under the header keys.get(i).
	 */
	private List<List<BillingListBean>> values;
	private LayoutInflater mInflater;
	private IClickItem clickItem;

	/**
	 * Empties both lists in place rather than replacing them, so lists already returned by getKeys
	 * and getValues see the change.
	 */
	public void clearListKeysValues() {
		keys.clear();
		values.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces. A null argument skips that list, so passing only one of the
	 * two leaves keys and values with different sizes, while getSectionCount counts keys and
	 * getCountForSection indexes values.
	 */
	public void addListKeysValues(List<String> keys,
			List<List<BillingListBean>> values) {
		if (keys != null) {
			this.keys.addAll(keys);
		}

		if (values != null) {
			this.values.addAll(values);
		}
		this.notifyDataSetChanged();
	}

	public List<String> getKeys() {
		return keys;
	}

	public List<List<BillingListBean>> getValues() {
		return values;
	}

	public MyBillingAdapter(Context context, IClickItem clickItem) {
		this.context = context;
		keys = new ArrayList<String>();
		values = new ArrayList<List<BillingListBean>>();
		this.clickItem = clickItem;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null here; getItemView reads bills from values directly rather than through getItem.
	 */
	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return keys.size();
	}

	@Override
	public int getCountForSection(int section) {
		// Throws IndexOutOfBoundsException if values has fewer entries than keys.
		return values.get(section).size();
	}

	@Override
	public View getItemView(final int section, final int position,
			View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder vh = null;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_my_billing, parent, false);
			setViewHolder(view);
		} else {
			// Same reuse rule as the other adapters: a fresh row is inflated only when the
			// recycled holder has needInflate set, and setViewHolder always stores false.
			if (((ViewHolder) convertView.getTag()).needInflate) {
				view = mInflater.inflate(R.layout.item_my_billing, parent,
						false);
				setViewHolder(view);
			} else {
				view = convertView;
			}
		}
		vh = (ViewHolder) view.getTag();
		BillingListBean bean = values.get(section).get(position);
		vh.tvVendorName.setText(bean.getVendorName());
		vh.tvBillTotalMoney
				.setText("\uffe5" + bean.getBillTotalMoney());
		setBillStateText(vh.tvBillStateText,
				Integer.parseInt(bean.getBillState()));
		vh.tvBillCreateTime.setText(bean.getBillCreateTime());

		// A refund flag of "1" shows only imgTui. Otherwise imgTui is hidden and, only for state
		// 3, imgReview shows when hasCommented is "0" and imgHongbao shows when hongbaoSwitch is
		// "1"; any other state hides both. For example, refund "0", state 3, hasCommented "0" and
		// switch "0" shows only imgReview. Every branch sets all three visibilities, so a recycled
		// row never keeps an old badge.
		if ("1".equals(bean.getRefundFlag())) {
			vh.imgTui.setVisibility(View.VISIBLE);
			vh.imgReview.setVisibility(View.GONE);
			vh.imgHongbao.setVisibility(View.GONE);
		} else {
			vh.imgTui.setVisibility(View.GONE);
			if (Integer.parseInt(bean.getBillState()) == 3) {
				if ("0".equals(bean.getHasCommented())) {
					vh.imgReview.setVisibility(View.VISIBLE);
				} else {
					vh.imgReview.setVisibility(View.GONE);
				}

				if ("1".equals(bean.getHongbaoSwitch())) {
					vh.imgHongbao.setVisibility(View.VISIBLE);
				} else {
					vh.imgHongbao.setVisibility(View.GONE);
				}

			} else {
				vh.imgReview.setVisibility(View.GONE);
				vh.imgHongbao.setVisibility(View.GONE);
			}
		}

		// Listeners are reattached on every bind so the captured final section and position are
		// those of the row now shown.
		vh.llAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickItem.onClickItem(section, position);
			}
		});

		final View rootView = view;
		// rootView is passed to the caller as the anchor view, and returning true consumes the
		// long press.
		vh.llAll.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				clickItem.onLongClickItem(rootView, section, position);
				return true;
			}
		});

		return view;
	}

	private void setViewHolder(View view) {
		ViewHolder vh = new ViewHolder();
		vh.llAll = (LinearLayout) view.findViewById(R.id.llAll);
		vh.tvVendorName = (TextView) view.findViewById(R.id.tvVendorName);
		vh.tvBillTotalMoney = (TextView) view.findViewById(R.id.tvBillTotalMoney);
		vh.tvBillStateText = (TextView) view.findViewById(R.id.tvBillStateText);
		vh.tvBillCreateTime = (TextView) view.findViewById(R.id.tvBillCreateTime);
		vh.imgReview = (ImageView) view.findViewById(R.id.imgReview);
		vh.imgHongbao = (ImageView) view.findViewById(R.id.imgHongbao);
		vh.imgTui = (ImageView) view.findViewById(R.id.imgTui);
		vh.needInflate = false;
		view.setTag(vh);
	}

	public class ViewHolder {
		LinearLayout llAll;
		TextView tvVendorName;
		TextView tvBillTotalMoney;
		TextView tvBillStateText;
		TextView tvBillCreateTime;
		ImageView imgReview;
		ImageView imgHongbao;
		ImageView imgTui;
		public boolean needInflate;
	}

	/**
	 * Maps state codes 2 through 6 to fixed labels; any other code leaves whatever text the
	 * TextView already holds.
	 */
	private void setBillStateText(TextView tvBillStateText, int type) {
		switch (type) {
		case 2:
			tvBillStateText.setText("\u5f85\u652f\u4ed8");
			break;
		case 3:
			tvBillStateText.setText("\u4ea4\u6613\u5b8c\u6210");
			break;
		case 4:
			tvBillStateText.setText("\u5df2\u53d6\u6d88");
			break;
		case 5:
			tvBillStateText
					.setText("\u5f85\u8fd4\u73b0");
			break;
		case 6:
			tvBillStateText.setText("\u4ea4\u6613\u5173\u95ed");
			break;
		default:
			break;
		}
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_billing_head, parent, false);
		}
		TextView tvHead = (TextView) BaseViewHolder.get(convertView,
				R.id.tvHead);
		// The header text is the key at this section's index.
		tvHead.setText(keys.get(section));
		return convertView;
	}

	public interface IClickItem {
		public void onClickItem(int section, int position);

		public void onLongClickItem(View anchor, int section, int position);
	}
}
