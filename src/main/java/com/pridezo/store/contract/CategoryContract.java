/*
 * Declares the contract for a category product browser. The presenter handles plain clicks, list
 * item clicks, first- and second-level category picks, sort choices and pull refresh. The view
 * shows the category lists, sort types, product pages, tab icons and texts, and slide animations
 * for a filter panel. Products come in pages: showProducts shows a first page, appendProducts adds
 * later ones, and setHasMoreData with the footer calls decides whether another page can be pulled
 * up.
 */
package com.pridezo.store.contract;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.ArrearsHistoryContract;
import com.pridezo.epay.contract.LoadingView;
import com.pridezo.store.data.source.entity.ChildrenCategoryListBean;
import com.pridezo.store.data.source.entity.MartCategoryListBean;
import com.pridezo.store.data.source.entity.ProductListHomeEntity;
import com.pridezo.store.data.source.entity.SortTypeListBean;
import com.pridezo.store.view.adapter.ChildCategoryAdapter;
import com.pridezo.store.view.adapter.MartCategoryAdapter;
import com.pridezo.store.view.adapter.SortChooseAdapter;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;

import java.util.LinkedList;
import java.util.List;

public interface CategoryContract {

	interface CategoryPresenter extends BasePresenter, View.OnClickListener, AdapterView.OnItemClickListener, MartCategoryAdapter.OnCategoryClickListener, ChildCategoryAdapter.OnChildCategoryClickListener, SortChooseAdapter.OnItemSelectListener, PullToRefreshBase.OnRefreshListener {
	}

	interface CategoryView extends BaseView<ArrearsHistoryContract.ArrearsHistoryPresenter>, LoadingView {

		/***
		 * 展示MartCategoryList[一级分类list]
		 * */
		void showMartCategories(List<MartCategoryListBean> data, int pos);

		/***
		 * 显示二级分类category list
		 * @param data:子分类数据
		 * */
		void showChildCategories(LinkedList<ChildrenCategoryListBean> data, final int categoryId);

		void setSelectedChildName(String name);

		void setSortTabText(String text);

		void showLoadError(String msg);

		void hideErrorView();

		void showPanelForTab(int tab);

		void setSelectedSort(int pos);

		/**
		 * A selection is addressed by two positions, one in the first-level list and one in the
		 * second-level list, so both must be given together.
		 */
		void setSelectedPosition(int groupPos, int childPos);

		void showLoadMoreFooter();

		void scrollListToTop();

		void refreshFilterLists();

		void startPullRefresh();

		void showProducts(List<ProductListHomeEntity.PageListBean> list);

		void appendProducts(List<ProductListHomeEntity.PageListBean> list);

		void close();

		void showProductList(boolean visible);

		void onRefreshDone();

		void hideFilterPanelViews();

		void setTabIcon(Drawable icon, int pos);

		void resetTabs(Drawable icon);

		void setSearchText(String text);

		void showSortTypes(List<SortTypeListBean> data);

		void completePullDown();

		void setCategoryTabText(String text);

		void showBadgeCount(int count);

		void moveSearchCursorToEnd(String text);
		void completePullUp();

		/**
		 * Unlike setTabIcon, this takes separate selected and unselected drawables for the tab at
		 * pos, so one call can set both looks of that tab.
		 */
		void setTabIcons(Drawable iconSelected, Drawable iconUnselected, int pos);

		void hideFooter();

		/**
		 * The only query in this view besides the navigation call; every other member pushes state
		 * to the view, so the presenter can read the panel's visibility before it picks the show
		 * or hide animation.
		 */
		boolean isPanelShowing();

		void startSlideAnimation(TranslateAnimation animation);

		void setHasMoreData(boolean hasMore);

		void readyGo(Class<?> activity, Bundle bundle);

		void startHideAnimation(TranslateAnimation hideAnimation);
	}
}
