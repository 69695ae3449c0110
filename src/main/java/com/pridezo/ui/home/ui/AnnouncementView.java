/*
 * Shows a strip of notices (a 1px divider plus a 50dp row holding a marquee) inside the given
 * container and opens the notice on screen when the row is tapped. The strip is built lazily:
 * updateNotices calls showNotices, which inflates and attaches views only while announcementRoot
 * is null. updateNotices then hands the list to the marquee and restarts it. removeAnnouncement
 * detaches the row and nulls the root, so the next non-empty update builds it again.
 * loadTitleImage only has an effect once the row exists.
 */
package com.pridezo.ui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.MarqueeView;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomepageNoticeBean;
import com.pridezo.ui.mine.ui.TestReportActivity;

import java.util.List;

public class AnnouncementView {

    private final Context context;
    private final LayoutInflater inflater;
    private final ViewGroup container;
    /**
     * Null until the first showNotices call and again after removeAnnouncement; every method
     * checks it to decide whether to build, update or skip.
     */
    private View announcementRoot;
    private ImageView titleImage;
    private View selectIcon;
    private MarqueeView<HomepageNoticeBean> marqueeView;
    /**
     * Read by the row's click listener at tap time rather than captured at build time, so
     * replacing it in updateNotices changes which list a tap indexes into.
     */
    private List<HomepageNoticeBean> currentNotices;
    private boolean loaded = false;

    public AnnouncementView(ViewGroup container) {
        this.context = container.getContext();
        this.inflater = LayoutInflater.from(context);
        this.container = container;
    }


    /**
     * Returns at once when the row already exists, so later calls neither rebuild nor swap data.
     * The first call inflates the row, wires the tap handler, adds the divider and then the row,
     * and installs the marquee item creator. It never gives the list to the marquee itself;
     * updateNotices does that.
     */
    public void showNotices(final List<HomepageNoticeBean> notices) {
        if (announcementRoot == null) {
            currentNotices = notices;
            announcementRoot = inflater.inflate(R.layout.layout_home_announcement, null);
            // The height is a fixed 50dp converted to pixels, so row height does not depend on the
            // inflated layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 50));
            announcementRoot.setLayoutParams(params);
            marqueeView = (MarqueeView<HomepageNoticeBean>) announcementRoot.findViewById(R.id.mvTitle);
            titleImage = (ImageView) announcementRoot.findViewById(R.id.imgTitle);
            selectIcon = announcementRoot.findViewById(R.id.imgSelect);
            announcementRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the list most recently supplied, so the size check
                    // compares against the list the marquee is displaying.
                    List<HomepageNoticeBean> current = currentNotices;
                    if (marqueeView != null) {
                        if (!ListUtils.isEmpty(current)) {
                            // Skips the tap when the marquee index is past the end of the list;
                            // for example, a 2-item list with the marquee at position 2 opens
                            // nothing.
                            if (marqueeView.getCurrentPosition() < current.size()) {
                                // Opens the notice the marquee is showing.
                                HomepageNoticeBean homepageNoticeBean = current.get(marqueeView.getCurrentPosition());
                                openNotice(homepageNoticeBean);
                            }
                        }
                    }
                }
            });

            // The divider is added to the container before the row, so it sits directly above the
            // announcement.
            ImageView divider = new ImageView(context);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 1));
            divider.setLayoutParams(dividerParams);
            divider.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.gray6)));
            divider.setLayoutParams(dividerParams);
            container.addView(divider);
            container.addView(announcementRoot);
            // createView stores the title TextView as the item's default tag and the urgency
            // TextView under the R.string.data key. bindView reads both back from those tags
            // instead of searching the item again, so the two keys must stay in step.
            marqueeView.setCreatViewHolder(new MarqueeView.ItemViewCreator<HomepageNoticeBean>() {
                @Override
                public View createView(int position) {
                    View item = inflater.inflate(R.layout.layout_announcement_urgency, null);
                    TextView title = (TextView) item.findViewById(R.id.tvTitle);
                    item.setTag(title);
                    TextView urgency = (TextView) item.findViewById(R.id.tvUrgency);
                    item.setTag(R.string.data, urgency);
                    return item;
                }

                @Override
                public void bindView(HomepageNoticeBean data, View view) {
                    TextView title = (TextView) view.getTag();
                    TextView urgency = (TextView) view.getTag(R.string.data);
                    // The title view carries its bound notice as a tag, replaced on every bind.
                    title.setTag(data);
                    // The urgency label shows only for type 2 notices and is removed from layout
                    // for every other type.
                    urgency.setVisibility(data.getType() == 2 ? View.VISIBLE : View.GONE);
                    title.setText(data.getNoticeTitle());
                }
            });
        }
    }

    /**
     * Type 1 opens a web page with share extras, and type 2 opens a test report that receives the
     * notice URL as its record id. Any other type is tracked but opens nothing.
     */
    private void openNotice(HomepageNoticeBean homepageNoticeBean) {
        // URL and title are set for every type; later branches only add extras and a target class.
        Intent intent = new Intent();
        intent.putExtra("url", homepageNoticeBean.getNoticeUrl());
        intent.putExtra("title", homepageNoticeBean.getNoticeTitle());
        if (homepageNoticeBean.getType() == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("showShare", homepageNoticeBean.getShareSwitch());
            intent.putExtra("shareDesc", homepageNoticeBean.getActivityDesc());
            intent.putExtra("sharePic", homepageNoticeBean.getSharePic());
            // Only setClass gives the intent a component, and the null check below depends on
            // that.
            intent.setClass(context, BaseWebActivity.class);
            intent.putExtra("shareAddress", homepageNoticeBean.getShareAddress());
        } else if (homepageNoticeBean.getType() == 2) {
            intent.putExtra("securityCheckRecordId", homepageNoticeBean.getNoticeUrl());
            intent.putExtra("from", "home");
            intent.setClass(context, TestReportActivity.class);
        }
        // The headline event fires on every tap, before and independent of whether an activity is
        // started.
        new EventTracker(context)
                .appendCityName()
                .onEvent("AD_Headlines");
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty list tears the strip down. Otherwise the list is stored before the marquee
     * restarts, so taps index into the list being shown. The marquee is stopped, given the new
     * data, then started.
     */
    public void updateNotices(List<HomepageNoticeBean> list) {
        if (ListUtils.isEmpty(list)) {
            removeAnnouncement();
        } else {
            showNotices(list);
            currentNotices = list;
            marqueeView.stop();
            marqueeView.setMarqueeData(list);
            marqueeView.start();
        }
    }

    /**
     * Does nothing before the strip is built, so call it after a non-empty updateNotices. The
     * image path gets the "di/" prefix, with icon_title as the placeholder.
     */
    public void loadTitleImage(String url) {
        if (announcementRoot == null) {
            return;
        }
        ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("di/", url), titleImage
                , ImageLoaderUtils.displayOptionsWithResId(R.drawable.icon_title));
    }

    /**
     * Nulling the root is what lets the next non-empty updateNotices rebuild and re-attach the
     * row.
     */
    public void removeAnnouncement() {
        if (announcementRoot != null) {
            container.removeView(announcementRoot);
            announcementRoot = null;
        }
    }
}
