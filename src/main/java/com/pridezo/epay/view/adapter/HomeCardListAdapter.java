/*
 * Shows one card row per LifePayHomeCardListVo in the home card list. createView reuses rows
 * through a ViewHolder kept in the view's tag. From the entry's type it sets the icon, title and
 * id label, and from the order status it sets the action text. Because rows are recycled, every
 * view whose state depends on the entry is set again on each call.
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
import com.pridezo.common.utils.LifePayIconLoader;
import com.pridezo.constants.PaymentNames;
import com.pridezo.epay.view.vo.LifePayHomeCardListVo;
import com.pridezo.ui.R;

/**
 * 首页卡列表adapter<br>
 */
public class HomeCardListAdapter extends EcejBaseAdapter<LifePayHomeCardListVo> {

	public HomeCardListAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		// 优化的代码
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_slv_lifepay_home, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The same type value drives both the icon loader and the title lookup, so a row's icon
		// and name follow one type.
		LifePayIconLoader.loadTypeIcon(Integer.valueOf(getList().get(position).getType()), holder.imgType);
		holder.tvName.setText(PaymentNames.getGasTypeName(Integer.valueOf(getList().get(position).getType())));
		holder.tvUserName.setText(getList().get(position).getUserName());
		// Made visible on every call because the type 9999 branch below hides it; without this, a
		// recycled row would keep the address hidden.
		holder.tvUserAddress.setVisibility(View.VISIBLE);
		holder.tvUserAddress.setText(getList().get(position).getAddress());
		// Order status is checked before type. Status 4 or 5 gives 去充卡, 6 gives 去充表 and 1 gives
		// 去支付. Only other statuses reach the type check, where type 6 or 9999 reads 去充值 and any
		// other type reads 去缴费. For example, type 6 with status 1 shows 去支付.
		if(getList().get(position).getOrderStatus()==4||getList().get(position).getOrderStatus()==5){
			holder.tvGo.setText("去充卡");
		}else if(getList().get(position).getOrderStatus()==6){
			holder.tvGo.setText("去充表");
		}else if(getList().get(position).getOrderStatus()==1){
			holder.tvGo.setText("去支付");

		}else{
			if(Integer.valueOf(getList().get(position).getType())==6||Integer.valueOf(getList().get(position).getType())==9999){
				holder.tvGo.setText("去充值");
			}else{
				holder.tvGo.setText("去缴费");
			}
		}

		// The payNo label depends on type: 6 shows it after 卡号, 9999 after 手机号, and every other
		// type after 用户编号.
		if(Integer.valueOf(getList().get(position).getType())==6){
			holder.tvId.setText("卡号:" + getList().get(position).getPayNo());
		}else if(Integer.valueOf(getList().get(position).getType())==9999){
			holder.tvId.setText("手机号:" + getList().get(position).getPayNo());
			// For type 9999 the address moves into the name line in parentheses, so name A with
			// address B reads "A(B)", and the separate address view is hidden.
			holder.tvUserName.setText(getList().get(position).getUserName()+"("+getList().get(position).getAddress()+")");
			holder.tvUserAddress.setVisibility(View.GONE);
		}else {
			holder.tvId.setText("用户编号:" + getList().get(position).getPayNo());
		}
		return convertView;
	}


	/**
	 * 存放控件 的ViewHolder
	 */
	static class ViewHolder {
		@Bind(R.id.imgType)
		ImageView imgType;
		@Bind(R.id.tvName)
		TextView tvName;// 标题
		@Bind(R.id.tvId)
		TextView tvId;// 用户id
		@Bind(R.id.tvUserName)
		TextView tvUserName;// 用户名
		@Bind(R.id.tvUserAddress)
		TextView tvUserAddress;// 用户地址
		@Bind(R.id.tvGo)
		TextView tvGo;// 跳转文字

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
