/*
 * Shows the shopping big categories as a menu and highlights the row at selectedPosition with a
 * selected background and larger, bold, red text. The other rows get the normal background and
 * smaller gray text. A new position takes effect on the rows that are rebound after
 * setSelectedPosition.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.ehome.bean.HomeListViewBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 购物大类adapter
 */
public class MenuListAdapter extends BaseListAdapter<HomeListViewBean> {

    private Context context;
    /**
     * -1 means no selection; the default of 0 highlights the first row until it is changed.
     */
    private int selectedPosition;

    public MenuListAdapter(List<HomeListViewBean> memuBeans, Context context) {
        super(memuBeans, context);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_menu_list, null);
            viewHolder = new ViewHolder2(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        viewHolder.nameText.setText(mList.get(position).getBigClassName());

        // Both branches set the text size, boldness and color, so a recycled row does not keep
        // another row's highlight.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                convertView.setBackgroundResource(R.drawable.menu_list_bg_select);
                viewHolder.nameText.setTextSize(15);
                viewHolder.nameText.getPaint().setFakeBoldText(true);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.red1));
            } else {
                convertView.setBackgroundResource(R.drawable.menu_list_bg_normal);
                viewHolder.nameText.setTextSize(14);
                viewHolder.nameText.getPaint().setFakeBoldText(false);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray2));
            }
        } else {
            // With -1 only the background is set; the text size, boldness and color keep whatever
            // the recycled view last had.
            convertView.setBackgroundResource(R.drawable.menu_list_bg_normal);
        }

        return convertView;
    }

    public class ViewHolder2 {
        public final TextView nameText;
        public final View rootView;

        public ViewHolder2(View rootView) {
            nameText = (TextView) rootView.findViewById(R.id.tvMenuName);
            this.rootView = rootView;
        }
    }
}
