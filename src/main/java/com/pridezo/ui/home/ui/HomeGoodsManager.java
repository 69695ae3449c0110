/*
 * Builds the home goods cards into a container owned by the caller. showGoods first removes only
 * the cards it added before, which it keeps in columnViews, so other children of root stay. Then,
 * for each column that has goods, it inflates a card, fills the title and the more link, and lets
 * a subclass adjust the card. After that it adds one fixed-width item per goods to the card's
 * horizontal strip. Subclasses hook in through onRootViewHolderBound, onItemViewHolderBound and
 * getItemWidth.
 */
package com.pridezo.ui.home.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ehome.ui.EHomeServiceNewVersionActivity;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.store.view.StoreGoodsDetailActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.GoodsImgs;
import com.pridezo.ui.home.bean.HomepageGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods shelves of the home page (the store home page extends it): one card per goods column, with
 * its title, a "more" link and a horizontal strip of goods. Each showGoods call replaces the cards.
 */
public class HomeGoodsManager {

    protected final Context context;
    private final ViewGroup root;
    private final int screenWidth;
    private final LayoutInflater inflater;
    /**
     * Cards added by the last showGoods call; the next call removes exactly these from root.
     */
    private final List<View> columnViews = new ArrayList<>();
    /**
     * Built once from the home goods drawable and reused for every goods picture; label pictures
     * use the default options instead.
     */
    private final DisplayImageOptions imageOptions = ImageLoaderUtils.displayOptionsWithResId(R.drawable.icom_home_good);

    public HomeGoodsManager(ViewGroup root, int screenWidth) {
        this.root = root;
        this.context = root.getContext();
        this.screenWidth = screenWidth;
        this.inflater = LayoutInflater.from(context);
    }

    public void showGoods(List<HomepageGoods> goodsList) {
        // Removal comes first, so a null or empty list clears the shelves rather than leaving old
        // cards.
        for (View view : columnViews) {
            root.removeView(view);
        }
        columnViews.clear();
        if (ListUtils.isEmpty(goodsList)) {
            return;
        }
        // floor is the index in goodsList, so skipped empty columns still count. With one empty
        // column before it, the second card shown is tracked as floor 2.
        for (int floor = 0; floor < goodsList.size(); floor++) {
            HomepageGoods column = goodsList.get(floor);
            // A column without goods gets no card. This also keeps bindColumn's get(0) and
            // getItemWidth's division from ever seeing an empty list.
            if (ListUtils.isEmpty(column.getGoodsImgs())) {
                continue;
            }
            // Inflated with root for its layout params but not attached; it is added to root only
            // after all its items are built.
            View columnView = inflater.inflate(R.layout.layout_home_goods, root, false);
            RootViewHolder rootHolder = new RootViewHolder(columnView);
            bindColumn(rootHolder, column);
            onRootViewHolderBound(rootHolder);
            // Computed once per column, since every item of a card has the same width.
            int itemWidth = getItemWidth(column.getGoodsImgs().size());
            for (int i = 0; i < column.getGoodsImgs().size(); i++) {
                View itemView = inflater.inflate(R.layout.item_home_goods, rootHolder.llGoods, false);
                // Explicit params replace the inflated ones, so the width follows getItemWidth and
                // the height wraps the content.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewHolder holder = new ViewHolder(itemView);
                bindItem(holder, column, floor, i);
                onItemViewHolderBound(holder);
                rootHolder.llGoods.addView(itemView);
            }
            root.addView(columnView);
            columnViews.add(columnView);
        }
    }

