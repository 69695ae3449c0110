/*
 * Shows a payment confirmation screen: the wallet row, user details, an amount field, an optional
 * list of unpaid bills with a show-all toggle, and a pay button. All content is pushed in by a
 * SearchInputPresenter through the view callbacks. The order of calls matters: getBundleExtras
 * stores the extras, initViewsAndEvents creates the presenter and hooks the amount field to it,
 * onStart starts it and onDestroy stops it. The bill adapter exists only after showBills has
 * received a non-empty list. Event code 37 closes the screen.
 */
package com.pridezo.epay.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.NumberUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.epay.contract.SearchInputContract;
import com.pridezo.epay.presenter.GasConfirmThePayPresenter;
import com.pridezo.epay.presenter.ThirdPartyConfirmPayPresenter;
import com.pridezo.epay.presenter.ThirdPartyConfirmThePayPresenter;
import com.pridezo.epay.presenter.WaterConfirmThePayPresenter;
import com.pridezo.epay.view.adapter.ThirdPartyConfirmPayShowBillAdapter;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.List;

/**
 * Screen for confirming a payment; which presenter drives it depends on the
 * "com.pridezo.epay.channel" and "com.pridezo.epay.lifepay_type" extras, and most view callbacks just
 * forward text into the matching row or button.
 */
public class ConfirmThePayActivity extends BaseActivity implements SearchInputContract.SearchInputView {


