/*
 * Runs the pay confirmation screen for a scanned vendor bill: it shows the amounts from the
 * ScanToPayBean passed in, lets the user pick a coupon, a balance deduction and a payment channel,
 * then submits the payment. initData fills the views and picks a default channel. After that, the
 * balance switch, the bonusWatcher text listener and onActivityResult each recompute the fee still
 * owed into tvTotalFee; when that fee hits zero, payChannel moves to the balance channel and the
 * other channels are locked. totalMoney, balance, usedBonus, payChannel and selectedPayType are
 * shared state that all these paths keep in step. Paying is a chain: confirmPay asks for
 * confirmation and requests a token, then requestSuccess sends the bill and either starts the
 * Alipay or WeChat SDK or opens the next screen, with Alipay results arriving through
 * PayResultHandler.
 */
package com.pridezo.ebiz.ui.pay;

import static com.pridezo.tinker.app.EcejApplicationLike.FORMAT_DEFAULT_PRICE_COUNT;
import static com.pridezo.tinker.app.EcejApplicationLike.TWO_PRICE_COUNT;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.constants.AlipayTask;
import com.pridezo.constants.ApiUrls;
import com.pridezo.constants.WechatPay;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.ebiz.bean.ScanToPayBean;
import com.pridezo.ebiz.pay.alipay.PayResult;
import com.pridezo.epay.data.source.entity.ArouseSDKParam;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 确认支付
 */
