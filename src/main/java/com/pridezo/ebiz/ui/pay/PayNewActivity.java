/*
 * Runs the confirm-payment screen for a scanned bill in one of two modes chosen by payDelay. In
 * entry mode, the typed bill amount, excluded amount and points, plus a picked or auto-selected
 * coupon and an optional rounding-off discount, are turned by recalculateFees into the amount due,
 * the rebate base and the rebate. In deferred mode the same figures are read from payBean and only
 * displayed. Text watchers on the three inputs feed the on…Changed handlers, which clamp values,
 * update the shared fee fields and coupon lists and end in recalculateFees, which in turn enables
 * or disables the pay-method rows. Confirming checks the chosen method against billPayType, asks
 * in a dialog and requests a token; requestSuccess turns the token into a pay or payDelay request
 * and the response into a payment launch or a result screen.
 */
package com.pridezo.ebiz.ui.pay;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.BigDecimalUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.RequestErrorHandler;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.constants.AlipayTask;
import com.pridezo.constants.ApiUrls;
import com.pridezo.constants.WechatPay;
import com.pridezo.ebiz.pay.alipay.PayResult;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.ebiz.bean.ScanToPayV4Bean;
import com.pridezo.epay.data.source.entity.ArouseSDKParam;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.pridezo.tinker.app.EcejApplicationLike.FORMAT_DEFAULT_PRICE_COUNT;
import static com.pridezo.tinker.app.EcejApplicationLike.TWO_PRICE_COUNT;

/**
 * Implements RequestCallback so that each network call started here reports back to requestSuccess
 * or requestFail, with the request URL constant as the tag that tells the calls apart.
 */
public class PayNewActivity extends BaseActivity implements RequestCallback {
    /* VO */
    private ScanToPayV4Bean payBean;
    List<CouponInfoBean> coupons;           // 优惠券信息列表
    /**
     * Rebuilt from coupons on every bill change, with available coupons first. It is replaced as a
     * whole by the list the coupon picker returns.
     */
    List<CouponInfoBean> selectableCoupons; // 可用优惠信息列表
    List<CouponInfoBean> availableCoupons;  // 满足条件\可选的优惠券[达到最低金额]
    List<CouponInfoBean> unavailableCoupons;// 不满足条件\不可选的优惠券[未达到最低金额]
    private CouponInfoBean selectedCoupon;  // 选用的优惠券
    /**
     * Sent to the picker as checkIsPosition and updated from its isPosition result. It becomes -1
     * when the result carries no position.
     */
    public int selectedCouponPosition ;     // 选券跳转时传递的position
    /* 上级页面传递的参数 */
    private String tradeNo;         //交易流水号
    String fullBonusFlag;           //为1时隐藏不参返金额
    /**
     * "1" selects deferred mode on entry. In requestSuccess the same value routes the submit to
     * payDelay instead of pay.
     */
    private String payDelay;        //延迟付款标记
    /**
     * Read once from payBean; while true, the rounding-off row replaces the coupon row in entry
     * mode. calcRandomDiscount does not consult this flag.
     */
    private boolean isReduce = false;    //抹零开关状态
    /* 付款方式 */
    private final int PAY_TYPE_NONE = 0;     //无支付方式[实付款为0]
    /**
     * -1 means nothing chosen and makes confirmPay refuse. PAY_TYPE_NONE is set when the amount
     * due is zero and leads to the zero-amount branch of requestSuccess.
     */
    private int payType = -1;                //当前付款类型[-1未选择]
    private final int PAY_TYPE_DEFAULT = 1;  //默认付款类型
    private final int PAY_TYPE_ALIPAY = 1;   //支付宝
    private final int PAY_TYPE_WEIXIN = 2;   //微信
    private final int PAY_TYPE_CASH = 3;     //现金
    /**
     * Kept apart from payType so that enablePayTypes can restore the user's choice after
     * disablePayTypes has forced payType to PAY_TYPE_NONE.
     */
    private int lastPayType = PAY_TYPE_NONE; //上次选择的支付方式
    private String billPayType = "0"; //该商家下开通的支付方式, 0(微信/支付宝/现金)/1(微信/支付宝)/2(现金)
    private String billNo;      //订单编号
    private String responseTradeNo;   //订单号
    /* 费用 */
    private double billTotalFee;     //消费金额
    /**
     * Stays 0 until an excluded amount no larger than the bill is accepted. It lowers only the
     * rebate base, never the amount due.
     */
    private double extraFee;         //不参返金额
    private double couponDeduct;     //优惠券面值
    /**
     * onUsedBonusInputChanged keeps this no larger than the fee left after coupon and rounding,
     * and no larger than the balance.
     */
    private double usedBonus;        //抵扣积分
    /**
     * Recomputed from reduceCoeff and billTotalFee at the start of every recalculateFees. In
     * deferred mode it is taken from payBean instead.
     */
    private double randomDiscount = 0.0; //自动抹零
    private String reduceCoeff;      //自动抹零系数
    /**
     * Floored at 0 by recalculateFees. A zero value makes updatePayButtonState disable the
     * pay-method rows.
     */
    private double realFee = 0.00;   //实付款金额
    private double gainedBonus;      //返利金额
    private double realBackFee;      //实参返金额
    /**
     * The server's value after submit, passed on in the cash and zero-amount paths. goToReviewPage
     * sends the locally computed gainedBonus instead.
     */
    private double responseGainedBonus1;      //返利金额

    @Bind(R.id.lineNoBack)
    View lineNoBack; //不参返金额分隔线
    @Bind(R.id.llPayTop)
    LinearLayout llPayTop;                  // 非延迟付款时显示整体
    @Bind(R.id.edtAllFee)
    EditText edtAllFee;                     // 消费金额(1) 主动参与计算
    @Bind(R.id.edtExtraFee)
    EditText edtExtraFee;                   // 不参返金额(2) 主动参与计算
    @Bind(R.id.edUsedBonus)
    ClearEditText edUsedBonus;              // 抵扣积分(3)   主动参与计算
    @Bind(R.id.btnConfirmBuyPay)
    Button btnConfirmBuyPay;                // 可点击与不可点击两种状态
    @Bind(R.id.rlWeixinPay)
    RelativeLayout rlWeixinPay;             // 微信支付方式
    @Bind(R.id.rlAlipay)
    RelativeLayout rlAlipay;                // 支付宝支付方式
    @Bind(R.id.cbAlipay)
    CheckBox cbAlipay;                      // 支付宝支付-选择状态
    @Bind(R.id.imgAlipay)
    ImageView imgAlipay;                    // 支付宝支付-选中图标

