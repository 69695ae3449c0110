/*
 * Looks up one gas account's bill and drives the confirm-and-pay screen from the result. The
 * constructor reads routing values from the argument Bundle. start sets the title and calls
 * fetchBill. On success, fetchBill parses the reply into billEntity and fills the view through
 * showBillInfo and showOwedInfo. The same Bundle is shared with every later page: values are
 * written into it before the arrears detail, history or payment page opens. onEditableChanged and
 * onPayClick both read billEntity, and stop cancels pending requests by the presenter's tag.
 */
package com.pridezo.epay.presenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.NumberUtils;
import com.pridezo.common.utils.SignUtil;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.epay.contract.SearchInputContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.GasBillEntity;
import com.pridezo.epay.view.ArrearageBillDetailActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.HistoryBillActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

import java.util.ArrayList;

public class GasConfirmThePayPresenter implements SearchInputContract.SearchInputPresenter {
    private SearchInputContract.SearchInputView view = null;
    private Resources resources;
    private int lifepayType;
    private final Bundle arguments;
    /**
     * codeId and companyCode are sent in the bill request and are also the inputs to the request
     * signature.
     */
    private String companyCode,companyName,codeId,confirmTitle;
    private CharSequence owedText;
    /**
     * Replaced on each successful fetch; every view update after the fetch reads from it.
     */
    private GasBillEntity billEntity;
    /**
     * The Bundle is held, not copied, so the put calls below change the caller's Bundle, and that
     * Bundle is what the opened pages receive.
     */
    public GasConfirmThePayPresenter( SearchInputContract.SearchInputView gasInputView,Bundle arguments){
        this.view=gasInputView;
        this.arguments = arguments;
        initData();
    }
    private void initData() {
        lifepayType = arguments.getInt("com.pridezo.epay.lifepay_type");
        companyCode=arguments.getString("com.pridezo.epay.companycode");//companyCode
        companyName=arguments.getString("com.pridezo.epay.companyName");//公司名称
        codeId=arguments.getString("com.pridezo.epay.codeId");//codeId
        // Resources come from the application-wide context, so no Activity is needed to build the
        // title.
        resources = AppContextHolder.context.getResources();
        confirmTitle=resources.getString(R.string.confirm_the_pay_title_gas);
    }
    @Override
    public void onEditableChanged(Editable editable) {
        // billEntity is null until the fetch succeeds, so the owed amount is compared only once it exists.
        // Numeric input below the owed amount disables the button with a warning.
        if (billEntity!=null&&NumberUtils.isNumeric(editable.toString())&&Double.valueOf(editable.toString())<Double.valueOf(billEntity.getYjval())){
            // Example: with an owed amount of 120.50, typing 100 disables the button and shows the
            // warning text in place of the pay label.
            view.setPayButtonState(false,"缴费金额不得小于欠费金额",0);
        }else {
            // Without a bill yet, any numeric input enables the button; non-numeric input such as
            // an empty field disables it.
            view.setPayButtonState(NumberUtils.isNumeric(editable.toString()), "立即缴费", 0);
        }
    }
    @Override
    public void start() {
        view.setPageTitle(confirmTitle);
        // fetchBill sends nothing if the view already reports loading.
        fetchBill();
    }
    @Override
    public void stop() {
        // The tag matches the one passed to queryBill in fetchBill, so only this presenter's
        // requests are cancelled.
        RoutingDataSource.getInstance().cancel("GasConfirmThePayPresenter");
    }
    private void showBillInfo() {
        // Must run before setSubtitle, because showOwedInfo builds owedText according to whether
        // there are arrears.
        showOwedInfo();
        view.setSubtitle(owedText);
        view.setUserCode(billEntity.getCardid());
        view.setUserName(billEntity.getYoname());
        view.setCompanyName(companyName);
        view.setUserAddress(billEntity.getAddress());
    }
    private void showOwedInfo(){
        // HistoryBillPresenter reads this vertrag key from the Bundle to build its request.
        arguments.putString("com.pridezo.epay.vertrag",billEntity.getVertrag());
        arguments.putString("com.pridezo.epay.codeId",codeId);
        // yjval is parsed and compared exactly with zero; for example "0.00" gives 0 and takes the
        // balance branch below.
        if (Double.valueOf(billEntity.getYjval())!=0){
            owedText = TextStyleUtils.applySizeSpan("欠费金额（元）", 4, 7, 15f);
            // The owed amount appears with a leading minus, for example "-56.30".
            view.setHint("-" + billEntity.getYjval());
            final ArrayList<GasBillEntity.ArrearageDetailListBean> arrearageDetailList = billEntity.getArrearageDetailList();
            // The detail link is offered only when the reply carries at least one arrears entry.
            if (arrearageDetailList!=null&&arrearageDetailList.size()>0){
                view.showActionButton("查看欠费明细>>", new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The list and total are written when the link is tapped, so they come
                        // from the billEntity current at that moment.
                        arguments.putParcelableArrayList("com.pridezo.epay.arrearageDetailList",billEntity.getArrearageDetailList());
                        arguments.putString("com.pridezo.epay.arrearageTotalMonry",billEntity.getYjval());
                        view.openPage(ArrearageBillDetailActivity.class, arguments);
                    }
                });
            }
            view.setMoneyInput("请输入缴费金额",3,true);
            // The input starts at the owed amount, which also meets the rule in onEditableChanged.
            view.setMoneyText(billEntity.getYjval());
        }else {
            owedText = TextStyleUtils.applySizeSpan("燃气余额（元）", 4, 7, 15f);
            // The balance hint is shown without a sign.
            view.setHint(billEntity.getLaval());
            view.showActionButton("查看历史账单>>", new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The Bundle already holds the vertrag written above, which the history page
                    // needs.
                    view.openPage(HistoryBillActivity.class,arguments);
                }
            });
        }
    }
    public void fetchBill() {
        // The loading guard stops a second request from starting while one is in flight.
        if(!view.isLoading()){
            view.startLoading(null);
            RoutingDataSource.getInstance().queryBill("GasConfirmThePayPresenter",
                    buildRequest(), new DefaultRequestCallback() {
                        @Override
                        public void requestSuccess(String key, String response, String message) {
                            billEntity = GsonUtils.fromJson(response, GasBillEntity.class);
                            showBillInfo();
                            view.stopLoading();
                        }
                        @Override
                        public void requestFail(String key, String response, int errorCode, String message) {
                            super.requestFail(key, response, errorCode, message);
                            view.showToast(message);
                            view.stopLoading();
                            // Error code 18 shows the maintenance view; any other code shows an
                            // error view with a retry action.
                            if (errorCode == 18) {
                                view.showMaintenance();
                            } else {
                                view.showLoadError(message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Loading is cleared first because fetchBill sends nothing
                                        // while the view reports loading.
                                        view.stopLoading();
                                        fetchBill();
                                    }
                                });
                            }
                        }
                    });
        }
    }
    private RequestParams buildRequest() {
        RequestParams params = new RequestParams();

        // The jsonData body carries companyCode, a sign generated from codeId and companyCode, and
        // codeId itself.
        params.put("jsonData", new JsonBuilder()
                .addValue("companyCode",companyCode)
                .addValue("sign", SignUtil.generateSign(codeId,companyCode))//根据codeId和companyCode
                .addLastValue("codeId", codeId)
                .toString());
        params.put("type", String.valueOf(lifepayType));
        return params;
    }
    @Override
    public void onPayClick(String amount) {
        // parseDouble throws on non-numeric text; onEditableChanged disables the button for such
        // input.
        double submitMoney=Double.parseDouble(amount);
        // Zero and negative amounts are rejected before the fee limits are read.
        if (submitMoney <= 0) {
            view.showToast("请输入大于零的金额");
            return;
        } else {
            double feeDownLimit = Double.parseDouble(billEntity.getFeeDownLimit());//最小交费金额
            double feeUpLimit = Double.parseDouble(billEntity.getFeeUpLimit());//最大交费金额
            // both limits at 0 means no range check
            if (feeDownLimit != 0 || feeUpLimit != 0) {
                // Example: with limits 10 and 500, an amount of 5 shows the minimum toast, 600
                // shows the maximum toast, and 100 passes.
                if (submitMoney < feeDownLimit) {
                    view.showToast("最小缴费金额为" + feeDownLimit + "元");
                    return;
                } else if (submitMoney > feeUpLimit) {
                    view.showToast("最大缴费金额为" + feeUpLimit + "元");
                    return;
                }
            }
            // These keys carry the account and amount to CreatAndPayActivity through the shared
            // Bundle.
            arguments.putString("com.pridezo.epay.codeId", codeId);
            arguments.putInt("com.pridezo.epay.lifepay_type", lifepayType);
            arguments.putString("com.pridezo.epay.totalmoney", amount);
            arguments.putString("com.pridezo.epay.businessPartnerNo", billEntity.getGpart());
            arguments.putString("com.pridezo.epay.contractAccountNo", billEntity.getVkont());
            arguments.putString("com.pridezo.epay.cardid", billEntity.getCardid());
            view.openPage(CreatAndPayActivity.class, arguments);
        }
    }
}
