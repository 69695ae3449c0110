/*
 * Binds a Bluetooth gas card from the life-pay home and checks the pages around the bind. setUp
 * puts the card from BlueCards.card() in range, so a typed number must reach that card over
 * Bluetooth before the server stores it with type 6. The city chooser, help and apply pages share
 * the selected city: after Tianjin is picked, both web pages load with cityId 120100 and the
 * Beijing company's card is refused. The last test runs a bad scan, then a number no card answers,
 * then the right number, all on the same screen.
 */
package com.pridezo.epay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.epay.view.BlueAddCardActivity;
import com.pridezo.epay.view.BlueCardConfirmPayActivity;
import com.pridezo.epay.view.BlueCardWebViewActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 of the Bluetooth card: binding a card found over Bluetooth, the city, help and apply pages. */
@RunWith(RobolectricTestRunner.class)
public class BlueCardBindTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
        // The card has to be in range before any screen scans, so this runs in setUp.
        BlueCards.inRange(BlueCards.card());
    }

    private BlueAddCardActivity openBind() {
        LifePayHomeActivity home = LifePay.openFocused(LifePayHomeActivity.class);
        settle(600);
        Screens.tap(home.findViewById(R.id.tvAdd));
        // Same popup path as the other account types, picked by the Bluetooth card's label.
        Screens.tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "蓝牙燃气卡"));
        return (BlueAddCardActivity) LifePay.openNext(BlueAddCardActivity.class);
    }

    /**
     * Types the number and presses Next; the Bluetooth search and the bind follow asynchronously,
     * so callers wait afterwards.
     */
    private void bind(BlueAddCardActivity bind, String number) {
        ((EditText) bind.findViewById(R.id.etCardNumber)).setText(number);
        Screens.tap(bind.findViewById(R.id.btnNext));
    }

    /** The page the web screen loads (its web view gets a script right after it). */
    private static String loaded(Activity web) throws Exception {
        // getLoadUrl is private, so it is called by reflection; renaming it breaks this helper at
        // run time, not at compile time.
        java.lang.reflect.Method url = BlueCardWebViewActivity.class.getDeclaredMethod("getLoadUrl");
        url.setAccessible(true);
        String page = (String) url.invoke(web);
        return page;
    }

    private static String page(String url) throws Exception {
        // The city name is percent-encoded as UTF-8 before the URL is opened because the loaded
        // URL carries it raw; only that one city name is encoded.
        java.net.URLConnection connection = new java.net.URL(url.replace("天津市", java.net.URLEncoder.encode("天津市", "UTF-8"))).openConnection();
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    private List<JsonObject> boundCards() {
        // Type 6 is what tells the bound Bluetooth cards apart from the other stored cards.
        return LifePay.items(server, "lifePayCards", "type", "6");
    }

    @Test
    public void aTypedCardIsFoundHandshakenAndBound() {
        BlueAddCardActivity bind = openBind();
        bind(bind, BlueCards.NUMBER);
        // 2.5 s covers the scan, the handshake and the bind before the toast is read.
        settle(2500);

        assertTrue(ShadowToast.showedToast("卡绑定成功"));
        List<JsonObject> cards = boundCards();
        assertEquals(1, cards.size());
        assertEquals(BlueCards.NUMBER, cards.get(0).get("payNo").getAsString());
        Intent confirm = LifePay.started(BlueCardConfirmPayActivity.class);
        assertEquals(cards.get(0).get("platformCardNo").getAsString(), confirm.getStringExtra("com.pridezo.epay.codeId"));
        assertEquals(BlueCards.NUMBER, confirm.getStringExtra("com.pridezo.epay.blueoperate"));
        // The bind screen is expected to be closing once the confirm screen has started.
        assertTrue(bind.isFinishing());
        // The card's address is kept for a direct connection next time.
        assertEquals(BlueCards.ADDRESS, SharedPreferencesHelper.getInstance().getString(BlueCards.NUMBER));
    }

    @Test
    public void anotherCityItsHelpAndApplyPagesAndACardOfAnotherCity() throws Exception {
        BlueAddCardActivity bind = openBind();
        Screens.tap(bind.findViewById(R.id.tvRight));
        Intent cities = LifePay.started(CityChooseActivity.class);
        // The chooser receives type 6, the same type stored on bound Bluetooth cards.
        assertEquals(6, cities.getIntExtra("com.pridezo.epay.lifepay_type", 0));
        Activity chooser = Screens.open(cities);
        settle(800);
        Screens.tap(findText(root(chooser), "天津市"));
        LifePay.returnResult(bind, cities, chooser);
        assertEquals("天津市", ((TextView) bind.findViewById(R.id.tvRight)).getText().toString());

        Screens.tap(bind.findViewById(R.id.tvHelpTxt));
        Activity help = LifePay.openNext(BlueCardWebViewActivity.class);
        String url = loaded(help);
        // The URL is the assertion message, so a failure prints what was loaded; cityId and
        // cityName must be the last query parameters.
        assertTrue(url, url.contains("v1/common/constantPage/help?") && url.endsWith("&cityId=120100&cityName=天津市"));
        Screens.tap(bind.findViewById(R.id.tvApply));
        Activity apply = LifePay.openNext(BlueCardWebViewActivity.class);
        url = loaded(apply);
        assertTrue(url, url.contains("v1/module/bluetoothCardApply/index?") && url.endsWith("&cityId=120100&cityName=天津市"));
        // Fetches the apply page itself and expects its heading to name the chosen city.
        assertTrue(page(url).contains("<h3>天津市申请蓝牙卡</h3>"));

        // The Beijing company's card is not bound in Tianjin.
        bind(bind, BlueCards.NUMBER);
        settle(2500);
        assertTrue(ShadowToast.showedToast("该蓝牙卡不属于所选城市"));
        assertTrue(boundCards().isEmpty());
    }

    @Test
    public void aScannedNumberTooLongAndANumberNoCardAnswers() {
        BlueAddCardActivity bind = openBind();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.tap(bind.findViewById(R.id.imgScan));
        Intent scan = LifePay.started(CaptureActivity.class);
        // Seventeen digits, one more than the 16 allowed, are refused at once.
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "12345678901234567"));
        settle(200);
        assertTrue(ShadowToast.showedToast("请扫描小于或等于16位智能卡卡号！"));

        // The card beside the phone advertises another number's key: the scan ends after 20 s.
        bind(bind, "88001299");
        // Looper time is advanced past the 20 s scan limit directly instead of waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(ShadowToast.showedToast("蓝牙卡连接异常,或者您没有手机蓝牙权限及定位权限"));
        assertTrue(boundCards().isEmpty());
        // After the timeout nothing is bound and no screen starts, and the same bind screen is
        // reused for the next attempt.
        assertNull(Screens.nextScreen());

        // The right number then binds the card beside the phone.
        bind(bind, BlueCards.NUMBER);
        settle(2500);
        assertTrue(ShadowToast.showedToast("卡绑定成功"));
        assertEquals(BlueCards.NUMBER, boundCards().get(0).get("payNo").getAsString());
    }
}
