/*
 * Binds one life-payment order into a list row and wires the actions for its status. createView
 * inflates the layout and caches its widgets in an OrderLifePayHolder. bindData copies the order
 * into the widgets and into fields such as localOrderNo, businessSubType, channel and orderStatus,
 * and the click handlers read those fields when tapped. The order status decides which buttons
 * show and which handler each one gets: cancel and pay, delete, or charge. Cancel and delete
 * confirm in a dialog, call the server and on success post event 4098; pay first queries the
 * payment status and then opens the payment screen with the extras bundle.
 */
package com.pridezo.store.view.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.OrderPayUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;
import com.pridezo.epay.view.BlueCardChargeActivity;
import com.pridezo.epay.view.BlueCardDetailActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OrderDetailsActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.order.entity.OrderLifePayEntity;
import com.pridezo.ui.R;

/**
 * 生活缴费
 */

public class OrderLifePayItem implements OrderItemView<OrderLifePayEntity> {

    /**
     * Set once in createView. bindData, clearViews and bindDetailClick use it and the holder
     * without a null check, so createView must run before any bind.
     */
    private View rootView = null;
    private OrderLifePayHolder views;
    /**
     * The order from the last bind. It is null after a bind with no data, and the row click then
     * does nothing.
     */
    private OrderLifePayEntity.DataBean orderData;

    private Context context;
    /**
     * Copied from orderData in bindData and read by the cancel, delete, pay and charge handlers. A
     * click therefore acts on the order bound when it is tapped, not on the order bound when the
     * listener was created.
     */
    private String localOrderNo;
    private int businessSubType;
    private String orderStatusDesc;
    private int orderStatus;
    /**
     * Drives both the caption choice in bindData and getPayType, where values 1 to 3 map to pay
     * type 2.
     */
    private int channel;
    /**
     * Reused across clicks. fillExtras overwrites the same keys each time, so the bundle carries
     * the current order's values into the detail and payment screens.
     */
    private Bundle extras = new Bundle();


    /**
     * Returns a fresh, unbound item with its own holder, fields and extras bundle; nothing is
     * shared with this instance.
     */
    @Override
    public OrderItemView newInstance() {
        return new OrderLifePayItem();
    }

