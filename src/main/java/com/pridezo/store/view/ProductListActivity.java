/*
 * Shows a searchable, pull-to-refresh product list with three tabs above it: sort and category
 * tabs that open a drop-down panel over a dimmed background, and a sales tab. A
 * ProductListPresenter is registered as the click, item-click, refresh and selection listener, and
 * it calls back through the view methods here to fill adapters, highlight tabs, animate the panel
 * and drive the refresh and load-more footer. getBundleExtras must run before initViewsAndEvents,
 * because the presenter is built from the stored extras. An event-bus event with code 1000 brings
 * a new keyword and restarts the list from the first page.
 */
package com.pridezo.store.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DrawableRightCenterButton;
import com.pridezo.common.widgets.IconShoppingCartView;
import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.epay.contract.ArrearsHistoryContract;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.CategoryContract;
import com.pridezo.store.data.source.entity.ChildrenCategoryListBean;
import com.pridezo.store.data.source.entity.MartCategoryListBean;
import com.pridezo.store.data.source.entity.ProductListHomeEntity;
import com.pridezo.store.data.source.entity.SortTypeListBean;
import com.pridezo.store.presenter.ProductListPresenter;
import com.pridezo.store.view.adapter.ChildCategoryAdapter;
import com.pridezo.store.view.adapter.MartCategoryAdapter;
import com.pridezo.store.view.adapter.ProductListHomeAdapter;
import com.pridezo.store.view.adapter.SortChooseAdapter;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity implements
        CategoryContract.CategoryView  {
    /**
     * The drop-down filter panel. Its visibility is what isPanelShowing reports. The bound fields
     * are package-private because the view binder, a separate class, assigns them directly.
     */
    @Bind(R.id.llDialog)
    LinearLayout llDialog;
    /**
     * Holds the two category lists side by side. resizeAllSortLayout sets its height from the
     * number of rows in the left list.
     */
    @Bind(R.id.llAllSort)
    LinearLayout llAllSort;
    @Bind(R.id.lvSequence)
    ListView lvSequence;
    @Bind(R.id.lvAllSortLift)
    ListView lvAllSortLift;
    @Bind(R.id.lvAllSortRight)
    ListView lvAllSortRight;
    /**
     * Dimmed overlay shown behind the panel. Taps on it go to the presenter.
     */
    @Bind(R.id.viewBg)
    View viewBg;
    @Bind(R.id.rlBottpm)
    RelativeLayout rlBottpm;
    @Bind(R.id.flShopCart)
    IconShoppingCartView flShopCart;

    @Bind(R.id.divLine)
    View divLine;
    @Bind(R.id.llFilterCondition)
    LinearLayout llFilterCondition;
    @Bind(R.id.edtSearch)
    ClearEditText edtSearch;
    @Bind(R.id.tvSearchInfo)
    TextView tvSearchInfo;
    /**
     * The inner ListView of mPullListView. It is not bound by annotation; it is fetched in
     * initViewsAndEvents and again in initProductAdapter.
     */
    ListView productListView;

    /**
     * Stays null when the activity was started without extras. It is handed unchanged to the
     * presenter's constructor.
     */
    private Bundle bundleExtras;
    /**
     * Read from the extras with an empty-string default. It is replaced by the keyword carried in
     * event 1000.
     */
    private String searchKeyword;
    @Bind(R.id.drcbSequence)
    DrawableRightCenterButton btnSequence;
    @Bind(R.id.drcbCity)
    DrawableRightCenterButton btnAll;
    @Bind(R.id.drcbSales)
    DrawableRightCenterButton btnSales;
    @Bind(R.id.activity_title)
    RelativeLayout activityTitle;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.ptrfLv)
    PullToRefreshListView mPullListView;
    @Bind(R.id.tvNoDataInfo)
    TextView tvNoDataInfo;

    ProductListHomeAdapter<VendorListBean> productAdapter;

    SortChooseAdapter sequenceAdapter;
    MartCategoryAdapter allSortLeftAdapter;
    ChildCategoryAdapter allSortRightAdapter;
    ProductListPresenter presenter;
    String placeholder = "";
    /**
     * Only ever set to 0, both here and in eventComming. As a result, showSortTypes always
     * preselects the first sort row.
     */
    private int pageIndex = 0;

    int selectedPosition = -1;

    @Override
    public void setPresenter(ArrearsHistoryContract.ArrearsHistoryPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return mPullListView;
    }

    /**
     * Both fields stay null when extras is null. The empty default applies only when extras exist
     * but lack the key.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            this.bundleExtras = extras;
            searchKeyword = bundleExtras.getString("com.pridezo.store.view.productSearchActivity", "");
        }
    }

    /**
     * Calls presenter.start on every start of the activity, including a return from another
     * screen. This needs the presenter that initViewsAndEvents creates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new ProductListPresenter(this, bundleExtras);
        // setSearchText pushes the keyword into the presenter, so it must follow the presenter's
        // construction; if no extras were passed, searchKeyword is still null here.
        setSearchText(searchKeyword);
        presenter.refresh();
        // startPullRefresh starts a pull-refresh on the list with a 500 ms delay, so the first load
        // shows the refresh header.
        startPullRefresh();
        // Without focus in touch mode, a tap on the search box does not put a cursor in it. The
        // tap reaches the presenter's click listener instead.
        edtSearch.setFocusableInTouchMode(false);
        edtSearch.clearFocus();
        edtSearch.setOnClickListener(presenter);
        // 返回
        imgbtnBack.setOnClickListener(presenter);
        // mutate gives viewBg its own drawable state, so the alpha change does not spread to other
        // views that share the same background. An alpha of 200 out of 255 is about 78% opaque.
        viewBg.getBackground().mutate().setAlpha(200);// 0~255透明度值
        viewBg.setOnClickListener(presenter);
        flShopCart.setOnClickListener(presenter);
        btnSequence.setOnClickListener(presenter);
        btnAll.setOnClickListener(presenter);
        btnSales.setOnClickListener(presenter);
        llDialog.setOnClickListener(presenter);
        // Lifts the panel by a third of the screen height. On a 1920 px tall screen, for example,
        // the bottom margin becomes 640 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llDialog.getLayoutParams();
        params.bottomMargin = mScreenHeight / 3;
        llDialog.setLayoutParams(params);
        rlBottpm.setOnClickListener(presenter);
        lvSequence.setDividerHeight(0);
        lvAllSortLift.setDividerHeight(0);
        lvAllSortRight.setDividerHeight(0);
        // Pull-up loading is switched off and loading at the scroll end is switched on. The next
        // page is therefore requested only when the list reaches its end, through the presenter as
        // refresh listener.
        mPullListView.setPullLoadEnabled(false); // 关闭上拉加载

        mPullListView.setScrollLoadEnabled(true); // 设置滚到到底自动加载
        productListView = mPullListView.getRefreshableView();

        productListView.setDivider(null);
        productListView.setDividerHeight(0);
        productListView.setSelector(R.color.transparent);
        productListView.setCacheColorHint(getResources().getColor(R.color.gray6));
        productListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        productListView.setVerticalScrollBarEnabled(false);// 隐藏滚动条
        productListView.setOnItemClickListener(presenter);
        mPullListView.setOnRefreshListener(presenter);
        initProductAdapter();
    }

    /**
     * Resets every tab with drawableUp, then highlights the tab at positon. Position 2 removes the
     * sales tab's drawable instead of setting drawableDown. Any other value leaves all tabs reset.
     * For example, with positon 1, btnAll gets drawableDown and red text, while btnSequence gets
     * drawableUp and gray text.
     */
    @Override
    public void setTabIcons(Drawable drawableUp, Drawable drawableDown, int positon) {
        resetTabs(drawableUp);
        switch (positon) {
            case 0:
                btnSequence.setCompoundDrawables(null, null, drawableDown, null);
                btnSequence.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            case 1:
                btnAll.setCompoundDrawables(null, null, drawableDown, null);
                btnAll.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            case 2:
                btnSales.setCompoundDrawables(null, null, null, null);
                btnSales.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            default:
                break;
        }
    }

    @Override
    public void setSortTabText(String str) {
        btnSequence.setText(str);
    }

    @Override
    public void setCategoryTabText(String str) {
        btnAll.setText(str);
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void hideFilterPanelViews() {
        llDialog.setVisibility(View.GONE);
        viewBg.setVisibility(View.GONE);
    }

    /**
     * The text size is applied again on every count update.
     */
    @Override
    public void showBadgeCount(int count) {
        flShopCart.setCount(count);
        flShopCart.setTextSize(7.0F);
    }

    /**
     * Only plays the animation; visibility is left as it was. hideFilterPanelViews is the method
     * that makes the panel and the background GONE.
     */
    @Override
    public void startHideAnimation(TranslateAnimation aniShow) {
        llDialog.startAnimation(aniShow);
    }

    /**
     * Both INVISIBLE and GONE count as not showing.
     */
    @Override
    public boolean isPanelShowing() {
        return llDialog.getVisibility() == View.VISIBLE;
    }

    /**
     * Highlights a tab without resetting the others. There is no case for 2, so the sales tab is
     * never changed here.
     */
    @Override
    public void setTabIcon(Drawable drawableDown, int positon) {
        switch (positon) {
            case 0:
                btnSequence.setCompoundDrawables(null, null, drawableDown, null);
                btnSequence.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            case 1:
                btnAll.setCompoundDrawables(null, null, drawableDown, null);
                btnAll.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new adapter on each call, dropping any earlier selection state. The presenter is
     * attached as the selection listener only after the adapter is in place.
     */
    @Override
    public void showSortTypes(List<SortTypeListBean> slbList) {
        sequenceAdapter = new SortChooseAdapter(mContext, slbList,
                R.drawable.shape_view_press_color,
                R.drawable.choose_eara_item_selector);
        sequenceAdapter.setTextSize(15.0F);
        sequenceAdapter.setSelectedPosition(pageIndex);
        lvSequence.setAdapter(sequenceAdapter);
        sequenceAdapter.setSelectListener(presenter);

    }

    /**
     * Does nothing until showSortTypes has created the adapter.
     */
    @Override
    public void setSelectedSort(int position) {
        if (null != sequenceAdapter) {
            sequenceAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Each call attaches a new, empty adapter, so any products already shown are removed from the
     * list.
     */
    public void initProductAdapter() {
        productListView = mPullListView.getRefreshableView();
        productAdapter = new ProductListHomeAdapter<VendorListBean>(mContext);
        productListView.setAdapter(productAdapter);
    }

    /**
     * The list goes both to the constructor and to addListALL. The resize has to come after
     * setAdapter, because resizeAllSortLayout measures the left list through its adapter.
     */
    @Override
    public void showMartCategories(List<MartCategoryListBean> martCategories,
                                   int selectIndex) {

        // 一级分类
        allSortLeftAdapter = new MartCategoryAdapter(mContext,
                martCategories,
                R.drawable.shape_view_press_color,
                R.drawable.choose_eara_item_selector);
        allSortLeftAdapter.selectPositionSilently(selectIndex);
        lvAllSortLift.setAdapter(allSortLeftAdapter);
        allSortLeftAdapter.addListALL(martCategories);
        resizeAllSortLayout(llAllSort, lvAllSortLift, lvAllSortRight);
        allSortLeftAdapter.setOnCategorySelectListener(presenter);
    }

    /**
     * No resize happens here, so the height of llAllSort follows the left list only.
     */
    @Override
    public void showChildCategories(LinkedList<ChildrenCategoryListBean> childList,
                                    int secondIndex) {

        // 二级分类
        allSortRightAdapter = new ChildCategoryAdapter(mContext,
                childList,
                R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        allSortRightAdapter.setTextSize(15.0F);
        allSortRightAdapter.selectPositionSilently(secondIndex);
        lvAllSortRight.setAdapter(allSortRightAdapter);
        allSortRightAdapter.setOnCategorySelectListener(presenter);
    }

    /**
     * Posting defers both selections until the current message finishes, so they run after any
     * adapters set in the same pass. The Handler uses the looper of the calling thread.
     */
    @Override
    public void setSelectedPosition(int leftClickedPosition, int rightClickedPosition) {
        //二级分类中，要定位到点击的一级分类和当前的二级分类
        Handler mhandler = new Handler();
        mhandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                lvAllSortLift.setSelection(leftClickedPosition);
                lvAllSortRight.setSelection(rightClickedPosition);
            }
        });
    }

    /**
     * showProducts replaces the list with a refreshed first page, appendProducts adds the next
     * page below it.
     */
    @Override
    public void showProducts(List<ProductListHomeEntity.PageListBean> products) {
        if (null != productAdapter) {
            productAdapter.addListALL(products);
        }
    }

    @Override
    public void appendProducts(List<ProductListHomeEntity.PageListBean> products) {
        if (null != productAdapter) {
            productAdapter.addListBottom(products);
        }
    }

    /**
     * The llDialog parameter hides the field of the same name; callers pass llAllSort. The height
     * is the row count times 44 dp in pixels. For example, 5 rows at density 3 give 5 × 132 = 660
     * px. Since dpHeight is an int, the cast drops the added 0.1. A null adapter leaves the layout
     * unchanged, and an empty adapter gives a height of 0.
     */
    private void resizeAllSortLayout(LinearLayout llDialog,
                                     ListView listViewLeft, ListView listViewRight) {
        ListAdapter adapter = listViewLeft.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int j = 0; j < adapter.getCount(); j++) {
                int dpHeight = DensityUtils2.dp2px(mContext, 44);
                totalHeight = (int) (totalHeight + (dpHeight + 0.1));
            }
            ViewGroup.LayoutParams params = llDialog.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = totalHeight;
            llDialog.setLayoutParams(params);
        }
    }

    /**
     * The sales tab is only recoloured here; its drawable is left as it was.
     */
    @Override
    public void resetTabs(Drawable drawable) {
        btnSequence.setCompoundDrawables(null, null, drawable, null);
        btnSequence.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        btnAll.setCompoundDrawables(null, null, drawable, null);
        btnAll.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        btnSales.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
    }

    /**
     * Keeps the text box and the presenter's keyword in step. It needs the presenter to exist.
     * After construction with no extras, it receives null.
     */
    @Override
    public void setSearchText(String str) {
        edtSearch.setText(str);
        presenter.setSearchKeyword(str);
    }

    /**
     * Places the cursor at the length of text, so text should be what the box actually holds.
     * Empty or null text is skipped.
     */
    @Override
    public void moveSearchCursorToEnd(String text) {
        if (!TextUtils.isEmpty(text)){
            edtSearch.setSelection(text.length());
        }
    }

    /**
     * Returns true only when tvNoDataInfo is null and cannot be found. A false result means the
     * field can be used.
     */
    private boolean ensureNoDataView() {
        if (this.tvNoDataInfo == null) {
            View inflate = findViewById(R.id.tvNoDataInfo);
            if (inflate != null) {
                this.tvNoDataInfo = (TextView) inflate;
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the list and hides the no-data text before the error view goes up. The retry listener
     * shows the loading message and starts a new pull-refresh.
     */
    @Override
    public void showLoadError(String message) {
        // 页面错误
        showProductList(true);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(mContext.getString(R.string.common_loading_message));
                startPullRefresh();
            }
        });
    }

    @Override
    public void hideErrorView() {
        hideError();
    }

    @Override
    public void onRefreshDone() {
        hideLoading();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Only event code 1000 is handled; other codes are ignored. Each filter adapter is cleared
     * only if it has already been built.
     */
    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 1000:
                searchKeyword = (String) eventCenter.getData();
                setSearchText(searchKeyword);
                if (sequenceAdapter != null) {
                    //清空默认排序
                    sequenceAdapter.clear();
                }
                if (allSortLeftAdapter != null) {
                    //清空分类一级
                    allSortLeftAdapter.clearList();
                }

                if (allSortRightAdapter != null) {
                    //清空分类二级
                    allSortRightAdapter.clearItems();
                }

                pageIndex = 0;
                presenter.refresh();
                // Filters are reset after refresh is requested; the refresh itself fires 500 ms
                // later through startPullRefresh.
                presenter.resetFilters();
                btnAll.setText("全部分类");
                startPullRefresh();
                break;
        }
    }

    /**
     * Expects all three filter adapters to exist, which means showSortTypes, showMartCategories
     * and showChildCategories must have run first.
     */
    @Override
    public void refreshFilterLists() {
        sequenceAdapter.notifyDataSetChanged();
        allSortLeftAdapter.notifyDataSetChanged();
        allSortRightAdapter.notifyDataSetChanged();
    }

    /**
     * With visible set to true, the list shows and the no-data text hides; with false, the
     * reverse. Nothing changes if the no-data view cannot be found.
     */
    @Override
    public void showProductList(boolean visible) {
        if (!ensureNoDataView()) {
            tvNoDataInfo.setVisibility(visible ? View.GONE : View.VISIBLE);
            productListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void startPullRefresh() {
        if (mPullListView != null) {
            // The first argument asks the view to show the refresh header, and 500 is the delay in
            // milliseconds.
            mPullListView.doPullRefreshing(true, 500);
        }
    }

    @Override
    public void scrollListToTop() {
        if (productListView != null) {
            productListView.setSelection(0);
        }
    }

    @Override
    public void completePullDown() {
        if (mPullListView != null) {
            mPullListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void completePullUp() {
        if (mPullListView != null) {
            mPullListView.onPullUpRefreshComplete();
        }
    }

    /**
     * Along with showLoadMoreFooter and setHasMoreData, this lets the presenter control the
     * load-more footer. Each of them does nothing once mPullListView is null.
     */
    @Override
    public void hideFooter() {
        if (mPullListView != null) {
            mPullListView.setFooterGone();
        }
    }

    @Override
    public void showLoadMoreFooter() {
        if (mPullListView != null) {
            mPullListView.setFooterVisible();
        }
    }

    @Override
    public void setHasMoreData(boolean hasMore) {
        if (mPullListView != null) {
            mPullListView.setHasMoreData(hasMore);
        }
    }

    @Override
    public void startSlideAnimation(TranslateAnimation animationshow) {
        llDialog.startAnimation(animationshow);
        // The panel is made visible together with its animation; hideFilterPanelViews hides both
        // again.
        llDialog.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * Expects showChildCategories to have created the adapter.
     */
    @Override
    public void setSelectedChildName(String name) {
        allSortRightAdapter.setSelectedName(name);
    }
    /**
     * Tab 0 shows the sort list and tab 1 the category lists. Tab 2 hides the category container
     * and asks the presenter to close the panel if it is open, leaving lvSequence as it was. Any
     * other tab value changes nothing.
     */
    @Override
    public void showPanelForTab(int tab) {
        switch (tab){
            case 0://排序
                llAllSort.setVisibility(View.GONE);
                lvSequence.setVisibility(View.VISIBLE);
                break;
            case 1://分类
                lvSequence.setVisibility(View.GONE);
                llAllSort.setVisibility(View.VISIBLE);
                break;
            case 2://销量
                llAllSort.setVisibility(View.GONE);
                if(llDialog.getVisibility() == View.VISIBLE){
                    presenter.hideFilterPanel(true);
                }
                break;
        }
    }

    public void bindPresenter(ArrearsHistoryContract.ArrearsHistoryPresenter presenter) {
    }

    /**
     * Stops a second loading dialog from opening while one is up; repeated show calls are ignored.
     * dismissLoadingDialog always clears the flag, so the next show call opens a dialog again.
     */
    private boolean isLoadingShown = false;
    @Override
    public void showLoadingDialog(String text) {
        if (!isLoadingShown) {
            this.isLoadingShown = true;
            LoadingDialog.show(this, text);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
        this.isLoadingShown = false;
    }
}
