/*
 * Lists sort options as selectable rows and marks the chosen one with a highlight background, red
 * text and a check icon, while the other rows get the normal background and gray text. A tap on a
 * row's name text reads the row position from its tag, records the selection, redraws the rows and
 * then tells the registered listener. The selection is kept both as an index and as a name, but
 * rows compare only the name, so two options with equal names light up together. The count, the
 * items and the views all come from the given list, not from the array adapter's own storage.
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

import com.pridezo.store.data.source.entity.SortTypeListBean;
import com.pridezo.ui.R;

import java.util.List;

public class SortChooseAdapter extends ArrayAdapter {

    public interface OnItemSelectListener {
        void onItemSelected(View view, int position);
    }

    private Context context;
    private List<SortTypeListBean> items;

    /**
     * Starts at -1 with an empty name, so before any selection no row with a non-empty name is
     * highlighted.
     */
    private int selectedPosition = -1;
    private String selectedName = "";
    private String[] options;
    private int selectedBackgroundRes;
    private int normalBackgroundRes;
    private float textSize;
    private View.OnClickListener itemClickListener;
    private OnItemSelectListener selectListener;

    public SortChooseAdapter(Context context, List<SortTypeListBean> items,
                             int selectedBackgroundRes, int normalBackgroundRes) {
        super(context, R.string.no_data);
        this.context = context;
        this.items = items;
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.normalBackgroundRes = normalBackgroundRes;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getView sets this tag to the row index, so the cast depends on that binding
                // having run first.
                selectedPosition = (Integer) view.getTag();
                setSelectedPosition(selectedPosition);
                if (selectListener != null) {
                    selectListener.onItemSelected(view, selectedPosition);
                }
            }
        };
    }

    /**
     * A position at or beyond the item count is ignored and the selection stays as it was; the
     * options array is checked only when the item list is null.
     */
    public void setSelectedPosition(int position) {
        if (items != null && position < items.size()) {
            this.selectedPosition = position;
            this.selectedName = items.get(position).getName();
            notifyDataSetChanged();
        } else if (options != null && position < options.length) {
            this.selectedPosition = position;
            this.selectedName = options[position];
            notifyDataSetChanged();
        }
    }

    public void setTextSize(float textSize) {
        // Applied in sp on each bind; the value stays 0 until this is called and affects only rows
        // bound after the call.
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SortViewHolder holder;
        if (view == null) {
            holder = new SortViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_store_sequence_choose, null);
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.selectIcon = (ImageView) view.findViewById(R.id.imgSelect);
            holder.lastLine = view.findViewById(R.id.lastLine);
            view.setTag(holder);
        } else {
            holder = (SortViewHolder) view.getTag();
        }
        holder.nameText.setTag(i);
        // Hides the bottom line on the final row, for example row 3 of four items.
        holder.lastLine.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);

        String name = "";
        if (items != null) {
            if (i < items.size()) {
                name = items.get(i).getName();
            }
        } else if (options != null && i < options.length) {
            name = options[i];
        }

        // Any name that contains this text is shown as just this text, but the selection check
        // below still uses the full name.
        if (name.contains("不限")) {
            holder.nameText.setText("不限");
        } else {
            holder.nameText.setText(name);
        }

        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if (selectedName != null && selectedName.equals(name)) {
            holder.nameText.setBackgroundResource(selectedBackgroundRes);
            holder.nameText.setTextColor(context.getResources().getColorStateList(R.color.red1));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setBackgroundResource(normalBackgroundRes);
            holder.nameText.setTextColor(context.getResources().getColorStateList(R.color.gray2));
            holder.selectIcon.setVisibility(View.GONE);
        }

        holder.nameText.setOnClickListener(itemClickListener);

        return view;
    }

    private static class SortViewHolder {
        TextView nameText;
        ImageView selectIcon;
        View lastLine;
    }

    public void setSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

}
