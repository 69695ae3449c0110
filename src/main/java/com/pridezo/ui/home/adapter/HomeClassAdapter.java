/*
 * Splits a list of HomepageBusiness entries into pager pages of eight. Each page is a grid whose
 * cells open the screen mapped to the business's showType. getPageCount gives the number of pages
 * and getPageSlice the sublist for one page. createItemView inflates a fresh page, hands the slice
 * to HomeClassAdapter2 and routes grid taps through the showTypeToActivity map. setBusinesses
 * swaps the list and, through RecyclingPagerAdapter.notifyDataSetChanged, makes existing pages be
 * rebuilt.
 */
package com.pridezo.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.ehome.ui.EHomeServiceNewVersionActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomepageBusiness;
import com.pridezo.ui.home.ui.BizHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeClassAdapter extends RecyclingPagerAdapter {

    private Context context;
    private boolean infiniteLoop;
    private List<HomepageBusiness> businesses = new ArrayList<HomepageBusiness>();
    private String pageName;
    /**
     * Filled once by the constructor; show types 1 to 5 have targets, and other types open
     * nothing.
     */
    private Map<Integer, Class> showTypeToActivity = new HashMap<>(3);

    public HomeClassAdapter(Context context, List<HomepageBusiness> businesses) {
        // Uses the application context, the img_home_scroll placeholder and the page name "首页".
        this(context.getApplicationContext(), businesses, R.drawable.img_home_scroll, "首页");
    }

    public HomeClassAdapter(Context context, List<HomepageBusiness> businesses, @DrawableRes int placeholderRes, String pageName) {
        this.context = context;
        this.businesses = businesses;
        this.pageName = pageName;
        this.infiniteLoop = false;

        mapShowTypesToActivities();
    }

    private void mapShowTypesToActivities() {
        showTypeToActivity.put(1, EHomeServiceNewVersionActivity.class);
        showTypeToActivity.put(2, LifePayHomeActivity.class);
        showTypeToActivity.put(3, EHomeServiceNewVersionActivity.class);
        showTypeToActivity.put(4, MainActivity.class);
        showTypeToActivity.put(5, BizHomeActivity.class);
    }

    public void setBusinesses(List<HomepageBusiness> _businesses) {
        this.businesses = _businesses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infiniteLoop ? Integer.MAX_VALUE : getPageCount();
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup container) {
        // A new page view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_class, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        // The click listener captures this slice, so grid position pos indexes the same eight
        // entries the grid shows.
        final List<HomepageBusiness> pageSlice = getPageSlice(position);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pos,
                                    long id) {
                HomepageBusiness business = pageSlice.get(pos);

                Bundle extras = new Bundle();
                extras.putString("bigClassId", business.bigClassId);

                // Only show type 4, which maps to MainActivity, gets the extra com.pridezo.main
                // set to 1.
                if (business.showType == 4) {
                    extras.putInt("com.pridezo.main", 1);
                }
                Class targetActivity = showTypeToActivity.get(business.showType);
                // An unmapped showType does nothing: no screen starts and no click event is
                // recorded.
                if (targetActivity != null) {
                    ActivityLauncher.startActivityWithExtras(view.getContext(), targetActivity, extras);
                    // The event carries both the page index and the cell index within the page.
                    EventTracker.trackHomeEntranceClick(view.getContext(), position, pos, business.categoriesShowName);
                }
            }
        });
        gridView.setAdapter(new HomeClassAdapter2(context, pageSlice));

        return view;
    }

    private List<HomepageBusiness> getPageSlice(int position) {
        int maxSizePerPage = 8;
        List<HomepageBusiness> list;
        int totalCount = businesses.size();
        if (position == 0) {
            // For example, with 20 businesses page 0 holds items 0 to 7, page 1 holds 8 to 15 and
            // page 2 holds 16 to 19, since end is capped at the total.
            list = businesses.subList(0, totalCount <= maxSizePerPage ? totalCount : maxSizePerPage);
        } else {
            int start = position * maxSizePerPage;
            int end = (position + 1) * maxSizePerPage;
            // subList returns a view of businesses, so the slice reflects that list rather than a
            // copy.
            list = businesses.subList(start, end <= totalCount ? end : totalCount);
        }
        return list;
    }

    /**
     * @return Returns the total number of pages, eight businesses per page
     */
    public int getPageCount() {
        int count = 0;

        int len = businesses == null ? 0 : businesses.size();
        if (len == 0) {
            count = len;
        } else if (businesses.size() > 8) {
            // For example, 20 businesses give 20 / 8 = 2 full pages plus 1 for the remaining 4, so
            // 3 pages; 1 to 8 businesses give 1 page, and none give 0.
            count = len / 8 + (len % 8 > 0 ? 1 : 0);
        } else {
            count = 1;
        }

        return count;
    }
}
