/*
 * Lists a user's saved addresses, with a checkbox for the default one and a delete action, and
 * keeps the checked row in the static isSelected map keyed by list position. init seeds the map
 * from each bean's defaultflag, and getView binds each row and attaches listeners that call the
 * address service. Setting a default rewrites the whole map on success, while deleting removes the
 * row and deleteAddress shifts the checked index. Rows are dark, or gray when pageTag is not
 * "mainFrag" and neither the city nor the district matches keywords. Each change is shown through
 * notifyDataSetChanged, which rebinds the rows from list and isSelected.
 */
package com.pridezo.ui.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.UsedAddressBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsedAddressAdapter extends BaseAdapter {

	/**
	 * Static, so all instances share it and it is replaced whenever any adapter runs init; its
	 * keys are positions in list.
	 */
	public static Map<Integer, Boolean> isSelected;
	private List<UsedAddressBean> list;
	private LayoutInflater inflater;
	public Context context;
	/**
	 * Holds the holder of the row most recently bound by getView; setNormalTextColor colors
	 * through this field, so it must run right after the field is set for that row.
	 */
	private UsedAddressViewHolder holder = null;
	/**
	 * Position of the default address, recorded by a successful default change or by a delete
	 * click; deleteAddress uses it to shift the mark after a removal.
	 */
	private int checkedPosition;
	private UsedAddressBean detail;
	private String pageTag;
	private String keywords;
	/**
	 * Address id of the last row whose checkbox or delete button was clicked; deleteAddress sends
	 * this value, not one derived from its position argument.
	 */
	private int id;

	public UsedAddressAdapter(Context context, List<UsedAddressBean> list, String pageTag, String keywords) {

		this.list = list;
		this.context = context;
		this.pageTag = pageTag;
		this.keywords = keywords;

		init();
	}

	//初始化isSelected的数据
	public void init() {
		if (isSelected != null) {
			isSelected = null;
		}
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			// A defaultflag of 0 marks the default address, so that row starts checked; for
			// example, flags [1, 0, 1] give {0: false, 1: true, 2: false}.
			if (list.get(i).getDefaultflag() == 0) {
				isSelected.put(i, true);
			} else {
				isSelected.put(i, false);
			}
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ehome_used_address, null);
			holder = new UsedAddressViewHolder();
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.cbDefaultAddress = (CheckBox) convertView.findViewById(R.id.cbDefaultAddress);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
			holder.middleLine = convertView.findViewById(R.id.middleLine);
			holder.llNullView = (LinearLayout) convertView.findViewById(R.id.llNullView);
			convertView.setTag(holder);
		} else {
			holder = (UsedAddressViewHolder) convertView.getTag();
		}

		//最后一条隐藏底部留白
		if (position == list.size() - 1) {
			holder.llNullView.setVisibility(View.GONE);
		} else {
			holder.llNullView.setVisibility(View.VISIBLE);
		}
		detail = list.get(position);
		//用户地址
		String address = detail.getCityname() + detail.getDistrictName() + detail.getCommunity() + detail.getDetailaddress();
		holder.tvUserName.setText(detail.getUsername());
		holder.tvPhone.setText(detail.getIphone());
		holder.tvAddress.setText(address);
		Resources resource = (Resources) context.getResources();

		//字体颜色
		ColorStateList csl = resource.getColorStateList(R.color.gray4);
		// On the "mainFrag" page every row is dark. On other pages, rows whose city and district
		// both miss the keywords turn gray, with gray checkbox and delete icons.
		if ("mainFrag".equals(pageTag)) {
			setNormalTextColor(resource);
		} else {
			if (matchesFilter(detail)) {
				setNormalTextColor(resource);

				holder.cbDefaultAddress.setButtonDrawable(R.drawable.selector_fault_label);
				Resources res = this.context.getResources();
				Drawable drawable = res.getDrawable(R.drawable.icon_mine_used_address_delete);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				// setCompoundDrawables draws with the bounds already set on the drawable, which is
				// why they are set to its minimum size first.
				holder.tvDelete.setCompoundDrawables(drawable, null, null, null); //设置左图标

			} else {
				//灰色
				holder.tvUserName.setTextColor(csl);
				holder.tvPhone.setTextColor(csl);
				holder.tvAddress.setTextColor(csl);
				holder.cbDefaultAddress.setTextColor(csl);
				holder.tvDelete.setTextColor(csl);

				holder.cbDefaultAddress.setButtonDrawable(R.drawable.selector_fault_label_gray);
				Resources res = this.context.getResources();
				Drawable drawable = res.getDrawable(R.drawable.icon_mine_used_address_delete_gray);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.tvDelete.setCompoundDrawables(drawable, null, null, null); //设置左图标

			}
		}
		final com.pridezo.ehome.address.ServiceApi serviceApi = new com.pridezo.ehome.address.ServiceApi();
		holder.cbDefaultAddress.setChecked(isSelected.get(position));
		holder.cbDefaultAddress.setClickable(true);
		//点击选择设置默认地址
		holder.cbDefaultAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the box that is already checked only rebinds, which resets the box to
				// checked. Otherwise the box keeps its toggled state until the request answers and
				// notifyDataSetChanged rebinds it from isSelected.
				if (isSelected.get(position)) {
					notifyDataSetChanged();
				} else {
					id = list.get(position).getAddressid();
					LoadingDialog.show(context, "  \u8bf7\u7a0d\u540e...");
					serviceApi.setDefaultAddress("UsedAddress", id, new DefaultRequestCallback() {
						@Override
						public void requestSuccess(String requestUrl, String response, final String message) {
							ToastUtils.showToastText(context, message);
							LoadingDialog.dismissCurrent();
							//表示的是默认单选的position位置
							checkedPosition = position;
							// Marks only the clicked position true; clicking row 2 of three yields
							// {0: false, 1: false, 2: true}.
							for (Integer key : isSelected.keySet()) {
								isSelected.put(key, checkedPosition == key);
							}
							notifyDataSetChanged();
						}

						@Override
						public void requestFail(final String requestUrl, final String errorTitle, int errorCode, final String message) {
							ToastUtils.showToastText(context, message);
							LoadingDialog.dismissCurrent();
							// On failure the map is left unchanged, so the rebind restores the
							// check on the previous default.
							notifyDataSetChanged();
						}
					});
				}
			}
		});
		//点击删除
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id = list.get(position).getAddressid();
				// The checked default row cannot be deleted, and a click that
				// ClickUtils.isFastClick reports as too fast shows the same notice instead of
				// deleting.
				if (ClickUtils.isFastClick() || isSelected.get(position)) {
					EcswDialog.showNoticeDialog(context, "\u6e29\u99a8\u63d0\u793a", "\u5f53\u524d\u9009\u62e9\u7684\u5730\u5740\u4e0d\u80fd\u5220\u9664\u54e6~", null);
				} else {
					// Records the position of the currently checked entry so that deleteAddress
					// can shift it after a removal.
					for (Map.Entry<Integer, Boolean> i : isSelected.entrySet()) {
						if (i.getValue()) {
							checkedPosition = i.getKey();
						}
					}
					if (!isSelected.get(position)) {
						EcswDialog.showChooseAddressDialog(context, "\u6e29\u99a8\u63d0\u793a", "\u60a8\u786e\u5b9a\u8981\u5220\u9664\u5e38\u7528\u5730\u5740?", "\u53d6\u6d88", "\u786e\u5b9a", new EcswDialog.Dialog2Listener() {
							@Override
							public void leftOnclick() {
							}

							@Override
							public void rightOnclick() {
								// Only the right button of the confirm dialog deletes; the left
								// button and dismissal do nothing.
								deleteAddress(position);
							}

							@Override
							public void dismiss() {

							}
						});
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * 判断地址的城市或区县是否与关键字匹配
	 */
	public boolean matchesFilter(UsedAddressBean bean) {
		// A row matches when either its city name or its district name matches keywords under
		// CityUtils.matchesCityName.
		return CityUtils.matchesCityName(bean.getCityname(), keywords) ||
				CityUtils.matchesCityName(bean.getDistrictName(), keywords);
	}

	class UsedAddressViewHolder {
		TextView tvUserName;
		TextView tvPhone;
		TextView tvAddress;
		CheckBox cbDefaultAddress;
		TextView tvDelete;
		View middleLine;
		LinearLayout llNullView;

	}

	//删除地址
	private void deleteAddress(final int position) {
		com.pridezo.ehome.address.ServiceApi.removeUserAddress("UsedAddress", id, new DefaultRequestCallback() {
			@Override
			public void requestSuccess(String requestUrl, String response, String message) {
				// The row is removed locally only after the server reports success.
				list.remove(position);
				// Removing a row above the default shifts the default up by one: with the default
				// at 3, deleting row 1 clears all marks and sets key 2 true. Deleting a row below
				// the default needs no change.
				if (position < checkedPosition) {
					for (Integer key : isSelected.keySet()) {
						isSelected.put(key, false);
					}
					isSelected.put(checkedPosition - 1, true);
				}
				notifyDataSetChanged();
				//确定删除地址
				ToastUtils.showToastText(context, "\u5220\u9664\u6210\u529f");
			}

			@Override
			public void requestFail(String requestUrl, String errorTitle, int errorCode, String message) {
				// On failure the list and map stay as they were and the rows are just rebound.
				Toast.makeText(context, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
			}
		});
	}

	//深色
	private void setNormalTextColor(Resources resource) {
		// Writes to the shared holder field, so it colors whichever row getView is binding at the
		// time.
		holder.tvUserName.setTextColor(resource.getColorStateList(R.color.gray1));
		holder.tvPhone.setTextColor(resource.getColorStateList(R.color.gray1));
		holder.tvAddress.setTextColor(resource.getColorStateList(R.color.gray2));
		holder.cbDefaultAddress.setTextColor(resource.getColorStateList(R.color.gray2));
		holder.tvDelete.setTextColor(resource.getColorStateList(R.color.gray3));
	}
}
