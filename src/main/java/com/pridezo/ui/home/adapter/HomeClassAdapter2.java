/*
 * Shows up to eight HomepageBusiness entries as home-page category tiles, each with a display name
 * and an icon. The list passed to the constructor is kept in the inherited list field. createView
 * reuses tiles through a HomeClassViewHolder stored as each view's tag.
 */
package com.pridezo.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomepageBusiness;

import java.util.List;

public class HomeClassAdapter2 extends EcejBaseAdapter<HomepageBusiness> {

    public HomeClassAdapter2(Context context, List<HomepageBusiness> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // 返回最多8个
        if (null == list) {
            // A null list shows nothing; otherwise only the first eight items are counted. For
            // example, eleven items give a count of 8, and positions 8 to 10 are never bound.
            return 0;
        } else if (list.size() <= 8) {
            return list.size();
        } else return 8;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        HomeClassViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_class, null);
            holder = new HomeClassViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tvText);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            convertView.setTag(holder);
        } else {
            holder = (HomeClassViewHolder) convertView.getTag();
        }

        // The icon URL is pictureUrl joined to the "di/" path by UrlUtils, loaded with options
        // built from the icon_home_entrance drawable.
        HomepageBusiness business = list.get(position);
        holder.text.setText(business.categoriesShowName);
        // 加载图片
        ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("di/", business.pictureUrl),
                holder.icon, ImageLoaderUtils.displayOptionsWithResId(R.drawable.icon_home_entrance));

        return convertView;
    }

    class HomeClassViewHolder {
        TextView text;
        ImageView icon;
    }

}
