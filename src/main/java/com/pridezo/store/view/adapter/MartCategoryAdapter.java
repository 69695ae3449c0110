/*
 * Lists first-level store categories and gives the selected one its own background. The
 * constructor keeps the item list and two background resources and builds one click listener
 * shared by all rows. createView tags each name view with its position, and a tap reads that tag,
 * selects the position and then notifies the optional callback. The selected row is found by name,
 * through selectedName, not by position.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.store.data.source.entity.MartCategoryListBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 门店分类一级类目列表
 */
public class MartCategoryAdapter extends EcejBaseAdapter<MartCategoryListBean> {

    private Context context; // 上下文对象
    private List<MartCategoryListBean> items; // 一级类目数据列表
    private int selectedPosition = -1; // 选中项索引值
    private String selectedName = ""; // 选中项内容
    private int selectedBackgroundRes; // 选中项背景
    private int normalBackgroundRes; // 普通项背景
    private OnCategoryClickListener callback; // 类目选择事件回调
    private View.OnClickListener itemClickListener; // 列表项点击事件

    /**
     * 类目选择事件回调接口
     */
    public interface OnCategoryClickListener {
        /**
         * 列表项点击事件回调
         *
         * @param view     事件控件
         * @param position 列表项索引
         */
        void onCategoryClick(View view, int position);
    }

    public MartCategoryAdapter(Context context, List<MartCategoryListBean> items, int selectedBgRes, int normalBgRes) {
        super(context);
        this.context = context;
        this.items = items;
        this.selectedBackgroundRes = selectedBgRes;
        this.normalBackgroundRes = normalBgRes;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds the Integer position set in createView. It is stored before
                // selectPosition runs, so it changes even when the position is out of range.
                selectedPosition = (Integer) v.getTag();
                // 选择项
                selectPosition(selectedPosition);
                // 触发类目选择回调
                if (callback != null) {
                    callback.onCategoryClick(v, selectedPosition);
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
        // Only the upper bound is checked, so the position must be non-negative; an out-of-range
        // position changes nothing and skips the refresh.
        if ((items != null) && (position < items.size())) {
            selectedPosition = position;
            selectedName = items.get(position).getMartCategoryName();

            notifyDataSetChanged();
        }
    }

    /**
     * Updates the selection without notifyDataSetChanged and stores the position even when it lies
     * outside the list; the caller refreshes when needed.
     */
    public void selectPositionSilently(int position) {
        selectedPosition = position;
        if ((items != null) && (position < items.size())) {
            selectedName = items.get(position).getMartCategoryName();
        }
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_sequence_choose, null);
            holder = new CategoryViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        holder.nameText.setTag(position);
        String name = "";
        if ((items != null) && (position < items.size())) {
            name = items.get(position).getMartCategoryName();
        }
        // 名称包含“不限”时只显示“不限”
        if (name.contains("不限")) {
            // For example, a name such as "全部不限" is displayed as just "不限".
            holder.nameText.setText("不限");
        } else {
            holder.nameText.setText(name);
        }

        // 设置背景
        if ((selectedName != null) && selectedName.equals(name)) {
            // The comparison uses the full item name, not the shortened display text, and every
            // row whose name equals selectedName gets the selected background, so duplicate names
            // are all marked.
            holder.nameText.setBackgroundResource(selectedBackgroundRes);
        } else {
            holder.nameText.setBackgroundResource(normalBackgroundRes);
        }
        holder.nameText.setOnClickListener(itemClickListener);

        return convertView;
    }

    /**
     * 设置类目选择事件回调
     *
     * @param callback 回调方法
     */
    public void setOnCategorySelectListener(OnCategoryClickListener callback) {
        this.callback = callback;
    }

    /**
     * 列表项ViewHolder
     */
    private static class CategoryViewHolder {
        TextView nameText;
    }
}
