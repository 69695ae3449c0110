/*
 * Backs a list adapter with one mutable list that is never null. Add, replace and clear edit that
 * list in place, and each ends with notifyDataSetChanged. Count, item and id read straight from
 * the list, and getView hands row building to createView.
 */
package com.pridezo.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses build each row in createView.
 */
public abstract class EcejBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list = new ArrayList<>();
    protected LayoutInflater inflater;

    public EcejBaseAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, so editing it directly needs a notifyDataSetChanged call afterwards
     * to refresh the view.
     */
    public List<T> getList() {
        return list;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /** Appends the items and refreshes the list. */
    public void addListBottom(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even when items is null, so the view is redrawn either way.
        notifyDataSetChanged();
    }

    public void addListBottom(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /** Replaces every item. */
    public void addListALL(List<T> items) {
        // Clearing without notifying here keeps the replace to a single refresh, which
        // addListBottom makes.
        list.clear();
        addListBottom(items);
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
