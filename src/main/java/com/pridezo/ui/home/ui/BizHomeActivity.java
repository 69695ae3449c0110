/*
 * Shows the discount-merchant home screen: a banner carousel with a page indicator, up to two rows
 * of category shortcuts, a horizontal strip of activity cards and a grid of recommended vendors.
 * initViewsAndEvents sets up the title, the adapter and the click listeners, then loadVendorPage
 * fetches one page description for the stored city id. On success the JSON is parsed into
 * HomeVendorpageBean and passed in turn to renderClassify, renderSlides, renderActivities and
 * renderVendors, each of which hides its own section when its list is empty. The slides list and
 * the currentIndex and lastIndex fields are shared between renderSlides and the page-change
 * listener that moves the red indicator.
 */
package com.pridezo.ui.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.VendorGridAdapter;
import com.pridezo.ebiz.ui.AllSortsActivity;
import com.pridezo.ebiz.ui.MerchantCashBackActivity;
import com.pridezo.ebiz.ui.SearchActivity;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.HomeBannerAdapter;
import com.pridezo.ui.home.bean.HomePageSlide;
import com.pridezo.ui.home.bean.HomeVendorpageBean;
import com.pridezo.ui.home.bean.HomepageActivity;
import com.pridezo.ui.home.bean.HomepageVendor;
import com.pridezo.ui.home.bean.VendorpageClassify;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 优惠商家Activity
 */

