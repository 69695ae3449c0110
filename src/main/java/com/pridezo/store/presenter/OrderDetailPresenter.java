/*
 * Loads one store order's detail, keeps its fields in this presenter and drives the detail view's
 * status-specific layout, the child order list and an unpaid-order countdown. start reads the
 * order code from the bundle and requests the detail with this presenter as the callback.
 * requestSuccess and requestFail branch on the request URL, so the same callback also handles
 * cancel and delete replies, and a successful one closes the screen. On a detail reply the
 * entity's fields are copied into members; refreshByStatus then binds them and picks the buttons,
 * and splitGoods renders the child orders. The countdown runs on an Rx interval held in
 * mySubscription until stop unsubscribes it.
 */
package com.pridezo.store.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.store.contract.StoreOrderContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.StoreOrderDetailActivity;
import com.pridezo.store.view.StorePayActivity;
import com.pridezo.store.view.vo.StoreOrderEntity;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class OrderDetailPresenter implements StoreOrderContract.StoreOrderPresenter {

    /**
     * Read from the bundle key parentOrderCode, then parsed as an int by goToPay, cancelOrder and
     * deleteOrder.
     */
    private String parentOrderId;
    private StoreOrderContract.StoreOrderView view;
    private Bundle bundle;
    private String parentOrderCode;
    private int orderStatus;
    private String orderStatusStr;
    private String orderMessage;
    private String consigneeName;
    private String consigneeMobile;
    private String recDetailAddr;
    private String invoiceTitle;
    private String invoiceContent;
    private int paymentMode;
    private String paymentModeStr;
    private String payableAmount;
    private String paidAmount;
    private String couponAmount;
    private String usedBalance;
    private String freight;
    private String orderPayTime;
    private String orderCreateTime;
    /**
     * Seconds left to pay, as sent by the server; startCountdownLimited swaps any value outside 0
     * to TOTAL_SECS for TOTAL_SECS.
     */
    private int remainingTime;
    private String confirmRecGoodsTime;
    private int commentFlag;
    /**
     * Countdown interval subscription; stop unsubscribes it if it is still active.
     */
    rx.Subscription mySubscription;
    /**
     * Upper limit of the countdown, in seconds.
     */
    private final int TOTAL_SECS = 3600;
    /**
     * Child orders from the latest detail reply; refreshByStatus and splitGoods both read it.
     */
    private List<StoreOrderEntity.ChildOrderListBean> lists;
    /**
     * Set to false when the first countdown starts, so binding an unpaid order again does not
     * start a second timer.
     */
    private boolean islimit = true;
    /**
     * Formats remaining milliseconds as mm:ss, e.g. 90000 as 01:30 in a time zone with a
     * whole-hour offset; hours are not shown.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
    /**
     * Cleared when the order has a single child with a single goods item, and never set back to
     * true afterwards; it is passed to the finished-state buttons.
     */
    private boolean showItemsFlag = true;

    /**
     * Only stores the bundle and view; nothing is read or requested until start.
     */
    public OrderDetailPresenter(Bundle bundle, StoreOrderContract.StoreOrderView view) {
        this.bundle = bundle;
        this.view = view;

    }


    @Override
    public void start() {
        // Without a bundle no request is made and the view is left as it is.
        if (bundle != null) {
            parentOrderId = bundle.getString("parentOrderCode");
            view.showLoading("");
            StoreApi.fetchBillDetail(parentOrderId, this);// 加载数据
        }
    }

    /**
     * Order info is bound first. Then one status-specific view change is applied. Statuses 2 and 3
     * show the cancel button only if no child order is in status 3.
     */
    private void refreshByStatus(int orderStatus) {

        bindOrderInfo();
        switch (orderStatus) {
            case 0:
                view.showUnpaidButtons();
                break;
            case 1:
                view.showPaidButtons();
                break;
            case 2:
            case 3:
                boolean canCancel = true;
                // One child in status 3 is enough to hide cancel; for example, children in
                // statuses 2 and 3 give canCancel false.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getOrderStatus() == 3) {
                        canCancel = false;
                    }
                }
                view.showReservedButtons(canCancel);
                break;
            case 4:
                view.showRetry();
                break;
            case 5:
                view.showFinishedButtons(parentOrderId, commentFlag, showItemsFlag);
                break;
            case 6:
            case 8:
                view.showRefreshDone();
                break;
            case 7:
                view.hideEmpty3();
                break;
            case 9:
            case 10:
                view.showDeleteButtonOnly();
                break;
            default:
                break;
        }
    }

    private void bindOrderInfo() {

        view.showOrderStatus(orderStatusStr);// 订单状态

        // Only status 0 shows a countdown in place of the order message.
        if (orderStatus == 0) {
            startCountdown();                   // 需要倒计时
        } else {
            view.showOrderMessageOrCountdown(orderMessage, "", true);   // 显示订单信息
        }

        view.showConsignee(consigneeName, consigneeMobile, recDetailAddr);// 显示地址、名字、电话
        view.showInvoice(!TextUtils.isEmpty(invoiceTitle), invoiceTitle, invoiceContent);// 显示发票信息
        view.showPaymentMode(paymentModeStr);
        view.showAmounts(payableAmount, freight, paidAmount);// 费用信息
        // 优惠信息
        if (!TextUtils.isEmpty(couponAmount)) {
            view.showCouponAmount(true, couponAmount);
        } else {
            view.showCouponAmount(false, "");
        }
        // 余额信息
        if (!TextUtils.isEmpty(usedBalance)) {
            view.showBalanceDeduction(true, usedBalance);
        } else {
            view.showBalanceDeduction(false, "");
        }
        view.showOrderCodeAndTime(parentOrderCode, orderCreateTime);// 显示订单和下单时间
        if (!TextUtils.isEmpty(confirmRecGoodsTime)) {
            view.showReceiveTime(confirmRecGoodsTime, true);
        } else {
            view.showReceiveTime("", false);
        }

        if (!TextUtils.isEmpty(orderPayTime)) {
            view.showPayTime(orderPayTime, true);
        } else {
            view.showPayTime("", false);
        }
    }

    private void startCountdown() {
        // Guarded so that only the first bind of an unpaid order starts a timer.
        if (islimit) {
            islimit = false;
            startCountdownLimited(remainingTime);
        }
    }

    private void startCountdownLimited(int remainingTime) {
        // For example, 125 starts the timer at 125 seconds, while -1 or 5000 fall back to
        // TOTAL_SECS.
        if (remainingTime >= 0 && remainingTime <= TOTAL_SECS) {
            startTimer(remainingTime);
        } else {
            startTimer(TOTAL_SECS);
        }
    }

    /**
     * When the status is 0 and there are several child orders, every child's goods are merged into
     * the first child's list and only that child is rendered; children with 2 and 3 goods give one
     * entry with 5. The merge changes the first entity's list in place. Otherwise every child is
     * rendered.
     */
    private void splitGoods(List<StoreOrderEntity.ChildOrderListBean> beanList) {
        int flag = beanList.size();
        if (orderStatus == 0 && beanList.size() > 1) {
            List list = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                for (int j = 0; j < beanList.get(i).getGoodsList().size(); j++) {
                    list.add(beanList.get(i).getGoodsList().get(j));
                }
            }
            beanList.get(0).setGoodsList(list);
            flag = 1;
        }

        renderChildOrders(beanList, flag);

    }


    /**
     * flag is how many children, counted from the start of the list, get rendered; showChildOrders
     * receives the whole list plus an index.
     */
    private void renderChildOrders(List<StoreOrderEntity.ChildOrderListBean> beanList, int flag) {
        view.clearChildOrders();
        for (int i = 0; i < flag; i++) {
            view.showChildOrders(beanList, i, orderStatus);
        }

    }

    @Override
    public void stop() {
        if (mySubscription != null && !mySubscription.isUnsubscribed()) {
            mySubscription.unsubscribe();
        }
    }

    private void startTimer(final int remainingTime) {

        // interval emits ticks 0, 1, 2 and so on, one per second starting at once. Ticks past
        // remainingTime, or any tick after orderStatus stops being 0, are filtered out, but the
        // interval keeps running until stop.
        mySubscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(new rx.functions.Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long number) {
                // The Long tick is turned into an int through its decimal string before being
                // compared with remainingTime.
                return Integer.parseInt(String.valueOf(number)) <= remainingTime && orderStatus == 0;
            }
        }).subscribe(new rx.functions.Action1<Long>() {

            @Override
            public void call(Long aLong) {
                // For example, remainingTime 120 at tick 30 gives 90000 ms, shown as 01:30; the
                // last tick let through is remainingTime itself, which shows 0 ms.
                long remainingMillis = (remainingTime - aLong) * 1000;
                String format = formatter.format(remainingMillis);
                view.showOrderMessageOrCountdown("", format, false);
            }
        }, new rx.functions.Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                view.showLoadError("");
            }
        }, new rx.functions.Action0() {
            @Override
            public void call() {

            }
        });
    }

    @Override
    public void requestSuccess(String url, String data, String msg) {
        view.hideLoading();
        LoadingDialog.dismissCurrent();
        // Replies are told apart by their full request URL; a URL matching none of these three
        // only hides the loading indicators.
        if ((AppConfig.baseUrl + "/v1/order/billDetail").equals(url)) {// 获取订单信息返回
            StoreOrderEntity storeOrderEntity = GsonUtils.fromJson(data,
                    StoreOrderEntity.class);
            if (storeOrderEntity != null) {

                parentOrderCode = storeOrderEntity.getParentOrderCode();
                orderStatus = storeOrderEntity.getOrderStatus();
                orderStatusStr = storeOrderEntity.getOrderStatusStr();
                orderMessage = storeOrderEntity.getOrderMessage();

                consigneeName = storeOrderEntity.getConsigneeName();
                consigneeMobile = storeOrderEntity.getConsigneeMobile();
                recDetailAddr = storeOrderEntity.getRecDetailAddr();

                invoiceTitle = storeOrderEntity.getInvoiceTitle();
                invoiceContent = storeOrderEntity.getInvoiceContent();

                paymentMode = storeOrderEntity.getPaymentMode();
                paymentModeStr = storeOrderEntity.getPaymentModeStr();

                payableAmount = storeOrderEntity.getPayableAmount();
                paidAmount = storeOrderEntity.getPaidAmount();
                couponAmount = storeOrderEntity.getCouponAmount();
                usedBalance = storeOrderEntity.getUsedBalance();
                freight = storeOrderEntity.getFreight();

                orderPayTime = storeOrderEntity.getOrderPayTime();
                orderCreateTime = storeOrderEntity.getOrderCreateTime();

                remainingTime = storeOrderEntity.getRemainingTime();

                confirmRecGoodsTime = storeOrderEntity.getConfirmRecGoodsTime();
                commentFlag = storeOrderEntity.getCommentFlag();

                if (null != lists) {
                    lists.clear();
                }
                lists = storeOrderEntity.getChildOrderList();
                // showItemsFlag is only ever cleared here, so a later reply with more items leaves
                // it false.
                if (lists.size() == 1) {
                    if (lists.get(0).getGoodsList().size() == 1) {
                        showItemsFlag = false;
                    }
                }

                // Order info and buttons are applied before the child orders are rendered; both
                // steps read orderStatus, which is set above.
                refreshByStatus(orderStatus);
                // 显示数据
                splitGoods(lists);
            }
        } else if ((AppConfig.baseUrl + "/v1/order/cancel").equals(url)) {// 取消订单

            view.close();

        } else if ((AppConfig.baseUrl + "/v1/order/deleteOrder").equals(url)) {// 删除订单

            view.close();

        }
    }

    @Override
    public void requestFail(String url, String data, int status, String msg) {
        view.hideLoading();
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastText((StoreOrderDetailActivity) view, msg);

        // Status 310 clears the saved token and opens login in a new task from the application
        // context, after the message toast.
        if (310 == status) {
            SharedPreferencesHelper.getInstance().putString("token", "");
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        } else if ((AppConfig.baseUrl + "/v1/order/cancel").equals(url)) {// 取消订单
            ToastUtils.showToastText((StoreOrderDetailActivity) view, msg);
        } else if ((AppConfig.baseUrl + "/v1/order/deleteOrder").equals(url)) {// 删除订单
            ToastUtils.showToastText((StoreOrderDetailActivity) view, msg);
        } else {
            view.showLoadError("");
        }
    }

    @Override
    public void goToPay() {
        Bundle bl = new Bundle();
        // parentOrderId is parsed as an int, so a non-numeric code throws NumberFormatException
        // here.
        bl.putInt("martParentOrderId", Integer.parseInt(parentOrderId));
        view.navigateTo(StorePayActivity.class, bl);
    }

    @Override
    public void cancelOrder() {
        // The view is cast to the detail activity so it can host the dialog; requestSuccess and
        // requestFail dismiss it when the reply arrives.
        LoadingDialog.show((StoreOrderDetailActivity) view, "");
        int ordId = Integer.parseInt(parentOrderId);
        StoreApi.cancelOrder(ordId, this);
    }

    @Override
    public void deleteOrder() {
        LoadingDialog.show((StoreOrderDetailActivity) view, "");
        int ordId = Integer.parseInt(parentOrderId);
        StoreApi.deleteOrder(ordId, this);
    }


}