    /**
     * Used as the pay button label whenever the button is enabled, in place of the presenter's
     * message.
     */
    @BindString(R.string.confirm_the_pay_btn)
    String confirm_the_pay_btn;
    /* 钱包余额 */
    @Bind(R.id.dtWalletMoney)
    DescribeTextView dtWalletMoney;
    /* 用户信息 */
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtUserCode)
    DescribeTextView dtUserCode;
    @Bind(R.id.dtCompanyName)
    DescribeTextView dtCompanyName;
    /**
     * Hidden by setAddressVisible(false).
     */
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;
    /* 缴费金额 */
    @Bind(R.id.cetMoney)
    ClearEditText cetMoney;
    /**
     * Hidden by showMaintenance and laid out again when the bill list expands or collapses.
     */
    @Bind(R.id.llContent)
    LinearLayout llContent;
    @Bind(R.id.btnPay)
    Button btnPay;
    /**
     * Text colors for the pay button: white when enabled, gray3 when disabled.
     */
    @BindColor(R.color.white)
    int textwhite;
    @BindColor(R.color.gray3)
    int textgray;
    /**
     * Backgrounds for the pay button: red when enabled, gray when disabled.
     */
    @BindDrawable(R.drawable.selector_btn_bg)
    Drawable red;
    @BindDrawable(R.drawable.shape_btn_gray)
    Drawable gray;
    /* 描述文字 */
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    /* 维护中提示，显示时隐藏内容区域 */
    @Bind(R.id.tvMaintain)
    TextView tvMaintain;
    /* 提示信息，仅燃气缴费时显示 */
    @Bind(R.id.tvHint)
    TextView tvHint;
    /* 显示所有的欠费账单信息的TextView */
    @Bind(R.id.tvShowAll)
    TextView tvShowAll;
    /* 账单数量的提示 如：共4笔欠费订单 */
    @Bind(R.id.tvShowBillNumber)
    TextView tvShowBillNumber;
    /* 显示更多账单信息 */
    @Bind(R.id.rlIsShowAllBill)
    RelativeLayout rlIsShowAllBill;
    /* 欠费账单列表 */
    @Bind(R.id.lvShowBill)
    ListViewForScrollView lvShowBill;
    /* 欠费账单的父布局 */
    @Bind(R.id.llShowBill)
    LinearLayout llShowBill;

    /**
     * The loading and error views from BaseActivity cover this scroll view.
     */
    @Bind(R.id.svContent)
    ScrollView svContent;
    /**
     * Arrow icons on tvShowAll for the collapsed and expanded bill list.
     */
    @BindDrawable(R.drawable.bill_detail_off)
    Drawable billDrawableOff;
    @BindDrawable(R.drawable.bill_detail_on)
    Drawable billDrawableOn;

    /* 底层页面传递过来的bundle */
    private Bundle bundle;

    /**
     * Stays null until showBills receives a non-empty list. Each such call replaces it, which
     * discards any earlier selection.
     */
    private ThirdPartyConfirmPayShowBillAdapter billAdapter;

    @Override
    public void setPresenter(SearchInputContract.SearchInputPresenter presenter) {
        // The presenter used by this screen is the one assigned in initPresenter, because
        // bindPresenter does not store its argument.
        this.bindPresenter(presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_confirm_the_pay;
    }

    @Override
    protected View getLoadingTargetView() {
        return svContent;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initViewsAndEvents and the presenters read this bundle, so it has to be set before they
        // run.
        bundle = extras;
    }

    /**
     * Assigned in initPresenter. It stays null when the channel extra is not 0, 2 or 3.
     */
    private SearchInputContract.SearchInputPresenter presenter;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible again, for example after returning from a
        // page opened with openPage.
        presenter.start();
    }


    @Override
    protected void initViewsAndEvents() {
        llContent.setDrawingCacheEnabled(false);
        // A missing key reads as 0, which selects the water presenter.
        int lifePayType = bundle.getInt("com.pridezo.epay.lifepay_type");
        bundle.getInt("com.pridezo.epay.lifepay_type");

        // The hint is shown only for type 4, the gas presenter. It is set before initPresenter so
        // that channels 2 and 3 can hide it again.
        tvHint.setVisibility(lifePayType == 4 ? View.VISIBLE : View.GONE);

        initPresenter(lifePayType);

        // This must come after initPresenter, because the presenter field is assigned there.
        cetMoney.setTextChangedListener(presenter);
        // Accepts only decimal input of up to 10 characters. For example, "1234567.89" fits, and
        // an 11th character is rejected.
        cetMoney.setFilters(new InputFilter[]{NumberUtils.decimalInputFilter(), new InputFilter.LengthFilter(10)});
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void showBills(List results, boolean initilize, boolean isNadsBill) {
        // A null or empty list hides the whole bill section and leaves the previous adapter
        // untouched.
        if (results == null || results.size() <= 0) {
            llShowBill.setVisibility(View.GONE);
            return;
        }
        llShowBill.setVisibility(View.VISIBLE);

        // For 12 bills the text is "共12笔欠费订单" and length is 2, so the red span covers indexes 1 to
        // 3 (exclusive), which is exactly "12".
        int length = String.valueOf(results.size()).length();
        SpannableString resultString = new SpannableString("共" + results.size() + "笔欠费订单");
        ForegroundColorSpan resultSpan = new ForegroundColorSpan(getResources().getColor(R.color.red1));
        resultString.setSpan(resultSpan, 1, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowBillNumber.setText(resultString);

        billAdapter = new ThirdPartyConfirmPayShowBillAdapter(this, initilize);
        lvShowBill.setAdapter(billAdapter);
        billAdapter.addListBottom(results);

        // When initilize is false, the presenter is cast to OnBillSelectListener, so it must
        // implement that interface. The first bill is then preselected.
        if (!initilize) {
            billAdapter.setOnSelectListener((ThirdPartyConfirmPayShowBillAdapter.OnBillSelectListener) presenter);
            billAdapter.selectItem(0);
        }

        // The toggle is needed only beyond three bills; four bills shows it, three hides it.
        if (results.size() > 3) {
            tvShowAll.setVisibility(View.VISIBLE);
        } else {
            tvShowAll.setVisibility(View.GONE);
        }

        // Applied after selectItem(0), so the preselected first bill stays selected in either
        // mode.
        billAdapter.setSingleSelect(isNadsBill);
    }

    @Override
    public void selectAllBills() {
        // Relies on showBills having run once; before that billAdapter is null.
        billAdapter.selectAll();
    }

    @OnClick(R.id.tvShowAll)
    public void onClcikShowMore() {
        if (!ClickUtils.isFastClick()) {
            billAdapter.toggleExpanded();
            // The arrow reflects the state after toggling: billDrawableOn for expanded,
            // billDrawableOff for collapsed.
            if (billAdapter.isExpanded()) {
                tvShowAll.setCompoundDrawablesWithIntrinsicBounds(null, null, billDrawableOn, null);
            } else {
                tvShowAll.setCompoundDrawablesWithIntrinsicBounds(null, null, billDrawableOff, null);
            }
            // The layout pass lets the enclosing scroll content remeasure the list's new height
            // before it is redrawn.
            llContent.requestLayout();
            llContent.postInvalidate();
        }
    }


    @Override
    public void setAddressVisible(boolean enable) {
        dtUserAddress.setVisibility(enable ? View.VISIBLE : View.GONE);
        // When the address row is hidden, the company row gets 15dp top and 20dp bottom padding
        // with zero sides. Showing the address again does not restore the old padding.
        if (!enable) {
            dtCompanyName.setPadding(0, DisplayUtils.dpToPx(this, 15.0F),
                    0, DisplayUtils.dpToPx(this, 20.0F));
        }
    }

    @Override
    public void setUserName(@NonNull String msg) {
        dtUserName.setRightText(msg);
        // An empty name hides the whole row. Nothing in this class shows it again.
        if (TextUtils.isEmpty(msg)) {
            dtUserName.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserCode(@NonNull String msg) {
        dtUserCode.setRightText(msg);
    }

    @Override
    public void setUserAddress(@NonNull String msg) {
        dtUserAddress.setRightText(msg);
    }

    @Override
    public void setCompanyName(String msg) {
        dtCompanyName.setRightText(msg);
    }

    @Override
    public void setHint(CharSequence text) {
        // The hint becomes the left text of the wallet row.
        dtWalletMoney.setLeftText(text);
    }

    @Override
    public void showActionButton(String msg, View.OnClickListener onClickListener) {
        // The action appears as the wallet row's clickable right text.
        dtWalletMoney.setRightText(msg);
        dtWalletMoney.setRightOnClickListener(onClickListener);
    }

    @Override
    public void setPayButtonState(boolean enable, @NonNull String msg, int visible) {
        // Enabled gives a red background, white text and the fixed label. Disabled gives a gray
        // background, gray text and msg. visible takes a View visibility constant.
        btnPay.setEnabled(enable);
        btnPay.setBackgroundDrawable(enable ? red : gray);
        btnPay.setTextColor(enable ? textwhite : textgray);
        btnPay.setText(enable ? confirm_the_pay_btn : msg);
        btnPay.setVisibility(visible);
    }

    @Override
    public void setPageTitle(String title) {
        setTitleString(title);
    }

    @Override
    public void setSubtitle(CharSequence text) {
        tvDesc.setText(text);
        // Enlarges the span from index 4 to 7 of the subtitle to 15dp, converted to pixels.
        TextStyleUtils.setTextSizeSpan(tvDesc, 4, 7,
                DisplayUtils.dpToPx(this, 15.0F));
    }

    @Override
    public void setMoneyInput(CharSequence hint, int gravity, boolean enabled) {
        cetMoney.setHint(hint);
        cetMoney.setGravity(gravity);
        cetMoney.setEnabled(enabled);
        // The disabled styling is not undone when the input is enabled later.
        if (!enabled) {
            cetMoney.setHintTextColor(getResources().getColor(R.color.gray2));
            // setBackground exists from API 16; older versions take the resource id instead.
            if (Build.VERSION.SDK_INT >= 16) {
                cetMoney.setBackground(getResources().getDrawable(R.drawable.shape_background_cet_kf));
            } else {
                cetMoney.setBackgroundResource(R.drawable.shape_background_cet_kf);
            }
            // Removes the field's compound drawables, which stay removed while it is disabled.
            cetMoney.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void setMoneyText(CharSequence text) {
        cetMoney.setText(text);
    }

    @Override
    public void openPage(Class<?> window, Bundle data) {
        readyGo(window, data);
    }

    @Override
    public void showMaintenance() {
        // Maintenance replaces the content area with the notice.
        tvMaintain.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    /**
     * 初始化Presenter
     *
     * @param lifePayType
     */
    public void initPresenter(int lifePayType) {
        // A missing channel reads as 0. Channels 2 and 3 use third-party presenters and always
        // hide the gas hint.
        int channel = bundle.getInt("com.pridezo.epay.channel", 0);
        switch (channel) {
            case 0:
                createPresenter(lifePayType);
                break;
            case 2:
                presenter = new ThirdPartyConfirmPayPresenter(this, bundle);
                tvHint.setVisibility(View.GONE);
                break;
            case 3:
                presenter = new ThirdPartyConfirmThePayPresenter(this, bundle);
                tvHint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void createPresenter(int lifePayType) {
        // Type 0 and any unlisted type both use the water presenter; only type 4 uses gas.
        switch (lifePayType) {
            case 0:
                presenter = new WaterConfirmThePayPresenter(ConfirmThePayActivity.this, bundle);
                break;
            case 4:
                presenter = new GasConfirmThePayPresenter(this, bundle);
                break;
            default:
                presenter = new WaterConfirmThePayPresenter(ConfirmThePayActivity.this, bundle);
                break;
        }
    }

    public void bindPresenter(SearchInputContract.SearchInputPresenter presenter) {
    }


    @Override
    public void onMobileConnected() {
        super.onMobileConnected();
    }

    @Override
    public void onWifiConnected() {
        super.onWifiConnected();
    }

    @Override
    public void startLoading(String msg) {
        showLoading(msg);
    }

    @Override
    public void startLoading(String msg, boolean forceShow) {
        showLoading(msg, forceShow);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void showLoadError(String msg, View.OnClickListener onClickListener) {
        showError(msg, onClickListener);
    }

    @OnClick(R.id.btnPay)
    public void click() {
        // The current amount text goes to the presenter.
        presenter.onPayClick(cetMoney.getText().toString());
    }

    @Override
    public boolean isLoading() {
        // The flag comes from BaseActivity's loading handling.
        return isShowingLoading;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Events arrive because isBindEventBusHere returns true. Code 37 closes the screen,
            // and other codes are ignored.
            case 37:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before BaseActivity's own teardown runs.
        presenter.stop();
        super.onDestroy();
    }
}
