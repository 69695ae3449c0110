/*
 * Covers two Mine entries. The pay setting switch has to write the "setting" preference on every
 * tap and has to read it back when the screen reopens. The points exchange redeems the seeded
 * recharge card into the server balance and then refuses the same card a second time. Both tests
 * reopen the screen through openEntry, which logs in and opens the Mine tab again each time.
 */
package com.pridezo.ui.mine;

import android.widget.EditText;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.ExchangeActivity;
import com.pridezo.ui.mine.ui.PaySettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pay setting and points exchange. */
@RunWith(RobolectricTestRunner.class)
public class SettingAndExchangeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    @Test
    public void paySettingIsStoredForThePayScreen() {
        // The preference is forced off first because preferences outlive a test, so the first tap
        // turns it on.
        SharedPreferencesHelper.getInstance().putBoolean("setting", false);
        PaySettingActivity setting = MineScreens.openEntry(R.id.reSetting, PaySettingActivity.class);
        Screens.tap(setting.findViewById(R.id.switchView));
        assertTrue(SharedPreferencesHelper.getInstance().getBoolean("setting"));
        // Reopening checks that the switch takes its state from the stored preference.
        setting = MineScreens.openEntry(R.id.reSetting, PaySettingActivity.class);
        SwitchView switchView = (SwitchView) setting.findViewById(R.id.switchView);
        assertEquals(SwitchView.STATE_SWITCH_ON, switchView.getState());
        // The assertion follows the tap with no settle, so the tap must have written the
        // preference by then.
        Screens.tap(switchView);
        assertFalse(SharedPreferencesHelper.getInstance().getBoolean("setting"));
    }

    @Test
    public void rechargeCardAddsToBalanceOnce() {
        ExchangeActivity exchange = MineScreens.openEntry(R.id.reExchange, ExchangeActivity.class);
        ((EditText) exchange.findViewById(R.id.edCardNo)).setText("8800123456");
        Screens.tap(exchange.findViewById(R.id.btnExchange));
        settle(500);
        // The seeded balance of 128.50 becomes 178.50, so the seeded card is worth 50.00; on
        // success the screen finishes.
        assertEquals("178.50", MineScreens.user().get("blance").getAsString());
        assertTrue(exchange.isFinishing());

        exchange = MineScreens.openEntry(R.id.reExchange, ExchangeActivity.class);
        ((EditText) exchange.findViewById(R.id.edCardNo)).setText("8800123456");
        // The same card number used a second time is refused: a toast, the balance unchanged and
        // the screen left open.
        Screens.tap(exchange.findViewById(R.id.btnExchange));
        settle(500);
        assertEquals("该充值卡已被使用", MineScreens.toast());
        assertEquals("178.50", MineScreens.user().get("blance").getAsString());
        assertFalse(exchange.isFinishing());
    }
}
