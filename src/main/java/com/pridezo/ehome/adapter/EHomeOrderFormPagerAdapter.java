/*
 * Feeds an order page's ViewPager with lazy-loading fragments, one per page, and titles each page
 * with the big class name of the entity at the same index. The page count comes from fragments
 * alone, so entities must hold at least as many items for every title that is requested.
 */
package com.pridezo.ehome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridezo.ehome.bean.EHomeEntity;
import com.pridezo.lib.base.BaseLazyFragment;

import java.util.List;

/**
 * 订单页的ViewPager的Adapter
 */
public class EHomeOrderFormPagerAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> fragments = null;
    private List<EHomeEntity> entities = null;

    public EHomeOrderFormPagerAdapter(FragmentManager fm,
                                      List<BaseLazyFragment> fragments, List<EHomeEntity> entities) {
        super(fm);
        this.fragments = fragments;
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position yields null instead of throwing.
        return (fragments != null && position > -1 && position < fragments.size()) ? fragments
                .get(position) : null;
    }

    @Override
    public int getCount() {
        return (fragments != null) ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (entities != null)
            return entities.get(position).getBigClassName();

        return null;
    }

}
