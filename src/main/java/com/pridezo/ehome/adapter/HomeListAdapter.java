/*
 * Lists devices grouped by category, with sticky category headers and section indexing for fast
 * scrolling. The device list is expected to be ordered by category position. At construction, the
 * start index of each run of equal category positions is recorded, and the section titles are
 * taken from categoryBeans by section index. The header methods read each row's category position
 * live, while the section methods use the arrays computed once in the constructor.
 */
package com.pridezo.ehome.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ehome.bean.HomeListViewBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HomeListAdapter extends BaseListAdapter<HomeListViewBean.ComeDeviceListBean> implements SectionIndexer, StickyListHeadersAdapter {
    private List<HomeListViewBean> categoryBeans;
    private String[] sectionTitles;
    private int[] sectionPositions;
    private Activity activity;

    public HomeListAdapter(List<HomeListViewBean.ComeDeviceListBean> goodsBeans, Context context, List<HomeListViewBean> categoryBeans) {
        super(goodsBeans, context);
        this.categoryBeans = categoryBeans;
        // Positions must be computed first, because computeSectionTitles sizes its array from
        // sectionPositions.
        sectionPositions = computeSectionPositions();
        sectionTitles = computeSectionTitles();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_list, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.categoryName.setText(mList.get(position).getDeviceName());
        itemHolder.salesText.setText(mList.get(position).getSubTitle());
        String activityName = mList.get(position).getActivityName();
        itemHolder.couponText.setVisibility(TextUtils.isEmpty(activityName) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(activityName)) {
            itemHolder.couponText.setText(activityName);
        }
        ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("di/", mList.get(position).getIconUrl()), itemHolder.goodsImage);
        AppLogger.logErrorWithThread(UrlUtils.buildDefaultUrl("di/", mList.get(position).getIconUrl()));
        // Show the inner divider when the next item belongs to the same category, otherwise the section divider
        if (position < mList.size() - 1) {
            // For example, with category positions 0,0,1, row 0 shows lastDivider and row 1 shows
            // bindDivider because the next row starts a new category. The last row skips this
            // block and keeps its previous divider state.
            int cP = mList.get(position).getCategoryPosition();
            int nP = mList.get(position + 1).getCategoryPosition();
            itemHolder.lastDivider.setVisibility(cP == nP ? View.VISIBLE : View.GONE);
            itemHolder.bindDivider.setVisibility(itemHolder.lastDivider.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int i) {
        // An empty list gives 0. Other indexes are clamped, so asking for section 5 out of 3
        // sections returns the start of section 2.
        if (sectionPositions.length == 0) {
            return 0;
        }
        if (i >= sectionPositions.length) {
            i = sectionPositions.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return sectionPositions[i];
    }

    @Override
    public int getSectionForPosition(int i) {
        for (int index = 0; index < sectionPositions.length; index++) {
            if (i < sectionPositions[index]) {
                return index - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * Walks the list once and records an index whenever the category position differs from the
     * previous row's. For example, category positions 0,0,1,1,1,2 give {0,2,5}. The -1 seed makes
     * index 0 a start unless the first category position is itself -1.
     */
    private int[] computeSectionPositions() {
        List<Integer> sectionPositions = new ArrayList<>();
        int currentNumber = -1;
        for (int index = 0; index < mList.size(); index++) {
            if (mList.get(index).getCategoryPosition() != currentNumber) {
                currentNumber = mList.get(index).getCategoryPosition();
                sectionPositions.add(index);
            }
        }
        int[] sectionPs = new int[sectionPositions.size()];
        for (int index = 0; index < sectionPositions.size(); index++) {
            sectionPs[index] = sectionPositions.get(index);
        }
        return sectionPs;
    }

    /**
     * Titles are matched by section index, not by category position value, so categoryBeans must
     * hold at least one entry per section, in list order.
     */
    private String[] computeSectionTitles() {
        String[] sectionTs = new String[sectionPositions.length];
        for (int index = 0; index < sectionPositions.length; index++) {
            sectionTs[index] = categoryBeans.get(index).getBigClassName();
        }
        return sectionTs;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderHolder headerHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.header_goods_list, null);
            headerHolder = new HeaderHolder(view);
            view.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) view.getTag();
        }

        // The title here is looked up by category position, whereas the section titles use the
        // section index. The two agree when category positions run 0,1,2 in list order.
        int categoryPosition = mList.get(i).getCategoryPosition();
        headerHolder.titleText.setText(categoryBeans.get(categoryPosition).getBigClassName());
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Rows with equal category positions share a header id, which groups them under one sticky
        // header.
        return (long) mList.get(i).getCategoryPosition();
    }

    private class HeaderHolder {
        public final TextView titleText;
        public final View rootView;

        public HeaderHolder(View rootView) {
            titleText = (TextView) rootView.findViewById(R.id.tvGoodsItemTitle);
            this.rootView = rootView;
        }
    }

    public class ItemHolder {
        public final ImageView goodsImage;
        public final TextView categoryName;
        public final TextView salesText;
        public final TextView couponText;
        public final LinearLayout infoLayout;
        public final View rootView;
        public final View lastDivider;
        public final View bindDivider;

        public ItemHolder(View rootView) {
            goodsImage = (ImageView) rootView.findViewById(R.id.ivGoodsImage);
            categoryName = (TextView) rootView.findViewById(R.id.goodsCategoryName);
            salesText = (TextView) rootView.findViewById(R.id.tvGoodsSales);
            couponText = (TextView) rootView.findViewById(R.id.counpon);
            infoLayout = (LinearLayout) rootView.findViewById(R.id.goodsInfo);
            lastDivider = rootView.findViewById(R.id.lastView);
            bindDivider = rootView.findViewById(R.id.viewBind);
            this.rootView = rootView;
        }
    }
}
