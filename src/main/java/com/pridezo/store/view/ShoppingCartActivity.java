/*
 * Runs the shopping cart screen: a pull-to-refresh list of cart items and a bottom bar. In normal
 * mode the bar shows the total and a checkout button; in edit mode it shows a delete button. A
 * ShoppingCartPresenter holds the cart data and actions. It receives item clicks from the adapter
 * and calls back through CommonListView to show content, totals, select-all state and refresh
 * completion. The edit/normal mode is not kept in a field but read from the labels on tvRight and
 * tvBottomTipBtn. So setState, isNormalMode and goOperate depend on the exact texts set by
 * showEditMode, showNormalMode, showCartContent and showTotal.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.CommonListContract;
import com.pridezo.store.presenter.ShoppingCartPresenter;
import com.pridezo.store.view.adapter.ShoppingCartLvAdapter;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class ShoppingCartActivity extends BaseActivity implements CommonListContract.CommonListView {

    @Bind(R.id.tvRight)
    TextView tvRight;

    @Bind(R.id.layoutNothing)  //购物车空缺补图
    RelativeLayout layoutNothing;

    @Bind(R.id.layoutBottom)  //"全选"和"删除"控件的layout
    RelativeLayout layoutBottom;

    @Bind(R.id.tvGoStore)
    TextView tvGoStore;


    @Bind(R.id.ptrLvGoods)   //购物车商品列表
    PullToRefreshListView ptrLvGoods;

    /**
     * 底部图标
     */
    @Bind(R.id.imgBottomSelct)
    ImageView imgBottomSelct;

    /**
     * 去结算|删除
     */
    @Bind(R.id.tvBottomTipBtn)
    TextView tvBottomTipBtn;

    /**
     * 总价格
     */
    @Bind(R.id.tvBottomPrice)
    TextView tvBottomPrice;

    /**
     * 总价格提示
     */
    @Bind(R.id.tvBottomTipAmount)
    TextView tvBottomTipAmount;

    private ListView listView;

    private ShoppingCartLvAdapter adapter;

    private CommonListContract.CommonListPresenter presenter;

    @Override
    public void setPresenter(CommonListContract.CommonListPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_shoppingcart;
    }

    @Override
    protected View getLoadingTargetView() {
        return ptrLvGoods;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString("购物车");
        tvRight.setText("编辑");

        adapter = new ShoppingCartLvAdapter(this, ptrLvGoods);

        // The presenter is handed the adapter and is then registered as the adapter's click and
        // long-click listener.
        presenter = new ShoppingCartPresenter(this, adapter);

        setupListView();

        adapter.setItemClickListener(presenter);

        adapter.setItemLongClickListener(presenter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is reloaded every time the screen resumes, including when returning from
        // another screen.
        presenter.start();

    }

    private void setupListView() {

        listView = ptrLvGoods.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        listView.setVerticalScrollBarEnabled(false);
        ptrLvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the cart, and the presenter ends the refresh animation through
                // completeRefresh. Pull-up does nothing.
                presenter.loadCart();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @OnClick(R.id.tvRight)
    public void setState() {
        // The label doubles as the mode flag. 编辑 means normal mode, so a click enters edit mode.
        // Any other text, whether 完成 or the blank left by an empty cart, goes to normal mode,
        // which also sets the label back to 编辑.
        if (tvRight.getText().toString().equals("编辑")) {
            showEditMode();
            adapter.setSelectMode(true);
            EventTracker.trackCartClick(mContext, "编辑", "Mall_Cart_Click");
        } else {
            showNormalMode();
            adapter.setSelectMode(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exitEditMode() {
        // Leaves edit mode the same way setState does, then asks the presenter to recompute the
        // total.
        showNormalMode();
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        presenter.updateTotal();
    }

    @OnClick(R.id.tvGoStore)
    public void goStore() {
        EventTracker.trackCartClick(mContext, "商城", "Mall_Label_Click");
        Bundle extras = new Bundle();
        extras.putInt("com.pridezo.main", 1);
        readyGo(MainActivity.class, extras);
    }

    @OnClick(R.id.tvBottomTipBtn)
    public void goOperate() {
        // The bottom button's text decides the action. 删除 is set only by showEditMode; otherwise
        // the text comes from showTotal, and checkout runs. Only the checkout branch is tracked.
        if (tvBottomTipBtn.getText().toString().equals("删除")) {
            presenter.deleteSelected();
        } else {
            presenter.checkout();
            EventTracker.trackCartClick(mContext, "去结算", "Mall_Label_Click");
        }
    }

    @OnClick(R.id.rlSelectAll)
    public void selectAll() {
        presenter.toggleSelectAll();
        EventTracker.trackCartClick(mContext, "全选", "Mall_Label_Click");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Hides the price and count and turns the bottom button into 删除. The adapter's select mode is
     * switched separately by the caller.
     */
    public void showEditMode() {
        tvBottomPrice.setVisibility(View.GONE);
        tvBottomTipAmount.setVisibility(View.GONE);
        tvBottomTipBtn.setText("删除");
        tvRight.setText("完成");

    }

    @Override
    public boolean isNormalMode() {
        // Only 完成 means edit mode, so a blank label from an empty cart counts as normal mode.
        return !tvRight.getText().toString().equals("完成");
    }

    public void showNormalMode() {
        tvBottomPrice.setVisibility(View.VISIBLE);
        tvBottomTipAmount.setVisibility(View.VISIBLE);
        // When called from edit mode, tvRight still reads 完成 while updateTotal runs, so
        // isNormalMode returns false during that call.
        presenter.updateTotal();
        tvRight.setText("编辑");
    }

    @Override
    public void showCartContent(boolean visible) {
        // true shows the list area; false shows the empty placeholder and blanks the edit button
        // so edit mode cannot be entered.
        layoutNothing.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            tvRight.setText("");
        } else if (tvRight.getText().length() == 0) {
            tvRight.setText("编辑");
        }
    }

    @Override
    public void showTotal(String totalPrice, int allCount) {
        PriceTextStyler.setPriceText(tvBottomPrice, totalPrice);
        // Counts below 99 are shown as they are, for example 5 gives 去结算(5). From 99 upward the
        // button shows 去结算(99+), so 120 also gives 去结算(99+).
        if (allCount < 99) {
            tvBottomTipBtn.setText("去结算(" + allCount + ")");
        } else {
            tvBottomTipBtn.setText("去结算(99+)");
        }
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        if (checked) {
            imgBottomSelct.setImageResource(R.drawable.common_store_check);
        } else {
            imgBottomSelct.setImageResource(R.drawable.common_store_uncheck);
        }
    }

    @Override
    public void completeRefresh() {
        ptrLvGoods.onPullDownRefreshComplete();
    }

    public void bindPresenter(CommonListContract.CommonListPresenter _presenter) {

    }

    @Override
    protected void onDestroy() {
        // Here the presenter is stopped only on destroy and is started again on every onResume.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // super runs first, so BaseActivity's own event handling happens before code 31 finishes
        // the screen.
        super.eventComming(eventCenter);
        switch (eventCenter.getEventCode()) {  //通过switch语句来判断是哪个界面发送过来的event作出相应的操作
            case 31:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // Unlike the reservation screen, this shows the message passed in by the presenter.
        LoadingDialog.show(this, message);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

}
