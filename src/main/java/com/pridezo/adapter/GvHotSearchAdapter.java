/*
 * Shows a grid of hot-search strings and reports a tap on any cell to the IClickItem passed at
 * construction, handing it that cell's text. Every list element is cast to String, and the count
 * comes straight from getList().size().
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ui.R;

public class GvHotSearchAdapter<T> extends MyBaseAdapter<T> {

    private Context context;
    private IClickItem clickItem;

    /**
     * Callback supplied by the hosting screen; it receives the exact string shown in the tapped
     * cell.
     */
    public interface IClickItem {
        public void onClick(String str);
    }

    public GvHotSearchAdapter(Context context, IClickItem clickItem) {
        super(context);
        this.context = context;
        this.clickItem = clickItem;
    }

    @Override
    public int getCount() {
        return this.getList().size();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
        }
        RelativeLayout rlRoot = BaseViewHolder.get(convertView, R.id.rlRoot);
        TextView tv = BaseViewHolder.get(convertView, R.id.tv);

        // Captured as final so the click listener below passes this position's string, not one
        // from a later binding.
        final String str = (String) this.getList().get(position);
        tv.setText(str);

        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled cell never reports stale text.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem.onClick(str);
            }
        });

        return convertView;
    }

}
