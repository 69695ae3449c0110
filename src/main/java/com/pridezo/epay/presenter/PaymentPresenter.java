/*
 * Drives a bill-payment screen. It reads order and bill details from the launch Bundle, loads the
 * channel configuration and coupon/wallet options from RoutingDataSource, and keeps the wallet,
 * coupon and deductible amounts on the view consistent while the user edits them. Submitting first
 * creates or pays the order on the server, then obtains SDK launch parameters and hands them to
 * the SDK picked by pay code. Results return through onPayEvent, handleActivityResult or
 * PayHandler. Fields such as localOrderNo, orderId, channel, couponInfo and walletBalance are
 * rewritten by server responses and read by later requests, and paymentStarted decides whether a
 * second submit reuses the existing order.
 */
package com.pridezo.epay.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.pay.UnionPayHelper;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.BigDecimalUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.MeterTypeNames;
import com.pridezo.common.utils.NumberUtils;
import com.pridezo.common.utils.SignUtil;
import com.pridezo.constants.AlipayTask;
import com.pridezo.constants.PaymentNames;
import com.pridezo.constants.WechatPay;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.ebiz.pay.alipay.PayResult;
import com.pridezo.ebiz.ui.pay.SelectCouponActivity;
import com.pridezo.epay.contract.CompanyPaymentContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.AccountDetailEntity;
import com.pridezo.epay.data.source.entity.ArouseSDKParam;
import com.pridezo.epay.data.source.entity.CcbBillEntity;
import com.pridezo.epay.data.source.entity.CompanyPaymentConfigEntity;
import com.pridezo.epay.data.source.entity.CouponEntityV2;
import com.pridezo.epay.data.source.entity.EverBrightConfirmEntity;
import com.pridezo.epay.data.source.entity.EverBrightPayEntity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.epay.view.PayToCompleteActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.order.ui.EvaluationActivity;
import com.pridezo.ui.order.ui.QueryDetailActivity;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds all payment state for one screen. The constructor reads the arguments Bundle once, and
 * gotoResultPage writes results back into that same Bundle before passing it to the next activity.
 */
public class PaymentPresenter implements CompanyPaymentContract.CompanyPaymentPresenter {

    /**
     * Used as the tag on every RoutingDataSource request, so stop() can cancel them all by this
     * one key.
     */
    private static final String TAG = PaymentPresenter.class.getSimpleName();

    private final CompanyPaymentContract.CompanyPaymentView view;
    /**
     * Read in full at construction and again in buildPayParams for the serialized bill entities.
     * gotoResultPage adds result keys to it before forwarding it.
     */
    private Bundle arguments;

    private String phoneUserName;
    private String goodsCodeNo;
    private String flowValue;
    private int parValue;
    private int businessType;
    private int carrierFlag;
    private double saleValue;
    private String phoneNumber;
    private String settlePrice;

    private String calcuFormula;
    private int orderGas;
    private int lifePayType;
    private String companyCode;
    private int cityId;
    private String cardId;
    private String companyName;
    private String userAddress;
    private String userName;

    /**
     * Set only when lifePayType is 6 and capped at totalMoney. It is subtracted in every
     * remaining-amount calculation, so it is 0 for other types.
     */
    private double deductible;

    /**
     * 1 when lifePayType is 1, otherwise 2. It is sent only in the coupon/wallet request.
     */
    private int bizType = 2;

    /**
     * Starts with an empty id and a 0 deduction. An empty id makes buildBaseParams send "0" as
     * couponId.
     */
    private CouponInfoBean couponInfo = new CouponInfoBean("", 0D);
    /**
     * Holds the wallet balance from the arguments or the coupon response until a submit.
     * onPayResponse then replaces it with the wallet amount actually used, which is what
     * buildPayTypeSummary tests.
     */
    private double walletBalance;
    private double totalMoney;
    /**
     * A value of 1 keeps the wallet and coupon rows shown and locked for an existing order, even
     * when supportsWallet is false. It also stops loadCouponAndWallet from refetching.
     * submitCouponPay sets it on success.
     */
    private int payLockFlag;
    private String orderId;
    private String contractAccountNo;
    private String businessPartnerNo;
    private String serverName;
    private String paidMoney;
    private String couponMoney;
    private String originalPrice;
    private String codeId;
    /**
     * Counts open loading requests so the dialog stays up until the last one hides it. See
     * showLoading, hideLoading and finishLoading.
     */
    private int loadingCount;

    /**
     * Starts from the arguments, but parseOrderResult replaces it with the server's value. Values
     * 2 and 3 select createOrderV2, payOrder on resubmit, and the extra bill fields in
     * buildPayParams.
     */
    private int channel;
    private String empId;

    /**
     * Set by lockPaymentUi after the first server response, or when an existing order is shown.
     * Once it is true, submitPayment skips order creation and requests launch parameters directly,
     * except for the payOrder cases.
     */
    private boolean paymentStarted;
    private String localOrderNo = "";
    private String tnCode;

    /**
     * Equals totalMoney minus deductible minus the coupon, floored at 0. It caps the wallet amount
     * when the switch is turned on. It stays 0 until applyCouponAmount or applyWalletBalance runs.
     */
    private double unpaidAmount;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this presenter.
     * AlipayTask posts its results to it.
     */
    private PayHandler payHandler = new PayHandler();
    /**
     * The SDK launch string extracted by parseOrderResult. If it is empty, dispatchPayByType
     * reports failure instead of launching.
     */
    private String payResult;
    /**
     * The pay code of the last submit. It is cleared by handleZeroPayment and turned into a
     * channel name in buildPayTypeSummary.
     */
    private String payType;

    /**
     * 相应支付宝的返回码
     */
    private final static int SDK_PAY_FLAG = 1;
    /**
     * The msg.what values that PayHandler switches on.
     */
    private final static int SDK_AUTH_FLAG = 2;
    /**
     * Stays null until getPayWays succeeds. A non-null value makes loadCouponAndWallet skip the
     * request.
     */
    private CouponEntityV2 couponEntity;
    /**
     * Cached after the first successful load, so loadConfig requests again only while this is null
     * or empty.
     */
    private List<CompanyPaymentConfigEntity> paymentConfigs;
    /**
     * False for lifePayType 1 and 10000. Those types show wallet and coupon rows for an existing
     * order only when payLockFlag is 1.
     */
    private boolean supportsWallet;

