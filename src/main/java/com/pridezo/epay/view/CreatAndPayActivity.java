/*
 * Runs the payment screen. It shows the bill type, amount, coupon, wallet deduction, payable
 * amount and a list of pay methods, and it forwards user actions to a PaymentPresenter that it
 * creates in initViewsAndEvents. The presenter fills the screen through the contract setters, such
 * as setPaymentConfigs, setWalletMoney and setPayableMoney. It reads values back through
 * getWalletMoney and getSelectedPayCode, and it receives lifecycle calls, wallet switch toggles,
 * activity results, event-bus events and network reconnects from the activity. The wallet amount
 * sits either in the fixed dtWallet row, shown with a leading minus, or in the editable cetWallet,
 * and getWalletMoney and confirmBuyPay each decide which one to read from dtWallet's visibility.
 * The chosen pay method is held jointly in selectedPayCode and selectedItem, which item clicks,
 * setPayEnabled and getSelectedPayCode each update.
 */
package com.pridezo.epay.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NumberUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.common.widgets.SelectItemView;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.epay.contract.CompanyPaymentContract;
import com.pridezo.epay.data.source.entity.CompanyPaymentConfigEntity;
import com.pridezo.epay.presenter.PaymentPresenter;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CreatAndPayActivity extends BaseActivity implements CompanyPaymentContract.CompanyPaymentView {

    @Bind(R.id.dtType)
    DescribeTextView dtType;
    @Bind(R.id.tvLocalOrderNo)
    TextView tvLocalOrderNo;
    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.tvMoneyDesc)
    TextView tvMoneyDesc;
    @Bind(R.id.dtCouponId)
    DescribeTextView dtCouponId;
    @Bind(R.id.svWallet)
    SwitchView svWallet;
    @Bind(R.id.cetWallet)
    ClearEditText cetWallet;
    @Bind(R.id.tvWantPayLeft)
    TextView tvWantPayLeft;
    @Bind(R.id.tvWallet)
    TextView tvWallet;
    @Bind(R.id.tvWalletRight)
    TextView tvWalletRight;
    @Bind(R.id.dtPayableMoney)
    DescribeTextView dtPayableMoney;
    @Bind(R.id.svLoading)
    ScrollView svLoading;
    @Bind(R.id.btnConfirmBuyPay)
    Button btnConfirmBuyPay;
    @Bind(R.id.llHint)
    LinearLayout llHint;
    @Bind(R.id.dtDeductible)
    DescribeTextView dtDeductible;
    @Bind(R.id.dtCompanyName)
    DescribeTextView dtCompanyName;
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;
    @Bind(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @Bind(R.id.viewBlue)
    View viewBlue;
    @Bind(R.id.dtWallet)
    DescribeTextView dtWallet;
    @Bind(R.id.rlWallet)
    RelativeLayout rlWallet;
    @Bind(R.id.rlWalletInput)
    RelativeLayout rlWalletInput;
    @Bind(R.id.tvMonetDesc)
    TextView tvMonetDesc;
    @BindDrawable(R.drawable.home_right)
    Drawable drawableRight;
    @BindString(R.string.creat_and_pay_btn)
    String creat_and_pay_btn;

    /**
     * Saved by getBundleExtras and read in initViewsAndEvents, so it must be non-null by then.
     */
    private Bundle extras;

    /**
     * Must be non-null before onStart and onStop run, since both call it without a check.
     */
    private CompanyPaymentContract.CompanyPaymentPresenter presenter;

    /**
     * getInt gives 0 when the key is absent, and only the value 6 changes the amount label.
     */
    private int lifepayType;
    @Bind(R.id.llPay)
    LinearLayout llPay;
    @Bind(R.id.viewLine)
    View viewLine;

    /**
     * Null until setPaymentConfigs runs, which is why setPayEnabled checks for null first.
     */
    private List<SelectItemView> payItems;
    private SelectItemView selectedItem;
    /**
     * Last value passed to setPayEnabled. The WeChat install check blocks only while this is true.
     */
    private boolean payEnabled;
    private final String minusSign = "-";
    private final String zeroAmount = "0.00";
    /**
     * Null until setPaymentConfigs picks the first config's code.
     */
    private String selectedPayCode = null;
    @Bind(R.id.tvOriginalPrice)
    TextView tvOriginalPrice;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_creat_and_pay;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    public void bindPresenter(CompanyPaymentContract.CompanyPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(CompanyPaymentContract.CompanyPaymentPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected View getLoadingTargetView() {
        return svLoading;
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(getString(R.string.creat_and_pay));

        lifepayType = extras.getInt("com.pridezo.epay.lifepay_type");

        if (lifepayType == 6) {
            tvMonetDesc.setText("充值金额（元）");
        }
        // Sets characters 4 to 7 of the amount label to 14dp, whichever label text was chosen
        // above.
        TextStyleUtils.setTextSizeSpan(tvMonetDesc, 4, 7, DisplayUtils.dpToPx(this, 14.0F));

        // Replaces any presenter handed in through setPresenter. The same instance then listens to
        // text changes and focus on cetWallet.
        presenter = new PaymentPresenter(this, extras);

        cetWallet.setTextChangedListener(presenter);
        TextStyleUtils.setLeftTextSizeSpan(dtPayableMoney, 3, 5, 14);

        // setFilters replaces every filter the field had with the single decimal filter.
        cetWallet.setFilters(new InputFilter[]{NumberUtils.decimalInputFilter()});
        cetWallet.setFocusCallback(presenter);
        svWallet.setOnStateChangedListener(this);

        svLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//点击scrollView空白位置就移除焦点
                //抢夺焦点
                rlWalletInput.setFocusable(true);
                // Moving focus to the wallet input row takes it away from cetWallet. Returning
                // false leaves the touch unconsumed, so the ScrollView still scrolls.
                rlWalletInput.setFocusableInTouchMode(true);
                rlWalletInput.requestFocus();
                return false;
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void setTypeLeftText(@NonNull String companyName) {
        dtType.setLeftText(companyName);
    }

    @Override
    public void setTypeRightText(@NonNull String statement) {
        dtType.setRightText(statement);
    }

    @Override
    public void setMoney(@NonNull String amount, String id) {
        tvMoney.setText(amount);
        // An empty id keeps whatever description text was already shown.
        if (!TextUtils.isEmpty(id)) {
            tvMoneyDesc.setText(id);
        }
    }

    @Override
    public void setCouponText(@NonNull String description) {
        if (description == null) {
            dtCouponId.setRightText("不使用优惠劵");
            dtCouponId.setRightTextColor(getResources().getColor(R.color.gray3));
        } else {
            // A numeric description is treated as an amount: "5" is shown as "-5" in gray1. Any
            // other text is shown as given, in gray3.
            dtCouponId.setRightTextColor(NumberUtils.isNumeric(description) ? getResources().getColor(R.color.gray1) : getResources().getColor(R.color.gray3));
            dtCouponId.setRightText((NumberUtils.isNumeric(description) ? "-" : "") + description);
        }
    }

    @Override
    public void setCouponVisible(boolean enabled) {
        dtCouponId.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLineVisible(boolean visible) {
        viewLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCouponClickListener(View.OnClickListener listener) {
        // A null listener also removes the right-hand arrow icon, so the row no longer looks
        // clickable.
        if (listener == null) {
            dtCouponId.setRightTextIcon(null);
        }
        dtCouponId.setRightOnClickListener(listener);
    }

    /**
     * The value is applied only when dtWallet is still shown, when the switch is on, or when
     * money is empty. A positive-or-zero check hides dtWallet for zero or negative amounts, and
     * the value then goes into the editable field instead.
     */
    @Override
    public void setWalletMoney(@NonNull String money) {
        if (dtWallet.getVisibility() != View.GONE || svWallet.getState() == SwitchView.STATE_SWITCH_ON || TextUtils.isEmpty(money)) {
            if (!TextUtils.isEmpty(money)) {
                // parseDouble throws on text that is not a number. For example, "0.00" hides
                // dtWallet, so the value goes to cetWallet below.
                if (Double.parseDouble(money) <= 0) {
                    dtWallet.setVisibility(View.GONE);
                }
            }
            // With "12.50" and dtWallet still visible, the row shows "-12.50".
            if (dtWallet.getVisibility() == View.VISIBLE) {
                dtWallet.setRightText(minusSign + money);
            } else {
                cetWallet.setText(money);
                // Puts the cursor after the text just set.
                cetWallet.setSelection(cetWallet.getText().length());
            }
        }
    }

    @Override
    public String getWalletMoney() {
        // While dtWallet is hidden, the amount comes from the input field, and null or empty text
        // is reported as "0.00".
        if (dtWallet.getVisibility() == View.GONE) {
            Editable text = cetWallet.getText();
            return text != null && !TextUtils.isEmpty(text.toString()) ? text.toString() : zeroAmount;
        }
        // Strips the minus from the fixed row, so "-12.50" becomes "12.50". replace removes every
        // minus sign in the text.
        return dtWallet.getRightTextText().replace(minusSign, "");
    }

    @Override
    public void setWalletHint(@NonNull String hint) {
        cetWallet.setHint(hint);
    }

    @Override
    public void showFixedWallet(boolean enabled) {
        // Hides both the switch row and the input row and shows only the fixed dtWallet row, which
        // makes getWalletMoney read from dtWallet afterwards.
        rlWallet.setVisibility(View.GONE);
        rlWalletInput.setVisibility(View.GONE);
        dtWallet.setVisibility(View.VISIBLE);
        dtCouponId.setRightTextIcon(null);
    }

    @Override
    public void setWalletText(@NonNull String name) {
        tvWallet.setText(name);
    }

    @Override
    public void setPayableMoney(@NonNull String money) {
        dtPayableMoney.setRightText(money);
        // Pay items stay usable only for a positive amount: "0.00" disables them, and a
        // non-numeric string throws.
        setPayEnabled(Double.parseDouble(money) > 0);
    }

    @Override
    public void setPaymentConfigs(@NonNull List<CompanyPaymentConfigEntity> payConfigs) {
        // payConfigs must be non-empty, and at least one code must be UNIONPAY, ALIPAY or WECHAT;
        // otherwise one of the get(0) calls throws. The first config is selected by default.
        selectedPayCode = payConfigs.get(0).getCode();
        payItems = new ArrayList<>(payConfigs.size());
        // Clearing the old rows means a repeated call, for example after a reconnect, does not add
        // duplicate rows.
        llPay.removeAllViews();
        for (CompanyPaymentConfigEntity payConfig : payConfigs) {
            addPayMethod(payConfig);
        }
        selectedItem = payItems.get(0);
    }

    public void addPayMethod(CompanyPaymentConfigEntity payConfig) {
        // The switch throws on a null code. Unknown codes add no row, so payItems can be shorter
        // than payConfigs.
        switch (payConfig.getCode()) {
            case "UNIONPAY":
                addPayItem(payConfig, loadDrawable(R.drawable.icon_unionpay_checked), loadDrawable(R.drawable.icon_unionpay_uncheck));
                break;
            case "ALIPAY":
                addPayItem(payConfig, loadDrawable(R.drawable.icon_alipay_checked), loadDrawable(R.drawable.icon_alipay_uncheck));
                break;
            case "WECHAT":
                addPayItem(payConfig, loadDrawable(R.drawable.icon_wechat_cheked), loadDrawable(R.drawable.icon_wechat_unchek));
                break;
            default:
                break;
        }
    }

    private Drawable loadDrawable(int resID) {
        return getResources().getDrawable(resID);
    }

    private void addPayItem(CompanyPaymentConfigEntity payConfig, Drawable checked, Drawable uncheck) {
        SelectItemView selectItemView = new SelectItemView(this);
        // Each row fills the width and is 50dp high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 50.0F));
        selectItemView.setSelectIcon(checked, uncheck);
        selectItemView.setImgIcon(getResources().getDrawable(R.drawable.commno_pay_check), getResources().getDrawable(R.drawable.commno_pay_uncheck));
        selectItemView.setTextSelectColor(getResources().getColor(R.color.gray1));
        selectItemView.setLayoutParams(layoutParams);
        selectItemView.setTextDesc(payConfig.getName());
        // The tag holds the pay code, which the click handler and setPayEnabled read back as the
        // selected code.
        selectItemView.setTag(payConfig.getCode());
        selectItemView.setBindData(payConfig);
        // Only a row whose code equals selectedPayCode starts out selected.
        selectItemView.setSelect(selectedPayCode.equals(payConfig.getCode()));
        bindItemClick(selectItemView);
        payItems.add(selectItemView);
        llPay.addView(selectItemView);
        // A 1dp divider inset 15dp on each side follows every row, the last one included.
        addDivider();
    }

    private void addDivider() {
        View divider = getLayoutInflater().inflate(R.layout.item_view_line, null);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 1.0f));
        dividerLayoutParams.setMargins(DisplayUtils.dpToPx(this, 15.0F), 0, DisplayUtils.dpToPx(this, 15.0F), 0);
        divider.setLayoutParams(dividerLayoutParams);
        llPay.addView(divider);
    }

    private void bindItemClick(SelectItemView selectItemView) {
        selectItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payCode = (String) v.getTag();
                // Picking WeChat while it is not installed and paying is enabled shows a toast and
                // leaves the current selection unchanged.
                if (checkWechatInstalled(payCode)) return;
                // Selects the clicked row and clears all the others, so at most one row stays
                // selected, and it updates the code and item together.
                for (SelectItemView selectItemView : payItems) {
                    boolean isSelected = payCode.equals(selectItemView.getTag());
                    selectItemView.setSelect(isSelected);
                    if (isSelected) {
                        selectedPayCode = payCode;
                        selectedItem = selectItemView;
                    }
                }
            }
        });
    }

    @Override
    public void setHintVisibility(int visibility) {
        llHint.setVisibility(visibility);
    }

    @Override
    public String getSelectedPayCode() {
        // Prefers the code bound to the selected row, and falls back to the stored code when the
        // row is not selected or has no data.
        if (selectedItem != null && selectedItem.isItemSelected() && selectedItem.getBindData() != null) {
            selectedPayCode = ((CompanyPaymentConfigEntity) selectedItem.getBindData()).getCode();
        }
        return selectedPayCode;
    }

    @Override
    public void openActivity(Class<?> page, Bundle bundle) {
        readyGo(page, bundle);
    }

    @Override
    public void openActivityForResult(Class<?> page, Bundle bundle, int requestCode) {
        readyGoForResult(page, requestCode, bundle);
    }

    @Override
    public void showPayToast(String message, int duration) {
        ToastUtils.showToastWithDuration(this, message, duration);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setWalletVisible(boolean visible) {
        rlWallet.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlWalletInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeductibleVisible(boolean visible) {
        viewBlue.setVisibility(visible ? View.VISIBLE : View.GONE);
        dtDeductible.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeductibleMoney(String money) {
        setDeductibleVisible(true);
        dtDeductible.setRightText("-" + money);
    }

    @Override
    public void showOrderInfo(String orderNo, View.OnClickListener clickCallback) {
        dtType.setRightText(getString(R.string.to_view_the_order_details));
        dtType.setRightOnClickListener(clickCallback);

        tvLocalOrderNo.setVisibility(View.VISIBLE);
        tvLocalOrderNo.setText("订单编号：" + orderNo);

        tvMonetDesc.setText("订单金额（元）");
        TextStyleUtils.setTextSizeSpan(tvMonetDesc, 4, 7, DisplayUtils.dpToPx(this, 14.0F));
    }


    public void setPayEnabled(boolean enabled) {
        this.payEnabled = enabled;
        if (payItems != null) {
            for (SelectItemView payItem : payItems) {
                payItem.setClickable(enabled);
                // The last row that reports isSelected becomes selectedItem. Otherwise the
                // previous selectedItem is kept.
                if (payItem.isSelected()) {
                    selectedItem = payItem;
                }
                // Clears every row first, so that after disabling no row looks selected while
                // selectedPayCode still keeps the choice.
                payItem.setSelect(false);
            }
            if (selectedItem != null) {
                // Re-selects only the remembered row when enabled, and takes the code from its
                // tag.
                selectedItem.setSelect(enabled);
                selectedPayCode = (String) selectedItem.getTag();
            }
        }
    }

    @Override
    public void closeWallet(boolean enabled) {
        // Does nothing unless the switch is on. The same state is checked in setWalletMoney.
        if (!(svWallet.getState() == SwitchView.STATE_SWITCH_ON)) {
            return;
        }
        // toggleToOff then turns the switch off and tells the presenter, so the switch ends off
        // whatever value enabled had.
        svWallet.setState(enabled);
        toggleToOff(svWallet);
    }

    @Override
    public void setMoneyDescText(String monetDesc) {
        tvMonetDesc.setText(monetDesc);
        // Shrinks the last three characters to 14dp. For a 10-character text, that is characters 7
        // to 10.
        TextStyleUtils.setTextSizeSpan(tvMonetDesc, monetDesc.length() - 3, monetDesc.length(), DisplayUtils.dpToPx(this, 14.0F));
    }

    @Override
    public void setOriginalPrice(String price) {
        // setFlags replaces all paint flags with strike-through alone.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.setText(price);
    }

    @Override
    public void setUserInfo(String companyName, String userAddress, String userName) {
        llUserInfo.setVisibility(View.VISIBLE);
        dtUserAddress.adjustRightView(this);
        dtCompanyName.setRightText(companyName);
        dtUserAddress.setRightText(userAddress);
        dtUserName.setRightText(userName);
    }

    @Override
    public void showPayLoadingDialog(String message) {
        // Avoids opening a second dialog. Outside-touch cancelling is turned off on every call,
        // even when a dialog was already showing.
        if (!LoadingDialog.isCurrentShowing()) {
            LoadingDialog.show(this, message);
        }
        LoadingDialog.setCancelOnOutsideTouch(false);
    }

    @Override
    public void showLoadingView(String message, boolean forceShow) {
        showLoading(message, forceShow);
    }

    @Override
    public void hideAllLoading() {
        // Clears the loading view, the error view and the loading dialog together, so one call
        // ends every loading state.
        hideLoading();
        hideError();
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void showPayError(String errorMessage, View.OnClickListener clickCallback) {
        showError(errorMessage, clickCallback);
    }

    @Override
    public boolean isLoadingDialogShowing() {
        return LoadingDialog.isCurrentShowing();
    }

    @Override
    public void toggleToOn(View v) {
        // Turns the switch on, makes cetWallet editable by touch, and then lets the presenter
        // react.
        svWallet.setState(true);
        cetWallet.setFocusable(true);
        cetWallet.setFocusableInTouchMode(true);
        presenter.onWalletSwitchOn();
    }

    @OnClick(R.id.btnConfirmBuyPay)
    public void confirmBuyPay() {
        // Ignores a tap that comes too soon after the last one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (checkWechatInstalled(selectedPayCode)) return;
        String payableMoney = dtPayableMoney.getRightTextText().toString();
        // Reads the wallet amount from whichever field is active and strips the minus. For
        // example, "-12.50" becomes "12.50", and empty text becomes "0.00".
        String walletMoney = ((dtWallet.getVisibility() == View.VISIBLE) ?
                dtWallet.getRightTextText() : cetWallet.getText().toString()).replace(minusSign, "");
        walletMoney = (TextUtils.isEmpty(walletMoney)) ? zeroAmount : walletMoney;
        // The payable amount is sent exactly as displayed, together with the current pay code.
        presenter.submitPayment(payableMoney, walletMoney, selectedPayCode, this);
    }

    private boolean checkWechatInstalled(String payCode) {
        // Blocks only while payEnabled is true, so with a payable amount of zero the WeChat code
        // passes through.
        if (!TextUtils.isEmpty(payCode) && "WECHAT".equals(payCode) && !(AppUtils.getInstance().isWeChatAvailable(this)) && payEnabled) {
            ToastUtils.showToastWithDuration(this, "您还没有安装微信，请先安装微信再进行支付!", 0);
            return true;
        }
        return false;
    }

    @Override
    public void toggleToOff(View v) {
        // Reverses toggleToOn: the switch is turned off, cetWallet can no longer take focus, and
        // the presenter is told.
        svWallet.setState(false);
        cetWallet.setFocusable(false);
        cetWallet.setFocusableInTouchMode(false);
        presenter.onWalletSwitchOff();
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        int reEventCode = eventCenter.getEventCode();
        // Event code 37 closes the screen. The event is still passed to onPayEvent after
        // finish().
        if (reEventCode == 37) {
            finish();
        }
        presenter.onPayEvent(reEventCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the presenter, whatever its request code.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWifiConnected() {
        reloadConfig();
    }

    /**
     * Loads the coupon and wallet data and the pay configs again. This runs each time the network
     * reconnects.
     */
    private void reloadConfig() {
        // Loads coupon and wallet data first, then the pay configs. Each config load rebuilds the
        // pay rows through setPaymentConfigs.
        presenter.loadCouponAndWallet();
        presenter.loadConfig();
    }

    @Override
    public void onMobileConnected() {
        // A mobile-data reconnect reloads the same data as a Wi-Fi reconnect.
        reloadConfig();
    }
}
