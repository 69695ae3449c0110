/*
 * A bound, in-process service that owns one BLE GATT connection and turns its callbacks into
 * broadcasts using the action strings that BlueCardCodec.createGattIntentFilter listens for. A
 * client binds, calls initialize, then calls connect; connection and discovery results arrive
 * asynchronously in gattCallback. Notifications on notifyCharUuid are joined in receiveBuffer
 * until a chunk ends in 0x16 and the checksum matches. The frame is then broadcast as an uppercase
 * hex extra. The GATT callbacks write connectionState and receiveBuffer.
 */
package com.pridezo.bluecardsdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT gateway.
 */
public class BluetoothService extends Service {

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    // 0 断开, 1 连接中, 2 已连接, 3 连接失败, 4 数据错误
    private int connectionState;
    /**
     * Holds the chunks of the frame received so far. Null means there is no partial frame, and it
     * is reset after every complete or failed frame.
     */
    private byte[] receiveBuffer = null;

    public static final UUID notifyCharUuid = UUID
            .fromString(BlueCardGattUuids.notifyCharUuid);
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            // Any non-success status sets state 3 and is reported as no services, whatever
            // newState says.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                connectionState = 3;
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_NO_SERVICES");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = 2;
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
                // Service discovery starts only after a successful connect; its outcome arrives in
                // onServicesDiscovered.
                bluetoothGatt.discoverServices();
                BlueCardLog.i("连接GATT服务.");
                BlueCardLog.i("尝试开始service搜索:" + "status = " + status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BlueCardLog.i("断开GATT server连接.");

                connectionState = 0;
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
                BlueCardLog.i("**********连接服务***********");
            } else {
                // A failed discovery is only logged and no broadcast is sent, so listeners never
                // receive a discovery result.
                BlueCardLog.i("onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            BlueCardLog.i("onCharacteristicRead received:" + "读回调 " + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            BlueCardLog.i("onCharacteristicChanged received: " + "广播更新");

            // Every notification goes through reassembly, while reads and writes are only logged.
            handleCharacteristicValue("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BlueCardLog.i("onCharacteristicWrite发送数据成功："
                        + BlueCardCodec.bytesToHex(characteristic.getValue()));
            } else {
                BlueCardLog.i("write failed ! ");
            }
        }
    };

    private void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    private void handleCharacteristicValue(final String action,
                                           final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // Only the notify characteristic is reassembled; notifications from other characteristics
        // produce no broadcast.
        if (notifyCharUuid.equals(characteristic.getUuid())) {
            byte[] values = characteristic.getValue();
            if (values != null) {
                try {
                    if (values.length > 0) {
                        String lastByte = BlueCardCodec.bytesToHex(BlueCardCodec.copyRange(values, values.length - 1, 1));
                        // A chunk ending in 0x16 may close the frame: the second-to-last byte of
                        // the joined bytes must equal the checksum of everything before it. For
                        // example, with buffer 68 50 01 and chunk 00 B9 16, 68+50+01+00 = B9, so
                        // "68500100B916" is broadcast.
                        if (lastByte.equals("16")) {
                            //最后一个字节等于0x16，表示结束
                            byte[] totalValues = BlueCardCodec.concat(receiveBuffer, values);
                            String checkByte = BlueCardCodec.bytesToHex(BlueCardCodec.copyRange(totalValues, totalValues.length - 2, 1));
                            String verifyValue = String.format("%02X", BlueCardCodec.checksum(BlueCardCodec.copyRange(totalValues, 0, totalValues.length - 2)));
                            if (verifyValue.equals(checkByte)) {
                                StringBuilder sb = new StringBuilder(totalValues.length);
                                for (byte byteChar : totalValues) {
                                    sb.append(String.format("%02X", byteChar));
                                }
                                receiveBuffer = null;
                                intent.putExtra(
                                        "com.example.bluetooth.le.EXTRA_DATA", sb
                                                .toString().trim());
                                sendBroadcast(intent); // 通知activity读到数据
                            } else {
                                // On a mismatch, a chunk shorter than 20 bytes ends the frame with
                                // an error. A chunk of 20 bytes or more is kept, since its 0x16
                                // may be payload with more chunks still to come.
                                if (values.length < 20) {
                                    receiveBuffer = null;
                                    connectionState = 4;
                                    broadcastAction("com.example.bluetooth.le.ACTION_GATT_GETDATA_ERROR");
                                } else {
                                    receiveBuffer = BlueCardCodec.concat(receiveBuffer, values);
                                }
                            }
                        } else {
                            // A chunk without a trailing 0x16 is appended and waits for the rest
                            // of the frame.
                            receiveBuffer = BlueCardCodec.concat(receiveBuffer, values);

                        }

                    }
                } catch (Exception e) {
                    // Any exception drops the partial frame and reports state 4. One example is a
                    // lone 0x16 arriving with an empty buffer, which gives copyRange a negative
                    // start.
                    BlueCardLog.i(
                            e + "蓝牙异常");
                    receiveBuffer = null;
                    connectionState = 4;
                    broadcastAction("com.example.bluetooth.le.ACTION_GATT_GETDATA_ERROR");
                }
            }
        }
    }

    /**
     * Class used for the client Binder. Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        /**
         * Gives a client bound in the same process direct access to this service's methods.
         */
        public BluetoothService getService() {
            return BluetoothService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Unbinding closes the GATT connection, so a client must stay bound while it uses the device.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that
        // BluetoothGatt.close() is called
        // such that resources are cleaned up properly.
        close();
        return super.onUnbind(intent);
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        // Must succeed before connect, which refuses to run while bluetoothAdapter is null. The
        // manager is fetched once and reused, but the adapter is looked up on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The
     * connection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            BlueCardLog
                    .i("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        try {
            final BluetoothDevice device = bluetoothAdapter
                    .getRemoteDevice(address);
            if (device == null) {
                BlueCardLog.i("Device not found.  Unable to connect.");
                return false;
            }
            // We want to directly connect to the device, so we are setting the
            // autoConnect
            // parameter to false.
            if(bluetoothGatt!=null) {
                // Any previous connection is released first, so only one BluetoothGatt is held at
                // a time.
                bluetoothGatt.close();
                bluetoothGatt.disconnect();
                bluetoothGatt =null;
            }
            // autoConnect false asks for a direct connection now instead of waiting for the device
            // to appear. Returning true means only that the attempt started, not that it
            // connected.
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            BlueCardLog.i("Trying to create a new connection.");
            deviceAddress = address;
            // Stays 1 until onConnectionStateChange reports the outcome.
            connectionState = 1;
        } catch (Exception e) {
            // Any exception here returns false; for example, getRemoteDevice rejects a malformed
            // address.
            return false;
        }

        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The
     * disconnection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        // This only requests the disconnect. The result arrives later through
        // onConnectionStateChange, and bluetoothGatt is kept until close.
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Clearing the reference makes setNotification return false and getGattService return
            // null until connect runs again.
            bluetoothGatt = null;
        }
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled        If true, enable notification. False otherwise.
     */
    public boolean setNotification(BluetoothGattCharacteristic characteristic,
                                   boolean enabled) {
        boolean result = false;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            BlueCardLog.i("BluetoothAdapter蓝牙没有初始化");
            return result;
        }

        // Enabling this locally only routes notifications to gattCallback. The client
        // configuration descriptor must also be written to the device before it sends any.
        if (bluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {

            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID
                            .fromString(BlueCardGattUuids.clientConfigUuid));

            if (descriptor != null) {
                if (enabled) {
                    descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    descriptor
                            .setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                // True means only that the descriptor write was started; gattCallback does not
                // override the descriptor-write callback.
                result = bluetoothGatt.writeDescriptor(descriptor);
            }
        }
        return result;
    }

    // Write某一特性（characteristic）
    public boolean writeCharacteristic(
            BluetoothGattCharacteristic characteristic) {

        // Requires a connection from connect that has not been closed, and the characteristic's
        // value must already be set. The outcome is logged in onCharacteristicWrite.
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    public BluetoothGattService getGattService() {
        if (bluetoothGatt == null)
            return null;

        // Null until discovery has found the service with BlueCardCodec.uuidService.
        BluetoothGattService dataService = bluetoothGatt
                .getService(BlueCardCodec.uuidService);

        return dataService;
    }
}
