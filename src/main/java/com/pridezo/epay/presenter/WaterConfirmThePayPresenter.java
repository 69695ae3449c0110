/*
 * Drives the water-bill confirm-pay screen. The constructor reads the pay type and code ID from
 * the arguments. start() sets the title and subtitle, then queries the bill. Once the bill
 * arrives, bindBill shows the arrears and user details and applies per-company input rules for the
 * company codes HASW and KFSW. Each text change is checked by validateAmount to enable or disable
 * the pay button. onPayClick checks the amount against the arrears and the fee limits, then adds
 * the amount to the same arguments bundle and opens the create-and-pay screen.
 */
package com.pridezo.epay.presenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.NumberUtils;
import com.pridezo.common.utils.SignUtil;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.epay.contract.SearchInputContract.SearchInputPresenter;
import com.pridezo.epay.contract.SearchInputContract.SearchInputView;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.BillEntity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

public class WaterConfirmThePayPresenter implements SearchInputPresenter {

    private SearchInputView view;
    private Bundle arguments;
    private int lifePayType;
    private String codeId;
    /**
     * Null until the bill query succeeds; validateAmount returns false while it is null, and
     * onPayClick reads it without a check.
     */
    private BillEntity bill;
    private String title;
    private CharSequence hintText;
    private Resources resources;

    public WaterConfirmThePayPresenter(SearchInputView SearchInputView, Bundle arguments) {
        this.view = SearchInputView;
        this.arguments = arguments;
        readArguments();
    }

    private void readArguments() {
        lifePayType = arguments.getInt("com.pridezo.epay.lifepay_type");
        resources = AppContextHolder.context.getResources();
        lifePayType = arguments.getInt("com.pridezo.epay.lifepay_type");
        codeId = arguments.getString("com.pridezo.epay.codeId");
        title = resources.getString(R.string.confirm_the_pay_title_water);
        // The subtitle first shows the balance label with a size span on characters 4 to 7;
        // showArrears may replace it later.
        hintText = TextStyleUtils.applySizeSpan("水费余额（元）", 4, 7, 15f);
    }

    @Override
    public void onEditableChanged(Editable editable) {
        view.setPayButtonState(validateAmount(editable.toString().trim()), "立即缴费", 0);
    }

    private boolean validateAmount(String amount) {
        boolean valid = true;
        // For example, with company HASW and feeDownLimit "50", the text "30" gives false and "50"
        // gives true. With any other company "30" gives true, and non-numeric text always gives
        // false.
        if (!NumberUtils.isNumeric(amount.toString()) || bill == null) {
            valid = false;
        } else {
            // Only HASW has a minimum for live input: it is valid only at or above feeDownLimit.
            // Other companies accept any number. This needs bill to be loaded; until then the
            // amount is not valid.
            boolean isHasw = "HASW".equals(bill.getCompanyCode());
            if (isHasw && Double.valueOf(amount) >= Double.valueOf(bill.getFeeDownLimit())) {
                // amount reaches the minimum fee
            } else {
                if (isHasw) {
                    valid = false;
                }
            }
        }
        return valid;
    }

    @Override
    public void start() {
        view.setPageTitle(title);
        view.setSubtitle(hintText);
        loadBill();
    }

    @Override
    public void stop() {
        RoutingDataSource.getInstance().cancel(WaterConfirmThePayPresenter.class.getSimpleName());
    }

    private void bindBill() {
        view.setHint(bill.getAcountWallet());
        // Any non-zero arrears switches the subtitle to the arrears label and the hint to the
        // negative arrears. The amount is prefilled with the larger of the arrears and the minimum
        // fee; for example, arrears 12.5 and a minimum of 20 prefill 20, formatted by
        // TWO_PRICE_COUNT.
        if (Double.valueOf(bill.getArrearsAmount()) != 0) {
            showArrears();

            view.setHint("-" + bill.getArrearsAmount());
            view.setMoneyText(EcejApplicationLike.TWO_PRICE_COUNT.format(Math.max(Double.parseDouble(bill.getArrearsAmount()), Double.parseDouble(bill.getFeeDownLimit()))));
        }

        view.setUserCode(bill.getUserCode());
        view.setUserName(bill.getUserName());
        view.setCompanyName(bill.getCompanyName());
        view.setUserAddress(bill.getUserAddress());
        // The company rules run last, so they can override the subtitle, input and button state
        // set above.
        applyCompanyRules();
    }

    private void showArrears() {
        hintText = TextStyleUtils.applySizeSpan("欠费金额（元）", 4, 7, DisplayUtils.dpToPx(AppContextHolder.context, 15f));
        view.setSubtitle(hintText);
    }

