/*
 * Shows one bill fetched from the server and offers the actions that fit its state.
 * getBundleExtras takes the bill number, initViewsAndEvents sets the click listeners, and onResume
 * reloads the details each time the screen returns. requestSuccess and requestFail sort responses
 * by request URL; the details response goes through fillBillDetails, which picks visible rows and
 * button labels from the refund flag and bill state. Cancel, hongbao and the old pay flow first
 * call updateToken and record pendingAction, and the token response then sends the real request.
 * Successful action responses open other screens or, for cancel, post an event and finish.
 */
package com.pridezo.ui.order.ui;

import android.os.Bundle;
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
import com.pridezo.ebiz.ui.order.OrderTextHelper;
import com.pridezo.ebiz.ui.order.RefundDetailsActivity;
import com.pridezo.ebiz.ui.pay.PayActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class BillingDetailsActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.rlBillStateText)
    RelativeLayout rlBillStateText;
    @Bind(R.id.llRefundDetails)
    LinearLayout llRefundDetails;
    @Bind(R.id.btnQuxiao)
    Button btnQuxiao;
    @Bind(R.id.btnComment)
    Button btnComment;
    @Bind(R.id.btnHongbao)
    Button btnHongbao;
    @Bind(R.id.tvVendorName)
    TextView tvVendorName;
    @Bind(R.id.tvBillTotalMoney)
    TextView tvBillTotalMoney;  //账单总额
    @Bind(R.id.tvActualBonusMoney)
    TextView tvActualBonusMoney;    //折扣后金额
    @Bind(R.id.tvReturnPercent)
    TextView tvReturnPercent;   //返积分比例
    @Bind(R.id.tvGainedBonus)
    TextView tvGainedBonus; //获得积分
    @Bind(R.id.tvActualDeductAmount)
    TextView tvActualDeductAmount;  //优惠
    @Bind(R.id.tvBillStateText)
    TextView tvBillStateText;   //账单状态
    @Bind(R.id.tvUsedBonus)
    TextView tvUsedBonus;   //实用余额
    @Bind(R.id.rlShiyonYue)
    RelativeLayout rlShiyonYue; //实用余额整个布局
    @Bind(R.id.tvPayTypeText)
    TextView tvPayTypeText; //支付方式
    @Bind(R.id.tvTotalFee)
    TextView tvTotalFee;    //还需支付
    @Bind(R.id.rlZhifuFangshi)
    RelativeLayout rlZhifuFangshi;  //支付方式整个布局
    @Bind(R.id.tvBillNo)
    TextView tvBillNo;  //账单编号
    @Bind(R.id.tvCreateTime)
    TextView tvCreateTime;  //创建时间
    @Bind(R.id.tvFukuanOrQuxiaoTime)
    TextView tvFukuanOrQuxiaoTime;  //付款时间或者取消时间的显示文字
    @Bind(R.id.tvPayEndTime)
    TextView tvPayEndTime;  //付款时间或者取消时间
    /**
     * Holds the last parsed details; it is null until the first details response, and onClick
     * reads it for the state, flags and ids.
     */
    private BillingDetailsBean billDetails;

    /**
     * billNo comes from the "billNo" extra and is sent with every request this screen makes.
     */
    private String billNo, tradeNo;
    /**
     * These are final fields with constant initializers, which makes them constant variables, so
     * they can serve as case labels in requestSuccess.
     */
    private final int cancelAction = 1, refundAction = 2, payAction = 3;
    /**
     * This is set just before updateToken is called and read when its response arrives. Two quick
     * taps on different buttons would leave only the last action recorded.
     */
    private int pendingAction;
    /**
     * Set from the payBill response and passed on to PayActivity.
     */
    private ScanToPayBean scanToPayBean;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    /**
     * The details are reloaded on every resume, not just on creation, so coming back from pay,
     * review or refund screens shows the current state. The queryBillDetailUrl branches below
     * handle the reply, and a failure retries with this same call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading(mContext.getString(R.string.common_loading_message));
        NetworkApi.getInstance().getBillDetails(this, billNo, this);
    }

    /**
     * A missing extra leaves the value null, and that null is then sent as the bill number.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        billNo = extras.getString("billNo");
        tradeNo = extras.getString("tradeNo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_billing_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    /**
     * The activity itself is the listener for all four views, and onClick tells them apart by id.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleString("订单详情");
        rlBillStateText.setOnClickListener(this);
        btnQuxiao.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnHongbao.setOnClickListener(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    /**
     * super.onClick runs first so BaseActivity can handle its own views before the cases here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rlBillStateText:  //账单状态
                // Only bills with refund flag "1" open the refund details; a tap in any other case
                // does nothing.
                if ("1".equals(billDetails.getRefundFlag())) {
                    bundle = new Bundle();
                    bundle.putString("billNo", billDetails.getBillNo());
                    readyGo(RefundDetailsActivity.class, bundle);
                }
                break;
            case R.id.btnQuxiao:    //取消订单
                // The dialog stays up through the token request, because the userInfoUrl success
                // branch does not dismiss it; it closes only when the follow-up request answers or
                // any request fails.
                LoadingDialog.show(this, null);
                pendingAction = cancelAction;
                NetworkApi.getInstance().updateToken(this, this);
                break;
            case R.id.btnHongbao: { //发红包/去支付
                // Only states 3 and 2 act on this button; fillBillDetails labels it "发红包" for 3
                // and "去支付" for 2.
                switch (billDetails.getBillState()) {
                    case 3: //发红包
                        LoadingDialog.show(this, null);
                        pendingAction = refundAction;
                        NetworkApi.getInstance().updateToken(this, this);
                        break;
                    case 2: //去支付
                        LoadingDialog.show(this, null);
                        // With the new-payment flag "1", this sends gotoPay without
                        // setting pendingAction. Only the old QR flow goes through the token step.
                        if ("1".equals(billDetails.getNewPaymentFlag())) {    //支付页面选择
                            NetworkApi.getInstance().gotoPay(this, billNo, this);
                        } else {    //扫码页面展示二维码
                            pendingAction = payAction;
                            NetworkApi.getInstance().updateToken(this, this);
                        }
                        break;
                }
                break;
            }
            // The branch is chosen by comparing the button's current text with the exact labels
            // fillBillDetails set, so changing those strings in one place requires changing them
            // here.
            case R.id.btnComment:   //去评论/查看评论
                bundle = new Bundle();
                if ("去评论".equals(btnComment.getText())) {
                    bundle.putString("vendorId", billDetails.getVendorId());
                    bundle.putString("billNo", billDetails.getBillNo());
                    // The shown texts of tvGainedBonus and tvTotalFee are parsed back to doubles,
                    // so they must hold plain numbers such as "12.5", or parseDouble throws.
                    bundle.putDouble("gainedBonus", Double.parseDouble(tvGainedBonus.getText().toString()));
                    bundle.putDouble("totalFee", Double.parseDouble(tvTotalFee.getText().toString()));
                    readyGo(ReviewPoliteActivity.class, bundle);
                } else if ("查看评论".equals(btnComment.getText())) {
                    bundle.putString("vendorId", billDetails.getVendorId());
                    readyGo(AllCommentsActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Each response is matched on its request URL. responseDesc carries the JSON payload, while
     * jsonData is only used as the toast text after a cancel.
     */
    @Override
    public void requestSuccess(String requestUrl, String responseDesc, String jsonData) {
        if (ApiUrls.ServiceUrls.userInfoUrl.equals(requestUrl)) { //取得用户数据
            JSONObject jo;
            try {
                jo = new JSONObject(responseDesc);
                // getString throws when "updToken" is absent, which ends in the catch below
                // without sending anything.
                String updToken = jo.getString("updToken");
                // pendingAction starts at 0, which matches no case, so a token response before any
                // button tap sends nothing.
                switch (pendingAction) {
                    case cancelAction:  //取消订单
                        NetworkApi.getInstance().cancelBill(this, billNo, updToken, this);
                        break;
                    case refundAction:  //发红包
                        NetworkApi.getInstance().sendHongbao(this, billNo, updToken, this);
                        break;
                    case payAction: //支付
                        NetworkApi.getInstance().payBill(this, billNo, null, updToken, this);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.queryBillDetailUrl.equals(requestUrl)) {
            // A failed load sets the scroll view to GONE, so a later successful load must make it
            // visible again.
            hideLoading();
            if (scrollView.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
            }
            // If parsing yields null, billDetails becomes null and fillBillDetails returns without
            // changing any view.
            billDetails = GsonUtils.fromJson(responseDesc, BillingDetailsBean.class);
            fillBillDetails(billDetails);
        } else if (ApiUrls.ServiceUrls.cancelBillUrl.equals(requestUrl)) {  //取消
            LoadingDialog.dismissCurrent();
            ToastUtils.showToastWithDuration(BillingDetailsActivity.this, jsonData, Toast.LENGTH_SHORT);
            // An EventCenter with code 5 is posted before finish so that other subscribers see the
            // cancellation; the toast runs first, while this activity is still a valid context.
            EventBus.getDefault().post(new EventCenter(5));
            finish();
        } else if (ApiUrls.ServiceUrls.sendHongbaoUrl.equals(requestUrl)) {
            LoadingDialog.dismissCurrent();
            JSONObject jo;
            try {
                jo = new JSONObject(responseDesc);
                // Both share keys are required; if either is missing, JSONException skips opening
                // ShareActivity.
                String shareTitle = jo.getString("shareTitle");
                String shareContent = jo.getString("shareContent");
                Bundle bundle = new Bundle();
                // shareType "2" and the current billNo are handed to ShareActivity as they are.
                bundle.putString("shareType", "2");
                bundle.putString("billNo", billNo);
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("shareContent", shareContent);
                readyGo(ShareActivity.class, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.newPaymentUrl.equals(requestUrl)) { //去支付成功
            LoadingDialog.dismissCurrent();
            JSONObject jo;
            try {
                jo = new JSONObject(responseDesc);
                // The response is parsed into a JSONObject first, so malformed JSON stops in the
                // catch before Gson sees it; its string form is then mapped to the bean.
                ScanToPayV4Bean scanToPayV4Bean = GsonUtils.fromJson(jo.toString(), ScanToPayV4Bean.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("scan_to_pay_v4_data_key", scanToPayV4Bean);
                // "paydelay" is stored as a Serializable String "1", so the receiving screen must
                // read it the same way.
                bundle.putSerializable("paydelay", "1");
                readyGo(PayNewActivity.class, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.payBillUrl.equals(requestUrl)) {   //扫码支付
            LoadingDialog.dismissCurrent();
            JSONObject jo;
            try {
                jo = new JSONObject(responseDesc);
                // Kept in a field as well as put in the bundle for PayActivity.
                scanToPayBean = GsonUtils.fromJson(jo.toString(), ScanToPayBean.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("scan_to_pay_data_key", scanToPayBean);
                readyGo(PayActivity.class, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a failed details load replaces the content with an error view whose retry repeats the
     * load. Every other failure, including the token request, just closes the dialog and shows
     * errMsg, so the recorded pendingAction is never carried out.
     */
    @Override
    public void requestFail(String requestUrl, String responseDesc, int
            responseCode, String errMsg) {
        if (ApiUrls.ServiceUrls.queryBillDetailUrl.equals(requestUrl)) {
            hideLoading();
            scrollView.setVisibility(View.GONE);
            showError(errMsg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading(mContext.getString(R.string.common_loading_message));
                    NetworkApi.getInstance().getBillDetails(BillingDetailsActivity.this, billNo, BillingDetailsActivity.this);
                }
            });
        } else {
            LoadingDialog.dismissCurrent();
            ToastUtils.showToastWithDuration(this, errMsg,
                    Toast.LENGTH_SHORT);
        }

    }

    /**
     * Every branch sets visibility and text explicitly, because the same views are filled again on
     * each resume and a state change must undo earlier settings. Refund flag "1" takes precedence
     * over the state switch and leaves the three buttons as they were. Otherwise states 2 to 6
     * each choose their own rows and buttons, and any other state changes only the common fields
     * set above.
     */
    public void fillBillDetails(BillingDetailsBean billDetails) {
        if (billDetails == null) {
            return;
        }
        this.billDetails = billDetails;
        tvVendorName.setText(billDetails.getVendorName());  //公司名称
        tvBillTotalMoney.setText(billDetails.getBillTotalMoney());  //账单总额
        tvActualBonusMoney.setText(billDetails.getActualBonusMoney());  //折扣后金额
        // A percent sign is appended to the raw value, so a return percent of "5" shows as "5%".
        tvReturnPercent.setText(billDetails.getReturnPercent() + "%");  //返积分比例
        tvGainedBonus.setText(billDetails.getGainedBonus());    //获得积分
        tvActualDeductAmount.setText(billDetails.getActualDeductAmount());  //优惠
        tvUsedBonus.setText(billDetails.getUsedBonus());    //使用余额
        tvPayTypeText.setText(billDetails.getPayTypeText());    //支付方式
        tvTotalFee.setText(billDetails.getTotalFee());  //还需支付
        tvBillNo.setText(billDetails.getBillNo());  //账单编号
        tvCreateTime.setText(billDetails.getCreateTime());  //创建时间
        // The label is reset to "付款时间" on every fill; only state 4 changes it to "取消时间".
        tvFukuanOrQuxiaoTime.setText("付款时间");
        OrderTextHelper.setStatusText(tvBillStateText, billDetails.getBillState());
        // Refund bills show every optional row and the refund details block, whatever their state.
        if ("1".equals(billDetails.getRefundFlag())) {
            tvGainedBonus.setVisibility(View.VISIBLE);
            tvPayEndTime.setVisibility(View.VISIBLE);
            tvPayEndTime.setText(billDetails.getPayEndTime());  //付款时间
            llRefundDetails.setVisibility(View.VISIBLE);
            rlShiyonYue.setVisibility(View.VISIBLE);
            rlZhifuFangshi.setVisibility(View.VISIBLE);
        } else {
            llRefundDetails.setVisibility(View.GONE);
            switch (billDetails.getBillState()) {
                case 2: //未支付,等待支付中
                    btnQuxiao.setVisibility(View.VISIBLE);  //取消订单
                    btnComment.setVisibility(View.GONE); //去评论
                    btnHongbao.setVisibility(View.VISIBLE); //去支付
                    btnHongbao.setText("去支付");
                    rlShiyonYue.setVisibility(View.GONE);
                    rlZhifuFangshi.setVisibility(View.GONE);
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.GONE);
                    break;
                case 3: //已支付
                    rlShiyonYue.setVisibility(View.VISIBLE);
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.VISIBLE);
                    // The text set here is what onClick compares to decide between writing a
                    // review and viewing all comments.
                    if ("1".equals(billDetails.getHasComment())) { //已评论
                        btnComment.setText("查看评论");
                    } else {
                        btnComment.setText("去评论");
                    }
                    if ("1".equals(billDetails.getHongbaoSwitch())) { //开通红包功能
                        btnHongbao.setVisibility(View.VISIBLE); //发红包
                        btnHongbao.setText("发红包");
                    } else {
                        btnHongbao.setVisibility(View.GONE);
                    }
                    //只有第三方付款，才会有支付方式，余额付款没有
                    if (Integer.parseInt(billDetails.getPayType()) == 0) {  //余额支付
                        rlZhifuFangshi.setVisibility(View.GONE);
                    } else {
                        rlZhifuFangshi.setVisibility(View.VISIBLE);
                    }
                    // Payment time reuses tvPayEndTime, under the label set above.
                    tvPayEndTime.setText(billDetails.getPayEndTime());  //付款时间
                    tvGainedBonus.setVisibility(View.VISIBLE);
                    tvPayEndTime.setVisibility(View.VISIBLE);
                    break;
                case 4: //已取消
                    rlShiyonYue.setVisibility(View.GONE);
                    rlZhifuFangshi.setVisibility(View.GONE);
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.GONE);
                    tvFukuanOrQuxiaoTime.setText("取消时间");
                    // The cancel time is shown in the same view that other states use for the
                    // payment time, with the label switched to match.
                    tvPayEndTime.setText(billDetails.getCancelTime());  //取消时间
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.VISIBLE);
                    break;
                // State 5 shows the balance row, shows the payment method and payment time like
                // state 3, but hides the gained bonus and all three buttons.
                case 5:
                    if (Integer.parseInt(billDetails.getPayType()) == 0) {  //余额支付
                        rlZhifuFangshi.setVisibility(View.GONE);
                    } else {
                        rlZhifuFangshi.setVisibility(View.VISIBLE);
                    }
                    rlShiyonYue.setVisibility(View.VISIBLE);
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.VISIBLE);
                    tvPayEndTime.setText(billDetails.getPayEndTime());  //付款时间
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.GONE);
                    break;
                // State 6 hides every optional row and button, leaving only the common fields.
                case 6:
                    rlShiyonYue.setVisibility(View.GONE);
                    rlZhifuFangshi.setVisibility(View.GONE);
                    tvGainedBonus.setVisibility(View.GONE);
                    tvPayEndTime.setVisibility(View.GONE);
                    btnQuxiao.setVisibility(View.GONE);
                    btnComment.setVisibility(View.GONE);
                    btnHongbao.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
