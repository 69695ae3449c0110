/*
 * Binds a list of CityBean items into city-picker rows, optionally grouped under letter headers.
 * createView reuses each row through the CityViewHolder kept in the view tag. It then asks
 * getSectionForPosition and getPositionForSection whether the row is the first of its letter
 * group. Only that row shows the header; the others show a divider. Taps on the city name are
 * passed to the OnCityClickListener given to the constructor.
 */
package com.pridezo.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.ui.R;

/**
 * 城市选择Adapter
 */
public class CityAdapter extends MyBaseAdapter<CityBean> {

    public interface OnCityClickListener {
        void onCityClick(CityBean city);
    }

    private OnCityClickListener listener;
    /**
     * When false, every row hides its header and the section lookups are skipped while binding.
     */
    private boolean showSortLetters;

    public CityAdapter(Context context, boolean showSortLetters, OnCityClickListener listener) {
        super(context);
        this.listener = listener;
        this.showSortLetters = showSortLetters;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_choose, null);

            holder = new CityViewHolder();
            holder.titleLayout = ButterKnife.findById(convertView, R.id.llTitle);
            holder.titleText = ButterKnife.findById(convertView, R.id.tvTitle);
            holder.cityText = ButterKnife.findById(convertView, R.id.tvCity);
            holder.divider = ButterKnife.findById(convertView, R.id.vLine);

            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        final CityBean city = getList().get(position);

        if (showSortLetters) {
            int section = getSectionForPosition(position);
            // A row starts its group only when the first index whose upper-cased first letter
            // matches its own is the row itself. For example, letters A, A, B give headers at
            // positions 0 and 2, while position 1 gets the divider.
            if (position == getPositionForSection(section)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(city.getSortLetters());
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.GONE);
            }
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        holder.cityText.setText(city.getCityName());
        // Each bind sets a new listener capturing this position's city, so a recycled row reports
        // its current city.
        holder.cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCityClick(city);
            }
        });


        return convertView;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Sort letters must be non-empty, or charAt throws StringIndexOutOfBoundsException.
        return getList().get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the start on every call, so binding costs time proportional to the list size;
        // returns -1 when no item matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getList().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public class CityViewHolder {
        LinearLayout titleLayout;
        TextView titleText;
        TextView cityText;
        View divider;
    }

}