    /**
     * Sets the title and the more link. It reads item 0, so it relies on showGoods having skipped
     * empty columns.
     */
    private void bindColumn(RootViewHolder holder, final HomepageGoods column) {
        holder.tvTitle.setText(column.getTopSellProductColumnName());
        // The mall column leads to the mall tab; a service column to the services of its class.
        final boolean eGoods = column.getGoodsImgs().get(0).isEGoos();
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                if (eGoods) {
                    extras.putInt("com.pridezo.main", 1);
                    ActivityLauncher.startActivityWithExtras(v.getContext(), MainActivity.class, extras);
                } else {
                    extras.putString("bigClassId", String.valueOf(column.getBigClassId()));
                    ActivityLauncher.startActivityWithExtras(v.getContext(), EHomeServiceNewVersionActivity.class, extras);
                }
            }
        });
    }

    private void bindItem(ViewHolder holder, final HomepageGoods column, final int floor, final int position) {
        final GoodsImgs goods = column.getGoodsImgs().get(position);
        // Mall goods and service goods keep their pictures under different paths: mall ones get
        // the "sc/" prefix and the "/s3" suffix, service ones the "di/" prefix through the default
        // builder.
        String picture = goods.isEGoos() ? UrlUtils.buildUrl("sc/", goods.getTopSelPproductPictureUrl(), "/s3")
                : UrlUtils.buildDefaultUrl("di/", goods.getTopSelPproductPictureUrl());
        ImageLoaderUtils.displayImage(picture, holder.ivGoods, imageOptions);
        // An empty or null label hides the label image; otherwise the label loads with the default
        // options.
        if (TextUtils.isEmpty(goods.getLabelPic())) {
            holder.ivLabel.setVisibility(View.GONE);
        } else {
            holder.ivLabel.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("di/", goods.getLabelPic()), holder.ivLabel,
                    ImageLoaderUtils.defaultDisplayOptions());
        }
        holder.tvName.setText(goods.getTopSellProductName());
        // Either activity flag switches the price to the activity price; the usual price is then
        // shown struck through.
        boolean activity = goods.getActFlag() == 1 || goods.getServiceActFlag() == 1;
        holder.tvMoney.setText("¥" + (activity ? goods.getPriceTotalAct() : goods.getTopSellProductPrice()));
        // The usual price is always written but only shown when an activity price has replaced it
        // above. For example, a usual price of 99 and an activity price of 79 show ¥79 with ¥99
        // struck through.
        holder.tvOriginalMoney.setText("¥" + goods.getTopSellProductPrice());
        // setFlags replaces all paint flags with these two, which keeps antialiasing while adding
        // the strike.
        holder.tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvOriginalMoney.setVisibility(activity ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // Mall goods open the store detail by goods id. Service goods open the service
                // introduction with the column's class id and the item's own fields.
                if (goods.isEGoos()) {
                    extras.putString("com.pridezo.store_goods_id", String.valueOf(goods.getGoodsId()));
                    ActivityLauncher.startActivityWithExtras(v.getContext(), StoreGoodsDetailActivity.class, extras);
                } else {
                    extras.putString("bigClassId", String.valueOf(column.getBigClassId()));
                    extras.putString("deviceName", goods.getTopSellProductName());
                    extras.putString("deviceId", goods.getDeviceId());
                    extras.putString("descUrl", goods.getDescUrl());
                    extras.putInt("reserveType", goods.getReserveType());
                    ActivityLauncher.startActivityWithExtras(v.getContext(), ServiceIntroduceActivity.class, extras);
                }
                // Tracked after the screen is started, using the floor and the position in the
                // column; the third item of the first column gives floor 0, position 2.
                EventTracker.trackHotSellClick(v.getContext(), floor, position,
                        column.getTopSellProductColumnName(), goods.getTopSellProductName());
            }
        });
    }

    /** Lets a subclass change a goods item after it is filled. */
    protected void onItemViewHolderBound(ViewHolder holder) {
    }

    /** Lets a subclass change a column card after it is filled. */
    protected void onRootViewHolderBound(RootViewHolder holder) {
    }

    /** Width of one goods item: up to three share the screen; with more, three and a half show. */
    protected int getItemWidth(int count) {
        // Uses integer division: a 1080 px screen gives 540 for two items and 1080*2/7 = 308 for
        // four or more. showGoods never passes 0.
        return count <= 3 ? screenWidth / count : screenWidth * 2 / 7;
    }

    /**
     * Views of one column card, looked up once when the card is inflated; they are public so the
     * subclass hooks can change them.
     */
    public static class RootViewHolder {
        public final TextView tvTitle;
        public final TextView tvMore;
        public final LinearLayout llGoods;

        RootViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvMore = (TextView) view.findViewById(R.id.tvMore);
            llGoods = (LinearLayout) view.findViewById(R.id.llGoods);
        }
    }

    /**
     * Views of one goods item; itemView carries the click listener.
     */
    public static class ViewHolder {
        public final View itemView;
        public final ImageView ivGoods;
        public final ImageView ivLabel;
        public final TextView tvName;
        public final TextView tvMoney;
        public final TextView tvOriginalMoney;

        ViewHolder(View view) {
            itemView = view;
            ivGoods = (ImageView) view.findViewById(R.id.ivGoods);
            ivLabel = (ImageView) view.findViewById(R.id.ivLabel);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            tvOriginalMoney = (TextView) view.findViewById(R.id.tvOriginalMoney);
        }
    }
}
