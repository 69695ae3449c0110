/*
 * Connects ProductListActivity's view fields to the views of its layout. bind looks up each id in
 * source through the finder, then casts the view to the field's declared type and stores it on the
 * target. viewBg and divLine are plain View fields, so they take the found view without a cast.
 * unbind sets the same fields back to null, so the activity no longer holds those views once the
 * binding is released.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DrawableRightCenterButton;
import com.pridezo.common.widgets.IconShoppingCartView;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every field. findRequiredView stops binding with an
   * exception naming the field if the id is absent, and castView does the same if the view is of
   * another class. A layout must therefore hold all of these ids with matching widget types, or
   * the screen fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrfLv, "field 'mPullListView'");
    target.mPullListView = finder.castView(view, R.id.ptrfLv, "field 'mPullListView'");
    view = finder.findRequiredView(source, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    target.tvNoDataInfo = finder.castView(view, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    view = finder.findRequiredView(source, R.id.flShopCart, "field 'flShopCart'");
    target.flShopCart = finder.castView(view, R.id.flShopCart, "field 'flShopCart'");
    view = finder.findRequiredView(source, R.id.drcbSequence, "field 'btnSequence'");
    target.btnSequence = finder.castView(view, R.id.drcbSequence, "field 'btnSequence'");
    // The view with id drcbCity is stored in btnAll. The activity treats btnAll as the category
    // tab, setting its text to the chosen category or to the default label after a new search.
    view = finder.findRequiredView(source, R.id.drcbCity, "field 'btnAll'");
    target.btnAll = finder.castView(view, R.id.drcbCity, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.drcbSales, "field 'btnSales'");
    target.btnSales = finder.castView(view, R.id.drcbSales, "field 'btnSales'");
    // No cast is needed, because viewBg is declared as View. The activity later changes its
    // background alpha and uses it as the dimmed area behind the panel.
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.llDialog, "field 'llDialog'");
    target.llDialog = finder.castView(view, R.id.llDialog, "field 'llDialog'");
    view = finder.findRequiredView(source, R.id.rlBottpm, "field 'rlBottpm'");
    target.rlBottpm = finder.castView(view, R.id.rlBottpm, "field 'rlBottpm'");
    view = finder.findRequiredView(source, R.id.lvSequence, "field 'lvSequence'");
    target.lvSequence = finder.castView(view, R.id.lvSequence, "field 'lvSequence'");
    view = finder.findRequiredView(source, R.id.llAllSort, "field 'llAllSort'");
    target.llAllSort = finder.castView(view, R.id.llAllSort, "field 'llAllSort'");
    view = finder.findRequiredView(source, R.id.lvAllSortLift, "field 'lvAllSortLift'");
    target.lvAllSortLift = finder.castView(view, R.id.lvAllSortLift, "field 'lvAllSortLift'");
    view = finder.findRequiredView(source, R.id.lvAllSortRight, "field 'lvAllSortRight'");
    target.lvAllSortRight = finder.castView(view, R.id.lvAllSortRight, "field 'lvAllSortRight'");
    view = finder.findRequiredView(source, R.id.activity_title, "field 'activityTitle'");
    target.activityTitle = finder.castView(view, R.id.activity_title, "field 'activityTitle'");
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.tvSearchInfo, "field 'tvSearchInfo'");
    target.tvSearchInfo = finder.castView(view, R.id.tvSearchInfo, "field 'tvSearchInfo'");
    view = finder.findRequiredView(source, R.id.llFilterCondition, "field 'llFilterCondition'");
    target.llFilterCondition = finder.castView(view, R.id.llFilterCondition, "field 'llFilterCondition'");
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.divLine, "field 'divLine'");
    target.divLine = view;
  }

  /**
   * Only the target's fields are cleared; the target object itself stays alive. Any later use of
   * these fields meets null, and the activity's pull-list helpers check mPullListView for null
   * before using it.
   */
  @Override public void unbind(T target) {
    target.mPullListView = null;
    target.tvNoDataInfo = null;
    target.flShopCart = null;
    target.btnSequence = null;
    target.btnAll = null;
    target.btnSales = null;
    target.viewBg = null;
    target.llDialog = null;
    target.rlBottpm = null;
    target.lvSequence = null;
    target.llAllSort = null;
    target.lvAllSortLift = null;
    target.lvAllSortRight = null;
    target.activityTitle = null;
    target.imgbtnBack = null;
    target.tvSearchInfo = null;
    target.llFilterCondition = null;
    target.edtSearch = null;
    target.divLine = null;
  }
}
