/*
 * A BaseAdapter over a list of PoiInfo rendering name and address in a caller-chosen layout; it is
 * also the base of PoiResultAdapter, which reaches pois as a protected field. A null list at
 * construction becomes an empty ArrayList, so a new adapter starts with zero rows instead of a
 * null list.
 */
package com.pridezo.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of nearby communities. Each row carries its PoiInfo in the tag R.string.abc_action_mode_done,
 * which the item click reads.
 */
public class LocationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    protected List<PoiInfo> pois;
    private final int layoutId;

    public LocationAdapter(Context context, List<PoiInfo> pois, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.pois = pois == null ? new ArrayList<PoiInfo>() : pois;
        this.layoutId = layoutId;
    }

    /** Shows the given list itself (not a copy). */
    public void setData(List<PoiInfo> list) {
        // A later clearData empties the caller's list too, since it is the same object.
        pois = list;
        notifyDataSetChanged();
    }

    public void clearData() {
        pois.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        PoiInfo poi = pois.get(position);
        // Tagging under a resource id keeps the default tag free; the tag is reset on every bind,
        // so a recycled row never carries its previous POI.
        convertView.setTag(R.string.abc_action_mode_done, poi);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(poi.name);
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(poi.address);
        return convertView;
    }
}
