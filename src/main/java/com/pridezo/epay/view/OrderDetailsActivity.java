/*
 * Shows the details of one order and lets the user cancel it or go on to pay. initViewsAndEvents
 * builds an OrderDetailsPresenter from the launch extras, and onStart and each regained network
 * connection call presenter.start(). The presenter then fills the screen through the setter and
 * show methods, each writing label (left) and value (right) text on a DescribeTextView row and
 * showing or hiding rows together with their divider lines. The two buttons send cancel and pay
 * requests back to the presenter, which can respond by opening another page, closing this one or
 * showing a loading dialog. An integer channel read from the extras switches some labels when it
 * equals 1.
 */
package com.pridezo.epay.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.contract.OrderDetailsContract;
import com.pridezo.epay.data.source.entity.OrderBillDetailDtosEntity;
import com.pridezo.epay.presenter.OrderDetailsPresenter;
import com.pridezo.epay.view.adapter.OrderBillDetailAdapter;
import com.pridezo.ui.R;

import java.util.List;

//订单详情
public class OrderDetailsActivity extends BaseActivity implements OrderDetailsContract.View {

    @Bind(R.id.dtOrderStatus)
    DescribeTextView dtOrderStatus;//订单状态
    @Bind(R.id.dtLocalOrderNo)
    DescribeTextView dtLocalOrderNo;//本地单号
    @Bind(R.id.dtPaymentMoney)
    DescribeTextView dtPaymentMoney;//应付缴费
    @Bind(R.id.dtCouponMoney)
    DescribeTextView dtCouponMoney; //优惠金额
    @Bind(R.id.dtWalletMoney)
    DescribeTextView dtWalletMoney;
    @Bind(R.id.dtPaid)
    DescribeTextView dtPaid;
    @Bind(R.id.dtType)
    DescribeTextView dtType;
    @Bind(R.id.dtOrderDateTime)
    DescribeTextView dtOrderDateTime;
    @Bind(R.id.dtCodeId)
    DescribeTextView dtCodeId;
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtMarketMoney)
    DescribeTextView dtMarketMoney;
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;//缴费公司，房产地址
    @Bind(R.id.viewShade)
    View viewShade;
    @Bind(R.id.viewLineAddress)
    View viewLineAddress;//分割线
    @Bind(R.id.rlBottonMenu)
    RelativeLayout rlBottonMenu;

    @Bind(R.id.svLoading)
    ScrollView svLoading;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.viewLineMarket)
    View viewLineMarket;
    @Bind(R.id.viewWalletMoney)
    View viewWalletMoney;
    @Bind(R.id.lvOrderDetail)
    ListView lvOrderDetail;
    @Bind(R.id.llOrderDetails)
    LinearLayout llOrderDetails;

    /**
     * Assigned only in initViewsAndEvents; onStart, the click handlers and the network callbacks
     * all depend on that having run.
     */
    OrderDetailsContract.Presenter presenter;
    /**
     * Read once from the extras; the value 1 swaps the payment label in setPaymentMoney and the
     * address row label in showBillDetails and setCompanyName.
     */
    private int channel;
    OrderBillDetailAdapter adapter;
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((OrderDetailsContract.Presenter)presenter);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_details;
    }

    /**
     * Kept from getBundleExtras so initViewsAndEvents can hand it to the presenter and read the
     * channel; it must be non-null by then, since getInt is called on it.
     */
    private Bundle extras;

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return svLoading;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString(getString(R.string.order_details));
        presenter = new OrderDetailsPresenter(this, extras);
        // Bundle.getInt gives 0 when the key is missing, so a launch without a channel takes the
        // non-1 label paths.
        channel = extras.getInt("com.pridezo.epay.channel");
        dtUserAddress.adjustRightView(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting the presenter here rather than in initViewsAndEvents reloads the order each
        // time the activity returns to the foreground.
        presenter.start();
    }

    @Override
    public void setOrderType(@NonNull String orderType) {
        dtType.setRightText(orderType);
    }

    @Override
    public void setOrderStatus(@NonNull String orderStatus) {
        dtOrderStatus.setRightText(orderStatus);
        dtOrderStatus.setRightTextColor(getResources().getColor(R.color.red1));

    }

    @Override
    public void setLocalOrderNo(@NonNull String localOrderNo) {
        dtLocalOrderNo.setRightText(localOrderNo);
    }

    /**
     * @param paymentMoney         总缴费
     */
    @Override
    public void setPaymentMoney(@NonNull String paymentMoney, String paymentMoneyTips) {
        // A non-empty tip replaces the layout's label; channel 1 then overrides whichever label is
        // present with a fixed one.
        if (!TextUtils.isEmpty(paymentMoneyTips)) {
            dtPaymentMoney.setLeftText(paymentMoneyTips);
        }
        dtPaymentMoney.setRightText(paymentMoney);

        if (1 == channel) {
            dtPaymentMoney.setLeftText("交易金额");
        }

        // Only without a tip is the size-14 span applied, over the last three characters of the
        // label now shown; a 7-character label, for example, gets the span on characters 4 to 7.
        if (TextUtils.isEmpty(paymentMoneyTips)) {
            String gsText = dtPaymentMoney.getLeftText().toString();
            TextStyleUtils.setLeftTextSizeSpan(dtPaymentMoney, gsText.length() - 3, gsText.length(), 14);
        }

    }

    @Override
    public void setCouponMoney(@NonNull String couponMoney) {

        // Showing the coupon row also reveals viewWalletMoney, which setWalletMoney itself never
        // shows.
        viewWalletMoney.setVisibility(View.VISIBLE);
        dtCouponMoney.setVisibility(View.VISIBLE);
        // The span uses fixed offsets 5 to 8 into the label supplied by the layout, so it depends
        // on that label's text; setWalletMoney does the same with 4 to 7.
        TextStyleUtils.setLeftTextSizeSpan(dtCouponMoney, 5, 8, 14);
        dtCouponMoney.setRightText(couponMoney);
    }

    @Override
    public void setWalletMoney(@NonNull String walletMoney) {
        dtWalletMoney.setVisibility(View.VISIBLE);
        TextStyleUtils.setLeftTextSizeSpan(dtWalletMoney, 4, 7, 14);
        dtWalletMoney.setRightText(walletMoney);
    }

    @Override
    public void setPaidChannel(@NonNull String payChannel, String paidMoney) {
        // A null or empty channel hides both the row and its divider line.
        boolean hasPaid = !TextUtils.isEmpty(payChannel);
        dtPaid.setVisibility(hasPaid ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(hasPaid ? View.VISIBLE : View.GONE);

        if (hasPaid) {
            switch (payChannel.length()) {

                case 2:
                    break;
            }
            // The label is the pay channel name followed by "（元）"; the span covers that suffix.
            dtPaid.setLeftText(payChannel + "（元）");
            TextStyleUtils.setLeftTextSizeSpan(dtPaid, payChannel.length(), payChannel.length() + 3, 14);
            dtPaid.setRightText(paidMoney);
        }
    }

    @Override
    public void showScheduleDateTime(@NonNull String scheduleDateTime) {
        dtOrderDateTime.setRightText(scheduleDateTime);
    }

    @Override
    public void setAccount(@NonNull String account, String label) {
        dtCodeId.setRightText(account);
        // An empty label keeps the label already on the view.
        if (!TextUtils.isEmpty(label)) {
            dtCodeId.setLeftText(label);
        }
    }

    @Override
    public void setUserName(@NonNull String userName) {
        // An empty name hides the row instead of showing a blank value; a non-empty one leaves
        // visibility as the layout set it.
        if (!TextUtils.isEmpty(userName)) {
            dtUserName.setRightText(userName);
        }
        else {
            dtUserName.setVisibility(View.GONE);
        }
    }

    /**
     * 显示缴纳地址
     */
    @Override
    public void setAddress(@NonNull String address, boolean flag) {
        dtUserAddress.setRightText(address);
        // flag alone decides whether the address row and its divider show; the text is set even
        // when the row is hidden.
        dtUserAddress.setVisibility(flag ? View.VISIBLE : View.GONE);
        viewLineAddress.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionMenuVisible(boolean flag) {
        rlBottonMenu.setVisibility(flag ? View.VISIBLE : View.GONE);
        // The shade view is shown and hidden together with the bottom menu.
        viewShade.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btnCancal)
    public void cancalClick() {
        presenter.cancelOrder();
    }


    @OnClick(R.id.btnPay)
    public void payClick() {
        presenter.goToPay();
    }

    @Override
    public void openPage(Class<?> activity, Bundle bundle) {
        readyGo(activity, bundle);
    }

    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this, message);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showMarketMoney(String marketMoney, String marketMoneyTips) {
        // The market row and its divider are made visible here and are never hidden again by this
        // class.
        dtMarketMoney.setVisibility(View.VISIBLE);
        viewLineMarket.setVisibility(View.VISIBLE);
        dtMarketMoney.setRightText(marketMoney);
        dtMarketMoney.setLeftText(marketMoneyTips);
        // marketMoneyTips must be non-null because its length is read; the span covers its last
        // three characters, so a 9-character tip gets characters 6 to 9.
        TextStyleUtils.setLeftTextSizeSpan(dtMarketMoney, marketMoneyTips.length() - 3, marketMoneyTips.length(), 14);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so callers get a context not
        // tied to this screen's lifetime.
        return this.getApplication();
    }


    @Override
    public void showBillDetails(List<OrderBillDetailDtosEntity> orderBillDetailDtos) {
        // The default label is set first and replaced when channel is 1; setCompanyName makes the
        // same choice.
        dtUserAddress.setLeftText("缴费公司");
        if (1 == channel) {
            dtUserAddress.setLeftText("房产地址");
        }
        // A null list hides the whole bill-details block; an empty list still builds an adapter
        // and leaves the block visible.
        if (orderBillDetailDtos != null) {
            adapter = new OrderBillDetailAdapter(this);
            adapter.addListBottom(orderBillDetailDtos);
            lvOrderDetail.setAdapter(adapter);
            // Disabling the list keeps its rows from reacting to taps, so it only displays the
            // bills.
            lvOrderDetail.setEnabled(false);
        }
        else {
            llOrderDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCompanyName(String companyName) {
        // A null name hides the row, while an empty string still shows it with an empty value.
        if (companyName != null) {
            dtUserAddress.setLeftText("缴费公司");
            if (1 == channel) {
                dtUserAddress.setLeftText("房产地址");
            }
            dtUserAddress.setRightText(companyName);
        }
        else{
            dtUserAddress.setVisibility(View.GONE);
        }
    }

public void bindPresenter(OrderDetailsContract.Presenter presenter) {
}

/**
 * startLoading, stopLoading and showLoadError pass straight through to the inherited showLoading,
 * hideLoading and showError.
 */
@Override
public void startLoading(String message) {
    showLoading(message);
}

@Override
public void startLoading(String message, boolean forceShow) {
    showLoading(message, forceShow);
}

@Override
public void stopLoading() {
    hideLoading();
}

@Override
public void showLoadError(String message, View.OnClickListener btnClickListener) {
    showError(message, btnClickListener);
}

@Override
public boolean isLoading() {
    // Reads the loading flag inherited from the base class.
    return isShowingLoading;
}

@Override
public void onWifiConnected() {
    super.onWifiConnected();
    // Calling start again when Wi-Fi returns reloads the order after a network loss;
    // onMobileConnected does the same for mobile data.
    presenter.start();
}

@Override
public void onMobileConnected() {
    super.onMobileConnected();
    presenter.start();
}

}