    private void applyCompanyRules() {
        // Company codes other than HASW and KFSW leave the input as bindBill set it.
        switch (bill.getCompanyCode()) {
            case "HASW":
                // The minimum is shown as a whole number, and the size span covers the fixed
                // prefix up to the end of the text.
                String minFeeText = getMinFeeValue() + "元）";
                CharSequence hint = TextStyleUtils.applySizeSpan("输入预存金额不能低于（" + minFeeText, 0, "输入预存金额不能低于（".length(), ("输入预存金额不能低于（" + minFeeText).length());
                view.setMoneyInput(hint, 3, true);
                break;
            case "KFSW":
                // KFSW always shows the arrears subtitle. With positive arrears the amount is
                // prefilled with the arrears and the button is enabled. Otherwise input is
                // disabled and the button is hidden, because prepaying is not offered without
                // arrears.
                showArrears();
                if (Double.valueOf(bill.getArrearsAmount()) > 0) {
                    view.setMoneyInput(TextStyleUtils.applySizeSpan("输入预存金额", 0, "输入预存金额".length(), 15f), 3, true);
                    view.setMoneyText(EcejApplicationLike.TWO_PRICE_COUNT.format(Double.parseDouble(bill.getArrearsAmount())));
                    view.setPayButtonState(true, null, View.VISIBLE);
                } else {
                    view.setMoneyInput(TextStyleUtils.applySizeSpan("无欠费，暂不支持预存水费", 0, "无欠费，暂不支持预存水费".length(), 15f), 1, false);
                    view.setPayButtonState(false, null, View.GONE);
                }
                break;
        }
    }

    private int getMinFeeValue() {
        // The cast truncates toward zero, so "50.8" gives 50.
        return (int) Double.valueOf(bill.getFeeDownLimit()).doubleValue();
    }

    private RequestParams buildBillRequest() {
        RequestParams params = new RequestParams();
        // jsonData carries a sign generated from the code ID followed by the code ID itself.
        params.put("jsonData", new JsonBuilder().addValue("sign", SignUtil.generateSign(codeId)).addLastValue("codeId", codeId).toString());
        params.put("type", String.valueOf(lifePayType));
        return params;
    }

    public void loadBill() {
        if (!view.isLoading()) {
            view.startLoading("请稍后");
            RoutingDataSource.getInstance().queryBill(WaterConfirmThePayPresenter.class.getSimpleName(), buildBillRequest(), new DefaultRequestCallback() {

                @Override
                public void requestSuccess(String code, String data, String message) {
                    bill = GsonUtils.fromJson(data, BillEntity.class);
                    bindBill();
                    view.stopLoading();
                }

                @Override
                public void requestFail(String code, String data, int errorCode, String message) {
                    super.requestFail(code, data, errorCode, message);
                    view.stopLoading();
                    view.showToast(message);
                    view.showLoadError(message, new OnSingleClickListener() {

                        @Override
                        public void onSingleClick(View v) {
                            // Loading is cleared before retrying, since loadBill does nothing
                            // while the view reports loading.
                            view.stopLoading();
                            loadBill();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onPayClick(String amountText) {
        // parseDouble throws on non-numeric text, and the bill must already be loaded because its
        // limits are read below.
        double amount = Double.parseDouble(amountText);
        if (amount <= 0) {
            view.showToast("请输入大于零的金额");
        } else {
            double minFee = Double.parseDouble(bill.getFeeDownLimit());
            double maxFee = Double.parseDouble(bill.getFeeUpLimit());
            boolean isKfsw = "KFSW".equals(bill.getCompanyCode());
            // The checks run in order: the amount may not be below the arrears, and for KFSW it
            // may not be above them either, so KFSW accepts only the exact arrears amount.
            if (amount < Double.valueOf(bill.getArrearsAmount())) {
                view.showToast("缴费金额不可小于欠费金额");
            } else if (isKfsw && amount > Double.valueOf(bill.getArrearsAmount())) {
                view.showToast("缴费金额不可大于欠费金额");
            } else if (!(minFee == 0 && maxFee == 0)) {
                if (amount < minFee) {
                    view.showToast("最小缴费金额为" + minFee + "元");
                    return;
                } else {
                    if (amount > maxFee) {
                        view.showToast("最大缴费金额为" + maxFee + "元");
                        return;
                    }
                }
                // The amount is written into the bundle the presenter received, and that same
                // bundle is passed to the create-and-pay screen.
                arguments.putString("com.pridezo.epay.totalmoney", amountText);
                view.openPage(CreatAndPayActivity.class, arguments);
            } else {
                arguments.putString("com.pridezo.epay.totalmoney", amountText);
                view.openPage(CreatAndPayActivity.class, arguments);
            }
        }
    }

}