public class BizHomeActivity extends BaseActivity {
    @Bind(R.id.svHome)
    ScrollView svHome;
    @Bind(R.id.imgbtnRight)
    ImageButton imgbtnRight;
    @Bind(R.id.llvendors)
    LinearLayout llvendros;
    @Bind(R.id.llClassify)
    LinearLayout llClassify;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.viewLineClassify)
    View viewLineClassify;
    @Bind(R.id.viewLineVendors)
    View viewLineVendors;
    @Bind(R.id.hsActivitysContainer)
    HorizontalScrollView hsActivitysContainer;
    @Bind(R.id.llsort1)
    LinearLayout llsort1;
    @Bind(R.id.llsort2)
    LinearLayout llsort2;
    @Bind(R.id.llActivitysContainer)
    LinearLayout llActivitysContainer;
    @Bind(R.id.autoScrollViewPager)
    AutoScrollViewPager viewPager;
    @Bind(R.id.llIndextContainer)
    LinearLayout llIndextContainer;
    @Bind(R.id.gvRecommend)
    GridViewForScrollView gvRecommend;
    @Bind(R.id.llMore)
    LinearLayout llMore;

    @Bind(R.id.tvClassify)
    TextView tvClassify;
    @Bind(R.id.tvFind)
    TextView tvFind;
    @Bind(R.id.rvCarousel)
    RelativeLayout rvCarousel;
    @Bind(R.id.carouselLine)
    View carouselLine;

    /**
     * Holds the recommended vendors shown in gvRecommend; created once in initViewsAndEvents and
     * refilled by renderVendors.
     */
    VendorGridAdapter<HomepageVendor> vendorAdapter;
    HomeBannerAdapter bannerAdapter;
    /**
     * Backing list handed to the banner adapter and read by the page-change listener; renderSlides
     * clears and refills it, so it is the same list object throughout.
     */
    List<HomePageSlide> slides = new ArrayList<HomePageSlide>();
    /**
     * Slide index, in the range 0 to slides.size() - 1, whose indicator is currently red;
     * lastIndex remembers the previous one so only that child needs resetting.
     */
    private int currentIndex = 0;
    private int lastIndex = 0;
    /**
     * Copy of the last vendor list received, handed to the adapter by renderVendors.
     */
    List<HomepageVendor> vendors = new ArrayList<HomepageVendor>();

    /**
     * Opens the scanner right away only when the permission helper returns true; otherwise the
     * screen continues in onRequestPermissionsResult once the user answers.
     */
    @OnClick(R.id.imgbtnRight)
    void goScan() {
        if (PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            readyGo(CaptureActivity.class);
        }
    }

    /**
     * Reacts only to the request code used by PermissionUtils; for each entry in the result that
     * is granted it opens CaptureActivity, so with the single camera request this opens the
     * scanner at most once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionUtils.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) ;
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    readyGo(CaptureActivity.class);
                }
            }
        }
    }

    @OnClick(R.id.edtSearch)
    void goSearch() {
        readyGo(SearchActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bizhome;
    }

    /**
     * The scroll view holding all sections is given as the loading target view the base class asks
     * for.
     */
    @Override
    protected View getLoadingTargetView() {
        return svHome;
    }

    /**
     * The listeners for llMore and llAllActivities are set to this activity, so their clicks
     * arrive in onClick below. The adapter must exist before setAdapter and before loadVendorPage,
     * whose callback fills it.
     */
    @Override
    protected void initViewsAndEvents() {

        llMore.setOnClickListener(this);
        findViewById(R.id.llAllActivities).setOnClickListener(this);
        vendorAdapter = new VendorGridAdapter<HomepageVendor>(this, "优惠商家");

        setTitleString("优惠商家");
        // The title size is given in scaled pixels, so it follows the user's font-size setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        imgbtnRight.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.home_scan));
        imgbtnRight.setColorFilter(ContextCompat.getColor(mContext,R.color.black));
        gvRecommend.setAdapter(vendorAdapter);
        loadVendorPage();
    }

    /**
     * Sends one request with the city id read from shared preferences under city_id and renders
     * the response; the loading indicator is shown first and hidden in both callback paths.
     */
    private void loadVendorPage() {
        showLoading(null);
        RequestParams params = new RequestParams();
        params.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));

        Observable<String> observable = RequestManager.getInstance().getCommonApi()
                .getVendorPageInfo(params.getParams());

        RequestManager.getInstance().request(observable, ApiUrls.HomeUrls.vendorPageInfoUrl,
                new RequestCallback() {

                    @Override
                    public void requestSuccess(String url, String response, String desc) {
                        hideLoading();
                        // The response is parsed straight into the bean; the following lines read
                        // its fields without a null check on the bean itself.
                        final HomeVendorpageBean vendorpageBean = GsonUtils.fromJson(response, HomeVendorpageBean.class);

                        tvClassify.setText(vendorpageBean.vendorpageClassifyTip);
                        tvFind.setText(vendorpageBean.vendorpageFindTip);
                        // The vendor section and its divider are visible only when the vendor list
                        // is non-null and has at least one entry.
                        boolean isEmpty = (vendorpageBean.vendorpageVendor != null && vendorpageBean.vendorpageVendor.size() > 0 ? false : true);
                        llvendros.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                        viewLineVendors.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

                        // The render calls each depend only on the bean, so their order only
                        // decides which section's views are built first.
                        renderClassify(vendorpageBean);
                        renderSlides(vendorpageBean);
                        renderActivities(vendorpageBean);
                        renderVendors(vendorpageBean);

                    }

                    // On failure the vendor, classify and banner sections and their dividers are
                    // hidden, leaving the rest of the page as laid out.
                    @Override
                    public void requestFail(String url, String requestJsonStr, int errorType,
                                            String desc) {
                        hideLoading();
                        llvendros.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                        llClassify.setVisibility(View.GONE);
                        viewLineVendors.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * With entries, the adapter is cleared before adding, so repeated calls replace the grid
     * contents instead of appending to them.
     */
    private void renderVendors(HomeVendorpageBean vendorpageBean) {
        if (vendorpageBean.vendorpageVendor == null || vendorpageBean.vendorpageVendor.size() == 0) {
            llvendros.setVisibility(View.GONE);
        } else {
            vendors.clear();
            vendors.addAll(vendorpageBean.vendorpageVendor);
            vendorAdapter.clearList();
            vendorAdapter.addListBottom(vendors);
        }

    }

    /**
     * Shows the carousel and its divider when there is at least one slide, otherwise shows
     * carouselLine in their place, then fills the pager and the indicator row.
     */
    private void renderSlides(HomeVendorpageBean vendorpageBean) {
        List<HomePageSlide> slidesTemp = vendorpageBean.vendorpageSlide;
        boolean hasSlide = slidesTemp != null && slidesTemp.size() > 0;
        viewLine.setVisibility(hasSlide ? View.VISIBLE : View.GONE);
        rvCarousel.setVisibility(hasSlide ? View.VISIBLE : View.GONE);
        carouselLine.setVisibility(hasSlide ? View.GONE : View.VISIBLE);
        slides.clear();
        if (slidesTemp != null) {
            slides.addAll(slidesTemp);
            if (slides == null || slides.size() == 0) {
                return;
            }
            // A new adapter is created on each call over the shared slides list, with a
            // placeholder image and the screen name passed along.
            bannerAdapter = new HomeBannerAdapter(mContext, slides, R.drawable.img_biz_home_scroll, "优惠商家").setInfiniteLoop(true);
            viewPager.setAdapter(bannerAdapter);
            viewPager.setInterval(3000);
            viewPager.startAutoScroll();
            // The indicator row is built only for two or more slides; a single slide hides it.
            if (slides.size() > 1) {
                // Starting at a multiple of the slide count keeps position % size at 0, matching
                // the first indicator painted red below; with 3 slides the pager starts at item
                // 60, and 60 % 3 is 0.
                viewPager.setCurrentItem(slides.size() * 20);
                if (llIndextContainer != null) {
                    llIndextContainer.removeAllViews();
                    llIndextContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < slides.size(); i++) {
                        View view = new View(mContext);
                        view.setBackgroundResource(R.color.white);
                        TextStyleUtils.setBackgroundAlpha(view, 85);
                        // Zero width with weight 1 makes the indicator segments share the row
                        // width equally, one segment per slide.
                        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                        view.setLayoutParams(lp);
                        llIndextContainer.addView(view);
                    }
                    llIndextContainer.getChildAt(0).setBackgroundResource(R.color.red1);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int arg0) {
                            if (slides.size() == 0) {
                                return;
                            }
                            currentIndex = arg0 % slides.size();
                            if (llIndextContainer.getChildAt(lastIndex) != null) {
                                llIndextContainer.getChildAt(lastIndex).setBackgroundResource(R.color.white);
                                TextStyleUtils.setBackgroundAlpha(llIndextContainer.getChildAt(lastIndex), 85);
                            }
                            if (llIndextContainer.getChildAt(currentIndex) != null) {
                                llIndextContainer.getChildAt(currentIndex).setBackgroundResource(R.color.red1);
                            }
                            lastIndex = currentIndex;
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
                }
            } else {
                llIndextContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills two rows of category shortcuts, indices 0 to 3 in llsort1 and 4 to 7 in llsort2, so at
     * most eight categories appear. A null list hides the section and its divider and stops here.
     */
    private void renderClassify(HomeVendorpageBean vendorpageBean) {
        final List<VendorpageClassify> vendorpageClassifys = vendorpageBean.vendorpageClassify;

        boolean isEmpty = (vendorpageClassifys == null || vendorpageClassifys.size() <= 0 ? true : false);
        llClassify.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        viewLineClassify.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (vendorpageClassifys == null) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.bizhome_sort_item, null);
            TextView tvSortName = (TextView) view.findViewById(R.id.tvSortName);
            ImageView imgSortIcon = (ImageView) view.findViewById(R.id.imgSortIcon);
            // With fewer than four categories the method returns here, so the second row is never
            // filled; for example 3 entries give three items in row one and none in row two.
            if (i >= vendorpageClassifys.size()) {
                return;
            }
            VendorpageClassify classify = vendorpageClassifys.get(i);
            tvSortName.setText(classify.categoryName);
            // An empty category name shows the label 全部 and, on click, opens AllSortsActivity
            // instead of a category page.
            if (!TextUtils.isEmpty((vendorpageClassifys.get(i)).categoryName)) {
                tvSortName.setText((vendorpageClassifys.get(i)).categoryName);
            } else {
                tvSortName.setText("全部");
            }
            ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("bi/", classify.classPic),
                    imgSortIcon, ImageLoaderUtils.displayOptionsWithResId(R.drawable.bizhome_sort));
            // Zero width with weight 1 lets the items share the row equally.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            llsort1.addView(view, lp);
            // The index is copied into a final local so the click handler looks up the same
            // category later.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(vendorpageClassifys.get(position).categoryName)) {
                        readyGo(AllSortsActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        // A named category opens the cashback list with its cat1No and name as
                        // extras.
                        bundle.putString("cat1No", vendorpageClassifys.get(position).cat1No);
                        bundle.putString("vendor_name", vendorpageClassifys.get(position).categoryName);
                        readyGo(MerchantCashBackActivity.class, bundle);
                    }
                }
            });
        }

        // The second row reuses the same item layout and click rules; break instead of return only
        // ends this loop, and with 6 categories the row gets two items.
        for (int i = 4; i < 8; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.bizhome_sort_item, null);
            TextView tvSortName = (TextView) view.findViewById(R.id.tvSortName);
            ImageView imgSortIcon = (ImageView) view.findViewById(R.id.imgSortIcon);
            if (i >= vendorpageClassifys.size()) {
                break;
            }
            if (!TextUtils.isEmpty((vendorpageClassifys.get(i)).categoryName)) {
                tvSortName.setText((vendorpageClassifys.get(i)).categoryName);
            } else {
                tvSortName.setText("全部");
            }
            ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("bi/", vendorpageClassifys.get(i).classPic),
                    imgSortIcon, ImageLoaderUtils.displayOptionsWithResId(R.drawable.bizhome_sort));


            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            llsort2.addView(view, lp);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(vendorpageClassifys.get(position).categoryName)) {
                        readyGo(AllSortsActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("cat1No", vendorpageClassifys.get(position).cat1No);
                        bundle.putString("vendor_name", vendorpageClassifys.get(position).categoryName);
                        readyGo(MerchantCashBackActivity.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Builds one card per activity in the horizontal strip; a null list hides the strip, while an
     * empty list leaves it visible with no cards.
     */
    private void renderActivities(HomeVendorpageBean vendorpageBean) {
        List<HomepageActivity> activities = vendorpageBean.vendorpageActivity;
        if (activities == null) {
            hsActivitysContainer.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < activities.size(); i++) {
            final HomepageActivity activity = activities.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.bizhome_activity_item, null);

            TextView tvActivitynName = (TextView) view.findViewById(R.id.tvActivitynName);
            TextView tvActivitynTime = (TextView) view.findViewById(R.id.tvActivitynTime);
            ImageView imgActivitynIcon = (ImageView) view.findViewById(R.id.imgIcon);

            tvActivitynName.setText(activity.title);
            tvActivitynTime.setText("截至时间：" + activity.closingDate);
            ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("ap/", activity.imgUrl),
                    imgActivitynIcon, ImageLoaderUtils.displayOptionsWithResId(R.drawable.img_shop_activity));

            // Each card is 159dp wide with a 10dp left margin; only the last card also gets a 10dp
            // right margin, so the gap is 10dp between cards and at both ends.
            LayoutParams mLayoutParams = new LayoutParams(DensityUtils2.dp2px(this, 159), LayoutParams.MATCH_PARENT);
            int left = DensityUtils2.dp2px(this, 10);
            int right = i == activities.size() - 1 ? DensityUtils2.dp2px(this, 10) : 0;
            mLayoutParams.setMargins(left, 0, right, 0);
            llActivitysContainer.addView(view, mLayoutParams);

            final int position = i;
            // The click opens the web page for the activity, passing its title, link and share
            // fields as extras, and logs the click with the card's index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BaseWebActivity.class);
                    intent.putExtra("title", activity.title);
                    intent.putExtra("url", activity.jumpUrl);
                    intent.putExtra("showShare", activity.shareSwitch);
                    intent.putExtra("shareDesc", activity.activityDesc);
                    intent.putExtra("sharePic", activity.sharePic);
                    intent.putExtra("shareAddress", activity.shareAddress);
                    intent.putExtra("goH5", 5);
                    mContext.startActivity(intent);
                    EventTracker.trackItemClick(mContext, "Home_Shop_Click", "优惠商家", "活动", position);
                }
            });
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The base class handles the click first; then llMore opens the full cashback list and
     * llAllActivities opens the activity list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llMore:
                readyGo(MerchantCashBackActivity.class);
                break;
            case R.id.llAllActivities:
                readyGo(ActActivity.class);
                break;
        }
    }

    /**
     * The banner's auto-scroll started in renderSlides is stopped when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.stopAutoScroll();
    }
}
