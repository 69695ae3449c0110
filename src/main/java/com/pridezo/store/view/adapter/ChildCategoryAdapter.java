/*
 * Lists second-level store categories as tappable names, with a check icon on the selected one.
 * One click listener is shared by all rows. getView tags each name with its position, and a tap
 * reads that tag and selects the row through selectPosition. The view then goes to the callback,
 * tagged with the chosen bean. Rows are highlighted by comparing their category id with
 * selectedId.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.store.data.source.entity.ChildrenCategoryListBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 门店分类二级类目列表
 */
public class ChildCategoryAdapter extends ArrayAdapter {

    private Context context; // 上下文对象
    private List<ChildrenCategoryListBean> items; // 二级类目数据列表
    private int selectedPosition = -1; // 选中项索引值
    private String selectedName = ""; // 类目名称
    /**
     * Id compared against each row's id in getView to pick the highlighted row; it starts at 0,
     * which is also the id used for rows that have no item.
     */
    private int selectedId;
    private String emptyText = "";
    private int itemWidth; // 列表项宽度
    private int itemHeight; // 列表项高度
    private float textSize; // 文字大小
    private OnChildCategoryClickListener callback; // 类目选择事件回调
    private View.OnClickListener itemClickListener; // 列表项点击事件
    /**
     * Names consulted when the item list is null or too short for a position.
     */
    private String[] fallbackNames;

    /**
     * 类目选择事件回调接口
     */
    public interface OnChildCategoryClickListener {
        /**
         * 列表项点击事件回调
         *
         * @param view     事件控件
         * @param position 列表项索引
         */
        void onChildCategoryClick(View view, int position);
    }

    public ChildCategoryAdapter(Context context, List<ChildrenCategoryListBean> items, int itemWidth, int itemHeight) {
        super(context, R.string.no_data);
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the Integer position set in getView. It is stored before
                // selectPosition runs, so selectedPosition changes even when selectPosition
                // rejects the value.
                selectedPosition = (Integer) v.getTag();
                // 选择项
                selectPosition(selectedPosition);
                // 触发类目选择回调
                if (callback != null) {
                    // Stores the selected bean under the R.string.data key so the callback can
                    // read it from the view; items.get requires the position to lie inside the
                    // item list.
                    v.setTag(R.string.data, items.get(selectedPosition));
                    callback.onChildCategoryClick(v, selectedPosition);
                }
            }
        };
    }

    /**
     * 选择类目
     *
     * @param position 列表项索引
     */
    public void selectPosition(int position) {
        // Only the upper bound is checked, so the position must be non-negative. The fallback
        // branch sets only the name and leaves selectedId as it was.
        if ((items != null) && (position < items.size())) {
            selectedPosition = position;
            selectedName = items.get(position).getMartCategoryName();
            selectedId = items.get(position).getMartCategoryId();

            notifyDataSetChanged();
        } else if ((fallbackNames != null) && (position < fallbackNames.length)) {
            selectedPosition = position;
            selectedName = fallbackNames[position];

            notifyDataSetChanged();
        }
    }

    /**
     * Makes the same update as selectPosition without notifyDataSetChanged, and it stores the
     * position even when neither list can resolve it; the caller refreshes the list when needed.
     */
    public void selectPositionSilently(int position) {
        selectedPosition = position;
        if ((items != null) && (position < items.size())) {
            selectedName = items.get(position).getMartCategoryName();
            selectedId = items.get(position).getMartCategoryId();
        } else if ((fallbackNames != null) && (position < fallbackNames.length)) {
            selectedName = fallbackNames[position];
        }
    }

    /**
     * 设置列表项文本大小
     *
     * @param textSize 文字大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        // A null item list gives zero rows; fallbackNames never adds to the count.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildCategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_sequence_choose, null);
            holder = new ChildCategoryViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.imgSelect);
            convertView.setTag(holder);
        } else {
            holder = (ChildCategoryViewHolder) convertView.getTag();
        }

        holder.nameText.setTag(position);
        String name = "";
        int id = 0;
        if (items != null) {
            if (position < items.size()) {
                name = items.get(position).getMartCategoryName();
                id = items.get(position).getMartCategoryId();
            }
        } else {
            if ((fallbackNames != null) && (position < fallbackNames.length)) {
                name = fallbackNames[position];
            }
        }
        holder.nameText.setText(name);
        // 设置文字大小
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // 设置选中样式
        boolean isSelected = (id == selectedId);
        // Ids are compared, not positions, so every row sharing the selected id shows the icon and
        // the red text.
        holder.selectIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.nameText.setTextColor(context.getResources().getColor(isSelected ? R.color.red1 : R.color.gray2));

        // 40 is in raw pixels, not dp.
        holder.nameText.setPadding(40, 0, 0, 0);
        holder.nameText.setOnClickListener(itemClickListener);

        return convertView;
    }

    public void clearItems() {
        // Empties the same list object passed to the constructor, so the caller's list is cleared
        // too.
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置类目选择事件回调
     *
     * @param callback 回调方法
     */
    public void setOnCategorySelectListener(OnChildCategoryClickListener callback) {
        this.callback = callback;
    }

    public void setSelectedName(String selectedName) {
        // Changes only the stored name; highlighting depends on selectedId, so the marked row
        // stays the same.
        this.selectedName = selectedName;
    }

    /**
     * 列表项ViewHolder
     */
    private static class ChildCategoryViewHolder {
        TextView nameText;
        ImageView selectIcon;
    }
}
