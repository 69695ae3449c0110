/*
 * Shows the charge breakdown of one order: services and fittings, the amount paid by each method,
 * photos and customer details. getBundleExtras takes the order number from the launch extras.
 * initViewsAndEvents then shows a loading state and sends the detail request with this activity as
 * callback, and the answer arrives in requestSuccess or requestFail. requestSuccess parses the
 * JSON, flattens services and their fittings into detailRows for the list adapter, fills the photo
 * grids, and shows or hides each payment row by its amount. requestFail shows an error whose click
 * reruns initViewsAndEvents, so a retry repeats the whole load.
 */
package com.pridezo.ui.order.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ui.R;
import com.pridezo.ui.order.adapter.ServiceDetailAdapter;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单扣费项、查看明细
 *
 */

public class QueryDetailActivity extends com.pridezo.base.BaseActivity implements RequestCallback {

    //region variable
    private String orderNo;
    /**
     * Holds one map per list row, with the keys ServiceName, ServiceNum, OriginalPrice and
     * LatestPrice, for ServiceDetailAdapter; each service row is followed by its fittings' rows.
     * It is cleared at the start of every successful parse, so a reload replaces the rows instead
     * of appending to them.
     */
    private ArrayList<HashMap<String, Object>> detailRows = new ArrayList<>();
    //endregion

    //region param
    private int queryType = 1;
    /**
     * Prefixed to every amount shown, both in the list rows and in the payment text views.
     */
    private final String currencySymbol = "\uffe5";
    /**
     * Compared as a string, so only an amount of exactly "0" hides the coupon and balance rows; a
     * value such as "0.00" is still displayed.
     */
    private final String zeroAmount = "0";
    //endregion

