/*
 * Tests the phone top-up screen, opened with the type code and name the home popup sends. The
 * tests cover paying for a number through the cashier, refusing bad numbers, recent-number
 * suggestions and the help page, and picking numbers from the contacts, which PhoneBook serves.
 * Helpers type into the number field, read a view's text and fake a touch on the field's end icon.
 * After the screens run, the tests check both the screen text and what the stub server and
 * PhoneNumberStore now hold.
 */
package com.pridezo.epay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.PhoneNumberStore;
import com.pridezo.epay.view.ContactsChooseActivity;
import com.pridezo.epay.view.ContactsDetailActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.PayToCompleteActivity;
import com.pridezo.epay.view.PhonePayActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: phone top-up, its recent numbers and help page, and numbers from the phone book. */
@RunWith(RobolectricTestRunner.class)
public class PhonePayTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
    }

    /** The top-up screen as the home's type popup opens it. */
    private PhonePayActivity openTopUp() {
        Bundle extras = new Bundle();
        extras.putInt("com.pridezo.epay.lifepay_type", 9999);
        extras.putString("com.pridezo.epay.lifepay_type_name", "话费充值");
        PhonePayActivity topUp = LifePay.open(PhonePayActivity.class, extras);
        // The wait covers loading the login number and its carrier hint, which the first test
        // checks straight away.
        settle(800);
        return topUp;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(Activity topUp, String number) {
        ((EditText) topUp.findViewById(R.id.etPhoneNumber)).setText(number);
        settle(600);
    }

    /** A touch on the phone-book icon at the end of the number field. */
    private void touchPhoneBookIcon(Activity topUp) {
        EditText field = topUp.findViewById(R.id.etPhoneNumber);
        // For a 300-pixel field with 40 pixels of right padding, x = 300 - 40 - 1 = 259, the last
        // pixel before the padding where the icon is drawn.
        float x = field.getWidth() - field.getPaddingRight() - 1;
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, straight to onTouchEvent and at the field's vertical middle,
        // so the icon is reached by the up event alone.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }

    @Test
    public void topsUpANumberOfItsCarrier() {
        PhonePayActivity topUp = openTopUp();
        // The login number comes first.
        assertEquals("138 0013 8000", text(topUp, R.id.etPhoneNumber));
        assertEquals("用户登录号码 (中国移动)", text(topUp, R.id.tvTipPhoneType));

        type(topUp, "13912345678");
        assertEquals("不在通讯录 (中国移动)", text(topUp, R.id.tvTipPhoneType));
        Screens.tap(findText(root(topUp), "50元"));
        Screens.tap(topUp.findViewById(R.id.btnPay));
        Activity cashier = LifePay.openNext(CreatAndPayActivity.class);
        settle(800);
        // The cashier shows 49.80 for the 50 option, so the amount charged is not the face value
        // that was picked.
        assertEquals("49.80", text(cashier, R.id.tvMoney));
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        LifePay.started(PayToCompleteActivity.class);

        // get(0) assumes the payment created at least one order for the typed number.
        JsonObject order = LifePay.items(server, "lifePayOrders", "phoneNumber", "13912345678").get(0);
        assertEquals(3, order.get("orderStatus").getAsInt());
        // The goods code and recharge amount record which option was tapped.
        assertEquals("CMF50", order.get("goodsCodeNo").getAsString());
        assertEquals("50", order.get("rechargeNum").getAsString());
        // The number is among the user's accounts and the recent numbers now.
        assertFalse(LifePay.items(server, "lifePayCards", "payNo", "13912345678").isEmpty());
        assertTrue(PhoneNumberStore.getPhoneNumbers().contains("13912345678"));
    }

    @Test
    public void refusesNumbersThatAreNotMobileNumbers() {
        PhonePayActivity topUp = openTopUp();
        type(topUp, "2380013800");
        assertEquals("手机号码有误,请重新输入", text(topUp, R.id.tvTipPhoneType));
        // An unknown carrier: the server matches none.
        type(topUp, "17012345678");
        assertEquals("手机号码有误,请重新输入", text(topUp, R.id.tvTipPhoneType));
        Screens.tap(findText(root(topUp), "50元"));
        // Even after an amount is picked, an invalid number keeps the pay button disabled.
        assertFalse(topUp.findViewById(R.id.btnPay).isEnabled());
    }

    @Test
    public void offersRecentNumbersAndTheHelpPage() {
        // Saved before the screen opens, so they are in the store when it starts.
        PhoneNumberStore.savePhoneNumber("13611112222");
        PhoneNumberStore.savePhoneNumber("18622223333");
        PhonePayActivity topUp = openTopUp();
        // A three-digit prefix is enough to filter the suggestions.
        type(topUp, "186");
        // Only the recent numbers that begin with what is typed.
        assertNull(findText(root(topUp), "136 1111 2222"));
        // Suggestions and the field both use the grouped 3-4-4 form, so the tapped text must match
        // that form.
        Screens.tap(findText(root(topUp), "186 2222 3333"));
        settle(600);
        assertEquals("186 2222 3333", text(topUp, R.id.etPhoneNumber));
        assertEquals("不在通讯录 (中国联通)", text(topUp, R.id.tvTipPhoneType));

        Screens.tap(topUp.findViewById(R.id.tvIntroduce));
        settle(600);
        Intent help = LifePay.started(BaseWebActivity.class);
        // The help link must be the server's page entry under key "1", passed on as the url extra.
        assertEquals(server.db.getAsJsonObject("phoneRechargePages").get("1").getAsString(), help.getStringExtra("url"));
        assertEquals("话费充值说明", help.getStringExtra("title"));

        // The field is emptied before the clear control is tapped. Afterwards the store must be
        // empty and the history panel gone.
        type(topUp, "");
        Screens.tap(topUp.findViewById(R.id.tvClearHistory));
        assertTrue(PhoneNumberStore.getPhoneNumbers().isEmpty());
        assertEquals(View.GONE, topUp.findViewById(R.id.llViewShowHistory).getVisibility());
    }

    @Test
    public void takesANumberFromThePhoneBook() {
        // Registers PhoneBook under the contacts authority so phone-number queries reach it, and
        // grants the read permission the chooser needs.
        Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhonePayActivity topUp = openTopUp();

        touchPhoneBookIcon(topUp);
        // The touch only starts the chooser. The test opens it itself and later hands its result
        // back with returnResult.
        Intent choose = LifePay.started(ContactsChooseActivity.class);
        Activity contacts = Screens.open(choose);
        settle(300);
        Screens.tap(findText(root(contacts), "张三"));
        // Passes the chooser's result to the top-up screen, which fills in the number and names
        // the contact in the hint.
        LifePay.returnResult(topUp, choose, contacts);
        settle(600);
        assertEquals("139 1234 5678", text(topUp, R.id.etPhoneNumber));
        assertEquals("张三 (中国移动)", text(topUp, R.id.tvTipPhoneType));

        // A name with two numbers: its own screen lists them.
        touchPhoneBookIcon(topUp);
        choose = LifePay.started(ContactsChooseActivity.class);
        contacts = Screens.open(choose);
        settle(300);
        Screens.tap(findText(root(contacts), "李四"));
        // A name with more than one number opens its own number list instead of returning at once.
        Activity numbers = LifePay.openNext(ContactsDetailActivity.class);
        // The number list shows numbers with dashes, while the field shows them with spaces.
        Screens.tap(findText(root(numbers), "186-2222-3333"));
        settle(300);
        // Picking a number closes both the number list and the contact list, so the result still
        // returns through the chooser the top-up screen started.
        assertTrue(numbers.isFinishing() && contacts.isFinishing());
        LifePay.returnResult(topUp, choose, contacts);
        settle(600);
        assertEquals("186 2222 3333", text(topUp, R.id.etPhoneNumber));
        assertEquals("李四 (中国联通)", text(topUp, R.id.tvTipPhoneType));
    }
}
