/*
 * Builds the shared world for the Bluetooth card tests: the seeded BlueGasCard with its meter, a
 * phone that can scan for and connect to it, and stub-server rows for the card's binding and
 * orders. inRange does the wiring through Robolectric shadows: it turns on BLE, grants
 * permissions, reports WiFi, binds a real BluetoothService, hands connects to the card's address
 * over to the card, and posts a repeating advertisement on the main looper. It also resets the
 * static prompts list and records into it each voice prompt the media player loads. bound and
 * order only append JSON rows to the server's lists, so they must run after the server reset and
 * before any screen reads them.
 */
package com.pridezo.epay;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.bluecardsdk.BluetoothService;
import com.pridezo.stub.StubServer;
import com.pridezo.stub.device.BlueGasCard;
import com.pridezo.ui.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Bluetooth card tests share: the seeded card (stubs/sdk BlueGasCard) joined to the
 * phone under Robolectric, and the card bound with its orders as the app's own steps leave them.
 * <p>
 * The join: the phone is on WiFi, has Bluetooth LE on and the app's permissions granted; the card advertises
 * every 200 ms to the scans the app runs (BluetoothAdapter's scan callbacks); the app's
 * BluetoothService binds as itself; when the app connects to the card's address, the card accepts
 * (Robolectric's GATT connection hook): the connection gets the card's service and the card's
 * callback in front of the app's, which answers each written frame with notifications.
 */
final class BlueCards {

    /**
     * Used as the binding's payNo and as each order's codeId and serviceInfo, which is what ties
     * the orders to the bound card.
     */
    static final String NUMBER = "88001234";
    static final String ADDRESS = "C4:7F:51:88:12:34";

    /** The voice prompts played, in order (R.raw.step1..step5 as 1..5). */
    static final List<Integer> prompts = new ArrayList<>();

    private BlueCards() {
    }

    /** The seeded card of account 30030001 of company 1001, with its meter. */
    static BlueGasCard card() {
        // The meter starts with 15 of gas and 1230 used in total, the figures the write test
        // expects to see become 35 and 1230.
        return new BlueGasCard(NUMBER, ADDRESS, "5A3C19E2B7046D81", "30030001", "1001", 1, 3).meter(15, 1230);
    }

    /** The phone ready for the card and the card lying beside it, switched on. */
    static BlueGasCard inRange(final BlueGasCard card) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // These permissions plus the BLE feature flag are what the app's checks look for before it
        // scans.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // On WiFi: the app checks the network type before each card operation.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // A real service instance is created, and its onBind binder is registered so that the
        // app's bindService reaches this instance.
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                service.onBind(new Intent(app, BluetoothService.class)));

        final BluetoothDevice device = adapter.getRemoteDevice(card.address());
        // Runs when the app connects to this device: the card's service becomes discoverable,
        // notifications are allowed on its NOTIFY characteristic, and card.join wraps the app's
        // callback so the card sees each write first.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            final ShadowBluetoothGatt link = shadowOf(gatt);
            BluetoothGattService nus = card.service();
            link.addDiscoverableService(nus);
            link.allowCharacteristicNotification(nus.getCharacteristic(BlueGasCard.NOTIFY));
            link.setGattCallback(card.join(nus, link.getGattCallback()));
            // Posted rather than called inline, so the connection state arrives on a later looper
            // turn, after the interceptor returns.
            new Handler(Looper.getMainLooper()).post(() -> link.notifyConnection(card.address()));
        });

        final Handler advertising = new Handler(Looper.getMainLooper());
        advertising.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy, because a callback may stop the scan inside onLeScan and change
                // the live list during the loop.
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    // -48 is passed as the RSSI.
                    scan.onLeScan(device, -48, card.scanRecord());
                }
                // Reposts itself every 200 ms for as long as the looper is advanced, so any scan
                // the app starts later still sees the card.
                advertising.postDelayed(this, 200);
            }
        });

        prompts.clear();
        int[] steps = {R.raw.step1, R.raw.step2, R.raw.step3, R.raw.step4, R.raw.step5};
        // Called for each data source the media player is given, and records only the step1 to
        // step5 raw resources, numbered 1 to 5.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (int i = 0; i < steps.length; i++) {
                if (source.equals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + steps[i]))) {
                    prompts.add(i + 1);
                }
            }
            // Every source reports a duration of 2000 ms and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        return card;
    }

    /** The card bound to the seeded user, as the bind leaves it. */
    static JsonObject bound(StubServer server) {
        // cardbindID 61 with type "6", bound to the seeded member M1001.
        JsonObject card = JsonParser.parseString("{\"cardbindID\": 61, \"memberId\": \"M1001\", \"platformCardNo\": \"BC000061\", \"type\": \"6\","
                + " \"companyCode\": \"1001\", \"payNo\": \"" + NUMBER + "\", \"cityId\": 110100, \"channel\": 0}").getAsJsonObject();
        // Appended after the seeded bindings, which is why it shows as the home list's last row.
        server.list("lifePayCards").add(card);
        return card;
    }

    /**
     * An order of 20 m³ of the bound card (52.60 on the first step), in the given status: 1 unpaid
     * (to be paid by Alipay), 5 paid by the wallet and waiting for the card, 6 on the card.
     */
    static JsonObject order(StubServer server, int status) {
        return order(server, 6101, status);
    }

    static JsonObject order(StubServer server, int id, int status) {
        // Any status other than 1 counts as paid from the wallet; status 1 is unpaid, with Alipay
        // as its third-party channel.
        boolean paid = status != 1;
        // The money fields swap on paid: wallet-paid orders carry walletMoney 52.60 and 0.00
        // elsewhere, and unpaid ones carry 52.60 in paidMoney and thirdPaidMoney. localOrderNo
        // ends in the id, so two ids give two distinct order numbers.
        JsonObject order = JsonParser.parseString("{\"orderId\": " + id + ", \"localOrderNo\": \"BL20261210" + id + "\", \"memberId\": \"M1001\","
                + " \"lifePayType\": 6, \"businessSubType\": 6, \"orderName\": \"燃气蓝牙智能卡\", \"channel\": 0, \"platformCardNo\": \"BC000061\","
                + " \"codeId\": \"" + NUMBER + "\", \"serviceInfo\": \"" + NUMBER + "\", \"cityId\": 110100, \"userName\": \"张三\","
                + " \"userAddress\": \"北京市海淀区中关村大街27号\", \"companyCode\": \"1001\", \"companyName\": \"北京燃气集团\","
                + " \"receiptCompanyName\": \"北京燃气集团\", \"tradeClass\": \"T1\", \"gas\": \"20\", \"gasPriceDetail\": \"20方×2.63元=52.60元\","
                + " \"paymentMoney\": \"52.60\", \"numDesc\": \"52.60\", \"deductible\": \"0.00\", \"couponId\": 0, \"couponNo\": \"\","
                + " \"couponMoney\": \"0.00\", \"walletMoney\": \"" + (paid ? "52.60" : "0.00") + "\", \"paidMoney\": \"" + (paid ? "0.00" : "52.60") + "\","
                + " \"thirdPaidMoney\": \"" + (paid ? "0.00" : "52.60") + "\", \"paidType\": \"" + (paid ? "" : "ALIPAY") + "\","
                + " \"tnCode\": \"TN610100\", \"orderDateTime\": \"2026-12-10 10:00:00\", \"orderTime\": \"2026-12-10 10:00:00\","
                + " \"orderStatus\": " + status + ", \"orderStat\": " + status + ", \"payStatus\": " + (paid ? 1 : 0) + ","
                + " \"paidStat\": " + (paid ? 2 : 1) + ", \"orderStatusDesc\": \"" + (status == 6 ? "待充表" : paid ? "待充卡" : "待付款") + "\"}").getAsJsonObject();
        server.list("lifePayOrders").add(order);
        return order;
    }
}
