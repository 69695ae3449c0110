/*
 * Shows one vendor's detail page and starts a payment at that vendor. getBundleExtras reads
 * vendorId, optional coordinates and tag, and initViewsAndEvents wires the adapters and click
 * handlers and fixes the coordinates sent with requests. Every onResume calls loadVendorDetail,
 * whose success fills the texts, lists, favourite icon and banner, then calls loadComments with a
 * page size of 3. onClick routes taps to other screens, to the two-step favourite calls that first
 * fetch an updToken, or to the pay flow, where the activity itself is the RequestCallback that
 * acts on the unpaid-bill and scanToPayV4 replies. vendorDetail, set only by a successful load, is
 * shared by all these paths.
 */
package com.pridezo.ebiz.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.common.widgets.ListDialog;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.ebiz.adapter.BusinessBannerAdapter;
import com.pridezo.ebiz.adapter.CommentListAdapter;
import com.pridezo.ebiz.adapter.CashTimeAdapter;
import com.pridezo.ebiz.adapter.StoreInfoAdapter;
import com.pridezo.ebiz.bean.BonusConfigsBean;
import com.pridezo.ebiz.bean.CommentsBean;
import com.pridezo.ebiz.bean.CommentsDetailBean;
import com.pridezo.ebiz.bean.ScanToPayV4Bean;
import com.pridezo.ebiz.bean.StoreInforBean;
import com.pridezo.ebiz.bean.VendorDetailBean;
import com.pridezo.ebiz.ui.order.BillingDetailsActivity;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Implements RequestCallback so that NetworkApi calls started with this as the callback deliver
 * their replies to requestSuccess and requestFail below.
 */
