/*
 * Fills a grid of fault items stored as maps. Each cell is labeled with the map's "faultType"
 * value when that key is present and with its "reasonContent" value otherwise, so one adapter
 * serves both fault types and fault reasons. Cells are inflated once and then recycled through the
 * holder kept in the view tag.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 故障查找列表项Adapter
 */
public class FaultCheckAdapter extends EcejBaseAdapter {

    private ArrayList<HashMap<String, Object>> faultItems = null;

    public FaultCheckAdapter(Context context,
                             ArrayList<HashMap<String, Object>> faultItems) {
        super(context);
        this.faultItems = faultItems;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return (faultItems == null) ? 0 : faultItems.size();
    }

    @Override
    public View createView(int index, View convertView, ViewGroup parent) {

        ViewHolder2 holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_grid_fault_check, null);

            holder = new ViewHolder2();

            holder.checkIcon = (ImageView) ButterKnife.findById(convertView,
                    R.id.cbFaultCheck);
            holder.labelText = (TextView) ButterKnife.findById(convertView,
                    R.id.tvFaultLabelContent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The key is tested per item, so a list may mix both kinds. Whichever entry is used must
        // hold a non-null value, because toString is called on it directly.
        if (faultItems.get(index).containsKey("faultType")) {
            holder.labelText.setText(faultItems.get(index).get("faultType")
                    .toString());
        } else {

            holder.labelText.setText(faultItems.get(index).get("reasonContent")
                    .toString());

        }

        return convertView;
    }

    public class ViewHolder2 {
        TextView labelText;
        ImageView checkIcon;
    }

}
