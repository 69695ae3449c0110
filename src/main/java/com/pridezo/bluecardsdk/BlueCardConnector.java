/*
 * Connects to one BLE card by its card number and passes the card's replies to a ResultCallback.
 * connect pads the number and derives a match key. It then either scans for 20 seconds for an
 * advertisement whose bytes 21–28 match that key, or binds BluetoothService straight to a known
 * address. Once bound, the service connects by address, and its broadcasts steer the rest: service
 * discovery sends a handshake frame, data reaches the callback through notifyData, and failures or
 * the timeout usually tear down and report through notifyError. The connecting flag,
 * mDeviceAddress and the Timer are shared state that disconnect, notifyError and notifyData reset.
 */
package com.pridezo.bluecardsdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙管理类
 */
public class BlueCardConnector {
    /**
     * A new Timer is built for each connect and send call because a cancelled Timer cannot
     * schedule again; cancelTimeout cancels it and sets it to null.
     */
    private Timer timeoutTimer = new Timer();  //超时检测
    /**
     * Devices already seen in the current scan; when the scan window ends with entries here and no
     * bind in progress, the user is told to check the card number.
     */
    private ArrayList<BluetoothDevice> blueList = new ArrayList<>();
    /**
     * Empty means the address is unknown, so openConnection scans instead of binding; disconnect
     * and failed scans reset it to empty.
     */
    private String mDeviceAddress = "";
    /**
     * True from the start of binding until disconnect or notifyError; the scan-end task uses it to
     * suppress the no-match error once a matched card is binding.
     */
    private boolean connecting = false;
    /**
     * While true, a GATT disconnect broadcast rebinds the service instead of failing; connect sets
     * it and service discovery clears it.
     */
    private boolean isReConnect = true;
    /**
     * Padded card number, reused as the payload of every frame.
     */
    private String mParam = "";//补齐后的卡号
    /**
     * Hex form compared with the 8 advertisement bytes during scanning.
     */
    private String mKey = "";//扫描匹配键

    /**
     * Non-null only between onServiceConnected and teardown; while set, openConnection reports
     * "01" as data instead of connecting again.
     */
    private BluetoothService mBluetoothService;

    /**
     * Android系统的蓝牙设备对象
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 输出
     */
    private ResultCallback callback;

    /**
     * 传入的Activity对象
     */
    private Activity currActivity;

    /**
     * 初始化操作
     *
     * @param scb      结果回调
     * @param activity 当前Activity
     */
    public void init(ResultCallback scb, Activity activity) {
        // Must run before connect, which uses the activity for system services, binding and
        // receiver registration.
        callback = scb;
        currActivity = activity;
    }

    /**
     * 获取蓝牙设备地址
     *
     * @return 蓝牙设备地址
     */
    public String getDeviceAddress() {
        // Empty until connect supplies an address or a scan finds one; cleared again by
        // disconnect.
        return mDeviceAddress;
    }

