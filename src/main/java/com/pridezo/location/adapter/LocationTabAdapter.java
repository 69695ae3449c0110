/*
 * FragmentPagerAdapter over parallel lists of fragments and titles, indexed alike. Its page count
 * starts at the number of fragments and can be lowered by setTabCount, hiding trailing pages; the
 * count must stay within both lists' sizes or getItem and getPageTitle go out of range.
 */
package com.pridezo.location.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the location picker ("附近小区", "常用地址"); shows as many pages as setTabCount says.
 */
public class LocationTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;
    private int tabCount;

    public LocationTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.tabCount = fragments.size();
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
        // Makes the ViewPager read getCount again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
