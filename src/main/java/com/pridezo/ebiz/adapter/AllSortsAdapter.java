/*
 * Renders each first-level category as a header, with its icon and name, above a grid of its
 * second-level categories laid out four per row. createView binds the Cat1ListBean at the
 * position, empties the recycled container and calls fillGrid. fillGrid builds one horizontal row
 * for every four children and asks setBolckItem to build each cell. Each filled cell carries its
 * Cat2ListBean as a tag, and a click on it opens MerchantCashBackActivity with that category's
 * numbers and name as extras.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.ebiz.bean.Cat1ListBean;
import com.pridezo.ebiz.bean.Cat2ListBean;
import com.pridezo.ebiz.ui.MerchantCashBackActivity;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商圈中全部子项目
 */
public class AllSortsAdapter<T> extends MyBaseAdapter<T> {

	/**
	 * Used for inflation, for resource lookups and for building rows and cells in code.
	 */
	private Context context;

	public AllSortsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled view is given; the child views are then looked up by
			// id on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_all_sorts, parent, false);
		}

		TextView tvTypeName = (TextView) convertView.findViewById(R.id.tvTypeName);
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
		LinearLayout llContaner = (LinearLayout) convertView.findViewById(R.id.llContaner);
		
		Cat1ListBean cat1ListBean = (Cat1ListBean) getList().get(position);
		ImageLoader.getInstance().displayImage(cat1ListBean.image, imgIcon,
				ImageLoaderUtils.displayOptionsWithDrawable(context.getResources().getDrawable(R.mipmap.icon_balance)));
		
		// A recycled view still holds the previous category's rows, so without this fillGrid would
		// append the new rows below the old ones.
		llContaner.removeAllViews();
		fillGrid(cat1ListBean, llContaner, position);
		tvTypeName.setText(cat1ListBean.getCategoryName());
		return convertView;
	}

	/**
	 * 填充每个子项中的数据
	 * 每行显示4个数据
	 */
	private void fillGrid(Cat1ListBean cat1ListBean, LinearLayout llContaner, int position) {

		// Ceiling of the child count over four: 9 children give 9/4 = 2 plus 1 for the remainder,
		// so 3 rows; 8 give exactly 2; an empty list gives 0 rows and the grid stays empty.
		int rows = cat1ListBean.getCat2List().size() % 4 == 0 ? cat1ListBean.getCat2List().size() / 4 : cat1ListBean
				.getCat2List().size() / 4 + 1;

		//使这个子项中的内容布局全部显示出来
		for (int i = 0; i < rows; i++) {
			LinearLayout llRow = new LinearLayout(context);
			// Each row is full width and a fixed 44dp tall, so the block grows in height with its
			// row count.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtils2.dipToPx(context, 44.0F));
			llRow.setLayoutParams(layoutParams);

			//使每行的内容显示出来
			for (int j = 0; j < 4; j++) {
				// All four slots are created even on the last row, so a partial row keeps equal
				// cell widths and its extra slots stay blank.
				setBolckItem(cat1ListBean.getCat2List(), i, llRow, j);
			}
			llContaner.addView(llRow);
			((Cat1ListBean) getList().get(position)).isShow = true;
		}

	}

	/**
	 * 设置每个单元的属性
	 */
	private void setBolckItem(final List<Cat2ListBean> cat2ListBeans, int index, final LinearLayout llRow, int j) {
		// Builds the cell for slot j of row index and shows child index*4+j, so row 2, slot 1
		// shows child 9.
		final TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setSingleLine();
		cell.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		cell.setBackgroundColor(context.getResources().getColor(R.color.white));
		// Zero width with weight 1 splits the row into four equal cells, and the 1px margins leave
		// a gap around each cell.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		layoutParams.setMargins(1, 1, 1, 1);
		llRow.addView(cell, layoutParams);

		//往每行中加入数据
		if (index * 4 + j < cat2ListBeans.size()) {
			cell.setTag(cat2ListBeans.get(index * 4 + j));
			cell.setText(cat2ListBeans.get(index * 4 + j).getCategoryName());
		}
		//监听每个项目
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank slot has no tag, so clicking it does nothing.
				if(cell.getTag()!=null){
					Bundle bundle = new Bundle();
					// vendorType and cat2No both carry the same cat2No value.
					bundle.putString("vendorType", ((Cat2ListBean)cell.getTag()).getCat2No());
					bundle.putString("vendor_name", ((Cat2ListBean)cell.getTag()).getCategoryName());
					bundle.putString("cat1No", ((Cat2ListBean)cell.getTag()).getCat1No());
					bundle.putString("cat2No", ((Cat2ListBean)cell.getTag()).getCat2No());
					ActivityLauncher.startActivityWithExtras(context, MerchantCashBackActivity.class, bundle);
				}

			}
		});
	}
}
