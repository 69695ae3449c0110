/*
 * Binds the layout views of BizHomeActivity to its fields and wires two click handlers, then
 * clears those fields again. bind looks up each view by id in the given source through the finder,
 * casts it to the field's type and stores it on the target; unbind sets each of those fields back
 * to null. Every lookup is required, so a layout lacking any of these ids fails during bind
 * instead of leaving a null field. The two handlers call goScan and goSearch on the target.
 */
package com.pridezo.ui.home.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.ui.R;

/**
 * The generic bound lets bind and unbind write the package-private fields of BizHomeActivity or a
 * subclass without casting.
 */
public class BizHomeActivity$$ViewBinder<T extends com.pridezo.ui.home.ui.BizHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, and finder decides how ids are resolved in it; each
   * quoted string names the field or method in the error raised when a view is missing or of the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type, so a layout that uses a different
    // widget class under this id fails here rather than at first use.
    target.svHome = finder.castView((android.widget.ScrollView) finder.findRequiredView(source, R.id.svHome, "field 'svHome'"), R.id.svHome, "field 'svHome'");
    // The view is kept in a local because it serves both as the field value and as the click
    // target for goScan.
    view = finder.findRequiredView(source, R.id.imgbtnRight, "field 'imgbtnRight' and method 'goScan'");
    target.imgbtnRight = finder.castView(view, R.id.imgbtnRight, "field 'imgbtnRight'");
    // The debouncing listener drops rapid repeated clicks, so a double tap does not call goScan
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goScan();
      }
    });
    // The field is named llvendros but is bound to the id llvendors; renaming either side means
    // updating both the binding and the activity.
    target.llvendros = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llvendors, "field 'llvendros'"), R.id.llvendors, "field 'llvendros'");
    target.llClassify = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llClassify, "field 'llClassify'"), R.id.llClassify, "field 'llClassify'");
    // These divider views are stored as plain View, so no cast is needed.
    target.viewLine = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLineClassify = finder.findRequiredView(source, R.id.viewLineClassify, "field 'viewLineClassify'");
    target.viewLineVendors = finder.findRequiredView(source, R.id.viewLineVendors, "field 'viewLineVendors'");
    target.hsActivitysContainer = finder.castView((android.widget.HorizontalScrollView) finder.findRequiredView(source, R.id.hsActivitysContainer, "field 'hsActivitysContainer'"), R.id.hsActivitysContainer, "field 'hsActivitysContainer'");
    target.llsort1 = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llsort1, "field 'llsort1'"), R.id.llsort1, "field 'llsort1'");
    target.llsort2 = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llsort2, "field 'llsort2'"), R.id.llsort2, "field 'llsort2'");
    target.llActivitysContainer = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llActivitysContainer, "field 'llActivitysContainer'"), R.id.llActivitysContainer, "field 'llActivitysContainer'");
    // The field viewPager is bound to the id autoScrollViewPager, not to an id matching its name.
    target.viewPager = finder.castView((com.pridezo.common.widgets.AutoScrollViewPager) finder.findRequiredView(source, R.id.autoScrollViewPager, "field 'viewPager'"), R.id.autoScrollViewPager, "field 'viewPager'");
    target.llIndextContainer = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llIndextContainer, "field 'llIndextContainer'"), R.id.llIndextContainer, "field 'llIndextContainer'");
    target.gvRecommend = finder.castView((com.pridezo.common.widgets.GridViewForScrollView) finder.findRequiredView(source, R.id.gvRecommend, "field 'gvRecommend'"), R.id.gvRecommend, "field 'gvRecommend'");
    target.llMore = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.llMore, "field 'llMore'"), R.id.llMore, "field 'llMore'");
    target.tvClassify = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tvClassify, "field 'tvClassify'"), R.id.tvClassify, "field 'tvClassify'");
    target.tvFind = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tvFind, "field 'tvFind'"), R.id.tvFind, "field 'tvFind'");
    target.rvCarousel = finder.castView((android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rvCarousel, "field 'rvCarousel'"), R.id.rvCarousel, "field 'rvCarousel'");
    target.carouselLine = finder.findRequiredView(source, R.id.carouselLine, "field 'carouselLine'");
    // The search view only gets a click handler; no field keeps a reference to it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.edtSearch, "method 'goSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goSearch();
      }
    });
  }

  /**
   * Clears only the stored references; the listeners set during bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.svHome = null;
    target.imgbtnRight = null;
    target.llvendros = null;
    target.llClassify = null;
    target.viewLine = null;
    target.viewLineClassify = null;
    target.viewLineVendors = null;
    target.hsActivitysContainer = null;
    target.llsort1 = null;
    target.llsort2 = null;
    target.llActivitysContainer = null;
    target.viewPager = null;
    target.llIndextContainer = null;
    target.gvRecommend = null;
    target.llMore = null;
    target.tvClassify = null;
    target.tvFind = null;
    target.rvCarousel = null;
    target.carouselLine = null;
  }
}
