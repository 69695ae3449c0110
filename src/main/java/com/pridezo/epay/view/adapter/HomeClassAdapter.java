/*
 * Shows the home category grid, one icon and name per LifePayHomeClassVo. createView reuses cells
 * through a tagged ViewHolder. It picks a bundled image for the placeholder entry and a loaded URL
 * for the others. It also attaches a click handler that forwards to an optional
 * AdapterView.OnItemClickListener, because the cell's own listener takes the click.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.ui.R;

/**
 * 首页分类adapter<br>
 */
public class HomeClassAdapter extends EcejBaseAdapter<LifePayHomeClassVo> {

	/**
	 * Nullable; createView's click handler reads it when the click happens, so a listener set
	 * after rendering still receives clicks.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * Holds whichever row createView built most recently; it is reassigned on each call.
	 */
	private View itemView;

	public HomeClassAdapter(Context context) {
		super(context);
	}

	/**
	 * Appends one placeholder entry at the end of the list, carrying the type value 69905 that
	 * createView checks for.
	 */
	public void addComingSoonItem() {
		LifePayHomeClassVo homeClassVo = new LifePayHomeClassVo(0, "敬请期待", "", 69905);
		addListBottom(homeClassVo);
	}

	@Override
	public View createView(final int position, View convertView, final ViewGroup parent) {
		// 优化的代码
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_lifepay_home, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Entries of type 69905 use the local lifepay_hope drawable. Every other entry builds an
		// icon address from "di/", its icon path and "/s0", then loads it with retries.
		if (getList().get(position).getType() == 69905) {
			holder.imgGvSelect.setImageResource(R.drawable.lifepay_hope);
		} else {
			String iconUrl = UrlUtils
					.buildUrl("di/", getList().get(position).getIconUrl(), "/s0");
			ImageLoaderUtils.displayImageWithRetry(iconUrl, holder.imgGvSelect);
		}
		holder.tvGvSelect.setText(getList().get(position).getClassName());
		itemView = convertView;
		// A new listener is set on each call and replaces the one a recycled cell carried; clicks
		// are ignored while no item listener is set.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// parent is cast to AdapterView, so this adapter must be hosted by an
					// AdapterView such as a GridView.
					onItemClickListener.onItemClick((AdapterView<?>) parent, itemView, position, getItemId(position));
				}
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * 存放控件 的ViewHolder
	 */
	static class ViewHolder {
		@Bind(R.id.imgGvSelect)
		ImageView imgGvSelect;
		@Bind(R.id.tvGvSelect)
		TextView tvGvSelect;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
