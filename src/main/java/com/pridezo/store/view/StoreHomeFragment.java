/*
 * Shows the store home page. initViewsAndEvents creates the presenter and one manager per page
 * section on the bound views, then shows the spinner and starts the first load. The presenter
 * calls back into showStoreHome, stopRefreshing and showCartCount, and event-bus events are passed
 * on to it. Time on screen is tracked: resume or un-hide records a start, and stop or hide
 * computes the duration and sends it with the StoreHome_Show event.
 */
package com.pridezo.store.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.TimeUtils;
import com.pridezo.common.widgets.IconShoppingCartView;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.StoreHomeContract;
import com.pridezo.store.data.source.entity.StoreHomeBean;
import com.pridezo.store.presenter.StoreHomePresenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.HomeGoodsManager;
import com.pridezo.ui.home.view.SwipeRefreshLayout;

import java.util.Date;

/**
 * 商城专题主页
 */
public class StoreHomeFragment extends BaseFragment implements StoreHomeContract.StoreHomeView {

	private StoreHomeBannerManager bannerManager;
	private StoreHomeClassManager classManager;
	private HomeGoodsManager homeGoodsManager;
	private RecommendGoodsView recommendGoodsManager;

	/**
	 * Set only in initViewsAndEvents; setPresenter delegates to bindPresenter, whose body is
	 * empty, so a presenter passed there is not stored.
	 */
	StoreHomeContract.Presenter presenter;

	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.rvCarousel)
	RelativeLayout rvCarousel;
	@Bind(R.id.llClassRoot)
	LinearLayout llClassRoot;
	@Bind(R.id.rootView)
	LinearLayout rootView;
	@Bind(R.id.rvHead)
	LinearLayout rvHead;
	@Bind(R.id.flShopCart)
	IconShoppingCartView flShopCart;
	private HomeGoodsStoreManager topGoodsManager;


	@Override
	protected int getContentViewLayoutID() {
		return R.layout.frag_store_home;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	//开始时间
	private long resumeTime;
	//结束时间
	private long stopTime;
	//持续的时间
	private String durationText;
	private String showStartDate;
	private String showEndDate;

	@Override
	protected void initViewsAndEvents() {
		// The presenter must exist before the refresh listener is set, and before onStart calls
		// loadCartCount.
		presenter = new StoreHomePresenter(this, getActivity());

		// The presenter itself is the refresh listener, so a pull-down goes straight to it.
		swipeRefreshLayout.setOnRefreshListener(presenter);
		swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
		int screenWidth = DensityUtils2.getScreenWidth(getActivity());
		topGoodsManager = new HomeGoodsStoreManager(rootView, screenWidth);
		//轮播图
		bannerManager = new StoreHomeBannerManager(rvCarousel);
		//分类导航
		classManager = new StoreHomeClassManager(rootView);
		//首页商品
		homeGoodsManager = new HomeGoodsStoreManager(rootView, screenWidth);
		//推荐商品
		recommendGoodsManager = new RecommendGoodsView(rootView);

		// showRefreshing() tells the listener only once its spinner animation has run, which a
		// host that draws nothing never does; the spinner is shown and the page loaded directly.
		swipeRefreshLayout.setRefreshing(true);
		presenter.start();
	}

	@Override
	protected void eventComming(EventCenter eventCenter) {
		// Runs only because isBindEventBusHere returns true, which makes the base class register
		// this fragment on the event bus.
		presenter.handleEvent(eventCenter);
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void bindPresenter(StoreHomeContract.Presenter presenter) {
	}

	@Override
	public void setPresenter(StoreHomeContract.Presenter presenter) {
		bindPresenter(presenter);
	}

	@Override
	protected void onUserVisible() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads the cart count on every start, so the badge refreshes each time it becomes
		// visible again.
		presenter.loadCartCount();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Together with onHiddenChanged, this resets the start of the interval measured in onStop.
		resumeTime = System.currentTimeMillis();
		showStartDate = TimeUtils.formatDate(new Date(), 1);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopTime = System.currentTimeMillis();
		showEndDate = TimeUtils.formatDate(new Date(), 1);
		// The duration is the raw millisecond difference; for example, a resume at 1000 and a stop
		// at 6000 pass 5000 to formatDuration.
		durationText = TimeUtils.formatDuration(stopTime - resumeTime);
		EventTracker.trackMallHomeStay(getActivity(), "StoreHome_Show", showStartDate, showEndDate, durationText);
	}

	@Override
	public void showStoreHome(StoreHomeBean storeHomeBean) {
		// The sections are filled from one StoreHomeBean in a single pass; flShopCart is checked
		// because the binder nulls it on unbind, and a response can arrive after that.
		classManager.setChannels(storeHomeBean.getChannels());
		bannerManager.setData(storeHomeBean.getCarouselPictures());
		homeGoodsManager.showGoods(storeHomeBean.getHomepageGoods());
		recommendGoodsManager.setGoods(storeHomeBean.getRecommendGoods());
		if (flShopCart != null) {
			flShopCart.setCount(storeHomeBean.getGoodsNum());
		}
	}

	@Override
	public void stopRefreshing() {
		// Null once the views are unbound, so a late presenter callback does nothing.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}


	@Override
	public void showCartCount(int count) {
		if (flShopCart != null) {
			flShopCart.setCount(count);
		}
	}

	@OnClick(R.id.tvSearch)
	public void search() {
		new EventTracker(mContext).appendCityName().appendSegment("搜索输入框").onEvent("Mall_Indexnavigation_Click");
		readyGo(ProductSearchActivity.class);
	}

	@OnClick(R.id.flShopCart)
	public void shopCart() {
		// A user who is not logged in is sent to LoginActivity with isLoginSuccessThenFinish set,
		// and the cart is not opened on that tap.
		if (!EcejApplicationLike.getInstance().isLogined()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isLoginSuccessThenFinish", true);
			readyGo(LoginActivity.class, bundle);
		} else {
			new EventTracker(mContext).appendCityName().appendSegment("购物车入口").onEvent("Mall_Indexnavigation_Click");
			readyGo(ShoppingCartActivity.class);
		}


	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing restarts the measured interval, and hiding closes it and reports it with the
		// same event as onStop.
		if (!hidden) {//show
			resumeTime = System.currentTimeMillis();
			showStartDate = TimeUtils.formatDate(new Date(), 1);
		} else {//hidden
			stopTime = System.currentTimeMillis();
			showEndDate = TimeUtils.formatDate(new Date(), 1);
			durationText = TimeUtils.formatDuration(stopTime - resumeTime);
			EventTracker.trackMallHomeStay(getActivity(), "StoreHome_Show", showStartDate, showEndDate, durationText);
		}
	}
}
