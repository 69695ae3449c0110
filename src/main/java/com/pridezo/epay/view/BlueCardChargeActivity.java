/*
 * Shows a paid order before the Bluetooth card step and then hands off to BlueCardOperateActivity.
 * initViewsAndEvents reads the bundle and order number saved by getBundleExtras, so that method
 * must run first. The presenter reports back through showOrderDetail or showLoadError.
 * bindOrderDetail turns trade class and order status into operateType, which refreshStepView shows
 * as a card or meter step. The submit button runs toOperate, which passes operateType and the
 * order numbers on.
 */
package com.pridezo.epay.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.NetworkTypeUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.contract.OrderDetailContract;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;
import com.pridezo.epay.presenter.OrderDetailPresenter;
import com.pridezo.ui.R;

/**
 * 蓝牙卡充卡充表
 */
public class BlueCardChargeActivity extends BaseActivity implements OrderDetailContract.OrderDetailView {

    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.tvPayMoney)
    TextView tvPayMoney;
    @Bind(R.id.tvGasDetail)
    TextView tvGasDetail;
    @Bind(R.id.dtOrderNumber)
    DescribeTextView dtOrderNumber;
    @Bind(R.id.dtOrderDateTime)
    DescribeTextView dtOrderDateTime;
    @Bind(R.id.dtCardNumber)
    DescribeTextView dtCardNumber;
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;

    @Bind(R.id.imgBlueStep)
    ImageView imgBlueStep;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.svView)
    ScrollView svView;

    private Bundle bundle;
    private OrderDetailPresenter presenter;
    /**
     * These three start empty. toOperate refuses to continue while any of them is empty or null.
     */
    private String localOrderNo = "";
    private String platformNo = "";
    private String codeId = "";
    /**
     * 0x100 is 256, the card step for a normal order. It stays in force when the loaded order
     * status matches neither branch in bindOrderDetail.
     */
    int operateType = 0x100;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_card_chrage;
    }

    @Override
    protected View getLoadingTargetView() {
        return svView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("立即充卡");
        presenter = new OrderDetailPresenter(this, localOrderNo);
        presenter.start();

        // A missing pay status falls back to 5, so only an explicit 6 switches the labels to the
        // meter step. refreshStepView sets the labels again once the order is loaded.
        if (bundle.getInt("com.pridezo.epay.payStatus", 5) == 6) {
            setTitleString("蓝牙卡充表");
            btnSubmit.setText("立即充表");
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        this.bundle = extras;

        localOrderNo = extras.getString("com.pridezo.epay.localorderno");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    public void refreshStepView() {
        // 256 and 272 show step one; 257 and 273 show step two. Any other value leaves the image,
        // button text and title unchanged.
        switch (operateType) {
            // 充卡步骤（272 为补气订单）
            case 256:
            case 272:
                imgBlueStep.setImageResource(R.drawable.bluecard_step1);
                btnSubmit.setText("立即充卡");
                setTitleString("蓝牙卡充卡");
                break;
            // 充表步骤（273 为补气订单）
            case 257:
            case 273:
                setTitleString("蓝牙卡充表");
                btnSubmit.setText("立即充表");
                imgBlueStep.setImageResource(R.drawable.bluecard_step2);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        LoadingDialog.show(BlueCardChargeActivity.this, msg);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showOrderDetail(OrderDetailEntity data) {
        hideError();
        // With null data, codeId and platformNo stay empty, so a tap on submit stops at
        // toOperate's empty check.
        if (data != null) {
            bindOrderDetail(data);
            dtOrderNumber.setRightText(data.getLocalOrderNo());
            dtOrderDateTime.setRightText(data.getOrderDateTime());
            dtCardNumber.setRightText(data.getCodeId());
            dtUserName.setRightText(data.getUserName());
            dtUserAddress.setRightText(data.getUserAddress());
            // These are kept in fields because toOperate forwards them to the next screen.
            codeId = data.getCodeId();
            platformNo = data.getPlatformCardNo();
        }
    }

    @Override
    public void showLoadError() {
        showError(getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新刷新数据
                presenter.loadOrderDetail();
            }
        });
    }

    private void bindOrderDetail(OrderDetailEntity data) {
        // For T8 orders, status 5 maps to 272 and status 6 maps to 273. For other orders, 5 maps
        // to 256 and 6 maps to 257. T8 shows gas volume in place of payment money.
        if (data.getTradeClass().equals("T8")) {
            //补气
            if (data.getOrderStatus() == 5) {
                operateType = 272;
            } else if (data.getOrderStatus() == 6) {
                operateType = 273;
            }
            tvTip.setText("补气气量(方)");
            tvGasDetail.setText("补气订单，先将气量充入卡内，再充入表内使用");
            tvPayMoney.setText(data.getGas() + "");
        } else {
            //非补气
            if (data.getOrderStatus() == 5) {
                operateType = 256;
            } else if (data.getOrderStatus() == 6) {
                operateType = 257;
            }
            tvTip.setText("充值金额(元)");
            tvGasDetail.setText("气价明细: " + data.getGasPriceDetail());
            tvPayMoney.setText(data.getPaymentMoney());
        }
        // This runs after operateType is set, so the step image and labels match the order.
        refreshStepView();
    }

    /***
     * 点击执行充卡操作
     */
    @OnClick(R.id.btnSubmit)
    public void toOperate() {
        // A network type of 0 is treated as no connection. The checks run in this order, so the
        // first one that fails sets the toast.
        if (NetworkTypeUtils.detectNetworkType() == 0) {
            showToast("请检查网络连接，稍后重试");
            return;
        }
        // These stay empty until showOrderDetail receives data, so a tap made before the order
        // loads stops here.
        if (TextUtils.isEmpty(codeId) || TextUtils.isEmpty(platformNo) || TextUtils.isEmpty(localOrderNo)) {
            showToast("获取用户信息失败");
            return;
        }

        if (!isBluetoothLeSupported(BlueCardChargeActivity.this)) {
            showBluetoothVersionDialog();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("com.pridezo.epay.bluecard.operatetype", operateType);
        bundle.putString("com.pridezo.epay.blueoperate", codeId);
        bundle.putString("PLATFORMNO", platformNo);
        bundle.putString("com.pridezo.epay.localorderno", localOrderNo);
        readyGo(BlueCardOperateActivity.class, bundle);
        // Finishing this screen means going back from the operation screen does not return here.
        finish();
    }

    public void showBluetoothVersionDialog() {
        // Both callbacks are empty, so the dialog only informs and the user stays on this screen.
        EcswDialog.showSingleButtonDialog(BlueCardChargeActivity.this, null, "检测到手机的蓝牙版本过低，\n无法操作蓝牙智能卡业务；\n请更换蓝牙版本为4.0以上的手机；\n（对应版本在Android 4.3以上）", "知道了", new EcswDialog.Dialog1Listener() {
            @Override
            public void centerOnclick() {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    private boolean isBluetoothLeSupported(Context context) {

        // Both the Bluetooth LE system feature and API level 18 (Android 4.3) or later are
        // required. If either is missing, the method returns false.
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)
                || Build.VERSION.SDK_INT < 18)
            return false;
        else
            return true;
    }
}
