/*
 * Pages a list of GridViews in a ViewPager, titled from a parallel list of strings. Each page
 * object is the GridView itself, so isViewFromObject is an identity check. instantiateItem adds
 * the grid to the container, and destroyItem removes it. titles needs an entry for every page
 * index.
 */
package com.pridezo.epay.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class PhonePayPagerAdapter extends PagerAdapter {
    private List<GridView> pages;//View
    private List<String> titles; //标题

    public PhonePayPagerAdapter(List<GridView> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null page list means zero pages rather than an error.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // Returns the grid itself as the page key, which is what isViewFromObject compares
        // against.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as pages, so it must be at least as long as pages.
        return titles.get(position);
    }

}
