/*
 * Lists products with one row per item. A row shows a cover image or a fallback drawable, the
 * name, an optional sold count, a red price, and a divider that is hidden on the last row. Items
 * are read from the untyped base list and cast to PageListBean, so the list must hold only that
 * type. hideSales sets a shared flag and redraws every row, and from then on the sold count is
 * hidden in all rows.
 */
package com.pridezo.store.view.adapter;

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
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.store.data.source.entity.ProductListHomeEntity;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

import java.util.List;

public class ProductListHomeAdapter<T> extends EcejBaseAdapter {
    /**
     * Once hideSales sets this flag it stays true; nothing here clears it.
     */
    private boolean salesHidden = false;

    public ProductListHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_list_home, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        List list = getList();
        ProductListHomeEntity.PageListBean item = (ProductListHomeEntity.PageListBean) list.get(position);
        // Storing the item under the R.string.data key keeps it apart from the holder stored in
        // the plain tag.
        convertView.setTag(R.string.data, item);

        String cover = item.getGoodsMasterPicture();
        // An empty or null cover shows the bundled img_shop drawable. Otherwise the URL is built
        // from "sc/", the cover and "/s3".
        if (TextUtils.isEmpty(cover)) {
            holder.imgPic.setImageResource(R.drawable.img_shop);
        } else {
            String url = UrlUtils.buildUrl("sc/", cover, "/s3");
            ImageLoaderUtils.displayImage(url, holder.imgPic, ImageLoaderUtils.defaultDisplayOptions());
        }

        if (!ListUtils.isEmpty(list)) {
            // In a list of five items, only position 4 hides its divider.
            holder.viewLine.setVisibility((position == list.size() - 1) ? View.GONE : View.VISIBLE);
        }

        holder.tvVendorName.setText(item.getGoodsName());
        if (salesHidden) {
            // INVISIBLE keeps the sold count's space in the layout, so rows keep the same
            // arrangement as when sales are shown.
            holder.tvSelled.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSelled.setVisibility(View.VISIBLE);
            // A sales volume of 12 reads "已售12件".
            holder.tvSelled.setText("已售" + item.getSalesVolume() + "件");
        }

        // The color is read through the app-wide context held in AppContextHolder rather than
        // through mContext.
        int color = AppContextHolder.context.getResources().getColor(R.color.red1);
        PriceTextStyler.setPriceTextWithColor(holder.tvPrice, item.getMaterialPrice(),color);

        return convertView;
    }

    public void hideSales() {
        salesHidden = true;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.imgPic)
        ImageView imgPic;
        @Bind(R.id.tvVendorName)
        TextView tvVendorName;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.tvSelled)
        TextView tvSelled;
        @Bind(R.id.tvLabel)
        TextView tvLabel;
        @Bind(R.id.viewLine)
        View viewLine;
        @Bind(R.id.imgHuodongOrNew)
        ImageView imgHuodongOrNew;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
