/*
 * Right-hand list of second-level categories in which the selected row shows a check icon and red
 * text, while the others show gray text with the icon hidden. The selection is kept as a name and
 * a cat2No code: selectPosition and updateSelection set both from a position, and getView marks
 * the row whose code equals selectedCode. Each label carries its position as a tag, and the shared
 * click listener selects that position and forwards the click to the OnSubCategoryClickListener.
 * Rows come from itemEntities, or from the categories array when the list is null.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.ebiz.bean.Cat2ListBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 功能：商品二级分类
 */
public class SubCategoryAdapter extends ArrayAdapter<Cat2ListBean> {

    private Context context;
    private List<Cat2ListBean> itemEntities;
    private int itemHeight;
    private int itemWidth;
    private float textSize;
    private int selectedPosition = -1;
    private String[] categories;
    private String selectedName = "";
    /**
     * This is the key getView matches rows on, so rows are identified by cat2No code rather than
     * by name.
     */
    private String selectedCode = "";
    private OnSubCategoryClickListener listener;
    private View.OnClickListener clickListener;

    public SubCategoryAdapter(Context context, List<Cat2ListBean> entities, int itemHeight, int itemWidth) {
        super(context, R.string.no_data, entities);
        this.context = context;
        this.itemEntities = entities;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        createClickListener();
    }

    private void createClickListener() {
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the Integer position that getView stored on the label.
                selectedPosition = (Integer) v.getTag();
                selectPosition(selectedPosition);
                if (listener != null) {
                    listener.onSubCategoryClick(v, selectedPosition);
                }
            }
        };
    }

    public void selectPosition(int position) {
        // An out-of-range position is ignored; the array path sets only the name and leaves
        // selectedCode from the earlier selection.
        if (itemEntities != null && position < itemEntities.size()) {
            selectedPosition = position;
            selectedName = itemEntities.get(position).getCategoryName();
            selectedCode = itemEntities.get(position).getCat2No();
            notifyDataSetChanged();
        } else if (categories != null && position < categories.length) {
            selectedPosition = position;
            selectedName = categories[position];
            notifyDataSetChanged();
        }
    }

    /**
     * Same lookup as selectPosition but with no notifyDataSetChanged, so rows already on screen
     * keep their old marks until they are bound again.
     */
    public void updateSelection(int position) {
        selectedPosition = position;
        if (itemEntities != null && position < itemEntities.size()) {
            selectedName = itemEntities.get(position).getCategoryName();
            selectedCode = itemEntities.get(position).getCat2No();
        } else if (categories != null && position < categories.length) {
            selectedName = categories[position];
        }
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubCategoryViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the XML root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_right, null);
            holder = new SubCategoryViewHolder();
            holder.label = ((TextView) convertView.findViewById(R.id.tvName));
            holder.checkIco = ((ImageView) convertView.findViewById(R.id.imgIsChoose));
            convertView.setTag(holder);
        } else {
            holder = (SubCategoryViewHolder) convertView.getTag();
        }

        holder.label.setTag(position);

        String cat2Name = "";
        String cat2Code = "";
        // Rows backed by the categories array have no code, so cat2Code stays at its initial value
        // for them.
        if (itemEntities != null) {
            if (position < itemEntities.size()) {
                cat2Name = itemEntities.get(position).getCategoryName();
                cat2Code = itemEntities.get(position).getCat2No();
            }
        } else if (categories != null) {
            if (position < categories.length) {
                cat2Name = categories[position];
            }
        }

        // Any name containing 不限 is shown as just 不限.
        if (cat2Name.contains("不限")) {
            holder.label.setText("不限");
        } else {
            holder.label.setText(cat2Name);
        }

        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // For example, a selectedCode of "12" marks only the row whose getCat2No is "12", showing
        // the check icon and red1 text.
        if (selectedCode != null && selectedCode.equals(cat2Code)) {
            holder.checkIco.setVisibility(View.VISIBLE);
            holder.label.setTextColor(context.getResources().getColor(R.color.red1));
        } else {
            // INVISIBLE keeps the icon's space, so labels stay aligned whether a row is checked or
            // not.
            holder.checkIco.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(context.getResources().getColor(R.color.gray1));
        }
        // Set after the text settings on every bind, so a recycled label always gets the same 40px
        // left padding.
        holder.label.setPadding(40, 0, 0, 0);
        holder.label.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnSubCategoryClickListener listener) {
        this.listener = listener;
    }


    private static class SubCategoryViewHolder {
        private TextView label;//文本标签
        private ImageView checkIco;//图标

    }

    public interface OnSubCategoryClickListener {
        void onSubCategoryClick(View v, int position);
    }

    /**
     * Changes only the stored name; selectedCode, and so the row getView marks, stay as they were.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}