    @Bind(R.id.llAddOrderDetailLayout)
    LinearLayout llAddOrderDetailLayout;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvServicesCategory)
    TextView tvServicesCategory;
    @Bind(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @Bind(R.id.tvFaultDescription)
    TextView tvFaultDescription;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvContact)
    TextView tvContact;
    @Bind(R.id.tvServiceAddress)
    TextView tvServiceAddress;
    @Bind(R.id.tvPaymentMoney)
    TextView tvPaymentMoney;
    @Bind(R.id.tvPaidMoney)
    TextView tvPaidMoney;
    @Bind(R.id.tvWeChatPay)
    TextView tvWeChatPay;
    @Bind(R.id.tvCouponMoney)
    TextView tvCouponMoney;
    @Bind(R.id.tvBalancePayMoney)
    TextView tvBalancePayMoney;
    @Bind(R.id.tvWeChatPayMoney)
    TextView tvWeChatPayMoney;
    @Bind(R.id.tvCoupon)
    TextView tvCoupon;
    @Bind(R.id.tvBalancePay)
    TextView tvBalancePay;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.lvOrderDetail)
    ListViewForScrollView lvOrderDetail;
    @Bind(R.id.gvPreviewPhoto)
    GridViewForScrollView gvPreviewPhoto;

    @Bind(R.id.gvSignPhoto)
    GridViewForScrollView gvSignPhoto;

    @Bind(R.id.llShowSignPhoto)
    LinearLayout llShowSignPhoto;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_query_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // extras must not be null here, or getString throws. A missing key leaves orderNo null,
        // and that null is then sent in the request and shown in tvOrderNum.
        this.orderNo = extras.getString("com.pridezo.epay.localorderno");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("查看明细");
        showLoading("数据加载中...", true);
        // queryType is sent as its string form, "1" by default. Passing this as the callback
        // routes the reply to requestSuccess or requestFail.
        OrderRequests.queryOrderDetail(true, String.valueOf(queryType), orderNo, this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void requestSuccess(String url, String result, String description) {
        // Loading is hidden before the URL check, so any successful reply clears it, even one for
        // another URL.
        this.hideLoading();
        // Only the order detail reply is parsed. If parsing yields null or no order model, the
        // views keep their layout contents.
        if (ApiUrls.ServiceUrls.orderDetailAltUrl
                .equals(url)) {
            EOrderDetailEntity entity = GsonUtils.fromJson(result, EOrderDetailEntity.class);
            if (entity != null && entity.getOrderResultModel() != null) {
                int status = entity.getOrderResultModel().getOrderStatus();

                String serviceCategoryName = entity.getOrderResultModel().getServiceCategoryName();
                String appointmentDate = entity.getOrderResultModel().getAppointmentDate();
                String appointmentTime = entity.getOrderResultModel().getAppointmentTime();
                String faultDesc = entity.getOrderResultModel().getFaultDesc();
                String userName = entity.getOrderResultModel().getUserName();
                String userPhone = entity.getOrderResultModel().getUserPhone();
                String userAddress = entity.getOrderResultModel().getUserAddress();
                String paymentMoney = entity.getOrderResultModel().getPaymentMoney();
                entity.getOrderResultModel().getReductionMoney();
                String paidMoney = entity.getOrderResultModel().getPaidMoney();
                String couponMoney = entity.getOrderResultModel().getCouponMoney();
                String walletMoney = entity.getOrderResultModel().getWalletMoney();
                String payType = entity.getOrderResultModel().getPayType();
                String thirdPaidMoney = entity.getOrderResultModel().getThirdPaidMoney();

                EOrderDetailEntity.OrderResultModelBean dataObj = entity.getOrderResultModel();
                // dataObj is the model already checked above. One signature image URL is built
                // from its summary between "dp/" and "/s0" and handed to a helper bound to
                // gvSignPhoto.
                if (dataObj != null && !TextUtils.isEmpty(dataObj.getSignImgSummary())) {
                    llShowSignPhoto.setVisibility(View.VISIBLE);
                    PhotoSelectHelper photoSelectHelper = new PhotoSelectHelper(
                            this, gvSignPhoto, false);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(UrlUtils.buildUrl("dp/",
                            dataObj.getSignImgSummary(), "/s0"));
                    photoSelectHelper.addPhotos(imageUrls);
                }

                // Each description image summary becomes one URL in the same "dp/…/s0" form. A
                // null or empty list leaves gvPreviewPhoto as laid out.
                if (dataObj != null && dataObj.getDescImgSummarys() != null && dataObj.getDescImgSummarys().size() != 0) {
                    gvPreviewPhoto.setVisibility(View.VISIBLE);
                    ArrayList<String> ImageUrls = new ArrayList<>();
                    for (String imgSummary : dataObj.getDescImgSummarys()) {
                        ImageUrls.add(UrlUtils.buildUrl("dp/", imgSummary, "/s0"));
                    }
                    PhotoSelectHelper photoSelectHelper = new PhotoSelectHelper(this, gvPreviewPhoto, false);
                    photoSelectHelper.addPhotos(ImageUrls);
                }

                List<EOrderDetailEntity.OrderResultDetailModelsBean> homeServiceModel = entity.getOrderResultDetailModels();
                List<EOrderDetailEntity.OrderResultDetailModelsBean.OrderResultMaterialDetailModelsBean>
                        fittingModel = new ArrayList<>();
                detailRows.clear();
                if (homeServiceModel != null) {
                    for (int i = 0; i < homeServiceModel.size(); i++) {
                        HashMap<String, Object> item = new HashMap<>();
                        item.put("ServiceName", homeServiceModel.get(i).getServiceItemName());
                        // A service quantity of 2 gives "*2"; the empty branch leaves the row with
                        // no quantity text.
                        item.put("ServiceNum", TextUtils.isEmpty(String.valueOf(homeServiceModel.get(i).getHomeserviceNum()))
                                ? ""
                                : ("*" + homeServiceModel.get(i).getHomeserviceNum()));
                        // For a service charged 100 and paid 80, the row gets OriginalPrice
                        // currencySymbol+"100" and LatestPrice currencySymbol+"80". The adapter
                        // receives these as finished strings.
                        item.put("OriginalPrice", currencySymbol + homeServiceModel.get(i).getHomeservicePamentMoney());
                        item.put("LatestPrice", currencySymbol + homeServiceModel.get(i).getHomeservicePaidMoney());
                        detailRows.add(item);

                        // Fittings are read from the same list by index i, so their rows land
                        // directly after their service's row.
                        fittingModel = entity.getOrderResultDetailModels().get(i).getOrderResultMaterialDetailModels();
                        if (fittingModel != null) {
                            for (int j = 0; j < fittingModel.size(); j++) {
                                HashMap<String, Object> item1 = new HashMap<>();
                                item1.put("ServiceName", fittingModel.get(j).getFittingName());
                                // Unlike services, a fitting's quantity gets "*" with no empty
                                // check.
                                item1.put("ServiceNum", "*" + fittingModel.get(j).getFittingNum());
                                item1.put("OriginalPrice", currencySymbol + fittingModel.get(j).getFittingPaymentMoney());
                                item1.put("LatestPrice", currencySymbol + fittingModel.get(j).getFittingPaidMoney());
                                detailRows.add(item1);
                            }
                        }
                    }
                }

                // A new adapter is built on every successful reply, over the same detailRows list.
                ServiceDetailAdapter orderDetailServiceAdapter =
                        new ServiceDetailAdapter(this, detailRows);
                lvOrderDetail.setAdapter(orderDetailServiceAdapter);

                // An empty paid amount is shown as zero.
                if (TextUtils.isEmpty(paidMoney)) {
                    tvPaidMoney.setText(currencySymbol + "0");
                } else {
                    tvPaidMoney.setText(currencySymbol + paidMoney);
                }

                // The list price is struck through only when it differs from the paid amount as
                // text. "100" against "80" is struck; equal strings leave tvPaymentMoney with its
                // layout text. Formatting counts, so "100" and "100.00" differ.
                if (!TextUtils.isEmpty(paymentMoney) && !paymentMoney.equals(paidMoney)) {
                    tvPaymentMoney.setText(currencySymbol + paymentMoney);
                    tvPaymentMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // The coupon label and amount are hidden together, and the wallet and third-party
                // rows below follow the same pattern.
                if (TextUtils.isEmpty(couponMoney) || zeroAmount.equals(couponMoney)) {
                    tvCoupon.setVisibility(View.GONE);
                    tvCouponMoney.setVisibility(View.GONE);
                } else {
                    tvCouponMoney.setText(currencySymbol + couponMoney);
                }

                if (TextUtils.isEmpty(walletMoney) || zeroAmount.equals(walletMoney)) {
                    tvBalancePay.setVisibility(View.GONE);
                    tvBalancePayMoney.setVisibility(View.GONE);
                } else {
                    tvBalancePayMoney.setText(currencySymbol + walletMoney);
                }

                // The third-party row is hidden when there is no third-party amount, or when the
                // order status is 5.
                if (TextUtils.isEmpty(thirdPaidMoney) || 5 == status) {
                    tvWeChatPay.setVisibility(View.GONE);
                    tvWeChatPayMoney.setVisibility(View.GONE);
                } else {
                    // A null payType is mapped to "" because switching on a null String throws
                    // NullPointerException. An unlisted type keeps tvWeChatPay's layout label,
                    // while the amount is still set.
                    switch (payType == null ? "" : payType) {
                        case "WECHAT":
                            tvWeChatPay.setText("微信支付:");
                            break;
                        case "ALIPAY":
                            tvWeChatPay.setText("支付宝支付:");
                            break;
                        case "UNIONPAY":
                            tvWeChatPay.setText("银联支付:");
                            break;
                        case "CASH":
                            tvWeChatPay.setText("现金支付:");
                            break;
                    }
                    tvWeChatPayMoney.setText(currencySymbol + thirdPaidMoney);
                }

                // The order number comes from the launch extras, not from the reply.
                tvOrderNum.setText(orderNo);
                tvServicesCategory.setText(serviceCategoryName);
                // Date and time are joined with a space; a null part appears as the text "null".
                tvAppointmentTime.setText(appointmentDate + " " + appointmentTime);
                tvFaultDescription.setText(faultDesc);
                tvUserName.setText(userName);
                tvContact.setText(userPhone);
                tvServiceAddress.setText(userAddress);

            }
        }
    }

    @Override
    public void requestFail(String url, String result, int errorCode, String errorMess) {
        this.hideLoading();
        // The click reruns initViewsAndEvents, which shows loading again and resends the same
        // request.
        showError(errorMess, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewsAndEvents();
            }
        });
    }
}
