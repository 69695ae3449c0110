/*
 * Shows the result screen after an order is paid, or submitted for the DELIVERY payment mode. It
 * reads orderId, paidAmount, paymentMode and orderNo in getBundleExtras, and initViewsAndEvents
 * then sets the title, wires the install button, asks the server for a link to show in a coupon
 * dialog, and fills in the amount and channel text. Because initViewsAndEvents depends on those
 * fields, the extras must be read first. Taps on close, back and the install booking button are
 * recorded with EventTracker along with the stored city name.
 */
package com.pridezo.store.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.PaymentNames;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPaySuccessActivity extends BaseActivity {
    @Bind(R.id.tvOrderFee)
    TextView tvOrderFee;
    @Bind(R.id.tvSuccessType)
    TextView tvSuccessType;
    @Bind(R.id.tvPayType)
    TextView tvPayType;
    @Bind(R.id.btnAppointInstall)
    Button btnAppointInstall;
    @Bind(R.id.tvMyOrder)
    TextView tvMyOrder;

    String orderId;
    String paidAmount;
    String paymentMode;
    String orderNo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_pay_success;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A key missing from the extras leaves its field null, and the later checks treat null
        // like empty.
        orderId = extras.getString("orderId");
        paidAmount = extras.getString("paidAmount");
        paymentMode = extras.getString("paymentMode");
        orderNo = extras.getString("orderNo");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Putting the constant first keeps a null paymentMode from throwing; null falls to the
        // pay-success title.
        if("DELIVERY".equals(paymentMode)){
            setTitleString(R.string.submit_success);
        }else{
            setTitleString(R.string.ecgf_pay_success);
        }

        // The activity itself handles the click, so it goes through onClick's btnAppointInstall
        // case.
        btnAppointInstall.setOnClickListener(this);
        imgbtnBack.setImageResource(R.drawable.common_close);
        loadGoUrl();
        showPayInfo();
    }
    /**
     * 初始话界面信息
     */
    private void showPayInfo(){
        // The channel label and the success text change only when a mode was passed; otherwise the
        // layout's own text stays.
        if(!TextUtils.isEmpty(paymentMode)){
            if(paymentMode.equals("DELIVERY")){
                tvSuccessType.setText(R.string.submit_success);
            }else{
                tvSuccessType.setText(R.string.ecgf_pay_success);
            }
            // The channel name is wrapped in full-width brackets, so a mode whose name is X shows
            // as （X）.
            tvPayType.setText("（" + PaymentNames.getPayChannelName(paymentMode, this) + "）");
        }
        if(!TextUtils.isEmpty(paidAmount)){
            // The amount is shown exactly as the string passed in, with no formatting.
            tvOrderFee.setText(paidAmount);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:
                finish();
                trackEvent(this, "关闭");
                break;
            case R.id.btnAppointInstall:
                Bundle bundle = new Bundle();
                // The booking screen receives orderId under the key parentOrderCode, plus a marker
                // value telling it the request came from here.
                bundle.putString("parentOrderCode", orderId);
                bundle.putString("AppointInstall", "appointInstall");
                readyGo(ReservationInstallationActivity.class, bundle);
                trackEvent(this, "预约安装");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Records the same close event as the close button before the activity ends.
        finish();
        trackEvent(this, "关闭");
        super.onBackPressed();
    }

    /**
     * 获取订单的跳转链接，有则弹窗显示
     */
    private void loadGoUrl(){
        // The request is keyed by orderNo, not orderId; the callback runs against this activity as
        // its context.
        StoreApi.fetchSendCouponList(orderNo, new RequestCallback() {
            @Override
            public void requestSuccess(String requestTag, String resultMsg, String message) {
                // url stays null when the body is not valid JSON, and optString gives an empty
                // string when gourl is absent, so in both cases no dialog appears.
                String url = null;
                try{
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    url = jsonObject.optString("gourl");
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(url)){
                    EcswDialog.showCouponDialog(NewPaySuccessActivity.this, url);
                    AppLogger.logErrorWithThread(url);
                }
            }

            @Override
            public void requestFail(String requestTag, String resultMsg, int isShow, String message) {
                // A failed request shows the server's message as a short toast and no dialog.
                ToastUtils.showToastWithDuration(NewPaySuccessActivity.this, message, Toast.LENGTH_SHORT);
            }
        });


    }

    private void trackEvent(Context context, String name) {
        // Each event is sent as Mall_Pay_Click, with the city name read from shared preferences as
        // its value and the button label as its segment.
        new EventTracker(context)
                .appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(name)
                .onEvent("Mall_Pay_Click");
    }

}
