/*
 * Serves a fixed list of fragments to a ViewPager on the goods detail screen; the page count and
 * the fragment at each position come straight from the list passed to the constructor.
 */
package com.pridezo.store.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description: 商品详情选项框适配器
 */
public class GoodsDetailViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public GoodsDetailViewPageAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
