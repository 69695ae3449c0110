/*
 * Fills one list row for each HomepageActivity in the adapter's list: its image, title, subtitle
 * and a label showing whether it has expired. Tapping a row opens the web screen with the
 * activity's link and share details.
 */
package com.pridezo.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.base.ViewHolder;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomepageActivity;

public class ActivityListAdapter<T> extends EcejBaseAdapter {

    public ActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup container) {
        View view = convertView;
        if (null == view) {
            // A new row is inflated only when there is no recycled view; every field is set on
            // each call, so a reused row never keeps old content.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_act, null);
        }

        final HomepageActivity activity = (HomepageActivity) getList().get(position);
        ImageView imageView = ViewHolder.get(view, R.id.img);
        TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
        TextView tvSubTitle = ViewHolder.get(view, R.id.tvSubTitle);
        ImageView imgLable = ViewHolder.get(view, R.id.imgLable);

        // The image path gets the "ap/" prefix through UrlUtils, and img_home_activity is used as
        // the display placeholder.
        ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("ap/", activity.imgUrl), imageView,
                ImageLoaderUtils.displayOptionsWithResId(R.drawable.img_home_activity));

        // Only "1" marks the activity expired; any other value, including null, shows the underway
        // label.
        boolean isOutDate = "1".equals(activity.isExpired);
        if (isOutDate) {
            imgLable.setImageResource(R.drawable.img_act_outdate);
        } else {
            imgLable.setImageResource(R.drawable.img_act_underway);
        }

        tvTitle.setText(activity.title);
        tvSubTitle.setText(activity.subTitle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", activity.jumpUrl);
                intent.putExtra("title", activity.title);
                intent.putExtra("sharePic", activity.sharePic);
                intent.putExtra("shareDesc", activity.activityDesc);
                intent.putExtra("showShare", activity.shareSwitch);
                intent.putExtra("shareAddress", activity.shareAddress);
                // goH5 is 0 here; the banner and splash screens pass other values to the same web
                // screen.
                intent.putExtra("goH5", 0);
                intent.setClass(mContext, BaseWebActivity.class);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
