/*
 * Renders companies as checkable SelectItemView rows and reports a tapped company to the
 * registered listener. selectedIndex decides which row is checked whenever rows are bound.
 * selectedView holds the row last checked, so a tap can uncheck it directly before checking the
 * new one.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.widgets.SelectItemView;
import com.pridezo.epay.data.source.entity.CompanyInfoEntity;

public class CompanyListAdapter extends EcejBaseAdapter<CompanyInfoEntity> {
    private SelectItemView selectedView;
    private ListView listView;
    /**
     * Position shown as checked, seeded from the constructor and moved by each tap.
     */
    private int selectedIndex;
    private OnCompanySelectListener listener;

    public CompanyListAdapter(Context context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }

    public interface OnCompanySelectListener {
        void onClick(CompanyInfoEntity entity);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SelectItemView(mContext);
        }
        final SelectItemView view0 = (SelectItemView) convertView;
        CompanyInfoEntity item = getItem(position);
        view0.setTextDesc(item.getCompanyName());

        // selectedView is seeded only the first time the selected position is bound, which gives
        // the first tap a row to uncheck.
        if (selectedIndex == position && selectedView == null) {
            selectedView = view0;
        }
        view0.setSelect(selectedIndex == position);
        // A fresh listener is set on every bind, so the captured position matches the row's
        // current item after recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedView != null) {
                    selectedView.setSelect(false);
                }
                SelectItemView view1 = (SelectItemView) v;
                view1.setSelect(true);
                selectedView = view1;
                selectedIndex = position;

                if (listener != null) {
                    // The item is looked up again at click time from the captured position.
                    listener.onClick(getItem(position));
                }

            }
        });
        return convertView;
    }

    public void setListener(ListView listView, OnCompanySelectListener listener) {
        this.listener = listener;
        // The ListView is only stored here.
        this.listView = listView;
    }
}
