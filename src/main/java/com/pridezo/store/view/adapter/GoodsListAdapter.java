/*
 * Shows the goods of a store order as rows with picture, title, specification, price, quantity and
 * an optional service label. Each row's views are cached in a GoodsViewHolder kept as the row tag
 * and refilled from the GoodsListBean at that position. One price color, chosen through
 * setHighlighted, applies to all rows.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.store.view.vo.GoodsListBean;
import com.pridezo.ui.R;

/**
 * 门店商品列表
 */
public class GoodsListAdapter extends EcejBaseAdapter<GoodsListBean> {

    private Context context;

    /**
     * Color value applied to every row's price; it stays 0 until setHighlighted is called, so
     * callers set it before rows are drawn.
     */
    private int textColor;

    public GoodsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_store_item, null);
            holder = new GoodsViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgStore);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvStoreTitle);
            holder.specText = (TextView) convertView.findViewById(R.id.tvValueService);
            holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.countText = (TextView) convertView.findViewById(R.id.tvCount);
            holder.labelText = (TextView) convertView.findViewById(R.id.tvLabel);
            holder.dividerView = convertView.findViewById(R.id.vLineStore);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsListBean bean = getList().get(position);

        // The divider is hidden in every row of this adapter.
        holder.dividerView.setVisibility(View.GONE);
        // A null or empty picture path falls back to the bundled shop image. Otherwise the path
        // gets the "sc/" prefix and the "/s3" suffix. Either branch replaces whatever a recycled
        // row showed.
        if (TextUtils.isEmpty(bean.getGoodsUrl())) {

            holder.imageView.setImageResource(R.drawable.img_shop);
        } else {
            String url = UrlUtils.buildUrl("sc/", bean.getGoodsUrl(), "/s3");
            ImageLoaderUtils.displayImage(url, holder.imageView, ImageLoaderUtils.defaultDisplayOptions());
        }
        holder.titleText.setText(bean.getGoodsName());
        holder.specText.setText("规格：" + bean.getStandardName());
        PriceTextStyler.setPriceTextWithColor(holder.priceText, bean.getPrice(), textColor);
        String incService = bean.getIncService();
        // The label is hidden when the included-service text is empty, so a recycled row never
        // keeps an old label.
        if (TextUtils.isEmpty(incService)) {
            holder.labelText.setVisibility(View.GONE);
        } else {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(incService);
        }
        // For example, a quantity of 3 is shown as "×3".
        holder.countText.setText("×" + bean.getGoodsNum());

        return convertView;
    }

    /**
     * 标识为选择项
     *
     * @param isSelected true:选中项，否则为普通项
     */
    public void setHighlighted(boolean isSelected) {
        // Only stores the color; rows already on screen keep their old color until the list
        // rebinds them, for example after notifyDataSetChanged.
        if (isSelected) {
            textColor = resolveColor(R.color.red1);
        } else {
            textColor = resolveColor(R.color.gray1);
        }
    }

    private int resolveColor(int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    /**
     * 列表项ViewHolder
     */
    static class GoodsViewHolder {
        ImageView imageView; // 商品图片
        TextView titleText; // 商品标题
        TextView specText; // 规格
        TextView priceText; // 价格
        TextView countText; // 商品数量
        TextView labelText; // 标签
        View dividerView; // 行间分隔线
    }
}
