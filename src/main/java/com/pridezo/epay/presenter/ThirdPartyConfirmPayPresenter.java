/*
 * Drives a payment confirmation screen for a third-party bill. The constructor reads payment type,
 * channel, city and code from the Bundle and sets the prompt and label. start fetches the bill,
 * and the reply fills the arrears display. The number of billing records decides the amount field:
 * editable with none, fixed with one, or the sum of bills picked from a list. onPayClick checks
 * the entered amount against the pay rule and the min and max limits, then forwards the same
 * Bundle, with amount and bill added, to CreatAndPayActivity.
 */
package com.pridezo.epay.presenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.MoneyUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.constants.PaymentNames;
import com.pridezo.epay.contract.SearchInputContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.CcbBillEntity;
import com.pridezo.epay.data.source.entity.ThirdPartySuperEntity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.epay.view.adapter.ThirdPartyConfirmPayShowBillAdapter;
import com.pridezo.tinker.app.AppContextHolder;

import java.util.List;

/**
 * 确认支付-三方功能
 */

public class ThirdPartyConfirmPayPresenter implements SearchInputContract.SearchInputPresenter, ThirdPartyConfirmPayShowBillAdapter.OnBillSelectListener {
    private SearchInputContract.SearchInputView view = null;//视图接口
    /**
     * Shown as the subtitle; start sets the balance form, then it is replaced with the arrears
     * form once a bill arrives.
     */
    private CharSequence balanceLabel;//余额顶部label
    private String payTypeName;//缴费类型name
    private int payRule;//缴费规则 1:须等于欠费金额 2:允许超缴 3:不允许超缴
    /**
     * Null until a bill request succeeds; fillBillInfo, both check methods and onPayClick read it.
     */
    CcbBillEntity bill;//账单信息实体
    /**
     * Set only when there are two or more billing records, true when forcedMerger is 1.
     */
    private boolean mergeBills;// 是否合并缴费
    private int lifepayType;//缴费类型
    private int channel;//渠道
    private int cityNo;//城市ID
    private String codeId;//缴费编号
    private Resources resources;
    /**
     * The caller's Bundle; onPayClick writes the amount and bill into this same object and passes
     * it on.
     */
    private Bundle args;

    public ThirdPartyConfirmPayPresenter(SearchInputContract.SearchInputView view, Bundle bundle) {
        this.view = view;
        this.args = bundle;
        initData();//初始化数据
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //设置list结果布局
        view.setAddressVisible(false);
        resources = AppContextHolder.context.getResources();
        // These keys must match what the opener stored; a missing int reads as 0 and a missing
        // codeId as null.
        lifepayType = args.getInt("com.pridezo.epay.lifepay_type");
        channel = args.getInt("com.pridezo.epay.channel");
        cityNo = args.getInt("com.pridezo.epay.city_no");
        codeId = args.getString("com.pridezo.epay.codeId");
        payTypeName = PaymentNames.getGasTypeName(lifepayType);
        String str = "请输入缴费金额";
        //设置提示字体加大
        CharSequence tip = TextStyleUtils.applySizeSpan(str, 0, str.length(), 15.0F);
        view.setMoneyInput(tip, 3, true);
        //设置余额label加大
        balanceLabel = TextStyleUtils.applySizeSpan(payTypeName + "余额（元）", 4, 7, DisplayUtils.dpToPx(AppContextHolder.context, 15.0F));
    }

    // 输入框的文本变化监听
    @Override
    public void onEditableChanged(Editable editable) {
    }

    @Override
    public void start() {
        view.setPageTitle(payTypeName);
        view.setSubtitle(balanceLabel);
        requestBill();
    }

    @Override
    public void stop() {
        // The tag must match the one passed to queryBillV2 in requestBill, or the in-flight bill
        // request is not cancelled.
        RoutingDataSource.getInstance().cancel("ThirdPartyConfirmThePayPresenter");
    }

    private RequestParams buildRequestParams() {
        RequestParams requestParams = new RequestParams();
        JsonBuilder jsb = new JsonBuilder();//以json格式传递
        // cityId, codeId and three verification fields go as one JSON string under jsonData, with
        // absent third-party fields sent as empty strings; type and channel follow as plain
        // parameters.
        requestParams.put("jsonData", jsb.addValue("cityId", String.valueOf(cityNo))
                .addValue("codeId", codeId)
                .addValue("orgId", args.getString("thirdparty.orgId", ""))
                .addValue("verifyMsg1", args.getString("thirdparty.verifyMsg1", ""))
                .addValue("verifyMsg2", args.getString("thirdparty.verifyMsg2", ""))
                .addLastValue("verifyMsg3", args.getString("thirdparty.verifyMsg3", "")).toString());
        requestParams.put("type", String.valueOf(lifepayType)).put("channel", String.valueOf(channel));
        return requestParams;
    }

