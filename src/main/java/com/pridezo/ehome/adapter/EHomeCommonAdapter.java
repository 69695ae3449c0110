/*
 * Renders a list of EHomeBean items, each row showing an icon, a device name, a subtitle and an
 * optional activity label loaded from URLs. Row clicks are forwarded to an externally set
 * AdapterView.OnItemClickListener. Rows are recycled through a ViewHolder kept in the view tag,
 * and every getView call installs a new click listener on the row it returns.
 */
package com.pridezo.ehome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ehome.bean.EHomeBean;
import com.pridezo.ehome.ui.EHomeCommonFrag;
import com.pridezo.ui.R;

import java.util.List;

public class EHomeCommonAdapter extends BaseAdapter {

    private EHomeCommonFrag fragment;
    private List<EHomeBean> beans;
    AdapterView.OnItemClickListener itemClickListener;
    private final int touchSlop;

    public EHomeCommonAdapter(EHomeCommonFrag fragment, List<EHomeBean> beans) {
        this.fragment = fragment;
        this.beans = beans;
        // Reads the scaled touch slop from the fragment's context, so the fragment needs a context
        // when the adapter is built.
        touchSlop = ViewConfiguration.get(fragment.getContext()).getScaledTouchSlop();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to the click listener carries no information
        // and callers must rely on the position.
        return 0;
    }
    /**
     * Set to the row most recently bound in getView; the click handler passes this field, not the
     * clicked view, as the listener's view argument.
     */
    View lastView;
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_ehome_data, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mag);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_des);
            viewHolder.labelIcon = (ImageView) convertView.findViewById(R.id.iv_label);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EHomeBean bean = beans.get(position);
        // The icon is hidden with INVISIBLE, which keeps its space, only when both the icon URL
        // and the subtitle are empty. Otherwise the URL gets the "di/" prefix and is loaded even
        // when only the subtitle is present.
        if (TextUtils.isEmpty(bean.getIconUrl()) && TextUtils.isEmpty(bean.getSubTitle())) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("di/", bean.getIconUrl()), viewHolder.icon);
            AppLogger.logErrorWithThread(UrlUtils.buildDefaultUrl("di/", bean.getIconUrl()));
        }
        viewHolder.titleText.setText(bean.getDeviceName());
        viewHolder.descText.setText(bean.getSubTitle());
        // The label uses GONE, which removes its space, and its URL takes the "co/" prefix instead
        // of "di/".
        if (TextUtils.isEmpty(bean.getActivityIcon())) {
            viewHolder.labelIcon.setVisibility(View.GONE);
        } else {
            viewHolder.labelIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("co/", bean.getActivityIcon()), viewHolder.labelIcon);

        }
        lastView = convertView;
        // The listener captures this call's position and parent, so rebinding a recycled row
        // replaces it with one for the new position. Nothing fires while no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((AdapterView) parent, lastView, position, getItemId(position));
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    class ViewHolder {
        ImageView icon;
        TextView titleText;
        TextView descText;
        ImageView labelIcon;
    }
}
