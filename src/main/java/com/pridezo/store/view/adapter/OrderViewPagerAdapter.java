/*
 * Builds four order-list pages up front from the presenter's tab types, and shows them in a
 * ViewPager with one page per tab title. The presenter is set as each page's listener. A page
 * refreshes when it becomes selected and when refreshPage is called. Page 0 also refreshes each
 * time its view is created.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pridezo.store.contract.ListSelectContract;
import com.pridezo.store.view.order.OrderListContract;
import com.pridezo.ui.home.adapter.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表分页适配器
 */
public class OrderViewPagerAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {

	List<OrderListContract> pageViews;

	private Context context;

	private List<String> titles;
	List<Integer> pageIds;

	/**
	 * 构造方法
	 * @param context
	 * @param orderListPresenter
	 */
	public OrderViewPagerAdapter(Context context, ListSelectContract.ListSelectPresenter orderListPresenter) {
		// Titles and types must be read before initPages, which takes each page's type from
		// pageIds.
		titles = orderListPresenter.getTabTitles();
		pageIds = orderListPresenter.getTabTypes();
		this.context = context;
		initPages(orderListPresenter);
	}

	/**
	 * 初始化页面
	 * @param orderListPresenter
	 */
	private void initPages(ListSelectContract.ListSelectPresenter orderListPresenter) {
		pageViews = new ArrayList<>(4);
		// Four pages are always built, reading pageIds at indexes 0 through 3.
		for (int i = 0; i < 4; i++) {
			OrderListContract view = new OrderListContract(context,pageIds.get(i));
            view.createView(context);
			view.setListener(orderListPresenter);
			pageViews.add(view);
		}
	}

	@Override
	public int getCount() {
		// The page count follows the title list, not pageViews, and a null title list gives zero
		// pages.
		return titles == null ? 0 : titles.size();
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup container) {
		OrderListContract pageView = pageViews.get(position);
		View view = pageView.createView(context);
		if (position == 0) {
			pageView.refresh();
		}
		return view;
	}

	public void refreshPage(int position) {
		OrderListContract pageView = pageViews.get(position);
		pageView.refresh();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null title list yields an empty title for every position.
		return titles == null ? "" : titles.get(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting a page triggers a refresh every time, including when the user returns to a
		// page already shown.
		pageViews.get(position).refresh();
	}

}
