/*
 * Shows plain strings as checkable SelectItemView rows and passes a tapped string with its
 * position to the registered listener. While binding, a row is checked when its position equals
 * selectedIndex. The last checked row is kept in selectedView so that a tap can uncheck it
 * directly.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.widgets.SelectItemView;

public class StringListAdapter extends EcejBaseAdapter<String> {
    private SelectItemView selectedView;
    private ListView listView;
    /**
     * Position checked when rows are bound, given at construction.
     */
    private int selectedIndex;
    private OnStringSelectListener listener;

    public StringListAdapter(Context context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }

    public interface OnStringSelectListener {
        void onClick(String item, int position);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SelectItemView(mContext);
        }
        final SelectItemView view0 = (SelectItemView) convertView;
        String item = getList().get(position);
        view0.setTextDesc(item);

        // Seeded only on the first bind of the selected position, so the first tap has a row to
        // uncheck.
        if (selectedIndex == position && selectedView == null) {
            selectedView = view0;
        }
        view0.setSelect(selectedIndex == position);
        // Re-set on each bind so the captured position follows the row's current item after
        // recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedView != null) {
                    selectedView.setSelect(false);
                }
                SelectItemView view1 = (SelectItemView) v;
                view1.setSelect(true);
                selectedView = view1;

                if (listener != null) {
                    // The listener gets both the string and its position.
                    listener.onClick(getItem(position), position);
                }

            }
        });
        return convertView;
    }

    public void setListener(ListView listView, OnStringSelectListener listener) {
        this.listener = listener;
        // The ListView is only stored here.
        this.listView = listView;
    }
}
