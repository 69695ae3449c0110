/*
 * Shows a single-choice list of text options and highlights every option whose value equals the
 * stored selected value. Each row's text view carries its position as a tag and shares one click
 * listener. That listener records the selection, refreshes the list and then tells the
 * OnItemSelectListener. Values come from dataList when it is not null, and from stringItems
 * otherwise.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridezo.ebiz.bean.SortListBean;
import com.pridezo.ui.R;

import java.util.List;

public class SortAdapter extends ArrayAdapter<SortListBean> {
    private Context context;
    private int selectedBackgroundRes;
    private int normalBackgroundRes;
    private float textSize;
    /**
     * -1 means nothing has been chosen yet; the highlight itself is decided by selectedValue, not
     * by this index.
     */
    private int selectedPosition = -1;
    private String selectedValue = "";
    private List<SortListBean> dataList;
    private String[] stringItems;
    private OnItemSelectListener itemSelectListener;
    private View.OnClickListener clickListener;

    public interface OnItemSelectListener {
        void onItemSelected(View view, int position);
    }

    public SortAdapter(Context context, List<SortListBean> dataList, int selectedBackgroundRes, int normalBackgroundRes) {
        super(context, R.string.no_data, dataList);
        this.context = context;
        this.dataList = dataList;
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.normalBackgroundRes = normalBackgroundRes;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in getView gives the position of the tapped row.
                selectedPosition = (Integer) v.getTag();
                selectPosition(selectedPosition);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(v, selectedPosition);
                }
            }
        };
    }

    /**
     * Out-of-range positions are ignored and leave the selection unchanged; a valid position
     * stores its value and redraws the list.
     */
    public void selectPosition(int position) {
        if (dataList != null && position < dataList.size()) {
            selectedPosition = position;
            selectedValue = dataList.get(position).getValue();
            notifyDataSetChanged();
        } else if (stringItems != null && position < stringItems.length) {
            selectedPosition = position;
            selectedValue = stringItems[position];
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectPosition, this stores the index even when it is out of range and doesn't
     * redraw, so the caller must refresh the list for the highlight to change.
     */
    public void updateSelection(int position) {
        selectedPosition = position;
        if (dataList != null && position < dataList.size()) {
            selectedValue = dataList.get(position).getValue();
        } else if (stringItems != null && position < stringItems.length) {
            selectedValue = stringItems[position];
        }
    }

    /**
     * The size is in sp and is applied to each row when that row is next bound; until it is set,
     * it is 0.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Must be reset on every bind because the view is recycled and the shared click listener
        // reads the row position from this tag.
        holder.tvName.setTag(position);
        String currentValue = "";
        if (dataList != null) {
            if (position < dataList.size()) {
                currentValue = dataList.get(position).getValue();
            }
        } else if (stringItems != null && position < stringItems.length) {
            currentValue = stringItems[position];
        }
        // Any value containing 不限 is shown as just 不限, while the highlight comparison below still
        // uses the full value.
        if (currentValue.contains("不限")) {
            holder.tvName.setText("不限");
        } else {
            holder.tvName.setText(currentValue);
        }
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The comparison is by value, so two rows holding the same value are both highlighted.
        if (selectedValue != null && selectedValue.equals(currentValue)) {
            holder.tvName.setBackgroundResource(selectedBackgroundRes);
        } else {
            holder.tvName.setBackgroundResource(normalBackgroundRes);
        }
        // The padding is in pixels, not sp or dp.
        holder.tvName.setPadding(40, 0, 0, 0);
        holder.tvName.setOnClickListener(clickListener);
        return convertView;
    }

    private static class ViewHolder2 {
        TextView tvName;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

}
