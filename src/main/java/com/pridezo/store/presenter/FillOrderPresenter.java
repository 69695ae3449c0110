/*
 * Drives the order-confirmation screen for store goods. It loads a draft order either for a single
 * item (goods id, standard and quantity from the arguments) or for a set of cart ids, and parses
 * the response into a FillStoreOrderEntity. computeAmounts caches the amounts, address, goods,
 * invoice options and coupons from that entity, and renderOrder pushes them to the view. Wallet,
 * coupon, invoice and promo-code actions change the cached amounts and recompute the payable
 * figure through refreshPayable. submitOrder posts address, goods and order as JSON, then starts
 * Alipay, WeChat or UnionPay with the returned payload. navigateAfterPay then opens a success or
 * order-detail screen and closes this one.
 */
package com.pridezo.store.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.pay.UnionPayHelper;
import com.pridezo.common.utils.BigDecimalUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.TraceUtils;
import com.pridezo.constants.AlipayTask;
import com.pridezo.constants.WechatPay;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.ebiz.pay.alipay.PayResult;
import com.pridezo.ebiz.ui.pay.SelectCouponActivity;
import com.pridezo.ehome.ui.UsedAddressActivity;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.ArouseSDKParam;
import com.pridezo.store.contract.OrderSubmitContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.FillStoreOrderEntity;
import com.pridezo.store.data.source.entity.GoodsListBean;
import com.pridezo.store.data.source.entity.InvoiceBean;
import com.pridezo.store.data.source.entity.OrderGoodsBean;
import com.pridezo.store.data.source.entity.StoreAddressBean;
import com.pridezo.store.data.source.entity.StoreCouponBean;
import com.pridezo.store.data.source.entity.StoreOrderBean;
import com.pridezo.store.view.FillInvoiceActivity;
import com.pridezo.store.view.NewPaySuccessActivity;
import com.pridezo.store.view.StoreOrderDetailActivity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FillOrderPresenter implements OrderSubmitContract.OrderSubmitPresenter {

    /**
     * Selection index passed to the coupon screen when there is no coupon list.
     */
    private final int defaultIndex = -1;
    /**
     * Parallel to invoiceTypes: position i of both lists describes the same invoice option. Both
     * are refilled by computeAmounts and handed to the invoice screen.
     */
    ArrayList<String> invoiceDescs = new ArrayList<>();
    ArrayList<Integer> invoiceTypes = new ArrayList<>();
    private OrderSubmitContract.OrderSubmitView view;
    private double goodsAmount;//缓存商品金额，算钱的时候用
    private double distributionPrice;//缓存配送费，算钱的时候用
    private double couponAmount;//缓存优惠券金额，算钱的时候用
    private double payableAmount;//缓存应支付金额，算钱的时候用
    private double walletBalance;//缓存钱包余额
    /**
     * Wallet deduction currently applied, in currency units. It is 0.00 while the wallet option is
     * off, and navigateAfterPay uses it to choose between COUPONPAY and WALLETPAY as the fallback
     * payment label.
     */
    private double walletAmount;
    /**
     * Subtracted in every amount formula below; nothing in this class assigns it beyond this
     * initial 0.0.
     */
    private double discountAmount = 0.0;
    //保存提交订单的信息
    StoreAddressBean addressBean;
    /**
     * Collects invoice choices from handleActivityResult and is completed with amounts, coupon and
     * remark in submitOrder before being sent.
     */
    StoreOrderBean orderBean;
    List<OrderGoodsBean> orderGoods;
    private String placeholderText = "";
    /**
     * A non-null value makes start() load the cart flow instead of the single-item flow; it is
     * also sent with the submitted order.
     */
    private String cartIds;
    private String payType;
    private String fullAddress;
    private int goodsId;
    private int goodsNum;
    private int goodsStandard;
    /**
     * Promo code sent as the order's extendEmpId; it stays empty unless setPromoCode,
     * checkPromoCode or a scan sets it.
     */
    private String extendEmpId = "";

    /**
     * Receives Alipay results; navigateAfterPay drops any messages still queued on it.
     */
    private PayResultHandler payHandler = new PayResultHandler();
    /**
     * orderId, tnCode and orderNo come from the create-order response and are reused by
     * navigateAfterPay for the pay check and the next screen's extras.
     */
    private int orderId;
    private String tnCode;
    private Bundle arguments;
    private String orderNo;
    /**
     * Parsed once when the presenter is built. A missing or non-numeric stored value throws
     * NumberFormatException, so construction fails.
     */
    int cityId = Integer.valueOf(SharedPreferencesHelper.getInstance().getString("city_id"));
    List<CouponInfoBean> coupons = new ArrayList<>();
    private String payResult;
    private FillStoreOrderEntity orderEntity;
    /**
     * Starts as a blank coupon with an empty id and 0.00. chooseCoupon looks it up to preselect an
     * entry, and a repeat pick of the same coupon resets it to this blank form.
     */
    private CouponInfoBean selectedCoupon = new CouponInfoBean("", 0.00);
    private DecimalFormat priceFormat;

    /**
     * Creates only the empty address, order and goods holders; the view and price format are set
     * only by the other constructor.
     */
    public FillOrderPresenter() {

        addressBean = new StoreAddressBean();
        orderBean = new StoreOrderBean();
        orderGoods = new ArrayList<>();
    }

    /**
     * The holders are created before readArguments so that they exist before any request is made.
     * The arguments bundle must be non-null, since readArguments reads from it directly.
     */
    public FillOrderPresenter(@NonNull OrderSubmitContract.OrderSubmitView view, Bundle arguments) {


        addressBean = new StoreAddressBean();
        orderBean = new StoreOrderBean();
        orderGoods = new ArrayList<>();
        this.priceFormat = EcejApplicationLike.TWO_PRICE_COUNT;
        this.view = view;
        this.arguments = arguments;
        readArguments(arguments);

    }

    @Override
    public void handleIntent(Intent intent) {
        // Fills the address from the address picker's extras. addressId goes through
        // Integer.valueOf, so a missing or non-numeric extra throws. The full address joins city,
        // district, community and detail with no separators: for example "A", "B", "C", "D" gives
        // "ABCD".
        if (intent != null) {
            addressBean.nickName = intent.getStringExtra("userName");
            addressBean.detailAddress = intent.getStringExtra("detailAddress");
            addressBean.userPhone = intent.getStringExtra("iphone");
            addressBean.cityName = intent.getStringExtra("cityName");
            addressBean.province = intent.getStringExtra("province");
            addressBean.districtName = intent.getStringExtra("districtName");
            addressBean.community = intent.getStringExtra("community");
            addressBean.longitude = intent.getStringExtra("longitude");
            addressBean.latitude = intent.getStringExtra("latitude");
            addressBean.addressId = Integer.valueOf(intent.getStringExtra("addressId"));
            fullAddress = addressBean.cityName + addressBean.districtName + addressBean.community + addressBean.detailAddress;
            view.showReceiver(addressBean.nickName, addressBean.userPhone, fullAddress);
        }
    }

    /**
     * getInt returns 0 for a missing key. Cart ids are read only when goods id or standard is
     * exactly -1; with both keys absent the single-item flow is used with ids of 0.
     */
    private void readArguments(Bundle bundle) {
        goodsId = bundle.getInt("com.pridezo.store_goods_id");
        goodsStandard = bundle.getInt("com.pridezo.store_goods_stand");
        goodsNum = bundle.getInt("com.pridezo.store_goods_num");
        if (goodsId == -1 || goodsStandard == -1) {
            cartIds = bundle.getString("com.pridezo.store_shoppingcart_listid");
        }
    }

    @Override
    public void start() {
        if (cartIds == null) requestFillOrder();
        else requestCartOrder();
    }


    //计算金额数据
    private void computeAmounts() {
        //缓存配送费
        distributionPrice = ListUtils.nullToEmpty(orderEntity.getDistributionPrice()).isEmpty() ? 0.00 : Double.parseDouble(orderEntity.getDistributionPrice());
        //缓存商品金额
        goodsAmount = ListUtils.nullToEmpty(orderEntity.getGoodsAmount()).isEmpty() ? 0.00 : Double.parseDouble(orderEntity.getGoodsAmount());
        //缓存优惠券金额
        couponAmount = ListUtils.nullToEmpty(orderEntity.getCouponAmount()).isEmpty() ? 0.00 : Double.parseDouble(orderEntity.getCouponAmount());
        //缓存钱包余额
        walletBalance = ListUtils.nullToEmpty(orderEntity.getBalance()).isEmpty() ? 0.00 :Double.parseDouble(orderEntity.getBalance()) ;
        // Must run after orderEntity is set. The wallet is not part of this figure; refreshPayable
        // subtracts it later. Example: goods 100.00, delivery 8.00, coupon 10.00 gives 98.00,
        // while a coupon of 120.00 gives -12.00, which is clamped to 0.00.
        payableAmount = BigDecimalUtils.round(goodsAmount + distributionPrice - couponAmount - discountAmount)
                > 0 ? BigDecimalUtils.round(goodsAmount + distributionPrice - couponAmount - discountAmount) : 0.00;
        // This uses the cached coupon amount, so a missing value gives 0.00.
        selectedCoupon.setDeductAmount(couponAmount);
        // The coupon id the server applied becomes the current selection, so chooseCoupon can
        // preselect it and the repeat-pick check can compare against it.
        selectedCoupon.setCouponId(orderEntity.getCouponId());
        //缓存收货地址信息
        if (orderEntity.getAddress() != null) {
            // Only a response that carries an address overwrites the cached one; otherwise values
            // set earlier, for example by handleIntent, are kept.
            addressBean.nickName = orderEntity.getAddress().getNickName();
            addressBean.detailAddress = orderEntity.getAddress().getDetailAddress();
            addressBean.userPhone = orderEntity.getAddress().getUserPhone();
            addressBean.cityName = orderEntity.getAddress().getCityName();
            addressBean.province = orderEntity.getAddress().getProvince();
            addressBean.districtName = orderEntity.getAddress().getDistrictName();
            addressBean.community = orderEntity.getAddress().getCommunity();
            addressBean.longitude = orderEntity.getAddress().getLongitude();
            addressBean.latitude = orderEntity.getAddress().getLatitude();
            addressBean.addressId = orderEntity.getAddress().getAddressId();
            fullAddress = addressBean.cityName + addressBean.districtName + addressBean.community + addressBean.detailAddress;
        }

        //缓存商品信息
        orderGoods.clear();
        invoiceTypes.clear();
        invoiceDescs.clear();
        coupons.clear();
        if (orderEntity.getGoodsList() != null) {
            for (GoodsListBean goodsBean : orderEntity.getGoodsList()) {
                OrderGoodsBean orderGoodsBean = new OrderGoodsBean();
                // The city comes from preferences, not from the response.
                orderGoodsBean.cityId = cityId;
                orderGoodsBean.goodsNum = goodsBean.getGoodsNum();
                orderGoodsBean.goodsId = goodsBean.getGoodsId();
                orderGoodsBean.standardId = goodsBean.getStandardId();
                // The goods, invoice and coupon lists are refilled on every load, as after start()
                // for result code 2.
                orderGoods.add(orderGoodsBean);
            }
        }
        //缓存发票信息
        if (!ListUtils.isEmpty(orderEntity.getInvoiceBeenList())) {
            for (InvoiceBean invoiceBean : orderEntity.getInvoiceBeenList()) {
                // Type and description are appended together so the two lists keep the same
                // positions.
                invoiceTypes.add(invoiceBean.getValue());
                invoiceDescs.add(invoiceBean.getDesc());
            }
        }

        //缓存优惠券
        if (!ListUtils.isEmpty(orderEntity.getstoreCouponBeenList())) {
            for (StoreCouponBean couponBean : orderEntity.getstoreCouponBeenList()) {
                CouponInfoBean couponInfo = new CouponInfoBean();  //优惠券实体
                // Settlement party is 2 when the description equals the platform-coupon label and
                // 1 for any other description.
                couponInfo.setSettlementParty(couponBean.getDescInfo().equals("平台优惠券") ? 2 : 1);  //结算方
                couponInfo.setCouponId(String.valueOf(couponBean.getCouponId()));
                // The deduct amount string is parsed as is, so an empty or non-numeric value
                // throws NumberFormatException.
                couponInfo.setDeductAmount(Double.parseDouble(couponBean.getDeductAmount()));
                couponInfo.setCouponPreconditionStr(couponBean.getCouponPreconditionStr());
                couponInfo.setCouponName(couponBean.getCouponName());
                List<String> descList = new ArrayList<>();
                descList.add(couponBean.getDescInfo());
                couponInfo.setDescList(descList);
                couponInfo.setAvailableDate(couponBean.getAvailableDate());
                coupons.add(couponInfo);
            }
        }

    }

    //显示实体中已有的数据
    private void renderOrder() {
        TraceUtils.show(orderEntity);
        // A coupon count of 0 means the response had no coupon list. -1 is passed when the list is
        // present.
        if (orderEntity.getstoreCouponBeenList() == null) {
            view.showCoupon(priceFormat.format(couponAmount), 0);
        } else {
            view.showCoupon(priceFormat.format(couponAmount), -1);
        }
        view.showCouponAmount(priceFormat.format(couponAmount));
        // Goods amount and freight are passed as the raw response strings, while the other amounts
        // go through priceFormat.
        view.showGoodsAmount(orderEntity.getGoodsAmount());
        view.showWalletBalance(priceFormat.format(walletBalance));
        view.showFreight(orderEntity.getDistributionPrice());
        // Shows the largest deduction the cached amounts allow, not the deduction currently
        // applied.
        view.showWalletDeduction(getMaxWalletDeduction());
        view.showPayableAmount(priceFormat.format(payableAmount));
        //有收货地址时显示地址
        if (addressBean.addressId == null) {
            view.showReceiver(null, null, null);
        } else {
            view.showReceiver(addressBean.nickName, addressBean.userPhone, fullAddress);
        }
        view.showGoodsList(orderEntity.getGoodsList());
        view.showPaymentList(orderEntity.getPaymentList());
        // When nothing is left to pay, payment selection is switched off.
        if (payableAmount == 0.0) {
            view.setPaymentEnabled(false);
        }
    }

    //获取商品订单的信息
    private void requestFillOrder() {
        // Single-item request: the body carries cityId, goodsId, goodsNum and standardId.
        view.showLoadingView();
        RequestParams params = new RequestParams();
        String jsonData = new JsonBuilder().addValue("cityId", cityId)
                .addValue("goodsId", goodsId)
                .addValue("goodsNum", goodsNum)
                .addLastValue("standardId", goodsStandard).toString();
        params.put("jsonData", jsonData);
        StoreApi.createOrder(params, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String request, String response, String msg) {
                // An empty response leaves the previous entity and view state in place and only
                // hides the loading view.
                if (!TextUtils.isEmpty(response)) {
                    orderEntity = (FillStoreOrderEntity) GsonUtils.fromJsonWithType(response, new TypeToken<FillStoreOrderEntity>() {
                    }.getType());
                    computeAmounts();
                    renderOrder();
                    view.showLoadError(false);
                }
                view.hideLoading();
            }

            @Override
            public void requestFail(String request, String response, int resultCode, String msg) {
                super.requestFail(request, response, resultCode, msg);
                view.hideLoading();
                view.showLoadError(true);
            }
        });
    }

    //获取购物车商品订单的信息
    private void requestCartOrder() {
        view.showLoadingView();
        RequestParams params = new RequestParams();
        String jsonData = new JsonBuilder().addValue("cityId", cityId).
                addLastRawField("cartIds", cartIds).toString();
        params.put("jsonData", jsonData);
        // Success and failure are handled exactly as in requestFillOrder; only the request body
        // and endpoint differ.
        StoreApi.fetchCardOrder(params, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String request, String response, String msg) {
                if (!TextUtils.isEmpty(response)) {
                    orderEntity = (FillStoreOrderEntity) GsonUtils.fromJsonWithType(response, new TypeToken<FillStoreOrderEntity>() {
                    }.getType());
                    computeAmounts();
                    renderOrder();
                    view.showLoadError(false);
                }
                view.hideLoading();
            }

            @Override
            public void requestFail(String request, String response, int resultCode, String msg) {
                super.requestFail(request, response, resultCode, msg);
                view.hideLoading();
                view.showLoadError(true);
            }
        });
    }

    @Override
    public void stop() {
        // Uses the same key string that chooseAddress passes to the address screen.
        RoutingDataSource.getInstance().cancel("FillOrderAndSubmitActivity");
    }

    @Override
    public void onEditableChanged(Editable s) {
    }


    //选择完支付方式，刷新金额
    private void refreshPayable() {
        //未勾选时不使用钱包抵扣
        if (!view.isWalletOn()) {
            walletAmount = 0.00;
        }
        //判断下优惠券金额是否大于商品金额+配送费
        double mathPrice = goodsAmount + distributionPrice;
        // Example: goods 100, delivery 8, coupon 10 and wallet 20 give 30 < 108, so the payable is
        // 78.00. Coupon 50 and wallet 60 give 110 >= 108, so the payable is forced to 0.00.
        double zhifuPrice = goodsAmount + distributionPrice - discountAmount;
        // The full formula is used only while the coupon is below goods + delivery and the coupon
        // plus wallet deduction is below what remains after the discount. Otherwise the payable
        // amount is forced to 0.00 and payment selection is disabled.
        if (couponAmount < mathPrice && walletAmount + couponAmount < zhifuPrice) {
            //最终计算应支付金额
            payableAmount = BigDecimalUtils.round(goodsAmount
                    + distributionPrice
                    - couponAmount
                    - walletAmount
                    - discountAmount) ;

            // The comparison is on the formatted value, so an amount that rounds to 0.00 also
            // disables payment selection.
            if (priceFormat.format(payableAmount).equals("0.00")) {
                view.setPaymentEnabled(false);
            } else {
                view.setPaymentEnabled(true);
            }
            //展示计算后支付金额，保留2位小数
            view.showPayableAmount(priceFormat.format(payableAmount));
        }else{
            //优惠券金额+钱包已经大于订单额，这种情况就给强制为0
            view.setPaymentEnabled(false);
            // A zero payable also lets submitOrder proceed without a payment method.
            payableAmount = 0.00;
            view.showPayableAmount(priceFormat.format(payableAmount));
        }
    }

    @Override
    public void chooseInvoice() {
        // Opens the invoice screen with request code 48; its answer is read in
        // handleActivityResult when the result code is 49.
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("invoiceType", invoiceTypes);
        bundle.putStringArrayList("invoiceDesc", invoiceDescs);
        bundle.putString("invoiceTitle", view.getInvoiceTitle());
        view.navigateForResult(FillInvoiceActivity.class, 48, bundle);
    }

    @Override
    public void onWalletOff() {
        //清空余额抵扣
        walletAmount = 0.00;
        // Recalculates before the displays below are updated, so the payable shown already
        // excludes the wallet.
        refreshPayable();
        //已填写抵扣金额时刷新余额显示
        if (view.getWalletInput() != null && !view.getWalletInput().equals("")) {
            view.showWalletBalance(priceFormat.format(walletBalance));
        } else {
            view.showWalletDeduction(0.00);
        }
    }

    @Override
    public void onWalletOn() {
        //抵扣金额，如果订单总额是负数，给0元；不超过钱包余额
        walletAmount = getMaxWalletDeduction();
        refreshPayable();
        //已填写抵扣金额时刷新抵扣和余额显示
        if (view.getWalletInput() != null && !view.getWalletInput().equals("")) {
            view.showWalletDeduction(walletAmount);
            view.showBalanceDeduction(priceFormat.format(walletAmount));
            // Remaining balance shown is balance minus deduction: a balance of 50.00 with a 30.00
            // deduction shows 20.00.
            view.showWalletBalance(priceFormat.format(walletBalance - walletAmount));
        } else {
            view.showWalletDeduction(0.00);
            view.showBalanceDeduction(priceFormat.format(0.00));
        }
    }


    @Override
    public void onEvent(int eventCode) {
        // Loading is hidden for every code. Code 2 reloads the order, 3 leads to the success
        // screen, and 4 and 16 lead to the order detail screen.
        view.hideLoading();
        switch (eventCode) {
            //刷新订单
            case 2:
                start();
                break;
            case 3:
                navigateAfterPay(true);
                break;
            case 4:
                navigateAfterPay(false);
                break;
            case 16:
                navigateAfterPay(false);
                break;
        }
    }

    @Override
    public void setWalletAmount(String deductAmount) {
        // The entered text is parsed as is, so empty or non-numeric input throws. If coupon plus
        // wallet reach the remaining amount, refreshPayable falls back to 0.00.
        walletAmount = Double.parseDouble(deductAmount);
        refreshPayable();
    }

    @Override
    public Double getMaxWalletDeduction() {
        // Returns 0.00 when the coupon exceeds goods plus delivery. Otherwise it returns the
        // smaller of the remaining amount and the wallet balance, rounded by formatting and
        // parsing back. Example: goods 100, delivery 8, coupon 10 leave 98; a balance of 50 gives
        // 50.00, and a balance of 200 gives 98.00.
        return couponAmount > goodsAmount + distributionPrice ? 0.00 : Double.parseDouble(priceFormat.format(goodsAmount + distributionPrice - couponAmount - discountAmount > walletBalance ? walletBalance : goodsAmount + distributionPrice - couponAmount - discountAmount));
    }

    //校验推广码
    @Override
    public void checkPromoCode(String promoCode) {
        // The code is stored before the server answers, so it stays set for submitOrder even if
        // the check fails.
        extendEmpId = promoCode;
        StoreApi.checkExtendEmpId(promoCode, new RequestCallback() {
            @Override
            public void requestSuccess(String request, String response, String msg) {
                try {
                    JSONObject object = new JSONObject(response);
                    int checkFlag = object.getInt("checkFlag");
                    // Any checkFlag other than 1 shows the server message. A response without
                    // checkFlag throws JSONException, which is only printed.
                    if (checkFlag != 1) {
                        if (!TextUtils.isEmpty(msg))
                            view.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String request, String response, int resultCode, String msg) {
                if (!TextUtils.isEmpty(msg))
                    view.showToast(msg);
            }
        });
    }

    @Override
    public void setPromoCode(String promoCode) {
        extendEmpId = promoCode;
    }

    /**
     * An empty amount clears the coupon. With 0.00 the view gets the number of available coupons;
     * with any other amount it gets -1, as renderOrder does when a list exists.
     */
    private void applyCouponDiscount(String deductAmount) {
        couponAmount = TextUtils.isEmpty(deductAmount) ? 0.00 : Double.parseDouble(deductAmount);
        if (couponAmount == 0.00)
            view.showCoupon(deductAmount, coupons.size());
        else
            view.showCoupon(deductAmount, -1);
        if (view.isWalletOn()) {
            // With the wallet option checked, the deduction is the smaller of the entered amount
            // and getMaxWalletDeduction().
            walletAmount = view.getWalletInput() < getMaxWalletDeduction() ? view.getWalletInput() : getMaxWalletDeduction();
            view.showWalletDeduction(walletAmount);
        } else {
            view.showWalletDeduction(getMaxWalletDeduction());
        }
        // Runs after walletAmount is settled, so the payable uses the new coupon and wallet
        // together.
        refreshPayable();
        view.showCouponAmount(deductAmount);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Choosing "no invoice" sets type 0, clears title and content and returns at once, so the
        // checks further down are skipped for this result. Any other choice sets type 1 with the
        // returned title and content.
        if (48 == requestCode && resultCode == 49 && data != null) {
            if (data.getExtras().getString("invoiceDesc").equals("不开发票")) {
                orderBean.invoiceType = 0;
                orderBean.invoiceTitle = null;
                orderBean.invoiceContent = null;
                view.showInvoiceInfo("不开发票");
                return;
            } else {
                orderBean.invoiceType = 1;
                orderBean.invoiceTitle = data.getExtras().getString("invoiceTitle");
                orderBean.invoiceContent = data.getExtras().getString("invoiceContext");
                view.showInvoiceInfo(orderBean.invoiceTitle);
            }
        }

        // Coupon screen result: picking the coupon that is already selected cancels it, and any
        // other pick replaces it.
        if (6 == requestCode && resultCode == -1) {
            CouponInfoBean selectCoupon = (CouponInfoBean) data.getExtras().getSerializable("CouponInfoBean");
            //再次选择同一张优惠券时取消使用
            if (selectedCoupon == null || selectedCoupon.equals(selectCoupon) && selectedCoupon.hashCode() == selectCoupon.hashCode()) {
                selectedCoupon = new CouponInfoBean("", 0.00);
                applyCouponDiscount("");
                return;
            }
            selectedCoupon = selectCoupon;
            // The amount is formatted here and parsed back in applyCouponDiscount.
            applyCouponDiscount(priceFormat.format(selectedCoupon.getDeductAmount()));
        }
        // Scan result: the extensionAgentId query parameter is used if present, otherwise the
        // whole text. It is accepted only if it is at most 10 characters and parses as a long.
        // Example: "x?extensionAgentId=12345" fills 12345, while "abc" shows the invalid-code
        // toast.
        if (1 == requestCode && resultCode == -1) {
            String result = data.getStringExtra("result").trim();

            if (!TextUtils.isEmpty(result)) {
                Uri uri = Uri.parse(result);
                String codeStr = uri.getQueryParameter("extensionAgentId");
                codeStr = codeStr != null ? codeStr : result;

                if (codeStr.length() <= 10) {
                    try {
                        Long.parseLong(codeStr);
                        view.fillPromoCode(codeStr);
                    } catch (Exception e) {
                        view.showToast("无效的推广码");
                        return;
                    }
                } else {
                    view.showToast("无效的推广码");
                }
            } else {
                view.showToast("没有扫描到推广码");
            }
        }
        // Reached for every result that did not return early. UnionPay code 1 leads to the success
        // screen, and codes 2 or 3 lead to the order detail screen.
        if (UnionPayHelper.parsePayResultCode(data) == 1) {
            navigateAfterPay(true);
        }
        if (UnionPayHelper.parsePayResultCode(data) == 2 || UnionPayHelper.parsePayResultCode(data) == 3) {
            navigateAfterPay(false);
        }
    }

    @Override
    public void chooseCoupon() {
        Bundle bundle = new Bundle();
        // Opens the coupon screen with request code 6. The preselected position comes from
        // indexOf, which is -1 when the current coupon is not in the list.
        bundle.putSerializable("List_CouponInfoBean", (Serializable) coupons);
        bundle.putInt("selectposition", coupons == null ? defaultIndex : coupons.indexOf(selectedCoupon));
        view.navigateForResult(SelectCouponActivity.class, 6, bundle);
    }

    @Override
    public void submitOrder() {
        orderBean.paymentMode = ListUtils.nullToEmpty(view.getSelectedPayCode());
        // A payment method is required only while something is left to pay. An address needs name,
        // phone and detail.
        if (payableAmount != 0.0) {
            if (TextUtils.isEmpty(orderBean.paymentMode)){
                view.showToast("请选择支付方式");
                return;
            }
        }
        if (TextUtils.isEmpty(addressBean.nickName)|| TextUtils.isEmpty(addressBean.userPhone) || TextUtils.isEmpty(addressBean.detailAddress)) {
            view.showToast("请选择地址");
            return;
        }
        orderBean.remark = view.getOrderRemark().trim();
        orderBean.cityId = cityId;
        // The order's paidAmount carries the computed payable, while its payableAmount carries the
        // goods amount alone.
        orderBean.paidAmount = payableAmount;
        orderBean.payableAmount = goodsAmount;
        orderBean.couponId = selectedCoupon.getCouponId();
        orderBean.extendEmpId = extendEmpId;
        // The coupon amount sent is capped at the goods amount: a 120.00 coupon on 100.00 of goods
        // is sent as 100.00.
        orderBean.couponAmount = selectedCoupon.getDeductAmount() > goodsAmount ? goodsAmount : selectedCoupon.getDeductAmount();
        orderBean.balance = walletAmount;
        orderBean.distributionPrice = distributionPrice;
        // Without a loaded entity, any companyId already on the order is kept.
        orderBean.companyId = orderEntity != null ? orderEntity.getCompanyId() : orderBean.companyId;
        //提交订单后，把按钮置灰，防止点击，开始提交请求获取信息
        view.setSubmitEnabled(false);
        view.showLoading("请稍后");
        RequestParams params = new RequestParams();
        // The body carries address, goodsList and order as JSON, plus cartIds, which is null in
        // the single-item flow.
        String jsonData = new JsonBuilder().addRawField("address", GsonUtils.toJson(addressBean))
                .addRawField("goodsList", GsonUtils.toJson(orderGoods))
                .addRawField("order", GsonUtils.toJson(orderBean))
                .addLastRawField("cartIds", cartIds).toString();
        params.put("jsonData", jsonData);
        StoreApi.createOrderRequest(params, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String request, String response, String msg) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject resultObject = null;
                    try {
                        resultObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The result field holds the payment payload that payByMethod hands to the
                    // chosen payment SDK.
                    payResult = resultObject.optString("result");
                    orderId = resultObject.optInt("orderId");
                    orderNo = resultObject.optString("orderNo");
                    tnCode = resultObject.optString("tnCode");
                    view.hideLoading();
                    // An empty mode (nothing to pay) or DELIVERY skips the payment SDKs and goes
                    // straight to the success screen.
                    if (!TextUtils.isEmpty(orderBean.paymentMode) && !orderBean.paymentMode.equals("DELIVERY")) {
                        payByMethod(orderBean.paymentMode);
                    } else {
                        navigateAfterPay(true);
                    }
                }
            }

            @Override
            public void requestFail(String request, String response, int resultCode, String msg) {
                super.requestFail(request, response, resultCode, msg);
                // On failure the submit button is enabled again, so the user can retry.
                view.setSubmitEnabled(true);
                view.showToast(msg);
                view.hideLoading();
            }
        });
    }

    /**
     * An empty payload shows a failure toast and navigates nowhere. Alipay answers through
     * payHandler, the WeChat payload is parsed into ArouseSDKParam, and UnionPay answers in
     * handleActivityResult. Any mode not listed here does nothing.
     */
    private void payByMethod(String paymentMode) {
        if (TextUtils.isEmpty(payResult)) {
            view.showToast("支付失败");
        } else {
            switch (paymentMode) {
                case "ALIPAY":
                    AlipayTask.pay(view.getHostActivity(), payHandler, payResult);
                    break;
                case "WECHAT":
                    WechatPay.payWithWechat(view.getHostActivity(), GsonUtils.fromJson(payResult, ArouseSDKParam.class));
                    break;
                case "UNIONPAY":
                    UnionPayHelper.startUnionPay(view.getHostActivity(), payResult);
                    break;
                case "DELIVERY":
                    navigateAfterPay(true);
                    break;
            }
        }
    }

    private void navigateAfterPay(boolean success) {
        // Fallback label used when the order has no payment mode of its own.
        if (walletAmount == 0.0) {
            payType = "COUPONPAY";
        } else {
            payType = "WALLETPAY";
        }
        RequestParams params = new RequestParams();
        String jsonData = new JsonBuilder().addValue("orderId", orderId)
                .addLastValue("tnCode", tnCode).toString();
        params.put("jsonData", jsonData);
        // The pay check is sent with no callback, and navigation below does not wait for it.
        StoreApi.checkOrderPay(params, null);
        Bundle bundle = new Bundle();
        // Clearing the handler stops a queued Alipay message from calling this method again after
        // the screen closes.
        payHandler.removeCallbacksAndMessages(null);
        if (success) {
            bundle.putInt("payState", 1);
            bundle.putString("orderId", String.valueOf(orderId));
            bundle.putString("orderNo", orderNo);
            bundle.putString("paidAmount", priceFormat.format(orderBean.paidAmount));
            // The order's own payment mode is used when it is set; otherwise the fallback label is
            // used.
            bundle.putString("paymentMode", orderBean.paymentMode != null && "" != orderBean.paymentMode ? orderBean.paymentMode : payType);
            view.navigateTo(NewPaySuccessActivity.class, bundle);
        } else {
            bundle.putString("parentOrderCode", String.valueOf(orderId));
            bundle.putString("paymentMode", orderBean.paymentMode != null ? orderBean.paymentMode : payType);
            view.navigateTo(StoreOrderDetailActivity.class, bundle);
        }
        // The view is closed on both paths.
        view.close();
    }

    @Override
    public void chooseAddress() {
        Bundle bundle = new Bundle();
        // The extra's key is spelled as it stands; its value matches the key used in stop().
        bundle.putString("acticityKey", "FillOrderAndSubmitActivity");
        view.navigateTo(UsedAddressActivity.class, bundle);
    }

    /**
     * Message what 1 carries the Alipay result string. Status 8000 keeps the user here with a
     * toast, and any status other than 9000 or 8000 opens the order detail screen. what 2 only
     * shows its object in a toast.
     */
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            view.hideLoading();
            switch (msg.what) {
                case 1: {
                    String resultStatus = new PayResult((String) msg.obj).resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        navigateAfterPay(true);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        view.showToast("支付处理中，请稍后");
                    } else {
                        navigateAfterPay(false);
                    }
                    break;
                }
                case 2: {
                    view.showToast("检查结果为：" + msg.obj, Toast.LENGTH_SHORT);
                    break;
                }
                default:
                    break;
            }
        }
    }

}
