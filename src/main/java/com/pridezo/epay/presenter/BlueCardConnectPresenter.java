/*
 * Runs a two-step Bluetooth card recharge. connectBluetooth starts a card write through
 * BlueCardManager, and success code 256 from that write moves on to fillMeter, which starts the
 * meter write. Each step installs its own callback on the manager before it starts, so results go
 * to the step in progress. Error codes become result dialogs, toasts or a finish dialog on the
 * view: the card step uses result type 0 and the meter step type 3. After meter success code 257,
 * a delayed message reaches the handler, which opens the success screen and finishes the current
 * view.
 */
package com.pridezo.epay.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.epay.contract.PayProcessContract;
import com.pridezo.epay.data.source.bluecard.BlueCardManager;
import com.pridezo.epay.data.source.bluecard.PayCallback;
import com.pridezo.epay.view.BlueCardToTableSuccessActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BlueCardConnectPresenter implements PayProcessContract.PayProcessPresenter {
    PayProcessContract.PayProcessView view;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the presenter. The
     * meter-success TimerTask runs on a Timer thread, so it posts here and the navigation runs on
     * that thread instead.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    // Only fillMeter's timer sends a message here, and it always uses what 0 with
                    // msg.obj holding the meter-write detail string.
                    case 0:
                        String data = (String) msg.obj;
                        Bundle b = new Bundle();
                        b.putString("com.pridezo.epay.localorderno", localOrderNo);
                        b.putString("com.pridezo.epay.bluecarddetail", data);
                        view.readyGo(BlueCardToTableSuccessActivity.class, b);
                        view.finish();
                        break;
                }
            }
            // Returns true for every message, including null ones and unknown what values, so no
            // other handling follows.
            return true;
        }
    });
    /**
     * Both values are passed unchanged to startWriteCard and startWriteMeter.
     */
    String localOrderNo, deviceAddress;
    BlueCardManager bluetoothDevice;

    public BlueCardConnectPresenter(PayProcessContract.PayProcessView view, String serverCode, String localOrderNo, String blueCardAddr) {
        this.view = view;
        this.deviceAddress = blueCardAddr;
        try {
            // The view must be an Activity, because of the cast. The third argument is the string
            // saved in SharedPreferences under the serverCode key, or empty if none is saved. If
            // construction throws, a toast is shown and bluetoothDevice stays null, so stop,
            // connectBluetooth and fillMeter skip every device call.
            bluetoothDevice = new BlueCardManager((Activity) view, serverCode, SharedPreferencesHelper.getInstance().getStringWithDefault(serverCode, ""));
        } catch (Exception e1) {
            view.showToast("蓝牙初始化异常");
            return;
        }
        this.localOrderNo = localOrderNo;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (bluetoothDevice != null) {
            // The null check covers a manager that failed to initialize in the constructor.
            bluetoothDevice.disconnect();
        }
    }

    public void connectBluetooth() {
        // The charging state is shown first, before the device check and the permission request.
        view.showCardCharging();
        if (bluetoothDevice != null) {
            // The callback is set before startWriteCard so that this write reports here. fillMeter
            // later replaces it for the meter write.
            bluetoothDevice.setCallback(new PayCallback() {

                @Override
                public void onSuccess(int code, String data) {
                    // Card queried successfully, continue with writing to the meter
                    if (code == 256) {
                        // Only code 256 moves the flow on. Any other success code is ignored and
                        // the screen stays in the card step.
                        view.showCardCharged();
                        fillMeter();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (code == 4352) {
                        view.showPayResult(0, "蓝牙卡连接异常(" + message + ")", "稍后操作", "重新连接");
                    } else if (code == 4096) {
                        view.setPermissionTipVisible(true);
                        view.showPayResult(0, "蓝牙卡连接异常,或者您没有手机蓝牙权限及定位权限", "稍后操作", "重新连接");
                    } else if (code == 4113) {
                        // For code 4113 the message is handed to view.setPresenter, and result
                        // type 2 offers a button that opens the pending order instead of
                        // reconnecting.
                        view.setPresenter(message);
                        view.showPayResult(2, "您有待充表订单，请优先处理", "稍后操作", "查看订单");
                    } else if (code == 4112) {
                        view.showFinishDialog(message);
                    } else if (code == 4097) {
                        view.showToast(message);
                    } else if (code == 4369) {
                        view.showPayResult(0, message, "稍后操作", "重新连接");
                    } else {
                        // Codes with no branch of their own get a toast, the same as 4097.
                        view.showToast(message);
                    }
                }
            });
            // Both steps need Bluetooth and coarse location permission. If they are missing, a
            // type 5 result offers the settings page and the permission tip is shown.
            if (PermissionUtils.requestPermissions((Activity) view, "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION")) {
                view.setPermissionTipVisible(false);
                // The permission tip stays hidden while the operation runs. Only some error paths
                // show it again.
                bluetoothDevice.startWriteCard(deviceAddress, localOrderNo);
            } else {
                view.showPayResult(5, "您没有手机蓝牙权限及定位权限", "稍后操作", "打开权限设置");
                view.setPermissionTipVisible(true);
            }
        }
    }

    /**
     * Public, so it can also be called on its own to retry the meter write with the same
     * deviceAddress and localOrderNo, without repeating the card step.
     */
    public void fillMeter() {
        if (bluetoothDevice != null) {
            bluetoothDevice.setCallback(new PayCallback() {
                @Override
                public void onSuccess(int code, String detail) {
                    if (code == 257) {
                        view.showMeterCharged();
                        // Open the success page after a short delay
                        new Timer().schedule(new TimerTask() {

                            @Override
                            public void run() {
                                Message msg = Message.obtain();
                                msg.what = 0;
                                msg.obj = detail;

                                handler.sendMessage(msg);
                            }
                        }, 3000);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (code == 4352) {
                        // Meter-step errors use result type 3 where the card step uses 0, so the
                        // view can tell which step failed.
                        view.showPayResult(3, "蓝牙卡连接异常(" + message + ")", "稍后操作", "重新获取");
                    } else if (code == 4096) {
                        view.showPayResult(3, "蓝牙卡连接异常,或者您没有手机蓝牙权限及定位权限", "稍后操作", "重新连接");
                        view.setPermissionTipVisible(true);
                    } else if (code == 4112) {
                        view.showFinishDialog(message);
                    } else if (code == 4353) {
                        // Code 4353 appears only in this step and shows a fixed multi-line list of
                        // likely causes for a failed meter write.
                        view.showPayResult(3, "充表失败！可能原因如下：\n1、卡插入表时接触不良 \n2、卡面插入方向错误 \n3、卡与表不对应", "稍后操作", "重试充表");
                    } else if (code == 4097) {
                        view.showToast(message);
                    } else if (code == 4369) {
                        view.showPayResult(3, message, "稍后操作", "重新连接");
                    } else {
                        view.showToast(message);
                    }
                }
            });
            if (PermissionUtils.requestPermissions((Activity) view, "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION")) {
                view.setPermissionTipVisible(false);
                // The view asks for the card to be put into the meter before the recharge begins.
                view.showInsertCardPrompt();
                bluetoothDevice.startWriteMeter(deviceAddress, localOrderNo);
            } else {
                view.showPayResult(5, "您没有手机蓝牙权限及定位权限", "稍后操作", "打开权限设置");
                view.setPermissionTipVisible(true);
            }
        }
    }
}
