/*
 * Looks up a third-party gas bill in two steps. A confirm request runs first; 10 seconds after it
 * succeeds, a Timer sends a polling query with the confirm's sequence number, and the returned
 * bill list drives the screen. confirmEntity holds the confirm reply (pay rule, amount limits,
 * merchant name), and payEntities and selectedPayEntity hold the bills. Every later step reads
 * these fields. With one bill the screen shows either the owed amount or a balance chosen by the
 * rule flags; with several, the view lists them and onItemSelected recomputes the selected total.
 * onPayClick checks the amount against the pay rule and range, then writes the confirm reply and a
 * copy of the chosen bill into the shared Bundle and opens the payment page.
 */
package com.pridezo.epay.presenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.pridezo.epay.data.source.entity.EverBrightConfirmEntity;
import com.pridezo.epay.data.source.entity.EverBrightPayEntity;
import com.pridezo.epay.data.source.entity.ThirdPartySuperEntity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.epay.view.adapter.ThirdPartyConfirmPayShowBillAdapter;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ThirdPartyConfirmThePayPresenter implements SearchInputContract.SearchInputPresenter, ThirdPartyConfirmPayShowBillAdapter.OnBillSelectListener {

    private SearchInputContract.SearchInputView view = null;
    private Bundle arguments;
    private Resources resources;
    private String lifePayName;
    private CharSequence balanceText;
    private int lifepayType, channel, cityId;
    public ThirdPartyConfirmThePayPresenter(SearchInputContract.SearchInputView view, Bundle arguments){
        this.view=view;
        this.arguments=arguments;
        initData();
    }
    /**
     * Runs from the constructor, so these view calls happen before start.
     */
    private void initData(){
        // The address row is hidden, as for the other third-party channel.
        view.setAddressVisible(false);
        resources = AppContextHolder.context.getResources();
        lifepayType = arguments.getInt("com.pridezo.epay.lifepay_type");
        channel = arguments.getInt("com.pridezo.epay.channel");
        cityId = arguments.getInt("com.pridezo.epay.city_no");
        // The name is derived from lifepayType and used both as the page title and in the balance
        // label.
        lifePayName= PaymentNames.getGasTypeName(lifepayType);
        view.setMoneyInput(TextStyleUtils.applySizeSpan("请输入缴费金额", 0, "请输入缴费金额".length(), 15f),3,true);
        // This label is shown as the subtitle by start; showOwedAmount later replaces it when
        // there are arrears.
        balanceText= TextStyleUtils.applySizeSpan(lifePayName+"余额（元）", 4, 7, DisplayUtils.dpToPx(AppContextHolder.context,15f));}
    /**
     * Nothing is checked while typing; all amount checks run in onPayClick.
     */
    @Override
    public void onEditableChanged(Editable editable) {}
    @Override
    public void start() {
        view.setPageTitle(lifePayName);
        view.setSubtitle(balanceText);
        fetchBill();
    }
    @Override
    public void stop() {
        // The cancel tag must match the tag passed to queryBillV2 and queryPolling, or pending
        // requests keep running after stop.
        RoutingDataSource.getInstance().cancel("ThirdPartyConfirmThePayPresenter");
        if (queryTimer != null) {
            queryTimer.cancel();
        }
    }
    private RequestParams buildRequest(){
        RequestParams params=new RequestParams();
        // The filed1 to filed4 values each default to an empty string.
        params.put("jsonData", new JsonBuilder()
                .addValue("cityId",String.valueOf(cityId))
                .addValue("platformOnlyCardNo", arguments.getString("platformOnlyCardNo", ""))
                .addValue("billKey", arguments.getString("billKey", ""))
                .addValue("filed1",arguments.getString("filed1",""))
                .addValue("filed2",arguments.getString("filed2",""))
                .addValue("filed3",arguments.getString("filed3",""))
                .addLastValue("filed4",arguments.getString("filed4",""))
                .toString());
        // type is sent as the constant 4, not lifepayType, together with the channel read from the
        // Bundle.
        params.put("type", String.valueOf(4))
                .put("channel", String.valueOf(channel));
        return params;
    }
    public void fetchBill() {
        if(!view.isLoading()){
            view.startLoading("请稍后");
            RequestParams params = buildRequest();
            if (params != null) {
                requestConfirm(params);
            }
        }
    }
    /**
     * Set on each confirm success; the Timer task, showPayInfo, showBalance, validateRange and
     * onPayClick all read it.
     */
    EverBrightConfirmEntity confirmEntity;
    private void requestConfirm(RequestParams params){
        RoutingDataSource.getInstance().queryBillV2("ThirdPartyConfirmThePayPresenter",
                params, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String key, String response, String message) {
                confirmEntity = GsonUtils.fromJson(response, EverBrightConfirmEntity.class);
                if (confirmEntity != null) {
                    // Loading is not stopped here, so the indicator stays up through the 10-second
                    // wait until the poll answers.
                    scheduleQuery();
                } else {
                    // A reply that parses to null goes through the same failure path with code
                    // 210, which shows the error view and its retry.
                    requestFail(key,response,210,message);
                }
            }
            @Override
            public void requestFail(String key, String response, int errorCode, String message) {
                super.requestFail(key, response, errorCode, message);
                view.stopLoading();
                view.showToast(message);
                view.showLoadError(message, new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Retry starts over from the confirm request, because fetchBill sends
                        // nothing while loading is shown.
                        view.stopLoading();
                        fetchBill();
                    }
                });
            }
        });
    }
    private Timer queryTimer;
    private void scheduleQuery(){
        // The query runs 10 seconds after the confirm succeeds, on a Timer thread, so its request
        // starts off the main thread. A new Timer is created on each success, replacing any earlier
        // one, and stop cancels it before the query is sent.
        if (queryTimer != null) {
            queryTimer.cancel();
        }
        queryTimer = new Timer();
        queryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // confirmEntity is read when the task runs, so it uses the latest confirm reply.
                queryPayResult(confirmEntity.getTrmSeqNum());
            }
        },10000);
    }
    List<EverBrightPayEntity>payEntities;
    EverBrightPayEntity selectedPayEntity;
    private void queryPayResult(final String trmSeqNum) {
        RoutingDataSource.getInstance().queryPolling("ThirdPartyConfirmThePayPresenter",
                new RequestParams().put("trmSeqNum",trmSeqNum), new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String key, String response, String message) {
                        // Clears any error view left by an earlier failed poll before the bills
                        // are shown.
                        view.hideError();
                        view.stopLoading();
                        TypeToken<List<EverBrightPayEntity>> token = new TypeToken<List<EverBrightPayEntity>>() {};
                        payEntities = GsonUtils.fromJsonWithType(response, token.getType());
                        // An empty or null list stops loading but leaves the bill fields and pay
                        // button unchanged.
                        if (payEntities != null && !payEntities.isEmpty()){
                            showPayInfo();
                        }
                    }
                    @Override
                    public void requestFail(String key, String response, int errorCode, String message) {
                        super.requestFail(key, response, errorCode, message);
                        view.stopLoading();
                        view.showToast(message);
                        view.showLoadError(message, new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                view.stopLoading();
                                // Retry repeats only the poll with the same sequence number; the
                                // confirm request is not sent again.
                                queryPayResult(trmSeqNum);
                            }
                        });
                    }
                });
    }
     private void showPayInfo() {
         // payRule is set here as well, so validatePayRule has it even when showBalance is not
         // called.
         payRule=confirmEntity.getPayRule();
         view.setUserCode(payEntities.get(0).getContractNo());
         view.setUserName(payEntities.get(0).getCustomerName());
         // The first bill is the default selection until onItemSelected changes it.
         selectedPayEntity=payEntities.get(0);
         view.setPayButtonState(true,"立即缴费",0);
         view.setCompanyName(confirmEntity.getMercName());
         // Example: one bill with a null payAmount becomes "0.00", parses to 0, and shows the
         // balance; several bills always take the owed path.
         if (payEntities.size() == 1) {
            String payAmount=payEntities.get(0).getPayAmount()==null?"0.00":payEntities.get(0).getPayAmount();
            if (MoneyUtils.parse(payAmount)!=0){
                showOwedAmount(String.valueOf(MoneyUtils.parse(payAmount)));
            }else {
               showBalance();
            }
        }else {
            String  payAmount=payEntities.get(0).getPayAmount()==null?"0.00":payEntities.get(0).getPayAmount();
            // With several bills, the hint shows the first bill's amount, while showOwedAmount
            // sets the money text to the total of all bills.
            showOwedAmount(String.valueOf(MoneyUtils.parse(payAmount)));
        }
    }
        private void showOwedAmount(String s){
            view.setHint("-" + s);
            balanceText= TextStyleUtils.applySizeSpan("欠费金额（元）", 4, 7, DisplayUtils.dpToPx(AppContextHolder.context, 15f));
            view.setSubtitle(balanceText);
            view.setMoneyText(MoneyUtils.format(totalOwedAmount()));
            if (payEntities!=null&&payEntities.size()==1){//只有一条数据时
                view.setMoneyInput(s,3,true);
            }else {//有多条数据时
                // The bill list is shown and the input is set with false as its last argument,
                // whereas the single-bill case above passes true.
                view.showBills(payEntities, false, false);
                view.setMoneyInput(s , 3, false);
            }
        }
    /**
     * Both fields stay 0 until set, and 0 matches no case in validatePayRule or showBalance.
     */
    int payRule,checkBalancesFlag;
    /**
     * checkBalancesFlag is set only here; payRule is also set when the bills arrive.
     */
    public void showBalance(){
        payRule=confirmEntity.getPayRule();
        checkBalancesFlag=confirmEntity.getCheckBalancesFlag();
        // An empty or null balance is treated as "0.00".
        String balance= TextUtils.isEmpty(payEntities.get(0).getBalance())?"0.00":payEntities.get(0).getBalance();
            // Only the flag and rule pairs (1,2), (1,3) and (2,2) change the view; for example,
            // flag 2 with rule 3 leaves the subtitle and input from initData.
            if (checkBalancesFlag==1&&payRule==2){
                view.setHint(MoneyUtils.format(MoneyUtils.parse(balance)));
            }
            if (checkBalancesFlag==1&&payRule==3){
                view.setHint(MoneyUtils.format(MoneyUtils.parse(balance)));
                view.setMoneyInput(TextStyleUtils.applySizeSpan("无欠费，暂不支持预存", 0, "无欠费，暂不支持预存".length(), 15f),1,false);
                // With no arrears and no prepayment allowed, the pay button is hidden with
                // View.GONE.
                view.setPayButtonState(false,null,View.GONE);
            }
            if (checkBalancesFlag==2&&payRule==2){
                view.setHint(MoneyUtils.format(MoneyUtils.parse(balance)));
                // The balance hint just set is replaced by the no-arrears message.
                showNoOwedMessage();
            }
    }
        private void showNoOwedMessage(){
            Spannable spannable=new SpannableString("无欠费（暂不支持查询余额）");
            // The first three characters get a 22dp size and the rest 15dp; the whole text is then
            // coloured red.
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(AppContextHolder.context, 22f)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(AppContextHolder.context, 15f)), 3,spannable.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red1)),0,spannable.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setHint(spannable);
        }
    // checks a single bill's arrears against the entered amount according to the pay rule
    private boolean validatePayRule(double money){
        boolean isPass=true;
        // With several bills, the per-bill rule is not applied and the amount passes.
        if (payEntities!=null&&payEntities.size()>1){//多条数据
            return isPass;
        }else {//单条数据
            // An empty payAmount counts as 0, and a zero arrears passes any amount.
            double arrears= Double.valueOf(TextUtils.isEmpty(payEntities.get(0).getPayAmount())?"0":payEntities.get(0).getPayAmount());
            if (arrears==0){
                return  isPass;
            }else {
                // Example with arrears of 50: rule 1 needs exactly 50, rule 2 rejects 40, rule 3
                // rejects 60; any other rule value passes.
                switch (payRule) {
                    case 1: {
                        view.showToast("缴费金额必须等于欠费金额");
                        // This is an exact double comparison, so the entered amount must parse to
                        // the same value as payAmount.
                        isPass = money == arrears;
                        break;
                    }
                    case 2: {
                        view.showToast(" 缴费金额必须大于等于欠费金额");
                        isPass = money >= arrears;
                        break;
                    }
                    case 3: {
                        view.showToast("缴费金额必须小于等于欠费金额");
                        isPass = money <= arrears;
                        break;
                    }
                }
            }
        }
        return isPass;
    }
    private boolean validateRange(double money){
        // Missing limits are treated as "0".
        String miniPayMoneyStr= TextUtils.isEmpty(confirmEntity.getMinimumPayMoney())?"0":confirmEntity.getMinimumPayMoney();
        String mostPayMoneyStr= TextUtils.isEmpty(confirmEntity.getMostPayMoney())?"0":confirmEntity.getMostPayMoney();
        double miniPayMoney= Double.parseDouble(miniPayMoneyStr);
        double mostPayMoney= Double.parseDouble(mostPayMoneyStr);
        boolean isPass=true;
        // Example: with a minimum of 10 and a maximum of 500, an amount of 5 or 600 is rejected
        // with a toast, and 100 passes.
        if (miniPayMoney==0&&mostPayMoney==0){//最低和最高均配置0也通过
            return isPass;
        }else {
            if (money < miniPayMoney) {
                isPass=false;
                view.showToast("最小缴费金额为"+miniPayMoney+"元");
            }else if (money>mostPayMoney){
                isPass=false;
                view.showToast("最大缴费金额为"+mostPayMoney+"元");
            }
        }
       return isPass;
    }
    @Override
    public void onPayClick(String amount) {
        // An amount that is not a number throws NumberFormatException here.
        double queryMoney= Double.parseDouble(amount);
        // The && short-circuits, so the range is checked only after the pay rule passes.
        if (validatePayRule(queryMoney)&&validateRange(queryMoney)){
            // The amount is stored as String.valueOf of the parsed double, so an entry of "100" is
            // passed on as "100.0".
            arguments.putString("com.pridezo.epay.totalmoney",String.valueOf(queryMoney));
            arguments.putSerializable("everbright.pay.entity", confirmEntity);
            // A copy of the selected bill carries the amount entered, so the payEntities element
            // keeps its own amount.
            Gson gson = new Gson();
            // The Gson round trip copies the selected bill, so setting the amount below does not
            // change the entry in payEntities.
            EverBrightPayEntity payInfo = gson.fromJson(gson.toJson(selectedPayEntity), EverBrightPayEntity.class);
            payInfo.setPayAmount(String.valueOf(queryMoney));
            arguments.putSerializable("everbright.pay.info",payInfo);
            view.openPage(CreatAndPayActivity.class,arguments);
        }
    }
    @Override
    public void onItemSelected(List<ThirdPartySuperEntity> list, int position) {
        double billsTotalAmount = 0;
        // Only checked entries are summed; for example, selected bills of 12.50 and 7.50 give 20.
        for (ThirdPartySuperEntity entity : list) {
            if (entity.isSelect()){
            EverBrightPayEntity payInfo = (EverBrightPayEntity) entity;
            billsTotalAmount = MoneyUtils.add(String.valueOf(billsTotalAmount), payInfo.getPayAmount());
            }
        }
        view.setMoneyText(MoneyUtils.format(MoneyUtils.parse(String.valueOf(billsTotalAmount))));
        // A zero total, which includes having no bill checked, disables the pay button.
        if (billsTotalAmount==0){//没有一条选中时，不能点击立即缴费
            view.setPayButtonState(false,"立即缴费",0);
        } else{
            view.setPayButtonState(true,"立即缴费",0);
        }
        // The tapped item becomes the selected bill whether this tap checked or unchecked it.
        selectedPayEntity=(EverBrightPayEntity) list.get(position);
    }
    /**
     * Sums every bill regardless of selection; it fills the money text when the owed amount is
     * first shown.
     */
    private double totalOwedAmount(){
        double totalAmount=0;
        for (EverBrightPayEntity entity:payEntities){
            totalAmount=MoneyUtils.add(String.valueOf(totalAmount),String.valueOf(MoneyUtils.parse(entity.getPayAmount())));
        }
         return totalAmount;
    }


}
