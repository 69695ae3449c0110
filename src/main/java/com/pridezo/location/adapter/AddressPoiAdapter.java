/*
 * A BaseAdapter over a caller-owned list of PoiInfo, each row showing name and address in the
 * given layout. Every mutator changes that list in place and then calls notifyDataSetChanged, so
 * the screen and the adapter agree on positions. The row layout must contain the tvName and
 * tvAddress text views.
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

import java.util.List;

/**
 * Rows of the map picker: the reverse-geocoded point first, then the nearby POIs. Fills the list
 * the screen passes in, so the screen can read the tapped row from its own list.
 */
public class AddressPoiAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<PoiInfo> pois;
    private final int layoutId;

    public AddressPoiAdapter(Context context, List<PoiInfo> pois, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.pois = pois;
        this.layoutId = layoutId;
    }

    public void clear() {
        pois.clear();
        notifyDataSetChanged();
    }

    public void addPois(List<PoiInfo> list) {
        pois.addAll(list);
        notifyDataSetChanged();
    }

    /** The located point goes to the top of the list. */
    public void addPoi(PoiInfo poi) {
        // Inserting at 0 shifts every POI down one, so positions read before the call are off by
        // one afterwards.
        pois.add(0, poi);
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
        // Recycled rows are reused as they are; both texts are set on every call so no old value
        // remains.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        PoiInfo poi = pois.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(poi.name);
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(poi.address);
        return convertView;
    }
}
