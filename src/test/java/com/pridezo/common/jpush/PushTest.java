/*
 * Robolectric tests that deliver push-service broadcasts to the app's own receivers and check what
 * follows: which screens start, what the cashier shows, which events reach the event bus, and what
 * alias and tags end up in the jpush preferences. Notification payloads carry their details as a
 * JSON string inside the data field, so they are escaped twice. Custom messages put plain JSON in
 * EXTRA_MESSAGE. Started screens are drained after each delivery, so each check sees only the
 * screens from that delivery.
 */
package com.pridezo.common.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.CouponActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import rx.Subscription;
import rx.functions.Action1;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Push messages reach the app through its receiver, the way the push service delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    private void deliver(String action, String extra, String payload) {
        // setPackage limits the broadcast to this app's receivers; settle then gives the
        // receiver's work time to run before the test looks at the results.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, payload));
        settle(200);
    }

    /** The screens opened, in the order they were started. */
    private List<Intent> opened() {
        List<Intent> screens = new ArrayList<>();
        // Each intent read goes before those read so far, so the list reverses the order
        // Screens.nextScreen gives; reading until null also empties the queue for the next check.
        for (Intent next = Screens.nextScreen(); next != null; next = Screens.nextScreen()) {
            screens.add(0, next);
        }
        return screens;
    }

    private List<String> openedScreens() {
        List<String> names = new ArrayList<>();
        for (Intent intent : opened()) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void tappedNotificationOpensPageByBusinessType() {
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"data\":\"{\\\"bizType\\\":3}\"}");
        // bizType 3 starts the main screen and then the coupon screen.
        assertEquals(Arrays.asList(MainActivity.class.getName(), CouponActivity.class.getName()), openedScreens());

        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"data\":\"{\\\"bizType\\\":2,\\\"url\\\":\\\"http://localhost:8090/h5/news\\\",\\\"title\\\":\\\"资讯\\\"}\"}");
        // Index 1 is the screen after the main screen; the earlier delivery's screens were already
        // drained.
        Intent web = opened().get(1);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("资讯", web.getStringExtra("title"));
    }

    @Test
    public void orderNotificationAsksForLoginFirst() {
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"data\":\"{\\\"bizType\\\":1,\\\"type\\\":1}\"}");
        // With no token stored, an order notification starts the login screen after the main
        // screen.
        assertEquals(Arrays.asList(MainActivity.class.getName(), LoginActivity.class.getName()), openedScreens());
    }

    @Test
    public void paymentNotificationOpensTheCashierWithTheOrdersAmount() {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 70001);
        order.addProperty("localOrderNo", "WO70001");
        order.addProperty("token", "seed-token-M1001");
        order.addProperty("payStatus", "0");
        order.addProperty("orderStatus", 5);
        order.addProperty("serviceCategoryName", "灶具维修");
        order.addProperty("companyCode", "BJGAS");
        order.addProperty("paymentMoney", "98.00");
        order.addProperty("paidMoney", "78.00");
        // The order goes into the stub server's serviceOrders list, and its token is the same one
        // stored on the next line as the app's login token.
        StubServer.start().list("serviceOrders").add(order);
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"data\":\"{\\\"bizType\\\":1,\\\"type\\\":9,\\\"order_id\\\":\\\"70001\\\"}\"}");
        settle(1000);
        Intent pay = opened().get(1);
        assertEquals(CreatAndPayActivity.class.getName(), pay.getComponent().getClassName());
        Activity cashier = Screens.open(pay);
        settle(1000);
        // The cashier shows paidMoney, 78.00, not paymentMoney, 98.00.
        assertEquals("78.00", ((TextView) cashier.findViewById(R.id.tvMoney)).getText().toString());

        // Two payment notifications arrive; tapping the earlier one still opens its own order.
        JsonObject later = order.deepCopy();
        later.addProperty("orderId", 70002);
        later.addProperty("localOrderNo", "WO70002");
        later.addProperty("paidMoney", "45.00");
        StubServer.start().list("serviceOrders").add(later);
        // Both orders first arrive as received notifications, 70001 then 70002, with time for each
        // to be handled.
        for (String id : Arrays.asList("70001", "70002")) {
            deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA,
                    "{\"data\":\"{\\\"bizType\\\":1,\\\"type\\\":9,\\\"order_id\\\":\\\"" + id + "\\\"}\"}");
            settle(1000);
        }
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"data\":\"{\\\"bizType\\\":1,\\\"type\\\":9,\\\"order_id\\\":\\\"70001\\\"}\"}");
        settle(1000);
        List<Intent> screens = opened();
        // The last screen started belongs to the tapped notification; it must show 78.00 from
        // order 70001, not 45.00 from the later order 70002.
        cashier = Screens.open(screens.get(screens.size() - 1));
        settle(1000);
        assertEquals("78.00", ((TextView) cashier.findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void unknownBusinessTypeOpensOnlyTheMainScreen() {
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"data\":\"{\\\"bizType\\\":9}\"}");
        // An unrecognised bizType still starts the main screen, and nothing else.
        assertEquals(Arrays.asList(MainActivity.class.getName()), openedScreens());
    }

    @Test
    public void customOrderMessageRefreshesOrderLists() {
        final List<Integer> codes = new ArrayList<>();
        // Every EventCenter posted while subscribed is recorded; unsubscribing before the
        // assertion keeps later posts out of the list.
        Subscription subscription = EventBus.getDefault().register(EventCenter.class, new Action1<EventCenter>() {
            @Override
            public void call(EventCenter event) {
                codes.add(event.getEventCode());
            }
        });
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"bizType\":1,\"type\":2}");
        EventBus.getDefault().unregister(subscription);
        // A single order message must produce exactly one event, with the listed code.
        assertEquals(Arrays.asList(4098), codes);
    }

    @Test
    public void aliasAndTagsAreSetForLoggedInUser() {
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putString("push_aias", "M1001");
        SharedPreferencesHelper.getInstance().putString("push_tags", "city_110100,member");
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putBoolean("is_deplay_fisrt", false);
        Screens.open(new Intent(app, MainActivity.class));
        settle(300);
        SharedPreferences jpush = app.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        // Opening the main screen with a token stored copies the saved alias into the jpush
        // preferences, and the comma-separated tags string becomes a set of two tags.
        assertEquals("M1001", jpush.getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("city_110100", "member")), jpush.getStringSet("tags", null));
    }

    @Test
    public void loggedOutUserGetsNoAlias() {
        SharedPreferencesHelper.getInstance().putString("push_aias", "M1001");
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        Screens.open(new Intent(app, MainActivity.class));
        settle(300);
        // Without a token, the saved alias is not applied.
        assertNull(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }
}