    /**
     * Read once from the "setting" preference in initListeners. When true, typing a bill switches
     * points on, and every coupon refresh ends in autoFillBonus.
     */
    private boolean bonusEnabled;           // 积分使用状态(进页面读取变量,选优惠券时值校验)
    @Bind(R.id.tvVendorName)
    TextView tvVendorName;     //商家名称
    @Bind(R.id.tvNotCanfan)
    TextView tvNotCanfan; //不参返提示
    @Bind(R.id.tvBalance)
    TextView tvBalance;        //可用余额
    @Bind(R.id.llNoBackFee)
    LinearLayout llNoBackFee; //不参返金额布局
    @Bind(R.id.tvDeduct)
    TextView tvDeduct; //抵扣金额
    @Bind(R.id.llDeduct)
    LinearLayout llDeduct; //可用优惠券 抵扣金额布局
    @Bind(R.id.tvDescribe)
    TextView tvDescribe; //优惠券提示描述
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon; //优惠券布局
    @Bind(R.id.couponLine)
    View couponLine; //优惠券布局下方线
    @Bind(R.id.switchView)
    SwitchView switchView;//积分开关
    @Bind(R.id.tvRealFee)
    TextView tvRealFee; //实际付款
    @Bind(R.id.tvRealBackFee)
    TextView tvRealBackFee; //实参返额
    @Bind(R.id.tvBackFee)
    TextView tvBackFee; //返利金额
    @Bind(R.id.tvBackBili)
    TextView tvBackBili; //返利比例
    @Bind(R.id.cbCash)
    CheckBox cbCash;                      // 现金支付-选择状态
    @Bind(R.id.tvRandomKnock)
    TextView tvRandomKnock;     //随机抹零
    @Bind(R.id.rlCash)
    RelativeLayout rlCash;
    @Bind(R.id.imgCash)
    ImageView imgCash;                    // 现金支付-选中图标
    @Bind(R.id.llRandomKnock)
    LinearLayout llRandomKnock; //随机抹零布局
    @Bind(R.id.randomLine)
    View randomLine; //随机抹零与优惠券分割线
    @Bind(R.id.vLine1)
    View vLine1;
    @Bind(R.id.vLine2)
    View vLine2;
    @Bind(R.id.cbWeixinPay)
    CheckBox cbWeixinPay;                      // 微信支付-选择状态
    @Bind(R.id.imgWeixinPay)
    ImageView imgWeixinPay;                    // 微信支付-选中图标
    @Bind(R.id.rlSerrMore)
    RelativeLayout rlSerrMore; //查看更多
    @Bind(R.id.llSeeMore)
    LinearLayout llSeeMore; //更多信息布局
    @Bind(R.id.viewSeeLine)
    View viewSeeLine; //更多信息分隔线

    /* 延迟付款时展示的数据 */

    @Bind(R.id.llPayDelayTop)
    LinearLayout llPayDelayTop;              // 延迟付款时显示整体
    @Bind(R.id.tvVendorNameDelay)
    TextView tvVendorNameDelay;              // 商家名称 页面赋值
    @Bind(R.id.tvAllFeeDelay)
    TextView tvAllFeeDelay;                  // 消费金额 页面赋值
    @Bind(R.id.tvCouponFeeDelay)
    TextView tvCouponFeeDelay;               // 优惠券抵扣金额 页面赋值
    @Bind(R.id.tvUsedBonusDelay)
    TextView tvUsedBonusDelay;               // 抵扣积分 页面赋值
    @Bind(R.id.llCoupon)
    LinearLayout llCoupon; //优惠券布局
    @Bind(R.id.vLineCoupon)
    View vLineCoupon; //优惠券布局下方线

    /**
     * Parsed on each calcRandomDiscount call. It is set only when payBean is present.
     */
    private String maxAmount; //自动抹零上限
    /**
     * Handed to AlipayTask.pay in requestSuccess; PayResultHandler interprets the messages that
     * reach it.
     */
    public PayResultHandler payResultHandler = new PayResultHandler();//支付宝支付结果处理


