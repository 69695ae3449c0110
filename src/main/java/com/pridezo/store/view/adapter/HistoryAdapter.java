/*
 * Feeds a list of search history strings into rows of item_product_search, showing at most the
 * first five entries with a divider under every row but the last one shown.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.ui.R;

import java.util.List;

public class HistoryAdapter extends EcejBaseAdapter<String>{

	private int position = 0;
	private List<String> items;
	public HistoryAdapter(Context context,List<String> list) {
		super(context);
		items = list;
	}

	/**
	 * Counts from the list given to the constructor and caps the result at five: eight entries
	 * give 5 rows, three give 3, and an empty list gives 0.
	 */
	@Override
	public int getCount() {
		if (items.size() <= 5) {
			if (items.size() > 0 && items.size() <= 5) {
				return items.size();
			} else {
				return 0;
			}
		}

		return 5;
	}
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		HistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_search, null);
			holder = new HistoryViewHolder();
			holder.textView = ButterKnife.findById(convertView, R.id.tvHistory);
			holder.divider = ButterKnife.findById(convertView, R.id.divLine);
			convertView.setTag(holder);
			
		} else {
			
			holder = (HistoryViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));
		// Compares against the capped count, so with eight entries the divider is hidden on row 4,
		// the fifth and last visible row.
		holder.divider.setVisibility(position == getCount()-1?View.GONE:View.VISIBLE);
		
		return convertView;
	}
	
	public class HistoryViewHolder {
		
		TextView textView;
		View divider;
	}
	
}
