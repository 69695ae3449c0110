/*
 * Pager adapter over a list of lazy fragments. The count is the list's size, or 0 when the list is
 * null, and getItem returns null instead of throwing when the list is null or the position is out
 * of range.
 */
package com.pridezo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridezo.lib.base.BaseLazyFragment;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> fragments;
    @Override
    public int getCount() {
        return fragments!=null?fragments.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments==null||position<=-1||position>=fragments.size())
            return null;
        return this.fragments.get(position);
    }

    protected VPFragmentAdapter()
    {
        super(null);
    }
}
