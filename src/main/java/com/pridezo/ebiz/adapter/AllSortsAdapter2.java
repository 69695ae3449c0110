/*
 * Builds each list row as a category header (icon plus type name) above a grid of trading-area
 * cells, four per row, created in code rather than inflated. createView clears the row's container
 * and calls addZoneRow, which works out how many rows the area list needs and calls addZone once
 * for every column of every row. Each filled cell stores its ListTradingArea as the view tag. A
 * click on a tagged cell opens MerchantCashBackActivity with that area's zone id, zone name and
 * district id.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.ebiz.bean.ListData;
import com.pridezo.ebiz.bean.ListTradingArea;
import com.pridezo.ebiz.ui.MerchantCashBackActivity;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 显示全部Tab分页适配器
 */
public class AllSortsAdapter2 extends EcejBaseAdapter {

    public AllSortsAdapter2(Context context) {
        super(context);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_sorts, parent, false);
        }
        TextView tvTypeName = (TextView) convertView.findViewById(R.id.tvTypeName);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        LinearLayout llContaner = (LinearLayout) convertView.findViewById(R.id.llContaner);
        ListData listData = (ListData) getList().get(position);

        // The recycled row still holds the cells built for the item it last showed; without this
        // clear, the old item's rows would remain above the new ones.
        llContaner.removeAllViews();
        addZoneRow(listData, llContaner, position);

        // Only the drawable handed to displayOptionsWithDrawable differs: a type exactly equal to
        // "热门" gets icon_hot_type, any other type gets icon_hot_district. The image itself always
        // comes from listData.image.
        if (listData.type.equals("热门")) {
            ImageLoader.getInstance().displayImage(listData.image, imgIcon, ImageLoaderUtils.displayOptionsWithDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.icon_hot_type)));
        } else {
            ImageLoader.getInstance().displayImage(listData.image, imgIcon, ImageLoaderUtils.displayOptionsWithDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.icon_hot_district)));
        }
        tvTypeName.setText(listData.type);
        return convertView;
    }

    /**
     * 添加商圈行列
     */
    private void addZoneRow(ListData listData, LinearLayout llContaner, int position) {
        // Ceiling division of the area count by four: 8 areas give 2 rows, 9 give 3, and 0 give 0,
        // so no rows are added.
        int rowNum = 0;
        if (listData.listTradingArea.size() % 4 == 0) {
            rowNum = listData.listTradingArea.size() / 4;
        } else {
            rowNum = listData.listTradingArea.size() / 4 + 1;
        }
        LinearLayout.LayoutParams layoutParams;
        LinearLayout linearLayout;
        for (int i = 0; i < rowNum; i++) {
            linearLayout = new LinearLayout(mContext);
            // Every row spans the full width at a fixed 44dp height, converted to pixels for the
            // current screen density.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dpToPx(mContext, 44.0F));
            linearLayout.setLayoutParams(layoutParams);
            // Four cells are added even to a partial last row, so each column keeps the same
            // width; addZone leaves cells past the end of the list blank.
            for (int j = 0; j < 4; j++) {
                addZone(listData.listTradingArea, i, linearLayout, j);
            }
            llContaner.addView(linearLayout);
        }
    }

    /**
     * 
     * @param list 商圈集合
     * @param i 第几行
     * @param linearLayout 行
     * @param j 列
     */
    private void addZone(List<ListTradingArea> list, int i, LinearLayout linearLayout, int j) {
        // Cell (i, j) maps to list index i*4+j. For example, row 2, column 1 is index 9, so with 9
        // areas (indexes 0 to 8) that cell gets no text and no tag.
        final TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // A width of 0 with weight 1 splits the row evenly among its four cells, and the 1-pixel
        // margins leave a gap around each white cell.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        param.setMargins(1, 1, 1, 1);
        linearLayout.addView(textView, param);
        if ((i * 4 + j) < list.size()) {
            textView.setTag(list.get(i * 4 + j));
            textView.setText(list.get(i * 4 + j).zoneName);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank filler cells have no tag, so tapping them does nothing.
                if (textView.getTag() != null) {
                    Bundle bundle = new Bundle();
                    // Two similar keys carry different values: "vendorZone" holds the zone id and
                    // "vendor_zone" holds the zone name.
                    bundle.putString("vendorZone", ((ListTradingArea) textView.getTag()).zoneId);
                    bundle.putString("vendor_zone", ((ListTradingArea) textView.getTag()).zoneName);
                    bundle.putString("districtId", ((ListTradingArea) textView.getTag()).districtId);
                    ActivityLauncher.startActivityWithExtras(mContext, MerchantCashBackActivity.class, bundle);
                }
            }
        });
    }
}
