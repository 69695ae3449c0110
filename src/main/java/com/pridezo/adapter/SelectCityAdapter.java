/*
 * Lists cities from CityBean items and highlights the row whose city number equals the
 * application's current city. A tap on a row reports that city's number and name to the caller's
 * IClickItem.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.CityBean;
import com.pridezo.ui.R;

public class SelectCityAdapter<T> extends MyBaseAdapter<T> {

	private Context context;
	private IClickItem clickItem;

	public SelectCityAdapter(Context context, IClickItem clickItem) {
		super(context);
		this.context = context;
		this.clickItem = clickItem;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_selectcity, parent, false);
		}
		TextView tvCity = (TextView) BaseViewHolder.get(convertView,
				R.id.tvCity);
		final LinearLayout llRoot = (LinearLayout) BaseViewHolder.get(
				convertView, R.id.llRoot);
		final CityBean bean = (CityBean) getList().get(position);

		// 判断是否为当前城市
		if (AppApplication.getCityNo().equals(bean.getCityNo())) {
			llRoot.setBackgroundResource(R.drawable.shape_view_press_color);
		} else {
			llRoot.setBackgroundResource(R.drawable.selector_view_click_effect);
		}

		// bean is final and captured on each bind, so the listener reports the city this row
		// currently shows.
		llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickItem.onClickItem(bean.getCityNo(), bean.getName());
			}
		});
		tvCity.setText(bean.getName());
		return convertView;
	}

	public interface IClickItem {
		public void onClickItem(String cityNo, String cityName);
	}

}
