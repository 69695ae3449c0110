/*
 * Caches a list row's inflated layout and its child views so adapters can reuse them. obtain
 * inflates a new row and stores the holder as the row's tag, or takes the holder back from a
 * recycled row and updates its position. getView then finds each child by id once and remembers
 * it.
 */
package com.pridezo.location.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder2 {
    private SparseArray<View> views;
    private View convertView;
    private int position;

    public ViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have been created through this class, because its tag is cast
     * straight to ViewHolder2.
     */
    public static ViewHolder2 obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder2 mViewHolder;
        if (convertView == null) {
             mViewHolder = new ViewHolder2(context, parent, layoutId, position);
        } else {
            mViewHolder = (ViewHolder2) convertView.getTag();
            mViewHolder.position = position;
        }
        return mViewHolder;
    }

    // 通过viewId获取控件
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
