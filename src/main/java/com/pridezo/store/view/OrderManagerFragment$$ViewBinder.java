/*
 * Binds the order manager fragment's title bar, tab strip, pager, back button and divider line to
 * its fields, and clears them on unbind. Each view comes from findRequiredView, so a layout
 * without one of these ids fails while binding instead of leaving a null field. The fragment
 * unbinds in onDestroyView, which is why its later callbacks null-check pagerTitle.
 */
package com.pridezo.store.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.lib.smartlayout.EHomeSmartTabLayout;
import com.pridezo.ui.R;

public class OrderManagerFragment$$ViewBinder<T extends OrderManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.smartTabLayoutOrderManager, "field 'smartTabLayoutOrderManager'");
    target.smartTabLayoutOrderManager = finder.castView(view, R.id.smartTabLayoutOrderManager, "field 'smartTabLayoutOrderManager'");
    view = finder.findRequiredView(source, R.id.pagerTitle, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.pagerTitle, "field 'pagerTitle'");
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    // viewLine is stored as a plain View with no cast, because the field is declared as View; it
    // serves only as the anchor for the type popup.
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
  }

  /**
   * Nulls all six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.smartTabLayoutOrderManager = null;
    target.pagerTitle = null;
    target.llTitle = null;
    target.imgbtnBack = null;
    target.viewLine = null;
  }
}
