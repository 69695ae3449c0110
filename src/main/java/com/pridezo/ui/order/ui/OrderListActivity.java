/*
 * Shows the user's life-payment orders in an expandable list, with a group of unfinished orders
 * first and then finished orders grouped by year-month key. Each resume of a logged-in user
 * reloads the unfinished orders, then the current page of finished ones, and rebuilds the parallel
 * lists groupTitles and orderGroups that the adapter reads. Pull-up fetches the next finished page
 * and merges it into the last month group, with lastMonthKey and currentGroup carrying state
 * between pages. Tapping an order opens a screen chosen by its status and business subtype, and
 * long-pressing a finished order can delete it on the server and then locally.
 */
package com.pridezo.ui.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.epay.view.BlueCardChargeActivity;
import com.pridezo.epay.view.BlueCardDetailActivity;
import com.pridezo.epay.view.OrderDetailsActivity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.adapter.BillingListAdapter;
import com.pridezo.ui.order.bean.ButlerOrderListBean;
import com.pridezo.ui.order.bean.FinishedButlerOrderMapListBean;
import com.pridezo.ui.order.bean.NotFinishedButlerOrderListBean;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is passed as the click listener for the back button, the login button and
 * the title bar, and onClick handles those clicks.
 */
public class OrderListActivity extends BaseActivity {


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
     * Group headers, index-aligned with orderGroups, so title i labels group i. The adapter
     * receives these same list instances, so the code mutates them in place and then calls
     * notifyDataSetChanged.
     */
    List<String> groupTitles;
    /**
     * Each inner list holds one group's orders, and the first group is the unfinished list
     * whenever that list is non-empty.
     */
    List<List<ButlerOrderListBean>> orderGroups;

    private BillingListAdapter adapter;

    private ExpandableListView listView;
    /**
     * Business type sent with every request. It is read from the launching bundle, defaults to 2,
     * and is reset to 2 when login is started.
     */
    private int bizType;

    /**
     * The most recently parsed responses. finishedOrders holds only the latest loaded page, not
     * all pages.
     */
    private NotFinishedButlerOrderListBean notFinishedOrders;
    private FinishedButlerOrderMapListBean finishedOrders;
    /**
     * detailBundle is rebuilt on each tap, while navBundle is created once and reused, so its two
     * keys are overwritten on every tap.
     */
    private  Bundle detailBundle;
    private Bundle navBundle;
    /**
     * These names are passed to ServiceApi to start requests and are also cancelled by name in
     * onDestroy.
     */
    private String notFinishedApi = "NotFinishedOrderList";
    private String finishedApi = "FinishedOrderList";
    private String deleteApi = "DeleteFinishedOrderList";


    /**
     * The order from the latest child tap.
     */
    ButlerOrderListBean selectedOrder;

