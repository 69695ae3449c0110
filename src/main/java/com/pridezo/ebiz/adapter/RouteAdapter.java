/*
 * Shows a list of route options, each row giving a RouteBean's route line, distance and time. Rows
 * are inflated once, their three text views are cached in a RouteHolder on the tag, and the row is
 * rebound for each position. The class is generic in T but casts each entry to RouteBean.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.RouteBean;
import com.pridezo.ui.R;

public class RouteAdapter<T> extends MyBaseAdapter<T> {
    private Context context;

    public RouteAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        RouteHolder holder;
        if (convertView == null) {
            holder = new RouteHolder();
            // Inflated against the parent without attaching, so the XML layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_route_list, parent, false);
            holder.routeName = (TextView) convertView.findViewById(R.id.tvRouteName);
            holder.routeDistance = (TextView) convertView.findViewById(R.id.tvRouteDis);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (RouteHolder) convertView.getTag();
        }

        // The texts are set only for a non-null entry.
        RouteBean bean = (RouteBean) this.getList().get(position);
        if (bean != null) {
            holder.routeName.setText(bean.getRouteLine());
            holder.routeDistance.setText(bean.getRouteDistance());
            holder.timeText.setText(bean.getRouteTime());
        }
        return convertView;
    }

    private static class RouteHolder {
        TextView routeName;
        TextView routeDistance;
        TextView timeText;
    }
}
