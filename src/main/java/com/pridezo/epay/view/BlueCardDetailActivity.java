/*
 * Shows the details of one order, identified by the local order number in the launch extras, and
 * offers cancel and pay buttons while the order is unpaid. getBundleExtras creates the
 * OrderDetailPresenter2 with this activity as its view, and initViewsAndEvents starts it. The
 * view-interface methods below let the presenter toggle a loading dialog and deliver an
 * OrderDetailEntity to showPayDetail. showPayDetail fills the rows and hides those whose amounts
 * are zero or absent, while updateStatusViews picks the status text and decides whether the bottom
 * button bar is shown. Button taps go through onClick, which checks connectivity before asking the
 * presenter to cancel or pay.
 */
package com.pridezo.epay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.NetworkTypeUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.MeterTypeNames;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.contract.OrderDetailPayContract;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;
import com.pridezo.epay.presenter.OrderDetailPresenter2;
import com.pridezo.ui.R;

public class BlueCardDetailActivity extends BaseActivity implements OrderDetailPayContract.OrderDetailPayView {

    @Bind(R.id.dtType)
    DescribeTextView dtType;
    @Bind(R.id.dtOrderStatus)
    DescribeTextView dtOrderStatus;
    @Bind(R.id.dtLocalOrderNo)
    DescribeTextView dtLocalOrderNo;
    @Bind(R.id.dtPaymentMoney)
    DescribeTextView dtPaymentMoney;
    @Bind(R.id.dtBuyGasCount)
    DescribeTextView dtBuyGasCount;
    @Bind(R.id.dtGasDes)
    DescribeTextView dtGasDes;
    @Bind(R.id.dtGasCountMoney)
    DescribeTextView dtGasCountMoney;
    @Bind(R.id.dtCouponMoney)
    DescribeTextView dtCouponMoney;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.dtWalletMoney)
    DescribeTextView dtWalletMoney;
    @Bind(R.id.dtPaid)
    DescribeTextView dtpPaid;
    @Bind(R.id.dtOrderDateTime)
    DescribeTextView dtOrderDateTime;
    @Bind(R.id.dtCodeId)
    DescribeTextView dtCodeId;
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.svLoading)
    ScrollView svLoading;
    @Bind(R.id.viewShade)
    View viewShade;
    @Bind(R.id.btnCancal)
    Button btnCancal;
    @Bind(R.id.btnPay)
    Button btnPay;
    @Bind(R.id.rlBottonMenu)
    RelativeLayout rlBottonMenu;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.nullView)
    View nullView;
    /**
     * Created in getBundleExtras. initViewsAndEvents and onClick dereference it, so they rely on
     * getBundleExtras having run first.
     */
    private OrderDetailPresenter2 presenter;
    /**
     * Starts empty but is replaced by the extra's value, which is null when the key is absent.
     */
    String localOrderNo = "";



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_order_details;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        localOrderNo = extras.getString("com.pridezo.epay.localorderno");
        // The presenter receives both the order number and the full extras bundle.
        presenter = new OrderDetailPresenter2(localOrderNo,this);
        presenter.setBundle(extras);
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view is offered; progress is shown with LoadingDialog through
        // showLoadingDialog.
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("订单详情");
        presenter.start();
        // The back button is wired here rather than through binding, and it simply closes the
        // activity.
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Used for trade class T8, where the payment row shows a gas quantity instead of money. The
     * money-related rows and the separators line1 to line5 are hidden, nullView is shown in their
     * place, and the payment row gets a gas-volume label.
     */
    private void hideOptionalViews() {
        viewLine.setVisibility(View.GONE);
        dtCouponMoney.setVisibility(View.GONE);
        dtpPaid.setVisibility(View.GONE);
        dtWalletMoney.setVisibility(View.GONE);
        dtGasDes.setVisibility(View.GONE);
        dtBuyGasCount.setVisibility(View.GONE);
        dtGasCountMoney.setVisibility(View.GONE);
        nullView.setVisibility(View.VISIBLE);
        findViewById(R.id.line1).setVisibility(View.GONE);
        findViewById(R.id.line2).setVisibility(View.GONE);
        findViewById(R.id.line3).setVisibility(View.GONE);
        findViewById(R.id.line4).setVisibility(View.GONE);
        findViewById(R.id.line5).setVisibility(View.GONE);
        dtPaymentMoney.setLeftText("补气气量(方)");

    }



    /**
     * 显示或隐藏底部的按钮栏，显示时同时隐藏已支付行
     *
     * @param isVisibility 是否显示底部按钮栏
     */
    public void setBottomMenuVisible(boolean isVisibility) {
        rlBottonMenu.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        // Hiding the bar leaves the paid row and line as they were; only showing the bar forces
        // them hidden.
        if (isVisibility) {
            dtpPaid.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.btnCancal, R.id.btnPay})
    public void onClick(View view) {
        // A network type of 0 is treated as no connection: a toast asks the user to retry and
        // neither presenter action runs.
        if (NetworkTypeUtils.detectNetworkType() == 0) {
            showToast("请检查网络连接，稍后重试");
            return;
        }
        // Both buttons share this handler, so the id decides which presenter call runs; any other
        // id does nothing.
        switch (view.getId()) {

            case R.id.btnCancal:
                presenter.cancelOrder();
                break;

            case R.id.btnPay:
                presenter.goToPay();
                break;

            default:
                break;
        }
    }







    @Override
    public void setPresenter(Object presenter) {

    }



    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this,message);

    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();

    }

    @Override
    public void showPayDetail(OrderDetailEntity orderDetailEntity) {
        // A null entity leaves every row as it was.
        if(orderDetailEntity!=null){
            // Status handling runs first because it can hide the paid row and line. The checks
            // further down may hide them again but never make them visible again.
            updateStatusViews(orderDetailEntity);
            dtLocalOrderNo.setRightText(orderDetailEntity.getLocalOrderNo());
            dtBuyGasCount.setRightText(orderDetailEntity.getGas());
            dtGasDes.setRightText(orderDetailEntity.getGasPriceDetail());
            // An empty deductible is written back to the entity as "0.0", so the check below never
            // parses an empty string. For example, "" becomes "0.0", the row is hidden, and its
            // text is still set to "0.0".
            orderDetailEntity.setDeductible(TextUtils.isEmpty(orderDetailEntity.getDeductible()) ? "0.0" : orderDetailEntity.getDeductible());

            if (Double.valueOf(orderDetailEntity.getDeductible()) == 0d) {
                dtGasCountMoney.setVisibility(View.GONE);
            }
            dtGasCountMoney.setRightText(orderDetailEntity.getDeductible());
            dtCouponMoney.setRightText(orderDetailEntity.getCouponMoney());
            dtWalletMoney.setRightText(orderDetailEntity.getWalletMoney());
            // A null or empty wallet amount hides the row, and a non-numeric one throws
            // NumberFormatException.
            if (TextUtils.isEmpty(orderDetailEntity.getWalletMoney()) || Double.valueOf(orderDetailEntity.getWalletMoney()) == 0d) {
                dtWalletMoney.setVisibility(View.GONE);
            }
            // The paid row stays only with a non-null label and a non-zero paid amount. For
            // example, type WECHAT with amount 12.5 shows the WeChat label and 12.5. An empty type
            // hides the row before the amount is parsed, because || short-circuits.
            if (getPaidTypeLabel(orderDetailEntity)==null||Double.valueOf(orderDetailEntity.getPaidMoney()) == 0) {
                dtpPaid.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                dtpPaid.setLeftText(getPaidTypeLabel(orderDetailEntity));
                dtpPaid.setRightText(orderDetailEntity.getPaidMoney());
            }
            dtOrderDateTime.setRightText(orderDetailEntity.getOrderDateTime());
            dtCodeId.setRightText(orderDetailEntity.getCodeId());
            dtUserName.setRightText(orderDetailEntity.getUserName());
            dtUserAddress.setRightText(orderDetailEntity.getUserAddress());
        }
    }

    /**
     * For T8 trades the payment row shows gas through hideOptionalViews; other trades hide
     * nullView and show the payment amount. The status text comes from the pay status when
     * payStatus is 0, and from the order status otherwise.
     */
    private void updateStatusViews(OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity.getTradeClass().equals("T8")) {
            hideOptionalViews();
            dtPaymentMoney.setRightText(orderDetailEntity.getGas());
        } else {
            nullView.setVisibility(View.GONE);

            dtPaymentMoney.setRightText(orderDetailEntity.getPaymentMoney());
        }
        dtOrderStatus.setRightText(orderDetailEntity.getPayStatus() == 0 ? MeterTypeNames.getPayStatusName(orderDetailEntity.getPayStatus()) : MeterTypeNames.getOrderStatusName(orderDetailEntity.getOrderStatus()));
        // Order status 2 or 7 replaces that text and always hides the bar. Otherwise the bar is
        // shown only while payStatus is 0. For example, payStatus 0 with orderStatus 1 shows
        // cancel and pay and hides the paid row.
        if (orderDetailEntity.getOrderStatus() == 2 || orderDetailEntity.getOrderStatus() == 7) {//已取消或已冲销
            if (orderDetailEntity.getOrderStatus() == 7) {
                dtOrderStatus.setRightText("已冲销");

            } else {
                dtOrderStatus.setRightText("已取消");
            }
            setBottomMenuVisible(false);
        } else {
            setBottomMenuVisible(orderDetailEntity.getPayStatus() == 0 ? true : false);//设置底部的显示状态
        }
    }

    /**
     * Returns null for a null or empty paid type, a display label for ALIPAY, WECHAT or UNIONPAY,
     * and an empty string for any other value. An unknown type therefore passes the null check in
     * showPayDetail, and the row shows with a blank label.
     */
    public String getPaidTypeLabel(OrderDetailEntity orderDetail) {
        if(TextUtils.isEmpty(orderDetail.getPaidType())){

            return  null;
        }
        String label="";
        switch (orderDetail.getPaidType()) {
            case "ALIPAY":
                label = "支付宝支付(元)";
                break;
            case "WECHAT":
                label = "微信支付(元)";
                break;
            case "UNIONPAY":
                label = "银联支付(元)";
                break;
        }
        return label;
    }



}
