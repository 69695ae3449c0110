/*
 * Adds addData to LocationAdapter, appending to pois in place so each result page grows the list;
 * the inherited clearData empties it.
 */
package com.pridezo.location.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Rows of the address keyword search; the results of each search are appended to the list the
 * screen passes in.
 */
public class PoiResultAdapter extends LocationAdapter {

    public PoiResultAdapter(Context context, List<PoiInfo> pois, int layoutId) {
        super(context, pois, layoutId);
    }

    public void addData(List<PoiInfo> list) {
        pois.addAll(list);
        notifyDataSetChanged();
    }
}
