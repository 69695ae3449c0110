/*
 * Left-hand list of first-level categories in which the selected row gets the selected background
 * and all others the normal one. The selection is tracked by name: selectPosition and
 * updateSelection store the name found at a position, and getView compares each row's name with
 * it. Each label carries its position as a tag, and the shared click listener reads it back,
 * selects that row and forwards the click to the OnCategoryClickListener. Names come from
 * itemEntities, or from the categories array when the list is null.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridezo.ebiz.bean.Cat1ListBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 功能：商品一级分类
 */
public class CategoryAdapter extends ArrayAdapter<Cat1ListBean> {
    private Context context;
    private List<Cat1ListBean> itemEntities;
    private float textSize;
    /**
     * getView decides the highlight from selectedName; this field only records the last index.
     */
    private int selectedPosition = -1;
    private String[] categories;
    private String selectedName = "";
    private OnCategoryClickListener listener;
    private View.OnClickListener clickListener;
    private int selectedBackground;
    private int normalBackground;

    public void selectPosition(int position) {
        // An out-of-range position is ignored and the previous selection stays; itemEntities is
        // checked before the categories array.
        if (itemEntities != null && position < itemEntities.size()) {
            selectedPosition = position;
            selectedName = itemEntities.get(position).getCategoryName();
            notifyDataSetChanged();
        } else if (categories != null && position < categories.length) {
            selectedPosition = position;
            selectedName = categories[position];
            notifyDataSetChanged();
        }
    }

    /**
     * Same lookup as selectPosition but with no notifyDataSetChanged, and the index is stored even
     * when out of range, so visible rows change only on their next bind.
     */
    public void updateSelection(int position) {
        selectedPosition = position;
        if (itemEntities != null && position < itemEntities.size()) {
            selectedName = itemEntities.get(position).getCategoryName();
        } else if (categories != null && position < categories.length) {
            selectedName = categories[position];
        }
    }

    /**
     * selectedBg and normalBg are drawable resource ids that getView sets as the label background.
     */
    public CategoryAdapter(Context context, List<Cat1ListBean> itemEntities, int selectedBg, int normalBg) {
        super(context, R.string.no_data, itemEntities);
        this.context = context;
        this.itemEntities = itemEntities;

        this.selectedBackground = selectedBg;
        this.normalBackground = normalBg;
        createClickListener();
    }

    private void createClickListener() {
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads back the position that getView stored on the label, so the tag must be an
                // Integer.
                selectedPosition = (Integer) v.getTag();
                selectPosition(selectedPosition);
                if (listener != null) {
                    listener.onCategoryClick(v, selectedPosition);
                }
            }
        };
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
            holder = new CategoryViewHolder();
            holder.label = ((TextView) convertView.findViewById(R.id.tvName));
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Stores the row position on the label for the click listener to read.
        holder.label.setTag(position);

        String cat1Name = "";
        if (itemEntities != null) {
            if (position < itemEntities.size()) {
                cat1Name = itemEntities.get(position).getCategoryName();
            }
        } else if (categories != null) {
            if (position < categories.length) {
                cat1Name = categories[position];
            }
        }

        // Any name containing 不限 is shown as just 不限, while the highlight check below still
        // compares the full name.
        if (cat1Name.contains("不限")) {
            holder.label.setText("不限");
        } else {
            holder.label.setText(cat1Name);
        }

        // Applied on every bind; textSize is 0 until setTextSize is called.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Because matching is by name, two rows with the same name would both be highlighted, and
        // after a reorder the highlight follows the name.
        if (selectedName != null && selectedName.equals(cat1Name)) {
            holder.label.setBackgroundResource(selectedBackground);
        } else {
            holder.label.setBackgroundResource(normalBackground);
        }
        // Set after the background, because setting a background resource can replace the view's
        // padding.
        holder.label.setPadding(40, 0, 0, 0);
        holder.label.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }


    private static class CategoryViewHolder {
        private TextView label;

    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View v, int position);
    }
}
