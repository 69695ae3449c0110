/*
 * Routes JPush broadcasts to the right handling. Custom messages go to JPushHandleMessage. An
 * arriving order notification of type 9 starts an early fetch of payment info. A tapped
 * notification first makes sure MainActivity is running, then opens a screen chosen by the bizType
 * and type decoded from the extras' "data" JSON. Payment spans two broadcasts: requestOrderInfo
 * asks ServiceApi for the order, and openPaymentPage stores a CreatAndPayActivity intent in
 * savedIntent and savedOrderId. A later tap either reuses that intent or fetches again with
 * openWhenFetched set, so the callback opens the page.
 */
package com.pridezo.common.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.bean.OrderInfo;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.mine.ui.CouponActivity;
import com.pridezo.ui.order.ui.OrderDetailActivity;
import com.pridezo.ui.order.ui.QueryDetailActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no extras gets an empty Bundle, so the getString calls below return
        // null instead of reading from a missing Bundle.
        Bundle bundle;
        if (intent.getExtras() == null) {
            bundle = new Bundle();
        } else {
            bundle = intent.getExtras();
        }

        // Registration, rich-push and connection-change broadcasts reach empty branches and are
        // ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //接收消息
            JPushHandleMessage.handleMessage(context, bundle.getString(JPushInterface.EXTRA_TITLE), bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //接收通知
            logNotification(context, bundle);

            // EXTRA_EXTRA holds a JSON object whose "data" field is itself a JSON string;
            // optString gives "" when "data" is absent, and the inner string is what Gson maps
            // onto ReciverEntity.
            String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                // An empty extras string is not parsed as JSON and goes to Gson unchanged.
                if (!TextUtils.isEmpty(data))
                    data = (new JSONObject(data)).optString("data");
                JPushHandleMessage.ReciverEntity reciverEntity = GsonUtils.fromJson(data, JPushHandleMessage.ReciverEntity.class);

                if (reciverEntity != null) {
                    //业务类型 1.订单
                    if (reciverEntity.getBizType() == 1) {

                        // Only order type 9 is prefetched on arrival. It clears openWhenFetched,
                        // so the fetched payment intent is stored in savedIntent but not opened
                        // until the notification is tapped.
                        switch (reciverEntity.getType()) {
                            case 9:
                                openWhenFetched = false;
                                requestOrderInfo(context, reciverEntity);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed extras string lands here, so the Gson step and the type 9 prefetch
                // are both skipped.
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // MainActivity is launched first, so the target screen started by
            // handleNotificationOpened comes after it.
            ensureMainActivity(context);
            handleNotificationOpened(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        }
    }


    private void handleNotificationOpened(Context context, Bundle bundle) {
        String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            if (!TextUtils.isEmpty(data))
                data = (new JSONObject(data)).optString("data");
        } catch (JSONException e) {
            // After a JSON error, data still holds the raw extras string rather than the inner
            // "data" value, and that raw string is what goes to Gson below.
            e.printStackTrace();
        }
        JPushHandleMessage.ReciverEntity reciverEntity = GsonUtils.fromJson(data, JPushHandleMessage.ReciverEntity.class);


        if (reciverEntity != null) {
            Intent intent = new Intent();
            // NEW_TASK is needed because this context is the receiver's, not an Activity;
            // CLEAR_TOP removes activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            //业务类型 3.优惠券
            if (reciverEntity.getBizType() == 3) {
                intent.setClass(context, CouponActivity.class);
                context.startActivity(intent);
            }
            //业务类型 2.H5
            else if (reciverEntity.getBizType() == 2) {
                intent.putExtra("url", reciverEntity.getUrl());
                intent.putExtra("title", reciverEntity.getTitle());
                intent.putExtra("goH5", 6);
                intent.setClass(context, BaseWebActivity.class);
                context.startActivity(intent);
            }
            //业务类型 1.订单
            else if (reciverEntity.getBizType() == 1) {
                // These extras are set for every order type, but the type 9 branch starts
                // savedIntent or fetches instead, so it never uses this intent.
                intent.putExtra("com.pridezo.epay.localorderno", reciverEntity.getOrderNo());
                intent.putExtra("businessSubType", reciverEntity.getOrderSource());
                switch (reciverEntity.getType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                        // When not logged in, ensureLogin has already opened LoginActivity and the
                        // order screen is not started.
                        if (ensureLogin(context)) {
                            intent.setClass(context, OrderDetailActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    case 9://支付
                        if (ensureLogin(context)) {
                            // Type 9 reuses the payment intent built when the notification
                            // arrived. If the order request has not finished, the request is made
                            // again and openWhenFetched lets its callback open the page.
                            if (savedIntent != null && savedIntent.getComponent() != null
                                    && String.valueOf(reciverEntity.getOrder_id()).equals(savedOrderId)) {
                                context.startActivity(savedIntent);
                            } else { //支付页面尚未准备好，请求订单信息后再打开
                                // Set before the request because the success callback reads it on
                                // this same object.
                                openWhenFetched = true;
                                requestOrderInfo(context, reciverEntity);
                            }
                        }
                        break;
                    case 10:
                    case 11:
                        if (ensureLogin(context)) {
                            intent.setClass(context, QueryDetailActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    // Other order types, like unknown bizType values, open nothing beyond
                    // MainActivity.
                    default:
                        break;
                }
            }
            //业务类型 4.商家详情
            else if (reciverEntity.getBizType() == 4) {
                intent.putExtra("vendorId", reciverEntity.getVendorId());
                intent.setClass(context, BusinessDetailsActivity.class);
                context.startActivity(intent);
            }

        }
    }

    /**
     * 点击通知时如果主界面不在运行的任务中，则启动主界面
     */
    private static void ensureMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The resolved component is what each task's base activity is compared with; null means
        // the package manager found no match.
        ComponentName activity = intent.resolveActivity(context.getPackageManager());
        boolean mainAlive = false;
        // do/while(false) acts as a block that break can leave early; after that break mainAlive
        // is still false.
        do {

            if (null == activity) {
                break;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 running tasks are checked, and only their root activity, so a
            // MainActivity sitting above another root does not count as alive.
            List<ActivityManager.RunningTaskInfo> allTaskInfo = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : allTaskInfo) {
                if (taskInfo.baseActivity.equals(activity)) {
                    mainAlive = true;
                    break;
                }
            }
        } while (false);

        if (!mainAlive) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * This field is static while openWhenFetched is per instance. The pending payment intent
     * therefore outlives this receiver object, but the flag does not.
     */
    private static Intent savedIntent;
    /**
     * String form of the order id savedIntent was built for, compared on tap with the tapped
     * notification's order id.
     */
    private static String savedOrderId;
    private boolean openWhenFetched = false;


    private void requestOrderInfo(final Context context, final JPushHandleMessage.ReciverEntity reciverEntity) {
        // Clearing savedIntent first means a tap that arrives while this request is pending finds
        // null and makes its own request instead of opening an older payment page.
        savedIntent = null;
        // The callback keeps context and reciverEntity, so openPaymentPage later uses this
        // entity's type and order id. On failure only a warning is logged and savedIntent stays
        // null.
        ServiceApi.getOrderPayInfo("JPush", String.valueOf(reciverEntity.getOrder_id()), new RequestCallback() {
            @Override
            public void requestSuccess(String method, String response, String message) {
                openPaymentPage(context, reciverEntity, response);
            }

            @Override
            public void requestFail(String method, String errorCode, int type, String message) {
                AppLogger.logWarning("JPush:" + errorCode + message);
            }
        });

    }


    private void openPaymentPage(Context context, JPushHandleMessage.ReciverEntity reciverEntity, String response) {
        // Both statics are replaced before the response is checked, so an empty or null order list
        // leaves an intent with no component, which the tap check treats as not ready.
        savedIntent = new Intent();
        savedOrderId = String.valueOf(reciverEntity.getOrder_id());
        Bundle bundle = new Bundle();
        List<OrderInfo> order = GsonUtils.fromJsonWithType(response, new TypeToken<List<OrderInfo>>() {
        }.getType());
        if (order != null && order.size() > 0) {
            // Only the first order in the list is used.
            OrderInfo orderInfo = order.get(0);

            bundle.putString("com.pridezo.epay.localorderno", orderInfo.getLocalOrderNo());
            bundle.putString("com.pridezo.epay.companycode", orderInfo.getCompanyCode());
            bundle.putString("com.pridezo.epay.orderId", orderInfo.getOrderId());
            bundle.putString("com.pridezo.epay.totalmoney", orderInfo.getTotalMoney());
            bundle.putString("com.pridezo.epay.serverName", orderInfo.getClassName());
            bundle.putString("com.pridezo.epay.originalPrice", orderInfo.getOriginalPrice());


            // Only type 9 gets a target class, extras and flags; any other type leaves savedIntent
            // without a component.
            if (reciverEntity.getType() == 9) {
                bundle.putInt("com.ecje.pay.bizType", 1);
                bundle.putInt("com.pridezo.epay.lifepay_type", 1);
                savedIntent.setClass(context, CreatAndPayActivity.class);
                savedIntent.putExtras(bundle);
                savedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // A fetch made on arrival has openWhenFetched false and only stores the intent. A
                // fetch made on tap has it true and, when logged in, opens the page at once.
                if (openWhenFetched && ensureLogin(context))
                    context.startActivity(savedIntent);
            }

        }
    }

    /**
     * 未登录时打开登录页面
     */
    public boolean ensureLogin(Context context) {
        // Returns true when already logged in; otherwise starts LoginActivity as a new task and
        // returns false, so callers skip their own screen.
        boolean result = true;
        if (!EcejApplicationLike.getInstance().isLogined()) {
            result = false;
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return result;
    }

    // 读取通知的标题、内容和附加数据
    private void logNotification(Context context, Bundle bundle) {
        bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        bundle.getString(JPushInterface.EXTRA_ALERT);
        bundle.getString(JPushInterface.EXTRA_EXTRA);
    }


}
