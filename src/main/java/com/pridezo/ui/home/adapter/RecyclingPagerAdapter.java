package com.pridezo.ui.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclingPagerAdapter With RecycleBin
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Holds views removed by destroyItem so createItemView can reuse them for the same view type.
     */
    private final RecycleBin viewCache;
    private int pendingInvalidations = 0;
    private int liveItemCount = 0;

    /**
     * constructor
     */
    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * constructor
     *
     * @param viewCache viewCache
     */
    RecyclingPagerAdapter(RecycleBin viewCache) {
        this.viewCache = viewCache;
        // Called during construction, so a subclass override of getViewTypeCount runs before the
        // subclass's own fields are set.
        this.viewCache.setViewTypeCount(getViewTypeCount());
    }

    /**
     * dataSetChanged Notification
     */
    @Override
    public void notifyDataSetChanged() {
        // The next getCount() calls to getItemPosition report POSITION_NONE, forcing the pager to
        // rebuild every live page.
        pendingInvalidations = Math.max(getCount(), liveItemCount);
        // Active views are moved to the scrap list so the rebuilt pages can reuse them.
        viewCache.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    /**
     * @param container container
     * @param position  position
     * @return Object
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // -1 marks a view type that is not recycled
        if (viewType != -1) {
            view = viewCache.getScrapView(position, viewType);
        }
        // convertView may be null when no scrap view of this type is available.
        view = createItemView(position, view, container);
        container.addView(view);
        liveItemCount++;

        return view;
    }

    /**
     * @param container container
     * @param position  position
     * @param object    view obj
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (liveItemCount > 0) {
            liveItemCount--;
        }
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            viewCache.addScrapView(view, position, viewType);
        }
    }

    /**
     * @param view   view
     * @param object obj
     * @return boolean
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, which is what instantiateItem returns.
        return view == object;
    }

    /**
     * @return int
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of view that will be created by getView for the specified item.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return An integer representing the type of View. Two views should share the same type if one
     * can be converted to the other in getView(). Note: Integers must be in the
     * range 0 to getViewTypeCount() - 1. -1 can also be returned to skip recycling.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingInvalidations > 0) {
            pendingInvalidations--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Make a view to hold each page.
     *
     * @param position    item position
     * @param convertView convertView of the position of page, may null
     * @param container   ViewGroup container
     * @return a view corresponding to the specified position
     */
    public abstract View createItemView(int position, View convertView, ViewGroup container);
}
