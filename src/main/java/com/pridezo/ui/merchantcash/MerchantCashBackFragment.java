/*
 * Shows a paged list of cash-back vendors with three drop-down filters: a two-level category
 * panel, a two-level district and zone panel, and a sort list. initData issues the two
 * filter-option requests and then starts a pull refresh, which runs getVendorList with the current
 * vendorType, vendorZone, vendorSort and the lastId paging cursor. Every filter choice writes one
 * of those fields, closes the overlay and starts another pull refresh, so the list always reloads
 * from the first page. One overlay (llDialog with viewBg) hosts whichever panel is open, and TYPE
 * records which button opened it so that a second tap closes it. A CashBackEvent delivered through
 * EventBus resets every filter and reloads the options and the list.
 */
package com.pridezo.ui.merchantcash;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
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
import com.pridezo.base.BaseFragment;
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
import com.pridezo.ui.home.SearchActivity;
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

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返现商家
 *
 */
public class MerchantCashBackFragment extends BaseFragment {
    /**
     * Panel identifiers shared by onClick, addSelctionLvData, addCityLvData and
     * resetAllFilterType; TYPE holds one of them once a panel has been opened.
     */
    private static final int TYPE_SORT = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_SEQUENCE = 2;
    private final String TAG = "MerchantCashBackFragment";
    private Title title;
    private Button btnAllSort, btnCity, btnSequence;
    /**
     * drawableDefult is the arrow for idle buttons and drawableClick is the arrow for the
     * highlighted one; initData gives both their bounds.
     */
    private Drawable drawableDefult, drawableClick;

    private ListView lvSequence, lvAllSortLift, lvAllSortRight, lvCityLift, lvCityRight,
            mListView;
    private SequenceAdapter sequenceAdapter;
    private AllSortLiftAdapter allSortLiftAdapter;
    private AllSortRightAdapter allSortRightAdapter;
    private CityLiftAdapter cityLiftAdapter;
    private CityRightAdapter cityRightAdapter;
    private LinearLayout llDialog, llAllSort, llCity;
    private RelativeLayout rlBottpm;
    private View viewBg;
    private TranslateAnimation mShowAction, mHiddenAction;
    /**
     * True while the current vendor request comes from a pull-down, which asks for the first page;
     * false for a pull-up, which asks for the next page. The success handler in getVendorList uses
     * it to decide whether to clear the list or append to it.
     */
    private boolean mIsXiala = true;
    /**
     * Sent as pageSize. A response shorter than this marks the end of the data, so with 10 a page
     * of 7 stops further paging.
     */
    private int maxCount = 10;
    /**
     * Paging cursor holding the vendorId of the last vendor loaded; the empty string asks for the
     * first page.
     */
    private String lastId = "";
    private Gson gson;
    private PullToRefreshListView mPullListView;
    private HomeAdapter<VendorListBean> adapter;
    private int cityLiftPosition = 0;
    private int cityrightPosition = 0;
    private String showCityString = "全城";
    /**
     * Sort options from the latest getSearchItem response; initAllSortData replaces this reference
     * on every response.
     */
    List<SortListBean> listSequence;
    private List<Cat1ListBean> allSortLiftData;
    /**
     * Maps the index of each left-hand category to its second-level list, so a left-row position
     * can be looked up directly.
     */
    private SparseArray<List<Cat2ListBean>> allSortRightData;
    /**
     * The list that allSortRightAdapter is built on; the left-row click handler clears and refills
     * this same object and then notifies the adapter.
     */
    private LinkedList<Cat2ListBean> allSortRightChildrenItemData;
    private int allSortLiftPosition = 0;
    private int allSortRightPosition = 0;
    private String showAllSortString = "全部商家";
    private int sequencePosition = 0;
    private String showSequenceString = "排序";
    private List<BizZoneSonBean> cityLiftData;
    private SparseArray<List<ZoneListBean>> cityRightData;
    private LinkedList<ZoneListBean> cityRightChildrenItemData;
    /**
     * -1 means no panel has been opened yet, so the first button tap always takes the open branch
     * of addSelctionLvData.
     */
    private int TYPE = -1;
    private TextView tvNoDataInfo;
    /**
     * Filter values sent with every vendor request. An empty string sends no filter, and
     * vendorSort starts at "1", the value a CashBackEvent restores. searchKey is not reassigned
     * anywhere in this class.
     */
    private String searchKey = "";
    private String vendorType = "";
    private String vendorZone = "";
    private String vendorSort = "1";
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Runs on the main thread by EventBus's onEventMainThread naming rule. The button labels,
     * adapters and saved positions are reset first, so the getBizZone and getSearchItem responses
     * rebuild the panels with the first rows selected. The query fields are reset before
     * doPullRefreshing, so the reload already uses the defaults.
     */
    public void onEventMainThread(CashBackEvent event) {
        btnAllSort.setText("分类");
        btnCity.setText("商圈");
        btnSequence.setText("排序");
        if (cityRightAdapter != null) {
            cityRightAdapter.clear();
        }
        if (cityLiftAdapter != null) {
            cityLiftAdapter.clear();
        }
        cityLiftPosition = 0;
        cityrightPosition = 0;
        getBizZone();
        if (allSortLiftAdapter != null) {
            allSortLiftAdapter.clear();
        }
        if (allSortRightAdapter != null) {
            allSortRightAdapter.clear();
        }
        if (sequenceAdapter != null) {
            sequenceAdapter.clear();
        }
        allSortLiftPosition = 0;
        allSortRightPosition = 0;
        sequencePosition = 0;
        getSearchItem();
        vendorType = "";
        vendorZone = "";
        vendorSort = "1";
        // Starts the pull-down path set up in initData, which clears lastId and the list before
        // calling getVendorList.
        mPullListView.doPullRefreshing(true, 500);
    }