    /**
     * 1 for lifePayType 1, otherwise 2. It is passed to the data source calls and selects how the
     * coupon response is parsed.
     */
    private int couponRequestType = 2;
    /**
     * Every amount shown or sent is formatted with this, and parseAmount rounds through it too.
     */
    private DecimalFormat priceFormat = EcejApplicationLike.TWO_PRICE_COUNT;


    /**
     * arguments must be non-null, because initArguments reads from it right away.
     */
    public PaymentPresenter(CompanyPaymentContract.CompanyPaymentView view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
        initArguments();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initArguments() {

        // getInt gives 0 when the key is missing. This value drives nearly every branch in the
        // class.
        lifePayType = arguments.getInt("com.pridezo.epay.lifepay_type");
        serverName = arguments.getString("com.pridezo.epay.serverName", "");
        // parseAmount turns a missing or non-numeric string into 0.
        totalMoney = parseAmount(arguments.getString("com.pridezo.epay.totalmoney", ""));
        // bizType, supportsWallet and couponRequestType all come from lifePayType alone, so they
        // are fixed for the life of the presenter.
        bizType = lifePayType == 1 ? 1 : 2;
        cityId = arguments.getInt("com.pridezo.epay.city_no", 0);
        companyCode = arguments.getString("com.pridezo.epay.companycode", "");
        codeId = arguments.getString("com.pridezo.epay.codeId", "");
        channel = arguments.getInt("com.pridezo.epay.channel");
        supportsWallet = lifePayType != 1 && lifePayType != 10000;
        couponRequestType = lifePayType != 1 ? 2 : 1;

        // Order matters. initDiscountArguments caps deductible by the totalMoney read above, and
        // initTradeArguments runs last so its serverName overrides the one read earlier.
        initBusinessArguments();
        initDiscountArguments();
        initOrderArguments();
        initPhoneArguments();
        initTradeArguments();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initTradeArguments() {
        // For this type, the header title comes from businesstypedesc instead of serverName, and
        // the user details are shown by updateHeader.
        if (10000 == lifePayType) {
            serverName = arguments.getString("com.pridezo.epay.businesstypedesc", "");
            userName = arguments.getString("com.pridezo.epay.userName", "");
            userAddress = arguments.getString("com.pridezo.epay.userAddress", "");
            companyName = arguments.getString("com.pridezo.epay.companyName", "");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initPhoneArguments() {
        if (9999 == lifePayType) {
            phoneNumber = arguments.getString("com.pridezo.epay.phonenumber", "");
            phoneUserName = arguments.getString("com.pridezo.epay.phoneusername", "");
            goodsCodeNo = arguments.getString("com.pridezo.epay.goodscodeno", "");
            flowValue = arguments.getString("com.pridezo.epay.flowvalue", "");
            parValue = arguments.getInt("com.pridezo.epay.parvalue", 0);
            saleValue = arguments.getDouble("com.pridezo.epay.salevalue", 0);
            settlePrice = arguments.getString("com.pridezo.epay.settleprice", "");
            businessType = arguments.getInt("com.pridezo.epay.businesstype", 0);
            carrierFlag = arguments.getInt("com.pridezo.epay.carrierflag", 0);
            // For lifePayType 9999 the amount charged is the sale price, so totalMoney read from
            // the arguments is discarded.
            totalMoney = saleValue;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initOrderArguments() {
        // A non-empty localOrderNo means an order already exists. Only then are the wallet,
        // coupon, paid amount and lock flag restored.
        localOrderNo = arguments.getString("com.pridezo.epay.localorderno", "");
        if (!TextUtils.isEmpty(localOrderNo)) {
            walletBalance = parseAmount(arguments.getString("com.pridezo.epay.walletmoney", ""));
            couponMoney = arguments.getString("com.pridezo.epay.couponmoney", "");
            orderId = arguments.getString("com.pridezo.epay.orderId", "");
            paidMoney = arguments.getString("com.pridezo.epay.paymentmoney", String.valueOf(0D));
            // The restored coupon has no id, so its deduction counts but buildBaseParams sends
            // couponId "0".
            couponInfo = new CouponInfoBean("", parseAmount(couponMoney));
            payLockFlag = arguments.getInt("com.pridezo.epay.payLockFlag", 0);
            originalPrice = arguments.getString("com.pridezo.epay.originalPrice", "");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initDiscountArguments() {
        if (6 == lifePayType) {
            deductible = arguments.getDouble("dcom.ecej.ui.epay.eductible", 0);
            // With a deductible of 50 and a total of 30, deductible becomes 30. computeRemaining
            // then reaches 0 rather than going negative through this term.
            deductible = Math.min(deductible, totalMoney);
            calcuFormula = arguments.getString("com.pridezo.epay.calcuformula", "");
            orderGas = arguments.getInt("com.pridezo.epay.ordergas", 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initBusinessArguments() {
        if (4 == lifePayType) {
            businessPartnerNo = arguments.getString("com.pridezo.epay.businessPartnerNo", "");
            contractAccountNo = arguments.getString("com.pridezo.epay.contractAccountNo", "");
            cardId = arguments.getString("com.pridezo.epay.cardid", "");
        }
    }

    /**
     * updateHeader and showOrderActions use only state read from the arguments, while the two
     * loads fill in their parts when the responses arrive.
     */
    @Override
    public void start() {
        updateHeader();
        loadConfig();
        loadCouponAndWallet();
        showOrderActions();
    }

    private void updateHeader() {
        // When no serverName is given, the title falls back to the name MeterTypeNames gives for
        // lifePayType.
        view.setTypeLeftText(TextUtils.isEmpty(serverName) ? MeterTypeNames.getMeterTypeName(lifePayType) : serverName);
        view.setTypeRightText(phoneNumber);
        view.setMoney(priceFormat.format(totalMoney), null);
        if (lifePayType == 6) view.setMoneyDescText("充值金额（元）");
        if (lifePayType == 9999) {
            view.setMoneyDescText("售价（元）");
            // With businessType 1 and parValue 50, the subtitle is "充值金额50元". Any other
            // businessType shows "充值流量" followed by flowValue.
            String flowOrParVal = businessType == 1 ? "充值金额"
                    + parValue + "元" : "充值流量" + flowValue;
            view.setMoney(priceFormat.format(totalMoney), flowOrParVal);
        }
        if (lifePayType == 10000) {
            view.setMoneyDescText("交易金额（元）");
            view.setUserInfo(companyName, userAddress, userName);
        }
    }

    /**
     * Returns 0 for empty or non-numeric text. Otherwise it parses, formats with priceFormat and
     * parses again, so the result carries the format's rounding.
     */
    private double parseAmount(String money) {
        return !TextUtils.isEmpty(money) && NumberUtils.isNumeric(money)
                ? Double.parseDouble(priceFormat.format(Double.parseDouble(money))) : 0D;
    }

    /**
     * Runs only for an existing order. For lifePayType 1 it shows the original price and a link to
     * the order details, opened with the same arguments.
     */
    private void showOrderActions() {
        if (!TextUtils.isEmpty(localOrderNo)) {
            if (lifePayType == 1) {
                view.setOriginalPrice(originalPrice);
                view.showOrderInfo(localOrderNo, new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        view.openActivity(QueryDetailActivity.class, arguments);
                    }
                });
            }
            // 屏蔽钱包和优惠券
            if (supportsWallet || (!supportsWallet && payLockFlag == 1)) {
                // The restored amounts are shown read-only. lockPaymentUi also sets
                // paymentStarted, so the next submit reuses this order.
                view.setWalletMoney(priceFormat.format(walletBalance));
                view.setCouponText(priceFormat.format((couponInfo.getDeductAmount())));
                view.setCouponVisible(couponInfo.getDeductAmount() > 0);
                view.setLineVisible(couponInfo.getDeductAmount() > 0 && walletBalance > 0);
                lockPaymentUi();
            }
            // 8 and 0 are the values of View.GONE and View.VISIBLE.
            view.setHintVisibility(lifePayType == 1 ? 8 : 0); // 生活，其他缴费
            // Recomputes the hint and the payable amount from whatever wallet amount the view now
            // shows.
            refreshPayDisplay();

            if (lifePayType == 6) {
                view.setDeductibleMoney(priceFormat.format(deductible));
                view.setDeductibleVisible(deductible > 0);
            }
        }
    }

    @Override
    public void loadConfig() {
        // The configuration is requested once per screen. showRetryDialog calls this again after a
        // failure.
        if (paymentConfigs == null || paymentConfigs.size() <= 0) {
            showLoading();
            RoutingDataSource.getInstance().getPaymentConfig(TAG, buildConfigParams(), new DefaultRequestCallback() {
                @Override
                public void requestSuccess(String tag, String data, String msg) {
                    paymentConfigs = GsonUtils.fromJsonWithType(data, new TypeToken<List<CompanyPaymentConfigEntity>>() {
                    }.getType());
                    hideLoading();

                    // An empty result leaves the view unchanged and paymentConfigs empty, so a
                    // later loadConfig requests again.
                    if (paymentConfigs == null || paymentConfigs.size() == 0) {
                        return;
                    }
                    view.setPaymentConfigs(paymentConfigs);
                }

                @Override
                public void requestFail(String tag, String data, int subCode, String msg) {
                    super.requestFail(tag, data, subCode, msg);
                    hideLoading();
                    view.showToast(msg);
                    // The retry button calls both loaders, and each one skips itself if its data
                    // is already present.
                    showRetryDialog();
                }

            }, couponRequestType);
        }
    }

    /**
     * orderId is still null here for a new order unless the arguments supplied it.
     */
    private RequestParams buildConfigParams() {
        RequestParams params = new RequestParams();
        params.put("companyCode", companyCode);
        params.put("type", String.valueOf(lifePayType));
        params.put("orderId", orderId);
        params.put("channel", String.valueOf(channel));
        return params;
    }

    /**
     * Submits are routed by state. Type 10000, or a resubmit on channel 2 or 3, calls payOrder.
     * Any other resubmit skips straight to payByType. A first submit for type 1 calls
     * createSvcPay, and other first submits call createOrder or createOrderV2.
     */
    @Override
    public void submitPayment(final String payableMoney, final String walletMoney, final String payCode, Activity activity) {
        showLoading();

        // Stored before any request so that handleZeroPayment and the result summary see the code
        // chosen for this submit.
        this.payType = payCode;

        if (lifePayType == 10000 || (paymentStarted && (channel == 2 || channel == 3))) {
            submitOrderPay(payableMoney, walletMoney, payCode);
            return;
        }

        if (payWithPreparedTrade(activity, payableMoney, payCode)) {
            return;
        }

        if (lifePayType == 1) {
            submitCouponPay(payableMoney, walletMoney, payCode);
        } else {
            submitThirdPartyPay(payableMoney, walletMoney, payCode);
        }

    }

    /**
     * After paymentStarted is set, the order already exists on the server, so only new SDK
     * parameters are fetched for it.
     */
    private boolean payWithPreparedTrade(Activity activity, String payableMoney, String payType) {
        if (paymentStarted) {
            payByType(activity, payType, payableMoney);
            return true;
        }
        return false;
    }

    private void submitOrderPay(final String payableMoney, final String walletMoney, final String payType) {
        // On success the response goes through the same onPayResponse path as order creation. On
        // failure finishLoading(true) closes every loading dialog.
        RoutingDataSource.getInstance().payOrder(TAG, buildPayParams(payType, walletMoney, payableMoney), new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String data, String msg) {
                onPayResponse(data, payableMoney, payType, walletMoney);
            }

            @Override
            public void requestFail(String tag, String data, int subCode, String msg) {
                super.requestFail(tag, data, subCode, msg);
                finishLoading(true);
                view.showToast(msg);
            }
        });
    }

    /**
     * Used for lifePayType 1 on a first submit. The params carry only the base fields and the
     * sign, without type-specific or channel bill fields.
     */
    public void submitCouponPay(final String payableMoney, final String walletMoney, final String payType) {
        RoutingDataSource.getInstance().createSvcPay(TAG, buildQueryParams(payType, walletMoney, payableMoney), new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String data, String msg) {
                // Set before onPayResponse. Once parseOrderResult fills localOrderNo, a later
                // loadCouponAndWallet for this order does not refetch, and showOrderActions treats
                // the row as locked.
                payLockFlag = 1;
                onPayResponse(data, payableMoney, payType, walletMoney);
            }

            @Override
            public void requestFail(String tag, String data, int subCode, String msg) {
                super.requestFail(tag, data, subCode, msg);
                finishLoading(true);
                view.showToast(msg);
            }
        });
    }

    private void submitThirdPartyPay(final String payableMoney, final String walletMoney, final String payType) {
        DefaultRequestCallback callback = new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String data, String msg) {
                onPayResponse(data, payableMoney, payType, walletMoney);
            }

            @Override
            public void requestFail(String tag, String data, int subCode, String msg) {
                super.requestFail(tag, data, subCode, msg);
                // Unlike the other submit paths, failure here only decrements the loading count
                // instead of resetting it.
                hideLoading();
                view.showToast(msg);
            }
        };

        // Channels 2 and 3 use the V2 endpoint with the same params. buildPayParams adds their
        // bill fields only while paymentStarted is false.
        if (channel == 2 || channel == 3) {
            RoutingDataSource.getInstance().createOrderV2(TAG, buildPayParams(payType, walletMoney, payableMoney), callback);
        } else {
            RoutingDataSource.getInstance().createOrder(TAG, buildPayParams(payType, walletMoney, payableMoney), callback);
        }
    }

    /**
     * 三方交易预下单请求
     */
    public void payByType(final Activity activity, final String payType, final String payableMoney) {
        // Sends only localOrderNo and payType. The response is handled like onPayResponse but
        // without locking the UI, because the UI is already locked.
        showLoading();
        RoutingDataSource.getInstance().getTnCode(
                TAG
                , new RequestParams()
                        .put("type", String.valueOf(lifePayType))
                        .put("jsonData", new JsonBuilder()
                                .addValue("localOrderNo", localOrderNo)
                                .addLastValue("payType", payType).toString()),
                new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String data, String msg) {
                        // false comes back only when the response is not parsable JSON, and the
                        // user then sees the failure toast.
                        if (!parseOrderResult(data)) {
                            finishLoading(true);
                            showPayFailed();
                            return;
                        }
                        // A payable amount of 0 or less finishes as success without launching an
                        // SDK.
                        if (handleZeroPayment(payableMoney)) return;
                        dispatchPayByType(payType);
                    }

                    @Override
                    public void requestFail(String tag, String data, int subCode, String msg) {
                        super.requestFail(tag, data, subCode, msg);
                        finishLoading(true);
                        view.showToast(msg);
                        // For subCode 2100 the result page is opened after the error toast instead
                        // of staying on this screen.
                        if (subCode == 2100) {
                            gotoResultPage();
                        }
                    }
                });
    }

    /**
     * Handles the first server response after a submit.
     */
    private void onPayResponse(String data, String payableMoney,
                               String payType, String walletMoney) {


        // From here on, walletBalance holds the wallet amount used in this payment, not the
        // account balance. buildPayTypeSummary then adds "余额" only if it is non-zero.
        walletBalance = parseAmount(walletMoney);
        lockPaymentUi();
        // If the wallet is unusable, this hides the wallet row and shows the payable amount,
        // computed with the amount just set.
        checkWalletUsable(couponEntity);


        // The UI stays locked even when parsing fails, so a retry goes down the resubmit path.
        if (!parseOrderResult(data)) {
            finishLoading(true);
            showPayFailed();
            return;
        }

        if (handleZeroPayment(payableMoney)) return;
        dispatchPayByType(payType);
    }

    /**
     * When the payable part parses to zero or less, no SDK is launched. payType is cleared so the
     * result summary leaves out a payment channel, and the flow goes straight to success.
     */
    private boolean handleZeroPayment(String payableMoney) {
        // "0.00", an empty string and non-numeric text all parse to 0 and take this branch.
        if (parseAmount(payableMoney) <= 0) {
            payType = "";
            onPaySuccess();
            return true;
        }
        return false;
    }

    @Override
    public void loadCouponAndWallet() {
        // Fetches only before an order exists, or for an existing order of a type without wallet
        // support that was not locked.
        if (TextUtils.isEmpty(localOrderNo) || (!supportsWallet && payLockFlag != 1)) {
            if (couponEntity == null) {
                showLoading();
                RoutingDataSource.getInstance().getPayWays(TAG, buildCouponParams(), new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String data, String msg) {
                        // couponRequestType 1 returns an older response shape that
                        // parseCouponEntity adapts. Type 2 parses directly into CouponEntityV2.
                        couponEntity = couponRequestType == 1
                                ? parseCouponEntity(data)
                                : GsonUtils.fromJson(data, CouponEntityV2.class);
                        view.setLineVisible((couponEntity.getWallet().isUsable() || couponEntity.getCoupon().isUsable()));
                        hideLoading();
                        // Runs after hideLoading. It binds the coupon list and wallet balance and
                        // recomputes the displayed amounts.
                        applyWalletBalance(data);
                    }

                    @Override
                    public void requestFail(String tag, String data, int subCode, String msg) {
                        super.requestFail(tag, data, subCode, msg);
                        hideLoading();
                        view.showToast(msg);
                        showRetryDialog();
                    }
                }, couponRequestType);
            }
        }
    }

    /**
     * Adapts the CouponEntity shape into CouponEntityV2, assigning the couponEntity field as it
     * does so. The coupon counts as usable if the raw text contains "coupon" anywhere. The wallet
     * counts as usable only if a wallet object was parsed. If nothing parses, both beans stay at
     * their defaults.
     */
    private CouponEntityV2 parseCouponEntity(String data) {
        CouponEntityV2.CouponEntity couponEntity1 = GsonUtils.fromJson(data, CouponEntityV2.CouponEntity.class);
        couponEntity = new CouponEntityV2();
        couponEntity.setCoupon(new CouponEntityV2.CouponBean());
        couponEntity.setWallet(new CouponEntityV2.WalletBean());

        if (couponEntity1 != null) {
            couponEntity.getCoupon().setUsable(data.contains("coupon"));
            couponEntity.getWallet().setUsable(couponEntity1.getWallet() != null);
            couponEntity.getCoupon().setCouponlist(couponEntity1.getCoupon());
            // Without a wallet object the balance is never set, and applyWalletBalance stops early
            // through checkWalletUsable.
            if (couponEntity1.getWallet() == null) {
                return couponEntity;
            }
            couponEntity.getWallet().setBalance(couponEntity1.getWallet().getBalance());
        }
        return couponEntity;
    }

    /**
     * A null message is passed. The button reloads both the configuration and the coupon/wallet
     * data.
     */
    private void showRetryDialog() {
        view.showPayError(null, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                loadConfig();
                loadCouponAndWallet();
            }
        });
    }

    /**
     * Returns false only when an exception is thrown, for example when data or a non-empty nested
     * result is not JSON.
     */
    private boolean parseOrderResult(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            // optString with a fallback keeps the current localOrderNo and orderId when the
            // response omits them, but tnCode and empId reset to "".
            localOrderNo = jsonObj.optString("localOrderNo", localOrderNo);
            tnCode = jsonObj.optString("tnCode", "");
            orderId = jsonObj.optString("orderId", orderId);
            empId = jsonObj.optString("empId", "");
            // optInt gives 0 when "channel" is absent. This replaced value steers later submits,
            // buildPayParams and parsing.
            channel = jsonObj.optInt("channel");
            if (10000 == lifePayType) {
                // For type 10000, and for channel 2, "result" is already the launch string. For
                // other cases it is a JSON object whose arouseSDKParam field is used.
                payResult = jsonObj.optString("result");
            } else if (2 == channel) {
                payResult = jsonObj.optString("result");
            } else {
                String result = jsonObj.optString("result");
                // An empty result leaves payResult at its earlier value.
                if (!TextUtils.isEmpty(result)) {
                    payResult = new JSONObject(result).optString("arouseSDKParam");
                }
            }
            return true;
        } catch (Exception ex) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(ex));
        }
        return false;
    }

    /**
     * Freezes the discounts once an order exists. It sets paymentStarted, removes the coupon
     * picker, fixes the wallet row and redraws both rows from the current fields.
     */
    private void lockPaymentUi() {
        paymentStarted = true;
        String discountType = view.getWalletMoney();

        view.setCouponClickListener(null);
        view.setCouponText(priceFormat.format(couponInfo.getDeductAmount()));
        view.showFixedWallet(false);
        // parseAmount gives 0 for non-numeric text, so only an empty field or a negative number
        // shows 0 here. Otherwise the field shows walletBalance.
        if (TextUtils.isEmpty(discountType) || 0d > parseAmount(discountType)) {
            view.setWalletMoney(priceFormat.format(0));
        } else {
            view.setWalletMoney(priceFormat.format(walletBalance));
        }
        view.setCouponVisible(couponInfo.getDeductAmount() > 0);
        view.setLineVisible(couponInfo.getDeductAmount() > 0 || walletBalance > 0);
    }

    private void dispatchPayByType(String payType) {
        // Without launch parameters there is nothing to hand to an SDK, so this counts as a failed
        // payment.
        if (TextUtils.isEmpty(payResult)) {
            showPayFailed();
            return;
        }

        switch (payType) {
            case "WECHAT":
                // The WECHAT branch parses payResult into ArouseSDKParam. ALIPAY passes the raw
                // string and payHandler, so its result arrives in PayHandler. UNIONPAY's result
                // comes back through handleActivityResult.
                WechatPay.payWithWechat(view.getHostActivity(),
                        GsonUtils.fromJson(payResult, ArouseSDKParam.class));
                break;
            case "ALIPAY":
                AlipayTask.pay(view.getHostActivity(), payHandler, payResult);
                break;
            case "UNIONPAY":
                UnionPayHelper.startUnionPay(view.getHostActivity(), payResult);
                break;
            default:
                showPayFailed();
                break;
        }


    }

    /**
     * The outer params carry type, plus channel for the bill cases. jsonData holds the base
     * fields, the type-specific fields, any bill fields and, last of all, the sign.
     */
    private RequestParams buildPayParams(String payType, String walletAmount, String paidMoney) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(lifePayType));

        // buildBaseParams also stores paidMoney, which gotoResultPage later forwards.
        JsonBuilder jsonBuilder = buildBaseParams(payType, walletAmount, paidMoney);
        String sign = buildSign(walletAmount, paidMoney);

        if (4 == lifePayType) {
            jsonBuilder.addValue("businessPartnerNo", businessPartnerNo)
                    .addValue("contractAccountNo", contractAccountNo)
                    .addValue("cardNo", cardId);
        }

        if (6 == lifePayType) {
            jsonBuilder.addValue("orderGas", orderGas)
                    .addValue("calcuFormula", calcuFormula)
                    .addValue("deductible", deductible);
        }

        // 充话费流量
        if (9999 == lifePayType) {
            jsonBuilder.addValue("phoneNumber", phoneNumber)
                    .addValue("phoneUserName", phoneUserName)
                    .addValue("goodsCodeNo", goodsCodeNo)
                    .addValue("flowValue", flowValue)
                    .addValue("parValue", parValue)
                    .addValue("saleValue", saleValue)
                    .addValue("settlePrice", settlePrice)
                    .addValue("businessType", businessType)
                    .addValue("companyCode", companyCode)
                    .addValue("carrierFlag", carrierFlag);
        }

        // Bill fields are sent only while the order is being created. On resubmit, channel 2 goes
        // through payOrder, where paymentStarted is already true.
        if (!paymentStarted && channel == 2) {
            CcbBillEntity ccbBillEntity = (CcbBillEntity) arguments.getSerializable("thirdpary.pay.info");
            if (ccbBillEntity != null) {
                AccountDetailEntity accountDetailEntity = new AccountDetailEntity();
                // The list is built from the bill's records. The second argument is true only when
                // forced merge equals 1 and the multiple-pay flag is set.
                accountDetailEntity.setList(ccbBillEntity.getBillingRecordDtos(), ccbBillEntity.getForcedMerger() == 1 && ccbBillEntity.isMultiplePayFlag());
                params.put("channel", String.valueOf(channel));
                jsonBuilder.addValue("orgId", ccbBillEntity.getOrgId())
                        .addValue("verifyMsg2", ccbBillEntity.getVerifyMsg2())
                        .addValue("verifyMsg3", ccbBillEntity.getVerifyMsg3())
                        .addRawFieldTail("accountDetail", accountDetailEntity.getAccountDetailEntityJson())
                        .addValue("remark", ccbBillEntity.getRemark())
                        .addValue("mercNo", accountDetailEntity.getMercNo())
                        .addValue("mercName", accountDetailEntity.getMercName());
            }
            // This order has no localOrderNo yet, so the sign leaves it out. The sign changes even
            // when no bill entity was passed.
            sign = buildSignWithoutOrder(walletAmount, paidMoney);
        }

        if (!paymentStarted && channel == 3) {
            // "everbright.pay.entity" must be present in the arguments, because confirmEntity is
            // dereferenced unchecked. The pay entity is wrapped in a one-item list for "bills".
            EverBrightPayEntity payEntity = (EverBrightPayEntity) arguments.getSerializable("everbright.pay.info");
            List<EverBrightPayEntity> payEntities = new ArrayList<>();
            payEntities.add(payEntity);
            EverBrightConfirmEntity confirmEntity = (EverBrightConfirmEntity) arguments.getSerializable("everbright.pay.entity");
            params.put("channel", String.valueOf(channel));
            jsonBuilder.addValue("mercNo", confirmEntity.getMercNo())
                    .addValue("mercName", confirmEntity.getMercName())
                    .addValue("billKey", arguments.getString("billKey", ""))
                    .addValue("trmSeqNum", confirmEntity.getTrmSeqNum());
            jsonBuilder.addRawFieldTail("bills", GsonUtils.toJson(payEntities));
            sign = buildSignWithoutOrder(walletAmount, paidMoney);
        }

        // Added with addLastValue after every other field, and with the sign variant chosen above.
        jsonBuilder.addLastValue("sign", sign);
        params.put("jsonData", jsonBuilder.toString());
        return params;
    }

    /**
     * Each amount goes through formatOrNull, so zero or empty values are signed as "". The coupon
     * term uses the same formula as couponAmount in buildBaseParams. With a total of 100,
     * deductible 0, wallet 90 and a coupon of 20, it is min(20, max(10, 0)) = 10.
     */
    private String buildSign(String walletAmount, String paidMoney) {
        return SignUtil.generateSign(
                localOrderNo
                , formatOrNull(priceFormat.format(totalMoney))
                , formatOrNull(paidMoney)
                , formatOrNull(walletAmount)
                , formatOrNull(String.valueOf(
                        Math.min(couponInfo.getDeductAmount(), Math.max(BigDecimalUtils.round(
                                totalMoney - deductible - parseAmount(walletAmount)), 0D))))
        );
    }

    /**
     * The same fields and coupon formula as buildSign but without localOrderNo, for orders created
     * on channel 2 or 3.
     */
    private String buildSignWithoutOrder(String walletAmount, String paidMoney) {
        return SignUtil.generateSign(
                formatOrNull(priceFormat.format(totalMoney))
                , formatOrNull(paidMoney)
                , formatOrNull(walletAmount)
                , formatOrNull(String.valueOf(
                        Math.min(couponInfo.getDeductAmount(), Math.max(BigDecimalUtils.round(
                                totalMoney - deductible - parseAmount(walletAmount)), 0D))))
        );
    }

    /**
     * 值为空或为0时传""，否则传原值
     */
    private String formatOrNull(String value) {
        // Because parseAmount maps non-numeric text to 0, "abc" and "0.00" both become "", while
        // "12.5" is passed through unchanged.
        return !TextUtils.isEmpty(value) && parseAmount(value) != 0D ? String.valueOf(value) : "";
    }

    /**
     * couponAmount caps the coupon at what is left after the deductible and the wallet. With a
     * total of 50, deductible 0, wallet 45 and a coupon of 10, it sends 5. An empty wallet amount
     * is sent as "0.0".
     */
    private JsonBuilder buildBaseParams(String payType, String walletAmount, String paidMoney) {
        this.paidMoney = paidMoney;
        return new JsonBuilder()
                .addValue("payableMoney", priceFormat.format(totalMoney))
                .addValue("couponId", TextUtils.isEmpty(couponInfo.getCouponId()) ? "0" : couponInfo.getCouponId())
                .addValue("couponAmount", Math.min(couponInfo.getDeductAmount(), Math.max(BigDecimalUtils.round(
                        totalMoney - deductible - parseAmount(walletAmount)), 0D)))
                .addValue("thirdpayableMoney", paidMoney)
                .addValue("payType", payTypeOrNull(payType, paidMoney))
                .addValue("wallet", TextUtils.isEmpty(walletAmount) ? String.valueOf(0D) : walletAmount)
                .addValue("localOrderNo", localOrderNo)
                .addValue("codeId", codeId)
                .addValue("cityId", cityId);
    }

    /**
     * When nothing is left for a third party to pay, payType is sent as null. When payType is
     * empty but an amount is due, the value comes from view.getSelectedPayCode().
     */
    @Nullable
    private String payTypeOrNull(String payType, String paidMoney) {
        // paidMoney "0" gives null. "15.5" with an empty payType uses the pay code currently
        // selected on the view.
        return 0D >= parseAmount(paidMoney)
                ? null
                : TextUtils.isEmpty(payType)
                ? view.getSelectedPayCode()
                : payType;
    }

    /**
     * Neither buildSign nor buildBaseParams reads what the other sets, so their order here does
     * not change the output.
     */
    private RequestParams buildQueryParams(String payType, String walletAmount, String paidMoney) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(lifePayType));

        String sign = buildSign(walletAmount, paidMoney);
        JsonBuilder jsonBuilder = buildBaseParams(payType, walletAmount, paidMoney);
        jsonBuilder.addLastValue("sign", sign);

        params.put("jsonData", jsonBuilder.toString());
        return params;
    }

    @Override
    public void onPayEvent(int eventCode) {
        // Every event first closes all loading dialogs. Codes other than 3, 4 and 16 then do
        // nothing more.
        finishLoading(true);
        switch (eventCode) {
            case 3:
                onPaySuccess();
                break;
            case 4:
            case 16:
                showPayFailed();
                break;
            default:
                return;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        finishLoading(true);
        // Every activity result is first checked as a card-pay result. Only a parsed value of 1
        // counts as success and stops further handling.
        switch (UnionPayHelper.parsePayResult(view.getHostActivity(), data)) {
            case 1:
                onPaySuccess();
                return;

            default:
                break;
        }
        // Request code 6 is the coupon picker opened in bindCouponList, and -1 is
        // Activity.RESULT_OK.
        if (6 == requestCode && resultCode == -1) {
            Bundle bundle = data.getExtras();
            CouponInfoBean couponInfo = (CouponInfoBean) bundle.getSerializable("CouponInfoBean");

            // Picking a different coupon applies it, while picking the current one again clears
            // it. Holding coupon A and picking A again leaves no coupon, while picking B applies
            // B.
            if (this.couponInfo != null && (!this.couponInfo.equals(couponInfo) || this.couponInfo.hashCode() != couponInfo.hashCode())) {
                this.couponInfo = couponInfo;
                applyCouponAmount(priceFormat.format(this.couponInfo.getDeductAmount()));
            } else {
                this.couponInfo = new CouponInfoBean("", 0.00D);
                applyCouponAmount(null);
            }
        }
    }

    private void applyCouponAmount(String amount) {
        view.setCouponText(amount);
        // With a total of 100, deductible 10 and a coupon of 30, unpaidAmount becomes 60. A
        // negative result is floored at 0.
        unpaidAmount = Math.max(0, BigDecimalUtils.round(totalMoney - deductible - couponInfo.getDeductAmount()));
        refreshAmounts();
        refreshPayDisplay();
    }

    /**
     * The coupon list is bound first because it may switch couponInfo to the first coupon, which
     * unpaidAmount must include. Nothing more runs when the wallet is unusable.
     */
    private void applyWalletBalance(String data) {
        bindCouponList(data);
        if (checkWalletUsable(couponEntity)) return;
        walletBalance = parseAmount(couponEntity.getWallet().getBalance());
        unpaidAmount = Math.max(0, BigDecimalUtils.round(totalMoney - deductible - couponInfo.getDeductAmount()));
        if (lifePayType == 6 && deductible > 0) {
            view.setDeductibleMoney(priceFormat.format(deductible));
        }

        // The wallet text starts at 0, and refreshAmounts then fills the wallet field with the
        // largest amount the wallet can cover.
        view.setWalletText(priceFormat.format(0));
        refreshAmounts();
        refreshPayDisplay();
    }

    private void refreshAmounts() {
        // When the coupon and deductible together exceed the total, the view's wallet is closed
        // through closeWallet(false).
        if (totalMoney < couponInfo.getDeductAmount() + deductible) {
            view.setWalletMoney("");
            view.closeWallet(false);
        }
        // The wallet use shown is the smaller of the wallet balance and total minus deductible and coupon.
        // For example, a total of 80, deductible 20, no coupon and balance 100 shows 60.
        view.setWalletMoney(priceFormat.format(Math.min(computeRemaining(0), walletBalance)));
    }

    /**
     * A null couponEntity counts as usable. When the wallet is unusable, the payable amount still
     * subtracts walletBalance, which after a submit is the amount used.
     */
    private boolean checkWalletUsable(CouponEntityV2 couponEntity) {
        if (couponEntity != null && !couponEntity.getWallet().isUsable()) {
            view.setWalletVisible(false);
            view.setPayableMoney(priceFormat.format(computeRemaining(walletBalance)));
            return true;
        }
        return false;
    }

    private void bindCouponList(String data) {
        final List<CouponInfoBean> couponList = couponEntity.getCoupon().getCouponlist();
        view.setCouponVisible(couponEntity.getCoupon().isUsable());

        // Computed before couponInfo may be replaced below, so it reflects the coupon held before
        // binding.
        double remaining = computeRemaining(0d);

        // The first listed coupon is preselected. With an empty or null list the current
        // couponInfo is kept.
        couponInfo = couponList != null && couponList.size() > 0 ? couponList.get(0) : couponInfo;
        view.setCouponClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When the deductible already covers the total there is nothing left to discount,
                // so the picker is not opened.
                if (deductible >= totalMoney) {
                    view.showToast("您的燃气账户余额已抵扣充值金额，无需用券");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("List_CouponInfoBean", (Serializable) couponList);
                    // The position is -1 when the list is null, or when the current coupon is not
                    // in it, such as the empty default.
                    bundle.putInt("selectposition", couponList == null ? -1 : couponList.indexOf(couponInfo));
                    view.openActivityForResult(SelectCouponActivity.class, bundle, 6);
                }
            }
        });

        // A null text is shown when nothing is left to pay. Otherwise the text shows the selected
        // coupon's amount, or "暂无可用优惠劵" when the coupon is unusable or the list is empty.
        if (remaining <= 0) {
            view.setCouponText(null);
        } else {
            if (couponEntity.getCoupon().isUsable()) {
                view.setCouponText(couponList != null && couponList.size() > 0
                        ? priceFormat.format(couponInfo.getDeductAmount()) : "暂无可用优惠劵"
                );
            } else {
                view.setCouponText("暂无可用优惠劵");
            }
        }
    }

    /**
     * The amounts are formatted with priceFormat. orderId is null for a new order unless the
     * arguments gave one.
     */
    private RequestParams buildCouponParams() {
        RequestParams params = new RequestParams();
        params.put("companyCode", companyCode);
        params.put("channel", String.valueOf(channel));
        params.put("type", String.valueOf(lifePayType));
        params.put("orderId", orderId);
        params.put("bizType", String.valueOf(bizType));
        params.put("totalMoney", String.valueOf(priceFormat.format(totalMoney)));
        params.put("channel", String.valueOf(channel));
        params.put("cityId", String.valueOf(cityId));
        params.put("totalMoney", String.valueOf(priceFormat.format(totalMoney)));
        return params;
    }

    @Override
    public void onWalletSwitchOn() {
        updateWalletUsed();
        refreshPayDisplay();
    }

    /**
     * The wallet pays the smaller of its balance and unpaidAmount. A balance of 50 with 30 unpaid
     * shows 30, and a balance of 20 shows 20.
     */
    private void updateWalletUsed() {
        if (walletBalance >= unpaidAmount) {
            view.setWalletMoney(priceFormat.format(unpaidAmount));
        } else {
            view.setWalletMoney(priceFormat.format(walletBalance));
        }
    }

    @Override
    public void onWalletSwitchOff() {
        // The wallet field is cleared, so the hint shows the whole balance and the payable amount
        // ignores the wallet.
        view.setWalletMoney("");
        view.setWalletHint(priceFormat.format(walletBalance));
        view.setWalletText(priceFormat.format(0));
        view.setPayableMoney(priceFormat.format(computeRemaining(0)));
    }

    /**
     * Non-numeric input shows the full balance and the payable amount without the wallet. Input
     * above the limit is replaced by the allowed maximum. With a balance of 50, a total of 80 and
     * 20 typed, the hint shows 30 and the payable amount 60.
     */
    @Override
    public void onEditableChanged(Editable editable) {
        String inputMoney = editable.toString();

        if (isBlankInput(inputMoney)) return;
        Double currentWalletUsed = parseAmount(inputMoney);
        if (checkAmountExceeds(currentWalletUsed)) return;

        view.setWalletHint(priceFormat.format(walletBalance - currentWalletUsed));
        view.setPayableMoney(priceFormat.format(computeRemaining(currentWalletUsed)));
    }

    /**
     * The argument is the wallet amount. With a total of 100, wallet 30, coupon 20 and deductible
     * 10 it returns 40. Amounts past the total return 0.
     */
    private double computeRemaining(double result) {
        return BigDecimalUtils.round(clampNonNegative(totalMoney - result - couponInfo.getDeductAmount() - deductible));
    }

    private void refreshPayDisplay() {
        // An empty or non-numeric wallet field counts as 0.
        double walletUse = parseAmount(view.getWalletMoney());
        view.setWalletHint(priceFormat.format(walletBalance - walletUse));
        view.setPayableMoney(priceFormat.format(computeRemaining(walletUse)));
    }

    private boolean checkAmountExceeds(Double currentWalletUsed) {
        // The limit is the smaller of the balance and what remains without the wallet. With a
        // balance of 50 and 30 remaining, typing 40 resets the field to the capped amount.
        if (currentWalletUsed > walletBalance || currentWalletUsed > computeRemaining(0)) {
            updateWalletUsed();
            refreshPayDisplay();
            return true;
        }
        return false;
    }


    private double clampNonNegative(double result) {
        return result < 0 ? 0 : result;
    }

    private boolean isBlankInput(String inputMoney) {
        // Any text that NumberUtils.isNumeric rejects resets both displays and stops further
        // handling.
        if (!NumberUtils.isNumeric(String.valueOf(inputMoney))) {
            view.setWalletHint(priceFormat.format(walletBalance));
            view.setPayableMoney(priceFormat.format(computeRemaining(0)));
            return true;
        }
        return false;
    }


    private void showLoading() {
        // Each request opens the dialog and increments the count. hideLoading closes it only when
        // the count falls to 0 or below.
        view.showPayLoadingDialog(null);
        loadingCount += 1;
    }

    private void hideLoading() {
        loadingCount -= 1;
        if (loadingCount <= 0) view.hideAllLoading();
    }

    private void finishLoading(boolean all) {
        loadingCount -= 1;
        // With all set to true, the count is reset to 0 and the dialog closes regardless of other
        // requests still pending.
        if (all) {
            loadingCount = 0;
            view.hideAllLoading();
        } else {
            if (loadingCount <= 0) view.hideAllLoading();
        }
    }

    @Override
    public void stop() {
        // Cancels pending requests under TAG so their callbacks no longer update the view.
        RoutingDataSource.getInstance().cancel(TAG);
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        // On focus loss the wallet text is reformatted through parseAmount, so non-numeric text
        // becomes the formatted 0.
        if (!hasFocus) {
            String getmoney = ((EditText) v).getText().toString();
            if (getmoney.length() > 0) {
                getmoney.substring(getmoney.length() - 1, getmoney.length());
                view.setWalletMoney(priceFormat.format(parseAmount(getmoney)));
            }
        }
    }

    private void showPayFailed() {
        // Closes every loading dialog before showing the failure toast, so the user can submit
        // again.
        finishLoading(true);
        finishLoading(true);
        view.showPayToast("支付失败，请重新支付", 0);
    }


    private void onPaySuccess() {
        // The report is sent with a null callback, so its outcome does not delay or change the
        // navigation.
        reportPayResult(localOrderNo, tnCode);
        gotoResultPage();
    }

    private void gotoResultPage() {
        // Result keys are written into the same Bundle received at construction. Earlier keys are
        // kept.
        arguments.putString("com.pridezo.epay.localorderno", localOrderNo);
        arguments.putString("com.pridezo.epay.paidmoney", paidMoney);
        arguments.putString("com.pridezo.epay.orderId", orderId);
        arguments.putString("com.pridezo.epay.empId", empId);
        arguments.putInt("com.pridezo.epay.businesstype", businessType);
        arguments.putString("com.pridezo.epay.thirdpayabletype", buildPayTypeSummary());
        arguments.putInt("com.pridezo.epay.channel", channel);
        // Drops any pending pay messages so PayHandler cannot act after leaving this screen.
        payHandler.removeCallbacksAndMessages(null);
        try {
            // If opening the result activity throws, the main screen opens instead, with a success
            // toast and an EventCenter event with code 37.
            view.openActivity(
                    lifePayType == 1 ? EvaluationActivity.class : PayToCompleteActivity.class,
                    arguments);
        } catch (Throwable e) {
            view.openActivity(MainActivity.class, arguments);
            view.showPayToast("支付成功", 0);
            EventBus.getDefault().post(new EventCenter<>(37));
        }
    }

    /**
     * Joins the parts with "+". A channel name N, a non-zero coupon and a wallet of 0 give
     * "N+优惠劵+", and the trailing "+" is then removed to give "N+优惠劵". A non-zero wallet gives
     * "N+优惠劵+余额".
     */
    private String buildPayTypeSummary() {
        StringBuilder builder = new StringBuilder();
        builder.append(appendSummaryPart(PaymentNames.getPayChannelName(payType, view.getHostActivity()), builder));
        builder.append(appendSummaryPart(couponInfo.getDeductAmount() == 0 ? "" : "优惠劵", builder));
        builder.append(walletBalance == 0 ? "" : "余额");
        AppLogger.logErrorWithThread(builder.toString());

        int lastIndex = builder.lastIndexOf("+");
        // Only a "+" in the last position is removed. If no "+" exists, lastIndex is -1 and
        // nothing changes.
        if (lastIndex == builder.length() - 1 && lastIndex != -1) {
            builder.deleteCharAt(lastIndex);
        }

        AppLogger.logErrorWithThread("index = " + lastIndex + builder.toString());
        return builder.toString();
    }

    private String appendSummaryPart(String content, StringBuilder builder) {
        // Adds the separator only after non-empty content, so skipped parts leave no stray "+".
        return !TextUtils.isEmpty(content) && content.length() > 0 ? content + "+" : "";
    }

    private void reportPayResult(String localOrderNo, String tn) {
        // Sends the localOrderNo and tnCode from parseOrderResult. A zero-payment success sends
        // whatever tnCode the last response held.
        RoutingDataSource.getInstance().checkOrderPay(TAG
                , new RequestParams()
                        .put("type", String.valueOf(lifePayType))
                        .put("jsonData", new JsonBuilder()
                                .addValue("localOrderNo", localOrderNo)
                                .addLastValue("tnCode", tn).toString()), null);
    }


    /**
     * Handles messages posted by AlipayTask. As an inner class it calls the presenter's methods
     * directly.
     */
    public class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Loading dialogs close before any branch runs, including for unknown msg.what values.
            finishLoading(true);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For SDK_PAY_FLAG, msg.obj must be the SDK's result string. PayResult exposes
                    // its resultStatus.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending status only shows a toast and stays on this screen.
                            view.showPayToast("支付处理中，请稍后", 0);
                        } else {
                            // 其他值就判断为支付失败
                            showPayFailed();
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // The auth result is only shown as a toast. No payment state changes.
                    view.showPayToast("检查结果为：" + msg.obj, 0);
                    break;
                }
            }
        }

    }

}
