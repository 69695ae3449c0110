/*
 * Drives one order list screen: a pull-to-refresh list, an empty state, a history link and a
 * not-logged-in panel. createView builds the views once and caches them. The owner loads orders
 * through OrderListListener, asked to refresh on pull-down and to load more when scrolling stops
 * at the last row, and hands pages back through replacePage or appendPage. Those feed the
 * StoreOrderAdapter, toggle the empty layout and manage a single history footer. page starts at 1,
 * is reset on pull-down and advanced only by nextPage.
 */
package com.pridezo.store.view.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.store.view.OrderHistoryActivity;
import com.pridezo.store.view.adapter.StoreOrderAdapter;
import com.pridezo.store.view.order.entity.OrderEntity;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 订单列表页：下拉刷新、分页加载及未登录状态显示
 */
public class OrderListContract
        implements View.OnClickListener, AbsListView.OnScrollListener, OrderItemView<List<OrderEntity>>,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private StoreOrderAdapter adapter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Passed back to the listener; when it is 0 the history link never shows in the empty state.
     */
    private int orderType;
    private View rootView;
    private ListViews views;
    private List<OrderEntity> orderList;
    /**
     * Position of the last visible row, updated in onScroll and compared in onScrollStateChanged.
     */
    private int lastVisibleIndex;
    private OrderListListener listener;
    /**
     * Page number for the owner's requests; this class only resets it to 1 on pull-down and
     * increments it in nextPage.
     */
    private int page = 1;

    public void setListener(OrderListListener listener) {
        this.listener = listener;
    }

    public OrderListContract() {
    }

    /**
     * createView builds its views from the context and inflater set here.
     */
    public OrderListContract(Context context, int orderType) {
        this.context = context;
        this.orderType = orderType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OrderItemView newInstance() {
        return null;
    }

    @Override
    public View createView(Context context) {

        // Views are built once; later calls return the same root.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.list_order_manager, null);
        views = new ListViews();
        views.pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pullListView);
        views.emptyText = (TextView) rootView.findViewById(R.id.tvEnpty);
        views.notLoginLayout = (LinearLayout) rootView.findViewById(R.id.llUnLogin);
        views.loginButton = (Button) rootView.findViewById(R.id.btnLogin);
        views.historyText = (TextView) rootView.findViewById(R.id.tvHistory);
        views.downOrderButton = (Button) rootView.findViewById(R.id.btnDownOrder);
        views.emptyLayout = (LinearLayout) rootView.findViewById(R.id.llEmpty);
        views.listView = views.pullRefreshList.getRefreshableView();
        //底部添加 线
        views.historyText.setOnClickListener(this);
        views.listView.setDivider(new ColorDrawable(this.context.getResources().getColor(R.color.transparent)));
        views.listView.setDividerHeight(DensityUtils2.dip2px(this.context, 1.0F));
        adapter = new StoreOrderAdapter(this.context);
        views.listView.setAdapter(adapter);
        views.pullRefreshList.setFooterGone();
        views.pullRefreshList.setOnScrollListener(this);
        views.pullRefreshList.setOnRefreshListener(this);
        views.downOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivity(v.getContext(), MainActivity.class);
            }
        });

        // Code holding only the root view can get this contract back from its tag.
        rootView.setTag(this);

        return rootView;
    }

    @Override
    public void bindData(List<OrderEntity> list) {
        orderList = list;
        views.pullRefreshList.onPullDownRefreshComplete();
    }

    /**
     * 分页加载加入List
     */
    public void appendPage(List<OrderEntity> list, boolean footerAdded, boolean isAll) {
        // Emptiness is judged after adding, so the empty layout shows only while the adapter still
        // has no rows; an empty third page after 20 rows keeps the list visible.
        boolean isNullList = ListUtils.isEmpty(list);

        adapter.addListBottom(list);
        bindData(list);
        // 更新界面显示
        updateVisibility(isAll, isNullList && adapter.getCount() == 0);
        updateFooter(footerAdded, isNullList);
    }

    /**
     * Runs only for a non-empty page: any existing footer is removed first so at most one stays
     * attached, and a new history footer is added when footerAdded is true. An empty page leaves
     * the footer as it was.
     */
    private void updateFooter(boolean footerAdded, boolean isNullList) {
        if (!isNullList) {
            if (views.footerView != null) {
                views.listView.removeFooterView(views.footerView);
            }
            if (footerAdded) {
                views.footerView = inflater.inflate(R.layout.item_foot_order_history, null);
                views.footerView.setOnClickListener(this);
                views.listView.addFooterView(views.footerView);
            }
        }
    }

    /**
     * 替换旧数据填充List
     */
    public void replacePage(List<OrderEntity> list, boolean footerAdded, boolean isAll) {

        boolean isNullList = ListUtils.isEmpty(list);
        // Read before addListALL replaces the data, so the empty layout shows only if the new page
        // is empty and the adapter held no rows before.
        boolean isNullAdapter = adapter.getCount() == 0;

        bindData(list);
        // 更新界面显示
        updateVisibility(isAll, isNullList && isNullAdapter);

        adapter.addListALL(list);

        updateFooter(footerAdded, isNullList);
    }

    /**
     * 更新view界面显示
     */
    public void updateVisibility(boolean isAll, boolean isNullList) {
        // isAll gates only historyText. The null check makes calls before createView do nothing.
        if (views != null) {
            //列表有数据或者未登录页面 隐藏
            views.notLoginLayout.setVisibility(View.GONE);

            // isNullList flips two groups: the list views show when there is data, while the empty
            // text, empty layout and the button that opens MainActivity show only when empty.
            views.pullRefreshList.setVisibility(isNullList ? View.GONE : View.VISIBLE);
            views.listView.setVisibility(isNullList ? View.GONE : View.VISIBLE);
            views.emptyText.setVisibility(isNullList ? View.VISIBLE : View.GONE);
            views.downOrderButton.setVisibility(isNullList ? View.VISIBLE : View.GONE);
            views.emptyLayout.setVisibility(isNullList ? View.VISIBLE : View.GONE);
            //显示有底部历史订单页面并且为空
            views.historyText.setVisibility(isAll && isNullList && orderType != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Ignored until a listener is set; page goes back to 1 before the owner is asked to
        // reload.
        if (listener != null) {
            page = 1;
            views.notLoginLayout.setVisibility(View.GONE);
            listener.onRefresh(orderType, this);
        }

    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Forces the list state, with no empty layout and no history link, before the refresh
        // starts.
        updateVisibility(false,false);
        views.pullRefreshList.onPullDownRefreshComplete();
        // Completes any current pull-down before starting a new one through the widget.
        views.pullRefreshList.doPullRefreshing(true, 500);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }


    @Override
    public void onClick(View v) {
        // Shared by historyText and the footer view; both open the order history screen.
        ActivityLauncher.startActivity(v.getContext(), OrderHistoryActivity.class);
    }


    //监听列表的滚动状态
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Index of the last row: adapter count minus 1, plus 1 when a footer is attached. With 10
        // rows and a footer, total is 10.
        int total = adapter.getCount() - 1; //位置是从0开始
        if (views.footerView != null) {
            total++;
        }
        // Load more only when scrolling has stopped, the last visible index equals total, a
        // listener exists and the last bound page was non-empty.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == total && listener != null && !ListUtils.isEmpty(orderList)) {     //type 加载类型
            listener.onLoadMore(orderType, this);
        }
    }

    //获取最后一条的位置
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example firstVisibleItem 6 with 5 visible items gives 10, which matches total 10
        // above and triggers load-more once idle.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    public int getPage() {
        return page;
    }

    public void nextPage() {
        page++;
    }

    static class ListViews {
        PullToRefreshListView pullRefreshList;
        ListView listView;
        TextView emptyText;
        LinearLayout notLoginLayout;
        Button loginButton;
        TextView historyText;
        Button downOrderButton;
        View footerView;
        LinearLayout emptyLayout;
    }

    /**
     * Clears rows and stops the pull-up indicator before swapping the list for the login panel;
     * the login button's listener is set again on each call.
     */
    public void showNotLoggedIn() {
        views.pullRefreshList.onPullUpRefreshComplete();
        adapter.clearList();
        views.pullRefreshList.setVisibility(View.GONE);
        views.listView.setVisibility(View.GONE);
        views.notLoginLayout.setVisibility(View.VISIBLE);
        views.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLoginSuccessThenFinish", true);
                ActivityLauncher.startActivityWithExtras(v.getContext(), LoginActivity.class, bundle);
            }
        });
    }

    /**
     * Implemented by the owner that fetches orders; both calls pass the order type and this
     * contract, which the owner can use to deliver results through replacePage or appendPage.
     */
    public interface OrderListListener {
        /**
         * 下拉刷新
         */
        void onRefresh(int type, OrderListContract contract);

        /**
         * 加载更多
         */
        void onLoadMore(int type, OrderListContract orderListContract);
    }


}
