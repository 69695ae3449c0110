/*
 * Builds the store home's two-column channel grid. setChannels clears the container, then
 * bindChannels walks the channels in pairs, reusing or inflating one row per pair, fills each half
 * with a name, caption and icon, and finishes with one shared divider. Each filled half carries
 * its ChannelsBean as a tag; onClick reads that tag, packs the category ids into a Bundle, logs a
 * tracking event and opens ProductListActivity. Rows are cached by position, so later setChannels
 * calls rebind the same views instead of inflating new ones.
 */
package com.pridezo.store.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.constants.StoreKeys;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.store.data.source.entity.ChannelsBean;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoreHomeClassManager implements View.OnClickListener {

    protected final Context context;
    protected final ViewGroup container;
    protected final LayoutInflater inflater;
    /**
     * Keys are the left channel's index, so they run 0, 2, 4 and so on; each value is a row whose
     * tag is its ViewHolder.
     */
    protected Map<Integer, View> viewsByPosition;

    /**
     * Every icon view that gets bound is appended here, once per bind.
     */
    protected List<View> iconViews;
    /**
     * Built once with the placeholder drawable and shared by every icon load.
     */
    private final DisplayImageOptions iconOptions;
    /**
     * Created lazily and kept, so the same instance is added at the end of each bind.
     */
    private ImageView divider;

    public StoreHomeClassManager(ViewGroup container) {
        this.context = container.getContext();
        this.container = ViewListUtils.createContainer(container);
        this.inflater = LayoutInflater.from(context);
        this.viewsByPosition = new ArrayMap<>();
        this.iconViews = new LinkedList<>();
        this.iconOptions = ImageLoaderUtils.displayOptionsWithResId(R.drawable.icon_store_home_class);
    }

    private void addDivider() {
        // The divider can be re-added safely only because setChannels first calls removeAllViews,
        // which detaches it from the container.
        if (divider == null) {
            divider = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 10F));
            // View.setBackground exists only from API 16, so older devices use setBackgroundColor
            // with the same gray6 color.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                divider.setBackgroundColor(context.getResources().getColor(R.color.gray6));
            } else {
                divider.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray6)));
            }
            divider.setLayoutParams(lp);
        }
        container.addView(divider);
    }

    public void setChannels(List<ChannelsBean> datas) {
        // Clearing first detaches the cached rows and the divider, so they can be added again in
        // the new order. A null or empty list leaves the container empty, with no divider.
        container.removeAllViews();
        if (!ListUtils.isEmpty(datas)) {
            bindChannels(datas);
        }
    }

    /**
     * 填充频道的数据
     *
     * @param channels 最新的广告频道
     */
    private void bindChannels(List<ChannelsBean> channels) {
        final int channelCount = channels.size();
        // The step of 2 gives one row per pair. For example, five channels give rows at 0, 2 and
        // 4, and row 4 shows only its left half.
        for (int channelIndex = 0; channelIndex < channelCount; channelIndex += 2) {
            ViewHolder viewHolder = getViewHolder(channelIndex);
            ChannelsBean channel;
            channel = channels.get(channelIndex);
            viewHolder.rlLeft.setOnClickListener(this);
            // The index stored on the bean is read back in onClick for the tracking event.
            channel.setIndex(channelIndex);
            viewHolder.rlLeft.setTag(channel);
            viewHolder.tvTitle.setText(channel.getChannelName());
            viewHolder.tvSubTitle.setText(channel.getChannelCaption());
            iconViews.add(viewHolder.imgIcon);
            ImageLoaderUtils.displayImage(UrlUtils.buildUrl("sc/", channel.getChannelPictureUrl(), "/s3"), viewHolder.imgIcon, iconOptions);
            // Both conditions test the same thing: a right-hand channel exists. When it does not,
            // rlRight is hidden, since the reused row may still show an earlier channel.
            if (channelIndex != channelCount - 1 && (channelIndex + 1) != channelCount) {
                channel = channels.get(channelIndex + 1);
                viewHolder.rlRight.setVisibility(View.VISIBLE);
                viewHolder.rlRight.setTag(channel);
                channel.setIndex(channelIndex + 1);
                viewHolder.rlRight.setOnClickListener(this);
                viewHolder.tvRightTitle.setText(channel.getChannelName());
                viewHolder.tvRightSubTitle.setText(channel.getChannelCaption());
                iconViews.add(viewHolder.imgRightIcon);
                ImageLoaderUtils.displayImage(UrlUtils.buildUrl("sc/", channel.getChannelPictureUrl(), "/s3"), viewHolder.imgRightIcon,
                        iconOptions);
            } else {
                // INVISIBLE rather than GONE keeps the empty half's space in the row. Clearing the
                // tag makes onClick ignore taps on it.
                viewHolder.rlRight.setVisibility(View.INVISIBLE);
                viewHolder.rlRight.setTag(null);
            }
        }
        // 分类区域下方的分割栏
        addDivider();
    }

    /**
     * Returns the row for a left-channel index and leaves it as the container's last child. On a
     * cache miss the new row is added, then found to have a parent, removed and added again, so
     * each call adds exactly one view. Rows therefore appear in the order the calls are made.
     */
    public ViewHolder getViewHolder(int position) {
        View view = viewsByPosition.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.layout_store_home_class, null);
            view.setTag(new ViewHolder(view));
            container.addView(view);
            viewsByPosition.put(position, view);
        }
        // 重用的时候，处理父容器
        if (view.getParent() != null) {
            container.removeView(view);
        }
        container.addView(view);
        return (ViewHolder) view.getTag();
    }

    @Override
    public void onClick(View v) {
        // A null tag comes from an empty right half.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        ChannelsBean channel = (ChannelsBean) tag;
        Bundle bundle = new Bundle();
        bundle.putInt(StoreKeys.channelCategoryKey, channel.getChannelCategory());
        // Missing category ids are sent as -1. For example, a channel with first id 12 and no
        // second or third id yields 12, -1 and -1.
        bundle.putInt(StoreKeys.categoryIdFirstKey, channel.getCategoryIdFirst() == null ? -1 : channel.getCategoryIdFirst());
        bundle.putInt(StoreKeys.categoryIdSecondKey, channel.getCategoryIdSecond() == null ? -1 : channel.getCategoryIdSecond());
        bundle.putInt(StoreKeys.categoryIdThirdKey, channel.getCategoryIdThird() != null ? channel.getCategoryIdThird() : -1);

        // Logs the position the channel had in the list it was bound from.
        new EventTracker(v.getContext()).appendCityName().appendSegmentPair("频道顺序", channel.getIndex()).onEvent("Mall_Category_Click");
        ActivityLauncher.startActivityWithExtras(v.getContext(), ProductListActivity.class, bundle);
    }

    /**
     * Its fields are filled by the generated StoreHomeClassManager$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvSubTitle)
        TextView tvSubTitle;
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.tvRightTitle)
        TextView tvRightTitle;
        @Bind(R.id.tvRightSubTitle)
        TextView tvRightSubTitle;
        @Bind(R.id.imgRightIcon)
        ImageView imgRightIcon;
        @Bind(R.id.rlLeft)
        RelativeLayout rlLeft;
        @Bind(R.id.rlRight)
        RelativeLayout rlRight;


        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
