/*
 * Binds recommended goods beans to item_store_recommend rows, showing each goods picture through
 * the image loader with a store placeholder, plus its name, its price and a fixed installation
 * label. The row data and the inflater come from the inherited base adapter, and each bound image
 * view is also appended to an internal list.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.base.ViewHolder;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.store.data.source.entity.RecommendGoodsBean;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.LinkedList;
import java.util.List;

/**
 * 推荐商品 Adapter
 */
public class RecommendGoodsAdapter extends EcejBaseAdapter<RecommendGoodsBean> {

    private List<View> imageViews = new LinkedList<>();
    /**
     * Shared by all rows, so every image load uses the same placeholder drawable options.
     */
    private final DisplayImageOptions imageOptions =
            ImageLoaderUtils.displayOptionsWithResId(R.drawable.icon_store_recommended);

    public RecommendGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store_recommend, null);
        }
        RecommendGoodsBean data = list.get(position);
        // Stores the bean on the row under the data key, so code that holds only the row view can
        // read its goods back.
        convertView.setTag(R.string.data, data);
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.imageView);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.tvTitle);
        TextView money = (TextView) ViewHolder.get(convertView, R.id.tvMoney);
        TextView tvInstall = (TextView) ViewHolder.get(convertView, R.id.tvInstall);
        ImageLoaderUtils.displayImage(UrlUtils.buildUrl("sc/", data.getGoodsMasterPicture(), "/s3"),
                imageView, imageOptions);
        imageViews.add(imageView);
        title.setText(data.getGoodsName());
        // either flag switches the price to the activity price
        boolean activity = ListUtils.isFlagSet(data.getActFlag())
                || ListUtils.isFlagSet(data.getServiceActFlag());
        // A bean with either flag set shows its activity total after the yen sign, and a bean with
        // neither flag set shows its regular total.
        money.setText("¥" + (activity ? data.getPriceTotalAct() : data.getPriceTotal()));
        tvInstall.setText("含安装");
        return convertView;
    }

}
