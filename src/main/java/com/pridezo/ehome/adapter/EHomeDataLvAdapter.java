/*
 * Shows EHomeNewVersionBean items from the base adapter's list as rows with a top picture, title,
 * subtitle, service fee, service count and optional label image. createView inflates a row or
 * recycles one, and bindItem then fills it from getList() at the same position. The ViewHolder
 * fields are filled by ButterKnife when the holder is constructed.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ehome.bean.EHomeNewVersionBean;
import com.pridezo.ui.R;

public class EHomeDataLvAdapter extends EcejBaseAdapter<EHomeNewVersionBean> {

    public EHomeDataLvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout's root parameters
            // without adding the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ehom_lv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindItem(viewHolder, position);
        return convertView;
    }

    private void bindItem(ViewHolder viewHolder, int position) {
        EHomeNewVersionBean eHomeNewVersionBean = getList().get(position);
        viewHolder.tvTitle.setText(eHomeNewVersionBean.getDeviceName());
        viewHolder.tvTip.setText(eHomeNewVersionBean.getSubTitle());
        // Appending an empty string turns the fee into a CharSequence, so setText shows the value
        // itself.
        viewHolder.tvPrice.setText(eHomeNewVersionBean.getServiceFee() + "");
        // The count is embedded in fixed Chinese text; for example, a count of 12 displays
        // 已经服务12单.
        viewHolder.tvServer.setText("已经服务" + eHomeNewVersionBean.getServiceNum() + "单");
        ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("di/", eHomeNewVersionBean.getTopPictureUrl()), viewHolder.imgShow);
        // The label view collapses when no label picture is set. Its URL uses the "co/" prefix,
        // while the top picture uses "di/".
        if (TextUtils.isEmpty(eHomeNewVersionBean.getLabelPic())) {
            viewHolder.imgLable.setVisibility(View.GONE);
        } else {
            viewHolder.imgLable.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("co/", eHomeNewVersionBean.getLabelPic()), viewHolder.imgLable);
        }
    }

    static class ViewHolder {
        @Bind(R.id.imgShow)
        ImageView imgShow;
        @Bind(R.id.imgLable)
        ImageView imgLable;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvTip)
        TextView tvTip;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.tvServer)
        TextView tvServer;
        @Bind(R.id.tvDisCount)
        TextView tvDisCount;
        @Bind(R.id.tvCoupon)
        TextView tvCoupon;
        @Bind(R.id.tvDisCountTip)
        TextView tvDisCountTip;
        @Bind(R.id.tvCouponTip)
        TextView tvCouponTip;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
