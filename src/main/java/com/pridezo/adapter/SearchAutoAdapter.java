/*
 * Lists saved search-history entries as suggestions. On construction the adapter reads one
 * comma-separated string from private shared preferences, splits it into SearchAutoBean items and
 * shows them in stored order. mOriginalValues keeps the parsed list, and mObjects is what getCount
 * and getView read; after the constructor both refer to the same list.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridezo.bean.SearchAutoBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchAutoBean> mObjects;// 集合对象
	private ArrayList<SearchAutoBean> mOriginalValues;// 原始数据

	public SearchAutoAdapter(Context context) {
		this.mContext = context;
		initSearchHistory();
		setmObjects(mOriginalValues);
	}

	@Override
	public int getCount() {
		// A null mObjects counts as an empty list.
		return getmObjects() == null ? 0 : getmObjects().size();
	}

	@Override
	public Object getItem(int position) {
		return getmObjects() == null ? 0 : getmObjects().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.auto_search_list_item, parent, false);
			holder = new AutoHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.auto_content);
			convertView.setTag(holder);

		} else {
			holder = (AutoHolder) convertView.getTag();
		}

		// The holder comes from the view's tag. A null entry skips setText, so the row keeps its
		// previous text.
		SearchAutoBean data = (SearchAutoBean) getmObjects().get(position);
		if (null != data) {
			holder.content.setText(data.getContent());
		}

		return convertView;
	}

	private class AutoHolder {
		TextView content;
	}

	/**
	 * 读取保存的搜索历史字符串，按逗号拆分后作为显示的原始数据
	 */
	public void initSearchHistory() {
		// A missing key yields "", and "".split(",") gives one empty element, which the check
		// below treats as no history. For "a,b" the loop adds two beans, "a" then "b".
		// String.split drops trailing empty strings, so "a,b," also gives two.
		String hisArrays = mContext.getSharedPreferences(
				"ecej_share", Context.MODE_PRIVATE)
				.getString("history_search", "");
		String[] hisArray = hisArrays.split(",");
		mOriginalValues = new ArrayList<SearchAutoBean>();
		if (hisArray.length == 1 && hisArray[0].equals("")) {
			return;
		}

		for (int i = 0; i < hisArray.length; i++) {
			mOriginalValues.add(new SearchAutoBean().setContent(hisArray[i]));
		}
		// This line runs only when at least one entry was parsed; for empty history, the
		// constructor's own setmObjects call assigns the new empty list.
		setmObjects(mOriginalValues);
	}

	public List<SearchAutoBean> getmObjects() {
		return mObjects;
	}

	public void setmObjects(List<SearchAutoBean> mObjects) {
		this.mObjects = mObjects;
	}

}