    /**
     * Inflating with a null parent means the layout root's own layout parameters are not applied
     * until the row is added to a parent.
     */
    @Override
    public View createView(Context context) {
        this.context = context;
        views = new OrderLifePayHolder();
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_order_business_epay, null);
        views.orderName = (TextView) rootView.findViewById(R.id.tvOrderName);
        views.state = (TextView) rootView.findViewById(R.id.tvState);
        views.idName = (TextView) rootView.findViewById(R.id.tvIdName);
        views.idNumber = (TextView) rootView.findViewById(R.id.tvIdNumber);
        views.payTime = (TextView) rootView.findViewById(R.id.tvPayTime);
        views.payTimeText = (TextView) rootView.findViewById(R.id.tvPayTimeText);
        views.payMoney = (TextView) rootView.findViewById(R.id.tvPayMoney);
        views.payMoneyText = (TextView) rootView.findViewById(R.id.tvPayMoneyText);
        views.buttonLayout = (LinearLayout) rootView.findViewById(R.id.llButton);
        views.deleteButton = (TextView) rootView.findViewById(R.id.tvDelete);
        views.cancelButton = (TextView) rootView.findViewById(R.id.tvCancel);
        views.toPayButton = (TextView) rootView.findViewById(R.id.tvToPay);
        // createView sets the row click, clearViews removes it, and a bind with data sets it
        // again.
        bindDetailClick(rootView);
        return rootView;
    }

    /**
     * Routes a tap on the row by orderStatus and businessSubType. Statuses 1, 2, 3 and 7 open the
     * blue card detail for blue card subtypes and the order detail for all others. Statuses 4, 5
     * and 6 open the blue card charge screen for blue card subtypes. Any other status opens
     * nothing. Example: status 5 with subtype 6 opens BlueCardChargeActivity, and status 5 with
     * subtype 1 opens OrderDetailsActivity.
     */
    private void bindDetailClick(View rootActivity) {
        rootActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a tap that arrives while no order is bound is ignored.
                if (orderData != null) {
                    Class clazz;
                    // Extras are refilled just before launch so that they match the order bound
                    // right now.
                    fillExtras();
                    switch (orderStatus) {
                        case 1:
                            clazz = isBlueCard(businessSubType) ? BlueCardDetailActivity.class : OrderDetailsActivity.class;
                            ActivityLauncher.startActivityWithExtras(v.getContext(), clazz, extras);
                            break;
                        case 2:
                        case 3:
                        case 7:
                            if (isBlueCard(businessSubType)) {
                                clazz = BlueCardDetailActivity.class;
                                ActivityLauncher.startActivityWithExtras(v.getContext(), clazz, extras);
                            } else {
                                clazz = OrderDetailsActivity.class;
                                ActivityLauncher.startActivityWithExtras(v.getContext(), clazz, extras);
                            }
                            break;
                        case 4:
                        case 5:
                        case 6:
                            clazz = isBlueCard(businessSubType) ? BlueCardChargeActivity.class : OrderDetailsActivity.class;
                            ActivityLauncher.startActivityWithExtras(v.getContext(), clazz, extras);
                            break;
                    }
                }
            }

        });
    }

    /**
     * Subtypes 2 and 6 count as blue card. Every other subtype is handled as an ordinary payment
     * in both captions and routing.
     */
    private boolean isBlueCard(int type) {
        return type == 2 || type == 6;
    }

    /**
     * Runs for each entity. With no data it clears the row; otherwise it refreshes the fields,
     * texts, captions and button handlers in that order.
     */
    @Override
    public void bindData(OrderLifePayEntity entity) {
        orderData = entity.getData();
        if (orderData == null) {
            clearViews();
        } else {
            //显示title
            bindDetailClick(rootView);
            localOrderNo = orderData.getLocalOrderNo();
            businessSubType = orderData.getBusinessSubType();
            channel = orderData.getChannel();
            orderStatus = orderData.getOrderStat();

            views.orderName.setText(orderData.getOrderName());
            views.state.setText(orderData.getOrderStatusDesc());
            int businessSubType = orderData.getBusinessSubType();
            // Caption choice: a blue card subtype takes priority over channel; otherwise channel 1
            // gets its own captions and any other channel gets the default ones. Example: subtype
            // 6 with channel 1 still gets the card number caption.
            views.idName.setText(isBlueCard(businessSubType) ? "蓝牙卡号:" : (channel == 1 ? "服务网点:" : "用户编号:"));
            views.payMoney.setText(isBlueCard(businessSubType) ? "充值金额:" : (channel == 1 ? "交易金额:" : "缴费金额:"));
            views.idNumber.setText(orderData.getServiceInfo());
            // As with payMoney, the widget whose name lacks Text holds the fixed caption, and the
            // Text widget holds the value.
            views.payTimeText.setText(orderData.getOrderTime());
            views.payTime.setText("下单时间:");
            views.payMoneyText.setText("¥" + orderData.getNumDesc());
            orderStatusDesc = orderData.getOrderStatusDesc();
            // Turns the main button back on first, because statuses 2, 3 and 7 turn it off and the
            // same row may be rebound with another status.
            ViewListUtils.setEnabled(context, views.toPayButton, true);

            // Statuses outside 1 to 7 leave the button visibilities and listeners as the previous
            // bind left them.
            switch (orderStatus) {
                case 1:
                    views.buttonLayout.setVisibility(View.VISIBLE);
                    views.deleteButton.setVisibility(View.INVISIBLE);
                    views.cancelButton.setVisibility(View.VISIBLE);
                    views.toPayButton.setVisibility(View.VISIBLE);
                    views.cancelButton.setText("取消订单");
                    views.toPayButton.setText("去支付");
                    // These listeners replace whatever an earlier bind attached to the same two
                    // views.
                    bindCancelClick(views.cancelButton);
                    bindPayClick(views.toPayButton);
                    break;
                case 2:
                case 3:
                case 7:
                    views.buttonLayout.setVisibility(View.VISIBLE);
                    views.deleteButton.setVisibility(View.INVISIBLE);
                    views.cancelButton.setVisibility(View.INVISIBLE);
                    views.toPayButton.setVisibility(View.VISIBLE);
                    views.toPayButton.setText("删除订单");
                    ViewListUtils.setEnabled(context, views.toPayButton, false);
                    bindDeleteClick(views.toPayButton);
                    break;
                case 4:
                case 5:
                case 6:
                    views.buttonLayout.setVisibility(View.VISIBLE);
                    views.deleteButton.setVisibility(View.INVISIBLE);
                    views.cancelButton.setVisibility(View.INVISIBLE);
                    views.toPayButton.setVisibility(View.VISIBLE);
                    // Status 6 gets the meter label and statuses 4 and 5 get the card label. All
                    // three go through the same charge handler.
                    views.toPayButton.setText(6 == orderStatus ? "去充表" : "去充卡");
                    bindChargeClick(views.toPayButton);
                    break;
            }
        }
    }

    /**
     * Copies the bound order into extras under the epay keys that the detail, charge and payment
     * screens read. It reads orderData without a check, so it expects an order to be bound.
     */
    private void fillExtras() {
        extras.putString("com.pridezo.epay.localorderno", orderData.getLocalOrderNo());
        extras.putString("com.pridezo.epay.totalmoney", orderData.getNumDesc());
        extras.putInt("com.pridezo.epay.payLockFlag", orderData.getPaidStat());
        // Uses the field copy of businessSubType, which bindData took from the same order.
        extras.putInt("com.pridezo.epay.lifepay_type", businessSubType);
        extras.putInt("com.pridezo.epay.couponId", orderData.getCouponId());
        extras.putString("com.pridezo.epay.walletmoney", orderData.getWalletMoney());
        extras.putString("com.pridezo.epay.couponmoney", orderData.getCouponMoney());
        extras.putString("com.pridezo.epay.companycode", orderData.getCompanyCode());
        extras.putString("com.pridezo.epay.orderId", String.valueOf(orderData.getOrderId()));
        extras.putString("com.pridezo.epay.companyName", orderData.getReceiptCompanyName());
        extras.putString("com.pridezo.epay.userName", orderData.getUserName());
        extras.putString("com.pridezo.epay.userAddress", orderData.getUserAddress());
        extras.putString("com.pridezo.epay.businesstypedesc", orderData.getOrderName());
        extras.putString("com.pridezo.epay.paidmoney", orderData.getThirdPaidMoney());
        extras.putInt("com.pridezo.epay.channel", orderData.getChannel());

    }

    /**
     * Empties the texts and hides the button row, but leaves button labels and listeners in place;
     * a later bind with data resets them.
     */
    public void clearViews() {
        views.orderName.setText("");
        views.state.setText("");
        views.idName.setText("");
        views.idNumber.setText("");
        views.payTime.setText("");
        views.payTimeText.setText("");
        views.payMoney.setText("");
        views.payMoneyText.setText("");
        views.buttonLayout.setVisibility(View.GONE);
        rootView.setOnClickListener(null);
    }

    /**
     * Asks for confirmation first. Only the right-hand button sends the delete; the left button
     * and dismiss do nothing.
     */
    private void bindDeleteClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcswDialog.showTwoButtonDialog(context, "确认要删除订单吗?", "取消", "确认删除", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        requestDelete();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    /**
     * The delete is keyed by localOrderNo alone. Success posts event 4098 on the default bus for
     * its subscribers and does not change this row; failure shows the server message as a toast.
     * The loading dialog is closed on both paths.
     */
    private void requestDelete() {
        LoadingDialog.show(context, "请稍后...");
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                LoadingDialog.dismissCurrent();
                EventBus.getDefault().post(new EventCenter<String>(4098));
            }

            @Override
            public void requestFail(String tag, String json, int code, String msg) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(context, msg);
            }
        };
        ServiceApi.deleteOrder(null, localOrderNo, requestCallback);
    }

    private void bindCancelClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcswDialog.showTwoButtonDialog(context, "确认要取消订单吗?", "取消", "确认取消", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        requestCancel();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    /**
     * Sends the cancel with the subtype as type, and the local order number both as its own
     * parameter and inside a one-field JSON string. The pay type comes from getPayType.
     */
    private void requestCancel() {
        LoadingDialog.show(context, null);
        RoutingDataSource.getInstance().cancelOrder("ContentValues", new RequestParams()
                        .put("type", String.valueOf(businessSubType))
                        .put("localOrderNo", localOrderNo)
                        .put("jsonData", new JsonBuilder().addLastValue("localOrderNo", localOrderNo).toString()),
                new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String partner, String result, String msg) {
                        LoadingDialog.dismissCurrent();
                        EventBus.getDefault().post(new EventCenter<String>(4098));
                    }

                    @Override
                    public void requestFail(String partner, String result, int code, String msg) {
                        // Runs the default failure handling before closing the dialog and showing
                        // the message.
                        super.requestFail(partner, result, code, msg);
                        LoadingDialog.dismissCurrent();
                        ToastUtils.showToastText(context, msg);
                    }
                }
                , getPayType());
    }

    /**
     * Maps channel to the pay type that is sent with cancel and payment-status requests. Example:
     * channel 2 gives 2, while channel 0 or 4 gives 1.
     */
    private int getPayType() {
        return (channel == 1 || channel == 2 || channel == 3) ? 2 : 1;
    }

    /**
     * The loading dialog opened here is closed by whichever callback submitPayment receives.
     */
    private void bindPayClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.show(context, "请稍后...");
                submitPayment(toPayButton);
            }
        });
    }

    /**
     * Checks the payment status of the current order before paying. On success it parses the JSON
     * reply into OrderDetailEntity, refreshes extras, merges both through
     * OrderPayUtils.fillPaymentBundle and opens CreatAndPayActivity. On failure it shows a toast
     * only when the message is not empty.
     */
    public void submitPayment(View pay_view) {
        OrderPayUtils.queryPaymentStatus(
                "ContentValues", String.valueOf(businessSubType), localOrderNo, channel,
                new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String partner, String json, String msg) {
                        LoadingDialog.dismissCurrent();
                        fillExtras();
                        OrderDetailEntity order = GsonUtils.fromJson(json, OrderDetailEntity.class);
                        ActivityLauncher.startActivityWithExtras(pay_view.getContext(), CreatAndPayActivity.class, OrderPayUtils.fillPaymentBundle(order, extras));
                    }

                    @Override
                    public void requestFail(String partner, String json, int code, String msg) {
                        super.requestFail(partner, json, code, msg);
                        LoadingDialog.dismissCurrent();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToastText(context, msg);
                        }
                    }
                }, getPayType());
    }

    /**
     * Opens the charge screen with its own bundle that holds only the local order number and the
     * status, not the shared extras.
     */
    private void bindChargeClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("com.pridezo.epay.localorderno", localOrderNo);
                bundle.putInt("com.pridezo.epay.payStatus", orderStatus);
                ActivityLauncher.startActivityWithExtras(v.getContext(), BlueCardChargeActivity.class, bundle);
            }
        });
    }

    /**
     * Widget cache, filled once in createView. deleteButton is looked up, but bindData always sets
     * it invisible and attaches nothing to it.
     */
    static class OrderLifePayHolder {
        TextView orderName;
        TextView state;
        TextView idName;
        TextView idNumber;
        TextView payTime;
        TextView payTimeText;
        TextView payMoney;
        TextView payMoneyText;
        LinearLayout buttonLayout;
        TextView deleteButton;
        TextView cancelButton;
        TextView toPayButton;
    }
}
