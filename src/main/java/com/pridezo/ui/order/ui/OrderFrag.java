/*
 * Shows the signed-in user's orders as an expandable list: an unfinished-orders group first, then
 * finished orders grouped by year-month key. loadOrders asks for unfinished orders and, only after
 * that succeeds, for a page of finished orders; refreshOrderList then rebuilds yearMonthTitles and
 * orderGroups, the two lists shared with BillingListAdapter, while pull-up paging merges further
 * pages through appendFinishedOrders. A filter popup sets orderTypeFilter and reloads; tapping an
 * order opens a screen chosen by business type and status, and a long press offers deletion, with
 * type 3 orders first fetching an update token. When no user is signed in, the list is hidden and
 * llUnLogin shown instead.
 */
package com.pridezo.ui.order.ui;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.ui.order.BillingDetailsActivity;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.epay.view.BlueCardChargeActivity;
import com.pridezo.epay.view.BlueCardDetailActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OrderDetailsActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.adapter.BillingListAdapter;
import com.pridezo.ui.order.bean.ButlerOrderListBean;
import com.pridezo.ui.order.bean.FinishedButlerOrderMapListBean;
import com.pridezo.ui.order.bean.NotFinishedButlerOrderListBean;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshExpandableListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 我的订单
 */
public class OrderFrag extends BaseFragment {

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.elExpandableListView)
    PullToRefreshExpandableListView ptrExpandableListView;
    @Bind(R.id.tvNull)
    TextView tvNull;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.llUnLogin)
    LinearLayout llUnLogin;
    @Bind(R.id.title)
    RelativeLayout title;

    /**
     * Inner list taken from ptrExpandableListView in initViewsAndEvents; visibility, group
     * expansion and click handling are applied to it rather than to the pull-to-refresh wrapper.
     */
    private ExpandableListView expandableListView;
    private BillingListAdapter orderAdapter;

    private PopupWindow filterPopupWindow;

    /**
     * Last parsed server responses; refreshOrderList and appendFinishedOrders read them from these
     * fields instead of taking arguments, so each parse must happen before the method that
     * consumes it.
     */
    private NotFinishedButlerOrderListBean notFinishedOrderList;
    private FinishedButlerOrderMapListBean finishedOrderList;

    /**
     * Sizes of the last unfinished list and finished page seen by refreshOrderList; each is
     * updated only when its list is non-null, so a null response leaves the earlier count in
     * place.
     */
    private int finishedCount, notFinishedCount;
    /**
     * Group titles and group contents handed to BillingListAdapter by reference; all changes are
     * made to these same list objects followed by notifyDataSetChanged, so assigning new lists
     * here would leave the adapter showing the old ones.
     */
    List<String> yearMonthTitles;
    List<List<ButlerOrderListBean>> orderGroups;
    /**
     * The finished-order group being filled while walking a page, and the year-month key of the
     * order added last; an empty key means no group has been started yet.
     */
    private List<ButlerOrderListBean> currentGroup;
    private String lastYearMonthKey;

    /**
     * Year-month key of the row picked by the last long press; it is not reset between presses.
     */
    private String selectedYearMonthKey;

    /**
     * Request tags passed to the ServiceApi calls; notFinishedListTag, finishedListTag and
     * deleteFinishedTag are also used by onDetach to cancel pending requests.
     */
    private String notFinishedListTag = "NotFinishedOrderList";
    private String finishedListTag = "FinishedOrderList";
    private String deleteFinishedTag = "DeleteFinishedOrderList";
    private String deleteBusinessTag = "DeleteBusinessOrderList";
    /**
     * Order chosen by the last child click; its values are copied into orderBundle and
     * selectedOrderBundle before a screen is opened.
     */
    ButlerOrderListBean selectedOrder;
    /**
     * orderBundle is created once in initViewsAndEvents and reused, with its three keys
     * overwritten on each click; selectedOrderBundle is built afresh on each click with the
     * payment-related values.
     */
    private Bundle orderBundle;
    private Bundle selectedOrderBundle;
    /**
     * orderTypeFilter is the business line chosen in the filter popup (0 for all, 1 to 3 for the
     * single lines set in onClick); pageNumber is the finished-orders page last requested,
     * starting at 1.
     */
    private int orderTypeFilter;
    private int pageNumber;
    private static volatile OrderFrag instance = null;

    /**
     * Sets the grouping state in the constructor, so currentGroup and lastYearMonthKey are
     * non-null before any response can arrive.
     */
    public OrderFrag() {
        orderTypeFilter = 0;
        pageNumber = 1;
        lastYearMonthKey = "";
        currentGroup = new ArrayList<>();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_my_order;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();

    }

    @Override
    protected View getLoadingTargetView() {
        return ptrExpandableListView;
    }

    /**
     * Sets up the title bar and the expandable list once views are bound. The adapter receives
     * yearMonthTitles and orderGroups themselves, so later in-place edits show after
     * notifyDataSetChanged. The pull-to-refresh listeners are attached last.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void initViewsAndEvents() {
        imgbtnBack.setVisibility(View.GONE);
        tvTitle.setText(R.string.billing);
        tvNull.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRight.setText(R.string.order_filtrate);
        tvRight.setOnClickListener(this);
        orderBundle = new Bundle();

        yearMonthTitles = new ArrayList<>();
        orderGroups = new ArrayList<>();

        // Turns off the scroll bar, both kinds of divider and the group indicator on the inner
        // list, and disables its scrolling cache.
        expandableListView = (ExpandableListView) ptrExpandableListView.getRefreshableView();
        expandableListView.setVerticalScrollBarEnabled(false);
        expandableListView.setDivider(null);
        expandableListView.setChildDivider(null);
        expandableListView.setGroupIndicator(null);

        expandableListView.setScrollingCacheEnabled(false);
        orderAdapter = new BillingListAdapter(mContext, yearMonthTitles,
                orderGroups);
        expandableListView.setAdapter(orderAdapter);

        // Consuming group clicks stops groups from collapsing on tap; every group is expanded in
        // code after each load.
        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View view, int groupPosition, long id) {
                        return true;
                    }
                });

        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id) {
                        // Reads the order at the clicked positions; if the group is null,
                        // selectedOrder keeps the order from the previous click.
                        if (orderGroups.get(groupPosition) != null) {
                            selectedOrder = (ButlerOrderListBean) orderGroups
                                    .get(groupPosition).get(childPosition);
                        }

                        // orderBundle carries only order number, sub-type and channel for the
                        // detail-style screens; selectedOrderBundle also carries amounts, coupon,
                        // company and user data for the payment and card screens.
                        if (selectedOrder != null) {
                            orderBundle.putString("com.pridezo.epay.localorderno", selectedOrder.getLocalOrderNo());
                            orderBundle.putInt("com.pridezo.epay.lifepay_type", selectedOrder.getBusinessSubType());
                            orderBundle.putInt("com.pridezo.epay.channel", selectedOrder.getChannel());
                            selectedOrderBundle = new Bundle();
                            selectedOrderBundle.putString("com.pridezo.epay.localorderno",
                                    selectedOrder.getLocalOrderNo());
                            selectedOrderBundle.putString("com.pridezo.epay.totalmoney",
                                    selectedOrder.getNumDesc());
                            selectedOrderBundle.putString("com.pridezo.epay.serverName",
                                    selectedOrder.getOrderName());
                            selectedOrderBundle.putInt("com.pridezo.epay.payLockFlag",
                                    selectedOrder.getPaidStat());
                            selectedOrderBundle.putInt("com.pridezo.epay.lifepay_type",
                                    selectedOrder.getBusinessSubType());
                            selectedOrderBundle.putInt("com.pridezo.epay.couponId",
                                    selectedOrder.getCouponId());
                            selectedOrderBundle.putString("com.pridezo.epay.walletmoney",
                                    selectedOrder.getWalletMoney());
                            selectedOrderBundle.putString("com.pridezo.epay.couponmoney",
                                    selectedOrder.getCouponMoney());
                            selectedOrderBundle.putString("com.pridezo.epay.companycode",
                                    selectedOrder.getCompanyCode());
                            selectedOrderBundle.putString("com.pridezo.epay.orderId",
                                    String.valueOf(selectedOrder.getOrderId()));

                            selectedOrderBundle.putString("com.pridezo.epay.originalPrice", selectedOrder.getOriginalPrice());
                            selectedOrderBundle.putString("com.pridezo.epay.companyName", selectedOrder.getReceiptCompanyName());
                            selectedOrderBundle.putString("com.pridezo.epay.userName", selectedOrder.getUserName());
                            selectedOrderBundle.putString("com.pridezo.epay.userAddress", selectedOrder.getUserAddress());
                            selectedOrderBundle.putString("com.pridezo.epay.businesstypedesc", selectedOrder.getOrderName());
                            selectedOrderBundle.putString("com.pridezo.epay.paidmoney", selectedOrder.getThirdPaidMoney());
                            selectedOrderBundle.putInt("com.pridezo.epay.channel", selectedOrder.getChannel());
                        }
                        // payStatus is the order state, used only for type 2 orders whose status
                        // text is not one of the three closed states checked below.
                        int payStatus = (int) orderGroups.get(groupPosition).get(childPosition).getOrderStat();
                        switch (selectedOrder.getBusinessType()) {
                            // Type 1: the status text picks payment for pending, evaluation for
                            // completed orders with order state 1 or 3, and the detail screen for
                            // everything else.
                            case 1:
                                if ("待支付".equals(selectedOrder.getOrderStatusDesc())) {
                                    readyGo(CreatAndPayActivity.class, selectedOrderBundle);
                                } else if ("已完成".equals(selectedOrder.getOrderStatusDesc())
                                        && (selectedOrder.getOrderStat() == 1 ||
                                        selectedOrder.getOrderStat() == 3)) {//已完成的去评价
                                    readyGo(EvaluationActivity.class, orderBundle);
                                } else {
                                    readyGo(OrderDetailActivity.class, orderBundle);
                                }
                                break;

                            // Type 2: completed, cancelled or reversed orders open a detail screen
                            // with orderBundle, using the card detail for sub-types 2 and 6 and
                            // the generic order details otherwise.
                            case 2:
                                if ("已完成".equals(selectedOrder.getOrderStatusDesc()) ||
                                        "已取消".equals(selectedOrder.getOrderStatusDesc()) ||
                                        "已冲销".equals(selectedOrder.getOrderStatusDesc())) {
                                    if (selectedOrder.getBusinessSubType() == 2
                                            || selectedOrder.getBusinessSubType() == 6) {
                                        readyGo(BlueCardDetailActivity.class, orderBundle);
                                    } else {
                                        readyGo(OrderDetailsActivity.class, orderBundle);
                                    }
                                } else {
                                    // Open type 2 orders go by payStatus with selectedOrderBundle.
                                    // Example: sub-type 6 with state 2 opens
                                    // BlueCardChargeActivity, with state 1 BlueCardDetailActivity;
                                    // another sub-type opens OrderDetailsActivity in both cases;
                                    // any other state opens nothing.
                                    switch (payStatus) {
                                        case 1:
                                            if (selectedOrder.getBusinessSubType() == 6) {
                                                readyGo(BlueCardDetailActivity.class,
                                                        selectedOrderBundle);
                                            } else {
                                                readyGo(OrderDetailsActivity.class, selectedOrderBundle);
                                            }
                                            break;
                                        case 2:
                                        case 3:
                                            if (selectedOrder.getBusinessSubType() == 6) {
                                                readyGo(BlueCardChargeActivity.class,
                                                        selectedOrderBundle);
                                            } else {
                                                readyGo(OrderDetailsActivity.class, selectedOrderBundle);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            // Type 3 always opens BillingDetailsActivity; any other business type
                            // opens nothing.
                            case 3:
                                readyGo(BillingDetailsActivity.class, orderBundle);
                                break;
                            default:
                                break;
                        }

                        // Returns true even when no screen was opened, so the click is always
                        // consumed.
                        return true;
                    }
                });

        setupPullRefresh();
    }

    /**
     * Pull-down reloads both lists from page 1 with the current filter, while pull-up fetches only
     * the next finished page and merges it into the existing groups.
     */
    private void setupPullRefresh() {
        ptrExpandableListView.setPullLoadEnabled(true);
        ptrExpandableListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Hides the list footer before reloading from the first page.
                        ptrExpandableListView.setFooterGone();
                        pageNumber = 1;
                        loadOrders(orderTypeFilter);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The page is advanced before the request and rolled back if the request
                        // fails, so a retry by pull-up asks for the same page again.
                        pageNumber++;
                        // Only finished orders are requested on pull-up; the unfinished group at
                        // the top is kept as it is.
                        ServiceApi.listFinishedOrders(finishedListTag, pageNumber, orderTypeFilter, new RequestCallback() {
                            @Override
                            public void requestSuccess(String tag, String result, String pars) {
                                hideError();
                                parseFinishedOrders(result);
                                // A response that parses to null, or has no list, leaves the
                                // groups untouched; parseFinishedOrders has already stopped both
                                // refresh indicators.
                                if (finishedOrderList == null || finishedOrderList.getFinishedButlerOrderMapList() == null) {
                                    return;
                                }
                                appendFinishedOrders();
                                // appendFinishedOrders adds one title per order, including keys
                                // already present, so duplicates are removed afterwards, leaving
                                // each distinct key once in first-seen order.
                                removeDuplicateMonths();
                                orderAdapter.notifyDataSetChanged();

                                if (finishedOrderList.getFinishedButlerOrderMapList().size() == 0 && pageNumber > 1) {
                                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT)
                                            .show();
                                }

                                // Expands every group, including any added by this page.
                                for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
                                    expandableListView.expandGroup(i);
                                }
                            }

                            @Override
                            public void requestFail(String tag, String errcode, int status, String msg) {
                                pageNumber--;
                                // On failure the list stays visible, both refresh indicators stop
                                // and the error view appears with a retry that reloads from page
                                // 1.
                                setListVisible(true);
                                if (ptrExpandableListView != null) {
                                    ptrExpandableListView.onPullDownRefreshComplete();
                                    ptrExpandableListView.onPullUpRefreshComplete();
                                }
                                hideLoading();
                                showOrderError(msg);
                            }
                        });

                    }

                });
    }

    /**
     * Merges a new page of finished orders into the existing month groups. The last group is
     * reopened only when it is a finished-order group; otherwise a new group is started.
     */
    private void appendFinishedOrders() {
        // Example with keys A and B: groups [unfinished, A] and a page A, A, B; the A group is
        // taken off the end and lastYearMonthKey is still A from the earlier walk, so both A
        // orders join it and B starts a new group, giving [unfinished, A plus two, B].
        int last = orderGroups.size() - 1;
        // The only case not reopened is a single group carrying the unfinished title; when
        // finished groups exist, the last group is always a finished one.
        if (last >= 0 && !(last == 0 && "未完成订单".equals(yearMonthTitles.get(0)))) {
            currentGroup = orderGroups.remove(last);
        } else if (finishedOrderList.getFinishedButlerOrderMapList().isEmpty()) {
            return;
        } else {
            currentGroup = new ArrayList<>();
            // Clearing the key makes the first order of the page join this fresh group instead of
            // closing it.
            lastYearMonthKey = "";
        }

        // Groups follow runs of equal keys, so a key that reappears after a different one in the
        // page starts a separate group.
        for (ButlerOrderListBean orderListBean : finishedOrderList
                .getFinishedButlerOrderMapList()) {
            yearMonthTitles.add(orderListBean.getYearMonthKey());
            if (lastYearMonthKey.equals(orderListBean.getYearMonthKey())) {
                currentGroup.add(orderListBean);
            } else {
                if (lastYearMonthKey.equals("")) {
                    currentGroup.add(orderListBean);
                } else {
                    orderGroups.add(currentGroup);
                    currentGroup = new ArrayList<>();
                    currentGroup.add(orderListBean);
                }
            }
            lastYearMonthKey = orderListBean.getYearMonthKey();
        }
        // The open group is always added back, so a reopened group returns at the end even when
        // the page was empty.
        orderGroups.add(currentGroup);
    }

    /**
     * Keeps the first occurrence of each title and deletes later equal ones; j runs downwards so a
     * removal doesn't shift the indexes still to be checked. Example: [A, A, B, A] becomes [A, B].
     */
    private void removeDuplicateMonths() {
        for (int i = 0; i < yearMonthTitles.size(); i++) {
            for (int j = yearMonthTitles.size() - 1; j > i; j--) {
                if (yearMonthTitles.get(i)
                        .equals(yearMonthTitles.get(j))) {
                    yearMonthTitles.remove(j);
                }
            }
        }
    }

    /**
     * When shown again, a signed-in user gets the filter reset to all and a reload from page 1; a
     * signed-out user sees llUnLogin with pull refresh off. When hidden, every request pending in
     * RequestManager is cancelled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tvTitle.setText(R.string.billing);
            if (EcejApplicationLike.getInstance().isLogined()) {
                expandableListView.setVisibility(View.VISIBLE);
                llUnLogin.setVisibility(View.GONE);
                // The filter button stays hidden until refreshOrderList decides from the counts
                // whether to show it.
                tvRight.setVisibility(View.GONE);
                tvRight.setText(R.string.order_filtrate);
                tvRight.setOnClickListener(this);
                llUnLogin.setVisibility(View.GONE);
                showLoading("努力加载中...", true);
                orderTypeFilter = 0;
                pageNumber = 1;
                reloadOrdersByType(orderTypeFilter);
                expandableListView.setSelection(0);
                ptrExpandableListView.setPullRefreshEnabled(true);
            } else {
                title.setOnClickListener(this);
                tvRight.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
                tvNull.setVisibility(View.GONE);
                llUnLogin.setVisibility(View.VISIBLE);
                hideError();
                ptrExpandableListView.setPullRefreshEnabled(false);
            }
        } else {
            RequestManager.getInstance().cancelAll();
        }
    }

    /**
     * Binds the annotated fields on the view the base class returns; ButterKnife.unbind in
     * onDestroyView clears them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RequestManager.getInstance().cancelRequest(notFinishedListTag);
        RequestManager.getInstance().cancelRequest(finishedListTag);
        RequestManager.getInstance().cancelRequest(deleteFinishedTag);
    }

    /**
     * Reloads from page 1 on every resume while keeping the current filter, unlike
     * onHiddenChanged, which resets it to all.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (EcejApplicationLike.getInstance().isLogined()) {
            showLoading("努力加载中...", true);
            pageNumber = 1;
            if (ptrExpandableListView != null) {
                ptrExpandableListView.setPullRefreshEnabled(true);
            }
            tvRight.setVisibility(View.GONE);
            tvRight.setText(R.string.order_filtrate);
            tvRight.setOnClickListener(this);
            llUnLogin.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            loadOrders(orderTypeFilter);
        } else {
            title.setOnClickListener(this);
            tvRight.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            tvNull.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
            if (ptrExpandableListView != null) {
                ptrExpandableListView.setPullRefreshEnabled(false);
            }
        }
    }

    /**
     * Chains two requests: the unfinished list for the given business line comes first, then page
     * pageNumber of finished orders for the same line, and refreshOrderList runs only when both
     * succeed. pageNumber is read when the second request is sent, so callers set it to 1
     * beforehand.
     */
    public  void loadOrders(final int businessLineType) {
        ServiceApi.listUnfinishedOrders(notFinishedListTag, businessLineType, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String pars) {
                // Stores the unfinished response without a null check; refreshOrderList checks it
                // before use.
                notFinishedOrderList = GsonUtils.fromJson(result, NotFinishedButlerOrderListBean.class);
                ServiceApi.listFinishedOrders(finishedListTag, pageNumber, businessLineType, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String result, String pars) {
                        parseFinishedOrders(result);
                        refreshOrderList();
                    }

                    @Override
                    public void requestFail(String tag, String errcode, int status, String msg) {
                        setListVisible(true);
                        if (ptrExpandableListView != null) {
                            ptrExpandableListView.onPullDownRefreshComplete();
                            ptrExpandableListView.onPullUpRefreshComplete();
                        }
                        hideLoading();
                        showOrderError(msg);
                    }
                });
            }

            @Override
            public void requestFail(String tag, String errcode, int status, String msg) {
                // For status 310 the list, empty text and filter button are hidden and llUnLogin
                // is shown instead of the error view; other failures show the error view with its
                // retry.
                if (status == 310) {
                    hideError();
                    expandableListView.setVisibility(View.GONE);
                    llUnLogin.setVisibility(View.VISIBLE);
                    tvNull.setVisibility(View.GONE);
                    tvRight.setVisibility(View.GONE);
                } else {
                    hideLoading();
                    showOrderError(msg);
                    setListVisible(true);
                }
            }
        });
    }

    /**
     * Replaces finishedOrderList with the parsed page and ends both refresh animations; each
     * caller checks the parsed result for null before using it.
     */
    private void parseFinishedOrders(String result) {
        finishedOrderList = (FinishedButlerOrderMapListBean) GsonUtils.fromJsonWithType(result,
                new TypeToken<FinishedButlerOrderMapListBean>() {
                }.getType());
        if (ptrExpandableListView != null) {
            ptrExpandableListView.onPullDownRefreshComplete();
            ptrExpandableListView.onPullUpRefreshComplete();
        }
    }

    /**
     * Rebuilds all groups from the last two responses. Titles and groups are cleared, the
     * unfinished group goes first when it has orders, then finished orders are grouped by runs of
     * equal year-month key and duplicate titles removed. The counts choose between the list and
     * the empty text, and decide whether pull refresh and the filter button are on.
     */
    private void refreshOrderList() {
        expandableListView.setVisibility(View.VISIBLE);
        llUnLogin.setVisibility(View.GONE);
        yearMonthTitles.clear();
        orderGroups.clear();
        currentGroup.clear();
        // Resetting the key makes the first finished order start a group instead of closing an
        // empty one.
        lastYearMonthKey = "";
        if (notFinishedOrderList != null && notFinishedOrderList.getNotFinishedButlerOrderList() != null) {
            if (notFinishedOrderList.getNotFinishedButlerOrderList().size() > 0) {
                yearMonthTitles.add("未完成订单");
                orderGroups.add(notFinishedOrderList.getNotFinishedButlerOrderList());
            }
        }

        if (notFinishedOrderList != null && notFinishedOrderList.getNotFinishedButlerOrderList() != null) {
            notFinishedCount = notFinishedOrderList
                    .getNotFinishedButlerOrderList().size();
        }

        if (finishedOrderList != null && finishedOrderList.getFinishedButlerOrderMapList() != null) {
            finishedCount = finishedOrderList.getFinishedButlerOrderMapList()
                    .size();
        }

        if (notFinishedCount == 0 && finishedCount == 0) {
            ptrExpandableListView.setPullRefreshEnabled(false);
            setListVisible(false);
        } else {
            ptrExpandableListView.setPullRefreshEnabled(true);
            setListVisible(true);
        }

        // The filter button is hidden only when both lists are empty under the all filter; under a
        // narrower filter it stays, so the user can switch back. Example: filter 2 with no orders
        // shows the empty text and keeps the button.
        if ((notFinishedCount == 0 && finishedCount == 0) && orderTypeFilter == 0) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
        if (finishedOrderList != null && finishedOrderList.getFinishedButlerOrderMapList() != null) {
            // Same run-based grouping as appendFinishedOrders, but it always starts from a fresh
            // group, and the final group is added only when non-empty, so an empty page adds no
            // group.
            currentGroup = new ArrayList<>();
            for (ButlerOrderListBean orderListBean : finishedOrderList
                    .getFinishedButlerOrderMapList()) {

                yearMonthTitles.add(orderListBean.getYearMonthKey());
                if (lastYearMonthKey.equals(orderListBean.getYearMonthKey())) {
                    currentGroup.add(orderListBean);
                } else {
                    if (lastYearMonthKey.equals("")) {
                        currentGroup.add(orderListBean);
                    } else {
                        orderGroups.add(currentGroup);
                        currentGroup = new ArrayList<>();
                        currentGroup.add(orderListBean);
                    }
                }
                lastYearMonthKey = orderListBean.getYearMonthKey();
            }
            if (!currentGroup.isEmpty()) {
                orderGroups.add(currentGroup);
            }
            removeDuplicateMonths();

        }

        // Expands every group after the rebuild; groups stay expanded because group clicks are
        // consumed.
        for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.requestLayout();
        orderAdapter.notifyDataSetChanged();
        hideLoading();
        hideError();
        // Sets the long-press listener again after each rebuild.
        setItemLongClickListener();
    }

    /**
     * Acts only while the views are still bound; the retry resets to page 1 and reloads both lists
     * with the current filter.
     */
    public void showOrderError(String msg) {
        if (tvNull != null && ptrExpandableListView != null && tvRight != null) {
            tvNull.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            toggleShowError(true, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading("努力加载中...", true);
                    ptrExpandableListView.setFooterGone();
                    pageNumber = 1;
                    loadOrders(orderTypeFilter);
                }
            });
        }
    }

    /**
     * Ignores clicks that ClickUtils reports as too fast. The four filter entries live in the
     * popup, which registers this fragment as their listener; each sets the title, the empty text
     * and orderTypeFilter (0, 1, 2 or 3) before reloading. Going to login resets the filter to
     * all.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btnLogin:
                    orderTypeFilter = 0;
                    readyGo(LoginActivity.class);
                    break;
                case R.id.tvRight:
                    showFilterPopup();
                    break;

                case R.id.tvAllOrder:
                    tvTitle.setText(R.string.billing);
                    tvNull.setText(R.string.order_all_null);
                    orderTypeFilter = 0;
                    reloadOrdersByType(orderTypeFilter);
                    break;
                case R.id.tvEhomeService:
                    tvTitle.setText(R.string.order_ehome);
                    tvNull.setText(R.string.order_ehome_null);
                    orderTypeFilter = 1;
                    reloadOrdersByType(orderTypeFilter);
                    break;
                case R.id.tvLifePay:
                    tvTitle.setText(R.string.order_lifepay);
                    tvNull.setText(R.string.order_lifepay_null);
                    orderTypeFilter = 2;
                    reloadOrdersByType(orderTypeFilter);
                    break;

                case R.id.tvBusinessConsume:
                    tvTitle.setText(R.string.order_business);
                    tvNull.setText(R.string.order_business_null);
                    orderTypeFilter = 3;
                    reloadOrdersByType(orderTypeFilter);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * true shows the list and hides the empty text; false shows the empty text and hides the list.
     * llUnLogin is hidden either way, and the null checks let this run after the views are
     * unbound.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            if (tvNull != null) {
                tvNull.setVisibility(View.GONE);
            }
            if (expandableListView != null) {
                expandableListView.setVisibility(View.VISIBLE);
            }
            if (llUnLogin != null) {
                llUnLogin.setVisibility(View.GONE);
            }
        } else {
            if (tvNull != null) {
                tvNull.setVisibility(View.VISIBLE);
            }
            if (llUnLogin != null) {
                llUnLogin.setVisibility(View.GONE);
            }
            if (expandableListView != null) {
                expandableListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates a fresh popup on each tap and keeps it in filterPopupWindow so that
     * reloadOrdersByType can dismiss it.
     */
    private void showFilterPopup() {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_pop_window_choice, null);
        TextView tvAllOrder = (TextView) popupWindow_view
                .findViewById(R.id.tvAllOrder);
        TextView tvEhomeService = (TextView) popupWindow_view
                .findViewById(R.id.tvEhomeService);
        TextView tvLifePay = (TextView) popupWindow_view
                .findViewById(R.id.tvLifePay);
        TextView tvBusinessConsume = (TextView) popupWindow_view
                .findViewById(R.id.tvBusinessConsume);
        tvAllOrder.setText("全部订单");
        tvEhomeService.setText("上门维修");
        tvLifePay.setText("生活缴费");
        tvBusinessConsume.setText("商家消费");
        tvAllOrder.setOnClickListener(this);
        tvEhomeService.setOnClickListener(this);
        tvLifePay.setOnClickListener(this);
        tvBusinessConsume.setOnClickListener(this);

        filterPopupWindow = new PopupWindow(popupWindow_view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        filterPopupWindow.setContentView(popupWindow_view);
        dimBackground(filterPopupWindow);
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        int ix = DisplayUtils.getScreenWidth(mContext);
        int iy = DisplayUtils.getScreenHeight(mContext);
        // Shifts the popup left by 31% of screen width and up by 2% of screen height from tvRight;
        // on a 1080 by 1920 screen that is offsets of -334 and -38 pixels.
        filterPopupWindow.showAsDropDown(tvRight, -(int) (ix * 0.31), -(int) (iy * 0.02));
    }

    /**
     * Dims the activity window to 0.6 alpha while the popup is open, and restores alpha 1 in the
     * dismiss listener; it also makes the popup touchable and dismissible by touches outside it.
     */
    private void dimBackground(PopupWindow popupWindow) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = (float) 0.6;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = (float) 1;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Dismisses the popup if one was shown, then reloads both lists for the given type from page 1
     * behind the loading indicator.
     */
    private void reloadOrdersByType(int orderType) {
        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
        }

        showLoading("努力加载中...", true);
        pageNumber = 1;
        loadOrders(orderType);
    }

    /**
     * Group and child positions are read from the pressed row's tag_first and tag_second tags
     * rather than from the list position. Long presses are ignored when no finished orders were
     * loaded, and a child position of -1 gives no dialog and returns false.
     */
    public void setItemLongClickListener() {
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int positionnn, long l) {
                if (finishedOrderList == null || finishedCount == 0) {
                    return false;
                }
                int positionOfFirst = (int) view.getTag(R.id.tag_first);
                final int positionOfSecond = (int) view.getTag(R.id.tag_second);
                if (positionOfFirst > -1 && positionOfSecond > -1 && orderAdapter.getChildrenCount(positionOfFirst) > 0) {
                    ButlerOrderListBean order = (ButlerOrderListBean) orderAdapter.getChild(positionOfFirst, positionOfSecond);
                    selectedYearMonthKey = order.getYearMonthKey();
                }
                if (positionOfSecond != -1 && !TextUtils.isEmpty(selectedYearMonthKey) && selectedYearMonthKey != null) {
                    final int p1 = positionOfFirst, p2 = positionOfSecond;
                    // Deletion runs only from the confirm button; cancel and dismiss do nothing.
                    EcswDialog.showTwoButtonDialog(mContext, "确定删除此条订单记录吗？", "取消", "确定",
                            new EcswDialog.Dialog2Listener() {
                                @Override
                                public void rightOnclick() {
                                    deleteOrder(view, p1, p2);
                                }

                                @Override
                                public void dismiss() {
                                }

                                @Override
                                public void leftOnclick() {
                                }
                            });
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then deletes by local order number; LoadingDialog.dismissCurrent
     * closes it on every success and failure path, including the token path.
     */
    private void deleteOrder(View view, final int positionOfFirst, final int positionOfSecond) {
        LoadingDialog.show(mContext, "   删除中，请稍后...");
        final ButlerOrderListBean order = (ButlerOrderListBean) orderAdapter.getChild(positionOfFirst, positionOfSecond);
        // 刪除
        final int type = order.getBusinessType();
        // The type 3 path fetches a fresh update token and sends the delete once it arrives.
        if (type == 3) {
            fetchTokenAndDeleteBusinessOrder(order.getLocalOrderNo(), positionOfFirst, positionOfSecond);
        } else {
            ServiceApi.deleteOrder(deleteFinishedTag, order.getLocalOrderNo(), new RequestCallback() {
                @Override
                public void requestSuccess(String tag, String result, String pars) {
                    LoadingDialog.dismissCurrent();
                    // Removes only the child; its group and title stay, even when the group
                    // becomes empty.
                    orderGroups.get(positionOfFirst).remove(positionOfSecond);
                    orderAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext, R.string.order_delete_success);

                    // The empty state appears only when a single group remains and it has no
                    // orders.
                    if (orderGroups.size() == 1 && orderGroups.get(0).size() == 0) {
                        setListVisible(false);
                        tvRight.setVisibility(orderTypeFilter == 0 ? View.GONE : View.VISIBLE);
                    }

                }

                @Override
                public void requestFail(String tag, String errcode, int status, String msg) {
                    LoadingDialog.dismissCurrent();
                    // On failure the groups are unchanged, and the list is only redrawn.
                    orderAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext, R.string.order_delete_fail);
                }
            });
        }
    }

    /**
     * Token from the last getUpdateToken response; it is written just before deleteBusinessOrder
     * reads it.
     */
    private String updateToken;

    /**
     * Requests an update token and continues to deleteBusinessOrder only when the response JSON
     * holds an updToken string; a parse error or request failure closes the progress dialog and
     * shows a failure toast.
     */
    private void fetchTokenAndDeleteBusinessOrder(final String orderNo, final int positionOfFirst, final int positionOfSecond) {
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().getUpdateToken(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updateTokenUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String pars) {
                try {
                    JSONObject obj = new JSONObject(result);
                    updateToken = obj.getString("updToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialog.dismissCurrent();
                    ToastUtils.showToastText(mContext, "删除失败");
                    return;
                }
                deleteBusinessOrder(orderNo, positionOfFirst, positionOfSecond);
            }

            @Override
            public void requestFail(String tag, String errcode, int status, String msg) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(mContext, "删除失败");
            }
        });
    }

    /**
     * Sends the bill delete with the stored token. On success it removes the child and, if that
     * group is now empty, the group and the title at the same index. Example: deleting the only
     * order in group 2 removes orderGroups entry 2 and yearMonthTitles entry 2.
     */
    private void deleteBusinessOrder(String orderNo, final int positionOfFirst, final int positionOfSecond) {
        ServiceApi.deleteBill(deleteBusinessTag, updateToken, orderNo, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String pars) {
                LoadingDialog.dismissCurrent();
                orderGroups.get(positionOfFirst).remove(positionOfSecond);
                if (orderGroups.get(positionOfFirst).size() == 0) {
                    orderGroups.remove(positionOfFirst);
                    yearMonthTitles.remove(positionOfFirst);
                }
                orderAdapter.notifyDataSetChanged();
                ToastUtils.showToastText(mContext, "已删除");

                // As in deleteOrder, the empty state appears only when one empty group remains.
                if (orderGroups.size() == 1 && orderGroups.get(0).size() == 0) {
                    setListVisible(false);
                    tvRight.setVisibility(orderTypeFilter == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void requestFail(String tag, String errcode, int status, String msg) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(mContext, "删除失败");
            }
        });
    }

    /**
     * Events delivered to this fragment are received here but not handled.
     */
    @Override
    protected void eventComming(EventCenter eventCenter) {

    }
}
