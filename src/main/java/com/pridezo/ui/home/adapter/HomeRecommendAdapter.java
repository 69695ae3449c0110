/*
 * Renders HomepageRecommend items as recommendation rows showing a picture, headline, subhead and
 * price. The constructor sets no items; createView reads them from the inherited list field at the
 * given position.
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
import com.pridezo.ui.home.bean.HomepageRecommend;

public class HomeRecommendAdapter extends EcejBaseAdapter<HomepageRecommend> {

    public HomeRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent){
        HomeRecommendViewHolder holder = null;
        // holder is always null here, so a new item view is inflated every time
        if (holder == null) {
            convertView = getInflater().inflate(R.layout.item_home_recommend, null);
            holder = new HomeRecommendViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.description = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.price = (TextView) convertView.findViewById(R.id.tvMoney);
            convertView.setTag(holder);
        } else {
            holder = (HomeRecommendViewHolder) convertView.getTag();
        }

        // Headline, subhead and price come straight from the bean's getters with no formatting, so
        // the price text is shown exactly as returned.
        HomepageRecommend recommend = list.get(position);
        holder.title.setText(recommend.getRecommendHeadline());
        holder.description.setText(recommend.getRecommendSubhead());
        holder.price.setText(recommend.getCityRecommendDevicePrice());

        // The picture URL is recommendPictureUrl under the "di/" path, loaded with display options
        // built from the icom_home_good drawable.
        ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("di/", recommend
                        .getRecommendPictureUrl()), holder.image,
                ImageLoaderUtils.displayOptionsWithResId(R.drawable.icom_home_good));

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each inflated row carries one as its
     * tag.
     */
    static class HomeRecommendViewHolder {

        public ImageView image;
        public TextView title;
        public TextView description;
        public TextView price;

    }

}