    /**
     * 布局初始化
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated only once; later view creations reuse the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cashback_fragment, container, false);
        }
        // A reused rootView can still be attached to the container it was given before, and
        // Android throws IllegalStateException when a view that has a parent is added again, so it
        // is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Widgets are looked up again on every initView, so findViewById has to tolerate repeated
        // calls.
        findViewById();

        return rootView;
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        // findViewById runs on every initView, and EventBus throws if the same subscriber
        // registers twice, so registration is guarded. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The show animation moves the overlay from -100% of its own height down to 0, so it drops
        // in from above; the hide animation below does the reverse, and each lasts 200 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(200);

        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(200);

        title = (Title) rootView.findViewById(R.id.title);
        title.setTitleText("返现商家");
        title.setBtnBackHide();
        title.setRightInterface(true);
        title.setBtnRightShow();
        title.setBtnRightground(R.drawable.selector_search_btn);
        // The right-hand title button opens the search screen and has no effect on the filters
        // here.
        title.setOnClickRight(new Title.OnClickRight() {

            @Override
            public void onClick() {
                ActivityUtil.openActivity(context, SearchActivity.class);
            }
        });

        btnAllSort = (Button) rootView.findViewById(R.id.drcbAllSort);
        btnCity = (Button) rootView.findViewById(R.id.drcbCity);
        btnSequence = (Button) rootView.findViewById(R.id.drcbSequence);
        // Clicks on the three filter buttons reach onClick, which routes them by view id.
        btnAllSort.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        btnSequence.setOnClickListener(this);

        viewBg = rootView.findViewById(R.id.viewBg);
        llDialog = (LinearLayout) rootView.findViewById(R.id.llDialog);
        // Taps on llDialog and rlBottpm also reach onClick, where both close the open panel.
        llDialog.setOnClickListener(this);
        rlBottpm = (RelativeLayout) rootView.findViewById(R.id.rlBottpm);
        rlBottpm.setOnClickListener(this);
        lvSequence = (ListView) rootView.findViewById(R.id.lvSequence);
        lvSequence.setDividerHeight(0);

        llAllSort = (LinearLayout) rootView.findViewById(R.id.llAllSort);
        lvAllSortLift = (ListView) rootView.findViewById(R.id.lvAllSortLift);
        lvAllSortRight = (ListView) rootView.findViewById(R.id.lvAllSortRight);
        lvAllSortLift.setDividerHeight(0);
        lvAllSortRight.setDividerHeight(0);

        llCity = (LinearLayout) rootView.findViewById(R.id.llCity);
        lvCityLift = (ListView) rootView.findViewById(R.id.lvCityLift);
        lvCityRight = (ListView) rootView.findViewById(R.id.lvCityRight);
        lvCityLift.setDividerHeight(0);
        lvCityRight.setDividerHeight(0);

    }

    /**
     * Posts the current city number and hands the "data" object to initShangquan, which builds the
     * district and zone panels. The progress indicator is closed in all three callbacks. If
     * parsing throws JSONException, the panels keep their previous state.
     */
    private void getBizZone() {
        openprogress();
        RequestParams params = new RequestParams();
        params.put("cityNo", AppApplication.getCityNo());
        IRequest.post(getActivity(), Urls.getUrl(Urls.BIZ_ZONE), params,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        JSONObject json;
                        try {
                            // The progress indicator is closed before parsing, so a malformed
                            // response still dismisses it.
                            closeprogress();
                            json = new JSONObject(result);
                            JSONObject data = json.getJSONObject("data");
                            BizZoneBean bizZoneBean = GsonUtil.changeGsonToBean(data.toString(), BizZoneBean.class);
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
                    public void requestError(VolleyError error) {
                        closeprogress();
                        ToastManager.makeToast(context, VolleyErrorHelper.getMessage(error, context));
                    }
                });

    }

