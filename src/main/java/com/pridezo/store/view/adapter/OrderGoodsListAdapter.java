/*
 * Renders each goods line of an order using a recycled row view, with its holder kept in the
 * view's tag. A row shows the image, name, count, chosen standard, an install-fee label and a
 * price drawn in red through PriceTextStyler. Image URLs are built by UrlUtils from a fixed path
 * prefix and the item's goods URL.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.store.data.source.entity.GoodsListBean;
import com.pridezo.ui.R;

public class OrderGoodsListAdapter extends EcejBaseAdapter<GoodsListBean> {

    public OrderGoodsListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false takes layout params from the list but leaves the list
            // to attach the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_order_goods_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsListBean item = getList().get(position);
        // A null entry skips all the binding below, so the view's contents stay as they were.
        // Otherwise the image URL joins the "sc/" prefix with the goods URL. The fee label wraps
        // the service price in fixed text, so a price of 50 reads "含安装费50元".
        if (item != null) {
            //商品图片
            ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("sc/", item.getGoodsUrl()), holder.ivGoodsImage, ImageLoaderUtils.defaultDisplayOptions());
            //商品名称
            holder.tvGoodsName.setText(item.getGoodsName());

            //商品数量
            holder.tvGoodsCount.setText(String.valueOf(item.getGoodsNum()));
            //规格
            holder.tvAddService.setText(item.getStandardName());
            //安装费
            holder.tvInstallSign.setText("含安装费"+item.getServicePrice()+"元");

            //商品金额
            int color = mContext.getResources().getColor(R.color.red1);
            // The red color is read from resources on each bind and passed to PriceTextStyler
            // together with the item's price.
            PriceTextStyler.setPriceTextWithColor(holder.tvGoodsMoney, item.getPrice(),color);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivGoodsImage)
        ImageView ivGoodsImage;
        @Bind(R.id.tvGoodsName)
        TextView tvGoodsName;
        @Bind(R.id.tvAddService)
        TextView tvAddService;
        @Bind(R.id.llAddService)
        LinearLayout llAddService;
        @Bind(R.id.tvGoodsMoney)
        TextView tvGoodsMoney;
        @Bind(R.id.tvGoodsCount)
        TextView tvGoodsCount;
        @Bind(R.id.tvInstallSign)
        TextView tvInstallSign;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
