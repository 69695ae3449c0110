/*
 * Runs the home screen: a pull-to-refresh list of recommended vendors, with a header holding a
 * banner carousel, a horizontal strip of featured entries, scan and pay shortcuts, and a city
 * picker dialog. A pull-down refresh restarts location and requests banners and vendors in
 * parallel. Each successful response is cached under its endpoint key plus the current city number
 * and then rendered, and a network error falls back to that cached copy. initData depends on
 * btnCity and gson, which initViews sets, so it must run after initView. Changing city, from the
 * dialog or from the location prompt, updates the app-wide city, the push tag and the button text,
 * refreshes, and posts a CashBackEvent.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.HomeAdapter;
import com.pridezo.adapter.HomeBannerAdapter;
import com.pridezo.adapter.HomeHorizontalListAdapter;
import com.pridezo.adapter.SelectCityAdapter;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseFragment;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.bean.BannerBean;
import com.pridezo.bean.CityBean;
import com.pridezo.bean.VendorListBean;
import com.pridezo.data.Urls;
import com.pridezo.jpush.JpushSetTagAlias;
import com.pridezo.ui.R;
import com.pridezo.ui.merchantcash.CashBackEvent;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.ButtonUtil;
import com.pridezo.utils.CacheUtils;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.AutoScrollViewPager;
import com.pridezo.view.EcejDialog;
import com.pridezo.view.HorizontalListView;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshListView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment   {
	private final String TAG = "HomeFragment";
	/**
	 * Tapping this field opens SearchActivity; long-click is disabled so the field acts as a
	 * button and not a text editor.
	 */
	private AutoCompleteTextView actSearch;
	private Button btnCity;
	private SelectCityAdapter<CityBean> cityAdapter ;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private HomeAdapter<VendorListBean> adapter;
	private Gson gson;
	private CacheUtils mCache;
	private LinearLayout llCaptrue;
	private LinearLayout llPayment;
	/**
	 * Cities shown in the picker, from stored city info or from the server; promptSwitchCity does
	 * nothing while this is null.
	 */
	private List<CityBean> listCityInfo ;
	private EcejDialog dialogCity;
	private ListView lvCity;
	//推荐位和轮播图
	private RelativeLayout rlLunbotu;
	private LinearLayout llTuijianwei;
	private View vLine1;
	private View vLine2;
	private HorizontalListView hListView;
	private HomeHorizontalListAdapter<BannerBean> horizontalListAdapter;
	public HomeBannerAdapter imagePagerAdapter;
	private AutoScrollViewPager viewPager;
	private LinearLayout ovalLayout;
	/**
	 * Featured entries from the last banner response; cleared before each request so a refresh
	 * replaces them instead of appending.
	 */
	private List<BannerBean> vndArr;
	/**
	 * Carousel items from the last response, shared with the banner adapter and the page listener,
	 * which reads its size for the dot index.
	 */
	private List<BannerBean> bannerList;
	//查看更多
	private TextView tvMore;
	//轮播指示点
	private int curIndex = 0;
	/**
	 * Dot marked current before the latest page change; onPageSelected resets this dot to the gap
	 * drawable before marking the new one.
	 */
	private int oldIndex = 0;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Analytics page start here and page end in onPause are paired on the same TAG.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {

		// The layout is inflated and set up once, so the header and footer are added only once.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.home_fragment, container, false);
			initViews();
		}
		// A reused rootView may still be attached to the previous container, and a view can have
		// only one parent, so it is detached before being returned.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (null != p) {
			p.removeView(rootView);
		}
		return rootView;
	}

	private void initViews() {
		// Logged-in users get their invite code as the push alias; otherwise the alias is set to
		// an empty string.
		if (AppApplication.isLogined()) {
			String inviteCode = AppApplication.getInviteCode();
			JpushSetTagAlias.getInstance(context).setMyAlias(inviteCode);
		}else{
			JpushSetTagAlias.getInstance(context).setMyAlias("");
		}

		gson = new Gson();
		mCache = CacheUtils.get(context);
		actSearch = (AutoCompleteTextView) rootView.findViewById(R.id.actSearch);
		actSearch.setOnClickListener(this);
		actSearch.setLongClickable(false);
		btnCity = (Button) rootView.findViewById(R.id.btnCity);
		btnCity.setOnClickListener(this);
		mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mListView = mPullListView.getRefreshableView();
		addLvHeader();
		adapter = new HomeAdapter<VendorListBean>(context);
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Pull-down restarts location and fires the banner and vendor requests without waiting on
		// each other; pull-up does nothing.
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				AppApplication.startLocation();
				getHomeAdInfo();
				getVendorList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		mPullListView.doPullRefreshing(true, 500);
		addLvFooter();
	}

	/**head***/
	private void addLvHeader() {
		View header = LayoutInflater.from(context).inflate(R.layout.view_home_list_head, null);
		// The false argument makes the header row unselectable, so taps reach only its own child
		// views.
		mListView.addHeaderView(header, null, false);
		llCaptrue = (LinearLayout) header.findViewById(R.id.llCaptrue);
		llPayment = (LinearLayout) header.findViewById(R.id.llPayment);
		llCaptrue.setOnClickListener(this);
		llPayment.setOnClickListener(this);
		tvMore = (TextView) header.findViewById(R.id.tvMore);
		tvMore.setOnClickListener(this);
		tvMore.setVisibility(View.GONE);
		//轮播图和推荐位
		llTuijianwei = (LinearLayout) header.findViewById(R.id.llTuijianwei);
		hListView = (HorizontalListView) header.findViewById(R.id.hlvSimpleList);
		horizontalListAdapter = new HomeHorizontalListAdapter<BannerBean>(context);
		hListView.setAdapter(horizontalListAdapter);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty or missing list means there is nothing to open, so the click is
				// ignored.
				List<BannerBean> list = horizontalListAdapter.getList();
				if (null==list || list.size() == 0) {
					return;
				}
				clickTuijianweiImageLogic(list.get(position));
			}
		});
		rlLunbotu = (RelativeLayout) header.findViewById(R.id.rlLunbotu);
		viewPager = (AutoScrollViewPager) header.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout) header.findViewById(R.id.vb);
		vLine1 = header.findViewById(R.id.vLine1);
		vLine2 = header.findViewById(R.id.vLine2);

	}
	/***FOOTER*****/
	private void addLvFooter() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.view_home_list_footer, null, false);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.openActivity(context, MerchantCashBackActivity.class);
			}
		});
		mListView.addFooterView(footer);
	}

	/**
	 * Sends the current city number and coordinates; the response decides both the vendor list and
	 * whether the progress shown by getHomeAdInfo closes.
	 */
	private void getVendorList() {
		RequestParams params = new RequestParams();
		params.put("cityNo", AppApplication.getCityNo());
		params.put("longitude", AppApplication.lontitude);
		params.put("latitude", AppApplication.latitude);
		IRequest.post(context, Urls.getUrl(Urls.RCMD_VENDOR), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				closeprogress();
				// The cache key includes the city number, so each city keeps its own last good
				// vendor list for the error fallback below.
				mCache.put(Urls.RCMD_VENDOR + AppApplication.getCityNo(), json);
				setVendorListData(json);
				setLastUpdateTime();
			}

			@Override
			public void requestError(VolleyError e) {
				ToastManager.makeToast(context, VolleyErrorHelper.getMessage(e, context));
				closeprogress();
				// On a network error the list shows the cached response for this city if one
				// exists; otherwise it is emptied.
				String json = mCache.getAsString(Urls.RCMD_VENDOR + AppApplication.getCityNo());
				if (json == null) {
					adapter.clearList();
				}else{
					setVendorListData(json);
				}
			}

			@Override
			public void requestFail(String json) {
				closeprogress();
				// A failed-status reply ends the refresh animation but leaves the current list
				// untouched.
				mPullListView.onPullDownRefreshComplete();
			}
		});
	}

	private void setVendorListData(String json) {
		try {
			// Ends the refresh first, so the pull header collapses even if parsing below throws.
			mPullListView.onPullDownRefreshComplete();
			JSONObject result = new JSONObject(json);
			// The "data" value is read as a string and then parsed by Gson as a vendor array; an
			// empty or missing array just clears the list.
			String data = result.getString("data");
			List<VendorListBean> vendorListBeans = gson.fromJson(data, new TypeToken<List<VendorListBean>>() {
			}.getType());
			if (vendorListBeans != null && vendorListBeans.size() > 0) {
				adapter.clearList();
				adapter.addListBottom(vendorListBeans);
			} else {
				adapter.clearList();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}



	/**
	 * Milliseconds between automatic carousel pages; set by setHomeAdInfoData before
	 * setImageCarouselShow passes it to the pager.
	 */
	private long interval;
	private void getHomeAdInfo() {
		// The progress opened here is closed by the vendor request callbacks or by onDestroy, not
		// by the banner callbacks.
		openprogress();
		if (null == vndArr) {
			vndArr = new ArrayList<>();
		}else{
			vndArr.clear();
		}
		if (null == bannerList) {
			bannerList = new ArrayList<>();
		}else{
			bannerList.clear();
		}
		// Stops scrolling and drops the old dots and adapter items before the request, so a new
		// response never mixes with the previous carousel.
		viewPager.stopAutoScroll();
		if (null!=imagePagerAdapter) {
			ovalLayout.removeAllViews();
			imagePagerAdapter.clearList();
		}
		RequestParams params = new RequestParams();
		params.put("cityNo", AppApplication.getCityNo());
		IRequest.post(context, Urls.getUrl(Urls.HOME_BANNER), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				// An empty success body is neither cached nor rendered, leaving the sections as
				// cleared above.
				if (!CheckUtil.isNullString(json)) {
					mCache.put(Urls.HOME_BANNER + AppApplication.getCityNo(),json);
					setHomeAdInfoData(json);
				}
			}

			@Override
			public void requestFail(String json) {
			}

			@Override
			public void requestError(VolleyError e) {
				ToastManager.makeToast(context, VolleyErrorHelper.getMessage(e, context));
				mPullListView.onPullDownRefreshComplete();
				String json = mCache.getAsString(Urls.HOME_BANNER + AppApplication.getCityNo());
				// With no cached copy both the carousel and the featured strip are hidden.
				if (json == null) {
					setLunbotuOrTuijianweiGone();
				}else{
					setHomeAdInfoData(json);
				}
			}
		});
	}

	private void setHomeAdInfoData(String json) {
		try {
			JSONObject result = new JSONObject(json);
			JSONObject object = result.getJSONObject("data");
			try{
				String standing = object.getString("standing");
				// standing is in seconds, so "5" gives 5000 ms; "0" gives 3000, and a missing or
				// non-numeric value goes through the catch, which also sets 3000.
				long time = Integer.parseInt(standing) * 1000;
				interval = time==0 ? 3000 : time;
			}catch(Exception e){
				interval = 3000;
			}
			List<BannerBean> bannerLinshi = gson.fromJson(object.getString("bannerList"), new TypeToken<List<BannerBean>>(){}.getType());
			List<BannerBean> vendorList = gson.fromJson(object.getString("vendorList"), new TypeToken<List<BannerBean>>(){}.getType());
			// With no banners the carousel and both divider lines are hidden; the featured strip
			// below is decided on its own.
			if (bannerLinshi==null || bannerLinshi.size() == 0) {
				setLunbotuGone();
			}else{
				bannerList.addAll(bannerLinshi);
				setImageCarouselShow();
			}
			if (vendorList == null || vendorList.size() == 0) {
				horizontalListAdapter.clearList();
				llTuijianwei.setVisibility(View.GONE);
			}else{
				// vndArr was emptied in getHomeAdInfo, so it holds only this response before it is
				// copied into the strip adapter.
				vndArr.addAll(vendorList);
				horizontalListAdapter.clearList();
				horizontalListAdapter.addListBottom(vndArr);
				llTuijianwei.setVisibility(View.VISIBLE);
			}
		} catch (JSONException ejson) {
			ejson.printStackTrace();
		}
	}

	private void setLunbotuOrTuijianweiGone() {
		rlLunbotu.setVisibility(View.GONE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.GONE);
		llTuijianwei.setVisibility(View.GONE);
	}

	private void setLunbotuGone() {
		rlLunbotu.setVisibility(View.GONE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.GONE);
	}

	private void setImageCarouselShow() {
		// Returns early with the carousel hidden when there are no banners; otherwise it builds a
		// new infinite-loop adapter each time and starts auto-scroll with the current interval.
		if (bannerList == null || bannerList.size()==0) {
			rlLunbotu.setVisibility(View.GONE);
			vLine1.setVisibility(View.GONE);
			vLine2.setVisibility(View.GONE);
			return;
		}else{
			rlLunbotu.setVisibility(View.VISIBLE);
			vLine1.setVisibility(View.VISIBLE);
			vLine2.setVisibility(View.VISIBLE);

			imagePagerAdapter = new HomeBannerAdapter(context, bannerList).setInfiniteLoop(true);
			viewPager.setAdapter(imagePagerAdapter);
			viewPager.setInterval(interval);
			viewPager.startAutoScroll();
			if (bannerList.size() > 1) {
				// Starting far into the infinite range lets the user swipe backward at once; with
				// 3 banners the pager opens at item 60, and 60 % 3 = 0 is the first banner.
				viewPager.setCurrentItem(bannerList.size() * 20);
				if (ovalLayout == null) {
					return;
				}
				LayoutInflater inflate = LayoutInflater.from(context);
				// One dot is inflated per banner and the first is marked current to match the
				// starting item; a single banner gets no dots and no page listener.
				for (int i = 0; i < bannerList.size(); i++) {
					ovalLayout.addView(inflate.inflate(R.layout.ad_bottom_item, null));
				}
				ovalLayout.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.android_activities_cur);
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						if (bannerList.size() != 0) {
							// Maps the looping page position back to a dot; with 3 banners, page
							// 61 gives dot 1. The null checks skip indexes that have no dot in the
							// current layout.
							curIndex = arg0 % bannerList.size();
							if (ovalLayout.getChildAt(oldIndex) != null) {
								ovalLayout.getChildAt(oldIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.android_activities_gap);
							}
							if (ovalLayout.getChildAt(curIndex) != null) {
								ovalLayout.getChildAt(curIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.android_activities_cur);
							}
							oldIndex = curIndex;
						}
					}
				});
			}
		}
	}
	private void setLastUpdateTime() {
		// The label uses the month-day hour:minute pattern from mDateFormat and is only updated
		// after a successful vendor load.
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero timestamp yields an empty label rather than a formatted epoch time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	protected void initData() {

		String cityName = AppApplication.getCityName();
		btnCity.setText(cityName);
		// The city name is also the push tag, so notifications can target users by city.
		JpushSetTagAlias.getInstance(context).setMyTag(cityName);
		getCityData();
		//上报启动记录
		getLaunchRecord();

	}
	private void getCityData() {
		dialogCity = new EcejDialog(context, R.style.EcejDialog);
		dialogCity.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_city, null);
		lvCity = (ListView) view.findViewById(R.id.lvCity);
		cityAdapter = new SelectCityAdapter<>(context, new SelectCityAdapter.IClickItem() {

			@Override
			public void onClickItem(String cityNo, String CityName) {
				// Picking the city already selected only closes the dialog; a different city
				// updates app state and the push tag, refreshes both lists, and notifies listeners
				// of CashBackEvent.
				if (!AppApplication.getCityNo().equals(cityNo)) {
					AppApplication.setCityNo(cityNo);
					AppApplication.setCityName(CityName);
					btnCity.setText(CityName);
					JpushSetTagAlias.getInstance(context).setMyTag(CityName);
					mPullListView.doPullRefreshing(true, 500);
					//通知刷新我的钱包
					EventBus.getDefault().post(new CashBackEvent(0));
				}
				// The arrow is flipped back down on every close path: selection here and cancel in
				// the listener below.
				setIconCityDown();
				dialogCity.dismiss();
			}
		});
		lvCity.setAdapter(cityAdapter);
		//本地没有城市数据时从服务器获取
		String cityInfo = AppApplication.getCityInfo();
		// Cities come from stored city info when present; otherwise getCityInfo fills the adapter
		// asynchronously.
		if (CheckUtil.isNullString(cityInfo)) {
			getCityInfo();
		}else {
			listCityInfo = gson.fromJson(cityInfo, new TypeToken<List<CityBean>>() {}.getType());
			cityAdapter.clearList();
			cityAdapter.addListBottom(listCityInfo);
		}
		dialogCity.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				setIconCityDown();
			}
		});
		dialogCity.setContentView(view);
		//将定位到的当前位置与服务器的城市信息比对
		listenerCity();
	}

	/**获取位置接口和后台的city信息对比城市**/
	private void listenerCity() {
		// Sends the address parts held by AppApplication; the reply's data.cityNo goes to
		// promptSwitchCity, and failures and errors are ignored.
		RequestParams params = new RequestParams();
		params.put("province",AppApplication.province);
		params.put("city",AppApplication.city);
		params.put("district",AppApplication.district);
		params.put("streetName",AppApplication.streetName);
		IRequest.post(context, Urls.getUrl(Urls.LOCATE_CITY), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				try {
					JSONObject jsObj = new JSONObject(json);
					JSONObject object = jsObj.getJSONObject("data");
					String cityNo = object.getString("cityNo");
					promptSwitchCity(cityNo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestFail(String json) {
			}

			@Override
			public void requestError(VolleyError e) {

			}
		});
	}

	private void promptSwitchCity(String cityNo) {
		if (listCityInfo == null || TextUtils.isEmpty(cityNo)) {
			return;
		}
		for (int i = 0; i < listCityInfo.size(); i++) {
			String cityName = listCityInfo.get(i).getName();
			final String mCityNo = listCityInfo.get(i).getCityNo();
			// The prompt only appears when the located city is in the known list and differs from
			// the current one.
			if (cityNo.equals(mCityNo) && !AppApplication.getCityNo().equals(cityNo)) {
				//显示弹出对话框
				final String finalCityName = cityName;
				ViewUtil.show2BtnDialog(context, "系统定位到你在"+cityName+",需要切换至"+cityName+"吗？", "取消", "确定", new ViewUtil.Dialog2BtnOnClickListener() {
					@Override
					public Void rightOnclick() {
						// Confirming applies the same state changes as choosing a city in the
						// picker dialog.
						AppApplication.setCityNo(mCityNo);
						AppApplication.setCityName(finalCityName);
						btnCity.setText(finalCityName);
						JpushSetTagAlias.getInstance(context).setMyTag(finalCityName);
						mPullListView.doPullRefreshing(true, 500);
						EventBus.getDefault().post(new CashBackEvent(0));
						return null;
					}

					@Override
					public Void leftOnclick() {
						return null;
					}
				});
			}
		}
	}

	/**
	 * Reports app version code, platform, OS version, device identifiers and model; the reply is
	 * not used.
	 */
	private void getLaunchRecord() {
		RequestParams params = new RequestParams();
		params.put("internalVersion", String.valueOf(DeviceInfoUtil.getVersionCode(context)));
		params.put("platformType", "android");
		params.put("osVersion", DeviceInfoUtil.getClientOsVer());
		params.put("phoneImei", DeviceInfoUtil.getUuid(context));
		params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
		params.put("phoneType", DeviceInfoUtil.getModel());
		IRequest.post(context, Urls.getUrl(Urls.LAUNCH_RECORD), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
			}
			@Override
			public void requestFail(String json) {
			}

			@Override
			public void requestError(VolleyError e) {

			}
		});
	}
	private void setIconCityDown() {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_city_down);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the arrow would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnCity.setCompoundDrawables(null, null, drawable, null);
	}
	private void setIconCityUp() {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_city_up);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnCity.setCompoundDrawables(null, null, drawable, null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCity:// 显示城市
			dialogCity.show();
			// The up arrow marks the open dialog; cancel or a selection turns it back down.
			setIconCityUp();
			break;
		case R.id.actSearch:
			ActivityUtil.openActivity(context, SearchActivity.class);
			break;
		case R.id.llPayment:
			// Each shortcut ignores fast repeat taps, keyed by view id, and sends logged-out users
			// to LoginActivity instead.
			if (!ButtonUtil.isFastDoubleClick(v.getId())) {
				if (AppApplication.isLogined()) {
					getBarcode();
				} else {
					ActivityUtil.openActivity(context, LoginActivity.class);
				}
			}
			break;
		case R.id.llCaptrue:
			if (!ButtonUtil.isFastDoubleClick(v.getId())) {
				if (AppApplication.isLogined()) {
					ActivityUtil.openActivity(context, CaptureActivity.class);
				} else {
					ActivityUtil.openActivity(context, LoginActivity.class);
				}
			}
			break;
		// tvMore is hidden when the header is built, so this case only fires if it is made
		// visible.
		case R.id.tvMore:
            ActivityUtil.openActivity(context, MerchantCashBackActivity.class);
			break;
		default:
			break;
		}
	}

	private void clickTuijianweiImageLogic(BannerBean bean) {
		if (null==bean) {
			return;
		}
		String contentType = bean.getContentType();
		// Type "0" opens an in-app web page for a news item with sharing enabled; type "1" opens
		// business details using contentNo as the vendor id; other types are ignored.
		if ("0".equals(contentType)) {
			Bundle bundle = new Bundle();
			bundle.putString("showShare", "1");
			bundle.putString("newsNo", bean.getContentNo());
			bundle.putString("url", bean.getNewsUrl());
			bundle.putString("title", "资讯");
			ActivityUtil.openActivity(context, BaseWebActivity.class, bundle);
		} else if ("1".equals(contentType)) {
			Bundle bundle = new Bundle();
			bundle.putString("vendorId", bean.getContentNo());
			ActivityUtil.openActivity(context, BusinessDetailsActivity.class, bundle);
		}
	}

	/**
	 * Posts no parameters; the reply's data.barcode is passed to PayMentActivity. Parse errors are
	 * only logged, and a failed status does nothing.
	 */
	private void getBarcode(){
		RequestParams params = new RequestParams();
		IRequest.post(context, Urls.getUrl(Urls.BARCODE), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				try {
					JSONObject jsObj = new JSONObject(json);
					JSONObject object = jsObj.getJSONObject("data");
					String barcode = object.getString("barcode");
					Bundle bundle = new Bundle();
					bundle.putString("barcode", barcode);
					ActivityUtil.openActivity(context, PayMentActivity.class, bundle);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestFail(String json) {
			}
			@Override
			public void requestError(VolleyError e) {
				ToastManager.makeToast(context, VolleyErrorHelper.getMessage(e, context));
			}
		});
	}
	private void getCityInfo() {
		RequestParams params = new RequestParams();
		IRequest.post(context, Urls.getUrl(Urls.CITY_INFO), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				try {
					JSONObject jsObj = new JSONObject(json);
					// Fills listCityInfo as well as the adapter, so a later promptSwitchCity call
					// can match the located city.
					listCityInfo = gson.fromJson(jsObj.getJSONArray("data").toString(), new TypeToken<List<CityBean>>() {}.getType());
					cityAdapter.clearList();
					cityAdapter.addListBottom(listCityInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestFail(String json) {
			}
			@Override
			public void requestError(VolleyError e) {
				ToastManager.makeToast(context, VolleyErrorHelper.getMessage(e, context));
			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any progress still open from getHomeAdInfo and passes this fragment to
		// RequestManager.cancelAll before the views go away.
		closeprogress();
		RequestManager.cancelAll(this);
	}
}