    /**
     * Rebuilds the district and zone data from a BizZoneBean and then creates both city adapters
     * through initCityList.
     */
    private void initShangquan(BizZoneBean bizZoneBean) {
        if (cityLiftData == null) {
            cityLiftData = new LinkedList<BizZoneSonBean>();
        } else {
            cityLiftData.clear();
        }
        if (cityRightData == null) {
            cityRightData = new SparseArray<List<ZoneListBean>>();
        } else {
            cityRightData.clear();
        }
        // The field is replaced by the bean's district list, so the list cleared just above is no
        // longer the one in use.
        cityLiftData = bizZoneBean.getDistrictList();

        // Key i holds the zone list of district i; for example, districts [A, B] give keys 0 and
        // 1. The left-row click handler relies on this to find the zones of the tapped row.
        for (int i = 0; i < cityLiftData.size(); i++) {
            cityRightData.put(i, cityLiftData.get(i).getZoneList());
        }
        initCityList();

    }

    /**
     * Same request pattern as getBizZone with a different endpoint; the SearchItemBean it parses
     * feeds both the sort panel and the category panels.
     */
    private void getSearchItem() {
        RequestParams params = new RequestParams();
        params.put("cityNo", AppApplication.getCityNo());
        openprogress();
        IRequest.post(getActivity(), Urls.getUrl(Urls.SERCHITEM), params,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        JSONObject json;
                        try {
                            closeprogress();
                            json = new JSONObject(result);
                            JSONObject data = json.getJSONObject("data");
                            SearchItemBean searchItemBean = GsonUtil.changeGsonToBean(data.toString(), SearchItemBean.class);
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
                    public void requestError(VolleyError error) {
                        closeprogress();
                        ToastManager.makeToast(context, VolleyErrorHelper.getMessage(error, context));

                    }
                });

    }

