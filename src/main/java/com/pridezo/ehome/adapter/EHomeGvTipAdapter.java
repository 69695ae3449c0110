/*
 * Shows each entity's big-class name in one text cell and reuses recycled cells.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.base.ViewHolder;
import com.pridezo.ehome.bean.EHomeEntity;
import com.pridezo.ui.R;

/**
 * Grid of the service category names shown when the category strip is expanded.
 */
public class EHomeGvTipAdapter extends EcejBaseAdapter<EHomeEntity> {

    public EHomeGvTipAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching, so the grid gets layout parameters
            // and adds the view itself.
            convertView = inflater.inflate(R.layout.item_ehome_gv_tip, parent, false);
        }
        // The same lookup serves a new or a recycled cell; the list item at this position supplies
        // the text.
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv);
        tv.setText(list.get(position).getBigClassName());
        return convertView;
    }
}
