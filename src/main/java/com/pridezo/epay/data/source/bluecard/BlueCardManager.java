/*
 * Drives a Bluetooth card through binding, writing a purchase to the card and writing to the meter
 * by reacting to each reply the BlueCardConnector passes to onMessage. A start method records the
 * phase ("001" bind, "002" write card, "003" write meter), the order number and the device number,
 * then connects. After that, replies alternate between card commands and BlueCardApi calls, and
 * each server result is returned to the card with sendCommandWithData. The phase chooses the
 * command sendAuthStep sends and which server call a 04 reply starts. Errors from every step go to
 * the PayCallback from setCallback, which must be set before any start method or card reply.
 */
package com.pridezo.epay.data.source.bluecard;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pridezo.bluecardsdk.BlueCardCodec;
import com.pridezo.bluecardsdk.BlueCardConnector;
import com.pridezo.bluecardsdk.ResultCallback;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.SharedPreferencesHelper;

public class BlueCardManager implements ResultCallback {

    private BlueCardConnector cardReader;
    private Activity activity;
    private PayCallback callback;
    private String cardNo;
    private String cityId;
    String payNo;
    String companyCode;
    String cardCount;
    String cardRemark;
    /**
     * Cleared in onResult, so it only lasts until the connector reports its first result.
     */
    String secretKey;

    private String phase = "";
    private String orderNo = "";
    private String platformCardNo = "";
    /**
     * Cleared once the card's 06 reply has been sent to the server for confirmation.
     */
    private boolean canRetry = true;
    /**
     * Set by an 18 reply and cleared by onResult code 1. Together with canRetry it decides how
     * startWriteMeter reaches the card.
     */
    private boolean resetPending = false;

    /**
     * Creates the connector, ties its logging to AppLogger.debugEnabled and registers this object
     * with init as the connector's ResultCallback.
     */
    public BlueCardManager(Activity activity, @NonNull String cardNo, @NonNull String secretKey) {
        this.cardNo = cardNo;
        this.secretKey = secretKey;
        if (cardReader == null) {
            cardReader = new BlueCardConnector();
            cardReader.setLogEnabled(AppLogger.debugEnabled);
            this.activity = activity;
        }
        cardReader.init(this, this.activity);
    }

    public void setCallback(@NonNull PayCallback callback) {
        this.callback = callback;
    }

    /**
     * The phase is set before the card number check, and an exception from connect is reported as
     * 4096 with an empty message.
     */
    public void startBind(String cityId) {
        phase = "001";
        if (TextUtils.isEmpty(cardNo)) {
            callback.onError(4096, "蓝牙卡号为空");
        } else {
            this.cityId = cityId;
            try {
                cardReader.connect(cardNo, secretKey);
            } catch (Exception e) {
                callback.onError(4096, "");
            }
        }
    }

    public void startWriteCard(String deviceNo, String payNo) {
        if (TextUtils.isEmpty(cardNo)) {
            callback.onError(4096, "蓝牙卡号为空");
        } else {
            orderNo = payNo;
            platformCardNo = deviceNo;
            phase = "002";
            // Unlike in startBind, connect is not wrapped here, so its exceptions reach the
            // caller.
            cardReader.connect(cardNo, secretKey);
        }
    }

    public void startWriteMeter(String deviceNo, String payNo) {
        if (TextUtils.isEmpty(cardNo)) {
            callback.onError(4096, "蓝牙卡号为空");
        } else {
            orderNo = payNo;
            platformCardNo = deviceNo;
            phase = "003";
            // After an 18 reply and a sent 06 confirmation, 0x03 goes straight over the existing
            // link; in every other case the card is reconnected.
            if (resetPending && !canRetry) {
                cardReader.sendCommand((byte) 0x03);
            } else {
                cardReader.connect(cardNo, secretKey);
            }
        }
    }

    public void disconnect() {
        cardReader.disconnect();
    }

    @Override
    public void onMessage(String message) {
        // A bare "01" starts authentication. Any other message carries its command code in
        // characters 4 and 5.
        if (message.equals("01")) {
            sendAuthStep();
        } else {
            String command = message.substring(4, 6);
            switch (command) {
                case "02":
                    // Fields are cut from fixed positions. payNo (chars 24-31) and companyCode
                    // (chars 40-43) pass through BlueCardCodec.reverseHexPairs, while cardCount
                    // and cardRemark are used as read.
                    payNo = BlueCardCodec.reverseHexPairs(message.substring(24, 32));
                    companyCode = BlueCardCodec.reverseHexPairs(message.substring(40, 44));
                    cardCount = message.substring(34, 36);
                    cardRemark = message.substring(32, 34);
                    cardReader.sendCommand((byte) 0x09);
                    break;
                case "08":
                    // The purchase is on the card: "10" commits it, and the card's 06 is confirmed (carding).
                    cardReader.sendCommandWithData((byte) 0x05, "10");
                    break;
                case "10":
                    // The payload runs from character 24 up to the last four characters: a
                    // 36-character message gives characters 24-31 as the uuid.
                    BlueCardApi.bindCard(cityId, payNo, cardNo, companyCode, cardCount, cardRemark,
                        message.substring(24, message.length() - 4), callback);
                    break;
                case "12":
                    handleCardFault(message);
                    break;
                case "14":
                    checkCard(message);
                    break;
                case "16":
                    openSession(message);
                    break;
                case "18":
                    // The failed command's code sits at characters 24 and 25; only "10" is
                    // answered with 0x03, and any other code is reported as 4096.
                    resetPending = true;
                    String errrorCommand = message.substring(24, 26);
                    if (errrorCommand.equals("10")) {
                        cardReader.sendCommand((byte) 0x03);
                    } else {
                        callback.onError(4096, "");
                    }
                    break;
                case "A0":
                    reportCardStatus(command);
                    break;
                case "A1":
                    reportCardStatus(command);
                    break;
                case "A2":
                    reportCardStatus(command);
                    break;
                case "A4":
                    callback.onError(4352, "");
                    break;
                case "A6":
                    reportCardStatus(command);
                    break;
                case "04":
                    // Routed by phase; in phase "001" a 04 reply does nothing.
                    if (phase.equals("002")) {
                        writeCard(message);
                    } else if (phase.equals("003")) {
                        writeMeter(message);
                    }
                    break;
                case "06":
                    BlueCardApi.confirmCarding(orderNo, message.substring(24, message.length() - 4), callback);
                    canRetry = false;
                    break;
                default:
                    callback.onError(4096, "");
                    break;
            }
        }
    }

