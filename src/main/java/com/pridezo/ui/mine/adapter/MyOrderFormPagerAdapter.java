/*
 * Supplies a ViewPager with a fixed list of fragments and takes each tab title from the entity at
 * the same index, so entities must have at least as many elements as fragments.
 */
package com.pridezo.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridezo.lib.base.BaseLazyFragment;
import com.pridezo.ui.mine.bean.BaseEntity;

import java.util.List;

/**
 * 我的订单管理viewpager适配器
 *
 */
public class MyOrderFormPagerAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> fragments = null;
    private List<BaseEntity> entities = null;

    public MyOrderFormPagerAdapter(FragmentManager fm,
                                   List<BaseLazyFragment> fragments, List<BaseEntity> entities) {
        super(fm);
        this.fragments = fragments;
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions or a null list give null rather than throwing.
        return fragments != null && position > -1 && position < fragments.size() ? fragments
                .get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Not bounds-checked: a position past the end of entities throws
        // IndexOutOfBoundsException.
        return entities != null ? entities.get(position).getName() : null;
    }
}