    public void requestBill() {
        // While a load is showing, a second call returns at once, so requests never overlap.
        if (view.isLoading()) return;
        view.startLoading("请稍后");
        RoutingDataSource.getInstance().queryBillV2("ThirdPartyConfirmThePayPresenter", buildRequestParams(),
                new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String requestCode, String response, String msg) {
                        // A reply that does not parse to a bill goes through requestFail with
                        // state 210, getting the same toast and retry view as a network failure.
                        bill = GsonUtils.fromJson(response, CcbBillEntity.class);// 解析返回的账单数据
                        if (bill == null) {// 解析返回的账单数据失败
                            requestFail(requestCode, response, 210, msg);
                            return;
                        }
                        fillBillInfo();
                        view.stopLoading();
                    }

                    @Override
                    public void requestFail(String requestCode, String response, int state, String msg) {
                        super.requestFail(requestCode, response, state, msg);
                        view.stopLoading();
                        view.showToast(msg);
                        // The retry listener calls requestBill again; the loading is hidden first so
                        // the isLoading guard does not block the retry.
                        view.showLoadError(msg, new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                ThirdPartyConfirmPayPresenter.this.view.stopLoading();
                                requestBill();
                            }
                        });
                    }
                });
    }

    /**
     * 填充缴费账单信息
     */
    private void fillBillInfo() {
        String totalPrice;
        // A missing total counts as 0.00 and so leads to the no-arrears display.
        if(TextUtils.isEmpty(bill.getPaidTotalMoney())){
            totalPrice = "0.00";
        }else{
            totalPrice = bill.getPaidTotalMoney();
        }
        if (Double.valueOf(totalPrice) != 0.0D) {
            showArrearageInfo(totalPrice);
        } else {
            showNoArrearage();
        }
        //展示用户编号
        view.setUserCode(bill.getUserPaymentNo());
        //展示verifyMsg2
        view.setUserName(bill.getVerifyMsg2());
        //展示公司名称
        view.setCompanyName(bill.getCompanyName());
    }

    /**
     * 显示有欠费信息
     */
    private void showArrearageInfo(String totalPrice) {
        // The debt is shown as a negative hint, e.g. 12.50 becomes -12.50.
        view.setHint("-" + totalPrice);
        balanceLabel = TextStyleUtils.applySizeSpan("欠费金额（元）", 4, 7, DisplayUtils.dpToPx(AppContextHolder.context, 15.0F));
        view.setSubtitle(balanceLabel);
        view.setMoneyText(MoneyUtils.formatMoney(Double.valueOf(totalPrice)));
        // With no records the whole total is editable; with one, the field is fixed and that
        // record preselected; with more, the list drives the amount.
        if ((bill.getBillingRecordDtos() == null) || (bill.getBillingRecordDtos().size() == 0)) {
            view.setMoneyInput(totalPrice, 3, true);
        } else if (bill.getBillingRecordDtos().size() == 1) {// 只有一笔账单
            view.setMoneyInput(totalPrice, 3, false);
            bill.getBillingRecordDtos().get(0).setSelect(true);
        } else {// 有两笔或者更多
            mergeBills = bill.getForcedMerger() == 1;
            // The second flag is true only for merged bills that allow multiple payment, the third
            // only for split bills that do not.
            view.showBills(bill.getBillingRecordDtos(), mergeBills&&bill.isMultiplePayFlag(), (!mergeBills)&&(!bill.isMultiplePayFlag()));
            view.setMoneyInput(totalPrice, 3, false);
            if (mergeBills) {// 合并缴费模式
                // Merged mode shows the sum of every record without changing the selection.
                showTotalArrearage();
            } else {// 拆分缴费模式
                // In split mode every bill is selected before the total of all records is shown.
                view.selectAllBills();
                showTotalArrearage();
            }
        }
        view.setPayButtonState(true, "立即缴费", 0);
    }

    /**
     * 无欠费结果
     */
    public void showNoArrearage() {

        balanceLabel = TextStyleUtils.applySizeSpan("欠费金额（元）", 4, 7, DisplayUtils.dpToPx(AppContextHolder.context, 15.0F));
        view.setSubtitle(balanceLabel);
        // An empty reported total is treated as 0.00 and formatted as the hint, while the field is
        // locked and the pay button hidden.
        String moneyPrice = TextUtils.isEmpty(bill.getPaidTotalMoney()) ? "0.00" : bill.getPaidTotalMoney();
        String money = MoneyUtils.formatMoney(Double.valueOf(moneyPrice));
        view.setHint(money);//设置提示余额
        String str = "无欠费，暂不支持预存";
        CharSequence tip = TextStyleUtils.applySizeSpan(str, 0, str.length(), 15.0F);
        view.setMoneyInput(tip, 1, false);
        view.setPayButtonState(false, null, View.GONE);
    }


    /**
     * 检查缴费金额、 超缴、少缴
     *
     * @return true 验证成功    false 验证失败
     */
    private boolean checkPayRule(double tMoney) {
        boolean result = true;
        // The pay rule applies only when there are no billing records; with records the amount
        // comes from the selection and passes.
        if (bill.getBillingRecordDtos() == null || bill.getBillingRecordDtos().size() == 0) {
            payRule = bill.getPayRule();
            String moneyStr = TextUtils.isEmpty(bill.getPaidTotalMoney()) ? "0" : bill.getPaidTotalMoney();
            double totalMoney = Double.valueOf(moneyStr);//欠费金额
            // With a debt of 50, rule 3 rejects 60 and accepts 50; a rule value other than 1, 2 or
            // 3 passes.
            if (totalMoney != 0) {// 欠费金额为0时不做以下操作
                if (payRule == 2) {// 缴费金额大于等于欠费金额
                    view.showToast(" 缴费金额必须大于等于欠费金额");
                    result = tMoney >= totalMoney;
                } else if (payRule == 1) {// 缴费金额等于欠费金额
                    view.showToast("缴费金额必须等于欠费金额");
                    result = tMoney == totalMoney;
                } else if (payRule == 3) {// 缴费金额小于等于欠费金额
                    view.showToast("缴费金额必须小于等于欠费金额");
                    result = tMoney <= totalMoney;
                }
            }
        }
        return result;
    }

    /**
     * 检查缴费金额大小
     *
     * @return true 验证成功    false 验证失败
     */
    private boolean checkMinMaxAmount(double tMoney) {
        String minimumPayMoney = TextUtils.isEmpty(bill.getMinimumPayMoney()) ? "0" : bill.getMinimumPayMoney();
        String mostPayMoney = TextUtils.isEmpty(bill.getMostPayMoney()) ? "0" : bill.getMostPayMoney();
        double min = Double.parseDouble(minimumPayMoney);
        double max = Double.parseDouble(mostPayMoney);
        // With min 10 and max 500, 5 fails with the minimum toast, 600 with the maximum toast, and
        // 100 passes.
        if (min != 0 || max != 0) {// 同时为0时表示不限制缴费金额
            if (tMoney < min) {
                view.showToast("最小缴费金额为" + min + "元");//最小缴费金额验证
                return false;
            } else if (tMoney > max) {
                view.showToast("最大缴费金额为" + max + "元");//最大缴费金额验证
                return false;
            }
        }
        return true;
    }

    // 校验输入的缴费金额后进入支付页
    @Override
    public void onPayClick(String text) {
        // The rule check runs before the limit check, so only the first failure shows its toast.
        double tMoney = Double.parseDouble(text);
        if (!checkPayRule(tMoney)) return;// 校验缴费金额、 超缴、少缴
        if (!checkMinMaxAmount(tMoney)) return;// 校验最小、最大缴费金额
        // The amount is stored in Double's string form, so 100 is written as 100.0.
        args.putString("com.pridezo.epay.totalmoney", String.valueOf(tMoney));
        args.putSerializable("thirdpary.pay.info", bill);
        view.openPage(CreatAndPayActivity.class, args);
    }

    @Override
    public void onItemSelected(List<ThirdPartySuperEntity> list, int index) {
        double totalMoney = 0D;
        // The total is rebuilt from every selected entry on each call, summed through
        // MoneyUtils.addMoney with string operands.
        for (ThirdPartySuperEntity superEntity : list) {
            if (superEntity.isSelect()) {// 是选中的账单
                // Each selected entry is cast to ArrearageBill, so selected items in this list
                // must be of that type.
                CcbBillEntity.ArrearageBill arrearageBill = (CcbBillEntity.ArrearageBill) superEntity;
                totalMoney = MoneyUtils.addMoney(String.valueOf(totalMoney), arrearageBill.getPaidMoney());
            }
        }
        view.setMoneyText(MoneyUtils.formatMoney(totalMoney));
        // A zero sum, as when every bill is deselected, disables the pay button.
        if (totalMoney == 0D) {
            view.setPayButtonState(false, "立即缴费", 0);
        } else {
            view.setPayButtonState(true, "立即缴费", 0);
        }
    }

    /**
     * 显示所有欠费列表
     */
    private void showTotalArrearage() {
        double totalMoney = 0D;
        // Every record is added regardless of selection, e.g. 30.00 and 20.50 give 50.50, and the
        // pay button is enabled.
        for (CcbBillEntity.ArrearageBill arrearageBill : bill.getBillingRecordDtos()) {
            totalMoney = MoneyUtils.addMoney(String.valueOf(totalMoney), arrearageBill.getPaidMoney());
        }
        view.setMoneyText(MoneyUtils.formatMoney(totalMoney));
        view.setPayButtonState(true, "立即缴费", 0);
    }
}
