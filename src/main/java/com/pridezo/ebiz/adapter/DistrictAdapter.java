/*
 * Shows a single-choice list of district names and tracks the selection by name rather than by
 * position: getView gives the selected background to any row whose name equals selectedName. A tap
 * reads the row position from the tag set in getView, updates the selection through
 * setSelectedPosition, which also refreshes the list, and then passes the position to the
 * registered DistrictClickListener. Names come from the districts list when it is non-null, and
 * otherwise from fallbackNames.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridezo.ebiz.bean.BizZoneSonBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 行政区域适配器
 */
public class DistrictAdapter extends ArrayAdapter<BizZoneSonBean> {

	private Context context;
	private List<BizZoneSonBean> districts;
	private int selectedBackgroundRes;
	private int normalBackgroundRes;
	private float textSize;
	/**
	 * getView reads names from here only when districts is null. The selection setters also use it
	 * when a position is past the end of districts.
	 */
	private String[] fallbackNames;
	private DistrictClickListener listener;
	private View.OnClickListener clickListener;
	/**
	 * -1 means nothing has been selected yet. Positions are not always checked against negatives,
	 * so a negative index can reach List.get and throw.
	 */
	private int selectedPosition = -1;
	/**
	 * Because rows are matched by name, two districts with the same name both appear selected.
	 */
	private String selectedName = "";

	public DistrictAdapter(Context context, List<BizZoneSonBean> districts,
			int selectedBackgroundRes, int normalBackgroundRes) {
		super(context, R.string.no_data, districts);
		this.context = context;
		this.districts = districts;
		this.selectedBackgroundRes = selectedBackgroundRes;
		this.normalBackgroundRes = normalBackgroundRes;
		// A single listener is shared by every row; it relies on getView tagging each name view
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

	/**
	 * A negative position clears the selection. Other out-of-range positions are ignored, leaving
	 * the old selection in place.
	 */
	public void setSelectedPosition(int position) {
		if (position < 0) {
			selectedPosition = -1;
			selectedName = "";
			notifyDataSetChanged();
		}
		else if (districts != null && position < districts.size()) {
			selectedPosition = position;
			selectedName = districts.get(position).getDistrictName();
			notifyDataSetChanged();
		}
		else if (fallbackNames != null && position < fallbackNames.length) {
			// Reached when districts is null or too short. For example, with 3 districts, position
			// 5 uses fallbackNames[5] if that array has at least 6 entries, and otherwise nothing
			// changes.
			selectedPosition = position;
			selectedName = fallbackNames[position];
			notifyDataSetChanged();
		}
	}

	/**
	 * Updates the same fields as setSelectedPosition but skips notifyDataSetChanged, so the new
	 * highlight appears only on the next redraw. An out-of-range position is still stored, and
	 * selectedName keeps its old value.
	 */
	public void setSelectedPositionSilently(int position) {
		selectedPosition = position;
		if (districts != null && position < districts.size()) {
			selectedName = districts.get(position).getDistrictName();
		}
		else if (fallbackNames != null && position < fallbackNames.length) {
			selectedName = fallbackNames[position];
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
		DistrictViewHolder holder;

		if (convertView == null) {
			holder = new DistrictViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose, null);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvName);

			convertView.setTag(holder);
		} else {
			holder = (DistrictViewHolder) convertView.getTag();
		}

		// The position is re-tagged on every bind, so after recycling the shared click listener
		// reports the row that is currently shown.
		holder.nameText.setTag(position);
		// Positions with no data keep this empty name, so they show blank text and never match a
		// non-empty selection.
		String districtName = "";
		if (districts != null) {
			if (position < districts.size()) {
				districtName = districts.get(position).getDistrictName();
			}
		} else if (fallbackNames != null && position < fallbackNames.length) {
			districtName = fallbackNames[position];
		}
		// Any name containing "不限" is displayed as just "不限", but the selection check below still
		// compares the full name.
		if (districtName.contains("不限")) {
			holder.nameText.setText("不限");
		} else {
			holder.nameText.setText(districtName);
		}
		holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		if (selectedName != null && selectedName
				.equals(districtName)) {
			holder.nameText.setBackgroundResource(selectedBackgroundRes);
		} else {
			holder.nameText.setBackgroundResource(normalBackgroundRes);
		}
		// setPadding takes pixels, so the 40 is not scaled by screen density.
		holder.nameText.setPadding(40, 0, 0, 0);
		holder.nameText.setOnClickListener(clickListener);
		return convertView;
	}

	public void setOnItemClickListener(DistrictClickListener listener) {
		this.listener = listener;
	}

	public interface DistrictClickListener {
		void onItemClick(View view, int position);
	}

	private static class DistrictViewHolder {
		TextView nameText;
	}

}
