/*
 * Fills a grid of service categories held as maps, showing each "servicesCategoryAlias" value and
 * styling the cell as checked when its "isChoosed" flag is true. The choice state lives in the
 * maps, so toggling a flag and refreshing the adapter repaints the cell. Cells are recycled
 * through the holder kept in the view tag.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务分类项的Adapter
 */
public class ServicesCategoryAdapter extends EcejBaseAdapter {

	private ArrayList<HashMap<String, Object>> servicesItems = null;
	private Context context;

	public ServicesCategoryAdapter(Context context,
								   ArrayList<HashMap<String, Object>> servicesItems) {
		super(context);
		this.context = context;
		this.servicesItems = servicesItems;
	}

	@Override
	public int getCount() {
		return (servicesItems == null) ? 0 : servicesItems.size();
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_services_category_check, null);

			holder = new ViewHolder2();

			holder.categoryText = (TextView) ButterKnife.findById(convertView,
					R.id.tvServicesCategory);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Every item needs a non-null alias and a Boolean "isChoosed" value, since both are used
		// without checks.
		holder.categoryText.setText(servicesItems.get(position)
				.get("servicesCategoryAlias").toString());

		// Each branch sets both the text color and the background, so a recycled cell always shows
		// the current item's state.
		if ((Boolean) servicesItems.get(position).get("isChoosed")) {

			holder.categoryText.setTextColor(context.getResources().getColor(
					R.color.red1));
			holder.categoryText
					.setBackgroundResource(R.drawable.reservation_service_category_checked_bg);

		} else {

			holder.categoryText.setTextColor(context.getResources().getColor(
					R.color.gray3));
			holder.categoryText
					.setBackgroundResource(R.drawable.reservation_service_category_bg);

		}

		return convertView;
	}

	public class ViewHolder2 {
		TextView categoryText;
	}

}
