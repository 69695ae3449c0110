/*
 * Shows a single-choice list of trading zones and finds the chosen row by zone id. getView shows
 * the check icon and red text on any row whose id equals selectedZoneId, and gray text with a
 * hidden icon on the others. A tap reads the row position from the tag set in getView, updates the
 * selection through setSelectedPosition, which refreshes the list, and then passes the position to
 * the ZoneClickListener. Names come from zones when it is non-null, and otherwise from
 * fallbackNames.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.ebiz.bean.ZoneListBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 商圈适配器
 */
public class ZoneAdapter extends ArrayAdapter<ZoneListBean> {

	private Context context;
	private List<ZoneListBean> zones;
	private int selectedBackgroundRes;
	private int normalBackgroundRes;
	private float textSize;
	private String[] fallbackNames;
	private ZoneClickListener listener;
	private View.OnClickListener clickListener;
	/**
	 * Stays -1 until a row is chosen through a tap or one of the setters.
	 */
	private int selectedPosition = -1;
	private String selectedZoneName = "";
	/**
	 * This id, not the name, decides which row gets the check mark and red text.
	 */
	private String selectedZoneId = "";

	public ZoneAdapter(Context context, List<ZoneListBean> zones,
			int selectedBackgroundRes, int normalBackgroundRes) {
		super(context, R.string.no_data, zones);
		this.context = context;
		this.zones = zones;
		this.selectedBackgroundRes = selectedBackgroundRes;
		this.normalBackgroundRes = normalBackgroundRes;
		// A single listener is shared by every row and relies on getView tagging each name view
		// with its position.
		createClickListener();
	}

	private void createClickListener() {
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// selectedPosition is assigned before setSelectedPosition runs its range checks,
				// so it keeps the tapped position even when that call ignores it.
				selectedPosition = (Integer) v.getTag();
				setSelectedPosition(selectedPosition);
				if (listener != null) {
					listener.onItemClick(v, selectedPosition);
				}
			}
		};
	}

	public void setSelectedPosition(int position) {
		// Unlike the district list, there is no branch that clears the selection for a negative
		// position.
		if (zones != null && position < zones.size()) {
			selectedPosition = position;
			selectedZoneName = zones.get(position).getZoneName();
			selectedZoneId = zones.get(position).getZoneId();
			notifyDataSetChanged();
		}
		else if (fallbackNames != null && position < fallbackNames.length) {
			// The fallback branch sets only the name; selectedZoneId keeps its earlier value, so
			// the check mark stays on the previously chosen zone.
			selectedPosition = position;
			selectedZoneName = fallbackNames[position];
			notifyDataSetChanged();
		}
	}

	/**
	 * Updates the same fields as setSelectedPosition but skips notifyDataSetChanged, so the change
	 * shows only on the next redraw.
	 */
	public void setSelectedPositionSilently(int position) {
		selectedPosition = position;
		if (zones != null && position < zones.size()) {
			selectedZoneName = zones.get(position).getZoneName();
			selectedZoneId = zones.get(position).getZoneId();
		}
		else if (fallbackNames != null && position < fallbackNames.length) {
			selectedZoneName = fallbackNames[position];
		}
	}

	/**
	 * textSize stays 0 until this is called; getView applies it in sp on every bind.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZoneViewHolder holder;

		if (convertView == null) {
			holder = new ZoneViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_right, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.imgIsChoose);
			convertView.setTag(holder);
		} else {
			holder = (ZoneViewHolder) convertView.getTag();
		}

		// The position is re-tagged on every bind, so after recycling the shared click listener
		// reports the row that is currently shown.
		holder.nameText.setTag(position);
		String zoneName = "";
		// Rows built from fallbackNames, and positions past the end of zones, keep an empty id
		// here, so they match while selectedZoneId is still its initial empty value.
		String zoneId = "";// 商圈ID
		if (zones != null) {
			if (position < zones.size()) {
				zoneName = zones.get(position).getZoneName();
				zoneId = zones.get(position).getZoneId();
			}
		}
		else if (fallbackNames != null && position < fallbackNames.length) {
			zoneName = fallbackNames[position];
		}
		// Any name containing "不限" is displayed as just "不限"; the full name is otherwise unused
		// here.
		if (zoneName.contains("不限")) {
			holder.nameText.setText("不限");
		} else {
			holder.nameText.setText(zoneName);
		}
		holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		if (selectedZoneId != null && selectedZoneId.equals(zoneId)) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.red1));
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so unselected rows keep the same
			// layout as the selected one.
			holder.checkIcon.setVisibility(View.INVISIBLE);
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.gray1));
		}
		// setPadding takes pixels, so the 40 is not scaled by screen density.
		holder.nameText.setPadding(40, 0, 0, 0);
		holder.nameText.setOnClickListener(clickListener);
		return convertView;
	}

	public void setOnItemClickListener(ZoneClickListener listener) {
		this.listener = listener;
	}

	public interface ZoneClickListener {
		void onItemClick(View view, int position);
	}

	private static class ZoneViewHolder {
		TextView nameText;
		ImageView checkIcon;
	}

	public void setSelectedZoneName(String zoneName) {
		// Only the stored name changes; the highlighted row, which depends on selectedZoneId,
		// stays as it was, and no refresh is triggered.
		this.selectedZoneName = zoneName;
	}

}
