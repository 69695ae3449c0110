/*
 * Pays a store order. It loads payment info for martParentOrderId, shows the amount and the
 * payment rows, then on a tap submits the chosen code to the server. Depending on that code it
 * launches Alipay, WeChat or UnionPay with the returned payload, or treats DELIVERY as paid at
 * once. Every completion goes through onPayFinished, which reports tnCode to the server and either
 * opens the success screen or re-enables the pay button.
 */
package com.pridezo.store.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.pay.UnionPayHelper;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.AlipayTask;
import com.pridezo.constants.WechatPay;
import com.pridezo.ebiz.pay.alipay.PayResult;
import com.pridezo.epay.data.source.entity.ArouseSDKParam;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.ToPayEntity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc  :商城服务支付
 */

public class StorePayActivity extends BaseActivity {
    @Bind(R.id.paySum)
    TextView paySum;
    @Bind(R.id.llPay)
    LinearLayout llPay;
    @Bind(R.id.pay)
    Button pay;
    @Bind(R.id.activity_store_pay)
    LinearLayout activityStorePay;

    @Bind(R.id.llGoPay)
    LinearLayout llGoPay;

    /**
     * Null until loadPayInfo succeeds, and it is rebuilt on each successful load.
     */
    private PaymentTypeSelector payTypeSelector;

    private ToPayEntity payInfo;

    /**
     * 商城服务订单Id
     */
    private int martParentOrderId;

    /**
     * The server's amount string is shown with a yuan sign and later parsed to a double for the
     * pay request, so it must be numeric, e.g. "12.50" gives 12.5.
     */
    private String goodsAmount;

    /**
     * 后台支付返回结果
     */
    private String payResult;

    /**
     * Taken from the fetchOrderPay response and sent back by onPayFinished.
     */
    private String tnCode;

    /**
     * Set only after a pay response arrives, so the success screen gets the code that was actually
     * dispatched.
     */
    private String paymentMode;

    private DecimalFormat priceFormat;

