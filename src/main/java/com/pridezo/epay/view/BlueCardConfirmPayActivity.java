/*
 * Screen where the user picks an amount of gas for a card, sees the price and card holder details,
 * and moves on to payment in CreatAndPayActivity. Work is split with GasAmountPresenter.
 * initViewsAndEvents creates it and asks for the confirm info for codeId, and the activity calls
 * queryGasPrice whenever a new amount is chosen. The presenter answers through showConfirmInfo,
 * showGasPrice, showOptions and showLoadError. Fields carry state between these callbacks, and
 * goCharge and goGasHistory write that state into the incoming Bundle before navigating.
 */
package com.pridezo.epay.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.NetworkTypeUtils;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.contract.BlueCardConfirmContract;
import com.pridezo.epay.presenter.GasAmountPresenter;
import com.pridezo.epay.view.vo.BlueCardConfirmInfoVo;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 蓝牙卡—确认支付
 */

public class BlueCardConfirmPayActivity extends BaseActivity implements BlueCardConfirmContract.BlueCardConfirmView {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvPayMoney)
    TextView tvPayMoney;

    @Bind(R.id.tvGasDetail)
    TextView tvGasDetail;
    @Bind(R.id.tvGasDes)
    TextView tvGasDes;
    @Bind(R.id.etPrice)
    ClearEditText etPrice;
    @Bind(R.id.dtCardNumber)
    DescribeTextView dtCardNumber;
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * These start as empty text. codeId is replaced in getBundleExtras, and the other three only
     * when showConfirmInfo gets a non-null vo.
     */
    String codeId = "";
    String buyGasYear = "";
    String sapBalance = "";
    String companyCode = "";
    /**
     * Holds the chosen gas amount as text. It is "" while the custom field is in use, and goCharge
     * and isOverGasLimit treat "" as 0.
     */
    public String selectedAmount = "0";
    /**
     * The same Bundle received in getBundleExtras. goCharge and goGasHistory both put keys into it
     * and pass it on, so keys written for one screen are still present when the other is opened.
     */
    Bundle extras;

    @Bind(R.id.tvValue20)
    TextView tvValue20;
    @Bind(R.id.tvValue50)
    TextView tvValue50;
    @Bind(R.id.tvValue100)
    TextView tvValue100;
    @Bind(R.id.tvValue150)
    TextView tvValue150;
    @Bind(R.id.tvValue200)
    TextView tvValue200;
    @Bind(R.id.tvValueOther)
    TextView tvValueOther;

    @Bind(R.id.svView)
    ScrollView svView;

    /**
     * Created in initViewsAndEvents. Every server request on this screen goes through it, and it
     * also listens to text changes in etPrice.
     */
    private GasAmountPresenter presenter;

    /**
     * Built by showOptions. A new window replaces this one each time showOptions runs while no
     * window is showing.
     */
    private PopupWindow popupWindow;

    //无限额标志
    public static int NO_GAS_LIMIT = 999999;
    //气量额度
    int gasLimit = 0;

    /**
     * Set only by showGasPrice and passed on unchanged by goCharge. It stays "" if no price has
     * been shown yet.
     */
    private String calcuFormula = "";
    /**
     * Null until showConfirmInfo receives a non-null vo, which is why goCharge checks it before
     * reading the city id.
     */
    private BlueCardConfirmInfoVo confirmInfo;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_confirmpay;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
        // A missing key makes getString return null, so codeId would be null instead of "".
        this.codeId = extras.getString("com.pridezo.epay.codeId");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return svView;
    }

    @Override
    protected void initViewsAndEvents() {
        // The order matters here. The presenter must exist before it is registered as the text
        // listener and before loadConfirmInfo runs, and the editor action listener also calls it.
        setTitleString("蓝牙卡充值");
        tvRight.setText("购气历史");
        presenter = new GasAmountPresenter(this);
        etPrice.setTextChangedListener(presenter);
        initEditorAction();
        presenter.loadConfirmInfo(codeId);
    }

    /**
     * Only the keyboard's search action is handled. It hides the keyboard, prices the typed amount
     * and returns true to consume the action. Any other action returns false and falls through to
     * default handling.
     */
    private void initEditorAction() {
        etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent keyEvent) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    presenter.queryGasPrice(codeId, etPrice.getText().toString());
                    flag = true;
                }
                return flag;
            }
        });
    }




    /**
     * Clears the highlight on all six amount views, so that setSingleSelect can then mark exactly
     * one.
     */
    private void resetValueSelection() {
        styleValueView(tvValue20, false);
        styleValueView(tvValue50, false);
        styleValueView(tvValue100, false);
        styleValueView(tvValue150, false);
        styleValueView(tvValue200, false);
        styleValueView(tvValueOther, false);
    }

    /**
     * setBackground needs API 16, hence the TargetApi annotation. Checked views are red with a red
     * outline, unchecked views are gray.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void styleValueView(TextView tv, boolean isChecked) {
        tv.setTextColor(isChecked ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray3));
        tv.setBackground(isChecked ? this.getResources().getDrawable(R.drawable.shape_stroke_red1) : this.getResources().getDrawable(R.drawable.shape_fillwhite_stroke_gray4));
    }

    /**
     * 选择气量
     * @param view
     */
    @OnClick({R.id.tvValue20, R.id.tvValue50, R.id.tvValue100, R.id.tvValue150, R.id.tvValue200, R.id.tvValueOther})
    public void setSingleSelect(View view) {
        // Resets the shared state first: no highlight, custom field hidden and emptied,
        // selectedAmount "". For example, tapping tvValue50 sets "50" and queries the price for
        // 50. Tapping tvValueOther leaves "" and shows the field, so no price is asked for until
        // the user searches from the keyboard.
        resetValueSelection();
        etPrice.setVisibility(View.GONE);
        etPrice.setText("");
        selectedAmount = "";
        switch (view.getId()) {
            case R.id.tvValue20:
                styleValueView(tvValue20, true);
                selectedAmount = "20";
                break;
            case R.id.tvValue50:
                styleValueView(tvValue50, true);
                selectedAmount = "50";
                break;
            case R.id.tvValue100:
                styleValueView(tvValue100, true);
                selectedAmount = "100";
                break;
            case R.id.tvValue150:
                styleValueView(tvValue150, true);
                selectedAmount = "150";
                break;
            case R.id.tvValue200:
                styleValueView(tvValue200, true);
                selectedAmount = "200";
                break;
            case R.id.tvValueOther:
                styleValueView(tvValueOther, true);
                etPrice.setVisibility(View.VISIBLE);
                break;
        }

        // Only preset amounts are priced here; the custom amount is priced from the editor action.
        if (!selectedAmount.equals("")) {
            presenter.queryGasPrice(codeId, selectedAmount);
        }
    }

    /**
     * 气价明细
     */
    @OnClick(R.id.tvGasDes)
    public void showGasDetail(){
        // When detectNetworkType returns 0 only a toast is shown. Otherwise the ladder list is
        // loaded and arrives in showOptions.
        if (NetworkTypeUtils.detectNetworkType() == 0) {
            showToast("请检查网络连接，稍后重试");
        } else {
            presenter.loadLadder(codeId);
        }
    }


    /**
     * 阶梯气价
     * @param options
     */
    @Override
    public void showOptions(List<String> options) {
        // While a window is already showing, further calls do nothing, so repeated taps cannot
        // stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View bluecardView = inflater.inflate(R.layout.dialog_bluecard_gasdetail, null);

            TextView tvThisYearBuyGag = (TextView) bluecardView.findViewById(R.id.tvThisYearBuyGag);
            ListView lvDetail = (ListView) bluecardView.findViewById(R.id.lvDetail);

            popupWindow = new PopupWindow(this);
            popupWindow.setContentView(bluecardView);
            // buyGasYear comes from showConfirmInfo and is still "" if the confirm info has not
            // loaded.
            tvThisYearBuyGag.setText(Html.fromHtml("<font size=\"16\">本年已购  </font><font size=\"20\"><b>" + buyGasYear + "</b></font><font size=\"16\">  方</font>"));
            ArrayAdapter adapter = new ArrayAdapter(this,
                    R.layout.dialog_item_bluecard_gasdetail, options);
            lvDetail.setAdapter(adapter);

            setupPopupWindow();
            // Shifts the popup left of tvGasDes by 70% of the screen width. For example, a screen
            // 1080 px wide gives an x offset of -756 px.
            popupWindow.showAsDropDown(tvGasDes, -(int) (DisplayUtils.getScreenWidth(this) * 0.7), 0);
        }
    }

    /**
     * Setting a background drawable lets the outside-touch setting dismiss the popup. The activity
     * window is dimmed to alpha 0.6 while the popup is up, and the dismiss listener sets it back
     * to 1.
     */
    private void setupPopupWindow(){
        popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.bluecard_popwindow_anim_style);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_stroke_transparent));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 点击购买
     */
    @OnClick(R.id.btnSubmit)
    public void goCharge() {
        // The checks run in order, and the first failing one shows its toast and stops. A price
        // must have been shown, and if the custom field is visible it must hold text. Only after
        // that is the order data written into extras.
        if (NetworkTypeUtils.detectNetworkType() == 0) {
            showToast("请检查网络连接，稍后重试");
        } else if (TextUtils.isEmpty(tvPayMoney.getText().toString())) {
            showToast("支付金额或购气量为空");
        } else if (etPrice.getVisibility() == View.VISIBLE && etPrice.getText().toString().equals("")) {
            showToast("请输入购气量");
        } else {
            // Paid and total money both take the displayed price text. An empty sapBalance becomes
            // 0, and text that is not numeric makes Double.valueOf throw.
            extras.putInt("com.pridezo.epay.lifepay_type", 6);
            extras.putString("com.pridezo.epay.companycode", companyCode);
            //应收金额
            extras.putString("com.pridezo.epay.paidmoney",  tvPayMoney.getText().toString());
            //订单应付金额
            extras.putString("com.pridezo.epay.totalmoney", tvPayMoney.getText().toString());
            //可抵扣金额
            extras.putDouble("dcom.ecej.ui.epay.eductible", TextUtils.isEmpty(sapBalance) ? 0 : Double.valueOf(sapBalance));
            //购气量
            extras.putInt("com.pridezo.epay.ordergas", Integer.valueOf(selectedAmount.equals("") ? "0" : selectedAmount));
            //城市
            if(this.confirmInfo != null && this.confirmInfo.getCityId() != 0) {
                // The city key is written only for a non-zero id, so an earlier value already in
                // extras would remain.
                extras.putInt("com.pridezo.epay.city_no", confirmInfo.getCityId());
            }
            //计算公式
            extras.putString("com.pridezo.epay.calcuformula", this.calcuFormula);

            readyGo(CreatAndPayActivity.class, extras);
        }
    }

    /**
     * 购气历史
     */
    @OnClick(R.id.tvRight)
    public void goGasHistory() {
        // Passes codeId and this year's bought amount to the history screen through the shared
        // extras Bundle.
        if (NetworkTypeUtils.detectNetworkType() == 0) {
            showToast("请检查网络连接，稍后重试");
        } else {
            extras.putString("PLATFORMNO", codeId);
            extras.putString("com.pridezo.epay.history", buyGasYear);
            readyGo(BlueCardBuyGasHistoryActivity.class, extras);
        }
    }

    /**
     * 显示支付金额及气价明细
     * @param price
     * @param calcuFormula
     */
    @Override
    public void showGasPrice(String price, String calcuFormula) {
        // Clears any error view first. It stores the formula for goCharge, because tvPayMoney's
        // text is what goCharge checks and sends as the amount to pay.
        hideError();
        this.calcuFormula = calcuFormula;
        tvPayMoney.setText(price);
        tvGasDetail.setText("气价明细:" + calcuFormula);
    }

    /**
     * 显示信息
     * @param vo 卡片及用户信息
     */
    @Override
    public void showConfirmInfo(BlueCardConfirmInfoVo vo) {
        hideError();
        // A null vo only clears the error view, and all the defaults stay.
        if (vo != null) {
            this.confirmInfo = vo;

            buyGasYear = vo.getBuyGasYear();
            sapBalance = vo.getSapBanlance();
            dtCardNumber.setRightText(vo.getCardNumber());
            dtUserAddress.setRightText(vo.getAddress());
            dtUserName.setRightText(vo.getUserName());
            dtUserName.setRightText(vo.getUserName());
            companyCode = vo.getCompanyCode();
            this.gasLimit = vo.getGasLimit();

            // With a non-zero limit the 20 preset is chosen at once, which also requests its
            // price. With a limit of 0 nothing is preselected and selectedAmount stays "0".
            if(gasLimit != 0){
                setSingleSelect(tvValue20);
            }
        }

    }



    /**
     * Part of the view contract. It overwrites the amount that goCharge and isOverGasLimit read,
     * without changing which view is highlighted.
     */
    @Override
    public void setSelectedAmount(String gasAmount) {
        selectedAmount = gasAmount;
    }


    /**
     * The argument is ignored; the presenter field is set only in initViewsAndEvents.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this, message);
    }

    /**
     * 校验购气量是否超出气量额度
     * @param gasAmount
     * @return 是否超出
     */
    @Override
    public boolean isOverGasLimit(String gasAmount) {
        // Returns true when the amount is over the limit. It is never over when the limit is 0 or
        // NO_GAS_LIMIT, or when the amount is null. Empty text counts as 0, and text that is not
        // numeric throws.
        return gasLimit != NO_GAS_LIMIT && gasLimit != 0 && gasAmount != null
                && Integer.valueOf(gasAmount.equals("") ? "0" : gasAmount) > gasLimit;
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }


    /**
     * While the popup is showing, Back closes it instead of reaching the base class, so the screen
     * stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Received because isBindEventBusHere returns true; event codes 36 and 37 close this screen.
     */
    @Override
    protected void eventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 36
                || eventCenter.getEventCode() == 37) {
            finish();
        }
    }

    @Override
    public void showLoadError() {
        // The retry button repeats the first load for the same codeId and does not re-query the
        // price.
        showError(this.getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadConfirmInfo(codeId);
            }
        });
    }
}
