/*
 * Shows a paged, pull-to-refresh list of vendors and three drop-down filter panels above it: a
 * two-level category panel, a two-level district and zone panel, and a single sort list. initView
 * reads the search key and the vendorType, vendorZone and vendorSort filters from the intent and
 * finds the views. initData uses those views, starts two requests that fill the filter panels, and
 * starts the first list load. A filter pick writes one of the three filter fields, closes the
 * panel and calls doPullRefreshing to reload. The pull-down listener clears lastId and the list
 * before getVendorList posts the filters, and each page's last vendor id becomes lastId for the
 * next pull-up request.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.AllSortLiftAdapter;
import com.pridezo.adapter.AllSortRightAdapter;
import com.pridezo.adapter.CityLiftAdapter;
import com.pridezo.adapter.CityRightAdapter;
import com.pridezo.adapter.HomeAdapter;
import com.pridezo.adapter.SequenceAdapter;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.BizZoneBean;
import com.pridezo.bean.BizZoneSonBean;
import com.pridezo.bean.Cat1ListBean;
import com.pridezo.bean.Cat2ListBean;
import com.pridezo.bean.SearchItemBean;
import com.pridezo.bean.SortListBean;
import com.pridezo.bean.VendorListBean;
import com.pridezo.bean.ZoneListBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.DisplayUtil;
import com.pridezo.utils.GsonUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantCashBackActivity extends BaseActivity {

    /**
     * Used as the page name for the analytics start and end calls in onResume and onPause.
     */
    private final String TAG = "MerchantCashBackActivity";

    private Title title;

    private Button btnAllSort, btnCity, btnSequence;

    private TextView tvSearchInfo;

    /**
     * An empty value means no search, and initView then shows a search button instead of the
     * search text.
     */
    private String searchKey;

    /**
     * Arrow icons for a closed filter button and for the active one. Their bounds are set in
     * initData because setCompoundDrawables draws a drawable at the bounds it already has.
     */
    private Drawable drawableDefult;
    private Drawable drawableClick;

    private View viewBg;

    /**
     * A tap on this area closes any open filter panel (see onClick).
     */
    private RelativeLayout rlBottpm;

    private PullToRefreshListView mPullListView;

    private ListView mListView;

    private HomeAdapter<VendorListBean> adapter;

    /**
     * True while the current request loads the first page, which replaces the list. False for a
     * pull-up request, which appends to it.
     */
    private boolean mIsXiala = true;

    /**
     * Page size sent to the server. A reply shorter than this is taken as the last page.
     */
    private int maxCount = 10;

    /**
     * Id of the last vendor shown, sent as the paging cursor. An empty value asks for the first
     * page.
     */
    private String lastId = "";

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private TextView tvNoDataInfo;

    private Gson gson;

    /**
     * Holds the three filter panels. Its visibility is the open or closed state that
     * addSelctionLvData and hideSelctionViews check.
     */
    private LinearLayout llDialog;

    private ListView lvSequence;

    private LinearLayout llAllSort;
    private ListView lvAllSortLift, lvAllSortRight;

    private LinearLayout llCity;
    private ListView lvCityLift, lvCityRight;

    /**
     * 显示动画
     */
    private TranslateAnimation mShowAction;
    /**
     * 隐藏动画
     */
    private TranslateAnimation mHiddenAction;

    /**
     * Sort options. Each one has a display value for the button and a code that is posted as
     * vendorSort.
     */
    List<SortListBean> listSequence;

    private SequenceAdapter sequenceAdapter;

    private AllSortLiftAdapter allSortLiftAdapter;
    private AllSortRightAdapter allSortRightAdapter;

    private CityLiftAdapter cityLiftAdapter;
    private CityRightAdapter cityRightAdapter;

    /**
     * Districts for the left city list.
     */
    private List<BizZoneSonBean> cityLiftData;
    /**
     * Maps a district's index in cityLiftData to that district's zones.
     */
    private SparseArray<List<ZoneListBean>> cityRightData;
    /**
     * The one list given to cityRightAdapter. It is cleared and refilled in place so that the
     * adapter sees each change after notifyDataSetChanged.
     */
    private LinkedList<ZoneListBean> cityRightChildrenItemData;

    /**
     * Top-level categories for the left list, with allSortRightData keyed by their index.
     * allSortRightChildrenItemData is the in-place list shown on the right, like the city fields.
     */
    private List<Cat1ListBean> allSortLiftData;
    private SparseArray<List<Cat2ListBean>> allSortRightData;
    private LinkedList<Cat2ListBean> allSortRightChildrenItemData;

    /**
     * Remembered selections, used to preselect rows and pick the first right-hand list when the
     * panels are built.
     */
    private int cityLiftPosition = 0;
    private int cityrightPosition = 0;

    /**
     * Current label of the city button.
     */
    private String showCityString = "全城";

    /**
     * Ids for the three panels, used by onClick, resetAllFilterType and TYPE.
     */
    private static final int TYPE_SORT = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_SEQUENCE = 2;

    private int allSortLiftPosition = 0;
    private int allSortRightPosition = 0;
    private String showAllSortString = "全部商家";

    private int sequencePosition = 0;
    private String showSequenceString = "排序";

    /**
     * Type of the panel opened last, or -1 before any. A second tap on the same button then closes
     * the panel instead of reopening it.
     */
    private int TYPE = -1;

    /**
     * Current filter values, posted by getVendorList.
     */
    private String vendorType, vendorZone, vendorSort;

    @Override
    protected void initView() {
        setContentView(R.layout.cashback_fragment);

        // Each extra falls back to a default when it is missing, so the request never posts null.
        // vendorSort defaults to "1" and the others to empty.
        searchKey = getIntent().getStringExtra("searchKey") == null ? "" : getIntent().getStringExtra("searchKey");
        vendorType = getIntent().getStringExtra("vendorType") == null ? "" : getIntent().getStringExtra("vendorType");
        vendorZone = getIntent().getStringExtra("vendorZone") == null ? "" : getIntent().getStringExtra("vendorZone");
        vendorSort = getIntent().getStringExtra("vendorSort") == null ? "1" : getIntent().getStringExtra("vendorSort");

        // Slides the panel down from one full height of itself above its place. mHiddenAction
        // makes the reverse move. Both take 200 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(200);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(200);

        tvSearchInfo = (TextView) findViewById(R.id.tvSearchInfo);

        title = (Title) findViewById(R.id.title);
        title.setTitleText("返现商家");
        // With no search key, the title gets a search button that opens SearchActivity. With a
        // key, the key is shown in tvSearchInfo and there is no search button.
        if (searchKey.equals("")) {
            tvSearchInfo.setVisibility(View.GONE);
            title.setRightInterface(true);
            title.setBtnRightShow();
            title.setBtnRightground(R.drawable.selector_search_btn);
            title.setOnClickRight(new Title.OnClickRight() {
                @Override
                public void onClick() {
                    ActivityUtil.openActivity(MerchantCashBackActivity.this, SearchActivity.class);
                }
            });
        } else {
            tvSearchInfo.setText("当前搜索：" + searchKey);
            tvSearchInfo.setVisibility(View.VISIBLE);
        }

        btnAllSort = (Button) findViewById(R.id.drcbAllSort);
        btnCity = (Button) findViewById(R.id.drcbCity);
        btnSequence = (Button) findViewById(R.id.drcbSequence);

        // The activity is the click listener for these views, and onClick dispatches by view id.
        btnAllSort.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        btnSequence.setOnClickListener(this);

        viewBg = findViewById(R.id.viewBg);
        llDialog = (LinearLayout) findViewById(R.id.llDialog);
        llDialog.setOnClickListener(this);
        rlBottpm = (RelativeLayout) findViewById(R.id.rlBottpm);
        rlBottpm.setOnClickListener(this);

        lvSequence = (ListView) findViewById(R.id.lvSequence);
        lvSequence.setDividerHeight(0);

        llAllSort = (LinearLayout) findViewById(R.id.llAllSort);
        lvAllSortLift = (ListView) findViewById(R.id.lvAllSortLift);
        lvAllSortRight = (ListView) findViewById(R.id.lvAllSortRight);
        lvAllSortLift.setDividerHeight(0);
        lvAllSortRight.setDividerHeight(0);

        llCity = (LinearLayout) findViewById(R.id.llCity);
        lvCityLift = (ListView) findViewById(R.id.lvCityLift);
        lvCityRight = (ListView) findViewById(R.id.lvCityRight);
        lvCityLift.setDividerHeight(0);
        lvCityRight.setDividerHeight(0);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Posts the city number and parses the "data" object into a BizZoneBean, then builds the city
     * panel from it. The progress indicator is closed on every outcome. A JSONException is only
     * logged, which leaves the city panel unbuilt.
     */
    private void getBizZone() {
        openprogress();
        RequestParams params = new RequestParams();
        params.put("cityNo", AppApplication.getCityNo());
        IRequest.post(this, Urls.getUrl(Urls.BIZ_ZONE), params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataO = jsonObject.getJSONObject("data");
                    BizZoneBean bizZoneBean = GsonUtil.changeGsonToBean(dataO.toString(), BizZoneBean.class);
                    initShangquan(bizZoneBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String result) {
                closeprogress();
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(MerchantCashBackActivity.this, VolleyErrorHelper.getMessage(e,
                        MerchantCashBackActivity.this));
            }

        });
    }

    private void initShangquan(BizZoneBean bizZoneBean) {
        if (cityLiftData == null) {
            cityLiftData = new LinkedList<>();
        }
        if (cityRightData == null) {
            cityRightData = new SparseArray<>();
        }
        cityLiftData = bizZoneBean.getDistrictList();

        // The zones of district i are stored under key i, which is the row index the left-list
        // click handler looks up.
        for (int i = 0; i < cityLiftData.size(); i++) {
            cityRightData.put(i, cityLiftData.get(i).getZoneList());
        }

        // Runs only after both collections are filled, because initCityList reads both of them.
        initCityList();
    }

    /**
     * Same request pattern as getBizZone, but it fetches the sort options and vendor categories
     * and hands them to initAllSortData.
     */
    private void getSearchItem() {
        openprogress();
        RequestParams params = new RequestParams();
        params.put("cityNo", AppApplication.getCityNo());
        IRequest.post(this, Urls.getUrl(Urls.SERCHITEM), params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataO = jsonObject.getJSONObject("data");
                    SearchItemBean searchItemBean = GsonUtil.changeGsonToBean(dataO.toString(), SearchItemBean.class);
                    initAllSortData(searchItemBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String result) {
                closeprogress();
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(MerchantCashBackActivity.this, VolleyErrorHelper.getMessage(e,
                        MerchantCashBackActivity.this));
            }

        });
    }

    /**
     * Fills the sort list and the category lists, keying subcategories by category index as
     * initShangquan does for zones, and then builds the sort and category panels.
     */
    private void initAllSortData(SearchItemBean searchItemBean) {
        if (listSequence == null) {
            listSequence = new LinkedList<>();
        }
        listSequence = searchItemBean.getSortList();

        if (allSortLiftData == null) {
            allSortLiftData = new LinkedList<>();
        }
        allSortLiftData = searchItemBean.getVndCatList();

        if (allSortRightData == null) {
            allSortRightData = new SparseArray<>();
        }

        for (int i = 0; i < allSortLiftData.size(); i++) {
            allSortRightData.put(i, allSortLiftData.get(i).getCat2List());
        }
        initSequenceLv();
        initAllSortList();
    }

    @Override
    protected void initData() {
        gson = new Gson();

        // Both option requests start before the list is set up. Their callbacks build separate
        // panels and may finish in either order.
        getSearchItem();
        getBizZone();

        // Bounds are set to the intrinsic minimum size so that the icons show at their natural
        // size on the buttons.
        drawableDefult = getResources().getDrawable(R.drawable.icon_arrow);
        drawableDefult.setBounds(0, 0, drawableDefult.getMinimumWidth(), drawableDefult.getMinimumHeight());
        drawableClick = getResources().getDrawable(R.drawable.icon_arrow1);
        drawableClick.setBounds(0, 0, drawableClick.getMinimumWidth(), drawableClick.getMinimumHeight());

        mPullListView = (PullToRefreshListView) findViewById(R.id.ptrfLv);
        tvNoDataInfo = (TextView) findViewById(R.id.tvNoDataInfo);

        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();
        adapter = new HomeAdapter<>(this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts location, marks the request as the first page, clears the
                // cursor and the list, and hides the footer before fetching.
                AppApplication.startLocation();
                mIsXiala = true;
                lastId = "";
                if (adapter != null) {
                    adapter.clearList();
                }
                mPullListView.setFooterGone();
                getVendorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps lastId, so the next page continues after the last vendor already
                // shown.
                mIsXiala = false;
                getVendorList();
            }

        });

        setLastUpdateTime();
        // Starts the first load once the listener above is in place.
        mPullListView.doPullRefreshing(true, 500);
    }

    /**
     * Posts every filter together with the paging fields: pageSize is maxCount and lastId is the
     * cursor. dataIndex is always empty, and the coordinates are read from AppApplication when the
     * request is built.
     */
    private void getVendorList() {
        RequestParams params = new RequestParams();
        params.put("cityNo", AppApplication.getCityNo());
        params.put("searchKey", searchKey);
        params.put("vendorType", vendorType);
        params.put("vendorZone", vendorZone);
        params.put("vendorSort", vendorSort);
        params.put("pageSize", String.valueOf(maxCount));
        params.put("lastId", lastId);
        params.put("dataIndex", "");
        params.put("longitude", AppApplication.lontitude);
        params.put("latitude", AppApplication.latitude);

        IRequest.post(this, Urls.getUrl(Urls.VENDOR_LIST), params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {

                    // Passed to setHasMoreData at the end, which decides whether the list can
                    // still load more.
                    boolean hasMoreData = true;

                    JSONObject jsonObject = new JSONObject(result);
                    // "data" is parsed as a JSON array. The TypeToken supplies the element type
                    // that a plain class literal cannot carry.
                    List<VendorListBean> vendorListBeans = gson.fromJson(jsonObject.getString("data"),
                            new TypeToken<List<VendorListBean>>() {
                            }.getType());

                    int listSize = vendorListBeans == null ? 0 : vendorListBeans.size();

                    // An empty reply on the first page shows the no-data text and clears the list.
                    // On a later page it shows the footer and ends paging.
                    if (vendorListBeans == null || listSize == 0) {
                        if (mIsXiala) {
                            infoNoShow(false);
                            adapter.clearList();
                        } else {
                            mPullListView.setFooterVisible();
                            hasMoreData = false;
                        }
                    } else {
                        infoNoShow(true);
                        // With maxCount 10, a page of 10 items means more may follow, while a page
                        // of 7 is treated as the last page.
                        if (listSize < maxCount) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                        if (mIsXiala) {
                            adapter.clearList();
                            // On a first page the footer shows only when there are at least 4
                            // items. For example, 3 items hide it.
                            if (listSize >= 4) {
                                mPullListView.setFooterVisible();
                            } else {
                                mPullListView.setFooterGone();
                            }
                        } else {
                            mPullListView.setFooterVisible();
                        }
                        adapter.addListBottom(vendorListBeans);
                        // The last item's vendor id becomes the cursor. If a page ends with vendor
                        // id X, the next pull-up sends lastId X.
                        lastId = vendorListBeans.get(listSize - 1).getVendorId();
                    }
                    setLastUpdateTime();
                    // Both completion calls are made because the reply does not record which
                    // gesture started the request. The failure paths below do the same.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On error only a toast is shown. The list and lastId stay as they were, so a retry
            // asks for the same page again.
            @Override
            public void requestError(VolleyError e) {
                ToastManager.showLongText(MerchantCashBackActivity.this, VolleyErrorHelper.getMessage(e,
                        MerchantCashBackActivity.this));
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

            @Override
            public void requestFail(String result) {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

        });

    }

    /**
     * true means vendors exist, so the no-data text is hidden. false shows it.
     */
    private void infoNoShow(boolean isShow) {
        if (isShow) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the sort panel from listSequence. A pick sets the button text and vendorSort from the
     * chosen option, closes the panel and reloads. The bounds check ignores positions past the
     * list.
     */
    private void initSequenceLv() {
        sequenceAdapter = new SequenceAdapter(this, listSequence, R.drawable.shape_view_press_color, R.drawable.choose_eara_item_selector);
        sequenceAdapter.setTextSize(14);
        sequenceAdapter.setSelectedPositionNoNotify(sequencePosition);
        lvSequence.setAdapter(sequenceAdapter);
        sequenceAdapter.setOnItemClickListener(new SequenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < listSequence.size()) {
                    showSequenceString = listSequence.get(position).getValue();
                    sequenceAdapter.notifyDataSetChanged();
                    hideSelctionViews(true);
                    btnSequence.setText(showSequenceString);
                    vendorSort = listSequence.get(position).getCode();
                    mPullListView.doPullRefreshing(true, 500);
                }
            }
        });
    }

    private void initAllSortList() {
        // Created only once, so every call reuses the same list instance that allSortRightAdapter
        // is given.
        if (allSortRightChildrenItemData == null) {
            allSortRightChildrenItemData = new LinkedList<>();
        }

        allSortLiftAdapter = new AllSortLiftAdapter(this, allSortLiftData, R.drawable.shape_view_press_color, R.drawable.choose_eara_item_selector);
        allSortLiftAdapter.setTextSize(14);
        allSortLiftAdapter.setSelectedPositionNoNotify(allSortLiftPosition);
        lvAllSortLift.setAdapter(allSortLiftAdapter);

        // Sizes the panel to the number of rows in the left list.
        setListViewHeightBasedOnChildren(llAllSort, lvAllSortLift, lvAllSortRight);

        allSortLiftAdapter.setOnItemClickListener(new AllSortLiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If the picked category has subcategories, they replace the right list's contents
                // in place. If it has none, the category itself is applied: its name goes on the
                // button, vendorType is cleared and the list reloads.
                if (position < allSortRightData.size()) {
                    allSortLiftPosition = position;
                    allSortRightChildrenItemData.clear();
                    if (allSortRightData.get(position) != null && allSortRightData.get(position).size() != 0) {
                        allSortRightChildrenItemData.addAll(allSortRightData.get(position));
                        allSortRightAdapter.notifyDataSetChanged();
                    } else {
                        showAllSortString = allSortLiftData.get(position).getCategoryName();
                        hideSelctionViews(true);
                        btnAllSort.setText(showAllSortString);
                        allSortRightAdapter.setSelectedText("");
                        vendorType = "";
                        mPullListView.doPullRefreshing(true, 500);
                    }
                }
            }
        });

        // Preloads the right list with the subcategories of the remembered left row, and only when
        // that row exists.
        if (allSortLiftPosition < allSortRightData.size()) {
            List<Cat2ListBean> cat2List = null;
            if (allSortLiftData != null && allSortLiftData.size() != 0) {
                cat2List = allSortLiftData.get(allSortLiftPosition).getCat2List();
            }
            if (cat2List != null) {
                allSortRightChildrenItemData.addAll(cat2List);
            }
        }

        allSortRightAdapter = new AllSortRightAdapter(this, allSortRightChildrenItemData, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        allSortRightAdapter.setTextSize(13);
        allSortRightAdapter.setSelectedPositionNoNotify(allSortRightPosition);
        lvAllSortRight.setAdapter(allSortRightAdapter);
        // Row 0 takes the parent category's name as its label, and other rows take their own name.
        // vendorType always comes from the tapped row's cat2No, so tapping row 0 under category A
        // shows A's name but posts row 0's code.
        allSortRightAdapter.setOnItemClickListener(new AllSortRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hideSelctionViews(true);
                if (position == 0) {
                    showAllSortString = allSortLiftData.get(allSortLiftPosition).getCategoryName();
                } else {
                    showAllSortString = allSortRightChildrenItemData.get(position).getCategoryName();
                }
                btnAllSort.setText(showAllSortString);
                vendorType = allSortRightChildrenItemData.get(position).getCat2No();
                mPullListView.doPullRefreshing(true, 500);
            }
        });
        // Sets the starting button label from the remembered right row, when that row exists.
        if (allSortRightPosition < allSortRightChildrenItemData.size()) {
            showAllSortString = allSortRightChildrenItemData.get(allSortRightPosition).getCategoryName();
        }
        setDefaultAllSortSelect();
    }

    /**
     * Scrolls both category lists to the remembered rows.
     */
    public void setDefaultAllSortSelect() {
        lvAllSortLift.setSelection(allSortLiftPosition);
        lvAllSortRight.setSelection(allSortRightPosition);
    }

    /**
     * Mirrors initAllSortList for districts and zones. A district with no zones applies itself and
     * clears vendorZone, and a zone row posts its zone id as vendorZone.
     */
    private void initCityList() {
        if (cityRightChildrenItemData == null) {
            cityRightChildrenItemData = new LinkedList<>();
        }

        cityLiftAdapter = new CityLiftAdapter(this, cityLiftData, R.drawable.shape_view_press_color, R.drawable.choose_eara_item_selector);
        cityLiftAdapter.setTextSize(14);
        cityLiftAdapter.setSelectedPositionNoNotify(cityLiftPosition);
        lvCityLift.setAdapter(cityLiftAdapter);

        setListViewHeightBasedOnChildren(llCity, lvCityLift, lvCityRight);

        cityLiftAdapter.setOnItemClickListener(new CityLiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < cityRightData.size()) {
                    cityLiftPosition = position;
                    cityRightChildrenItemData.clear();
                    if (cityRightData.get(position) != null && cityRightData.get(position).size() != 0) {
                        cityRightChildrenItemData.addAll(cityRightData.get(position));
                        cityRightAdapter.notifyDataSetChanged();
                    } else {
                        showCityString = cityLiftData.get(position).getDistrictName();
                        hideSelctionViews(true);
                        btnCity.setText(showCityString);
                        cityRightAdapter.setSelectedText("");
                        vendorZone = "";
                        mPullListView.doPullRefreshing(true, 500);
                    }
                }
            }
        });

        // Preloads the zones of the remembered district, guarded the same way as the category
        // panel.
        if (cityLiftPosition < cityRightData.size()) {
            List<ZoneListBean> zoneList = null;
            if (cityLiftData != null && cityLiftData.size() != 0) {
                zoneList = cityLiftData.get(cityLiftPosition).getZoneList();
            }
            if (zoneList != null) {
                cityRightChildrenItemData.addAll(zoneList);
            }
        }

        cityRightAdapter = new CityRightAdapter(this, cityRightChildrenItemData, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        cityRightAdapter.setTextSize(13);
        cityRightAdapter.setSelectedPositionNoNotify(cityrightPosition);
        lvCityRight.setAdapter(cityRightAdapter);
        cityRightAdapter.setOnItemClickListener(new CityRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hideSelctionViews(true);
                // Row 0 shows the district name, while vendorZone still comes from row 0's zone
                // id.
                if (position == 0) {
                    showCityString = cityLiftData.get(cityLiftPosition).getDistrictName();
                } else {
                    showCityString = cityRightChildrenItemData.get(position).getZoneName();
                }
                btnCity.setText(showCityString);
                vendorZone = cityRightChildrenItemData.get(position).getZoneId();
                mPullListView.doPullRefreshing(true, 500);
            }
        });
        if (cityrightPosition < cityRightChildrenItemData.size()) {
            showCityString = cityRightChildrenItemData.get(cityrightPosition).getZoneName();
        }
        setDefaultSelect();
    }

    /**
     * Scrolls both city lists to the remembered rows.
     */
    public void setDefaultSelect() {
        lvCityLift.setSelection(cityLiftPosition);
        lvCityRight.setSelection(cityrightPosition);
    }

    @Override
    public void onClick(View v) {
        // A tap on the panel container or the bottom area closes the panel. Each filter button
        // highlights itself, hides the other two panels, and then opens or closes its own.
        switch (v.getId()) {
            case R.id.llDialog:
                hideSelctionViews(true);
                break;
            case R.id.rlBottpm:
                hideSelctionViews(true);
                break;
            case R.id.drcbAllSort:
                resetAllFilterType(TYPE_SORT);
                lvSequence.setVisibility(View.GONE);
                llCity.setVisibility(View.GONE);
                addSelctionLvData(llAllSort, TYPE_SORT);
                break;
            case R.id.drcbCity:
                resetAllFilterType(TYPE_CITY);
                lvSequence.setVisibility(View.GONE);
                llAllSort.setVisibility(View.GONE);
                addSelctionLvData(llCity, TYPE_CITY);
                break;
            case R.id.drcbSequence:
                resetAllFilterType(TYPE_SEQUENCE);
                llCity.setVisibility(View.GONE);
                llAllSort.setVisibility(View.GONE);
                addSelctionLvData(lvSequence, TYPE_SEQUENCE);
                break;
            default:
                break;
        }
    }

    /**
     * 根据LIstView的子项来动态计算LISTView的高度
     *
     * @param linearLayout
     * @param listViewLift
     * @param listViewRight
     */
    public void setListViewHeightBasedOnChildren(LinearLayout linearLayout, ListView listViewLift, ListView listViewRight) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listViewLift.getAdapter();
        // Returns without sizing anything while the left list has no adapter yet.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row counts as 40 dp plus 0.1. The compound += casts the sum back to int, which
        // drops the fraction. If 40 dp is 120 px, five rows give 600.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            // 统计所有子项的总高度
            totalHeight += DisplayUtil.dp2px(this, 40) + 0.1;
        }
        // The container and both lists get the same height, computed from the left list's row
        // count.
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = totalHeight;
        linearLayout.setLayoutParams(lp);
        ViewGroup.LayoutParams params = listViewLift.getLayoutParams();
        // params.height设置ListView完全显示需要的高度
        params.height = totalHeight;
        listViewLift.setLayoutParams(params);
        // The right list is given the left list's LayoutParams object, so the two share one set of
        // parameters.
        listViewRight.setLayoutParams(params);
    }

    /**
     * Same toggle as addSelctionLvData, but it always makes the city panel visible.
     */
    public void addCityLvData(int type) {
        llCity.setVisibility(View.VISIBLE);
        if (TYPE == type) {
            if (llDialog.getVisibility() == View.VISIBLE) {
                hideSelctionViews(true);
            } else {
                resetAllFilterType(type);
                showSelctionViews();
            }
        } else {
            resetAllFilterType(type);
            showSelctionViews();
            TYPE = type;
        }
    }

    /**
     * Toggles the panel for type. Tapping the same button while the panel is open closes it,
     * tapping it while closed reopens it, and a different type highlights its button, opens the
     * panel and is remembered in TYPE. For example, tapping city, city and then sort opens the
     * city panel, closes it, and opens the sort panel.
     */
    public void addSelctionLvData(View view, int type) {
        view.setVisibility(View.VISIBLE);
        if (TYPE == type) {
            if (llDialog.getVisibility() == View.VISIBLE) {
                hideSelctionViews(true);
            } else {
                resetAllFilterType(type);
                showSelctionViews();
            }
        } else {
            resetAllFilterType(type);
            showSelctionViews();
            TYPE = type;
        }
    }

    public void hideSelctionViews(boolean showAnim) {
        // Does nothing when the panel is already closed, so the many callers may call this freely.
        if (llDialog.getVisibility() == View.VISIBLE) {
            resetSelectors();
            if (showAnim) {
                // The animation starts before the view is set to GONE, so the slide-up still
                // plays.
                llDialog.startAnimation(mHiddenAction);
            }
            llDialog.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        }
    }

    private void showSelctionViews() {
        // viewBg is shown together with the panel and hidden together with it in
        // hideSelctionViews.
        llDialog.startAnimation(mShowAction);
        llDialog.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
    }

    private void resetSelectors() {
        // Puts all three buttons back to the closed arrow and gray text.
        btnAllSort.setCompoundDrawables(null, null, drawableDefult, null);
        btnAllSort.setTextColor(getResources().getColor(R.color.text_gray));
        btnCity.setCompoundDrawables(null, null, drawableDefult, null);
        btnCity.setTextColor(getResources().getColor(R.color.text_gray));
        btnSequence.setCompoundDrawables(null, null, drawableDefult, null);
        btnSequence.setTextColor(getResources().getColor(R.color.text_gray));
    }

    private void resetAllFilterType(int type) {
        // Clears every button first, so at most one button stays highlighted. An unknown type
        // leaves all of them cleared.
        resetSelectors();
        switch (type) {
            case TYPE_SORT:
                btnAllSort.setCompoundDrawables(null, null, drawableClick, null);
                btnAllSort.setTextColor(getResources().getColor(R.color.text_red));
                break;
            case TYPE_CITY:
                btnCity.setCompoundDrawables(null, null, drawableClick, null);
                btnCity.setTextColor(getResources().getColor(R.color.text_red));
                break;
            case TYPE_SEQUENCE:
                btnSequence.setCompoundDrawables(null, null, drawableClick, null);
                btnSequence.setTextColor(getResources().getColor(R.color.text_red));
                break;
            default:
                break;
        }
    }

    private void setLastUpdateTime() {
        // Stamps the label with the current time. It runs at setup and after each successful
        // reply.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 returns an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timing on resume, and onPause ends it under the same TAG.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests made with this activity as their context.
        RequestManager.cancelAll(this);
    }

}