    /**
     * Takes the sort list and the first-level categories from the response. It maps each category
     * index to its second-level list, then builds the sort adapter and the category adapters.
     */
    private void initAllSortData(SearchItemBean searchBean) {
        if (listSequence == null) {
            listSequence = new LinkedList<SortListBean>();
        }
        listSequence = searchBean.getSortList();
        if (allSortLiftData == null) {
            allSortLiftData = new LinkedList<Cat1ListBean>();
        }
        allSortLiftData = searchBean.getVndCatList();

        if (allSortRightData == null) {
            allSortRightData = new SparseArray<List<Cat2ListBean>>();
        }
        // put overwrites keys 0 to n-1 for the n categories in this response.
        for (int i = 0; i < allSortLiftData.size(); i++) {
            allSortRightData.put(i, allSortLiftData.get(i).getCat2List());
        }

        // Both panels are built only after their data has arrived, so until then lvSequence and
        // the category lists have no new adapter.
        initSequenceLv();

        initAllSortList();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // gson is created here, before the first refresh, because getVendorList's success handler
        // parses with it. The two filter-option requests run on their own while the list is being
        // set up.
        gson = new Gson();
        getSearchItem();
        getBizZone();
        // setCompoundDrawables draws a drawable inside its own bounds, and a drawable starts with
        // empty bounds, so each arrow is sized to its minimum dimensions.
        drawableDefult = getResources().getDrawable(R.drawable.icon_arrow);
        drawableDefult.setBounds(0, 0, drawableDefult.getMinimumWidth(),
                drawableDefult.getMinimumHeight());
        drawableClick = getResources().getDrawable(R.drawable.icon_arrow1);
        drawableClick.setBounds(0, 0, drawableClick.getMinimumWidth(),
                drawableClick.getMinimumHeight());

        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrfLv);
        tvNoDataInfo = (TextView) rootView.findViewById(R.id.tvNoDataInfo);
        // Pull-load is off and scroll-load is on; later pages arrive through onPullUpToRefresh
        // below.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new HomeAdapter<>(context);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);
        // 下拉刷新和上拉加载更多都在此处实现
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                AppApplication.startLocation();
                mIsXiala = true;
                // Resetting the cursor and clearing the adapter make the response become page one.
                // If the request then fails, the list stays empty.
                lastId = "";
                if (adapter != null) {
                    adapter.clearList();
                }
                // The footer stays hidden until the response decides from the page size whether to
                // show it.
                mPullListView.setFooterGone();
                getVendorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                mIsXiala = false;
                getVendorList();
            }
        });
        // Sets the refresh label once before the first automatic refresh.
        setLastUpdateTime();
        mPullListView.doPullRefreshing(true, 500);

    }


    /**
     * 访问商家列表
     */
    private void getVendorList() {
        // Builds the vendor query from the city, the three filter fields, the page size and the
        // lastId cursor. dataIndex is always sent empty.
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
        IRequest.post(getActivity(), Urls.getUrl(Urls.VENDOR_LIST), params,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        // Paging continues unless the response shows the data has ended.
                        boolean hasMoreData = true;
                        try {
                            JSONObject json = new JSONObject(result);
                            // "data" is parsed as a JSON array of VendorListBean. A null result is
                            // treated like an empty page.
                            List<VendorListBean> vendorList = gson.fromJson(json.getString("data"), new TypeToken<List<VendorListBean>>() {
                            }.getType());
                            int vendorSize = vendorList == null ? 0 : vendorList.size();
                            // An empty first page shows the no-data text and clears the list. An
                            // empty later page shows the footer and stops paging, while the rows
                            // already loaded stay.
                            if (vendorList == null || vendorSize == 0) {
                                if (mIsXiala) {
                                    infoNoShow(false);
                                    adapter.clearList();
                                } else {
                                    mPullListView.setFooterVisible();
                                    hasMoreData = false;
                                }
                            } else {
                                infoNoShow(true);
                                // A full page may have more behind it. With maxCount 10, a page of
                                // 10 keeps paging on and a page of 9 turns it off.
                                hasMoreData = vendorSize < maxCount ? false : true;
                                if (mIsXiala) {
                                    adapter.clearList();
                                    // On the first page the footer is shown only when at least 4
                                    // vendors came back; fewer hides it.
                                    if (vendorSize >= 4) {
                                        mPullListView.setFooterVisible();
                                    } else {
                                        mPullListView.setFooterGone();
                                    }
                                } else {
                                    mPullListView.setFooterVisible();
                                }
                                adapter.addListBottom(vendorList);
                                // The last vendor's id becomes the cursor for the next pull-up.
                                lastId = vendorList.get(vendorSize - 1).getVendorId();
                            }
                            // Both refresh states are completed whichever direction started the
                            // request, and setHasMoreData is applied after that.
                            setLastUpdateTime();
                            mPullListView.onPullDownRefreshComplete();
                            mPullListView.onPullUpRefreshComplete();
                            mPullListView.setHasMoreData(hasMoreData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        ToastManager.showLongText(context, VolleyErrorHelper.getMessage(error, context));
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

    // 无数据提示的显示与隐藏
    private void infoNoShow(boolean isShow) {
        // isShow refers to the list, not to the message: true hides the no-data text and false
        // shows it.
        if (isShow) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new sort adapter is built for every getSearchItem response. The saved sequencePosition is
     * applied without a notify because the adapter is attached right after.
     */
    private void initSequenceLv() {
        sequenceAdapter = new SequenceAdapter(context, listSequence,
                R.drawable.shape_view_press_color,
                R.drawable.choose_eara_item_selector);
        sequenceAdapter.setTextSize(14);
        sequenceAdapter.setSelectedPositionNoNotify(sequencePosition);
        lvSequence.setAdapter(sequenceAdapter);
        sequenceAdapter.setOnItemClickListener(new SequenceAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores taps past the end of listSequence. A valid tap shows
                // the option's value on the button, stores its code in vendorSort and reloads from
                // the first page.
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

    /**
     * Builds the two-level category panel. The left list shows the first-level categories and the
     * right list shows the second-level items of the selected left row; a left row with no
     * children applies itself directly as "all types".
     */
    private void initAllSortList() {
        if (allSortRightChildrenItemData == null) {
            allSortRightChildrenItemData = new LinkedList<Cat2ListBean>();
        }
        allSortLiftAdapter = new AllSortLiftAdapter(context, allSortLiftData,
                R.drawable.shape_view_press_color,
                R.drawable.choose_eara_item_selector);
        allSortLiftAdapter.setTextSize(14);
        allSortLiftAdapter.setSelectedPositionNoNotify(allSortLiftPosition);
        lvAllSortLift.setAdapter(allSortLiftAdapter);
        // The height of the panel and both of its lists comes from the number of left-hand rows.
        setListViewHeightBasedOnChildren(llAllSort, lvAllSortLift, lvAllSortRight);
        allSortLiftAdapter.setOnItemClickListener(new AllSortLiftAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // allSortRightData has a key for each left-row index, so the check ignores
                // positions with no entry.
                if (position < allSortRightData.size()) {
                    allSortLiftPosition = position;
                    // The right list is refilled in place and then notified, so the adapter built
                    // on allSortRightChildrenItemData below shows the new children.
                    allSortRightChildrenItemData.clear();
                    if (allSortRightData.get(position) != null && allSortRightData.get(position).size() != 0) {
                        allSortRightChildrenItemData.addAll(allSortRightData.get(position));
                        allSortRightAdapter.notifyDataSetChanged();
                    } else {
                        // A category without children closes the panel and clears both the
                        // right-side selection text and vendorType, so the reload is not filtered
                        // by type.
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

        // Fills the right list with the children of the saved left row before the right adapter is
        // created. The allSortLiftData check avoids get() on an empty list.
        if (allSortLiftPosition < allSortRightData.size()) {
            List<Cat2ListBean> cat2List = null;
            if (allSortLiftData != null && allSortLiftData.size() != 0) {
                cat2List = allSortLiftData.get(allSortLiftPosition).getCat2List();
            }
            if (cat2List != null) {
                allSortRightChildrenItemData.addAll(cat2List);
            }

        }
        allSortRightAdapter = new AllSortRightAdapter(context,
                allSortRightChildrenItemData,
                R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        allSortRightAdapter.setTextSize(13);
        allSortRightAdapter.setSelectedPositionNoNotify(allSortRightPosition);
        lvAllSortRight.setAdapter(allSortRightAdapter);
        allSortRightAdapter.setOnItemClickListener(new AllSortRightAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                hideSelctionViews(true);
                // Row 0 shows the parent category's name on the button and any other row shows its
                // own name. The filter value always comes from the tapped row's cat2No.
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
        // Presets the label from the saved right row when it exists; the button text itself is not
        // changed here.
        if (allSortRightPosition < allSortRightChildrenItemData.size()) {
            showAllSortString = allSortRightChildrenItemData.get(allSortRightPosition).getCategoryName();
        }
        setDefaultAllSortSelect();
    }

    /**
     * Scrolls both category lists to the saved positions so the selected rows are on screen.
     */
    public void setDefaultAllSortSelect() {
        lvAllSortLift.setSelection(allSortLiftPosition);
        lvAllSortRight.setSelection(allSortRightPosition);
    }

    /**
     * Mirrors initAllSortList for districts and zones. The left list is districts, the right list
     * is the zones of the selected district, and the choice writes vendorZone from getZoneId.
     */
    private void initCityList() {

        if (cityRightChildrenItemData == null) {
            cityRightChildrenItemData = new LinkedList<ZoneListBean>();
        }
        cityLiftAdapter = new CityLiftAdapter(context, cityLiftData,
                R.drawable.shape_view_press_color,
                R.drawable.choose_eara_item_selector);
        cityLiftAdapter.setTextSize(14);
        cityLiftAdapter.setSelectedPositionNoNotify(cityLiftPosition);
        lvCityLift.setAdapter(cityLiftAdapter);
        setListViewHeightBasedOnChildren(llCity, lvCityLift, lvCityRight);
        cityLiftAdapter.setOnItemClickListener(new CityLiftAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // cityRightData has a key for each district index, so positions without one are
                // ignored.
                if (position < cityRightData.size()) {
                    cityLiftPosition = position;
                    // The zone list is refilled in place and then notified, so cityRightAdapter,
                    // which was built on this list, shows the new zones.
                    cityRightChildrenItemData.clear();
                    if (cityRightData.get(position) != null && cityRightData.get(position).size() != 0) {
                        cityRightChildrenItemData.addAll(cityRightData.get(position));
                        cityRightAdapter.notifyDataSetChanged();
                    } else {
                        // A district without zones closes the panel, shows the district name on
                        // the button and clears vendorZone, so the reload covers the whole
                        // district list's default.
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

        // Preloads the zones of the saved district before cityRightAdapter is created; the check
        // on cityLiftData avoids get() on an empty list.
        if (cityLiftPosition < cityRightData.size()) {
            List<ZoneListBean> zoneList = null;
            if (cityLiftData != null && cityLiftData.size() != 0) {
                zoneList = cityLiftData.get(cityLiftPosition).getZoneList();
            }
            if (zoneList != null) {
                cityRightChildrenItemData.addAll(zoneList);
            }
        }
        cityRightAdapter = new CityRightAdapter(context, cityRightChildrenItemData,
                R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        cityRightAdapter.setTextSize(13);
        cityRightAdapter.setSelectedPositionNoNotify(cityrightPosition);
        lvCityRight.setAdapter(cityRightAdapter);
        cityRightAdapter.setOnItemClickListener(new CityRightAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                hideSelctionViews(true);
                // Row 0 shows the district's name on the button and any other row shows the zone's
                // name, while vendorZone always comes from the tapped row's getZoneId.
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
        // Presets the label from the saved zone when it exists, without changing the button.
        if (cityrightPosition < cityRightChildrenItemData.size()) {
            showCityString = cityRightChildrenItemData.get(cityrightPosition).getZoneName();
        }
        setDefaultSelect();
    }

    /**
     * Scrolls both city lists to the saved district and zone positions.
     */
    public void setDefaultSelect() {
        lvCityLift.setSelection(cityLiftPosition);
        lvCityRight.setSelection(cityrightPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDialog:
                // Taps on the overlay or on rlBottpm close whatever panel is open.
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
     * Gives the container and both lists one height equal to the left list's row count times a
     * fixed 40 dp row. With an adapter of 0 rows the height becomes 0, and without an adapter
     * nothing changes.
     */
    public void setListViewHeightBasedOnChildren(LinearLayout linearLayout, ListView listView, ListView listView2) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (listAdapter != null) {
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                int itemHeight = 40;
                // The compound assignment casts the sum back to int on every step, so when dp2px
                // yields a whole number the 0.1 drops out; at 120 px per row, five rows give 600.
                totalHeight += DisplayUtil.dp2px(context, itemHeight) + 0.1;
                // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = totalHeight;
            linearLayout.setLayoutParams(params);
            // params.height最后得到整个ListView完整显示需要的高度
            params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
            listView2.setLayoutParams(params);
        }
    }

    /**
     * Same toggle as addSelctionLvData, but always for llCity: a repeat tap on the open type
     * closes the overlay, and any other tap opens it and records the type.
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
     * Toggle rule: if the same button is tapped while the overlay is open, it closes; if the same
     * button is tapped while it is closed, it reopens; a different button opens the overlay and
     * becomes TYPE. For example, category, category opens and then closes; category, city swaps
     * the panel and the overlay stays shown.
     */
    public void addSelctionLvData(View view, int type) {
        view.setVisibility(View.VISIBLE);
        if (TYPE == type) {
            if (llDialog.getVisibility() == View.VISIBLE) {
                // hideSelctionViews resets every button to idle, which undoes the highlight
                // onClick just applied.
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
     * 隐藏view--bg
     */
    public void hideSelctionViews(boolean showAnim) {
        // Does nothing when the overlay is already hidden. Otherwise it resets the buttons and
        // hides the overlay and the dim background; showAnim is true at every call in this class.
        if (llDialog.getVisibility() == View.VISIBLE) {
            resetSelectors();
            if (showAnim) {
                llDialog.startAnimation(mHiddenAction);
            }
            llDialog.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        }

    }

    /**
     * 显示view--bg
     */
    private void showSelctionViews() {
        // The drop-in animation starts before the overlay becomes visible, and the background is
        // shown with it to dim the list behind.
        llDialog.startAnimation(mShowAction);
        llDialog.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * 重置
     */
    private void resetSelectors() {
        // Returns all three buttons to gray text with the default arrow; resetAllFilterType then
        // highlights one of them.
        btnAllSort.setCompoundDrawables(null, null, drawableDefult, null);
        btnAllSort.setTextColor(getResources().getColor(R.color.text_gray));
        btnCity.setCompoundDrawables(null, null, drawableDefult, null);
        btnCity.setTextColor(getResources().getColor(R.color.text_gray));
        btnSequence.setCompoundDrawables(null, null, drawableDefult, null);
        btnSequence.setTextColor(getResources().getColor(R.color.text_gray));
    }

    /**
     * 重置并高亮选中的筛选按钮
     */
    private void resetAllFilterType(int type) {
        // Resets all three buttons, then gives the button for type the red text and the
        // drawableClick arrow. A type outside the three constants leaves every button idle.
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
        }
    }


    /**
     * 时间显示
     */
    private void setLastUpdateTime() {
        // Shows the current time in mDateFormat's "MM-dd HH:mm" form as the list's last-updated
        // label.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted date.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view analytics under TAG; the start here is paired with the end in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in findViewById, so no CashBackEvent reaches the
        // fragment after it is destroyed.
        RequestManager.cancelAll(this);
        EventBus.getDefault().unregister(this);
    }


}