    /**
     * 连接蓝牙
     *
     * @param cardNo       卡号
     * @param deviceNumber 蓝牙设备号
     */
    public void connect(String cardNo, String deviceNumber) {
        // Gives the whole connect flow 30 seconds; unless notifyData or notifyError cancels it
        // first, the timeout disconnects and reports status 1.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleTimeout();
            }
        }, 30 * 1000);// 设置超时间为30秒

        // A stored address wins over deviceNumber, and an empty deviceNumber leaves it empty so
        // that a scan follows.
        if (mDeviceAddress.equals("")) {
            mDeviceAddress = deviceNumber;
        }
        isReConnect = true;
        // The match key is derived from the padded number, and sendHandshake later recomputes it
        // from mParam the same way.
        cardNo = BlueCardCodec.padLeft16(cardNo);
        mParam = cardNo;
        mKey = BlueCardCodec.encodeString(cardNo);
        openConnection();
    }

    /**
     * 打开蓝牙连接
     */
    private void openConnection() {
        // Work happens only when no service is bound; otherwise the call just reports "01".
        if (mBluetoothService == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) (
                    currActivity.getSystemService(Context.BLUETOOTH_SERVICE));
            mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                notifyError(0, "请检查蓝牙卡电源是否打开，稍后重试");
                return;
            }

            // enable() returns before the radio is on, so the thread sleeps 3 seconds and then
            // checks again; on the UI thread this blocks it for that time.
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mBluetoothAdapter.isEnabled()) {
                // With no address the card is found by scanning; otherwise the service is bound
                // and the receiver registered, and onServiceConnected connects to the address.
                if (mDeviceAddress.equals("")) {
                    setScanning(true);//开始扫描
                } else {
                    connecting = true;
                    Intent gattServiceIntent = new Intent(currActivity, BluetoothService.class);
                    currActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                    currActivity.registerReceiver(mGattUpdateReceiver, BlueCardCodec.createGattIntentFilter());
                }
            } else {
                // The adapter is still off after the wait, so the user is asked to turn Bluetooth
                // on.
                setScanning(false);//关闭扫描，并提示打开手机蓝牙
            }
        } else {
            notifyData("01");
        }
    }

    private Runnable mStopScanTask = null;
    private Handler mHandler;

    /**
     * 扫描蓝牙卡
     *
     * @param enable 是否开始扫描
     */
    private void setScanning(boolean enable) {
        if (enable) {
            // The Handler uses the calling thread's looper; its stop task ends the scan after 20
            // seconds unless a match removes it first.
            mHandler = new Handler();
            mStopScanTask = new Runnable() {
                public void run() {
                    try {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        // Example: three devices seen, none matched and connecting false gives
                        // status 0 with the card-number hint; no devices at all gives status 1.
                        // Both clear the address.
                        if (blueList.size() > 0) {
                            if (!connecting) {
                                mDeviceAddress = "";
                                blueList.clear();
                                notifyError(0, "请检查：\n1.请核实蓝牙卡号输入是否正确\n2.如仍不能连接，请重启手机蓝牙功能！");
                            }
                        } else {
                            mDeviceAddress = "";
                            notifyError(1, "未扫描到蓝牙卡，请检查蓝牙卡电源是否开启？");
                        }
                    } catch (Exception ex) {
                        notifyError(1, "蓝牙异常");
                    }
                }
            };
            mHandler.postDelayed(mStopScanTask, 20 * 1000);// 设置扫描时限为20秒
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            notifyError(0, "请打开手机蓝牙功能！");
        }
    }

    //////////// 蓝牙操作 ////////////

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                    // Runs the matching on the UI thread rather than on the thread that delivers
                    // scan results.
                    currActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            byte[] com = scanRecord;
                            byte[] uuid = new byte[8];
                            // Copies advertisement bytes 21 to 28 inclusive; a scan record shorter
                            // than 29 bytes makes this copy throw.
                            for (int i = 21; i < 29; i++) {// 8个字节
                                uuid[i - 21] = com[i];
                            }
                            // Only a device's first sighting is compared, so a device that did not
                            // match then is not checked again in this scan.
                            if (!blueList.contains(device)) {
                                blueList.add(device);
                                String key = BlueCardCodec.bytesToHex(uuid);
                                // On a match the stop task is cancelled and scanning ends, then
                                // the address is recorded and the service is bound as
                                // openConnection does for a known address.
                                if (key.equals(mKey)) {
                                    mHandler.removeCallbacks(mStopScanTask);
                                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                    connecting = true;
                                    mStopScanTask = null;
                                    mDeviceAddress = device.getAddress();
                                    Intent gattServiceIntent = new Intent(currActivity, BluetoothService.class);
                                    currActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                                    currActivity.registerReceiver(mGattUpdateReceiver, BlueCardCodec.createGattIntentFilter());
                                }
                            }
                        }
                    });
                }
            };

    // Code to manage Service lifecycle.
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothService = ((BluetoothService.LocalBinder) service).getService();
            // A failed initialize is reported without unbinding; a failed connect first runs
            // disconnect, which takes its bound-service branch because mBluetoothService is now
            // set.
            if (!mBluetoothService.initialize()) {
                notifyError(0, "初始化蓝牙功能失败！");
            } else {
                if (!mBluetoothService.connect(mDeviceAddress)) {
                    disconnect();
                    notifyError(0, "初始化蓝牙功能失败！");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Nulling the reference lets disconnect take its not-yet-connected branch.
            mBluetoothService = null;
        }
    };

    // 蓝牙信息接收广播
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            String data = "";
            try {
                // Nothing is sent here; the handshake waits for service discovery.
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    // 连接成功，可以进行向BLE服务发送数据
                } else if ("com.example.bluetooth.le.ACTION_GATT_NO_SERVICES".equals(action)) {
                    // When no services are found, the current service is dropped and bound again,
                    // so onServiceConnected retries the same address while the receiver stays
                    // registered.
                    if (mBluetoothService != null) {
                        mBluetoothService.disconnect();
                        mBluetoothService = null;
                        currActivity.unbindService(mServiceConnection);
                    }
                    Intent gattServiceIntent = new Intent(currActivity, BluetoothService.class);
                    currActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {// 蓝牙连接断开广播
                    // Before discovery a drop is retried by rebinding; after discovery it is final
                    // and reported as status 1.
                    if (isReConnect) {
                        BlueCardLog.i("***************蓝牙异常断开，正在重新连接*************");
                        if (mBluetoothService != null) {
                            mBluetoothService.disconnect();
                            mBluetoothService = null;
                            currActivity.unbindService(mServiceConnection);
                        }
                        Intent gattServiceIntent = new Intent(currActivity, BluetoothService.class);
                        currActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        blueList.clear();
                        disconnect();
                        notifyError(1, "蓝牙连接已经断开，请重新连接！");
                    }
                } else if ("com.example.bluetooth.le.ACTION_GATT_GETDATA_ERROR".equals(action)) {
                    blueList.clear();
                    disconnect();
                    notifyError(1, "接收蓝牙数据异常！");
                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {// 获取服务
                    // Discovery closes the reconnect window, so any later disconnect is reported
                    // as an error.
                    isReConnect = false;
                    if (mBluetoothService != null) {
                        sendHandshake();// 发送握手
                    }
                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {// 蓝牙数据返回
                    // The reply text goes straight to the callback, and notifyData also cancels
                    // the running timeout.
                    data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                    BlueCardLog.i("蓝牙返回数据:" + data);
                    notifyData(data);
                }
            } catch (Exception ex) {
                // Any exception raised in a branch tears the connection down and reports status 1.
                blueList.clear();
                disconnect();
                notifyError(1, "获取蓝牙卡数据异常！");
            }
        }
    };

    /**
     * 写蓝牙信息
     *
     * @param isNotify 是否先开启通知
     * @param aoBytes  待写入的数据
     */
    private void writeBytes(boolean isNotify, byte[] aoBytes) {
        // Callers check mBluetoothService first, because this dereferences it.
        BluetoothGattService gattService = mBluetoothService.getGattService();
        if (gattService == null) {
            notifyError(0, "没有发现蓝牙服务！");
            return;
        }
        // Only the handshake enables notifications; a 300 ms pause before and after
        // setNotification keeps the frame write from following the enable at once.
        if (isNotify) {
            BluetoothGattCharacteristic notifyChar = gattService.getCharacteristic(BlueCardCodec.uuidNotify);
            if (notifyChar == null) {
                notifyError(1, "蓝牙特征找不到");
                return;
            }

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mBluetoothService.setNotification(notifyChar, true);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        BluetoothGattCharacteristic cmdChar = gattService.getCharacteristic(BlueCardCodec.uuidWrite);
        if (cmdChar == null) {
            notifyError(1, "蓝牙特征找不到");
            return;
        }

        // Splits the frame into chunks of 20 bytes, the default BLE write payload. Example: 45
        // bytes gives count 2 and chunks of 20, 20 and 5; 19 bytes gives count 0 and one write of
        // the whole array.
        int length = aoBytes.length;
        int count = length / 20;//分数据包次数
        for (int i = 0; i <= count; i++) {
            byte[] byteData;
            if (count == 0) {
                byteData = aoBytes;
            } else if (i == count) {//达到最后一次循环时，计算剩余字节数
                byteData = BlueCardCodec.copyRange(aoBytes, i * 20, length - i * 20);
            } else {
                byteData = BlueCardCodec.copyRange(aoBytes, i * 20, 20);
            }

            // Each chunk is written without response and the next follows 50 ms later, instead of
            // waiting for an acknowledgement.
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            cmdChar.setValue(byteData);
            mBluetoothService.writeCharacteristic(cmdChar);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 超时处理
     */
    private void handleTimeout() {
        // The Timer fires on its own thread; posting message 1 moves the teardown and the callback
        // onto timeoutHandler's thread.
        Message msg = new Message();
        msg.what = 1;
        timeoutHandler.sendMessage(msg);
    }

    /**
     * 超时句柄处理
     */
    private Handler timeoutHandler = new Handler() {
        // The Handler is created with the connector, so timeout handling runs on the looper of the
        // thread that constructed it.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String hint = "";
            switch (msg.what) {
                case 1:
                    blueList.clear();
                    disconnect();
                    hint = "蓝牙连接超时，请重新操作！";
                    notifyError(1, hint);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 日志标记开关
     *
     * @param active 是否打开
     */
    public void setLogEnabled(boolean active) {
        BlueCardLog.setEnabled(active);
    }

    ////////// 命令 //////////

    /**
     * 断开蓝牙连接
     */
    public void disconnect() {
        // A scan in progress: cancel its stop task and stop scanning so no scan-end error follows.
        if (mHandler != null && mStopScanTask != null) {
            mHandler.removeCallbacks(mStopScanTask);
            mStopScanTask = null;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            cancelTimeout();
        }
        // Binding has started but the service is not connected yet, so only the receiver and the
        // binding are undone; exceptions are ignored in case either is absent.
        if (mBluetoothService == null && connecting) {
            try {
                connecting = false;
                cancelTimeout();
                currActivity.unregisterReceiver(mGattUpdateReceiver);
                currActivity.unbindService(mServiceConnection);
                mDeviceAddress = "";
            } catch (Exception ignore) {
            }
        }
        // Fully connected: unregister, unbind, close the connection through the service and clear
        // the address.
        if (mBluetoothService != null) {
            try {
                connecting = false;
                cancelTimeout();
                currActivity.unregisterReceiver(mGattUpdateReceiver);
                currActivity.unbindService(mServiceConnection);
                mBluetoothService.disconnect();
                mBluetoothService = null;
                mDeviceAddress = "";
                System.gc();
            } catch (Exception ignore) {
            }
        }
    }

    private void cancelTimeout() {
        // The null check lets callers invoke this repeatedly; the connect and send methods build a
        // new timer afterwards.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * 握手
     */
    private void sendHandshake() {
        // Recomputed from mParam so that the key matches the padded card number.
        mKey = BlueCardCodec.encodeString(mParam);

        //创建指令
        CommandFrame cmd = new CommandFrame();
        // Command 17, logged as 11 in hex, carries the reversed card-number bytes as payload and
        // the decoded number as extra.
        cmd.setCommand((byte) 17);
        cmd.setPayload(BlueCardCodec.hexToBytesReversed(mParam));
        cmd.setExtra(BlueCardCodec.decodeString(mParam));

        //创建指令缓存
        byte[] cmdBuffer = cmd.toBytes();

        //发送指令
        if (mBluetoothService != null) {
            BlueCardLog.i("发送握手数据:指令---11");
            writeBytes(true, cmdBuffer);
        } else {
            BlueCardLog.i("mBluetoothService不为空");
            notifyError(0, "请先连接蓝牙！");
        }
    }

    /**
     * 发送无数据指令
     *
     * @param aoCmd 指令
     */
    public void sendCommand(byte aoCmd) {
        //开始计时
        cancelTimeout();
        // Each command gets a fresh 20-second timeout; the previous timer was cancelled first, so
        // only one can fire.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleTimeout();
            }
        }, 20 * 1000);

        //创建指令
        CommandFrame cmd = new CommandFrame();
        cmd.setCommand(aoCmd);
        // Same payload as the handshake but no notification setup, so replies depend on the
        // notifications the handshake enabled.
        cmd.setPayload(BlueCardCodec.hexToBytesReversed(mParam));

        //创建指令缓存
        byte[] cmdBuffer = cmd.toBytes();

        //发送指令
        if (mBluetoothService != null) {
            BlueCardLog.i("发送的指令：" + aoCmd);
            writeBytes(false, cmdBuffer);
        } else {
            BlueCardLog.i("mBluetoothService不为空");
            notifyError(0, "请先连接蓝牙！");
        }
    }

    /**
     * 发送带数据指令
     *
     * @param aoCmd  指令
     * @param aoData 数据
     */
    public void sendCommandWithData(byte aoCmd, String aoData) {
        //开始计时
        cancelTimeout();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleTimeout();
            }
        }, 20 * 1000);

        //创建指令
        CommandFrame cmd = new CommandFrame();
        cmd.setCommand(aoCmd);
        cmd.setPayload(BlueCardCodec.hexToBytesReversed(mParam));
        // aoData is parsed as hex into the frame's extra field.
        cmd.setExtra(BlueCardCodec.hexToBytes(aoData));

        //创建指令缓存
        byte[] cmdBuffer = cmd.toBytes();

        //发送指令
        if (mBluetoothService != null) {
            BlueCardLog.i("发送的指令：" + aoCmd);
            BlueCardLog.i("发送的数据：" + aoData);
            writeBytes(false, cmdBuffer);
        } else {
            BlueCardLog.i("mBluetoothService不为空");
            notifyError(0, "请先连接蓝牙！");
        }
    }

    ////////// 通知 //////////

    /**
     * 错误通知
     *
     * @param status  状态码
     * @param message 错误信息
     */
    public void notifyError(int status, String message) {
        // With no callback set, nothing is reset: connecting and the timer stay as they are.
        if (callback != null) {
            connecting = false;
            cancelTimeout();
            callback.onResult(status, message);
        }
    }

    /**
     * 数据通知
     *
     * @param result 返回数据
     */
    public void notifyData(String result) {
        if (callback != null) {
            // A reply counts as progress: it cancels the timeout but leaves connecting unchanged.
            cancelTimeout();
            callback.onMessage(result);
        }
    }
}