    private int pageNo = 1;//已完成订单列表 页码
    /**
     * The month key of the last finished order grouped and the group being filled for it. Both
     * persist so the next page can continue that month.
     */
    private String lastMonthKey = "";
    private List<ButlerOrderListBean> currentGroup = new ArrayList<>();
    /**
     * Sizes of the last received lists. They decide whether the empty view shows and whether a
     * long press can start a deletion.
     */
    private int notFinishedCount;
    private int finishedCount;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_my_order;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 取上一界面通过bundle传递过来的参数值
     *
     * @param savedInstanceState
     */
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        super.getBundleExtras(savedInstanceState);
        // Falls back to 2 when the caller passed no business type.
        bizType = savedInstanceState.getInt("com.ecje.pay.bizType", 2);
    }

    @Override
    protected View getLoadingTargetView() {
        // Handed to the base class as the target view for its loading state.
        return ptrExpandableListView;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString("生活缴费订单");
        tvNull.setText("暂无生活缴费订单");
        imgbtnBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvRight.setClickable(false);

        navBundle = new Bundle();

        // Starts with the list visible and the empty text hidden until data arrives.
        showContent(true);
        groupTitles = new ArrayList<>();
        orderGroups = new ArrayList<>();
        // The pull-to-refresh widget wraps an ExpandableListView, and grouping and click handling
        // are configured on that inner view.
        listView = (ExpandableListView) ptrExpandableListView.getRefreshableView();

        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        listView.setChildDivider(null);

        // No arrow indicator is shown, because groups never collapse (see the group click
        // listener).
        listView.setGroupIndicator(null);
        listView.setScrollingCacheEnabled(false);

        adapter = new BillingListAdapter(mContext, groupTitles, orderGroups);
        listView.setAdapter(adapter);

        // Returning true consumes group clicks, so tapping a header never collapses the groups the
        // loaders expanded.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {

                // selectedOrder is only updated when the group exists; otherwise the previous
                // tap's order stays selected.
                if (orderGroups.get(groupPosition) != null) {
                    selectedOrder = orderGroups.get(groupPosition).get(childPosition);
                }


                // navBundle carries just the order number and subtype for finished-order screens,
                // while detailBundle carries the payment fields the unfinished-order screens use.
                if (selectedOrder != null) {
                    navBundle.putString("com.pridezo.epay.localorderno", selectedOrder.getLocalOrderNo());
                    navBundle.putInt("com.pridezo.epay.lifepay_type", selectedOrder.getBusinessSubType());
                    detailBundle = new Bundle();
                    detailBundle.putString("com.pridezo.epay.localorderno", selectedOrder.getLocalOrderNo());
                    detailBundle.putString("com.pridezo.epay.totalmoney", selectedOrder.getNumDesc());
                    detailBundle.putString("com.pridezo.epay.serverName", selectedOrder.getOrderName());
                    detailBundle.putInt("com.pridezo.epay.payLockFlag", selectedOrder.getPaidStat());
                    detailBundle.putInt("com.pridezo.epay.lifepay_type", selectedOrder.getBusinessSubType());
                    detailBundle.putInt("com.pridezo.epay.couponId", selectedOrder.getCouponId());
                    detailBundle.putString("com.pridezo.epay.walletmoney", selectedOrder.getWalletMoney());
                    detailBundle.putString("com.pridezo.epay.couponmoney", selectedOrder.getCouponMoney());
                    detailBundle.putString("com.pridezo.epay.companycode", selectedOrder.getCompanyCode());

                }


                // Orders whose status text is not completed, cancelled or reversed are routed by
                // numeric status. Status 1 opens a detail screen and 2 or 3 a charge screen, with
                // subtype 6 choosing the blue-card screens and any other subtype
                // OrderDetailsActivity; any other status opens nothing. Example: status 2 with
                // subtype 6 opens BlueCardChargeActivity.
                int status = orderGroups.get(groupPosition).get(childPosition).getOrderStat();
                if (!"已完成".equals(selectedOrder.getOrderStatusDesc()) && !"已取消".equals(selectedOrder.getOrderStatusDesc()) && !"已冲销".equals(selectedOrder.getOrderStatusDesc())) {
                    switch (status) {
                        case 1:
                            readyGo(selectedOrder.getBusinessSubType() == 6 ? BlueCardDetailActivity.class : OrderDetailsActivity.class, detailBundle);
                            break;
                        case 2:
                        case 3:
                            readyGo(selectedOrder.getBusinessSubType() == 6 ? BlueCardChargeActivity.class : OrderDetailsActivity.class, detailBundle);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Completed, cancelled or reversed orders open BlueCardDetailActivity for
                    // subtypes 2 and 6, and OrderDetailsActivity otherwise, using navBundle.
                    if(selectedOrder.getBusinessSubType() == 2 || selectedOrder.getBusinessSubType() == 6){
                        readyGo(BlueCardDetailActivity.class, navBundle);
                    } else {
                        readyGo(OrderDetailsActivity.class, navBundle);
                    }
                }
                // Consumes the tap even when no screen was opened.
                return true;
            }
        });

        setupRefresh();
    }

    private void setupRefresh() {

        // Enables pull-up loading of further finished-order pages.
        ptrExpandableListView.setPullLoadEnabled(true);

        ptrExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and reloads both lists through loadOrders.
                ptrExpandableListView.setFooterGone();
                pageNo = 1;
                loadOrders(bizType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request and rolled back if the request
                // fails, so a retry by pull-up asks for the same page again.
                pageNo++;
                // Only finished orders are paged; the unfinished group is not fetched again on
                // pull-up.
                ServiceApi.listFinishedOrders(finishedApi,
                        pageNo,
                        bizType,
                        new RequestCallback() {
                            @Override
                            public void requestSuccess(String requestTag, String responseBodyStr, String message) {
                                parseFinishedOrders(responseBodyStr);
                                // parseFinishedOrders has already stopped both refresh indicators,
                                // so an unparsable body ends here with pageNo left advanced.
                                if (finishedOrders == null || finishedOrders.getFinishedButlerOrderMapList() == null) {
                                    return;
                                }
                                groupFinishedOrders();
                                // groupFinishedOrders appends one title per order, so duplicates
                                // are collapsed to one title per month to keep the titles aligned
                                // with orderGroups.
                                removeDuplicateMonthKeys();

                                // An empty page means there are no more finished orders.
                                if (finishedOrders.getFinishedButlerOrderMapList().size() == 0 && pageNo > 1) {
                                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                                adapter.notifyDataSetChanged();
                                // Expands every group, including new ones, after the adapter has
                                // seen the data.
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    listView.expandGroup(i);//设置默认展开
                                }
                            }

                            @Override
                            public void requestFail(String requestTag, String statusCode, int errorRes, String message) {
                                pageNo--;
                                showContent(true);
                                ptrExpandableListView.onPullDownRefreshComplete();
                                ptrExpandableListView.onPullUpRefreshComplete();
                                hideLoading();
                                showLoadError(message);
                            }
                        }
                );
            }
        });
    }

    /**
     * Merges one parsed page of finished orders into orderGroups. Example: take groups
     * [unfinished, [a1]], titles [unfinished, A] and lastMonthKey A, and a page with orders A, B.
     * [a1] is taken back out, a2 joins it, and B closes it and starts [b1]. This gives groups
     * [unfinished, [a1, a2], [b1]] and titles [unfinished, A, A, B] until removeDuplicateMonthKeys
     * runs.
     */
    private void groupFinishedOrders() {
        // Reopens the last group only when it is a finished-order group. Otherwise a new group
        // is started.
        int last = orderGroups.size() - 1;
        // When the only group is the unfinished one, it stays untouched and grouping starts with
        // an empty month key. A reopened group keeps lastMonthKey so that same-month orders join
        // it.
        if (last >= 0 && !(last == 0 && "未完成订单".equals(groupTitles.get(0)))) {
            currentGroup = orderGroups.remove(last);
        } else {
            currentGroup = new ArrayList<>();
            lastMonthKey = "";
        }
        for (ButlerOrderListBean item : finishedOrders.getFinishedButlerOrderMapList()) {
            groupTitles.add(item.getYearMonthKey());
            // An order joins the current group when its month matches the previous order's or when
            // it is the first order seen. Otherwise the filled group is stored and a new one
            // begins.
            if (lastMonthKey.equals(item.getYearMonthKey())) {
                currentGroup.add(item);
            } else if (lastMonthKey.equals("")) {
                currentGroup.add(item);
            } else {
                orderGroups.add(currentGroup);
                currentGroup = new ArrayList<>();
                currentGroup.add(item);
            }
            lastMonthKey = item.getYearMonthKey();
        }
        // Puts back the trailing group, including a reopened group when the page was empty.
        if (!currentGroup.isEmpty()) {
            orderGroups.add(currentGroup);
        }
    }

    /**
     * Keeps the first occurrence of each title and drops later equal ones. The inner loop walks
     * backwards from the end, so a removal never shifts an index it has yet to check. Example: [A,
     * A, B, B] becomes [A, B].
     */
    private void removeDuplicateMonthKeys() {
        for (int i = 0; i < groupTitles.size(); i++) {
            for (int j = groupTitles.size() - 1; j > i; j--) {
                if (groupTitles.get(i).equals(groupTitles.get(j))) {
                    groupTitles.remove(j);
                }
            }
        }
    }

    /**
     * 获取订单列表
     */
    public void loadOrders(final int bizType) {
        // The finished-order request is only issued after the unfinished orders arrive, so
        // rebuildGroups works from both responses of this load.
        ServiceApi.listUnfinishedOrders(notFinishedApi, bizType, new RequestCallback() {

            @Override
            public void requestSuccess(String requestTag, String responseBodyStr, String message) {
                notFinishedOrders = GsonUtils.fromJson(responseBodyStr, NotFinishedButlerOrderListBean.class);
                // Uses the current pageNo, which every caller in this class sets to 1 before
                // calling loadOrders.
                ServiceApi.listFinishedOrders(finishedApi, pageNo, bizType, new RequestCallback() {
                    @Override
                    public void requestSuccess(String requestTag, String responseBodyStr, String message) {
                        parseFinishedOrders(responseBodyStr);
                        rebuildGroups();
                    }

                    @Override
                    public void requestFail(String requestTag, String statusCode, int errorRes, String message) {
                        // Unlike a pull-up failure, this leaves pageNo unchanged.
                        showContent(true);
                        ptrExpandableListView.onPullDownRefreshComplete();
                        ptrExpandableListView.onPullUpRefreshComplete();
                        hideLoading();
                        showLoadError(message);
                    }
                });
            }

            @Override
            public void requestFail(String requestTag, String statusCode, int errorRes, String message) {
                // Error code 310 (not logged in) shows the login prompt.
                if (errorRes == 310) {
                    hideLoading();
                    llUnLogin.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    hideLoading();
                    showLoadError(message);
                    showContent(true);
                }
            }
        });
    }

    /**
     * Rebuilds the whole list from the two latest responses and discards earlier pages. Titles and
     * groups are filled in the same order, so index i still pairs a title with its group.
     */
    private void rebuildGroups() {
        groupTitles.clear();
        orderGroups.clear();
        currentGroup.clear();
        lastMonthKey = "";

        if (notFinishedOrders != null && notFinishedOrders.getNotFinishedButlerOrderList() != null && notFinishedOrders.getNotFinishedButlerOrderList().size() > 0) {
            groupTitles.add("未完成订单");
            orderGroups.add(notFinishedOrders.getNotFinishedButlerOrderList());
        }

        // Counts are only updated from non-null lists, so a missing list keeps the previous count.
        if (notFinishedOrders != null && notFinishedOrders.getNotFinishedButlerOrderList() != null) {
            notFinishedCount = notFinishedOrders.getNotFinishedButlerOrderList().size();
        }
        if (finishedOrders != null && finishedOrders.getFinishedButlerOrderMapList() != null) {
            finishedCount = finishedOrders.getFinishedButlerOrderMapList().size();
        }

        // With no orders at all, pull-down is disabled and the empty text replaces the list.
        if (notFinishedCount == 0 && finishedCount == 0) {
            setRefreshEnabled(false);
            showContent(false);
        } else {
            setRefreshEnabled(true);
            showContent(true);
        }

        // Uses the same grouping as groupFinishedOrders but always starts fresh. Example: keys A,
        // A, B give groups [[a1, a2], [b1]] after any unfinished group, and the titles A, A, B
        // collapse to A, B.
        if (finishedOrders != null && finishedOrders.getFinishedButlerOrderMapList() != null) {
            currentGroup = new ArrayList<>();
            for (ButlerOrderListBean item : finishedOrders.getFinishedButlerOrderMapList()) {
                groupTitles.add(item.getYearMonthKey());
                if (lastMonthKey.equals(item.getYearMonthKey())) {
                    currentGroup.add(item);
                } else if (lastMonthKey.equals("")) {
                    currentGroup.add(item);
                } else {
                    orderGroups.add(currentGroup);
                    currentGroup = new ArrayList<>();
                    currentGroup.add(item);
                }
                lastMonthKey = item.getYearMonthKey();
            }
            if (!currentGroup.isEmpty()) {
                orderGroups.add(currentGroup);
            }
            removeDuplicateMonthKeys();
        }

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);//设置默认展开
        }
        adapter.notifyDataSetChanged();
        hideLoading();
        hideError();
        // Registers the long-press handler again on each rebuild, and the new listener replaces
        // the previous one.
        setupItemLongClick();
    }

    /**
     * 切换无订单提示与订单列表的显示
     */
    private void showContent(boolean isContent) {
        if (isContent) {
            tvNull.setVisibility(View.GONE);
            ptrExpandableListView.setVisibility(View.VISIBLE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
            ptrExpandableListView.setVisibility(View.GONE);
        }

    }

    private void setRefreshEnabled(boolean isRefreshEnabled) {//是否可下拉刷新
        ptrExpandableListView.setPullRefreshEnabled(isRefreshEnabled);
    }

    /**
     * 解析已完成的订单列表
     */
    private void parseFinishedOrders(String responseBodyStr) {
        // Replaces finishedOrders with this page only, and stops both refresh indicators before
        // callers check the parsed result.
        finishedOrders = GsonUtils.fromJson(responseBodyStr,
                FinishedButlerOrderMapListBean.class);
        ptrExpandableListView.onPullDownRefreshComplete();
        ptrExpandableListView.onPullUpRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the login or order screens, and restarts at
        // page 1 each time.
        if (EcejApplicationLike.getInstance().isLogined()) {//如果已经登录

            listView.setVisibility(View.VISIBLE);
            showLoading("努力加载中...", true);
            pageNo = 1;
            llUnLogin.setVisibility(View.GONE);
            ptrExpandableListView.setPullRefreshEnabled(true);
            loadOrders(bizType);//查询订单列表
        } else {
            // Without a login, the list and empty text are hidden and only the login prompt shows.
            title.setOnClickListener(this);
            llUnLogin.setVisibility(View.VISIBLE);
            tvNull.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            ptrExpandableListView.setPullRefreshEnabled(false);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:
                finish();
                break;
            case R.id.btnLogin:
                // Resets the business type to 2 and opens login with the isLoginSuccessThenFinish
                // flag set to true. onResume reloads the orders when this screen returns.
                bizType = 2;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLoginSuccessThenFinish", true);
                readyGo(LoginActivity.class, bundle);
                break;
        }
    }

    public void showLoadError(String message) {
        // Returns early once the bound views have been cleared, because this is called from
        // request callbacks.
        if (tvNull == null || ptrExpandableListView == null) {
            return;
        }
        tvNull.setVisibility(View.GONE);
        // The retry action reloads from page 1, the same as pull-down.
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("努力加载中...", true);
                ptrExpandableListView.setFooterGone();
                pageNo = 1;
                loadOrders(bizType);//查询订单列表
            }
        });
    }


    /*************
     * 删除订单
     *************/
    public void setupItemLongClick() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int longClickPostion, long arg3) {
                // Returning false leaves the press unconsumed when no finished orders were loaded.
                if (finishedOrders == null || finishedCount == 0) {
                    return false;
                }
                // Group and child positions come from the row view's tags, not from the flat
                // position passed to the listener.
                final int groupPosition = (int) view.getTag(R.id.tag_first);
                final int childPosition = (int) view.getTag(R.id.tag_second);

                ButlerOrderListBean orderitem = (ButlerOrderListBean) adapter.getChild(groupPosition, childPosition);
                String monthkey;
                if (orderitem != null) {
                    monthkey = orderitem.getYearMonthKey();
                } else {
                    monthkey = "";
                }
                // A child position of -1, or a row without a month key, starts no deletion and
                // leaves the press unconsumed.
                if (childPosition == -1 || TextUtils.isEmpty(monthkey) || monthkey == null) {
                    return false;
                }

                // Deletion only happens from the confirm button; cancel and dismiss do nothing.
                EcswDialog.showTwoButtonDialog(mContext, "确定删除此条订单记录吗？", "取消", "确定", new EcswDialog.Dialog2Listener() {

                    @Override
                    public void rightOnclick() {
                        deleteOrder(view, groupPosition, childPosition);
                    }

                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                return true;
            }
        });
    }

    private void deleteOrder(View orderview, final int groupPostion, final int childPostion) {

        // The order is looked up by position when confirm is pressed, and the same positions are
        // used again in the success callback.
        ButlerOrderListBean orderitem = (ButlerOrderListBean) adapter.getChild(groupPostion, childPostion);
        ServiceApi.deleteOrder(deleteApi, orderitem.getLocalOrderNo(), new RequestCallback() {
            @Override
            public void requestSuccess(String requestTag, String responseBodyStr, String message) {
                // The order is removed locally only after the server confirms. An emptied group is
                // removed along with its title, so both lists stay index-aligned.
                orderGroups.get(groupPostion).remove(childPostion);
                if (orderGroups.get(groupPostion).size() == 0) {
                    orderGroups.remove(groupPostion);
                    groupTitles.remove(groupPostion);
                }
                adapter.notifyDataSetChanged();
                ToastUtils.showToastText(mContext, "已删除");
                // Shows the empty text when the only remaining group is empty.
                if (orderGroups.size() == 1 && orderGroups.get(0).size() == 0) {
                    showContent(false);
                }
            }

            @Override
            public void requestFail(String requestTag, String statusCode, int errorRes, String message) {
                // On failure nothing is removed; the list is refreshed and a failure toast is
                // shown.
                adapter.notifyDataSetChanged();
                ToastUtils.showToastText(mContext, "删除失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by the same names that were used to start them.
        RequestManager.getInstance().cancelRequest(notFinishedApi);
        RequestManager.getInstance().cancelRequest(finishedApi);
        RequestManager.getInstance().cancelRequest(deleteApi);
    }
}
