/*
 * Finds the back button, the tab strip, the divider view and the pager by id in the given source,
 * casts each to its field's type and stores it on the activity. Every lookup is required, so a
 * layout lacking one of these ids fails at bind time. unbind nulls all four fields.
 */
package com.pridezo.ehome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.pridezo.lib.smartlayout.EHomeSmartTabLayout;
import com.pridezo.ui.R;

public class EHomeServiceActivity$$ViewBinder<T extends com.pridezo.ehome.ui.EHomeServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = (ImageButton) finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.smartTabLayoutEhome, "field 'smartTabLayoutEhome'");
    target.smartTabLayoutEhome = (EHomeSmartTabLayout) finder.castView(view, R.id.smartTabLayoutEhome, "field 'smartTabLayoutEhome'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.xViewPagerEhome, "field 'xViewPagerEhome'");
    target.xViewPagerEhome = (ViewPager) finder.castView(view, R.id.xViewPagerEhome, "field 'xViewPagerEhome'");
  }

  @Override public void unbind(T target) {
    target.imgbtnBack = null;
    target.smartTabLayoutEhome = null;
    target.view = null;
    target.xViewPagerEhome = null;
  }
}
