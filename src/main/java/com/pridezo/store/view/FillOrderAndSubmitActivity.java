/*
 * Runs the order-filling screen as the view side of the order-submit contract. It displays
 * receiver, goods, coupon, invoice, wallet, amount and payment data that the presenter pushes
 * through the show methods, and forwards user actions back to the presenter. initViewsAndEvents
 * builds FillOrderPresenter from the extras stored earlier by getBundleExtras, starts it, and sets
 * up the wallet field, the keyboard-driven submit bar and the note's emoji filtering. Getters
 * expose the wallet input, remark, invoice title and chosen pay code for the presenter to read.
 * Scan results, new intents and bus events are forwarded to the presenter, and onStop stops it and
 * drops queued handler messages.
 */
package com.pridezo.store.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.EmojiUtils;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.AutoScrollView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.OrderSubmitContract;
import com.pridezo.store.data.source.entity.GoodsListBean;
import com.pridezo.store.data.source.entity.PaymentListBean;
import com.pridezo.store.presenter.FillOrderPresenter;
import com.pridezo.store.view.adapter.OrderGoodsListAdapter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单
 */

public class FillOrderAndSubmitActivity extends BaseActivity implements SwitchView.OnStateChangedListener, OrderSubmitContract.OrderSubmitView {

    @Bind(R.id.llFillOrder)
    LinearLayout llFillOrder;
    @Bind(R.id.ivUserAddress)
    ImageView ivUserAddress;
    @Bind(R.id.tvAddAddress)
    TextView tvAddAddress;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvUserPhoneNum)
    TextView tvUserPhoneNum;
    @Bind(R.id.tvUserDetailAddress)
    TextView tvUserDetailAddress;
    @Bind(R.id.ivArrowInAddress)
    ImageView ivArrowInAddress;
    @Bind(R.id.rlChooseOrAddAddress)
    RelativeLayout rlChooseOrAddAddress;
    @Bind(R.id.lvGoods)
    ListViewForScrollView lvGoods;
    @Bind(R.id.tvCheckMore)
    TextView tvCheckMore;
    @Bind(R.id.llCheckMore)
    LinearLayout llCheckMore;
    @Bind(R.id.dtCouponId)
    DescribeTextView dtCouponId;
    @Bind(R.id.dtWallet)
    DescribeTextView dtWallet;
    @Bind(R.id.svWallet)
    SwitchView svWallet;
    @Bind(R.id.rlWallet)
    RelativeLayout rlWallet;
    @Bind(R.id.cetWallet)
    ClearEditText cetWallet;
    @Bind(R.id.tvWantPayLeft)
    TextView tvWantPayLeft;
    @Bind(R.id.tvWallet)
    TextView tvWallet;
    @Bind(R.id.tvWalletRight)
    TextView tvWalletRight;
    @Bind(R.id.rlWalletInput)
    RelativeLayout rlWalletInput;
    @Bind(R.id.llPay)
    LinearLayout llPay;
    @Bind(R.id.tvBillName)
    TextView tvBillName;
    @Bind(R.id.tvBillInfo)
    TextView tvBillInfo;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.rlBill)
    RelativeLayout rlBill;
    @Bind(R.id.tvSign)
    TextView tvSign;
    @Bind(R.id.tvGoodsMoney)
    TextView tvGoodsMoney;
    @Bind(R.id.rlGoodsMoney)
    RelativeLayout rlGoodsMoney;
    @Bind(R.id.tvCouponMoney)
    TextView tvCouponMoney;
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.tvBalanceMoney)
    TextView tvBalanceMoney;
    @Bind(R.id.rlBalance)
    RelativeLayout rlBalance;
    @Bind(R.id.tvFreightMoney)
    TextView tvFreightMoney;
    @Bind(R.id.rlFreight)
    RelativeLayout rlFreight;
    @Bind(R.id.llMoney)
    LinearLayout llMoney;
    @Bind(R.id.csvParent)
    AutoScrollView csvParent;
    @Bind(R.id.btSubmit)
    Button btSubmit;
    @Bind(R.id.tvSumMoney)
    TextView tvSumMoney;
    @Bind(R.id.rlSubmit)
    RelativeLayout rlSubmit;
    @Bind(R.id.activity_fill_order)
    LinearLayout activityFillOrder;
    @Bind(R.id.etNote)
    EditText etNote;
    @Bind(R.id.etPromoCode)
    EditText etPromoCode;
    @Bind(R.id.imgScan)
    ImageView imgScan;
    @Bind(R.id.rlReduce)
    RelativeLayout rlReduce;

    @Bind(R.id.tvReduceMoney)
    TextView tvReduceMoney;
    /**
     * One shared formatter for every amount shown. The checks against "0.00" below treat an amount
     * as zero only when this format renders it exactly that way.
     */
    private DecimalFormat moneyFormat = EcejApplicationLike.TWO_PRICE_COUNT;
    private static final Double ZERO_MONEY = 0.00;

    /**
     * Request code for the scanner started in scanPromoCode. Its result reaches the presenter
     * through onActivityResult.
     */
    private final int SCAN_REQUEST_CODE = 1;
    private final int NO_COUPON_FLAG = -1;
    OrderGoodsListAdapter orderGoodsAdapter;

    @NonNull
    private OrderSubmitContract.OrderSubmitPresenter presenter;
    /**
     * Kept until initViewsAndEvents passes it to the presenter, so getBundleExtras has to be
     * called first.
     */
    private Bundle extras;
    /**
     * Null until showPaymentList receives a non-empty list. setPaymentEnabled and
     * getSelectedPayCode both check for null.
     */
    private PaymentTypeSelector paymentListView;
    /**
     * Together with lastNoteText, this lets the note watcher roll back a pasted emoji. The flag is
     * raised before the rollback setText, so the change that call triggers is neither saved as the
     * new last text nor checked again.
     */
    private boolean ignoreNoteChange;
    private String lastNoteText;

    /**
     * Routes through attachPresenter. A presenter set this way is replaced if initViewsAndEvents
     * runs afterwards, because that method assigns the field directly.
     */
    @Override
    public void setPresenter(OrderSubmitContract.OrderSubmitPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_order_and_submit;
    }

    @Override
    protected View getLoadingTargetView() {
        return llFillOrder;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("填写订单");

        initData();

        // The presenter gets the same extras captured by getBundleExtras and is started before the
        // wallet field, switch listener and goods adapter below are set up.
        presenter = new FillOrderPresenter(this, extras);
        presenter.start();

        // A numeric decimal keyboard plus the shared decimal filter limit what reaches the wallet
        // callback installed in toggleToOn. That callback still treats text that does not parse as
        // zero.
        cetWallet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cetWallet.setFilters(new InputFilter[]{AppUtils.getInstance().decimalFilter});
        svWallet.setOnStateChangedListener(this);

        // showGoodsList fills this adapter and then sets it on lvGoods.
        orderGoodsAdapter = new OrderGoodsListAdapter(this);

        //根据键盘状态，暂时隐藏/显示提交栏
        csvParent.setOnResizeListener(new AutoScrollView.OnResizeListener() {
            @Override
            public void onResize(int x, int y, int w, int h) {
                // The y < h branch hides the submit bar and shows the note cursor at the end of
                // its text. Every other resize posts message 2 instead of restoring the bar
                // inline, so the restore and the promo-code check run on a later turn of the main
                // looper.
                if (y < h) {
                    rlSubmit.setVisibility(View.GONE);
                    etNote.setCursorVisible(true);
                    etNote.setSelection(etNote.getText().length());
                    etNote.setEllipsize(TextUtils.TruncateAt.START);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        });
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text as it was before each user edit. It is skipped during a rollback,
                // so the text from before the emoji stays the restore point.
                if (!ignoreNoteChange)
                    lastNoteText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//                达到字数上限时提示
                if (etNote.getText().length() == 25) {
                    showToast("最多可输入25个字哦~");
                }
                if (!ignoreNoteChange) {
                    // Only a jump of two or more characters in one change is checked, so typed
                    // single characters skip the emoji test while pasted text or a surrogate-pair
                    // emoji (two chars) is caught. For example, a paste that turns "ab" into "ab😀"
                    // gives count - before = 2 and the span start..start+count.
                    if (count - before >= 2) {
                        String input = s.subSequence(start, start + count)
                                .toString();
                        if (EmojiUtils.containsEmoji(input)) {
                            ignoreNoteChange = true;
                            showToast(getResources().getString(R.string.not_support_emoji));
                            etNote.setText(lastNoteText);
                            etNote.setSelection(lastNoteText.length());
                        }
                    }
                } else {
                    // The change caused by the rollback setText arrives here and only clears the
                    // flag, which re-arms the check for the next edit.
                    ignoreNoteChange = false;
                }
                // Once the note needs more than one line, it is switched to single-line mode and
                // the cursor moves to the length the text had before this change.
                int lineCount = etNote.getLineCount();
                if (lineCount > 1) {
                    etNote.setSingleLine(true);
                    etNote.setSelection(lastNoteText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        etPromoCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etPromoCode.setCursorVisible(true);
                }
                // Returning false leaves normal focus and cursor handling in place. This only
                // makes the cursor visible again after applyPromoCode or fillPromoCode hid it.
                return false;
            }
        });
    }

    /**
     * Created on the main thread with the activity, so messages run on the main looper. Message 2
     * restores the submit bar, parks the note cursor at the start with end ellipsis, and applies
     * the promo code again. onStop removes pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    rlSubmit.setVisibility(View.GONE);
                    break;
                case 2:
                    rlSubmit.setVisibility(View.VISIBLE);
                    etNote.setCursorVisible(false);
                    etNote.setSelection(0);
                    etNote.setEllipsize(TextUtils.TruncateAt.END);
                    // Because of this call, each restore of the submit bar sends the field's
                    // current promo code to the presenter again.
                    applyPromoCode();
                    break;
            }
        }
    };

    /**
     * The trimmed promo code is always passed to setPromoCode first. A non-empty code is then also
     * handed to checkPromoCode, and an empty one goes to setPromoCode again.
     */
    private void applyPromoCode() {
        // etPromoCode is null once the binder's unbind has run, and then the presenter is not
        // called at all.
        if (etPromoCode != null) {
            etPromoCode.setCursorVisible(false);
            String promoCode = etPromoCode.getText().toString().trim();
            presenter.setPromoCode(promoCode);
            if (!TextUtils.isEmpty(promoCode)) {
                presenter.checkPromoCode(promoCode);
            } else {
                presenter.setPromoCode(promoCode);
            }

        }
    }

    /**
     * Writes the message into the promo-code field and forwards the same text to checkPromoCode.
     */
    @Override
    public void fillPromoCode(String message) {
        // Unlike applyPromoCode, the message is passed on untrimmed and is checked even when
        // empty.
        if (etPromoCode != null) {
            etPromoCode.setText(message);
            etPromoCode.setCursorVisible(false);
            presenter.checkPromoCode(message);
        }
    }


    /**
     * The presenter handles the invoice choice first. Afterwards the click is logged under the
     * invoice label through trackPageClick.
     */
    @OnClick(R.id.rlBill)
    public void selectBill() {
        presenter.chooseInvoice();
        trackPageClick(mContext, "发票信息");
    }

    /**
     * Same pattern as selectBill: the presenter picks the coupon, then the click is logged.
     */
    @OnClick(R.id.dtCouponId)
    public void selectCoupon() {
        presenter.chooseCoupon();
        trackPageClick(mContext, "优惠券");
    }

    @OnClick(R.id.imgScan)
    public void scanPromoCode() {
        // Opens the scanner with entry_type "4" and FLAG_ACTIVITY_CLEAR_TOP under
        // SCAN_REQUEST_CODE. The scanned result returns through onActivityResult to
        // presenter.handleActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("entry_type", "4");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    @OnClick(R.id.rlChooseOrAddAddress)
    public void setRlChooseOrAddAddress() {
        presenter.chooseAddress();
        trackPageClick(mContext, "选择地址");
    }


    public void initData() {


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // The presenter is stopped, then every pending handler message is removed, so a queued
        // message 2 cannot run applyPromoCode after the stop.
        super.onStop();
        presenter.stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    public void attachPresenter(OrderSubmitContract.OrderSubmitPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showLoadError(boolean show) {
        // The retry listener calls presenter.start() again, the same entry point used for the
        // first load.
        toggleShowError(show, getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.start();
            }
        });
    }

    @Override
    public void setPaymentEnabled(boolean enable) {
        // Has no effect until showPaymentList has created the selector.
        if (paymentListView != null)
            paymentListView.setPaymentEnabled(enable);
    }

    @Override
    public void showWalletDeduction(Double walletAmount) {
        // Both branches write the same formatted total. Only the text color depends on whether the
        // switch is on.
        if (svWallet.getState() == SwitchView.STATE_SWITCH_ON) {
            cetWallet.setTextColor(ContextCompat.getColor(this, R.color.gray1));
            cetWallet.setText(moneyFormat.format(walletAmount));
        } else {
            cetWallet.setTextColor(ContextCompat.getColor(this, R.color.gray3));
            cetWallet.setText(moneyFormat.format(walletAmount));
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void startLoading(String msg) {
        // Dismissing the current dialog first keeps at most one loading dialog on screen. Both
        // overloads do the same thing.
        stopLoading();
        LoadingDialog.show(this, msg);
    }

    @Override
    public void startLoading(String string, boolean forceShow) {
        stopLoading();
        LoadingDialog.show(this, string);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void showLoadError(String message, View.OnClickListener clickListener) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, including SCAN_REQUEST_CODE from scanPromoCode and
        // any request started through navigateForResult.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLoading() {
        return LoadingDialog.isCurrentShowing();
    }

    @Override
    public void showReceiver(@NonNull String receiverName, @NonNull String receiverPhone, @NonNull String receiverAddress) {
        // If any of the three values is empty, the choose-address prompt is shown. The name, phone
        // and address views are filled and shown only when all three are present.
        if (ListUtils.emptyIfNull(receiverName).isEmpty() || ListUtils.emptyIfNull(receiverPhone).isEmpty() || ListUtils.emptyIfNull(receiverAddress).isEmpty()) {
            tvAddAddress.setVisibility(View.VISIBLE);
            tvAddAddress.setText("选择收货地址");
        } else {
            tvAddAddress.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserPhoneNum.setVisibility(View.VISIBLE);
            tvUserDetailAddress.setVisibility(View.VISIBLE);
            tvUserName.setText(receiverName);
            tvUserPhoneNum.setText(receiverPhone);
            tvUserDetailAddress.setText(receiverAddress);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that later getIntent calls return this intent, and then the
        // presenter reads it.
        setIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    public void showInvoiceInfo(@NonNull String billInformation) {
        tvBillInfo.setText(billInformation);
    }

    @Override
    public void showGoodsList(List<GoodsListBean> goodsList) {
        // A null list is ignored. With more than two goods, only the first two are listed and a
        // row offers the rest. For example, 5 goods show 2 items with 查看剩余3件, and tapping that row
        // clears the adapter, lists all 5 and hides the row. Two or fewer goods are listed in
        // full.
        if (goodsList != null) {
            List<GoodsListBean> list = new ArrayList<>();
            if (goodsList.size() > 2) {
                list.add(goodsList.get(0));
                list.add(goodsList.get(1));
                orderGoodsAdapter.addListBottom(list);
                llCheckMore.setVisibility(View.VISIBLE);
                tvCheckMore.setText("查看剩余" + String.valueOf(goodsList.size() - 2) + "件");
                llCheckMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderGoodsAdapter.clearList();
                        orderGoodsAdapter.addListBottom(goodsList);
                        llCheckMore.setVisibility(View.GONE);
                    }
                });
            } else {
                orderGoodsAdapter.addListBottom(goodsList);
                llCheckMore.setVisibility(View.GONE);
            }
            lvGoods.setAdapter(orderGoodsAdapter);
        }
    }

    @Override
    public void showCoupon(String couponAmount, int couponCount) {
        // couponCount 0 means no coupons. -1 means one is applied and couponAmount holds the amount
        // shown after "-¥". Any other count is shown as a number available.
        if (couponCount == 0) {
            rlCoupon.setVisibility(View.GONE);
            dtCouponId.setRightText("暂无可用优惠券");
        } else if (couponCount == -1) {
            rlCoupon.setVisibility(View.VISIBLE);
            dtCouponId.setRightText("-¥" + couponAmount);
        } else {
            rlCoupon.setVisibility(View.GONE);
            dtCouponId.setRightText("您有" + couponCount + "张可用优惠券");
        }
    }

    @Override
    public void showCouponAmount(@NonNull String orderCouponAmount) {
        // An empty value hides the coupon row. Otherwise the amount is formatted: the row is
        // hidden if that gives "0.00" and shown with the formatted amount otherwise. A non-numeric
        // string makes parseDouble throw NumberFormatException.
        if (ListUtils.emptyIfNull(orderCouponAmount).isEmpty()) {
            rlCoupon.setVisibility(View.GONE);
        } else {
            if (moneyFormat.format(Double.parseDouble(orderCouponAmount)).equals("0.00")) {
                rlCoupon.setVisibility(View.GONE);
            } else {
                rlCoupon.setVisibility(View.VISIBLE);
                tvCouponMoney.setText(moneyFormat.format(Double.parseDouble(orderCouponAmount)));
            }
        }
    }


    @Override
    public void showGoodsAmount(@NonNull String orderGoodsAmount) {
        // An empty or zero amount shows the formatted zero and leaves the row's visibility
        // unchanged. Any other amount makes the row visible and is shown as received, not
        // reformatted.
        if (ListUtils.emptyIfNull(orderGoodsAmount).isEmpty()) {
            tvGoodsMoney.setText(moneyFormat.format(ZERO_MONEY));
        } else {
            if (moneyFormat.format(Double.parseDouble(orderGoodsAmount)).equals("0.00")) {
                tvGoodsMoney.setText(moneyFormat.format(ZERO_MONEY));
            } else {
                rlGoodsMoney.setVisibility(View.VISIBLE);
                tvGoodsMoney.setText(orderGoodsAmount);
            }
        }

    }

    @Override
    public void showBalanceDeduction(@NonNull String orderBalanceAmount) {
        // Only a non-empty, non-zero amount shows the balance row with the formatted value. Any
        // other value leaves both the row and the text as they were, and toggleToOff is where the
        // row gets hidden.
        if (!ListUtils.emptyIfNull(orderBalanceAmount).isEmpty()) {
            if (!moneyFormat.format(Double.parseDouble(orderBalanceAmount)).equals("0.00")) {
                rlBalance.setVisibility(View.VISIBLE);
                tvBalanceMoney.setText(moneyFormat.format(Double.parseDouble(orderBalanceAmount)));
            }
        }
    }

    @Override
    public void showWalletBalance(String walletBalance) {
        if (ListUtils.emptyIfNull(walletBalance).isEmpty()) {
            tvWallet.setText(moneyFormat.format(ZERO_MONEY));
        } else {
            // A zero or empty balance is displayed as the formatted zero. Any other amount is
            // shown as received.
            if (moneyFormat.format(Double.parseDouble(walletBalance)).equals("0.00")) {
                tvWallet.setText(moneyFormat.format(ZERO_MONEY));
            } else {
                tvWallet.setText(walletBalance);
            }
        }
    }

    @Override
    public void showFreight(String freightMoney) {
        // The freight row is always shown. The string must parse as a double, otherwise
        // parseDouble throws.
        rlFreight.setVisibility(View.VISIBLE);
        tvFreightMoney.setText(moneyFormat.format(Double.parseDouble(freightMoney)));
    }

    /**
     * 提交订单，快速重复点击时忽略
     */
    @OnClick(R.id.btSubmit)
    public void submitOrder() {
        // A rejected click skips both the presenter call and the tracking event.
        if (ClickUtils.isFastClick())
            return;
        presenter.submitOrder();
        trackPageClick(mContext, "提交订单");
    }

    @Override
    public void showPayableAmount(@NonNull String orderAmount) {
        //以红色价格样式显示合计金额
        int whatColor = ContextCompat.getColor(this, R.color.red1);
        PriceTextStyler.setPriceTextWithColor(tvSumMoney, orderAmount, whatColor);
    }

    @Override
    public void navigateTo(Class<?> clazz, Bundle extras) {
        readyGo(clazz, extras);
    }

    @Override
    public boolean isWalletOn() {
        // Any switch state other than off counts as on.
        return svWallet.getState() != SwitchView.STATE_SWITCH_OFF;
    }

    @Override
    public String getInvoiceTitle() {
        // The invoice title is read back from the text that showInvoiceInfo last wrote, so it is
        // whatever that view currently displays.
        return tvBillInfo.getText().toString();
    }

    @Override
    public void navigateForResult(Class<?> clazz, int requestCode, Bundle extras) {
        readyGoForResult(clazz, requestCode, extras);
    }

    @Override
    public void showPaymentList(List<PaymentListBean> paymentList) {
        // Existing payment views are removed first, so repeated calls do not stack selectors
        // inside llPay.
        llPay.removeAllViews();
        if (paymentList == null || paymentList.isEmpty()) {
            llPay.setVisibility(View.GONE);
        } else {
            paymentListView = new PaymentTypeSelector(llPay, paymentList, this);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        // Only clickability is changed here. The debounced click listener from the binder stays
        // attached.
        btSubmit.setClickable(enable);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public String getSelectedPayCode() {
        // Returns an empty string while no selector exists.
        return paymentListView == null ? "" : paymentListView.getSelectedPayCode();

    }

    @Override
    public void showToast(String message, int duration) {
        ToastUtils.showToastWithDuration(this, message, duration);
    }


    @Override
    public void eventComming(EventCenter eventCenter) {
        //收到关闭事件时结束本页面
        if (eventCenter.getEventCode() == 37) {
            finish();
        }
        // finish() does not end this method, so the presenter also receives code 37, along with
        // every other event code.
        presenter.onEvent(eventCenter.getEventCode());
    }

    /**
     * Switching on makes the wallet field editable and shows the balance row. The field color
     * changes to gray1, matching the on-state case in showWalletDeduction.
     */
    @Override
    public void toggleToOn(View view) {
        svWallet.setState(true);
        rlBalance.setVisibility(View.VISIBLE);
        cetWallet.setFocusableInTouchMode(true);
        cetWallet.setFocusable(true);
        // The presenter learns the wallet is on before the field's amount callback is installed
        // below.
        presenter.onWalletOn();
        cetWallet.setTextColor(ContextCompat.getColor(this, R.color.gray1));
        cetWallet.setTextChangedListener(new ClearEditText.TextChangeCallback() {

            @Override
            public void onEditableChanged(Editable editable) {
                //输入金额不得超过 getMaxWalletDeduction() 的值，并同步显示抵扣金额
                if (editable == null || TextUtils.isEmpty(editable)) {
                    tvBalanceMoney.setText(moneyFormat.format(ZERO_MONEY));
                    presenter.setWalletAmount(moneyFormat.format(ZERO_MONEY));
                } else {
                    // The cap is the presenter's maximum run through moneyFormat and parsed back,
                    // so comparisons use the rounded value that would be displayed. Text that does
                    // not parse, such as ".", counts as 0. Example: with a maximum of 10 and input
                    // "15", the cap is smaller, so the field, the balance text and the presenter
                    // all receive the formatted 10. Input "5" is sent as the formatted 5.
                    Double maxAmount = Double.parseDouble(moneyFormat.format(presenter.getMaxWalletDeduction())), inputAmount;
                    try {
                        inputAmount = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                        inputAmount = 0.0;
                    }
                    if (maxAmount < inputAmount) {
                        cetWallet.setText(moneyFormat.format(maxAmount));
                        tvBalanceMoney.setText(moneyFormat.format(maxAmount));
                        presenter.setWalletAmount(moneyFormat.format(maxAmount));
                    } else {
                        tvBalanceMoney.setText(moneyFormat.format(inputAmount));
                        presenter.setWalletAmount(moneyFormat.format(inputAmount));
                    }
                }
            }
        });
    }

    @Override
    public Double getWalletInput() {
        Double amount;
        // Empty or unparseable text yields 0.0. The method never returns null and does not throw
        // on bad input.
        if (cetWallet.getText().toString() == null || cetWallet.getText().toString().equals("")) {
            amount = ZERO_MONEY;
        } else {
            try {
                amount = Double.valueOf(cetWallet.getText().toString());
            } catch (NumberFormatException e) {
                amount = ZERO_MONEY;
            }
        }
        return amount;
    }

    @Override
    public void showLoadingView() {
        showLoading("");
    }

    @Override
    public String getOrderRemark() {
        // String.valueOf returns the note text as entered, untrimmed.
        return String.valueOf(etNote.getText());
    }


    /**
     * The reverse of toggleToOn. The field becomes non-editable and the balance row is hidden. The
     * text remains and getWalletInput still reads it.
     */
    @Override
    public void toggleToOff(View view) {
        svWallet.setState(false);
        cetWallet.setFocusableInTouchMode(false);
        cetWallet.setFocusable(false);
        rlBalance.setVisibility(View.GONE);
        // The presenter is told before the field is greyed out. The amount already typed stays in
        // the field.
        presenter.onWalletOff();
        cetWallet.setTextColor(ContextCompat.getColor(this, R.color.gray3));
    }

    /**
     * Builds one click event from the city name stored under "cityName" in shared preferences, the
     * page label and the given label, and reports it as Mall_Settlement_Click. The tracked click
     * handlers call this after their presenter call.
     */
    private void trackPageClick(Context context, String label) {
        new EventTracker(context)
                .appendValue(SharedPreferencesHelper.getInstance().
                        getString("cityName"))
                .appendSegment("填写订单")
                .appendSegment(label)
                .onEvent("Mall_Settlement_Click");
    }
}