    /**
     * Bundle.getString returns null for a missing key, and the later "1".equals checks treat null
     * as "not set".
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        payBean = (ScanToPayV4Bean) extras.getSerializable("scan_to_pay_v4_data_key");
        tradeNo = extras.getString("tradeNo");
        payDelay = extras.getString("paydelay");
        fullBonusFlag = extras.getString("fullBonusFlag");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_new;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * When payBean is null, only the title and the excluded-amount row are handled, and the coupon
     * lists stay unset.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleString("确认支付");

        if ("1".equals(fullBonusFlag)) {
            llNoBackFee.setVisibility(View.GONE);
            lineNoBack.setVisibility(View.GONE);
        } else if ("1".equals(fullBonusFlag)) {
            llNoBackFee.setVisibility(View.VISIBLE);
            lineNoBack.setVisibility(View.VISIBLE);
        }

        if (null != payBean) {
            // Empty values become "0.0" so calcRandomDiscount can parse them; a coefficient of 0
            // then gives a zero discount.
            reduceCoeff = TextUtils.isEmpty(payBean.getReduceCoeff()) ? "0.0" : payBean.getReduceCoeff();
            maxAmount = TextUtils.isEmpty(payBean.getMaxAmount()) ? "0.0" : payBean.getMaxAmount();
            isReduce = payBean.getIsReduce();
            // Rounding-off and coupons exclude each other here: with isReduce the rounding row
            // shows and the coupon row is hidden, otherwise the reverse.
            llRandomKnock.setVisibility(isReduce ? View.VISIBLE : View.GONE);
            randomLine.setVisibility(isReduce ? View.VISIBLE : View.GONE);
            rlCoupon.setVisibility(isReduce ? View.GONE : View.VISIBLE);
            couponLine.setVisibility(isReduce ? View.GONE : View.VISIBLE);

            // initListeners also reads bonusEnabled, which the text watchers and
            // refreshCouponState depend on later.
            initListeners();

            // Empty lists give refreshCouponState something to clear and fill. In entry mode,
            // coupons is replaced below by the list from payBean.
            coupons = new ArrayList<CouponInfoBean>();
            selectableCoupons = new ArrayList<CouponInfoBean>();
            availableCoupons = new ArrayList<CouponInfoBean>();
            unavailableCoupons = new ArrayList<CouponInfoBean>();

            if (null != payBean) {
                //该商家下开通的支付方式, 0(微信/支付宝/现金)/1(微信/支付宝)/2(现金)
                billPayType = payBean.getBillPayType();
                // Each branch hides the rows for methods the merchant does not offer and
                // preselects one: PAY_TYPE_WEIXIN for "1", and cash for "2" or for any other
                // value, null included.
                if ("1".equals(billPayType)) {
                    rlWeixinPay.setVisibility(View.VISIBLE);
                    rlAlipay.setVisibility(View.VISIBLE);
                    rlCash.setVisibility(View.GONE);
                    vLine1.setVisibility(View.GONE);
                    vLine2.setVisibility(View.VISIBLE);
                    selectPayType(PAY_TYPE_WEIXIN);
                } else if ("2".equals(billPayType)) {
                    rlWeixinPay.setVisibility(View.GONE);
                    rlAlipay.setVisibility(View.GONE);
                    rlCash.setVisibility(View.VISIBLE);
                    vLine1.setVisibility(View.GONE);
                    vLine2.setVisibility(View.GONE);
                    selectPayType(PAY_TYPE_CASH);
                } else {
                    rlWeixinPay.setVisibility(View.VISIBLE);
                    rlAlipay.setVisibility(View.VISIBLE);
                    rlCash.setVisibility(View.VISIBLE);
                    vLine1.setVisibility(View.VISIBLE);
                    vLine2.setVisibility(View.VISIBLE);
                    selectPayType(PAY_TYPE_CASH);
                }

                // Shown as a percentage. recalculateFees divides the same value by 100 to get the
                // rebate.
                tvBackBili.setText(BigDecimalUtils.round(payBean.getBonusPercent()) + "%");

                // Any payDelay other than "1" opens entry mode, where the amounts start empty and
                // are computed as the user types.
                if (TextUtils.isEmpty(payDelay) || !"1".equals(payDelay)) {
                    llPayDelayTop.setVisibility(View.GONE);
                    llPayTop.setVisibility(View.VISIBLE);
                    tvVendorName.setText(payBean.getVendorName());            //商家名称
                    tvBalance.setText(TWO_PRICE_COUNT.format(payBean.getBalance()));   //返利余额

                    coupons = payBean.getCouponInfoList();
                } else {
                    //初始值填充
                    billNo = payBean.getBillNo();
                    // Deferred mode copies every amount from payBean instead of computing it, so
                    // recalculateFees is not called on this path.
                    billTotalFee = payBean.getBillTotalMoney();
                    couponDeduct = payBean.getActualDeductAmount();
                    usedBonus = payBean.getUsedBonus();
                    realFee = payBean.getTotalFee();
                    realBackFee = payBean.getActualBonusMoney();
                    gainedBonus = payBean.getGainedBonus();
                    randomDiscount = payBean.getRandomDiscount();
                    fillDelayedPayInfo();
                }
            }
        }
    }

    /**
     * 自动抹零
     */
    private double calcRandomDiscount() {
        // A negative coefficient returns 0.0 without touching randomDiscount. Callers assign the
        // return value to randomDiscount anyway. A string that does not parse throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(reduceCoeff) && null != reduceCoeff && Double.parseDouble(reduceCoeff) >= 0) {
            double reduceFee = Double.parseDouble(reduceCoeff) * billTotalFee;
            double maxAmountDouble = Double.parseDouble(maxAmount);
            // The discount is the coefficient times the bill, capped at maxAmount and rounded.
            // Example: 0.05 × 130 = 6.5, and a maxAmount of 5 caps it at 5.
            randomDiscount = (reduceFee >= maxAmountDouble ? BigDecimalUtils.round(maxAmountDouble) : BigDecimalUtils.round(reduceFee));
            return randomDiscount;
        } else {
            return 0.0;
        }
    }

    /**
     * 延迟付款[订单已存在] 填充费用计算部分信息[计算费用信息已返回]
     */
    private void fillDelayedPayInfo() {
        // This forces deferred mode. After a successful payV5 submit the same method is called, so
        // a second confirm goes through payDelay for the now-existing bill instead of
        // submitting a new order.
        payDelay = "1";
        // In this layout, a nonzero randomDiscount shows the rounding row in place of the coupon
        // row. Each amount is displayed as held, with no recomputation. The confirm button is
        // enabled whatever the amounts are.
        llPayDelayTop.setVisibility(View.VISIBLE);
        llCoupon.setVisibility(randomDiscount != 0 ? View.GONE : View.VISIBLE);
        vLineCoupon.setVisibility(randomDiscount != 0 ? View.GONE : View.VISIBLE);
        llPayTop.setVisibility(View.GONE);
        llRandomKnock.setVisibility(randomDiscount != 0 ? View.VISIBLE : View.GONE);
        randomLine.setVisibility(randomDiscount == 0 ? View.GONE : View.VISIBLE);
        tvVendorNameDelay.setText(payBean.getVendorName());            //商家名称
        tvAllFeeDelay.setText(TWO_PRICE_COUNT.format(billTotalFee));  //消费金额
        tvCouponFeeDelay.setText(TWO_PRICE_COUNT.format(couponDeduct));  //优惠券金额
        tvUsedBonusDelay.setText(TWO_PRICE_COUNT.format(usedBonus));    //抵扣积分
        tvRandomKnock.setText(TWO_PRICE_COUNT.format(randomDiscount));  //随机抹零
        tvRealFee.setText(TWO_PRICE_COUNT.format(realFee));   //需付金额
        tvRealBackFee.setText(TWO_PRICE_COUNT.format(realBackFee));     //实参返额
        tvBackFee.setText(TWO_PRICE_COUNT.format(gainedBonus));  //返利金额
        enableConfirmButton();
    }

    /**
     * Built in a field initializer with the default constructor, so it is bound to the Looper of
     * the thread that constructs the activity. what 1 carries a result string parsed by PayResult,
     * what 2 shows its obj in a toast, and other codes are ignored.
     */
    public class PayResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // “9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success goes straight to goToReviewPage, which also reports the bill as
                        // paid. The other statuses only toast and leave the screen as it is.
                        goToReviewPage();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToastWithDuration(PayNewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT);

                        } else {
                            // 其他值为支付失败
                            ToastUtils.showToastWithDuration(PayNewActivity.this, "支付失败", Toast.LENGTH_SHORT);

                        }
                    }
                    break;
                }
                case 2: {
                    ToastUtils.showToastWithDuration(PayNewActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT);

                    break;
                }
                default:
                    break;
            }
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private void initListeners() {
        // Read before any watcher is attached, so the first keystroke already sees the stored
        // setting.
        bonusEnabled = SharedPreferencesHelper.getInstance().getBoolean("setting");

        //消费金额
        edtAllFee.setFocusable(true);
        edtAllFee.setFocusableInTouchMode(true);
        edtAllFee.requestFocus();
        // All three inputs share the decimal filter and the AmountTextWatcher class. Each watcher
        // remembers its field so afterTextChanged can pick the matching handler.
        edtAllFee.setFilters(new InputFilter[]{AppUtils.getInstance().decimalFilter});
        edtAllFee.addTextChangedListener(new AmountTextWatcher(edtAllFee));

        //不参返金额
        edtExtraFee.setFilters(new InputFilter[]{AppUtils.getInstance().decimalFilter});
        edtExtraFee.addTextChangedListener(new AmountTextWatcher(edtExtraFee));

        //积分
        edUsedBonus.setFilters(new InputFilter[]{AppUtils.getInstance().decimalFilter});
        edUsedBonus.addTextChangedListener(new AmountTextWatcher(edUsedBonus));

        //微信支付/支付宝支付/现金支付
        rlWeixinPay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlCash.setOnClickListener(this);

        //确认支付/消费总金额
        btnConfirmBuyPay.setOnClickListener(this);
        // Placed after setOnClickListener, because setting a click listener makes a view clickable
        // again. The button becomes clickable once a bill within the limit is entered or deferred
        // data is shown.
        btnConfirmBuyPay.setClickable(false);

        //支付详细信息
        rlSerrMore.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);

        //积分开关
        switchView.setState(false);
        switchView.setOnStateChangedListener(
                new SwitchView.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(View view) {
                        switchView.setState(true);
                        setBonusInputEnabled(true);
                        // If the coupon or the rounding discount already exceeds the bill, nothing
                        // is left to cover and points are set to "0". Otherwise autoFillBonus
                        // fills the most points that fit.
                        if (billTotalFee < couponDeduct || billTotalFee < randomDiscount) {
                            edUsedBonus.setText("0");
                        } else {
                            autoFillBonus();
                        }
                    }

                    @Override
                    public void toggleToOff(View view) {
                        switchView.setState(false);
                        setBonusInputEnabled(false);
                        // Clearing the field sends "" through the points watcher, which resets
                        // usedBonus to 0 and recomputes the fees. The full balance is shown again.
                        if (billTotalFee < couponDeduct) {
                            tvRealFee.setText("0.00");
                            edUsedBonus.setText("");
                            tvBalance.setText(TWO_PRICE_COUNT.format(payBean.getBalance()));
                        } else {
                            edUsedBonus.setText("");
                            tvBalance.setText(TWO_PRICE_COUNT.format(payBean.getBalance()));
                        }
                    }
                });
    }

    /**
     * If the balance exceeds the bill minus the coupon, or the bill minus the rounding, it fills
     * bill − coupon − rounding; otherwise it fills the balance rounded down. Example: bill 100,
     * coupon 10, balance 150 gives 90 points and 60 left; a balance of 45.7 gives 45 and 0.7 left.
     */
    private void autoFillBonus() {
        //自动结算积分
        if ((payBean.getBalance()) > BigDecimalUtils.subtract2(billTotalFee,
                couponDeduct) || payBean.getBalance() > BigDecimalUtils.subtract2(billTotalFee, randomDiscount)) {
            double fee = BigDecimalUtils.round(BigDecimalUtils.subtract2(
                    BigDecimalUtils.subtract2(billTotalFee, couponDeduct), randomDiscount));
            // setText runs the points watcher, which may clamp the value again and sets usedBonus
            // before the recalculation below.
            edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(fee));
            edUsedBonus.setSelection(edUsedBonus.length());

            double balance = BigDecimalUtils.round(BigDecimalUtils.subtract2(payBean.getBalance(), fee));

            String strBalance = TWO_PRICE_COUNT.format(balance);
            tvBalance.setText(strBalance);
            //重新计算
            recalculateFees();
        } else {
            //自动取整数返利
            double fee = Math.floor(payBean.getBalance());
            edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(fee));
            edUsedBonus.setSelection(edUsedBonus.length());
            double balance = BigDecimalUtils.round(BigDecimalUtils.subtract2(payBean.getBalance(), fee));
            tvBalance.setText(TWO_PRICE_COUNT.format(balance));
            //重新计算
            recalculateFees();
        }
    }

    /**
     * 设置可以输入积分的Edittext的状态（可编辑和不可编辑状态）
     *
     * @param bonusEnabled
     */
    private void setBonusInputEnabled(boolean bonusEnabled) {
        // Only focusability changes. Text already in the field stays, so callers clear it
        // separately when points are turned off.
        edUsedBonus.setFocusable(bonusEnabled);
        edUsedBonus.setFocusableInTouchMode(bonusEnabled);
    }

    //本页中点击效果
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlCoupon: //选优惠券
                // With no bill entered, the picker gets the full coupons list and no position.
                // Otherwise it gets selectableCoupons, already ordered by refreshCouponState, and
                // the current position. Request code 1 matches the case in onActivityResult.
                if (("").equals(edtAllFee.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("List_CouponInfoBean", (Serializable) coupons);
                    readyGoForResult(SelectCouponNewActivity.class, 1, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("checkIsPosition", selectedCouponPosition);
                    bundle.putSerializable("List_CouponInfoBean", (Serializable) selectableCoupons);
                    readyGoForResult(SelectCouponNewActivity.class, 1, bundle);
                }
                break;
            case R.id.btnConfirmBuyPay:
                // Re-checks the chosen method against billPayType before submitting: "2" allows
                // only cash and "1" only the online methods. PAY_TYPE_WEIXIN also needs
                // isWeChatAvailable to pass. PAY_TYPE_NONE and -1 fall through to confirmPay.
                switch (payType) {
                    case PAY_TYPE_ALIPAY:
                        if ("2".equals(billPayType)) {
                            ToastUtils.showToastWithDuration(this, "该商家只支持现金支付", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                    case PAY_TYPE_WEIXIN:
                        if ("2".equals(billPayType)) {
                            ToastUtils.showToastWithDuration(this, "该商家只支持现金支付", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (!AppUtils.getInstance().isWeChatAvailable(this)) {
                            ToastUtils.showToastWithDuration(this, "您还没有安装微信，请先安装微信再进行支付!", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                    case PAY_TYPE_CASH:
                        if ("1".equals(billPayType)) {
                            ToastUtils.showToastWithDuration(this, "该商家只支持线上支付", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                }
                confirmPay();
                break;
            case R.id.rlCash:
                selectPayType(PAY_TYPE_CASH);
                break;
            case R.id.rlWeixinPay:
                selectPayType(PAY_TYPE_WEIXIN);
                break;
            case R.id.rlAlipay:
                selectPayType(PAY_TYPE_ALIPAY);
                break;
            // Expanding is one-way: no code in this class makes rlSerrMore visible again.
            case R.id.rlSerrMore: //查看更多
                rlSerrMore.setVisibility(View.GONE);
                llSeeMore.setVisibility(View.VISIBLE);
                viewSeeLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 确认支付
     */
    private void confirmPay() {
        // No payment is sent here. The right-hand button shows the loading dialog and requests a
        // token, and requestSuccess sends the payment once the token arrives.
        if (-1 == payType) {
            ToastUtils.showToastWithDuration(this, "请选择支付方式", Toast.LENGTH_SHORT);
        } else {
            // A zero or negative realFee gets the "can pay now" text instead of an amount.
            EcswDialog.showTwoButtonDialog(this, realFee <= 0.0 ? "可以立即支付哦" : "还需要向商家支付" + TWO_PRICE_COUNT.format(realFee) + "元",
                    "我再想想", "确定支付", new EcswDialog.Dialog2Listener() {

                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void rightOnclick() {
                            LoadingDialog.show(PayNewActivity.this, null);
                            NetworkApi.getInstance().updateToken(PayNewActivity.this, PayNewActivity.this);

                        }

                        @Override
                        public void dismiss() {

                        }

                    });
        }
    }

    /**
     * EventBus监听
     *
     * @param eventCenter
     */
    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Event 3 is handled like a successful payment, and event 4 closes the screen.
        switch (eventCenter.getEventCode()) {
            case 3:
                goToReviewPage();
                break;
            case 4:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String tag, String body, String message) {
        // Two stages share this callback: the token response starts the payment request, and the
        // payment response starts the chosen channel.
        if (ApiUrls.ServiceUrls.updateTokenUrl.equals(tag)) {
            try {
                JSONObject jo = new JSONObject(body);
                String updToken = jo.optString("updToken");
                // Deferred mode sends only the existing billNo and the pay type. Entry mode sends
                // every amount as its String.valueOf text, with an empty coupon id when no coupon
                // is selected.
                if ("1".equals(payDelay)) {
                    NetworkApi.getInstance().payDelay(this, updToken, billNo, String.valueOf(payType), this);
                } else {
                    String couponIdNo = selectedCoupon == null ? "" : selectedCoupon.getCouponId();
                    NetworkApi.getInstance().pay(this, tradeNo, String.valueOf(billTotalFee), String.valueOf(extraFee), String.valueOf(realFee),
                            String.valueOf(usedBonus), String.valueOf(payType), couponIdNo, updToken, String.valueOf(randomDiscount), String.valueOf(reduceCoeff), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.payV5Url.equals(tag) || ApiUrls.ServiceUrls.payDelayV5Url.equals(tag)) {
            LoadingDialog.dismissCurrent();
            try {
                JSONObject jo = new JSONObject(body);
                // The server's bill number and trade number are stored, so a later deferred submit
                // and goToReviewPage use them.
                billNo = jo.optString("billNo");                 //订单编号
                responseTradeNo = jo.optString("tradeNo");      //返回订单号
                responseGainedBonus1 = jo.optDouble("gainedBonus");    //实时积分

                if (PAY_TYPE_ALIPAY == payType) {     //支付宝
                    //正常开始支付
                    String arouseSDKParam = jo.optString("arouseSDKParam");
                    AlipayTask.pay(this, payResultHandler, arouseSDKParam);

                } else if (PAY_TYPE_WEIXIN == payType) { //支付微信
                    String arouseSDKParam = jo.optString("arouseSDKParam");
                    // An empty payment parameter returns here with a toast, before
                    // wechatPayStarted is set and before the switch to deferred mode at the end.
                    if (TextUtils.isEmpty(arouseSDKParam)) {
                        ToastUtils.showToastText(mContext, "支付异常");
                        return;
                    }
                    ArouseSDKParam params = GsonUtils.fromJson(arouseSDKParam, ArouseSDKParam.class);
                    WechatPay.payWithWechat(this, params);
                    wechatPayStarted = true;
                } else if (payType == PAY_TYPE_CASH) {//现金待确认
                    // The cash path passes the server's totalFee to the confirmation screen rather
                    // than the local realFee.
                    double sumFee = jo.optDouble("totalFee");
                    Bundle bd = new Bundle();
                    bd.putString("billNo", billNo);
                    bd.putString("tradeNo", responseTradeNo);
                    bd.putString("vendorId", payBean.getVendorId());
                    bd.putDouble("gainedBonus", responseGainedBonus1);  //返利积分
                    bd.putDouble("totalFee", sumFee);//实付款
                    bd.putDouble("randomFee", randomDiscount);//随机抹零
                    bd.putDouble("usedBonusFee", usedBonus);
                    bd.putDouble("couponAmountFee", couponDeduct);
                    bd.putString("payType", String.valueOf(payType));
                    bd.putBoolean("showpage", true);
                    readyGo(PayWaitConfirmActivity.class, bd);
                } else if (payType == 0) {  //结算额为0
                    Bundle bd = new Bundle();
                    bd.putString("tradeNo", responseTradeNo);
                    bd.putString("billNo", billNo);
                    bd.putString("vendorId", payBean.getVendorId());
                    bd.putDouble("gainedBonus", responseGainedBonus1);
                    bd.putBoolean("showpage", true);
                    bd.putDouble("totalFee", realFee);//实付款
                    bd.putDouble("randomFee", randomDiscount);//随机抹零
                    bd.putDouble("usedBonusFee", usedBonus);
                    bd.putDouble("couponAmountFee", couponDeduct);
                    bd.putString("payType", String.valueOf(payType));
                    readyGo(ReviewPoliteActivity.class, bd);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only a first-time submit switches the layout, since a deferred submit is already in
            // that mode. This also runs after a JSONException above.
            if (ApiUrls.ServiceUrls.payV5Url.equals(tag)) {
                fillDelayedPayInfo();
            }
        }
    }

    @Override
    public void requestFail(String tag, String body, int errorCode, String message) {
        // The loading dialog is closed for every failed request, token requests included.
        LoadingDialog.dismissCurrent();
        if (ApiUrls.ServiceUrls.payDelayV5Url.equals(tag) || ApiUrls.ServiceUrls.payV5Url.equals(tag)) {
            // Error code 102 is passed to the shared error handler. When the message is empty or "{}",
            // billNo is passed in its place.
            if (102 == errorCode) {
                RequestErrorHandler.handleError(this, TextUtils.isEmpty(message) || message.equals("{}") ? billNo : message, tradeNo);
            } else {
                ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field through PayNewActivity$$ViewBinder; before this call those
        // fields are null.
        ButterKnife.bind(this);

    }

    /**
     * 每次变化后重新布置计算
     *
     * @param text 返利积分输入框内容
     */
    private void onUsedBonusInputChanged(String text) {
        // The inputs ".", "0.." and "00" are rewritten to "0.", which re-enters this method and is
        // then treated as zero.
        if (".".equals(text)) {
            resetUsedBonus();
        } else if ("0..".equals(text)) {//特殊情况：0	0.	0..
            resetUsedBonus();
        } else if ("00".equals(text)) {
            resetUsedBonus();
        } else {
            // Zero-like input drops points to 0 only if some were in use, so the balance and fees
            // are refreshed just once.
            if (TextUtils.isEmpty(text) || "0.".equals(text) || "0".equals(text)) {
                if (usedBonus != 0.0) {
                    usedBonus = 0.0;
                    tvBalance.setText(TWO_PRICE_COUNT.format(payBean.getBalance()));
                    recalculateFees();
                }
            } else {
                double edt_usedbonus = 0.0;
                try {
                    edt_usedbonus = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    // Text that does not parse counts as 0.0 points.
                    e.printStackTrace();
                }

                // This guard ends the recursion: setText below re-enters with the clamped value,
                // which then equals usedBonus and changes nothing.
                if (usedBonus != edt_usedbonus) {
                    // remainFee is what points can still cover: bill − coupon − rounding, floored
                    // at zero.
                    double remainFee = BigDecimalUtils.round(BigDecimalUtils.subtract2(
                            BigDecimalUtils.subtract2(billTotalFee, couponDeduct), randomDiscount));

                    if (remainFee < 0.0) {
                        remainFee = 0.0;
                    }
                    // usedBonus becomes the smallest of the typed value, remainFee and the
                    // balance. Example: with remainFee 90 and balance 50, typing 70 or 95 gives 50
                    // with 0 balance left, and typing 30 gives 30 with 20 left.
                    if (edt_usedbonus < remainFee) {
                        if (edt_usedbonus < payBean.getBalance()) {
                            usedBonus = edt_usedbonus;
                            edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(usedBonus));
                            edUsedBonus.setSelection(edUsedBonus.length());

                            tvBalance.setText(TWO_PRICE_COUNT.format(BigDecimalUtils.round(BigDecimalUtils.subtract2(payBean.getBalance(), edt_usedbonus))));

                        } else {
                            usedBonus = payBean.getBalance();
                            edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(usedBonus));
                            edUsedBonus.setSelection(edUsedBonus.length());

                            tvBalance.setText(TWO_PRICE_COUNT.format(0));
                        }
                    } else {
                        if (remainFee <= payBean.getBalance()) {
                            usedBonus = remainFee;
                            edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(remainFee));
                            edUsedBonus.setSelection(edUsedBonus.length());
                            tvBalance.setText(TWO_PRICE_COUNT.format(BigDecimalUtils.round(BigDecimalUtils.subtract2(payBean.getBalance(), usedBonus))));
                        } else {
                            usedBonus = payBean.getBalance();
                            edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(usedBonus));
                            edUsedBonus.setSelection(edUsedBonus.length());

                            tvBalance.setText(TWO_PRICE_COUNT.format(0));
                        }
                    }
                    recalculateFees();
                }
            }
        }
    }

    /**
     * Re-reads edtAllFee on every change, caps billTotalFee at getMaxBillMoney and sets the
     * confirm button and its label to match. extraFee is accepted only when it does not exceed the
     * bill.
     */
    private void onExtraFeeChanged(String text) {
        if (".".equals(text)) {
            resetExtraFee();
        } else if ("0..".equals(text)) {//特殊情况：0	0.	0..
            resetExtraFee();
        } else if ("00".equals(text)) {
            resetExtraFee();
        } else {
            if (TextUtils.isEmpty(text) || "0.".equals(text) || "0".equals(text)) {
                // With the field emptied and no excluded amount in use, only the bill limit is
                // checked. When one was in use, it is reset and the fees recomputed first.
                if (extraFee == 0.0) {
                    if (("").equals(edtAllFee.getText().toString())) {
                        billTotalFee = 0.0;
                    } else {
                        billTotalFee = Double.parseDouble(edtAllFee.getText().toString());
                        if (billTotalFee > payBean.getMaxBillMoney()) {
                            billTotalFee = payBean.getMaxBillMoney();
                            refreshCouponState(1);
                            disableConfirmButton();
                            btnConfirmBuyPay.setText("消费金额不超过" + TWO_PRICE_COUNT.format(payBean.getMaxBillMoney()) + "元哦~~");
                        } else {
                            enableConfirmButton();
                            btnConfirmBuyPay.setText("确认支付");
                        }
                    }
                } else {
                    extraFee = 0.0;
                    recalculateFees();
                    if (("").equals(edtAllFee.getText().toString())) {
                        billTotalFee = 0.0;
                    } else {
                        billTotalFee = Double.parseDouble(edtAllFee.getText().toString());
                        if (billTotalFee > payBean.getMaxBillMoney()) {
                            billTotalFee = payBean.getMaxBillMoney();
                            refreshCouponState(1);
                            disableConfirmButton();
                            btnConfirmBuyPay.setText("消费金额不超过" + TWO_PRICE_COUNT.format(payBean.getMaxBillMoney()) + "元哦~~");
                        } else {
                            enableConfirmButton();
                            btnConfirmBuyPay.setText("确认支付");
                        }
                    }
                }
            } else {
                double noBackFee = 0.0;
                try {
                    noBackFee = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (extraFee != noBackFee) {
                    // The toast only warns that no bill is entered; processing continues.
                    if (0.0 == billTotalFee) {
                        ToastUtils.showToastWithDuration(this, "请输入消费金额", Toast.LENGTH_SHORT);
                    }
                    if (("").equals(edtAllFee.getText().toString())) {
                        billTotalFee = 0.0;
                    } else {
                        billTotalFee = Double.parseDouble(edtAllFee.getText().toString());
                        if (billTotalFee > payBean.getMaxBillMoney()) {
                            billTotalFee = payBean.getMaxBillMoney();
                            refreshCouponState(1);
                            disableConfirmButton();
                            btnConfirmBuyPay.setText("消费金额不超过" + TWO_PRICE_COUNT.format(payBean.getMaxBillMoney()) + "元哦~~");
                        } else if (noBackFee > billTotalFee) {
                            recalculateFees();
                            disableConfirmButton();
                            btnConfirmBuyPay.setText("不参返金额不超过消费金额哦~");
                        } else {
                            extraFee = noBackFee;
                            // Rewriting the text re-enters this method with an equal value. That
                            // call reaches the final else branch instead of recursing again.
                            edtExtraFee.setText(FORMAT_DEFAULT_PRICE_COUNT.format(noBackFee));
                            edtExtraFee.setSelection(edtExtraFee.length());
                            recalculateFees();

                            enableConfirmButton();
                            btnConfirmBuyPay.setText("确认支付");
                        }
                    }
                } else {
                    if (("").equals(edtAllFee.getText().toString())) {
                        billTotalFee = 0.0;
                    } else {
                        billTotalFee = Double.parseDouble(edtAllFee.getText().toString());
                        if (billTotalFee > payBean.getMaxBillMoney()) {
                            billTotalFee = payBean.getMaxBillMoney();
                            refreshCouponState(1);
                            disableConfirmButton();
                            btnConfirmBuyPay.setText("消费金额不超过" + TWO_PRICE_COUNT.format(payBean.getMaxBillMoney()) + "元哦~~");
                        } else {
                            enableConfirmButton();
                            btnConfirmBuyPay.setText("确认支付");
                        }
                    }
                }
            }
        }
    }

    /**
     * 消费金额输入变化后重新计算
     *
     * @param text
     */
    private void onAllFeeChanged(String text) {
        // Degenerate input is rewritten to "0.", which re-enters through the watcher and takes the
        // zero branch below.
        if (".".equals(text)) {
            resetAllFee();
        } else if ("0..".equals(text)) {//特殊情况：0	0.	0..
            resetAllFee();
        } else if ("00".equals(text)) {
            resetAllFee();
        } else {
            // A real amount that differs from billTotalFee clears the excluded amount, recomputes
            // the rounding discount and rebuilds the coupons against the capped bill.
            if (!TextUtils.isEmpty(text) && !"0.".equals(text) && !"0".equals(text)) {
                double allFee = 0.0;
                try {
                    allFee = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (billTotalFee != allFee) {
                    // Clearing edtExtraFee runs its watcher, which resets extraFee, so the rebate
                    // base does not keep an amount entered for the old bill.
                    edtExtraFee.setText("");

                    //重新计算抹零金额
                    randomDiscount = calcRandomDiscount();

                    // Example: with a limit of 5000 and 6000 typed, billTotalFee is held at 5000,
                    // coupons are judged against 5000 and confirming is blocked with the limit in
                    // the label.
                    if (allFee > payBean.getMaxBillMoney()) {
                        billTotalFee = payBean.getMaxBillMoney();
                        refreshCouponState(1);
                        disableConfirmButton();
                        btnConfirmBuyPay.setText("消费金额不超过" + TWO_PRICE_COUNT.format(payBean.getMaxBillMoney()) + "元哦~~");
                    } else {
                        billTotalFee = allFee;
                        refreshCouponState(1);
                        enableConfirmButton();
                        btnConfirmBuyPay.setText("确认支付");
                    }
                }
            } else {
                // Empty or zero bill: points are switched off and cleared. If a bill was set, the
                // coupons and the confirm button are reset too.
                switchView.setState(false);
                setBonusInputEnabled(false);

                edUsedBonus.setText("");
                llDeduct.setVisibility(View.GONE);
                tvDescribe.setVisibility(View.GONE);

                if (billTotalFee != 0.0) {
                    edtExtraFee.setText("");
                    billTotalFee = 0.0;
                    refreshCouponState(0);
                    disableConfirmButton();
                }
            }
        }
    }

    /**
     * Source 0 drops the coupon selection for an empty bill. Source 1 re-sorts coupons by whether
     * billTotalFee meets each precondition and preselects the first available one. Both end in
     * recalculateFees through showCouponHint or showSelectedCoupon; other values do nothing.
     */
    private void refreshCouponState(int source) {
        switch (source) {
            case 0:
                selectableCoupons.clear();
                selectedCoupon = null;
                couponDeduct = 0.0;
                checkUsedBonus();
                showCouponHint("");
                break;
            case 1:
                //1.清空已选优惠券
                //2.判断是否满足最低金额
                if (null != coupons && coupons.size() > 0) {
                    selectableCoupons.clear();
                    availableCoupons.clear();
                    unavailableCoupons.clear();

                    for (int m = 0; m < coupons.size(); m++) {
                        CouponInfoBean bean = coupons.get(m);
                        // Example: a bill of 80 with preconditions 50 and 100 marks the first
                        // coupon available and the second unavailable. The first is then selected
                        // and its deduction applied.
                        if (billTotalFee >= bean.getCouponPrecondition()) {
                            bean.setIsAvailable(true);
                            availableCoupons.add(bean);
                        } else {
                            bean.setIsAvailable(false);
                            unavailableCoupons.add(bean);
                        }
                    }
                    selectableCoupons.addAll(availableCoupons);
                    selectableCoupons.addAll(unavailableCoupons);

                    for (int n = 0; n < selectableCoupons.size(); n++) {
                        if (selectableCoupons.get(n).isSelect()) {
                            selectableCoupons.get(n).setIsSelect(false);
                        }
                    }

                    // Auto-selection replaces any coupon picked earlier, so each bill change
                    // resets the user's choice.
                    if (availableCoupons.size() > 0) {
                        selectableCoupons.get(0).setIsSelect(true);
                        selectedCoupon = selectableCoupons.get(0);
                    } else {
                        selectedCoupon = null;
                    }
                }
                // When coupons is null or empty, the lists are left as they were, and the current
                // selectedCoupon alone decides the deduction.
                if (null == selectedCoupon) {
                    couponDeduct = 0.0;
                    showCouponHint("无可用优惠券");
                } else {
                    couponDeduct = selectedCoupon.getDeductAmount();
                    showSelectedCoupon();
                }
                //判断积分是否可用
                if (bonusEnabled) {
                    // Points are refilled after every coupon change, but only with the points
                    // setting on.
                    autoFillBonus();
                }
                break;
        }
    }

    /**
     * Hides the deduction row, shows the hint and recomputes, so callers must set couponDeduct
     * before calling.
     */
    private void showCouponHint(String hintText) {
        llDeduct.setVisibility(View.GONE);
        tvDescribe.setVisibility(View.VISIBLE);
        tvDescribe.setText(hintText);
        recalculateFees();
    }

    /**
     * Requires a non-null selectedCoupon. Its deduction is shown and the fees recomputed.
     */
    private void showSelectedCoupon() {
        tvNotCanfan.setVisibility(View.VISIBLE);
        llDeduct.setVisibility(View.VISIBLE);
        tvDeduct.setText(FORMAT_DEFAULT_PRICE_COUNT.format(selectedCoupon.getDeductAmount()));
        tvDescribe.setVisibility(View.GONE);
        recalculateFees();
    }

    /**
     * 重新计算费用
     */
    private void recalculateFees() {
        //自动抹零
        randomDiscount = calcRandomDiscount();
        // The rounding discount is computed first, because each amount below subtracts it.
        tvRandomKnock.setText(TWO_PRICE_COUNT.format(randomDiscount));

        //实付款
        realFee = BigDecimalUtils.round(BigDecimalUtils.subtract2(BigDecimalUtils.subtract2(
                BigDecimalUtils.subtract2(billTotalFee, couponDeduct), usedBonus), randomDiscount));
        // Amount due = bill − coupon − points − rounding, floored at 0. Example: 100 − 10 − 20 − 0
        // = 70.
        if (realFee <= 0.0) {
            realFee = 0.0;
        }
        tvRealFee.setText(TWO_PRICE_COUNT.format(realFee));

        //实参返金额
        realBackFee = BigDecimalUtils.round(BigDecimalUtils
                .subtract2(BigDecimalUtils.subtract2(BigDecimalUtils.subtract2(billTotalFee, extraFee), couponDeduct), randomDiscount));
        // Rebate base = bill − excluded amount − coupon − rounding, floored at 0; points do not
        // lower it. Example: 100 − 30 − 10 − 0 = 60.
        if (realBackFee <= 0.0) {
            realBackFee = 0.0;
        }
        tvRealBackFee.setText(TWO_PRICE_COUNT.format(realBackFee));

        //返利金额
        gainedBonus = BigDecimalUtils.round(BigDecimalUtils.divide2(BigDecimalUtils.multiply2(realBackFee, payBean.getBonusPercent()), 100));
        // Rebate = base × percent / 100. Example: a base of 60 at 5 percent gives 3.
        tvBackFee.setText(TWO_PRICE_COUNT.format(gainedBonus));

        // Reads the amount due back from tvRealFee, so that text has to be set before this call.
        updatePayButtonState();
    }

    /**
     * After a coupon change: points are cleared and switched off when the coupon or rounding
     * exceeds the bill. With a coupon selected, typed points become bill − coupon − rounding;
     * without one, they are capped at the bill. Each setText runs the points watcher, which clamps
     * against the balance.
     */
    private void checkUsedBonus() {
        //可用积分
        String usedbonus = edUsedBonus.getText().toString().trim();

        if (billTotalFee < couponDeduct || billTotalFee < randomDiscount) {
            edUsedBonus.setText("");
            edUsedBonus.setSelection(edUsedBonus.getText().length());
            switchView.setState(false);
        } else {
            if (!TextUtils.isEmpty(usedbonus)) {
                if (null != selectedCoupon) {
                    edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(BigDecimalUtils.round(BigDecimalUtils.subtract2(
                            BigDecimalUtils.subtract2(billTotalFee, couponDeduct), randomDiscount))));
                    edUsedBonus.setSelection(edUsedBonus.getText().length());
                } else {
                    if (Double.valueOf(usedbonus) >= billTotalFee) {
                        edUsedBonus.setText(FORMAT_DEFAULT_PRICE_COUNT.format(billTotalFee));
                        edUsedBonus.setSelection(edUsedBonus.getText().length());
                    }
                }
            }
        }
    }

    /**
     * Writing "0." re-enters the watcher, which treats it as zero. The cursor moves to the end so
     * typing continues after the point.
     */
    private void resetAllFee() {
        edtAllFee.setText("0.");
        edtAllFee.setSelection(edtAllFee.length());
    }

    private void resetExtraFee() {
        edtExtraFee.setText("0.");
        edtExtraFee.setSelection(edtExtraFee.length());
    }

    private void resetUsedBonus() {
        edUsedBonus.setText("0.");
        edUsedBonus.setSelection(edUsedBonus.length());
    }

    private boolean wechatPayStarted;

    /**
     * One instance per amount field. editText records which field it serves, so the shared
     * callbacks can branch on it.
     */
    private class AmountTextWatcher implements TextWatcher {
        private EditText editText = null;

        public AmountTextWatcher(EditText e) {
            editText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString().trim();
            // With the points setting off, every keystroke in the bill field switches points off
            // and clears them.
            if (editText == edtAllFee) {
                if (bonusEnabled) {
                    // With the points setting on, typing an amount switches the points on.
                    if (switchView.getState() == SwitchView.STATE_SWITCH_OFF) {
                        switchView.setState(bonusEnabled);
                        setBonusInputEnabled(bonusEnabled);
                    }
                }
                if (!bonusEnabled) {
                    switchView.setState(bonusEnabled);
                    setBonusInputEnabled(bonusEnabled);
                    edUsedBonus.setText("");
                } else {
                    // billTotalFee still holds the previous bill here, because afterTextChanged
                    // updates it only after this callback.
                    if (billTotalFee < couponDeduct || billTotalFee < randomDiscount) {
                        edUsedBonus.setText("0");
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Dispatches by field identity. The handlers may call setText on the same field, which
            // re-enters here.
            String text = s.toString().trim();
            if (editText == edtAllFee) {
                onAllFeeChanged(text);
            } else if (editText == edtExtraFee) {
                onExtraFeeChanged(text);
            } else if (editText == edUsedBonus) {
                onUsedBonusInputChanged(text);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the coupon picker. The returned list replaces selectableCoupons, and a
        // null coupon means none was chosen. checkUsedBonus runs before the display update, so
        // points fit the new deduction before recalculateFees.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (null != data) {
                        selectedCouponPosition = data.getIntExtra("isPosition", -1);
                        selectableCoupons = (List<CouponInfoBean>) data.getSerializableExtra("List_CouponInfoBean");
                        selectedCoupon = (CouponInfoBean) data.getSerializableExtra("CouponInfoBean");
                        if (selectedCoupon != null) {
                            couponDeduct = selectedCoupon.getDeductAmount();
                            checkUsedBonus();
                            showSelectedCoupon();
                        } else {
                            couponDeduct = 0.0;
                            checkUsedBonus();
                            showCouponHint("不使用优惠券");
                        }

                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A displayed amount due of zero or less, or text that fails to parse, disables the pay-method
     * rows and sets PAY_TYPE_NONE. A positive amount re-enables them and reselects a method.
     */
    private void updatePayButtonState() {
        String realFee = tvRealFee.getText().toString().trim();
        try {
            if (0 >= Double.valueOf(realFee)) {
                disablePayTypes();
            } else {
                enablePayTypes();
            }
        } catch (Exception e) {
            disablePayTypes();
        }
    }

    /**
     * Restores lastPayType; if none has been chosen yet, it picks PAY_TYPE_WEIXIN for billPayType
     * "1" and cash otherwise. Rows hidden by billPayType become clickable but stay hidden.
     */
    private void enablePayTypes() {
        rlWeixinPay.setClickable(true);
        rlAlipay.setClickable(true);
        rlCash.setClickable(true);
        if (lastPayType == PAY_TYPE_NONE) {
            if ("1".equals(billPayType)) {
                selectPayType(PAY_TYPE_WEIXIN);
            } else {
                selectPayType(PAY_TYPE_CASH);
            }
        } else {
            selectPayType(lastPayType);
        }
    }

    /**
     * lastPayType is left unchanged so enablePayTypes can restore it.
     */
    private void disablePayTypes() {
        clearPayTypeSelection();
        rlWeixinPay.setClickable(false);
        rlAlipay.setClickable(false);
        rlCash.setClickable(false);
        payType = PAY_TYPE_NONE;
    }

    /**
     * Clears all marks, then marks the chosen row and records it in payType and lastPayType.
     * PAY_TYPE_NONE sets only payType; any other value leaves no row marked and payType unchanged.
     */
    private void selectPayType(int paytType) {
        clearPayTypeSelection();
        switch (paytType) {
            case PAY_TYPE_ALIPAY:
                payType = paytType;
                lastPayType = paytType;
                imgAlipay.setBackgroundResource(R.mipmap.icon_select);
                cbAlipay.setChecked(true);
                break;
            case PAY_TYPE_WEIXIN:
                payType = paytType;
                lastPayType = paytType;
                imgWeixinPay.setBackgroundResource(R.mipmap.icon_select);
                cbWeixinPay.setChecked(true);
                break;
            case PAY_TYPE_CASH:
                payType = paytType;
                lastPayType = paytType;
                imgCash.setBackgroundResource(R.mipmap.icon_select);
                cbCash.setChecked(true);
                break;
            case PAY_TYPE_NONE:
                payType = paytType;
                break;
        }
    }

    private void clearPayTypeSelection() {
        imgWeixinPay.setBackgroundResource(R.mipmap.icon_unselect);
        cbWeixinPay.setChecked(false);
        imgAlipay.setBackgroundResource(R.mipmap.icon_unselect);
        cbAlipay.setChecked(false);
        imgCash.setBackgroundResource(R.mipmap.icon_unselect);
        cbCash.setChecked(false);
    }

    private void enableConfirmButton() { // 开放
        btnConfirmBuyPay.setClickable(true);
        btnConfirmBuyPay.setBackgroundResource(R.drawable.shape_btn_red);
        btnConfirmBuyPay.setTextColor(getResources().getColor(R.color.white));
    }

    private void disableConfirmButton() { // 封锁
        btnConfirmBuyPay.setClickable(false);
        btnConfirmBuyPay.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
        btnConfirmBuyPay.setTextColor(getResources().getColor(R.color.deep_gray));
    }

    /**
     * Reports the bill through unlockBill first, then opens ReviewPoliteActivity with the amounts
     * held on this screen.
     */
    private void goToReviewPage() {
        unlockBill();
        Bundle bd = new Bundle();

        bd.putString("billNo", billNo);
        bd.putString("tradeNo", tradeNo);
        bd.putString("tradeNo", responseTradeNo);
        bd.putString("vendorId", payBean.getVendorId());
        bd.putDouble("gainedBonus", gainedBonus);
        bd.putDouble("totalFee", realFee);//实付款
        bd.putDouble("realFee", realFee);//实付款
        bd.putDouble("randomFee", randomDiscount);//随机抹零
        bd.putDouble("usedBonusFee", usedBonus);
        bd.putDouble("couponAmountFee", couponDeduct);
        bd.putString("payType", String.valueOf(payType));
        bd.putBoolean("showpage", true);

        readyGo(ReviewPoliteActivity.class, bd);
    }

    private void unlockBill() {
        // Sends billNo as it stands at call time: from the payment response, or from payBean in
        // deferred mode.
        NetworkApi.getInstance().reportPaySuccess(billNo);
    }

}
