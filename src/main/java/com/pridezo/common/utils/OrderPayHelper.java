/*
 * Asks the server for orders still awaiting payment in a system group and, if any come back,
 * offers to pay them in a two-button dialog. The response is parsed into OrderInfo entries. With
 * several orders, the pay button selects the order tab on MainActivity; with exactly one, it opens
 * CreatAndPayActivity with that order's details. Request failures are only logged, and an empty or
 * unparseable list shows nothing.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.bean.OrderInfo;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderPayHelper {


    public static void checkPendingOrder(String systemGroup,final Context context) {

        ServiceApi.listPendingOrderPayInfo(systemGroup,new RequestCallback() {
            @Override
            public void requestSuccess(String requestTag, String response, String msg) {

                handlePendingOrders(context,response);
            }

            @Override
            public void requestFail(String requestTag, String response, int errorCode, String msg) {
                AppLogger.logWarning(requestTag + ":" + msg);

            }
        });
    }


    /**
     * 处理预览待支付订单
     *
     * @param responserStatus 返回的待支付订单
     */
    private static void handlePendingOrders(final Context context, String responserStatus) {

        if (context != null) {
            final List<OrderInfo> orders = GsonUtils.fromJsonWithType(responserStatus, new TypeToken<List<OrderInfo>>() {
            }.getType());
            // More than one order takes the multi path; both paths use the same prompt text.
            if (orders != null && orders.size() > 1) {
                //有多笔待支付订单
                showPendingOrderDialog(context, true, "您有一笔待支付服务订单是否支付？", orders);
            } else if (orders != null && orders.size() == 1) {
                //只有一笔待支付订单
                showPendingOrderDialog(context, false, "您有一笔待支付服务订单是否支付？", orders);
            }
        }
    }

    private static void showPendingOrderDialog(final Context context, final boolean isMulti, String msg, final List<OrderInfo> orders) {

        // The left button and dismissal do nothing; only the right button acts.
        EcswDialog.showTwoButtonDialog(context, msg, "忽略", "支付", new EcswDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {

            }

            @Override
            public void rightOnclick() {
                if (context != null) {
                    // The multi path casts context to MainActivity, so it works only when the
                    // dialog was shown from that activity.
                    if (isMulti) {
                        //有多笔订单，选中主页对应的标签
                        ((RadioButton) (((MainActivity) context).findViewById(R.id.rbCashbackBusinessOrCustomer))).setChecked(true);
                    } else {
                        //只有一笔订单，直接支付
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Only the first order's fields are passed on; both type extras are fixed
                        // at 1.
                        OrderInfo orderInfo = orders.get(0);
                        bundle.putString("com.pridezo.epay.localorderno", orderInfo.getLocalOrderNo());
                        bundle.putString("com.pridezo.epay.companycode", orderInfo.getCompanyCode());
                        bundle.putString("com.pridezo.epay.orderId", orderInfo.getOrderId());
                        bundle.putString("com.pridezo.epay.totalmoney", orderInfo.getTotalMoney());
                        bundle.putInt("com.ecje.pay.bizType", 1);
                        bundle.putInt("com.pridezo.epay.lifepay_type", 1);
                        bundle.putString("com.pridezo.epay.originalPrice", orderInfo.getOriginalPrice());
                        intent.setClass(context, CreatAndPayActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void dismiss() {

            }
        });

    }
}
