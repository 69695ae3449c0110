/*
 * Sends the entered recharge card number and reports the result. The activity is its own
 * RequestCallback. onClick checks the number, shows the loading dialog and starts the request.
 * Both callbacks dismiss that dialog before showing a toast.
 */
package com.pridezo.ui.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ui.R;

import rx.Observable;

/**
 * 积分兑换: exchanges a recharge card number for balance on the member account
 * (v2/member/rechargeCard). The Mine tab reads the new balance again when it resumes.
 */
public class ExchangeActivity extends BaseActivity implements RequestCallback {

    EditText edCardNo;

    Button btnExchange;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_exchange;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("积分兑换");
        edCardNo = (EditText) findViewById(R.id.edCardNo);
        btnExchange = (Button) findViewById(R.id.btnExchange);
        btnExchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnExchange) {
            String cardNo = edCardNo.getText().toString().trim();
            // An empty or all-space number stops here with a hint, and no request is sent.
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.showToastWithDuration(this, "请输入充值卡号", Toast.LENGTH_SHORT);
                return;
            }
            LoadingDialog.show(this, null);
            RequestParams params = new RequestParams();
            params.put("cardNo", cardNo);
            Observable<String> observable = RequestManager.getInstance().getUserApi().rechargeCard(params.getParams());
            // Goes through the user API with this activity as the callback, so the outcome arrives
            // in requestSuccess or requestFail below.
            RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.rechargeCardUrl, this);
        }
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        LoadingDialog.dismissCurrent();
        // The server message is preferred; the built-in text is used only when that message is
        // null or empty. The screen then closes.
        ToastUtils.showToastWithDuration(this, TextUtils.isEmpty(msg) ? "兑换成功" : msg, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void requestFail(String url, String result, int code, String msg) {
        LoadingDialog.dismissCurrent();
        // Failure keeps the screen open with the typed number, so the user can try again.
        ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
    }
}
