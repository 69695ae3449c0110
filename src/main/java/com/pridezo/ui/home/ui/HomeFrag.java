/*
 * Shows the home page as a set of sections filled from one city-specific JSON response, with each
 * section drawn by its own manager object. initViewsAndEvents creates the managers and draws the
 * disk-cached response for the stored city id. It then requests fresh data; a success redraws the
 * page and replaces the cache entry, and a failure may show the error panel. City-change events 21
 * and 22, pull-to-refresh and the location dialog all lead back to loadHomeData. Scrolling
 * recolors the header and pauses the video once it leaves view. The shared state is homeCache,
 * cityChanged and the managers.
 */
package com.pridezo.ui.home.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.DiskCache;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LifePayIconLoader;
import com.pridezo.common.utils.LoginRedirectUtils;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.NetworkUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.VendorGridAdapter;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomeDateBean;
import com.pridezo.ui.home.bean.HomepageVendor;
import com.pridezo.ui.home.view.ObservableScrollView;
import com.pridezo.ui.mine.bean.PromptBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HomeFrag extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollView.ScrollListener {

    VendorGridAdapter<HomepageVendor> vendorAdapter;

    @Bind(R.id.llLoadError)
    LinearLayout llLoadError;
    @Bind(R.id.btnLoadAgain)
    Button btnLoadAgain;
    @Bind(R.id.rvHead)
    LinearLayout rvHead;
    @Bind(R.id.vLine)
    View vLine;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.swipeRefreshLayout)
    com.pridezo.ui.home.view.SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rvClass)
    LinearLayout rvClass;
    @Bind(R.id.observableScrollView)
    ObservableScrollView observableScrollView;
    @Bind(R.id.rvCarousel)
    RelativeLayout rvCarousel;
    @Bind(R.id.imbScan)
    ImageButton imbScan;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;

    private VideoView videoManager;
    private RecommendView recommendManager;
    private HomeBusinessBannerManager businessBannerManager;
    private HomeImageBannerManager imageBannerManager;
    private HomeTypeView adManager;
    private HomeGoodsManager goodsManager;

    List<HomepageVendor> vendors = new ArrayList<>();
    private int pageIndex = 0;
    private int pageSize = 0;

    /**
     * Holds raw homepage responses keyed by city id; it is written in requestSuccess and read by
     * loadCachedHomeData.
     */
    DiskCache homeCache;
    /**
     * Holds the thread from the most recent startDelayedTask call, and onDestroy quits that
     * thread.
     */
    private HandlerThread delayThread;

    /**
     * Stays "" unless loadPrompts finds an entry with mark key "101002".
     */
    String promptValue ="";

    @OnClick(R.id.tvSearch)
    void goSearch() {
        readyGo(SearchActivity.class);
    }
    /**
     * Quitting the looper discards the pending 10-second task if it has not run yet.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayThread != null) {
            delayThread.quit();
        }
    }

    /**
     * Auto-scroll is stopped before the views are torn down, so the banner does not keep scrolling
     * on a detached view.
     */
    @Override
    public void onDestroyView() {
        imageBannerManager.stopAutoScroll();
        super.onDestroyView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_home;
    }

    @Override
    protected void onUserVisible() {

    }


    /**
     * Taps flagged by ClickUtils.isFastClick are ignored. The scan button sends a user who is not
     * logged in to LoginActivity. Otherwise it opens CaptureActivity only when requestPermissions
     * reports that camera permission is already available.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.imbScan:
                if (!EcejApplicationLike.getInstance().isLogined()) {
                    readyGo(LoginActivity.class);
                } else {
                    if (PermissionUtils.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"})) {
                        readyGo(CaptureActivity.class);
                    }

                }
                break;
            default:
                break;
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initLocationLongClick();
        homeCache = DiskCache.getInstance(mContext);

        vendorAdapter = new VendorGridAdapter<>(mContext,"首页");
        imbScan.setOnClickListener(this);
        observableScrollView.setScrollViewListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The screen width is passed to the managers that size their items from it.
        int screenWidth = DensityUtils2.getScreenWidth(getActivity());

        // All the section managers must exist before loadCachedHomeData runs, because renderHomeData
        // calls into each of them.
        businessBannerManager = new HomeBusinessBannerManager(rvClass, screenWidth);
        imageBannerManager = new HomeImageBannerManager(rvCarousel);
        goodsManager = new HomeGoodsManager(llRoot, screenWidth);
        recommendManager = new RecommendView(llRoot);
        adManager = new HomeTypeView(llRoot);
        videoManager = new VideoView(llRoot, screenWidth);

        //加载本地缓存的首页数据
        loadCachedHomeData();

        loadHomeData();
        // Compares the saved city with the located city, then shows the saved name and the refresh
        // indicator.
        checkLocation(SharedPreferencesHelper.getInstance().getString("cityName"));

        loadPrompts();
    }

    /**
     * Draws whatever is cached for the current city id, even when nothing is cached, and returns
     * the raw string. requestFail uses that return value to test whether a cache entry exists.
     */
    private String loadCachedHomeData() {
        String cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        String responseLocal = homeCache.get(cityId);
        renderHomeData(responseLocal);
        return responseLocal;
    }

    /**
     * The dialog appears only when a located city is known and does not match the saved one.
     * Choosing "切换" selects the located city and posts event 22, which eventComming handles by
     * reloading the page.
     */
    private void checkLocation(String cityName) {
        //检测切换的城市与定位城市是否一致
        String currentCityName = CityUtils.getCurrentCityName();
        if (!CityUtils.matchesCityName(cityName, currentCityName)
                && !TextUtils.isEmpty(currentCityName)) {
            EcswDialog.showTwoButtonTwoTitleDialog(mContext, "温馨提示", "系统定位您在" + currentCityName
                    + "，是否切换到定位城市？", "取消", "切换", new EcswDialog.Dialog2Listener() {
                @Override
                public void leftOnclick() {
                }

                @Override
                public void rightOnclick() {
                    CityUtils.selectCityByName(currentCityName);
                    //通知切换
                    EventBus.getDefault().post(new EventCenter<>(22,
                            EcejApplicationLike.getInstance().city));
                }

                @Override
                public void dismiss() {
                }
            });
        }

        // With no saved city name the label is left unchanged and no refresh indicator is shown.
        if (!TextUtils.isEmpty(cityName)) {
            tvLocation.setText(cityName);
            swipeRefreshLayout.showRefreshing();
        }
    }

    /**
     * Only debug builds get this long-press host dialog. Returning false leaves the long press
     * unconsumed.
     */
    private void initLocationLongClick() {
        if (AppConfig.DEBUG) {
            tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    EcswDialog.showDebugHostDialog(getActivity());
                    return false;
                }
            });
        }
    }

    /**
     * Reads the prompt list JSON from preferences. Because the loop does not break, the last entry
     * with key "101002" sets promptValue.
     */
    private void loadPrompts(){
        Type type = new TypeToken<List<PromptBean>>() {
        }.getType();
        List<PromptBean> promptList = GsonUtils.fromJsonWithType(SharedPreferencesHelper.getInstance().getString("prompt_list"),type);
        if(promptList != null ){
            int size = promptList.size();
            for (int i=0;i<size;i++){
                if(promptList.get(i).getMarkKey().equals("101002")){
                    promptValue = promptList.get(i).getMarkValue();
                }
            }
        }
    }

    /**
     * Events 21 and 22 mean the city changed: the page reloads for the new city, the delayed icon
     * load is scheduled, and the cached welcome JSON is emptied before the startup ad is requested
     * again. Event 36 only pauses the video.
     */
    @Override
    protected void eventComming(EventCenter eventCenter) {
        int eventCode = eventCenter.getEventCode();
        if (eventCode == 21 ||
                eventCode == 22) {
            String cityName = SharedPreferencesHelper.getInstance().getString("cityName");
            // Once set, this flag stays true; it lets requestFail show the error panel after a
            // city change.
            cityChanged = true;
            tvLocation.setText(cityName);
            swipeRefreshLayout.showRefreshing();
            loadHomeData();

            startDelayedTask();

            //清空欢迎页信息缓存
            SharedPreferencesHelper.getInstance().putString("welcome_json", "");
            NetworkApi.getInstance().getStartupAd(getActivity(), (MainActivity)getActivity());
        }
        if(36 == eventCode){
            videoManager.pause();
        }
    }

    /**
     * Each call starts a new HandlerThread. The loader runs on that thread 10000 ms, that is 10 s,
     * later.
     */
    private void startDelayedTask() {
        delayThread = new HandlerThread("deplay-thread");
        delayThread.start();
        new Handler(delayThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LifePayIconLoader.loadLifePayHomeClasses();
            }
        }, 10000);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * A pull-to-refresh restarts location and re-requests the page for the saved city id.
     */
    @Override
    public void onRefresh() {
        EcejApplicationLike.startLocation(getContext());
        loadHomeData();
    }

    boolean cityChanged;

    /**
     * The error panel is hidden before each request. cityId is captured as final, so the response
     * is cached under the id that was requested even if the saved city changes before the reply
     * arrives.
     */
    private void loadHomeData() {
        llLoadError.setVisibility(View.GONE);

        RequestParams requestParams = new RequestParams();
        final String cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        requestParams.put("cityId",cityId);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getHomepageInfo(
                requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.HomeUrls.homepageInfoUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String requestUrl, String rspSrc, String rspData) {
                // The response is drawn before it is cached, so the page shows new data before the
                // cache is written.
                stopRefreshing();
                renderHomeData(rspSrc);
                //缓存首页数据
                homeCache.put(cityId, rspSrc);
            }

            @Override
            public void requestFail(String requestUrl, String rspSrc, int errorCode, String errorMessage) {
                stopRefreshing();
                ToastUtils.showToastWithDuration(mContext,errorMessage,Toast.LENGTH_SHORT);
                LoginRedirectUtils.handleLoginExpired(requestUrl,rspSrc,errorCode,errorMessage);

                //如果切换城市且本地没有缓存，网络又没连接 -> 显示加载失败
                if (cityChanged && TextUtils.isEmpty(loadCachedHomeData())
                        && !NetworkUtils.isNetworkAvailable(getActivity().getApplication())) {
                    showLoadError();
                }
            }
        });
    }

    private void stopRefreshing() {
        // The null check guards against a reply arriving after unbind has cleared the field.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The retry button shows a toast and the refresh indicator; it does not call loadHomeData
     * itself.
     */
    private void showLoadError() {
        llLoadError.setVisibility(View.VISIBLE);
        //设置重新加载按钮点击事件
        btnLoadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showCenterToast(getActivity(), "重新加载");
                swipeRefreshLayout.showRefreshing();
            }
        });
    }


    /**
     * When the response is null or fails to parse, an empty HomeDateBean takes its place, so every
     * manager is still called and each section is reset. Event 32 carries the e-shop flag to other
     * listeners.
     */
    private void renderHomeData(String response) {
        HomeDateBean homeDataBean = GsonUtils.fromJson(response, HomeDateBean.class);
        if (homeDataBean == null) {
            homeDataBean = new HomeDateBean();
        }

        EventBus.getDefault().post(new EventCenter<>(32, homeDataBean.getOpenEShop()));

        imageBannerManager.setData(homeDataBean.getHomePageSlide());

        //版本为3时显示业务列表，否则显示首页业务
        int homepageVarArg = homeDataBean.getVersion();
        // With version 3, adManager receives the business list and the business banner receives
        // null; any other version reverses this. For example, version 2 gives
        // showBusinessList(null, adImgUrl) and setData(homepageBusiness).
        boolean isHomepageLimit = homepageVarArg == 3;

        adManager.showBusinessList(isHomepageLimit ?
                homeDataBean.getHomePageBussList() : null, homeDataBean.getAdImgUrl());


        // Recommendations are cleared first and filled again at the end of this method, after the
        // other sections are bound.
        recommendManager.clear();
        //首页推荐商品，首页底部商品广告
        goodsManager.showGoods(homeDataBean.getHomepageGoods());
        videoManager.bind(homeDataBean.getHomepageVideo());


        //滚动广播通知和广播
        businessBannerManager.setEShopOpen(homeDataBean.getOpenEShop());
        businessBannerManager.setData(!isHomepageLimit ? homeDataBean.getHomepageBusiness() : null);
        businessBannerManager.setNotices(homeDataBean.getHomepageNotice());
        //设置喇叭
        businessBannerManager.setNoticeIcon(homeDataBean.getNoticeIcon());

        //猜你所想
        recommendManager.setData(homeDataBean.getHomepageRecommend());
    }


    /**
     * 监听scrollview滑动状态
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // The header switches to the opaque gray style once the scroll passes the carousel's
        // height minus the header's height. For example, with a 600 px carousel and a 120 px
        // header, any scrollY above 480 turns it gray.
        if (scrollView.getScrollY() > rvCarousel.getMeasuredHeight() - rvHead.getMeasuredHeight()) {
            imbScan.setColorFilter(ContextCompat.getColor(mContext, R.color.gray1));
            tvLocation.setTextColor(ContextCompat.getColor(mContext, R.color.gray1));
            Drawable drawableRight = ContextCompat.getDrawable(mContext, R.drawable.home_down_gray);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be
            // set first or the icon would not appear.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvLocation.setCompoundDrawables(null, null, drawableRight, null);
            rvHead.setBackgroundResource(R.color.gray6);
            vLine.setBackgroundResource(R.color.gray4);
            // Forces the new header background to full opacity.
            rvHead.getBackground().setAlpha(255);
        } else {
            rvHead.setBackgroundResource(android.R.color.transparent);
            vLine.setBackgroundResource(R.color.transparent);
            imbScan.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
            tvLocation.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            Drawable drawableRight = ContextCompat.getDrawable(mContext, R.drawable.home_down);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvLocation.setCompoundDrawables(null, null, drawableRight, null);
        }

        /**
         * 视频滚出可见区域时暂停视频
         */
        Rect scrollRect = new Rect();
        scrollView.getHitRect(scrollRect);
        if (videoManager.getView() != null && !videoManager.getView().getLocalVisibleRect(scrollRect)) {
            videoManager.pause();
        }
    }

    @OnClick(R.id.tvLocation)
    protected void goLocation() {
        readyGo(CityChooseActivity.class);
    }


    /**
     * The video is paused whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        videoManager.pause();
        super.onPause();
    }

}