public class PayActivity extends BaseActivity implements RequestCallback {
    /**
     * These fields are filled by PayActivity$$ViewBinder.bind from the matching layout ids and set
     * back to null by its unbind. They are package-private so that binder can assign them.
     */
    @Bind(R.id.tvVendorName)
    TextView tvVendorName;
    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @Bind(R.id.tvBonusMoney)
    TextView tvBonusMoney;
    @Bind(R.id.tvGainedBonus)
    TextView tvGainedBonus;
    @Bind(R.id.tvReturnPercent)
    TextView tvReturnPercent;
    @Bind(R.id.imgCashLeft)
    ImageView imgCashLeft;
    @Bind(R.id.imgWeixinLeft)
    ImageView imgWeixinLeft;
    @Bind(R.id.imgAlipayLeft)
    ImageView imgAlipayLeft;
    @Bind(R.id.cbCash)
    CheckBox cbCash;
    @Bind(R.id.imgCash)
    ImageView imgCash;
    @Bind(R.id.rlCash)
    RelativeLayout rlCash;
    @Bind(R.id.vLine1)
    View vLine1;
    @Bind(R.id.vLine2)
    View vLine2;
    @Bind(R.id.cbWeixinPay)
    CheckBox cbWeixinPay;
    @Bind(R.id.imgWeixinPay)
    ImageView imgWeixinPay;
    @Bind(R.id.rlWeixinPay)
    RelativeLayout rlWeixinPay;
    @Bind(R.id.cbAlipay)
    CheckBox cbAlipay;
    @Bind(R.id.imgAlipay)
    ImageView imgAlipay;
    @Bind(R.id.rlAlipay)
    RelativeLayout rlAlipay;
    @Bind(R.id.cbYue)
    CheckBox cbYue;
    @Bind(R.id.switchView)
    SwitchView switchView;
    @Bind(R.id.edUsedBonus)
    ClearEditText edUsedBonus;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.tvTotalFee)
    TextView tvTotalFee;
    @Bind(R.id.btnConfirmPay)
    Button btnConfirmPay;
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.tvNotCanfan)
    TextView tvNotCanfan;
    @Bind(R.id.llDeduct)
    LinearLayout llDeduct;
    @Bind(R.id.tvDeduct)
    TextView tvDeduct;
    @Bind(R.id.tvDescribe)
    TextView tvDescribe;

    /**
     * Read from the extras in getBundleExtras. It is null if the extra is absent, and initData
     * then skips all amount and channel setup.
     */
    private ScanToPayBean scanToPayData;
    /**
     * The coupon now applied; null means no coupon. In that case requestSuccess sends a deduction
     * of 0 and an empty coupon id.
     */
    private CouponInfoBean couponInfo;

    private final int payTypeOnline = 1;

    /** 选中的支付方式 */
    private int payChannel = -1;
    /** 最近选中的非余额支付方式 */
    private int selectedPayType;

    /** 余额 */
    private double balance;
    /** 总金额（商品总金额-优惠券金额） */
    private double totalMoney;
    /** 抵扣金额 */
    private String usedBonusText = "0";
    /** 当前已使用的余额 */
    private double usedBonus;
    /** 本次消费赠送的积分 */
    public double gainedBonus;
    /** 该订单所生成的开单号 */
    private String billNo;
    /** 该消费场所支付方式(0：在线支付和现金支付；1：只在线支付；2：只现金支付) */
    private String billPayType = "0";

    /**
     * These channel codes are stored in payChannel and sent to the server as its string form.
     * Being compile-time constants lets them serve as case labels in selectPayType and onClick.
     * requestSuccess compares payChannel with the literal values 1 and 2, which match
     * payTypeAlipay and payTypeWeixin.
     */
    private final int payTypeBalance = 0;
    // 支付宝支付
    private final int payTypeAlipay = 1;
    // 微信支付
    private final int payTypeWeixin = 2;
    // 现金支付
    private final int payTypeCash = 3;

    /**
     * Passed to AlipayTask.pay, so Alipay results are handled in handleMessage. It is built in the
     * field initializer, so it belongs to the looper of the thread that constructs the activity.
     */
    public PayResultHandler payResultHandler = new PayResultHandler();
    /**
     * Set in initViewsAndEvents using the app id held in WechatPay.
     */
    private IWXAPI wxApi = null;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    /**
     * If the extra under this key is missing, the cast yields null and scanToPayData stays null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        scanToPayData = (ScanToPayBean) extras.getSerializable("scan_to_pay_data_key");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay;
    }

    /**
     * No view is handed to the base class as a loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Order matters only in that initData runs last, after every row and the button have their
     * click listener.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleString("确认支付");

        wxApi = WXAPIFactory.createWXAPI(this, WechatPay.wechatAppId);
        bindClickListeners();
        initData();
    }

    /**
     * The activity itself handles clicks on the rows, the coupon row and the confirm button.
     * onClick then dispatches on the view id.
     */
    private void bindClickListeners() {
        rlWeixinPay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlCash.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);

        switchView.setState(false); // 默认关闭的，不使用余额
        // While the switch is on, the deduction field is editable. Every text written to it below
        // also runs bonusWatcher, which stores usedBonus and sets the channel state.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // The checkbox is kept in step with the switch.
                cbYue.setChecked(true);
                switchView.setState(true);
                edUsedBonus.setFocusable(true);
                edUsedBonus.setFocusableInTouchMode(true);
                // Example: totalMoney 80, balance 120 gives a fee of 0.00, a field value of 80 and
                // a remaining balance of 40.00. The watcher then sees input not below totalMoney
                // and calls disablePayButtons.
                if (balance > totalMoney) { // 余额足够的情况
                    tvTotalFee.setText(TWO_PRICE_COUNT.format(0));
                    edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(totalMoney));
                    tvBalance.setText(TWO_PRICE_COUNT.format(balance - totalMoney));
                } else {
                    // 余额不足的情况
                    // 余额需要去余取整
                    double ye = Math.floor(balance);
                    // This branch is also taken when balance equals totalMoney, and only whole
                    // units of balance are used. Example: balance 50.70, totalMoney 80 gives ye
                    // 50, a fee of 30.00 and a remaining balance of 0.70.
                    tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney - ye));
                    edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(ye));
                    tvBalance.setText(TWO_PRICE_COUNT.format(balance - ye));
                }
            }

            @Override
            public void toggleToOff(View view) {
                // Turning the switch off makes the field read-only again.
                cbYue.setChecked(false);
                switchView.setState(false);
                edUsedBonus.setFocusable(false);
                edUsedBonus.setFocusableInTouchMode(false);

                tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney));
                // Clearing the field runs the watcher's empty branch. That branch resets usedBonus
                // and re-enables the channels if a deduction was in effect.
                edUsedBonus.setText("");
                tvBalance.setText(TWO_PRICE_COUNT.format(balance));
            }
        });
    }

    /**
     * Everything inside the null check depends on scanToPayData. Without it, only the input
     * filter, the watcher and the channel refresh are set up.
     */
    private void initData() {
        if (scanToPayData != null) {
            // 商家名称
            tvVendorName.setText(scanToPayData.getVendorName());

            // 该消费场所支付方式(0：在线支付和现金支付；1：只在线支付；2：只现金支付)
            billPayType = scanToPayData.getBillPayType();

            // Any billPayType other than "1" or "2", null included, falls to the branch that shows
            // all three rows and both line views.
            if ("1".equals(billPayType)) {
                // 只显示微信和支付宝
                rlWeixinPay.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.VISIBLE);
                rlCash.setVisibility(View.GONE);
                vLine1.setVisibility(View.GONE);
                vLine2.setVisibility(View.VISIBLE);
            } else if ("2".equals(billPayType)) {
                // 只显示现金支付
                rlWeixinPay.setVisibility(View.GONE);
                rlAlipay.setVisibility(View.GONE);
                rlCash.setVisibility(View.VISIBLE);
                vLine1.setVisibility(View.GONE);
                vLine2.setVisibility(View.GONE);
            } else {
                // 全部显示
                rlWeixinPay.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.VISIBLE);
                rlCash.setVisibility(View.VISIBLE);
                vLine1.setVisibility(View.VISIBLE);
                vLine2.setVisibility(View.VISIBLE);
            }

            // 总消费金额
            tvTotalMoney.setText("¥" + TWO_PRICE_COUNT.format(scanToPayData.getTotalMoney()));

            // 反积分比例
            tvReturnPercent.setText(new StringBuilder("(").append(scanToPayData.getReturnPercent()).append("%)"));

            // 余额
            balance = scanToPayData.getBalance();
            // The balance shown here is the full balance; the switch and watcher later show what
            // remains after a deduction.
            tvBalance.setText(TWO_PRICE_COUNT.format(balance));

            // No deduction at start, so the first non-empty field value always counts as a change
            // in onBonusInputChanged.
            usedBonus = 0;
            // A null or empty coupon list takes the no-coupon branch.
            if (scanToPayData.getCouponInfoList() != null && scanToPayData.getCouponInfoList().size() > 0) {
                // 默认选中第一个优惠券
                final CouponInfoBean couponInfoInList = scanToPayData.getCouponInfoList().get(0);
                // The first coupon is flagged as selected inside the list itself, and that same
                // list is later handed to SelectCouponActivity.
                couponInfoInList.setIsSelect(true);
                couponInfo = scanToPayData.getCouponInfoList().get(0);
                // tvTotalFee is written after this call because showCouponInfo is what sets
                // totalMoney.
                showCouponInfo();
                // 支付金额应是totalMoney
                tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney));
            } else {
                // showDescribe sets totalMoney to the bill total before any coupon.
                showDescribe("无可用优惠券");
                // 支付金额应是totalMoney
                tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney));
            }

            billNo = scanToPayData.getBillNo();

            // Default channel is WeChat for online-only bills and cash otherwise. Either choice
            // also records selectedPayType for enablePayButtons.
            if ("1".equals(billPayType))
                selectPayType(payTypeWeixin);
            else
                selectPayType(payTypeCash);
        }

        // 设置抵扣金额的输入过滤
        edUsedBonus.setFilters(new InputFilter[]{AppUtils.getInstance().decimalFilter});
        // From here on, every text change, including those made in code, runs onBonusInputChanged.
        edUsedBonus.addTextChangedListener(bonusWatcher);

        // If the fee just shown is zero, the balance channel is chosen and the rows are locked.
        refreshPayButtons();
    }

    /**
     * Hides the coupon views, shows the given message and takes the bonus figures and totalMoney
     * from the bill itself.
     */
    private void showDescribe(String describe) {// 不可用优惠券
        tvNotCanfan.setVisibility(View.GONE);
        llDeduct.setVisibility(View.GONE);
        tvDescribe.setVisibility(View.VISIBLE);
        tvDescribe.setText(describe);

        // 积分赠送金额
        tvBonusMoney.setText(TWO_PRICE_COUNT.format(scanToPayData.getBonusMoney()));
        // 可获取积分值
        gainedBonus = scanToPayData.getGainedBonus();
        tvGainedBonus.setText(TWO_PRICE_COUNT.format(gainedBonus));
        // 支付金额
        totalMoney = scanToPayData.getTotalMoney();
    }

    // 选中优惠券，显示优惠券信息
    private void showCouponInfo() {
        // Shows the coupon's deduction and takes the bonus figures and totalMoney from the coupon,
        // so totalMoney becomes the amount after the coupon.
        tvNotCanfan.setVisibility(View.VISIBLE);
        llDeduct.setVisibility(View.VISIBLE);
        tvDeduct.setText(FORMAT_DEFAULT_PRICE_COUNT.format(couponInfo.getDeductAmount()));
        tvDescribe.setVisibility(View.GONE);
        // 积分赠送金额
        tvBonusMoney.setText(TWO_PRICE_COUNT.format(couponInfo.getActualBonusMoney()));
        // 可获取积分值
        gainedBonus = couponInfo.getGainedBonus();
        tvGainedBonus.setText(TWO_PRICE_COUNT.format(gainedBonus));
        // 支付金额
        totalMoney = couponInfo.getActualPayFee();
    }

    /**
     * Only afterTextChanged does work, so the field holds its final text when the amount is
     * evaluated.
     */
    TextWatcher bonusWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String customerAmount = s.toString().trim();
            onBonusInputChanged(customerAmount);
        }
    };

    /**
     * Turns the deduction text into usedBonus, clamped to both the balance and totalMoney, then
     * updates the balance and fee views and the channel state. Rewriting the field re-enters this
     * method through the watcher; the usedBonus check below ends that loop once the text parses to
     * the stored value.
     */
    private void onBonusInputChanged(String customerAmount) {
        double inputAmount = 0;
        // The inputs ".", "0.." and "00" are each replaced by "0." with the cursor at the end. The
        // re-entry then parses "0." as 0.
        if (".".equals(customerAmount)) {
            edUsedBonus.setText(String.valueOf("0."));
            edUsedBonus.setSelection(edUsedBonus.length());
        } else if ("0..".equals(customerAmount)) {
            edUsedBonus.setText(String.valueOf("0."));
            edUsedBonus.setSelection(edUsedBonus.length());
        } else if ("00".equals(customerAmount)) {
            edUsedBonus.setText(String.valueOf("0."));
            edUsedBonus.setSelection(edUsedBonus.length());
        } else if ("".equals(customerAmount) || customerAmount.length() == 0) {
            // 不使用余额抵扣
            if (usedBonus != 0.0) {
                // This runs only if a deduction was in effect: full balance and fee are restored
                // and the channels re-enabled.
                usedBonus = 0;
                tvBalance.setText(TWO_PRICE_COUNT.format(balance));
                tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney));
                enablePayButtons();
            }
        } else {
            try {
                // Text that does not parse leaves inputAmount at 0, so it is treated as a zero
                // deduction.
                inputAmount = Double.parseDouble(customerAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // An unchanged amount does nothing, which also stops the re-entry after a clamp.
            if (usedBonus != inputAmount) {
                edUsedBonus.setSelection(edUsedBonus.length());
                if (inputAmount < totalMoney) // 输入抵扣金额小于要支付的金额
                {
                    if (inputAmount < balance) // 输入抵用金额小于余额时
                    {
                        // Example: totalMoney 80, balance 50, input 30 gives usedBonus 30, a
                        // balance of 20.00 and a fee of 50.00.
                        usedBonus = inputAmount;
                        edUsedBonus.setSelection(edUsedBonus.length());
                        tvBalance.setText(TWO_PRICE_COUNT.format(balance - inputAmount));
                        tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney - inputAmount));
                    } else // 输入大于余额时
                    {
                        // Example: totalMoney 80, balance 50, input 60 clamps the field to 50 and
                        // gives a balance of 0.00 and a fee of 30.00.
                        usedBonus = balance;
                        edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(balance));
                        edUsedBonus.setSelection(edUsedBonus.length());
                        tvBalance.setText(TWO_PRICE_COUNT.format(0));
                        tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney - balance));
                    }
                    enablePayButtons();
                } else // 输入已经大于需要支付的金额
                {
                    // 支付总值小于等于余额
                    if (totalMoney <= balance) {
                        // Example: totalMoney 80, balance 120, input 100 clamps to 80 and gives a
                        // fee of 0.00. The balance then pays everything, so the channels are
                        // locked.
                        usedBonus = totalMoney;
                        edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(totalMoney));
                        edUsedBonus.setSelection(edUsedBonus.length());
                        tvBalance.setText(TWO_PRICE_COUNT.format(balance - totalMoney));
                        tvTotalFee.setText(TWO_PRICE_COUNT.format(0));
                        disablePayButtons();
                    } else // 支付总值大于余额
                    {
                        // Example: totalMoney 80, balance 50, input 90 clamps to 50, leaving a fee
                        // of 30.00 for another channel.
                        usedBonus = balance;
                        edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(balance));
                        edUsedBonus.setSelection(edUsedBonus.length());
                        tvBalance.setText(TWO_PRICE_COUNT.format(0));
                        tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney - balance));
                        enablePayButtons();
                    }
                }
            }
        }
    }

    /**
     * Unlocks the rows and restores the last non-balance choice. selectedPayType starts at 0,
     * equal to payTypeBalance, so before any selection the bill-type default (WeChat or cash) is
     * used.
     */
    private void enablePayButtons() {
        rlWeixinPay.setClickable(true);
        rlAlipay.setClickable(true);
        rlCash.setClickable(true);

        if (selectedPayType == payTypeBalance) {
            if ("1".equals(billPayType))
                selectPayType(payTypeWeixin);
            else
                selectPayType(payTypeCash);
        } else
            selectPayType(selectedPayType);
    }

    /**
     * Used when the balance covers the whole fee: no row looks selected, rows ignore clicks and
     * payChannel becomes the balance code.
     */
    private void disablePayButtons() {
        resetPayTypeViews();

        rlWeixinPay.setClickable(false);
        rlAlipay.setClickable(false);
        rlCash.setClickable(false);

        payChannel = payTypeBalance;
    }

    /**
     * Clears all row highlights, then highlights the chosen one. An unknown code leaves everything
     * cleared and payChannel unchanged.
     */
    private void selectPayType(int payType) {
        resetPayTypeViews();

        switch (payType) {
            // Choosing the balance channel leaves selectedPayType alone, so enablePayButtons can
            // return to the last real channel.
            case payTypeBalance:
                payChannel = payType;
                break;

            case payTypeWeixin:
                payChannel = payType;
                selectedPayType = payTypeWeixin;
                imgWeixinLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_wechat_cheked));
                imgWeixinPay.setBackgroundResource(R.mipmap.icon_select);
                cbWeixinPay.setChecked(true);
                break;

            case payTypeAlipay:
                payChannel = payType;
                selectedPayType = payTypeAlipay;
                imgAlipayLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_alipay_checked));
                imgAlipay.setBackgroundResource(R.mipmap.icon_select);
                cbAlipay.setChecked(true);
                break;

            case payTypeCash:
                payChannel = payType;
                selectedPayType = payTypeCash;
                imgCashLeft.setImageDrawable(getResources().getDrawable(R.drawable.pay_cash_on));
                imgCash.setBackgroundResource(R.mipmap.icon_select);
                cbCash.setChecked(true);
                break;
        }
    }

    /**
     * Puts all three rows into their unselected icons and unchecked boxes. The balance checkbox
     * cbYue is not touched.
     */
    private void resetPayTypeViews() {
        imgCashLeft.setImageDrawable(getResources().getDrawable(R.drawable.pay_cash_off));
        imgWeixinLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_wechat_unchek));
        imgAlipayLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_alipay_uncheck));
        imgWeixinPay.setBackgroundResource(R.mipmap.icon_unselect);
        cbWeixinPay.setChecked(false);
        imgAlipay.setBackgroundResource(R.mipmap.icon_unselect);
        cbAlipay.setChecked(false);
        imgCash.setBackgroundResource(R.mipmap.icon_unselect);
        cbCash.setChecked(false);
    }

    /**
     * For what 1, obj must be the String result from the Alipay SDK, which PayResult parses. For
     * what 2, obj is shown as is in a toast.
     */
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // resultStatus 为9000代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // billNo, vendorId and gainedBonus come from this activity's fields.
                        Bundle bundle = new Bundle();
                        bundle.putString("billNo", billNo);
                        bundle.putString("vendorId", scanToPayData.getVendorId());
                        bundle.putDouble("gainedBonus", gainedBonus);
                        readyGo(ReviewPoliteActivity.class, bundle);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToastWithDuration(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT);

                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.showToastWithDuration(PayActivity.this, "支付失败", Toast.LENGTH_SHORT);

                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToastWithDuration(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Event 3 opens the same screen as a successful Alipay result, with the same bundle. Event
        // 4 closes this screen.
        switch (eventCenter.getEventCode()) {
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("billNo", billNo);
                bundle.putString("vendorId", scanToPayData.getVendorId());
                bundle.putDouble("gainedBonus", gainedBonus);
                readyGo(ReviewPoliteActivity.class, bundle);

                break;

            case 4:
                finish();
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlWeixinPay:
                selectPayType(payTypeWeixin);
                break;

            case R.id.rlCash:
                selectPayType(payTypeCash);
                break;

            case R.id.rlAlipay:
                selectPayType(payTypeAlipay);
                break;

            case R.id.rlCoupon:
                // Request code 1 is what onActivityResult matches to read the chosen coupon back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("List_CouponInfoBean", (Serializable) scanToPayData.getCouponInfoList());
                readyGoForResult(SelectCouponActivity.class, 1, bundle);
                break;

            case R.id.btnConfirmPay:
                // Online channels are refused for cash-only bills and cash is refused for
                // online-only bills. WeChat also needs the app to be installed.
                switch (payChannel) {
                    case payTypeAlipay:
                        if ("2".equals(billPayType)) {
                            ToastUtils.showToastWithDuration(this, "该商家只支持现金支付", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                    case payTypeWeixin:
                        if ("2".equals(billPayType)) {
                            ToastUtils.showToastWithDuration(this, "该商家只支持现金支付", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (!AppUtils.getInstance().isWeChatAvailable(this)) {
                            ToastUtils.showToastWithDuration(this, "您还没有安装微信，请先安装微信再进行支付!", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                    case payTypeCash:
                        if ("1".equals(billPayType)) {
                            ToastUtils.showToastWithDuration(this, "该商家只支持线上支付", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                    // The balance channel and the unset value -1 pass straight to confirmPay,
                    // which rejects -1.
                    default:
                        break;
                }

                confirmPay();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 and non-null data changes anything. super is called
        // in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The returned list replaces the bill's list, so the next coupon screen
                        // opens with the latest selection flags.
                        scanToPayData.setCouponInfoList((List<CouponInfoBean>) data.getSerializableExtra("List_CouponInfoBean"));

                        couponInfo = (CouponInfoBean) data.getSerializableExtra("CouponInfoBean");
                        // A null coupon means the user chose no coupon.
                        if (couponInfo != null) {
                            // 选中优惠券
                            showCouponInfo();

                            // The current deduction is checked against the new totalMoney set just
                            // above. If it now covers the fee, it is clamped and the rows locked;
                            // otherwise the remaining fee is shown.
                            String editBonus = edUsedBonus.getText().toString().trim();
                            if (TextUtils.isEmpty(editBonus))
                                tvTotalFee.setText(TWO_PRICE_COUNT.format(couponInfo.getActualPayFee()));
                            else if (Double.valueOf(editBonus) >= totalMoney) {
                                disablePayButtons();
                                // This setText also runs the watcher, which stores usedBonus for
                                // the clamped amount.
                                edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(totalMoney));
                                edUsedBonus.setSelection(edUsedBonus.getText().length());
                                tvTotalFee.setText("0.00");
                            } else {
                                enablePayButtons();
                                tvTotalFee.setText(TWO_PRICE_COUNT.format(couponInfo.getActualPayFee() - Double.valueOf(editBonus)));
                            }
                        } else { // 没有使用优惠券
                            showDescribe("不使用优惠券");

                            String editBonus = edUsedBonus.getText().toString().trim();
                            // With a deduction of 50 against a bill total of 80, the fee shown is
                            // 30.00.
                            if (TextUtils.isEmpty(editBonus)) {
                                tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney));
                            } else if (Double.valueOf(editBonus) >= totalMoney) {
                                disablePayButtons();
                                edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(totalMoney));
                                edUsedBonus.setSelection(edUsedBonus.getText().length());
                                tvTotalFee.setText("0.00");
                            } else {
                                enablePayButtons();
                                tvTotalFee.setText(TWO_PRICE_COUNT.format(totalMoney - Double.valueOf(editBonus)));
                            }
                        }
                        // The channel state is re-derived from the fee text just written.
                        refreshPayButtons();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshPayButtons() {
        // Empty fee text counts as 0. Only an exact zero selects the balance channel.
        String leftText = tvTotalFee.getText().toString().trim();
        if (TextUtils.isEmpty(leftText))
            leftText = "0";
        if (0.0 == Double.valueOf(leftText))
            disablePayButtons();
        else
            enablePayButtons();
    }

    private void confirmPay() {
        // usedBonusText keeps the field text as typed, untrimmed, or "0" when it is blank.
        if (!TextUtils.isEmpty(edUsedBonus.getText().toString().trim()))
            usedBonusText = edUsedBonus.getText().toString();
        else
            usedBonusText = "0";

        // The amount quoted in the dialog is parsed from the displayed fee, not recomputed.
        double payAmount = Double.parseDouble(tvTotalFee.getText().toString().trim());
        if (-1 == payChannel) {
            ToastUtils.showToastWithDuration(this, "请选择支付方式", Toast.LENGTH_SHORT);
        } else {
            EcswDialog.showTwoButtonDialog(this, "还需要向商家支付" + payAmount + "元", "我再想想", "确定支付", new EcswDialog.Dialog2Listener() {
                @Override
                public void rightOnclick() {
                    // The right button starts the chain: a loading dialog, then a token request.
                    // Its answer arrives in requestSuccess under updateTokenUrl.
                    LoadingDialog.show(PayActivity.this, null);
                    NetworkApi.getInstance().updateToken(PayActivity.this, PayActivity.this);
                }

                @Override
                public void leftOnclick() {

                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    @Override
    public void requestSuccess(String onlyTag, String result, String info) {
        if (ApiUrls.ServiceUrls.updateTokenUrl.equals(onlyTag)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing updToken gives an empty string, which is still sent on.
                String token = jsonObject.optString("updToken");

                // With a coupon, the coupon id and its actual deduction are sent; otherwise 0 and
                // an empty id. The fee and deduction are sent as the text shown on screen.
                if (couponInfo != null)
                    // 含有优惠券的信息
                    NetworkApi.getInstance().payVendorBill(this, billNo, String.valueOf(payChannel),
                            usedBonusText, tvTotalFee.getText().toString(), token, String.valueOf(couponInfo.getActualDeductAmount()),
                            couponInfo.getCouponId(), this);
                else
                    //不含优惠券信息
                    NetworkApi.getInstance().payVendorBill(this, billNo, String.valueOf(payChannel),
                            usedBonusText, tvTotalFee.getText().toString(), token, String.valueOf(0), "", this);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (ApiUrls.ServiceUrls.payVendorBillUrl.equals(onlyTag)) {
            // The loading dialog from confirmPay is closed before any SDK or screen is opened.
            LoadingDialog.dismissCurrent();

            try {
                JSONObject jsonObject = new JSONObject(result);
                if (1 == payChannel) {
                    String arouseSDKParam = jsonObject.optString("arouseSDKParam");
                    AlipayTask.pay(PayActivity.this, payResultHandler, arouseSDKParam);
                } else if (2 == payChannel) {
                    String arouseSDKParam = jsonObject.optString("arouseSDKParam");
                    // An empty WeChat parameter string is reported as a payment error rather than
                    // passed to the SDK.
                    if (TextUtils.isEmpty(arouseSDKParam)) {
                        ToastUtils.showToastText(mContext, "支付异常");
                    } else {
                        ArouseSDKParam arouseSDKParamInfo = GsonUtils.fromJson(arouseSDKParam, ArouseSDKParam.class);
                        WechatPay.payWithWechat(PayActivity.this, arouseSDKParamInfo);
                    }
                } else if (payChannel == payTypeCash) { // 现金支付
                    // These locals hide the fields of the same name. The cash screen gets billNo
                    // and gainedBonus from the response, not from this activity.
                    String billNo = jsonObject.optString("billNo");
                    double gainedBonus = jsonObject.optDouble("gainedBonus");
                    double totalFee = jsonObject.optDouble("totalFee");
                    Bundle bundle = new Bundle();
                    bundle.putString("billNo", billNo);
                    bundle.putString("vendorId", scanToPayData.getVendorId());

                    bundle.putDouble("gainedBonus", gainedBonus);
                    bundle.putDouble("totalFee", totalFee);
                    readyGo(PayWaitConfirmActivity.class, bundle);
                } else if (payChannel == payTypeBalance) { // 余额支付
                    // In the balance case, the fields set earlier in this activity are used
                    // directly.
                    Bundle bundle = new Bundle();
                    bundle.putString("billNo", billNo);
                    bundle.putString("vendorId", scanToPayData.getVendorId());

                    bundle.putDouble("gainedBonus", gainedBonus);
                    readyGo(ReviewPoliteActivity.class, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String onlyTag, String result, int errorCode, String info) {
        // Shared by both requests, so any failure closes the loading dialog and shows the server's
        // info text.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, info, Toast.LENGTH_SHORT);
    }
}
