/*
 * Shows the details of one bill, fetched by its local order number on every onResume, and offers
 * the actions that fit the bill's state. Each network call reports back through requestSuccess or
 * requestFail, which dispatch on the api url. showBill fills the views and decides which rows and
 * buttons show. Cancelling, the older pay path and saveRedPacket first request an update token and
 * record the action in pendingOperation; the token response then sends the real request.
 * billDetails holds the last parsed bill and onClick reads it, so the actions rely on a detail
 * response having arrived first.
 */
package com.pridezo.ebiz.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.BillingDetailsBean;
import com.pridezo.ebiz.bean.ScanToPayBean;
import com.pridezo.ebiz.bean.ScanToPayV4Bean;
import com.pridezo.ebiz.ui.AllCommentsActivity;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.ebiz.ui.pay.PayActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class BillingDetailsActivity extends BaseActivity implements RequestCallback {
    /**
     * 取消订单
     */
    private final int flagOne = 1;
    /**
     * 发红包
     */
    private final int flagTwo = 2;
    /**
     * 去付款
     */
    private final int flagThree = 3;
    /**
     * Holds which of flagOne, flagTwo or flagThree started the current updateToken call, so the
     * token callback knows which request to send next. It is set just before each updateToken call
     * and never cleared, so a later token response reuses the last value.
     */
    private int pendingOperation;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.tvVendorName) TextView tvVendorName;
    @Bind(R.id.tvBillTotalMoney) TextView tvBillTotalMoney;
    @Bind(R.id.tvActualBonusMoney) TextView tvActualBonusMoney;
    @Bind(R.id.tvReturnPercent) TextView tvReturnPercent;
    @Bind(R.id.tvGainedBonus) TextView tvGainedBonus;
    @Bind(R.id.tvActualDeductAmount) TextView tvActualDeductAmount;
    @Bind(R.id.rlCoupon) RelativeLayout rlCoupon;
    @Bind(R.id.tvBillStateText) TextView tvBillStateText;
    @Bind(R.id.llRefundDetails) LinearLayout llRefundDetails;
    @Bind(R.id.rlBillStateText) RelativeLayout rlBillStateText;
    @Bind(R.id.tvUsedBonus) TextView tvUsedBonus;
    @Bind(R.id.rlShiyonYue) RelativeLayout rlShiyonYue;
    @Bind(R.id.rlSuiJiJian) RelativeLayout rlSuiJiJian;
    @Bind(R.id.tvRandomKnock) TextView tvRandomKnock;
    @Bind(R.id.tvPayTypeText) TextView tvPayTypeText;
    @Bind(R.id.tvTotalFee) TextView tvTotalFee;
    @Bind(R.id.rlZhifuFangshi) RelativeLayout rlZhifuFangshi;
    @Bind(R.id.tvBillNo) TextView tvBillNo;
    @Bind(R.id.tvCreateTime) TextView tvCreateTime;
    @Bind(R.id.tvFukuanOrQuxiaoTime) TextView tvFukuanOrQuxiaoTime;
    @Bind(R.id.tvPayEndTime) TextView tvPayEndTime;

    @Bind(R.id.btnQuxiao) Button btnQuxiao;
    @Bind(R.id.btnComment) Button btnComment;
    @Bind(R.id.btnHongbao) Button btnHongbao;
    @Bind(R.id.reBottom) LinearLayout reBottom;

    /**
     * Set by the bill-detail response and by showBill. It stays null until the first successful
     * parse, and onClick dereferences it for every action except cancel.
     */
    private BillingDetailsBean billDetails;
    /**
     * Read from the extras and sent as the key of every request: bill detail, cancel, pay and
     * saveRedPacket. It is also passed on to the share screen as billNo.
     */
    private String localOrderNo;
    private String tradeNo;
    /**
     * Holds the last parsed pay response, which is handed to PayActivity.
     */
    private ScanToPayBean scanToPay;

    @Override
    protected void onResume() {
        // The bill is reloaded on every resume, so coming back from the pay, comment or share
        // screens shows the bill's current state.
        super.onResume();
        showLoading(mContext.getString(R.string.common_loading_message));
        NetworkApi.getInstance().getBillDetail(this, localOrderNo, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString returns null for a missing key, and that null is then sent as the order number
        // in every request.
        this.localOrderNo = extras.getString("com.pridezo.epay.localorderno");
        this.tradeNo = extras.getString("tradeNo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_billing_details;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // False means this screen does not subscribe to the bus; it only posts to it after a
        // successful cancel.
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error states show in place of the scrollView, which showLoadError hides
        // and the detail response shows again.
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("订单详情");
        // The state row is always clickable, but onClick acts on it only when the bill has a
        // refund.
        rlBillStateText.setOnClickListener(this);
        btnQuxiao.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnHongbao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rlBillStateText: //退款详情
                // Only the exact string "1" opens the refund details; any other value, or null,
                // ignores the click.
                if ("1".equals(billDetails.getRefundFlag())) {
                    Bundle b = new Bundle();
                    b.putString("billNo", billDetails.getBillNo());
                    readyGo(RefundDetailsActivity.class, b);
                }

                break;
            case R.id.btnQuxiao: //取消订单
                // The dialog is not dismissed by the token response. It stays up until the cancel
                // request's own success or failure handler closes it.
                LoadingDialog.show(this, null);
                // Must be set before updateToken, because the token callback reads it to choose
                // cancelBill.
                pendingOperation = flagOne;
                NetworkApi.getInstance().updateToken(this, this);
                break;
            case R.id.btnHongbao: //去支付或发红包
                // The action follows the bill state and not the button's text. State 2 pays and
                // state 3 sends saveRedPacket, which matches the labels showBill sets; other
                // states do nothing.
                switch (billDetails.getBillState()) {
                    case 2:
                        LoadingDialog.show(this, null);
                        // With newPaymentFlag "1", gotoPay goes out directly without a token, and
                        // its response opens PayNewActivity. Otherwise a token is fetched first
                        // and the callback sends scanToPay.
                        if ("1".equals(billDetails.getNewPaymentFlag())) {
                            NetworkApi.getInstance().gotoPay(this, localOrderNo, this);
                        }else {
                            pendingOperation = flagThree;
                            NetworkApi.getInstance().updateToken(this, this);
                        }
                        break;
                    case 3:
                        LoadingDialog.show(this, null);
                        pendingOperation = flagTwo;
                        NetworkApi.getInstance().updateToken(this, this);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btnComment: //评论
                //去评价
                Bundle b = new Bundle();
                // The branch depends on the exact text showBill put on the button: "去评价" when
                // hasComment is not "1", and "查看评论" when it is. Changing either string in one
                // place breaks the other.
                if ("去评价".equals(btnComment.getText().toString())) {
                    b.putString("vendorId", billDetails.getVendorId());
                    b.putString("billNo", billDetails.getBillNo());
                    b.putString("payType", billDetails.getPayType());
                    // gainedBonus, totalFee, usedBonus and actualDeductAmount must hold numeric
                    // text for parseDouble. Only randomDiscount falls back to 0 when null or
                    // empty; for example "" gives 0 and "1.50" gives 1.5.
                    b.putDouble("gainedBonus", Double.parseDouble(billDetails.getGainedBonus()));
                    b.putDouble("totalFee", Double.parseDouble(billDetails.getTotalFee()));
                    b.putDouble("randomFee",TextUtils.isEmpty(billDetails.getRandomDiscount()) ? 0 : Double.parseDouble(billDetails.getRandomDiscount()));
                    b.putDouble("usedBonusFee", Double.parseDouble(billDetails.getUsedBonus()));
                    b.putDouble("couponAmountFee", Double.parseDouble(billDetails.getActualDeductAmount()));

                    readyGo(ReviewPoliteActivity.class, b);
                }else if ("查看评论".equals(btnComment.getText().toString())) { //查看评论
                    b.putString("vendorId", billDetails.getVendorId());
                    readyGo(AllCommentsActivity.class, b);
                }

                break;
        }

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    public void requestSuccess(String apiUrl, String result, String msg) {
        // Every action that goes through updateToken comes back here with an update token, and the
        // token is then passed to the request chosen by pendingOperation. If the JSON parse fails,
        // only a stack trace is printed and the loading dialog stays up.
        if (ApiUrls.ServiceUrls.updateTokenUrl.equals(apiUrl)) {
            try {
                JSONObject json = new JSONObject(result);
                // A response without "updToken" throws JSONException here and skips the follow-up
                // request.
                String updateToken = json.getString("updToken");

                // A pendingOperation of 0, which is never assigned, matches no case, and nothing
                // is sent.
                switch (pendingOperation) {
                    case flagOne:
                        NetworkApi.getInstance().cancelBill(this, localOrderNo, updateToken, this);
                        break;
                    case flagTwo:
                        NetworkApi.getInstance().saveRedPacket(this, localOrderNo, updateToken, this);
                        break;
                    case flagThree:
                        // scanToPay is sent with null as its second argument; only the order
                        // number and the token are filled.
                        NetworkApi.getInstance().scanToPay(this, localOrderNo, null, updateToken, this);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.billDetailUrl.equals(apiUrl)) {
            // Hides the full-screen loading started in onResume or on retry, then shows the
            // scrollView again if a previous load error hid it.
            hideLoading();
            if (scrollView.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
            }
            // showBill ignores a null result, so a body that parses to null leaves the previous
            // bill on screen.
            billDetails = GsonUtils.fromJson(result, BillingDetailsBean.class);
            showBill(billDetails);
        } else if (ApiUrls.ServiceUrls.cancelBillUrl.equals(apiUrl)) {
            LoadingDialog.dismissCurrent();
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
            // Posts an EventCenter with code 5 on the default bus before finishing, so any
            // subscriber to that code learns that the bill was cancelled.
            EventBus.getDefault().post(new EventCenter<String>(5));
            finish();
        } else if (ApiUrls.ServiceUrls.saveRedPacketUrl.equals(apiUrl)) {
            LoadingDialog.dismissCurrent();

            try {
                JSONObject json = new JSONObject(result);
                String shareTitle = json.getString("shareTitle");
                String shareContent = json.getString("shareContent");

                //跳到分享页面，先传4个参数过去
                Bundle b = new Bundle();
                // The share screen receives shareType "2" together with the local order number and
                // the two texts taken from the response.
                b.putString("shareType", "2");
                b.putString("billNo",localOrderNo);
                b.putString("shareTitle", shareTitle);
                b.putString("shareContent", shareContent);
                readyGo(ShareActivity.class, b);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.gotoPayUrl.equals(apiUrl)){
            LoadingDialog.dismissCurrent();

            try {
                JSONObject json = new JSONObject(result);
                // Parsing into a JSONObject first makes a result that is not a JSON object fail
                // with JSONException before Gson sees it. The parsed object is then turned back
                // into text for Gson.
                ScanToPayV4Bean scanToPayV4Bean = GsonUtils.fromJson(json.toString(), ScanToPayV4Bean.class);
                Bundle b = new Bundle();
                b.putSerializable("scan_to_pay_v4_data_key",scanToPayV4Bean);
                // The String "1" is stored through putSerializable under "paydelay", so the
                // receiver has to read it under that key as a Serializable or a String.
                b.putSerializable("paydelay","1");
                readyGo(PayNewActivity.class,b);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (ApiUrls.ServiceUrls.scanToPayV3Url.equals(apiUrl)) {
            LoadingDialog.dismissCurrent();
            try {
                JSONObject json = new JSONObject(result);
                // Kept in the scanToPay field and also passed to PayActivity under
                // "scan_to_pay_data_key".
                scanToPay = GsonUtils.fromJson(json.toString(), ScanToPayBean.class);

                Bundle b = new Bundle();
                b.putSerializable("scan_to_pay_data_key", scanToPay);
                readyGo(PayActivity.class, b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String apiUrl, String result, int httpStatusCode, String msg) {
        // Only a failed detail load replaces the page with the error layout. Every other failure
        // closes the dialog shown for the action and toasts the server message.
        if (ApiUrls.ServiceUrls.billDetailUrl.equals(apiUrl)) {
            hideLoading();
            showLoadError(msg);
        } else {
            LoadingDialog.dismissCurrent();
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 请求数据失败时，1.隐藏ScrollView  2.隐藏底部操作按钮 3.显示失败布局
     */
    public void showLoadError(String msg) {
        // reBottom is hidden as well, so no action button can fire while billDetails is missing or
        // stale. showBill sets reBottom back to visible when it loads an unpaid or paid bill.
        scrollView.setVisibility(View.GONE);
        reBottom.setVisibility(View.GONE);
        // The retry listener repeats the same request as onResume, so a successful retry goes
        // through the normal detail handler and shows the scrollView again.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载数据
                showLoading(mContext.getString(R.string.common_loading_message));
                NetworkApi.getInstance().getBillDetail(BillingDetailsActivity.this, localOrderNo, BillingDetailsActivity.this);
            }
        });
    }

    /**
     * A null bill changes nothing. When refundFlag is "1", the method sets the refund rows and
     * hides reBottom, then returns before the state switch, so refunded bills never show action
     * buttons whatever their state.
     */
    public void showBill(BillingDetailsBean bill) {
        if (null != bill) {
            this.billDetails = bill;
            tvVendorName.setText(bill.getVendorName());
            tvBillTotalMoney.setText(bill.getBillTotalMoney());
            tvActualBonusMoney.setText(bill.getActualBonusMoney());
            // The percent sign is appended to the raw value, so "5" shows as "5%" and a null value
            // shows as "null%".
            tvReturnPercent.setText(bill.getReturnPercent() + "%");
            tvGainedBonus.setText(bill.getGainedBonus());

            String randomDiscount = bill.getRandomDiscount();
            // The discount row replaces the coupon row only for non-empty text other than "0" and
            // "0.00". For example, "0.50" shows rlSuiJiJian, while "", null, "0" or "0.00" show
            // rlCoupon. The test compares strings, so "0.0" counts as a discount.
            if (!TextUtils.isEmpty(randomDiscount) && !("0".equals(randomDiscount)) && !("0.00".equals(randomDiscount))) {
                rlCoupon.setVisibility(View.GONE);
                rlSuiJiJian.setVisibility(View.VISIBLE);
                tvRandomKnock.setText(bill.getRandomDiscount());
            } else {
                rlCoupon.setVisibility(View.VISIBLE);
                rlSuiJiJian.setVisibility(View.GONE);
                tvActualDeductAmount.setText(bill.getActualDeductAmount());
            }

            tvUsedBonus.setText(bill.getUsedBonus());
            tvPayTypeText.setText(bill.getPayTypeText());
            tvTotalFee.setText(bill.getTotalFee());
            tvBillNo.setText(bill.getBillNo());
            tvCreateTime.setText(bill.getCreateTime());
            // The label is reset on every call because state 4 changes it to the cancel-time
            // label. Without the reset, a reload into another state would keep the wrong label.
            tvFukuanOrQuxiaoTime.setText("付款时间");

            OrderTextHelper.setStatusText(tvBillStateText, bill.getBillState());

            // A refunded bill shows the refund details, the balance and pay-type rows, and the pay
            // end time, whatever its state.
            if ("1".equals(bill.getRefundFlag())) { //有退款
                tvGainedBonus.setVisibility(View.VISIBLE);
                tvPayEndTime.setVisibility(View.VISIBLE);
                tvPayEndTime.setText(bill.getPayEndTime());

                llRefundDetails.setVisibility(View.VISIBLE);
                //实用余额
                rlShiyonYue.setVisibility(View.VISIBLE);
                //支付方式
                rlZhifuFangshi.setVisibility(View.VISIBLE);
                reBottom.setVisibility(View.GONE);
                return;
            } else {//没有退款
                llRefundDetails.setVisibility(View.GONE);
            }

            // Each case sets every row and button it uses because showBill runs again on each
            // resume and must undo the previous state's settings. An unknown state falls to
            // default and leaves the views as they were.
            switch (bill.getBillState()) {
                case 2:
                    //取消订单
                    btnQuxiao.setVisibility(View.VISIBLE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.VISIBLE);
                    // The label is for display only; onClick picks the pay action from the bill
                    // state 2.
                    btnHongbao.setText("去支付");
                    reBottom.setVisibility(View.VISIBLE);
                    //实用余额
                    rlShiyonYue.setVisibility(View.GONE);
                    //支付方式
                    rlZhifuFangshi.setVisibility(View.GONE);
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.GONE);



                    break;
                case 3: //已支付
                    rlShiyonYue.setVisibility(View.VISIBLE);
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.VISIBLE);
                    reBottom.setVisibility(View.VISIBLE);

                    // This text is the value that onClick compares to choose between writing a
                    // review and viewing comments.
                    if ("1".equals(bill.getHasComment())) {
                        btnComment.setText("查看评论");
                    }else {
                        btnComment.setText("去评价");
                    }

                    // The red-packet button shows only when hongbaoSwitch is "1"; otherwise it is
                    // hidden while the rest of the bottom bar stays visible.
                    if ("1".equals(bill.getHongbaoSwitch())) {
                        btnHongbao.setVisibility(View.VISIBLE);
                        btnHongbao.setText("发红包");
                    }else {
                        btnHongbao.setVisibility(View.GONE);
                    }

                    //支付方式
                    if (Integer.parseInt(bill.getPayType()) == 0) {
                        rlZhifuFangshi.setVisibility(View.GONE);
                    }else {
                        rlZhifuFangshi.setVisibility(View.VISIBLE);
                    }

                    tvPayEndTime.setText(bill.getPayEndTime());

                    tvGainedBonus.setVisibility(View.VISIBLE);
                    tvPayEndTime.setVisibility(View.VISIBLE);
                    break;
                // State 6 hides every optional row and the whole bottom bar.
                case 6:
                    //实用余额
                    rlShiyonYue.setVisibility(View.GONE);
                    //支付方式
                    rlZhifuFangshi.setVisibility(View.GONE);
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.GONE);
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.GONE);
                    reBottom.setVisibility(View.GONE);
                    break;
                // State 4 reuses the time row for the cancel time and relabels it, and it shows no
                // actions.
                case 4:
                    //实用余额
                    rlShiyonYue.setVisibility(View.GONE);
                    //支付方式
                    rlZhifuFangshi.setVisibility(View.GONE);
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.GONE);

                    tvFukuanOrQuxiaoTime.setText("取消时间");
                    tvPayEndTime.setText(bill.getCancelTime());
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.VISIBLE);

                    reBottom.setVisibility(View.GONE);
                    break;
                // State 5 shows the balance and pay-type rows like a paid bill but hides the
                // gained bonus and the bottom bar.
                case 5:
                    //支付方式
                    if (Integer.parseInt(bill.getPayType()) == 0) {
                        rlZhifuFangshi.setVisibility(View.GONE);
                    }else {
                        rlZhifuFangshi.setVisibility(View.VISIBLE);
                    }
                    reBottom.setVisibility(View.GONE);
                    //实用余额
                    rlShiyonYue.setVisibility(View.VISIBLE);
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.VISIBLE);
                    tvPayEndTime.setText(bill.getPayEndTime());
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
