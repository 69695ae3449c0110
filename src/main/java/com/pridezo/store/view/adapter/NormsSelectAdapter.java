/*
 * Shows goods standard options in a grid, where a tap makes the tapped option the only selected
 * one. createView draws an option in red on the checked background when its select flag is set,
 * and in gray on the plain background otherwise. It also attaches a click listener that calls
 * selectItem. selectItem rewrites every flag in the backing list and then calls
 * notifyDataSetChanged, which redraws all cells from the new flags.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.store.data.source.entity.GoodsDetailEntity;
import com.pridezo.ui.R;

public class NormsSelectAdapter extends EcejBaseAdapter<GoodsDetailEntity.GoodStandardsBean> {

    public NormsSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_store_norms, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDetailEntity.GoodStandardsBean item = getList().get(position);
        holder.tvGvSelect.setText(item.getStandardName());
        if (item.isSelect()) {
            holder.tvGvSelect.setTextColor(mContext.getResources().getColor(R.color.red1));
            holder.tvGvSelect.setBackgroundResource(R.drawable.reservation_service_category_checked_bg);
        } else {
            holder.tvGvSelect.setTextColor(mContext.getResources().getColor(R.color.gray3));
            holder.tvGvSelect.setBackgroundResource(R.drawable.reservation_service_category_bg);
        }
        // The listener is replaced on every call, so a recycled view always reports its current
        // position rather than the one it was first built for.
        bindClick(convertView, position);

        return convertView;
    }

    /**
     * 选中事件
     * @param view
     * @param position
     */
    private void bindClick(final View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
            }
        });
    }

    /**
     * 选择修改
     * @param position
     */
    public void selectItem(int position){
        // Example: with three options and position 1, the flags become false, true, false. A
        // position outside the list clears every flag.
        for (int i = 0;i < getList().size();i++){
            GoodsDetailEntity.GoodStandardsBean item = getList().get(i);
            if (i ==position){
                item.setSelect(true);
            }else {
                item.setSelect(false);
            }
            getList().set(i,item);
        }
        // The redraw is what moves the red checked style from the old cell to the new one; the
        // flags alone do not change any view.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.tvGvSelect)
        TextView tvGvSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
