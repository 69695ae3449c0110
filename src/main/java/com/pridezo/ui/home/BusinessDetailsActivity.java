/*
 * Shows one vendor's detail page, using the vendor id from the launching intent. The page posts
 * that id to the vendor-detail endpoint and fills in the labels, the bonus-time list, the star
 * rating and the image carousel from the reply. Only after that reply succeeds does it request the
 * comment list. The views found in initView are used by initListeners, initData and both
 * callbacks, so they must be bound first. vendorDetailBean is set by the detail callback and read
 * by every click handler; until it arrives, click bundles carry no vendor fields. Both the
 * hardware back key and the title back button make sure MainActivity is running before the user
 * leaves.
 */
package com.pridezo.ui.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.BusinessBannerAdapter;
import com.pridezo.adapter.BusinessCommentsAdapter;
import com.pridezo.adapter.CashTimeAdapter;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.BonusConfigsBean;
import com.pridezo.bean.CommentsBean;
import com.pridezo.bean.CommentsDetailBean;
import com.pridezo.bean.VendorDetailBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.AutoScrollViewPager;
import com.pridezo.view.CallDialog;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestJsonListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailsActivity extends BaseActivity {

	/**
	 * Intent extra; the value "1" hides the branch-count link whatever count the server returns.
	 */
	private String tag;
	/**
	 * Intent extra sent as "vendorId" in both the detail and comment requests.
	 */
	private String vendorId;
	/**
	 * Image sources for the carousel; replaced by the response's list on each successful detail
	 * load.
	 */
	private List<String> bannerList;

	private Title title;
	private TextView tvFenxiang;
	private AutoScrollViewPager viewPager;
	private LinearLayout vb;
	/**
	 * Created only when there is at least one banner image; a non-null value tells getVendorDetail
	 * that indicator dots and adapter data must be cleared before reloading.
	 */
	public BusinessBannerAdapter imagePagerAdapter;
	private ListView lvTime;
	private ListView lvComments;
	private RatingBar rbXianshi;
	private RelativeLayout rlLunbotu;

	private TextView tvVendorName, tvEventBonusRate, tvBonusRate, tvCustoms, tvTotalBonus, tvBonusComment, tvVendorIntroduce, tvAddress, tvOpenPeriod, tvAvgCommentPoints, tvViewAllComments, tvTotalVendors;
	private Button btnReservation;
	private ScrollView scrollView;
	private View vLineLvTimeBelow;

	private CashTimeAdapter<BonusConfigsBean> adapterCashTime;
	private BusinessCommentsAdapter<CommentsDetailBean> adapterComments;

	/**
	 * Dot index of the selected banner, kept in 0..bannerList.size()-1.
	 */
	private int curIndex = 0;
	/**
	 * Dot index highlighted before the current page change, so its highlight can be reset.
	 */
	private int oldIndex = 0;
	private Button btnWantMoreReturn;
	/**
	 * Null until the first successful detail response.
	 */
	private VendorDetailBean vendorDetailBean;

	/**
	 * Copied from the bean when the reservation button is pressed; they stay empty if details
	 * never loaded.
	 */
	private String rceptionMobile = "", orderMobile = "";
	private static final String TAG = "BusinessDetailsActivity";

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking opened here under TAG is closed by onPageEnd in onPause, so the two calls
		// must stay paired.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_business_details);
		title = (Title) findViewById(R.id.title);
		rlLunbotu = (RelativeLayout) findViewById(R.id.rlLunbotu);
		viewPager = (AutoScrollViewPager) findViewById(R.id.myvp);
		vb = (LinearLayout) findViewById(R.id.vb);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		tvFenxiang = (TextView) findViewById(R.id.tvFenxiang);
		tvVendorName = (TextView) findViewById(R.id.tvVendorName);
		tvEventBonusRate = (TextView) findViewById(R.id.tvEventBonusRate);
		tvBonusRate = (TextView) findViewById(R.id.tvBonusRate);
		tvCustoms = (TextView) findViewById(R.id.tvCustoms);
		tvTotalBonus = (TextView) findViewById(R.id.tvTotalBonus);
		tvBonusComment = (TextView) findViewById(R.id.tvBonusComment);
		tvVendorIntroduce = (TextView) findViewById(R.id.tvVendorIntroduce);
		tvOpenPeriod = (TextView) findViewById(R.id.tvOpenPeriod);
		rbXianshi = (RatingBar) findViewById(R.id.rbXianshi);
		tvAvgCommentPoints = (TextView) findViewById(R.id.tvAvgCommentPoints);
		tvViewAllComments = (TextView) findViewById(R.id.tvViewAllComments);
		tvTotalVendors = (TextView) findViewById(R.id.tvTotalVendors);
		btnReservation = (Button) findViewById(R.id.btnReservation);
		btnWantMoreReturn = (Button) findViewById(R.id.btnWantMoreReturn);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		lvComments = (ListView) findViewById(R.id.lvComments);
		// Zero divider height on both lists; the item layouts draw their own spacing.
		lvComments.setDividerHeight(0);
		lvTime = (ListView) findViewById(R.id.lvTime);
		vLineLvTimeBelow = findViewById(R.id.vLineLvTimeBelow);
		lvTime.setDividerHeight(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back event is handled (repeat count 0); repeats and all other keys go to
		// the default handling. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			isPresenceMain();
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	protected void isPresenceMain() {
		// Resolves MainActivity, scans up to 100 running tasks and compares each task's base
		// activity with it. If the component cannot be resolved, bIsExist stays false and
		// MainActivity is started anyway.
		Intent intent = new Intent(this, MainActivity.class);
		ComponentName cmpName = intent.resolveActivity(getPackageManager());
		boolean bIsExist = false;
		if (cmpName != null) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
				if (taskInfo.baseActivity.equals(cmpName)) {
					bIsExist = true;
					break;
				}
			}
		}
		if (!bIsExist) {
			startActivity(intent);
		}
	}

	@Override
	protected void initListeners() {
		title.setTitleText("商家详情");
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				// Ensures MainActivity is present; unlike onKeyDown, this handler does not call
				// finish itself.
				isPresenceMain();
			}
		});
		title.setRightInterface(true);
		title.setBtnRightShow();
		title.setBtnRightground(R.drawable.icon_saoma);
		title.setBtnRightText("结账");
		title.setOnClickRight(new Title.OnClickRight() {
			@Override
			public void onClick() {
				// Checking out needs a login: logged-in users go to CaptureActivity, others to
				// LoginActivity.
				if (AppApplication.isLogined()) {
					ActivityUtil.openActivity(BusinessDetailsActivity.this, CaptureActivity.class);
				} else {
					ActivityUtil.openActivity(BusinessDetailsActivity.this, LoginActivity.class);
				}
			}
		});

		// All six views route to onClick below, which switches on the view id.
		tvViewAllComments.setOnClickListener(this);
		tvTotalVendors.setOnClickListener(this);
		btnReservation.setOnClickListener(this);
		btnWantMoreReturn.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
		tvFenxiang.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

		tag = getIntent().getStringExtra("tag");
		vendorId = getIntent().getStringExtra("vendorId");

		// Adapters are attached before the request, so the callbacks only need to refill them.
		adapterCashTime = new CashTimeAdapter<>(this);
		lvTime.setAdapter(adapterCashTime);

		adapterComments = new BusinessCommentsAdapter<>(this);
		lvComments.setAdapter(adapterComments);

		getVendorDetail();
	}

	/**
	 * 获取商家详情
	 */
	@SuppressWarnings("Convert2Diamond")
	private void getVendorDetail() {

		// The progress indicator opened here is closed in each of the three callbacks.
		openprogress();

		// Resets banner state so a reload does not append to the previous images, and stops any
		// running auto-scroll.
		if (bannerList == null) {
			bannerList = new ArrayList<String>();
		} else {
			bannerList.clear();
		}
		viewPager.stopAutoScroll();
		if (imagePagerAdapter != null) {
			vb.removeAllViews();
			imagePagerAdapter.clearList();
		}

		RequestParams params = new RequestParams();
		params.put("vendorId", vendorId);
		IRequest.post(this, Urls.getUrl(Urls.VENDOR_DETAIL), VendorDetailBean.class, params, new RequestJsonListener<VendorDetailBean>() {
			@SuppressWarnings("AccessStaticViaInstance")
			@Override
			public void requestSuccess(VendorDetailBean result) {

				closeprogress();

				if (result != null) {

					scrollView.setVisibility(View.VISIBLE);
					vendorDetailBean = result;

					Html.ImageGetter imageGetter = new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable;
							// Any src that is not an integer throws NumberFormatException here.
							int id = Integer.parseInt(source);
							drawable = getResources().getDrawable(id);
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}
					};

					tvVendorName.setText(result.getVendorName());

					//活动
					String eventBonusRate = result.getEventBonusRate();
					String bonusRate = result.getBonusRate();
					String onEventFlag = result.getOnEventFlag();
					// With flag "1", the event rate is the main figure and the normal rate is
					// shown struck through. For example, event 8 and bonus 5 give "8%" and a
					// struck "返5%". With "0", the normal rate is the main figure and the struck
					// label is hidden. Any other flag value leaves both labels as they were.
					if ("1".equals(onEventFlag)) {//活动

						tvEventBonusRate.setText(eventBonusRate + "%");

						StringBuilder sbBonusRate = new StringBuilder("返").append(bonusRate).append("%");
						tvBonusRate.setText(sbBonusRate);
						tvBonusRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						tvBonusRate.setVisibility(View.VISIBLE);

					} else if ("0".equals(onEventFlag)) {//非活动
						tvEventBonusRate.setText(bonusRate + "%");
						tvBonusRate.setVisibility(View.GONE);
					}

					tvCustoms.setText(result.getCustoms());
					tvTotalBonus.setText(result.getTotalBonus());
					tvBonusComment.setText(result.getBonusComment());
					// Unless tag is "1", a count above one shows the link. For example, "3" gives
					// "查看3家分店"; "1" or "0" hides it.
					int TotalVendors = Integer.parseInt(result.getTotalVendors());
					if ("1".equals(tag)) {
						tvTotalVendors.setVisibility(View.GONE);
					} else {
						if (TotalVendors > 1) {
							tvTotalVendors.setVisibility(View.VISIBLE);
							StringBuilder sbTotalVendors = new StringBuilder("查看").append(TotalVendors).append("家分店");
							tvTotalVendors.setText(sbTotalVendors);
						} else {
							tvTotalVendors.setVisibility(View.GONE);
						}
					}
					tvVendorIntroduce.setText(result.getVendorIntroduce());

					String address = result.getAddress();
					// The id in the src attribute is resolved through imageGetter above, so it has
					// to be a plain integer resource id.
					tvAddress.setText(Html.fromHtml("商家地址：" + address + "  <img src=\"" + R.mipmap.loc_icon + "\">", imageGetter, null));
					tvOpenPeriod.setText("营业时间：" + result.getOpenPeriod());
					String points = result.getAvgCommentPoints();
					// A missing avgCommentPoints shows zero stars; non-numeric text still skips
					// the rating bar and everything after it in this callback.
					AppApplication.setWuxing(CheckUtil.isNullString(points) ? 0f : Float.parseFloat(points), rbXianshi);

					tvAvgCommentPoints.setText(points + "分");
					List<BonusConfigsBean> bonusConfigs = result.getBonusConfigs();
					// A null or empty config list hides both the list and the divider below it.
					if (bonusConfigs == null || bonusConfigs.size() == 0) {
						vLineLvTimeBelow.setVisibility(View.GONE);
						lvTime.setVisibility(View.GONE);
					} else {
						adapterCashTime.clearList();
						adapterCashTime.addListBottom(bonusConfigs);
						vLineLvTimeBelow.setVisibility(View.VISIBLE);
						lvTime.setVisibility(View.VISIBLE);
					}
					// May be null; setImageCarouselShow treats null like an empty list.
					bannerList = result.getHomeImages();
					setImageCarouselShow();
					// Comments load only after a non-null detail response, so the error and fail
					// paths show no comments.
					getComments();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				closeprogress();
				// The content is made visible even on error, so the page is not left blank behind
				// the toast.
				scrollView.setVisibility(View.VISIBLE);
				ToastManager.makeToast(BusinessDetailsActivity.this, VolleyErrorHelper.getMessage(e, BusinessDetailsActivity.this));
			}

			@Override
			public void requestFail(String json) {
				closeprogress();
				scrollView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 轮播图
	 */
	@SuppressWarnings("Convert2Diamond")
	private void setImageCarouselShow() {
		// With no images the carousel is hidden and no new adapter is built, so imagePagerAdapter
		// keeps its earlier value.
		if (bannerList == null || bannerList.size() == 0) {
			rlLunbotu.setVisibility(View.GONE);
			return;
		}
		rlLunbotu.setVisibility(View.VISIBLE);
		// Tapping any banner image opens MerchantAtlasActivity with the loaded vendor's id.
		imagePagerAdapter = new BusinessBannerAdapter(this, bannerList, new BusinessBannerAdapter.IClickImg() {
			@Override
			public void onClickImg() {
				Bundle bundle = new Bundle();
				bundle.putString("vendorId",vendorDetailBean.getVendorId());
				ActivityUtil.openActivity(BusinessDetailsActivity.this, MerchantAtlasActivity.class,bundle);
			}
		}).setInfiniteLoop(true);
		viewPager.setAdapter(imagePagerAdapter);
		// Pages advance every 3000 ms; auto-scroll starts even when there is a single image.
		viewPager.setInterval(3000);
		viewPager.startAutoScroll();
		if (bannerList.size() > 1) {
			// Starting at size*20 leaves room to swipe backwards. For example, 3 images start at
			// item 60, and 60 % 3 = 0, so the first image shows.
			viewPager.setCurrentItem(bannerList.size() * 20);//设置viewpager的item 为多少倍加起来的,以为是无限轮播，不会有边界,    用pageradapter 的getcount() 返回的size会设置为最大值，这个时候下标就不对了。
		} else {
			// A single image gets no indicator dots and no page listener.
			return;
		}
		if (vb == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		// One dot is inflated per image, and the first dot is marked current to match the starting
		// item.
		for (int i = 0; i < bannerList.size(); i++) {
			vb.addView(inflater.inflate(R.layout.ad_bottom_item, null));
		}
		vb.getChildAt(0).findViewById(R.id.ad_item_v)
				.setBackgroundResource(R.drawable.android_activities_cur);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int i) {
				if (bannerList.size() == 0) {
					return;
				}
				// Maps the virtual position to a dot index. For example, with 3 images, position
				// 61 gives dot 1.
				curIndex = i % bannerList.size();

				// Null checks keep this listener from touching dots that a reload has removed.
				if (vb.getChildAt(oldIndex) != null) {
					vb.getChildAt(oldIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.android_activities_gap);
				}
				if (vb.getChildAt(curIndex) != null) {
					vb.getChildAt(curIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.android_activities_cur);
				}

				oldIndex = curIndex;
			}
		});
	}

	/**
	 * 获取评论列表
	 */
	private void getComments() {
		// lastId and pageSize are sent as empty strings; no paging state is kept between calls.
		openprogress();
		RequestParams params = new RequestParams();
		params.put("vendorId", vendorId);
		params.put("lastId", "");
		params.put("pageSize", "");

		IRequest.post(this, Urls.getUrl(Urls.COMMENTS), CommentsBean.class, params, new RequestJsonListener<CommentsBean>() {

			@Override
			public void requestSuccess(CommentsBean result) {
				closeprogress();
				if (result != null) {
					List<CommentsDetailBean> comments = result.getComments();
					// A null or empty list leaves earlier comments in place. After a refill, the
					// scroll view is reset to the top.
					if (comments != null && comments.size() != 0) {
						adapterComments.clearList();
						adapterComments.addListBottom(comments);
						scrollView.scrollTo(0, 0);
						scrollView.smoothScrollTo(0, 0);
					}
				}
			}

			@Override
			public void requestError(VolleyError e) {
				closeprogress();
				ToastManager.makeToast(BusinessDetailsActivity.this, VolleyErrorHelper.getMessage(e, BusinessDetailsActivity.this));
			}

			@Override
			public void requestFail(String json) {
				closeprogress();
			}
		});

	}

	@Override
	public void onClick(View v) {

		// Built on every click from the loaded bean; it stays empty if details have not arrived.
		Bundle bundle = new Bundle();
		if (vendorDetailBean != null) {
			bundle.putString("vendorId", vendorDetailBean.getVendorId());
			bundle.putString("companyId", vendorDetailBean.getCompanyId());
			bundle.putString("totalVendors", vendorDetailBean.getTotalVendors());
			bundle.putString("vendorName", vendorDetailBean.getVendorName());
			bundle.putString("address", vendorDetailBean.getAddress());
			bundle.putString("longitude", vendorDetailBean.getLongitude());
			bundle.putString("latitude", vendorDetailBean.getLatitude());
		}

		switch (v.getId()) {

			case R.id.tvFenxiang://分享
				// Sharing uses its own bundle, with the whole bean serialized (null if not loaded)
				// and shareType "1".
				Bundle b=new Bundle();
				b.putSerializable("vendorDetailBean",vendorDetailBean);
				b.putString("shareType","1");
				ActivityUtil.openActivity(this,ShareActivity.class,b);
				break;

			case R.id.tvTotalVendors://查看全部分店
				ActivityUtil.openActivity(this, StoreInforActivity.class, bundle);
				break;

			case R.id.tvAddress://地址
				// Starts location updates before opening the map page, which gets the vendor's
				// coordinates in the bundle.
				AppApplication.startLocation();
				ActivityUtil.openActivity(this, LocationActivity.class, bundle);
				break;

			case R.id.btnReservation://预约商家

				if (vendorDetailBean != null) {
					rceptionMobile = vendorDetailBean.getRceptionMobile();
					orderMobile = vendorDetailBean.getOrderMobile();
				}

				// Dialog button 0 dials the reception number and button 1 the order number; a
				// blank number is not dialed.
				CallDialog.showSheet(this, rceptionMobile, orderMobile, new CallDialog.OnCallDialogSelected() {
							@Override
							public void onClick(int whichButton) {
								switch (whichButton) {
									case 0:
										if (!CheckUtil.isNullString(rceptionMobile)) {
											ViewUtil.callPhone(BusinessDetailsActivity.this, rceptionMobile);
										}
										break;
									case 1:
										if (!CheckUtil.isNullString(orderMobile)) {
											ViewUtil.callPhone(BusinessDetailsActivity.this, orderMobile);
										}
										break;
								}
							}
						},
						null);
				break;

			case R.id.btnWantMoreReturn://我要更多返利

				ActivityUtil.openActivity(this, MerchantAtlasActivity.class, bundle);
				break;

			case R.id.tvViewAllComments://查看全部评价

				ActivityUtil.openActivity(this, AllCommentsActivity.class, bundle);
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests queued under this activity, so their callbacks do not run against
		// destroyed views.
		RequestManager.cancelAll(this);
	}
}
