/*
 * Receives the result WeChat sends back after a payment. onCreate, and onNewIntent when the
 * activity is reused, pass the intent to the SDK with this activity as handler. The SDK then calls
 * onResp, which acts only on payment responses and always closes the screen.
 */
package com.pridezo.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.WechatPay;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands the result of a payment to this screen (the app's package + ".wxapi.WXPayEntryActivity").
 * A payment made is told to the pay screens waiting for it with event 3.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatPay.wechatAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest delivery rather than the one that created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any other code, including a user cancel, shows the failure toast and posts nothing.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventCenter(3));
            } else {
                ToastUtils.showToastWithDuration(this, "支付失败", Toast.LENGTH_SHORT);
            }
        }
        // Finishes for every response type, so this screen never stays on top.
        finish();
    }
}
