/*
 * Shows a paged list of vendors for the saved city, filtered through three drop-down panels:
 * category (two levels), district and zone, and sort order. On start it reads launch arguments
 * into the request fields, asks the server for districts and for category and sort options, and
 * builds the panel adapters from the replies. The first vendor page is fetched only once the
 * category panel is built. Picking a panel item writes the matching request field (vendorType,
 * vendorZone or vendorSort) and starts a pull refresh; each vendor request sends all current
 * fields plus the lastVendorId cursor. All panels sit inside one sliding container, llDialog, with
 * only one child made visible at a time, and bus event code 11 resets every filter and reloads the
 * options.
 */
package com.pridezo.ebiz.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.enums.SortTypeEnum;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.CategoryAdapter;
import com.pridezo.ebiz.adapter.DistrictAdapter;
import com.pridezo.ebiz.adapter.SortAdapter;
import com.pridezo.ebiz.adapter.SubCategoryAdapter;
import com.pridezo.ebiz.adapter.VendorListAdapter;
import com.pridezo.ebiz.adapter.ZoneAdapter;
import com.pridezo.ebiz.bean.BizZoneBean;
import com.pridezo.ebiz.bean.BizZoneSonBean;
import com.pridezo.ebiz.bean.Cat1ListBean;
import com.pridezo.ebiz.bean.Cat2ListBean;
import com.pridezo.ebiz.bean.SearchItemBean;
import com.pridezo.ebiz.bean.SortListBean;
import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.ebiz.bean.ZoneListBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class AllianceBusinessFrag  extends BaseFragment {
    @Bind(R.id.btnRight)
    ImageButton btnRigth; // 搜索按钮

    /**
     * Adapter behind listView. Each reply is appended to it, and it is cleared whenever isRefresh
     * starts a new first page.
     */
    VendorListAdapter<VendorListBean> vendorAdapter;
    @Bind(R.id.ptrfLv)
    PullToRefreshListView mPullListView;
    /**
     * Inner ListView taken from mPullListView in initViewsAndEvents; the vendor adapter and all
     * list styling are set on it.
     */
    ListView listView;
    @Bind(R.id.tvNoDataInfo)
    TextView tvNoDataInfo;



    @Bind(R.id.drcbAllSort)
    Button btnAllSort;
    @Bind(R.id.drcbCity)
    Button btnCity;
    @Bind(R.id.drcbSequence)
    Button btnSequence;
    @Bind(R.id.viewBg)
    View viewBg;
    //Drawable对象
    Drawable arrowNormal;//正常状态
    Drawable arrowSelected;//选中状态

    /**
     * Slide-in and slide-out animations shared by every panel, since all the panels live inside
     * llDialog.
     */
    TranslateAnimation showAnimation; // 动画
    TranslateAnimation hideAnimation;

    // 下拉列表
    @Bind(R.id.llDialog)
    LinearLayout llDialog;
    @Bind(R.id.rlBottpm)
    RelativeLayout rlBottpm;

    @Bind(R.id.lvCityLift)
    ListView lvCityLift;
    @Bind(R.id.lvCityRight)
    ListView lvCityRight;
    DistrictAdapter districtAdapter; // 商圈适配器
    ZoneAdapter zoneAdapter; // 商区适配器


    @Bind(R.id.llCity)
    LinearLayout llCity; // 商圈 商区

    Gson gson;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @Bind(R.id.llAllSort)
    LinearLayout llAllSort;
    @Bind(R.id.lvAllSortLift)
    ListView lvAllSortLift;
    @Bind(R.id.lvAllSortRight)
    ListView lvAllSortRight;
    @Bind(R.id.lvSequence)
    ListView lvSequence;

    // 数据
    List<BizZoneSonBean> districtList; // 商圈
    /**
     * Zones keyed by the district's position in districtList, not by any id, so key i only means
     * something for the districtList it was built from.
     */
    SparseArray<List<ZoneListBean>> zoneListMap; // 商区
    /**
     * Backing list for the zone column; it is refilled in place when a district that has zones is
     * tapped.
     */
    LinkedList<ZoneListBean> zoneList;


    CategoryAdapter categoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    List<Cat1ListBean> cat1List;
    @Bind(R.id.tvSearchInfo)
    TextView tvSearchInfo;

    /**
     * Subcategories keyed by the position of their parent in cat1List. The category click handler
     * checks tapped positions against this map's size.
     */
    SparseArray<List<Cat2ListBean>> cat2Map;
    /**
     * Backing list for the subcategory column; it is refilled in place when a category that has
     * subcategories is tapped.
     */
    LinkedList<Cat2ListBean> cat2List;

    // ActivityTitle
    @Bind(R.id.activity_title)
    RelativeLayout activityTitle;

    SortAdapter sortAdapter; // 综合排序适配器
    List<SortListBean> sortList; // 综合排序数据


    /**
     * True when the next vendor reply starts a fresh list (first load, pull down, filter change or
     * retry). False when the reply is appended as an extra page.
     */
    boolean isRefresh = true;
    // 商户数据请求
    String lastVendorId = ""; // 上一流请求ID
    // 选中状态
    int selectedDistrictIndex = 0; // 选择的商圈索引
    int selectedZoneIndex = 0; // 选择的商区索引
    String districtName = "全城"; // 商圈名称
    /**
     * Position of the chosen item in cat1List. It also decides which subcategories fill the right
     * column when the panel is built.
     */
    int selectedCategoryIndex = 0;
    int selectedSubCategoryIndex = 0;
    String categoryName = "全部商家";
    /**
     * Position in sortList that is handed to sortAdapter when it is built.
     */
    int selectedSortIndex = 0;
    String sortName = "排序";
    /**
     * Tab whose panel was last opened; -1 means none yet, so the first tap on any tab opens its
     * panel.
     */
    int lastClickedIndex = -1; // 上次index
    // 请求参数
    String searchKey = ""; // 搜索关键字
    String vendorType = ""; // 商家分类
    String vendorZone = ""; // 商区
    /**
     * Used only by applyDistricts, to preselect the district whose first zone carries this id; an
     * empty value skips that step.
     */
    String districtId; // 商圈id
    String vendorSort = String.valueOf(SortTypeEnum.NEAREST.getIndex()); // 商家排序


    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Arguments are read before any request starts, so the first district, category and vendor
        // requests already carry the launch filters.
        readArguments();
        imgbtnBack.setOnClickListener(this);
        viewBg.setOnClickListener(this);
        btnRigth.setOnClickListener(this);
        gson = new Gson();

        // 初始化动画
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        // The show animation slides the panel from one full own-height above its place down into
        // place over 200 ms; hideAnimation below does the reverse.
        showAnimation.setDuration(200);// 设置动画持续时间
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        hideAnimation.setDuration(200);// 设置动画持续时间

        // arrowNormal marks idle tabs and arrowSelected marks the tab whose panel is open. Bounds
        // are set once here so resetTabDrawables and highlightTab can reuse both drawables.
        arrowNormal = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        arrowNormal.setBounds(0, 0, arrowNormal.getMinimumWidth(), arrowNormal.getMinimumHeight());
        arrowSelected = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow1);
        arrowSelected.setBounds(0, 0, arrowSelected.getMinimumWidth(), arrowSelected.getMinimumHeight());

        btnAllSort.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        btnSequence.setOnClickListener(this);
        llDialog.setOnClickListener(this);
        // Sets the container's bottom margin to a third of the screen height, e.g. 640 px on a
        // 1920 px tall screen. The cast assumes llDialog sits in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llDialog.getLayoutParams();
        params.bottomMargin = mScreenHeight / 3;
        llDialog.setLayoutParams(params);
        // viewBg, llDialog and rlBottpm all close the open panel when tapped (see onClick).
        rlBottpm.setOnClickListener(this);

        // 初始化lv样式
        lvSequence.setDividerHeight(0);
        lvAllSortLift.setDividerHeight(0);
        lvAllSortRight.setDividerHeight(0);
        lvCityLift.setDividerHeight(0);
        lvCityRight.setDividerHeight(0);
        // 设置下拉加载
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listView = mPullListView.getRefreshableView();
        // 设置适配器
        vendorAdapter = new VendorListAdapter<VendorListBean>(mContext);
        listView.setAdapter(vendorAdapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(getResources().getColor(R.color.gray6));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        // Pull down restarts location and drops the cursor and current rows, so the reply replaces
        // the list. Pull up keeps lastVendorId, so the next page continues after the last vendor
        // shown.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新定位
                EcejApplicationLike.startLocation(getContext().getApplicationContext());
                // 重置
                isRefresh = true;
                lastVendorId = "";
                if (vendorAdapter != null) {
                    vendorAdapter.clearList();
                }
                mPullListView.setFooterGone();
                loadVendors();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                loadVendors();
            }

        });
        // 加载数据
        loadDistricts(); // 加载商圈商区
        loadSearchItems(); // 加载搜索条件
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_alliance_business;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Code 11 puts the filters back to their defaults: tab labels, adapters cleared, selected
        // indexes, and the vendorType, vendorZone and vendorSort request fields. It then reloads
        // both option lists. searchKey, districtId and lastClickedIndex keep their values.
        if (eventCenter.getEventCode() == 11) {
            // 将所有的选择项置为默认
            btnAllSort.setText("分类");
            btnCity.setText("商圈");
            btnSequence.setText("排序");
            if (zoneAdapter != null)
                zoneAdapter.clear();
            if (districtAdapter != null)
                districtAdapter.clear();
            selectedDistrictIndex = 0;
            selectedZoneIndex = 0;
            if (categoryAdapter != null)
                categoryAdapter.clear();
            if (subCategoryAdapter != null)
                subCategoryAdapter.clear();
            if (sortAdapter != null)
                sortAdapter.clear();
            selectedCategoryIndex = 0;
            selectedSubCategoryIndex = 0;
            selectedSortIndex = 0;
            vendorType = "";
            vendorZone ="";
            vendorSort = String.valueOf(SortTypeEnum.NEAREST.getIndex());
            // Reloading the category options also refetches the vendor list once they arrive,
            // because setupCategoryPanel ends with loadVendors. Meanwhile loadDistricts resets
            // paging and shows loading.
            loadSearchItems(); // 加载搜索条件
            loadDistricts(); // 加载商圈商区
            }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each tab tap first hides the other two panels, so only the tapped one is visible inside
        // llDialog when toggleDropdown shows it.
        switch (v.getId()) {
            case R.id.imgbtnBack:
                getActivity().finish();
                break;
            // The dimmed backdrop, the container itself and the area below it all close the open
            // panel with the slide-out animation.
            case R.id.viewBg:
                hideDialog(true);
                break;
            case R.id.llDialog:
                hideDialog(true);
                break;
            case R.id.rlBottpm:
                hideDialog(true);
                break;
            case R.id.drcbSequence:
                highlightTab(2);
                llCity.setVisibility(View.GONE);
                llAllSort.setVisibility(View.GONE);
                toggleDropdown(lvSequence, 2);
                break;
            case R.id.drcbCity:
                highlightTab(1);
                lvSequence.setVisibility(View.GONE);
                llAllSort.setVisibility(View.GONE);
                toggleDropdown(llCity, 1);
                break;
            case R.id.drcbAllSort:
                highlightTab(0);
                lvSequence.setVisibility(View.GONE);
                llCity.setVisibility(View.GONE);
                toggleDropdown(llAllSort, 0);
                break;
            case R.id.btnRight:
                ActivityLauncher.startActivity(mContext,SearchActivity.class);
                break;
        }
    }

    /**
     * Copies launch arguments into the request fields. Missing strings become empty ones, and a
     * missing sort becomes the nearest-first default. With no arguments at all, the fields keep
     * their initial values and the title bar keeps its layout visibility.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            activityTitle.setVisibility(View.VISIBLE);
            searchKey = arguments.getString("searchKey");
            searchKey = searchKey == null ? "" : searchKey;
            // A non-empty search key is shown as a caption and hides the search button on this
            // page.
            if (searchKey.equals("")) {
                tvSearchInfo.setVisibility(View.GONE);
            } else {
                tvSearchInfo.setText("当前搜索：" + searchKey);
                tvSearchInfo.setVisibility(View.VISIBLE);
                btnRigth.setVisibility(View.GONE);
            }

            vendorType = arguments.getString("vendorType");
            vendorType = vendorType == null ? "" : vendorType;//接受 跳转传递的分类ID
            // When a category id is passed, its display name from vendor_name becomes the tab
            // label; vendor_zone does the same for the district tab further down.
            if(!vendorType.equals("")) {
                btnAllSort.setText(arguments.getString("vendor_name"));//跳转全部选中当前分类 默认一级id
            }
            vendorZone = arguments.getString("vendorZone");
            vendorZone = vendorZone == null ? "" : vendorZone;

            districtId = getArguments().getString("districtId") == null ? "" : getArguments().getString("districtId");
            if(!vendorZone.equals("")) {
                btnCity.setText(arguments.getString("vendor_zone"));
            }

            vendorSort = arguments.getString("vendorSort");
            vendorSort = vendorSort == null ? String.valueOf(SortTypeEnum.NEAREST.getIndex()) : vendorSort;
        }
    }


    // 根据索引，设置箭头颜色，文字颜色
    private void highlightTab(int activityId) {
        resetTabDrawables();
        switch (activityId) {
            case 0:
                btnAllSort.setCompoundDrawables(null, null, arrowSelected, null);
                btnAllSort.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            case 1:
                btnCity.setCompoundDrawables(null, null, arrowSelected, null);
                btnCity.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
            case 2:
                btnSequence.setCompoundDrawables(null, null, arrowSelected, null);
                btnSequence.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                break;
        }
    }

    /**
     * Makes childView visible, then checks lastClickedIndex. A repeat tap on the same tab closes
     * an open panel or reopens a closed one; a tap on another tab always opens. Example: from -1,
     * tapping district (1) opens it and stores 1, tapping it again while open closes it, and
     * tapping sort (2) opens and stores 2.
     */
    public void toggleDropdown(View childView, int index) {
        childView.setVisibility(View.VISIBLE);
        if (lastClickedIndex == index) {
            if (llDialog.getVisibility() == View.VISIBLE) {
                hideDialog(true);
            } else {
                highlightTab(index);
                showDialog();
            }
        } else {
            highlightTab(index);
            showDialog();
            lastClickedIndex = index;
        }
    }

    /**
     * The animation starts before the container is made visible, and viewBg appears with it as a
     * backdrop.
     */
    private void showDialog() {
        llDialog.startAnimation(showAnimation);
        llDialog.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
    }

    //加载搜索条件 分类
    private void loadSearchItems() {
        // Asks for the category and sort options of the city saved under city_no. Success feeds
        // applySearchItems, which ends by starting the vendor load; failure only hides loading and
        // shows the error state.
        RequestParams rParams = new RequestParams();
        rParams.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));

        @SuppressWarnings("unchecked")Observable<String> responseBody = RequestManager.getInstance().getUserApi().filterVendorCategory(rParams.getParams());
        RequestManager.getInstance().request(responseBody, ApiUrls.ServiceUrls.filterVendorCategoryUrl, new RequestCallback() {
            @Override
            public void requestSuccess(final String tag, String body, final String message) {
                SearchItemBean sb = GsonUtils.fromJson(body, SearchItemBean.class);
                applySearchItems(sb);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                hideLoading();
                showError(message);
            }
        });
    }


    /**
     * Takes sortList and cat1List from the reply and fills cat2Map so that key i holds the
     * subcategories of cat1List item i; for example, three categories give keys 0, 1 and 2. The
     * sort panel is built first, then setupCategoryPanel, which ends by loading vendors.
     */
    private void applySearchItems(SearchItemBean sb) {
        // 解析综合排序
        if (sortList == null)
            sortList = new LinkedList<>();
        sortList = sb.getSortList();
        // 解析全部商家
        if (cat1List == null)
            cat1List = new LinkedList<>();
        cat1List = sb.getVndCatList();
        if (cat2Map == null)
            cat2Map = new SparseArray<>();
        // 填充数据
        for (int i = 0; i < cat1List.size(); i++) {
            cat2Map.put(i, cat1List.get(i).getCat2List());
        }


        setupSortAdapter();
        setupCategoryPanel();
    }

    /**
     * Builds the sort list with selectedSortIndex preselected. Picking an entry relabels
     * btnSequence, stores the entry's code in vendorSort and then starts a pull refresh, so the
     * next vendor request uses the new order.
     */
    private void setupSortAdapter() {
        sortAdapter = new SortAdapter(mContext, sortList, R.drawable.shape_view_press_color, R.drawable.choose_eara_item_selector);
        sortAdapter.setTextSize(14);
        sortAdapter.updateSelection(selectedSortIndex);
        lvSequence.setAdapter(sortAdapter);

        sortAdapter.setOnItemSelectListener(new SortAdapter.OnItemSelectListener() {
            //点击事件监听
            @Override
            public void onItemSelected(View parent, final int position) {
                // Positions past the end of sortList are ignored.
                if (position < sortList.size()) {
                    sortName = sortList.get(position).getValue();
                    sortAdapter.notifyDataSetChanged(); // 更新数据
                    hideDialog(true);
                    btnSequence.setText(sortName);
                    vendorSort = sortList.get(position).getCode();
                    mPullListView.doPullRefreshing(true, 500);
                }
            }
        });
    }

    /**
     * Builds both category columns. A cat1No argument selects the matching category (the last
     * match wins) and becomes vendorType only if no vendorType was passed. A cat2No argument is
     * considered only when vendorType is set, and selects the matching subcategory. Ends by
     * scrolling both columns to the selection and loading the first vendor page.
     */
    private void setupCategoryPanel() {
        // 根据传入的一级分类编号定位选中的分类
        if (getArguments() != null){
            if(getArguments().getString("cat1No") != null) {
                String cat1No = getArguments().getString("cat1No");
                btnAllSort.setText(getArguments().getString("vendor_name"));//跳转全部选中当前分类 默认一级id
                for (int i = 0; i < cat1List.size(); i++) {
                    if (cat1No == null){
                        return;
                    }
                    if (cat1No.equals(cat1List.get(i).getCat1No())) {
                        selectedCategoryIndex = i;
                        if(vendorType.equals("")) {
                            vendorType = cat1No;//一级分类id
                        }
                    }
                }
            }
        }
        if (cat2List == null)
            cat2List = new LinkedList<>();
        categoryAdapter = new CategoryAdapter(mContext, cat1List, R.drawable.shape_view_press_color, R.drawable.choose_eara_item_selector);
        categoryAdapter.setTextSize(14);
        categoryAdapter.updateSelection(selectedCategoryIndex);
        lvAllSortLift.setAdapter(categoryAdapter);

        // Sizes llAllSort from the category count when the panel is built, before any click.
        adjustPanelHeight(llAllSort, lvAllSortLift, lvAllSortRight);

        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            //点击事件监听
            @Override
            public void onCategoryClick(View parent, final int position) {
                // A category without subcategories is chosen at once: its name labels the tab,
                // vendorType is cleared to the empty filter and the list refreshes. Otherwise only
                // the right column is refilled and the panel stays open.
                if (position < cat2Map.size()) {
                    selectedCategoryIndex = position;
                    cat2List.clear();
                    if (cat2Map.get(position) == null || cat2Map.get(position).size() == 0) { // 无二级分类
                        categoryName = cat1List.get(position).getCategoryName();
                        hideDialog(true);
                        btnAllSort.setText(categoryName);
                        subCategoryAdapter.setSelectedName("");
                        vendorType = "";
                        mPullListView.doPullRefreshing(true, 500);
                    } else { // 有二级分类
                        cat2List.addAll(cat2Map.get(position));
                        subCategoryAdapter.notifyDataSetChanged(); // 更新数据
                    }
                }
            }
        });

        // 填充右侧
        if (selectedCategoryIndex < cat2Map.size()) {
            // Fills the right column with the preselected category's subcategories before its
            // adapter is built, so the column is populated on first open.
            List<Cat2ListBean> _zoneList = null;
            if (cat1List != null && cat1List.size() != 0)
                _zoneList = cat1List.get(selectedCategoryIndex).getCat2List();
            if (_zoneList != null) {
                cat2List.addAll(_zoneList);
            }
        }


        // cat2No is matched against the refilled right column, so selectedSubCategoryIndex is a
        // position in cat2List.
        if(!vendorType.equals("")) {
            String cat2No = getArguments().getString("cat2No");

            if (cat2No != null) {
                for (int i = 0; i < cat2List.size(); i++) {
                    if (cat2No.equals(cat2List.get(i).getCat2No())) {
                        selectedSubCategoryIndex = i;
                    }
                }
            }
        }

        subCategoryAdapter = new SubCategoryAdapter(mContext, cat2List, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        subCategoryAdapter.setTextSize(13);
        subCategoryAdapter.updateSelection(selectedSubCategoryIndex);
        lvAllSortRight.setAdapter(subCategoryAdapter);

        subCategoryAdapter.setOnItemClickListener(new SubCategoryAdapter.OnSubCategoryClickListener() {
            //点击事件监听
            @Override
            public void onSubCategoryClick(View parent, final int position) {
                // Row 0 is labelled with the parent category's name and other rows with their own
                // name. In every case vendorType becomes the tapped row's cat2No.
                hideDialog(true);
                if (position == 0) {
                    categoryName = cat1List.get(selectedCategoryIndex).getCategoryName();
                } else {
                    categoryName = cat2List.get(position).getCategoryName();
                }
                btnAllSort.setText(categoryName);
                //请求数据
                vendorType = cat2List.get(position).getCat2No();//分类id
                mPullListView.doPullRefreshing(true, 500);
            }
        });
        // Presets categoryName to the selected subcategory's name when that index is in range.
        if (selectedSubCategoryIndex < cat2List.size()) {
            categoryName = cat2List.get(selectedSubCategoryIndex).getCategoryName();
        }

        // The vendor request goes out only after vendorType may have been taken from cat1No above.
        scrollToSelection();
        loadVendors(); // 加载商家列表
    }

    /**
     * Posts both selections to the current thread's queue, so they run after this call returns
     * rather than during it.
     */
    public void scrollToSelection() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                lvAllSortLift.setSelection(selectedCategoryIndex);
                lvAllSortRight.setSelection(selectedSubCategoryIndex);

            }
        });
    }



    /**
     * Acts only while the container is showing: tabs go back to idle, the slide-out animation runs
     * if asked, and container and backdrop are hidden. Called while closed, it changes nothing.
     */
    public void hideDialog(boolean haveAnimation) {
        if (llDialog.getVisibility() == View.VISIBLE) {
            resetTabDrawables();
            if (haveAnimation) {
                llDialog.startAnimation(hideAnimation);
            }
            llDialog.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        }
    }

    /**
     * Gives every tab the normal arrow and gray text; highlightTab and hideDialog both start from
     * this state.
     */
    private void resetTabDrawables() {
        btnAllSort.setCompoundDrawables(null, null, arrowNormal, null);
        btnAllSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        btnCity.setCompoundDrawables(null, null, arrowNormal, null);
        btnCity.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        btnSequence.setCompoundDrawables(null, null, arrowNormal, null);
        btnSequence.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
    }

    /**
     * Sets the panel height to the left list's row count times a fixed 44 dp row plus 0.1 px. The
     * llDialog parameter here is the panel passed in, not the field. Each += truncates back to
     * int, so if 44 dp were 132 px, five rows would give 5 × 132 = 660. With no adapter, the
     * height is left unchanged.
     */
    private void adjustPanelHeight(LinearLayout llDialog, ListView lvLift, ListView lvRight) {
        ListAdapter listAdapter = lvLift.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int adpLength = listAdapter.getCount();
            for (int i = 0; i < adpLength; i++) {
                double itemHeight = DensityUtils2.dp2px(mContext, 44) + 0.1;
                totalHeight += itemHeight;
            }

            ViewGroup.LayoutParams params = llDialog.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = totalHeight;
            llDialog.setLayoutParams(params);
        }
    }

    private void loadDistricts() {
        // Paging state is reset and the loading indicator is shown as the districts are asked
        // for, not when they arrive, so a vendor reply that comes first is not hidden again. The
        // vendor request itself is started from setupCategoryPanel after the category items arrive.
        // 重置
        isRefresh = true;
        lastVendorId = "";
        if (vendorAdapter != null) {
            vendorAdapter.clearList();
        }
        mPullListView.setFooterGone();
        showLoading(getResources().getString(R.string.common_loading_message));
        // Reads the city from city_no like the other requests. A failed request changes nothing
        // here.
        RequestParams rParams = new RequestParams();
        rParams.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));

        @SuppressWarnings("unchecked")Observable<String> responseBody = RequestManager.getInstance().getUserApi().getBizZone(rParams.getParams());
        RequestManager.getInstance().request(responseBody, ApiUrls.ServiceUrls.bizZoneUrl, new RequestCallback() {
            @Override
            public void requestSuccess(final String tag, String body, final String message) {
                BizZoneBean bizZoneBean = GsonUtils.fromJson(body, BizZoneBean.class);
                applyDistricts(bizZoneBean);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {

            }
        });
    }


    // 解析全部分区数据，填充
    private void applyDistricts(BizZoneBean bizZoneBean) {
        if (districtList == null)
            districtList = new LinkedList<BizZoneSonBean>();
        else
            districtList.clear();
        if (zoneListMap == null)
            zoneListMap = new SparseArray<>();
        else
            zoneListMap.clear();
        // 填充数据
        districtList = bizZoneBean.getDistrictList();
        for (int i = 0; i < districtList.size(); i++) {
            zoneListMap.put(i, districtList.get(i).getZoneList());
            if(!TextUtils.isEmpty(districtId)){
                if(districtList.get(i).getZoneList() != null && districtList.get(i).getZoneList().size()>0) {
                    if (districtId.equals(districtList.get(i).getZoneList().get(0).getDistrictId()))
                        selectedDistrictIndex = i;
                }
            }
        }

        setupDistrictPanel();
    }

    // 设置分区成员，需要处理 大类与小类
    private void setupDistrictPanel() {
        if (zoneList == null)
            zoneList = new LinkedList<ZoneListBean>();
        districtAdapter = new DistrictAdapter(mContext, districtList, R.drawable.shape_view_press_color, R.drawable.choose_eara_item_selector);
        districtAdapter.setTextSize(14);
        districtAdapter.setSelectedPositionSilently(selectedDistrictIndex);
        lvCityLift.setAdapter(districtAdapter);

        adjustPanelHeight(llCity, lvCityLift, lvCityRight);

        districtAdapter.setOnItemClickListener(new DistrictAdapter.DistrictClickListener() {
            @Override
            public void onItemClick(View parent, final int position) {
                // A district without zones is chosen at once: its name labels the tab, vendorZone
                // is cleared and the list refreshes. A district with zones only refills the right
                // column and keeps the panel open.
                if (position < zoneListMap.size()) {
                    selectedDistrictIndex = position; // 选中商圈
                    zoneList.clear();
                    if (zoneListMap.get(position) == null || zoneListMap.get(position).size() == 0) { // 点击商区
                        districtName = districtList.get(position).getDistrictName(); // 商圈名称
                        hideDialog(true);
                        btnCity.setText(districtName); // 更新名称
                        zoneAdapter.setSelectedZoneName("");
                        vendorZone = "";
                        mPullListView.doPullRefreshing(true, 500);
                    } else { // 点击商圈
                        zoneList.addAll(zoneListMap.get(position));
                        zoneAdapter.notifyDataSetChanged(); // 更新数据
                    }
                }
            }
        });

        // 填充右侧
        if (selectedDistrictIndex < zoneListMap.size()) {
            List<ZoneListBean> _zoneList = null;
            if (districtList != null && districtList.size() != 0)
                _zoneList = districtList.get(selectedDistrictIndex).getZoneList();
            if (_zoneList != null) {
                zoneList.addAll(_zoneList);
                // A passed vendorZone selects the zone with that id within the preselected
                // district, and the last match wins.
                if (!TextUtils.isEmpty(vendorZone)) {
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (vendorZone.equals(zoneList.get(i).getZoneId())) {
                            selectedZoneIndex = i;
                        }
                    }
                }
            }
        }

        zoneAdapter = new ZoneAdapter(mContext, zoneList, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        zoneAdapter.setTextSize(13);
        zoneAdapter.setSelectedPositionSilently(selectedZoneIndex);
        lvCityRight.setAdapter(zoneAdapter);

        zoneAdapter.setOnItemClickListener(new ZoneAdapter.ZoneClickListener() { // 商区
            @Override
            public void onItemClick(View parent, final int position) {
                // The panel closes on every tap, even one past the list's end. Row 0 takes the
                // district's name as label and other rows their zone name; vendorZone always takes
                // the tapped row's zone id.
                hideDialog(true);
                if (position < zoneList.size()) {
                    if (position == 0) {
                        districtName = districtList.get(selectedDistrictIndex).getDistrictName(); // 商圈名称
                    } else {
                        districtName = zoneList.get(position).getZoneName();
                    }
                    btnCity.setText(districtName);
                    vendorZone = zoneList.get(position).getZoneId();
                    mPullListView.doPullRefreshing(true, 500);
                }
            }
        });

        // districtName is overwritten with the selected zone's name whenever that index is in
        // range.
        if (selectedZoneIndex < zoneList.size()) {
            districtName = zoneList.get(selectedZoneIndex).getZoneName();
        }

        scrollToDistrictSelection(); // 滑动到默认位置
    }

    /**
     * Unlike scrollToSelection, this runs immediately rather than being posted.
     */
    private void scrollToDistrictSelection() {
        lvCityLift.setSelection(selectedDistrictIndex);
        lvCityRight.setSelection(selectedZoneIndex);
    }

    // 加载商家列表，初始，下拉刷新，上拉加载更多
    private void loadVendors() {
        // Sends every current filter with a fixed page size of 10 and lastVendorId as the cursor;
        // an empty cursor asks for the first page.
        RequestParams rParams = new RequestParams();
        rParams.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        rParams.put("searchKey", searchKey); // 搜索关键字
        rParams.put("vendorType", vendorType); // 商家分类
        rParams.put("vendorZone", vendorZone); // 商区
        rParams.put("vendorSort", vendorSort); // 商家排序
        rParams.put("pageSize", "10");
        rParams.put("lastId", lastVendorId);
        rParams.put("dataIndex", "");

        // The position held in EcejApplicationLike is used when present, otherwise the one saved
        // in preferences; latitude follows the same rule.
        if(TextUtils.isEmpty(EcejApplicationLike.lontitude))
            rParams.put("longitude", SharedPreferencesHelper.getInstance().getString("longitude"));
        else
            rParams.put("longitude", EcejApplicationLike.lontitude);
        if(TextUtils.isEmpty(EcejApplicationLike.latitude))
            rParams.put("latitude", SharedPreferencesHelper.getInstance().getString("latitude"));
        else
            rParams.put("latitude", EcejApplicationLike.latitude);

        @SuppressWarnings("unchecked")Observable<String> responseBody = RequestManager.getInstance().getUserApi().getVendorList(rParams.getParams());
        RequestManager.getInstance().request(responseBody, ApiUrls.ServiceUrls.vendorListUrl, new RequestCallback() {
            @Override
            public void requestSuccess(final String tag, String body, final String message) {
                hideLoading();
                // The body is parsed straight into a list of vendors, and a null result counts as
                // zero rows.
                List<VendorListBean> itemList = gson.fromJson(body, new TypeToken<List<VendorListBean>>() {
                }.getType());
                int len = (itemList == null) ? 0 : itemList.size();
                boolean isHasMore = true;
                if (len != 0) {
                    updateNoDataInfo(true);
                    // A page shorter than 10 rows means the server has no more rows.
                    if (len < 10) { // 如果长度小于10条，则说明没有数据了
                        isHasMore = false;
                    }
                    if (isRefresh) { // 请求的是刷新
                        vendorAdapter.clearList(); // 清空数据
                        // On a fresh list the footer shows only when at least 4 rows arrived.
                        if (len >= 4) { // 最后数据多于4条显示页脚
                            mPullListView.setFooterVisible();
                        } else {
                            mPullListView.setFooterGone();
                        }
                    } else { // 请求的是上拉加载更多
                        if (mPullListView != null)
                            mPullListView.setFooterVisible();
                    }
                    // 更新最后key
                    vendorAdapter.addListBottom(itemList);
                    // The last row's vendor id becomes the cursor for the next page. Example: a
                    // refresh returning 7 rows clears the list, shows the footer, adds the 7 rows,
                    // sets this cursor and reports no more data.
                    lastVendorId = itemList.get(len - 1).getVendorId();
                } else {
                    // An empty first page shows the no-data text and clears the list. An empty
                    // extra page just stops further loading.
                    if (isRefresh) { // 如果是下拉刷新
                        updateNoDataInfo(false);
                        vendorAdapter.clearList();
                    } else { // 如果是上拉
                        mPullListView.setFooterVisible();
                        isHasMore = false;
                    }
                }
                // Both refresh states are closed, whichever direction started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(isHasMore);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                // A failure keeps the current rows and cursor, so the next pull-up asks for the
                // same page again.
                hideLoading();
                showError(message);
                if (mPullListView != null) {
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
    }


    /**
     * Hides the no-data text when vendors arrived and shows it otherwise, but only once
     * tvNoDataInfo can be resolved.
     */
    private void updateNoDataInfo(boolean showVendor) {
        if (!bindNoDataView()) {
            if (showVendor) {
                tvNoDataInfo.setVisibility(View.GONE);
            } else {
                tvNoDataInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true when the no-data view is missing and false when tvNoDataInfo is ready. A null
     * field is first looked up again in this.view.
     */
    private boolean bindNoDataView() {
        if (tvNoDataInfo == null) {
            View view = this.view.findViewById(R.id.tvNoDataInfo);
            if (view == null)
                return true;
            tvNoDataInfo = (TextView) view;
        }
        return false;
    }


    /**
     * The retry action restarts only the vendor list, from its first page with the current
     * filters; district and category options are not reloaded.
     */
    public void showError(String errorText) {
        toggleShowError(true, errorText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(mContext.getString(R.string.common_loading_message));
                // 加载数据
                // 重置
                isRefresh = true;
                lastVendorId = "";
                if (vendorAdapter != null) {
                    vendorAdapter.clearList();
                }
                mPullListView.setFooterGone();
                loadVendors();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return mPullListView;
    }
}
