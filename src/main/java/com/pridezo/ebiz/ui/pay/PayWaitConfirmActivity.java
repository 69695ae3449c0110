/*
 * Shows a waiting screen with the total fee and bonus, and polls the server for the bill state
 * while the screen is visible. Polling starts in onResume and stops in onPause and onDestroy. A
 * Timer runs PollTask, and each tick calls refreshBillState. A state of "3" opens the review page
 * with every payment extra forwarded; "6" opens the failure page; any other state leaves polling
 * running. Leaving goes through a confirmation dialog that posts event code 4, and eventComming
 * finishes the screen on that code.
 */
package com.pridezo.ebiz.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWaitConfirmActivity extends BaseActivity implements RequestCallback{

    @Bind(R.id.tvTotalFee)
    TextView tvTotalFee;

    @Bind(R.id.tvGainedBonus)
    TextView tvGainedBonus;

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    private String billNo;
    private String vendorId;
    private double gainedBonus;
    private double totalFee;
    private double randomFee;
    private double usedBonusFee;
    private double couponAmountFee;
    /** 付款类型 */
    private String payType;
    /**
     * 交易码,非必有
     */
    private String tradeNo;
    @Bind(R.id.btnTradingCode)
    Button btnTradingCode;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing strings become null and missing amounts default to 0. All of them are forwarded
        // unchanged when the bill reaches state "3".
        this.billNo = extras.getString("billNo");
        this.vendorId = extras.getString("vendorId");
        this.gainedBonus = extras.getDouble("gainedBonus", 0);
        this.totalFee = extras.getDouble("totalFee", 0);
        this.randomFee = extras.getDouble("randomFee", 0);
        this.usedBonusFee = extras.getDouble("usedBonusFee", 0);
        this.couponAmountFee = extras.getDouble("couponAmountFee", 0);
        this.payType = extras.getString("payType");
        this.tradeNo = extras.getString("tradeNo");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_waiting_confirm;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().post(new EventCenter(8));
        imgbtnBack.setImageResource(R.drawable.common_close);
        setTitleString("等待商家确认");
        // The trade code button shows only for a non-null, non-empty tradeNo.
        if (!TextUtils.isEmpty(tradeNo)) {
            btnTradingCode.setText("交易码：" + tradeNo);
            btnTradingCode.setVisibility(View.VISIBLE);
        } else {
            btnTradingCode.setVisibility(View.GONE);
        }
        tvTotalFee.setText(EcejApplicationLike.TWO_PRICE_COUNT.format(totalFee));
        tvGainedBonus.setText(EcejApplicationLike.TWO_PRICE_COUNT.format(gainedBonus));
    }

    /**
     * Called from PollTask, so it runs on the Timer's background thread, not the UI thread.
     */
    private void queryPayResult() {
        NetworkApi.getInstance().refreshBillState(this, billNo, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:
                showExitConfirm();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * Here the right button ("是") confirms the exit by posting event code 4. The left button ("否")
     * does nothing.
     */
    private void showExitConfirm() {
        EcswDialog.showTwoButtonDialog(this, "订单正在确认，是否退出？", "否", "是", new EcswDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {

            }

            @Override
            public void rightOnclick() {
                EventBus.getDefault().post(new EventCenter(4));
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        if (ServiceUrls.refreshBillStateUrl.equals(url)) {
            LoadingDialog.dismissCurrent();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String state = jsonObject.optString("state");
                // The state is read as a string, so the number 3 is compared as "3"; a missing key
                // yields "", which matches neither branch.
                if (String.valueOf(3).equals(state)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("billNo", billNo);
                    bundle.putString("vendorId", vendorId);
                    bundle.putDouble("gainedBonus", gainedBonus);
                    bundle.putDouble("totalFee", totalFee);
                    bundle.putDouble("randomFee", randomFee);
                    bundle.putDouble("usedBonusFee", usedBonusFee);
                    bundle.putDouble("couponAmountFee", couponAmountFee);
                    bundle.putString("payType", payType);
                    bundle.putString("tradeNo", tradeNo);
                    // The review page gets the full payment details plus showpage set to true.
                    bundle.putBoolean("showpage", true);

                    readyGo(ReviewPoliteActivity.class,bundle);
                } else if (String.valueOf(6).equals(state)) {
                    readyGo(PayFailActivity.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String url, String result, int errorCode, String msg) {
        // Uses the application-wide context from AppContextHolder for the toast rather than this
        // activity.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(AppContextHolder.context, msg, 0);
    }

    /**
     * Non-null only between startPolling and stopPolling; stopPolling resets both to null.
     */
    public Timer timer;
    public int pollInterval;
    public PollTask pollTask;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 4:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    protected void onDestroy() {
        stopPolling();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling each time the screen returns to the foreground, after the stop in
        // onPause.
        startPolling();
    }

    /**
     * Safe to call repeatedly: it cancels only what exists and then clears the references, so a
     * second call does nothing.
     */
    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    // 延迟1秒后每5秒查询一次订单状态
    public synchronized void startPolling() {
        pollInterval = 5000;
        pollTask = new PollTask();
        timer = new Timer();
        // The first run comes after 1000 ms. Later runs follow at a fixed delay of 5000 ms after
        // each one, since schedule with a period is fixed-delay.
        timer.schedule(pollTask, 1000, pollInterval);
    }

    /**
     * Each run issues one bill-state query; the reply comes back through requestSuccess.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            queryPayResult();
        }
    }

}