public class BusinessDetailsActivity extends BaseActivity implements RequestCallback {
    /**
     * Null until the first successful detail load and replaced on each reload; onClick, the banner
     * click, sharing and the pay replies all read it.
     */
    VendorDetailBean vendorDetail;
    @Bind(R.id.tvViewAllComments)
    TextView tvViewAllComments;
    @Bind(R.id.imgReservation)
    ImageButton btnReservation;
    @Bind(R.id.imgCollection)
    ImageView imgCollection;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.rlLunbotu)
    RelativeLayout rlLunbotu;
    @Bind(R.id.myvp)
    AutoScrollViewPager viewPager;
    @Bind(R.id.tvFenxiang)
    TextView tvFenxiang;
    @Bind(R.id.rbXianshi)
    RatingBar rbXianshi;
    @Bind(R.id.lvComments)
    ListView lvComments;
    @Bind(R.id.lvTime)
    ListViewForScrollView lvTime;
    @Bind(R.id.tvVendorName)
    TextView tvVendorName;
    @Bind(R.id.tvWantPay)
    TextView tvWantPay;
    @Bind(R.id.tvTotalVendors)
    TextView tvTotalVendors;
    @Bind(R.id.tvVendorIntroduce)
    TextView tvVendorIntroduce;
    @Bind(R.id.listOtherShop)
    ListView listOtherShop;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvOpenPeriod)
    TextView tvOpenPeriod;
    @Bind(R.id.tvAvgCommentPoints)
    TextView tvAvgCommentPoints;
    @Bind(R.id.tvCustoms)
    TextView tvCustoms;
    @Bind(R.id.vVendorsLine)
    View vVendorsLine;
    @Bind(R.id.vLineLvTimeBelow)
    View vLineLvTimeBelow;
    @Bind(R.id.vListLine)
    View vListLine;
    @Bind(R.id.tvBonusRate)
    TextView tvBonusRate;
    @Bind(R.id.tvEventBonusRate)
    TextView tvEventBonusRate;
    @Bind(R.id.tvBonusComment)
    TextView tvBonusComment;
    /**
     * Time of the last pay tap in milliseconds, or -1 before any tap; waitMinimumTime measures the
     * elapsed time from it.
     */
    long payStartTime = -1;
    public BusinessBannerAdapter bannerAdapter;
    LinearLayout dotsLayout;
    /**
     * Index of the highlighted banner dot, always the pager position modulo the image count;
     * lastPage holds the dot to switch off on the next page change.
     */
    int currentPage = 0;
    int lastPage = 0;
    /**
     * Image urls for the banner; created on the first load, then cleared and refilled on each
     * reload rather than replaced.
     */
    List<String> homeImages;
    StoreInfoAdapter<StoreInforBean> otherShopAdapter;
    CommentListAdapter<CommentsDetailBean> commentsAdapter;
    CashTimeAdapter<BonusConfigsBean> bonusAdapter;
    String vendorId;
    String tag;
    /**
     * Numbers offered by the reservation dialog; they start empty and are refreshed from
     * vendorDetail on each reservation tap once details have loaded.
     */
    String receptionMobile = "";
    String orderMobile = "";
    /**
     * Column count handed to StoreInfoAdapter for the other-shops list.
     */
    private int shopColumnCount = 1;
    private String bundleLatitude = "";
    private String bundleLongitude = "";
    private String useLatitude = "";     //界面上使用的经纬度，优先取定位坐标，取不到则使用传入的坐标
    private String useLongitude = "";

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void getBundleExtras(Bundle extras) {
        // vendorId has no default and stays null when the extra is absent.
        vendorId = extras.getString("vendorId");
        // The coordinates replace their empty-string defaults only when present, so useLatitude
        // and useLongitude fall back to "" and never to null.
        if (extras.getString("latitude") != null) {
            bundleLatitude = extras.getString("latitude");
        }
        if (extras.getString("longitude") != null) {
            bundleLongitude = extras.getString("longitude");
        }
        // tag decides the back navigation and which store-list views show; without the extra it is
        // "2", which sends back navigation to the main screen. Bundle.getString with a default
        // value needs API 12, which is why the method carries the TargetApi annotation.
        String defaultTag = "2";
        tag = extras.getString("tag", defaultTag);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_business_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initViewsAndEvents() {
        EcejApplicationLike.startLocation(getApplication()); //重新启动定位

        setTitleString("商家详情");
        // dotsLayout is looked up by hand rather than bound, and later holds one dot view per
        // banner image.
        dotsLayout = (LinearLayout) findViewById(R.id.vb);
        lvComments.setDividerHeight(0);
        lvTime.setDividerHeight( 0);
        listOtherShop.setDividerHeight( 0);

        // The adapters are created once here and refilled through clearList and addListBottom on
        // each load, so the lists never receive a new adapter.
        bonusAdapter = new CashTimeAdapter<>(this);
        lvTime.setAdapter(bonusAdapter);
        commentsAdapter = new CommentListAdapter<>(this);
        lvComments.setAdapter(commentsAdapter);
        otherShopAdapter = new StoreInfoAdapter<>(this, shopColumnCount);
        listOtherShop.setAdapter(otherShopAdapter);


        tvViewAllComments.setOnClickListener(this);  //查看所有评论
        tvTotalVendors.setOnClickListener(this);     //查看全部门店
        btnReservation.setOnClickListener(this);     //电话预定
        tvAddress.setOnClickListener(this);          //查看地图路线
        tvFenxiang.setOnClickListener(this);  //分享
        // All seven listeners are this activity, and onClick tells the views apart by id;
        // imgCollection and tvWantPay additionally require a login there.
        imgCollection.setOnClickListener(this);
        tvWantPay.setOnClickListener(this);

        //优先取定位坐标，若取不到，则使用传入的坐标,若都取不到，则传空字符串
        if (!TextUtils.isEmpty(EcejApplicationLike.latitude) && !TextUtils.isEmpty(EcejApplicationLike.lontitude)) {
            // Both values must be non-empty for the location to be used; if only one is present,
            // the bundle pair is used instead. The choice is made once here, and loadVendorDetail
            // only reads useLatitude and useLongitude, so a location that arrives later is not
            // picked up by reloads in this instance.
            useLatitude = EcejApplicationLike.latitude;
            useLongitude = EcejApplicationLike.lontitude;
        } else {
            useLatitude = bundleLatitude;
            useLongitude = bundleLongitude;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the favourite icon and vendor data after returning
        // from other screens such as login; each reload first resets the banner.
        loadVendorDetail();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }


    private void loadVendorDetail() {
        // Resetting before the request keeps a reload from stacking new images and dots onto the
        // previous ones: the list is emptied and auto-scroll stops, and when a banner exists its
        // dots and pages are removed.
        showLoading(getString(R.string.common_loading_message));
        if (homeImages == null) {
            homeImages = new ArrayList<>();
        } else {
            homeImages.clear();
        }
        viewPager.stopAutoScroll();
        // bannerAdapter is null only before the first successful load, which is the only time
        // there are no dots to remove.
        if (bannerAdapter != null) {
            dotsLayout.removeAllViews();
            bannerAdapter.clearBanners();
        }

        // Sends vendorId with the coordinates chosen in initViewsAndEvents, which may be empty
        // strings.
        RequestParams params = new RequestParams();
        params.put("vendorId", vendorId);
        params.put("longitude", useLongitude);
        params.put("latitude", useLatitude);
        Observable<String> responseObservable = RequestManager.getInstance().getUserApi().getVendorDetail(params.getParams());
        // Both outcomes hide the loading view. A failure shows the error view, whose retry calls
        // loadVendorDetail again.
        RequestManager.getInstance().request(responseObservable, ServiceUrls.vendorDetailUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String responseResult, String msg) {
                hideLoading();
                // With a null body nothing is filled and the loading view is only hidden.
                if (responseResult != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    vendorDetail = GsonUtils.fromJson(responseResult, VendorDetailBean.class);

                    // Turns the img tag built for the address line into a drawable. Its src is the
                    // decimal resource id of R.mipmap.loc_icon, parsed back to an int. Bounds are
                    // set to the drawable's own size because a drawable starts with empty bounds
                    // and would otherwise take no space in the text.
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            int id = Integer.parseInt(source);
                            drawable = getResources().getDrawable(id);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            return drawable;
                        }
                    };

                    tvVendorName.setText(vendorDetail.getVendorName());
                    //奖励金额和返比率相关
                    String eventBonusRate = vendorDetail.getEventBonusRate();
                    String bonusRate = vendorDetail.getBonusRate();
                    String onEventFlag = vendorDetail.getOnEventFlag();
                    // With onEventFlag "1", the event rate is the main figure and the regular rate
                    // appears struck through with a prefix; for example, event "8" and regular "5"
                    // give 8% and a struck 返5%. With "0" only the regular rate shows. Any other
                    // value leaves both views as they were.
                    if ("1".equals(onEventFlag)) {
                        tvEventBonusRate.setText(eventBonusRate + "%");
                        StringBuilder sb = new StringBuilder("返").append(bonusRate).append("%");
                        tvBonusRate.setText(sb);
                        // 中划线处理
                        tvBonusRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        tvBonusRate.setVisibility(View.VISIBLE);
                    } else if ("0".equals(onEventFlag)) {
                        tvEventBonusRate.setText(bonusRate + "%");
                        tvBonusRate.setVisibility(View.GONE);
                    }

                    tvCustoms.setText(vendorDetail.getCustoms());
                    tvBonusComment.setText(vendorDetail.getBonusComment());

                    //门店列表处理
                    List<StoreInforBean> otherVendors = vendorDetail.getOtherVendors();
                    // A null or empty list hides the list and its divider. Otherwise the adapter
                    // is refilled and the views are shown only when tag is not "1"; with tag "1"
                    // they keep their current visibility.
                    if (otherVendors == null || otherVendors.size() == 0) {
                        vListLine.setVisibility(View.GONE);
                        listOtherShop.setVisibility(View.GONE);
                    } else {
                        otherShopAdapter.clearList();
                        otherShopAdapter.addListBottom(otherVendors);

                        if (!"1".equals(tag)) {
                            vListLine.setVisibility(View.VISIBLE);
                            listOtherShop.setVisibility(View.VISIBLE);
                        }
                    }
                    // The total arrives as a string and is parsed here. Tag "1" always hides the
                    // link; otherwise the link shows only above three, so "5" shows a link text
                    // containing 5 while "3" hides it.
                    int totalVendors = Integer.parseInt(vendorDetail.getTotalVendors());
                    if ("1".equals(tag)) {
                        tvTotalVendors.setVisibility(View.GONE);
                        vVendorsLine.setVisibility(View.GONE);
                    } else if (totalVendors > 3) {
                        tvTotalVendors.setVisibility(View.VISIBLE);
                        vVendorsLine.setVisibility(View.VISIBLE);
                        StringBuilder stringBuilder = new StringBuilder("查看全部").append(totalVendors).append("家分店");
                        tvTotalVendors.setText(stringBuilder);
                    } else {
                        tvTotalVendors.setVisibility(View.GONE);
                        vVendorsLine.setVisibility(View.GONE);
                    }

                    tvVendorIntroduce.setText(vendorDetail.getVendorIntroduce());
                    String address = vendorDetail.getAddress();
                    // The address text carries an inline pin icon, an img tag whose src is the
                    // icon's resource id, which imgGetter above turns back into a drawable.
                    tvAddress.setText(Html.fromHtml(
                            "商家地址：" + address + "  <img src=\"" + R.mipmap.loc_icon + "\">",
                            imgGetter, null));
                    tvOpenPeriod.setText("营业时间：" + vendorDetail.getOpenPeriod());
                    String avgCommentPoints = vendorDetail.getAvgCommentPoints();
                    // A missing avgCommentPoints shows zero stars; non-numeric text still throws
                    // before the score text is set.
                    AppUtils.getInstance().setStarRating(TextUtils.isEmpty(avgCommentPoints) ? 0f : Float.parseFloat(avgCommentPoints), rbXianshi);
                    tvAvgCommentPoints.setText(avgCommentPoints + "分");

                    //时段奖励处理
                    List<BonusConfigsBean> bonusConfigs = vendorDetail.getBonusConfigs();
                    // Same show and hide rule as the other-vendors list, but without the tag
                    // check.
                    if (bonusConfigs == null || bonusConfigs.size() == 0) {
                        vLineLvTimeBelow.setVisibility(View.GONE);
                        lvTime.setVisibility(View.GONE);
                    } else {
                        bonusAdapter.clearList();
                        bonusAdapter.addListBottom(bonusConfigs);
                        vLineLvTimeBelow.setVisibility(View.VISIBLE);
                        lvTime.setVisibility(View.VISIBLE);
                    }

                    // The Boolean tag records the favourite state for onClick; a successful
                    // favourite call later updates the icon and the tag together.
                    if (vendorDetail.getFavouriteFlag() == 0) {
                        imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collection_no));
                        imgCollection.setTag(false);
                    } else {
                        imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collection_yes));
                        imgCollection.setTag(true);
                    }

                    // setupBanner runs only after the images are added, and loadComments only
                    // after a successful detail load, so comments are never requested when the
                    // details fail.
                    homeImages.addAll(vendorDetail.getHomeImages());
                    setupBanner();
                    loadComments();
                }
            }

            @Override
            public void requestFail(String url, String responseResult, int status, String msg) {
                hideLoading();
                showLoadError(msg);
            }
        });

    }

    private void setupBanner() {
        // An empty image list gets one "" entry so the banner still shows a single page. The click
        // handler checks vendorDetail's own list, which stays empty, so tapping that placeholder
        // opens nothing.
        if (homeImages == null || homeImages.size() == 0) {
            homeImages.add("");
        }
        rlLunbotu.setVisibility(View.VISIBLE);
        // A new adapter is created on each load with infinite looping turned on, which is why page
        // positions below are mapped to images by modulo instead of being used as indices.
        bannerAdapter = new BusinessBannerAdapter(this, homeImages, new BusinessBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick() {
                // 跳转到图集
                if (vendorDetail.getHomeImages().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vendorId", vendorDetail.getVendorId());
                    ActivityLauncher.startActivityWithExtras(BusinessDetailsActivity.this, MerchantAtlasActivity.class, bundle);
                }

            }
        }).setInfiniteLoop(true);

        viewPager.setAdapter(bannerAdapter);
        viewPager.setInterval(3000);

        //开始轮播
        viewPager.startAutoScroll();

        // A single image, including the "" placeholder, gets no dots and no page listener.
        if (homeImages.size() > 1) {
            // Starting at size * 20 puts the pager far from position 0 while still landing on the
            // first image: with 3 images it starts at 60, and 60 % 3 = 0 matches dot 0.
            viewPager.setCurrentItem(homeImages.size() * 20);
            if (dotsLayout != null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < homeImages.size(); i++) {
                    dotsLayout.addView(inflater.inflate(R.layout.ad_bottom_item, null));
                }

                // The first dot is marked by hand because the page listener is attached only
                // afterwards and so misses the starting page.
                dotsLayout.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.android_activities_cur);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (homeImages.size() != 0) {
                            // Maps a pager position to a dot; for example, position 61 with 3
                            // images is dot 1. The previous dot is reset before the new one is
                            // marked, and the null checks skip indexes with no dot view.
                            currentPage = position % homeImages.size();
                            if (dotsLayout.getChildAt(lastPage) != null)
                                dotsLayout.getChildAt(lastPage).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.android_activities_gap);
                            if (dotsLayout.getChildAt(currentPage) != null)
                                dotsLayout.getChildAt(currentPage).findViewById(R.id.ad_item_v).setBackgroundResource(R.mipmap.android_activities_cur);
                            lastPage = currentPage;
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }
        }
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        RequestParams params = new RequestParams();
        params.put("vendorId", vendorId);
        // Asks for a page size of 3; the full list is reached through tvViewAllComments, which
        // opens AllCommentsActivity.
        params.put("pageSize", "3");

        Observable<String> responseObservable = RequestManager.getInstance().getUserApi().getCommentList(params.getParams());
        RequestManager.getInstance().request(responseObservable, ServiceUrls.commentListUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                if (body != null) {
                    CommentsBean commentsBean = GsonUtils.fromJson(body, CommentsBean.class);
                    if (commentsBean != null) {
                        List<CommentsDetailBean> comments = commentsBean.getComments();
                        // An empty result leaves the adapter's previous rows in place. A non-empty
                        // one replaces them, and then the scroll view is put back at the top, both
                        // at once and with a smooth scroll, after the list has grown.
                        if (comments != null && comments.size() != 0) {
                            commentsAdapter.clearList();
                            commentsAdapter.addListBottom(comments);
                            scrollView.scrollTo(0, 0);
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }
                }
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                // A failure only dismisses the shared LoadingDialog; the comment list keeps its
                // old contents.
                LoadingDialog.dismissCurrent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap; the bundle below is then filled once and shared
        // by every target that takes it.
        super.onClick(v);
        Bundle bundle = new Bundle();
        // Before the details load, the bundle stays empty, so the comments, map and store screens
        // start without vendor extras. Once loaded, the vendor's string coordinates travel with
        // the device location as doubles and the current city.
        if (vendorDetail != null) {
            bundle.putString("vendorId", vendorDetail.getVendorId());
            bundle.putString("companyId", vendorDetail.getCompanyId());
            bundle.putString("totalVendors", vendorDetail.getTotalVendors());
            bundle.putString("vendorName", vendorDetail.getVendorName());
            bundle.putString("address", vendorDetail.getAddress());
            bundle.putString("longitude", vendorDetail.getLongitude());
            bundle.putString("latitude", vendorDetail.getLatitude());
            bundle.putDouble("longitudeLoc", EcejApplicationLike.dbLontitude);
            bundle.putDouble("latitudeLoc", EcejApplicationLike.dbLatitude);
            bundle.putString("currentCity", EcejApplicationLike.city);
        }
        switch (v.getId()) {
            case R.id.imgbtnBack://返回
                // Same rule as onBackPressed: tag "2" goes to the main screen, and any other tag
                // just finishes.
                if ("2".equals(tag)) {
                    AppUtils.getInstance().launchMainActivity(BusinessDetailsActivity.this);
                } else {
                    finish();
                }
                break;
            case R.id.tvViewAllComments:  //查看所有评论
                readyGo(AllCommentsActivity.class, bundle);
                break;
            case R.id.imgReservation: //电话预定
                // The numbers come from the last loaded details; before any load both entries show
                // as empty. Dialog position 0 dials receptionMobile and position 1 dials
                // orderMobile, in the same order the labels are added.
                if (vendorDetail != null) {
                    receptionMobile = vendorDetail.getRceptionMobile();
                    orderMobile = vendorDetail.getOrderMobile();
                }
                List<String> list = new ArrayList<>();
                list.add("电话1：" + receptionMobile);
                list.add("电话2：" + orderMobile);
                new ListDialog(BusinessDetailsActivity.this, list, new ListDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        switch (position) {
                            case 0:
                                PhoneUtils.callPhone(BusinessDetailsActivity.this, receptionMobile);
                                break;
                            case 1:
                                PhoneUtils.callPhone(BusinessDetailsActivity.this, orderMobile);
                                break;
                        }
                    }
                }, null).show();
                break;
            case R.id.tvAddress: //商家地址栏，跳转到地图路线展示界面
                ActivityLauncher.startActivityWithExtras(BusinessDetailsActivity.this, RouteActivity.class, bundle);
                break;
            case R.id.tvTotalVendors: //跳转到门店信息界面
                ActivityLauncher.startActivityWithExtras(BusinessDetailsActivity.this, StoreInforActivity.class, bundle);
                break;
            case R.id.imgCollection:
                // When not logged in, both this tap and the pay tap open LoginActivity with
                // isLoginSuccessThenFinish set to true; onResume reloads the details when this
                // screen is resumed afterwards.
                if (EcejApplicationLike.getInstance().isLogined()) {
                    // Reads the Boolean tag set when details loaded or a favourite call succeeded;
                    // before the first load the tag is unset and the tap is ignored.
                    if (imgCollection.getTag() == null) {
                        break;
                    }
                    if ((Boolean) (imgCollection.getTag())) {
                        //取消收藏
                        removeCollection();
                    } else {
                        //添加收藏
                        addCollection();
                    }
                } else {
                    Bundle bundle4loginSuccessThenFinish = new Bundle();
                    bundle4loginSuccessThenFinish.putBoolean("isLoginSuccessThenFinish", true);
                    readyGo(LoginActivity.class, bundle4loginSuccessThenFinish);
                }
                break;
            case R.id.tvFenxiang:
                //分享
                Bundle bundleShare = new Bundle();
                // ShareActivity receives the loaded details object itself, which is null if no
                // load has succeeded yet.
                bundleShare.putSerializable("vendorDetailBean", vendorDetail);
                bundleShare.putString("shareType", "1");
                ActivityLauncher.startActivityWithExtras(this, ShareActivity.class, bundleShare);
                break;
            case R.id.tvWantPay:  //我要买单  跳转到扫码页
                if (EcejApplicationLike.getInstance().isLogined()) {
                    // payStartTime marks the tap so that waitMinimumTime can hold the loading
                    // dialog for at least 500 ms from here. When requestPermissions returns true,
                    // the unpaid-bill request starts at once; otherwise onRequestPermissionsResult
                    // starts it once the camera permission is granted. Replies arrive at this
                    // activity's requestSuccess and requestFail.
                    payStartTime = System.currentTimeMillis();
                    if (PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA})) {
                        LoadingDialog.show(this, null);
                        NetworkApi.getInstance().getUnpaidBillNo(this, vendorId, this);
                    }
                } else {
                    Bundle bundle4loginSuccessThenFinish = new Bundle();
                    bundle4loginSuccessThenFinish.putBoolean("isLoginSuccessThenFinish", true);
                    readyGo(LoginActivity.class, bundle4loginSuccessThenFinish);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for PermissionUtils.requestCode are handled. A granted entry starts the
        // same unpaid-bill request as the pay tap, and a denied one does nothing.
        if (requestCode == PermissionUtils.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LoadingDialog.show(this, null);
                    NetworkApi.getInstance().getUnpaidBillNo(this, vendorId, this);
                }
            }
        }
    }

    /**
     * Saving a favourite takes two requests: updateToken first, then saveFavourite with the
     * returned updToken. If the token reply is not JSON, the stack trace is printed and updToken
     * stays null, but the save is still sent. A failure of either request is silent and leaves the
     * icon and tag unchanged.
     */
    private void addCollection() {
        RequestParams params = new RequestParams();
        Observable<String> responseObservable = RequestManager.getInstance().getUserApi().updateToken(params.getParams());
        RequestManager.getInstance().request(responseObservable, ServiceUrls.updateTokenUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                String updToken = null;
                try {
                    JSONObject object = new JSONObject(body);
                    updToken = object.optString("updToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestParams params1 = new RequestParams();
                params1.put("vendorId", vendorId);
                params1.put("updToken", updToken);
                Observable<String> responseObservable = RequestManager.getInstance().getUserApi().saveFavourite(params1.getParams());
                RequestManager.getInstance().request(responseObservable, ServiceUrls.saveFavouriteUrl, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String body, String message) {
                        // The icon and tag change only after the server confirms, so the tag read
                        // in onClick follows the server's answer; the toast shows the reply
                        // message.
                        imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collection_yes));
                        imgCollection.setTag(true);
                        ToastUtils.showToastWithDuration(BusinessDetailsActivity.this, message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void requestFail(String tag, String body, int errorCode, String message) {

                    }
                });
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {

            }
        });
    }

    /**
     * Mirrors addCollection but calls deleteFavourite; on success it sets the empty icon and a tag
     * of false.
     */
    private void removeCollection() {
        RequestParams params = new RequestParams();
        Observable<String> responseObservable = RequestManager.getInstance().getUserApi().updateToken(params.getParams());
        RequestManager.getInstance().request(responseObservable, ServiceUrls.updateTokenUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                String updToken = null;
                try {
                    JSONObject object = new JSONObject(body);
                    updToken = object.optString("updToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestParams params1 = new RequestParams();
                params1.put("vendorId", vendorId);
                params1.put("updToken", updToken);
                Observable<String> responseObservable = RequestManager.getInstance().getUserApi().deleteFavourite(params1
                        .getParams());
                RequestManager.getInstance().request(responseObservable, ServiceUrls.deleteFavouriteUrl, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String body, String message) {
                        imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collection_no));
                        imgCollection.setTag(false);
                        ToastUtils.showToastWithDuration(BusinessDetailsActivity.this, message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void requestFail(String tag, String body, int errorCode, String message) {

                    }
                });
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Tag "2", the default, returns through MainActivity before finishing; any other tag
        // simply finishes.
        if ("2".equals(tag)) {
            readyGo(MainActivity.class);
            BusinessDetailsActivity.this.finish();
        } else {
            BusinessDetailsActivity.this.finish();
        }

    }

    /**
     * The retry listener shows the loading message and reloads; loadVendorDetail shows it again
     * and clears the old banner before requesting.
     */
    public void showLoadError(String msg) {
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(mContext.getString(R.string.common_loading_message));
                loadVendorDetail();
            }
        });
    }

    @Override
    public void requestSuccess(final String url, final String result, String msg) {     //扫码功能核心处理部分在这里面
        if (url.equals(ServiceUrls.unpaidBillNoUrl)) {
            try {
                JSONObject object = new JSONObject(result);
                final String billNo = object.optString("billNo");
                // 无未完成订单且商家只有一个收银台时，直接查询该收银台
                if (TextUtils.isEmpty(billNo) && vendorDetail.getCashierCount() == 1) {
                    // This request also uses this activity as the callback, so its reply comes
                    // back to this method under scanToPayV4Url.
                    NetworkApi.getInstance().scanToPayV4(this, vendorDetail.getCashierNo(), this);
                } else {
                    // The loading dialog stays up until at least 500 ms after the tap; for
                    // example, a reply 200 ms after the tap sleeps 300 ms. An empty billNo then
                    // opens the scanner, and a non-empty one shows a dialog that opens that bill's
                    // details.
                    waitMinimumTime(payStartTime, 500);
                    if (TextUtils.isEmpty(billNo)) {
                        LoadingDialog.dismissCurrent();
                        readyGo(CaptureActivity.class);
                    } else {
                        LoadingDialog.dismissCurrent();
                        EcswDialog.showSingleButtonDialog(mContext, "提示",
                                "您在当前店铺存在未完成的订单，请先支付或取消之前未完成的订单", "查看详情",
                                new EcswDialog.Dialog1Listener() {
                                    @Override
                                    public void centerOnclick() {
                                        Bundle bundleOrderFilter = new Bundle();
                                        bundleOrderFilter.putString("com.pridezo.epay.localorderno", billNo);
                                        readyGo(BillingDetailsActivity.class, bundleOrderFilter);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals(ServiceUrls.scanToPayV4Url)) {
            waitMinimumTime(payStartTime, 500);
            LoadingDialog.dismissCurrent();
            // tradeNo carries the vendor's cashier number that the request used, and fullBonusFlag
            // is turned into a string before being passed on.
            ScanToPayV4Bean scanToPayV4 = GsonUtils.fromJson(result, ScanToPayV4Bean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("scan_to_pay_v4_data_key", scanToPayV4);
            bundle.putSerializable("tradeNo", vendorDetail.getCashierNo());
            bundle.putSerializable("fullBonusFlag", scanToPayV4.getFullBonusFlag() + "");
            readyGo(PayNewActivity.class, bundle);
        }
    }

    /**
     * Sleeps on the calling thread until minimumTime ms have passed since startTime: with a start
     * of 1000, a current time of 1200 and a minimum of 500, it sleeps 300 ms. When more time has
     * already passed, including when startTime is -1, it does not wait. An interrupt ends the wait
     * early without notice.
     */
    private void waitMinimumTime(long startTime, long minimumTime) {
        long endTime = System.currentTimeMillis();
        long waitTime = endTime - startTime;
        if (waitTime < minimumTime) {
            try {
                Thread.sleep(minimumTime - waitTime);
            } catch (InterruptedException e) {
                //do nothing
            }
        }
    }

    @Override
    public void requestFail(String tag, String body, int errorCode, String message) {
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        // Stops the banner's auto-scroll before the activity is torn down.
        viewPager.stopAutoScroll();
        super.onDestroy();
    }

}
