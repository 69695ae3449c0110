package com.pridezo.ui.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.HomeClassAdapter;
import com.pridezo.ui.home.bean.HomepageBusiness;
import com.pridezo.ui.home.bean.HomepageNoticeBean;

import java.util.List;

public class HomeBusinessBannerManager extends BaseBannerManager{

    private HomeClassAdapter classAdapter;
    private int pageSize;
    private boolean eShopOpen;
    private AnnouncementView noticeManager;

    public HomeBusinessBannerManager(ViewGroup container, int pageSize) {
        super(container);
        // Rounds the given size down to a multiple of 4 and halves it, e.g. 300 gives 300/4*2 =
        // 150; this is the pager height for two rows.
        this.pageSize = pageSize / 4 * 2;
        noticeManager = new AnnouncementView(container);
    }

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        bannerPager = (AutoScrollViewPager) container.findViewById(R.id.classViewPager);
        indicatorLayout = (LinearLayout) container.findViewById(R.id.llIndextClass);
    }

    private void adjustPagerHeight(List<HomepageBusiness> entityList) {
        int count = ListUtils.isEmpty(entityList) ? 0 : entityList.size();
        // More than four items need two rows and take the full height; four or fewer use half,
        // e.g. 150 gives 75.
        int height = count > 4 ? pageSize : pageSize / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        bannerPager.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(List entityList) {
        // Filtering runs first so the height and visibility below count only the items that will
        // be shown; the list passed in is changed in place.
        removeHiddenItems(entityList);// remove items that should be hidden from list.
        adjustPagerHeight(entityList);
        container.setVisibility(ListUtils.isEmpty(entityList) ? View.GONE : View.VISIBLE);
        if (classAdapter == null) {
            classAdapter = new HomeClassAdapter(context, entityList);
            bannerPager.setAdapter(classAdapter);
        } else {
            classAdapter.setBusinesses(entityList);
        }

        super.setData(entityList);
    }

    /** set notice list. */
    public void setNotices(List<HomepageNoticeBean> entityList) {
        noticeManager.updateNotices(entityList);
    }

    public void setNoticeIcon(String iconUrl) {
        noticeManager.loadTitleImage(iconUrl);
    }

    /**
     * remove items that should be hidden from list.
     *
     * @param businesses home business list.
     */
    private void removeHiddenItems(List<HomepageBusiness> businesses) {

        // With the e-shop open nothing is removed; otherwise items with showType 4 are dropped.
        if (!eShopOpen && !ListUtils.isEmpty(businesses)) {
            for (int i = 0; i < businesses.size(); i++) {
                HomepageBusiness business = businesses.get(i);
                if (business.showType == 4) {
                    businesses.remove(i);
                    // stay on this index so the item shifted into it is checked too
                    i--;
                }
            }
        }
    }

    /**
     * set whether the e-shop is open
     *
     * @param openEShop home e-shop status, 1 when open.
     */
    public void setEShopOpen(int openEShop) {
        // Only 1 marks the e-shop open; it applies from the next setData call.
        eShopOpen = openEShop == 1;
    }

    @Override
    protected int getCount() {
        // Calls into the adapter, which is only created in setData, so this must not run before
        // the first setData.
        return classAdapter.getPageCount();
    }
}
