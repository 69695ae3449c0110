/*
 * Wires the views of EHomeServiceNewVersionActivity for ButterKnife. bind looks up each required
 * view by id in source, casts it to the target field's type and stores it. It also attaches a
 * debounced click handler that calls showMore. unbind clears the same fields again. bind must run
 * after the layout exists, because every lookup is required and ButterKnife raises an error naming
 * the field when an id is absent.
 */
package com.pridezo.ehome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.lib.smartlayout.EHomeSmartTabLayout;
import com.pridezo.ui.R;

public class EHomeServiceNewVersionActivity$$ViewBinder<T extends EHomeServiceNewVersionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, so the description names both;
        // that text appears in the error if R.id.imgShowMore is missing.
        view = finder.findRequiredView(source, R.id.imgShowMore, "field 'imgShowMore' and method 'showMore'");
        target.imgShowMore = finder.castView(view, R.id.imgShowMore, "field 'imgShowMore'");
        // DebouncingOnClickListener ignores a click that arrives straight after another, so a
        // quick double tap toggles the tip grid once instead of opening and closing it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMore();
            }
        });
        target.gvEhomeShowTip = finder.castView(finder.findRequiredView(source, R.id.gvEhomeShowTip, "field 'gvEhomeShowTip'")
                , R.id.gvEhomeShowTip, "field 'gvEhomeShowTip'");
        // viewBg and view are declared as plain View, so they are assigned without a cast.
        target.viewBg = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
        target.imgbtnBack = finder.castView(finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'")
                , R.id.imgbtnBack, "field 'imgbtnBack'");
        target.contentRootView = finder.castView(finder.findRequiredView(source, R.id.contentRootView, "field 'contentRootView'")
                , R.id.contentRootView, "field 'contentRootView'");
        target.smartTabLayoutEhome = finder.castView(finder.findRequiredView(source, R.id.smartTabLayoutEhome, "field 'smartTabLayoutEhome'")
                , R.id.smartTabLayoutEhome, "field 'smartTabLayoutEhome'");
        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.xViewPagerEhome = finder.castView(finder.findRequiredView(source, R.id.xViewPagerEhome, "field 'xViewPagerEhome'")
                , R.id.xViewPagerEhome, "field 'xViewPagerEhome'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the eight fields assigned in bind; the click handler set in bind stays on
        // the view itself.
        target.imgShowMore = null;
        target.gvEhomeShowTip = null;
        target.viewBg = null;
        target.imgbtnBack = null;
        target.contentRootView = null;
        target.smartTabLayoutEhome = null;
        target.view = null;
        target.xViewPagerEhome = null;
    }
}