    /**
     * A state equal to "001" is reported as 4097; any other state becomes 4352, with the state as
     * the message.
     */
    private void reportCardStatus(String state) {
        if (state.equals("001")) {
            callback.onError(4097, "");
        } else {
            callback.onError(4352, state);
        }
    }

    /**
     * Before the fault is handled, the connector's device address, if any, is stored under the
     * card number. The fault code is read from characters 26 and 27.
     */
    private void handleCardFault(String message) {
        // 缓存上次使用的蓝牙卡连接地址
        if (!TextUtils.isEmpty(cardReader.getDeviceAddress())) {
            SharedPreferencesHelper.getInstance().putString(cardNo, cardReader.getDeviceAddress());
        }
        String faultCode = message.substring(26, 28);
        switch (faultCode) {
            case "01":
                // Fault 01 is reported as 4097 and authentication is started again; unlisted codes
                // also retry authentication, but without any report.
                callback.onError(4097, "");
                sendAuthStep();
                break;
            case "03"://电量不足 0X03
                cardReader.disconnect();
                callback.onError(4112, "蓝牙卡电量不足，请更换电池后 重新操作");
                break;
            case "04":
            case "05":
            case "07":
                cardReader.disconnect();
                callback.onError(4112, "蓝牙卡异常，请到当地营业厅办理");
                break;
            default:
                sendAuthStep();
                break;
        }
    }

    /**
     * Phase "001" sends 0x01 and phases "002" and "003" send 0x13. An empty phase sends nothing.
     */
    private void sendAuthStep() {
        if (phase.equals("001")) {
            cardReader.sendCommand((byte) 0x01);
        } else if (phase.equals("002") ||
                phase.equals("003")) {
            cardReader.sendCommand((byte) 0x13);
        }
    }

    @Override
    public void onResult(int resultCode, String errorMessage) {
        if (resultCode == 1) {
            resetPending = false;
            cardReader.disconnect();
        }
        secretKey = "";
        if (activity == null || activity.isFinishing()) {
            return;
        }
        callback.onError(4096, "请检查蓝牙卡电源是否打开，稍后重试");
    }

    /**
     * Handles the 14 reply: the payload is checked by the server and its backData is sent back to
     * the card as 0x15. Server errors go to the caller unchanged.
     */
    private void checkCard(String message) {
        BlueCardApi.checkBluetooth(platformCardNo, message.substring(24, message.length() - 4), new PayCallback() {
            @Override
            public void onSuccess(int nextStep, String message) {
                cardReader.sendCommandWithData((byte) 0x15, message);
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    /**
     * Handles the 16 reply with the same flow as checkCard, but the server's data returns to the
     * card as 0x17.
     */
    private void openSession(String message) {
        BlueCardApi.openBluetoothSession(platformCardNo, message.substring(24, message.length() - 4), new PayCallback() {
            @Override
            public void onSuccess(int nextStep, String message) {
                cardReader.sendCommandWithData((byte) 0x17, message);
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    /**
     * Runs for a 04 reply in phase "002". The server's backData for this order is written to the
     * card with 0x07.
     */
    private void writeCard(String message) {
        BlueCardApi.writeCard(orderNo, message.substring(24, message.length() - 4), new PayCallback() {
            @Override
            public void onSuccess(int nextStep, String message) {
                cardReader.sendCommandWithData((byte) 0x07, message);
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    /**
     * Runs for a 04 reply in phase "003". Success ends the flow with 257 to the caller; errors
     * other than 9007 are forwarded unchanged.
     */
    private void writeMeter(String message) {
        BlueCardApi.writeMeter(orderNo, message.substring(24, message.length() - 4), new PayCallback() {
            @Override
            public void onSuccess(int nextStep, String message) {
                callback.onSuccess(257, message);
            }

            @Override
            public void onError(int errorCode, String message) {
                // 9007 时向卡重发 0x05 指令
                if (errorCode == 9007) {
                    cardReader.sendCommandWithData((byte) 0x05, "10");
                } else {
                    callback.onError(errorCode, message);
                }
            }
        });
    }
}