    /**
     * Created at field initialization, so it handles messages on the thread that builds the
     * activity.
     */
    private PayResultHandler payHandler = new PayResultHandler();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_pay;
    }

    @Override
    protected View getLoadingTargetView() {
        return llGoPay;
    }

    /**
     * Also serves as the retry action. Clearing llPay first stops a reload from stacking a second
     * set of payment rows.
     */
    @Override
    protected void initViewsAndEvents() {
        priceFormat = EcejApplicationLike.TWO_PRICE_COUNT;
        setTitleString("支付");
        llPay.removeAllViews();
        loadPayInfo();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {
            // The value is 0 when the key is absent.
            martParentOrderId = extras.getInt("martParentOrderId");
        }
    }

    /**
     * 加载商城服务支付信息
     */
    private void loadPayInfo() {
        showLoading("请稍后");
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", martParentOrderId);
        StoreApi.toPayOrder(requestParams, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String method, String data, String jsonData) {
                // An empty data string is shown as a load error so the user can retry.
                if (!TextUtils.isEmpty(data)) {
                    payInfo = GsonUtils.fromJsonWithType(data, new TypeToken<ToPayEntity>() {
                    }.getType());
                    // Payment rows are built from the server list here; see PaymentTypeSelector
                    // for how the default row is chosen.
                    payTypeSelector = new PaymentTypeSelector(llPay, payInfo.getPaymentList(), StorePayActivity.this);
                    goodsAmount = payInfo.getGoodsAmount();
                    paySum.setText("¥" + goodsAmount);
                    showLoadError(false);
                } else {
                    showLoadError(true);
                }
            }

            @Override
            public void requestFail(String method, String data, int resultcode, String message) {
                super.requestFail(method, data, resultcode, message);
                ToastUtils.showToastWithDuration(StorePayActivity.this, message, Toast.LENGTH_SHORT);
                showLoadError(true);
            }
        });
    }

    /**
     * Always hides the loading view. Passing false just clears the error state; passing true shows
     * the error view, whose tap reloads everything.
     */
    public void showLoadError(boolean isError) {
        hideLoading();
        toggleShowError(isError, getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewsAndEvents();
            }
        });
    }

    /**
     * Every activity result is parsed as a UnionPay result: code 1 counts as success, and anything
     * else counts as failure and makes the pay button clickable again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int responseCode = UnionPayHelper.parsePayResultCode(data);
        if (responseCode == 1) {
            onPayFinished(true);
        } else {
            onPayFinished(false);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Code 37 finishes the screen, but execution continues, so loading is still hidden. Code 3 is
     * handled as a successful payment.
     */
    @Override
    public void eventComming(EventCenter eventCenter) {
        int eventCode = eventCenter.getEventCode();
        if (eventCode == 37) {
            finish();
        }
        hideLoading();
        switch (eventCode) {
            case 3:
                onPayFinished(true);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.pay)
    public void onClick() {
        //1.提交支付，2根据支付方式后台返回的参数找相应的支付
        submitPay();
    }

    /**
     * 提交支付
     */
    private void submitPay() {
        // Rapid repeat taps are ignored, so only one pay request starts per burst.
        if (!ClickUtils.isFastClick()) {
            LoadingDialog.show(this,"正在获取支付信息");
            RequestParams params = new RequestParams();
            // May be null or empty when no row is selected or payment is disabled; it is still
            // sent as paymentMode.
            String paymentCode = payTypeSelector.getSelectedPayCode();
            JsonBuilder jsonBuilder = new JsonBuilder()
                    .addValue("orderId", martParentOrderId)
                    .addValue("paymentMode", paymentCode)
                    .addLastValue("paidAmount", Double.parseDouble(goodsAmount));
            params.put("jsonData", jsonBuilder.toString());
            StoreApi.fetchOrderPay(params, new DefaultRequestCallback() {
                @Override
                public void requestSuccess(String method, String data, String jsonData) {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject payJsonObj = null;
                        try {
                            payJsonObj = new JSONObject(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingDialog.dismissCurrent();
                            return;
                        }
                        // Parsing succeeded, so payJsonObj is set at this point.
                        payResult = payJsonObj.optString("result");
                        tnCode = payJsonObj.optString("tnCode");
                        // The selection is read again at response time, so a change made while the
                        // request was pending is what gets dispatched.
                        paymentMode = payTypeSelector.getSelectedPayCode();
                        dispatchPay(paymentMode);
                        LoadingDialog.dismissCurrent();
                    } else {
                        LoadingDialog.dismissCurrent();
                    }
                }

                @Override
                public void requestFail(String method, String data, int resultcode, String message) {
                    super.requestFail(method, data, resultcode, message);
                    ToastUtils.showToastWithDuration(StorePayActivity.this, message, Toast.LENGTH_SHORT);
                    // Clears the loading and error views without showing the reload screen, so the
                    // user stays on the pay form.
                    showLoadError(false);
                    LoadingDialog.dismissCurrent();
                }
            });
        }
    }

    /**
     * 根据支付方式，调用相应的支付
     */
    private void dispatchPay(String payCode) {
        // The "result" field is the payload for the chosen SDK. When it is empty, nothing is
        // launched.
        if (!TextUtils.isEmpty(payResult) && payCode != null) {
            // payCode is null when the first option is WeChat without WeChat installed and no
            // other option exists; nothing is started then. Codes other than the four listed do
            // nothing.
            switch (payCode) {
                case "ALIPAY":
                    // Alipay reports back through payHandler, not through onActivityResult.
                    AlipayTask.pay(StorePayActivity.this, payHandler, payResult);
                    break;
                case "WECHAT":
                    WechatPay.payWithWechat(StorePayActivity.this, GsonUtils.fromJson(payResult, ArouseSDKParam.class));
                    break;
                case "UNIONPAY":
                    UnionPayHelper.startUnionPay(StorePayActivity.this, payResult);
                    break;
                case "DELIVERY":
                    // Delivery needs no SDK, so it goes straight to the success path.
                    onPayFinished(true);
                    break;
            }
        }
    }

    /**
     * Fires checkOrderPay with no callback in both cases, so its outcome is never checked. On
     * success it passes payState 1, the order id, the amount and the mode to NewPaySuccessActivity
     * and closes this screen.
     */
    private void onPayFinished(boolean isSuccess) {
        //调用确认支付的接口
        RequestParams paramsCheckOrderPay = new RequestParams();
        JsonBuilder jsonBuilder = new JsonBuilder().addValue("orderId", martParentOrderId)
                .addLastValue("tnCode", tnCode);
        paramsCheckOrderPay.put("jsonData", jsonBuilder.toString());
        StoreApi.checkOrderPay(paramsCheckOrderPay, null);
        Bundle bundle = new Bundle();
        if (isSuccess) {
            bundle.putInt("payState", 1);
            bundle.putString("orderId", String.valueOf(martParentOrderId));
            // String.valueOf turns a null amount into the text "null".
            bundle.putString("paidAmount", String.valueOf(goodsAmount));
            bundle.putString("paymentMode", paymentMode);
            readyGo(NewPaySuccessActivity.class, bundle);
            finish();
        } else {
            pay.setClickable(true);
        }
    }


    /**
     * 支付宝支付返回的结果处理
     */
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the Alipay result string that PayResult parses. what 2 just shows its
            // object as a toast, and other codes are ignored.
            hideLoading();
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayFinished(true);

                    } else {
                        // “8000”代表支付结果仍在处理中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付处理中，请稍后");
                        } else {
                            // 其他值判断为支付失败
                            onPayFinished(false);
                        }
                    }
                    break;
                }
                case 2: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
