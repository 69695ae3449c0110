/*
 * Covers adding a bill account from the life-pay home: the type popup opens the add screen, where
 * the tests bind a known number, refuse an unknown one, bind through a bank-channel company and
 * organisation chain, and switch city. Every test starts from LifePay.loggedIn(), whose StubServer
 * supplies the companies, the accounts each company accepts and the lifePayCards collection the
 * binds write to. A success is checked twice, on the ConfirmThePayActivity intent's extras and on
 * the stored card, and both must agree on platformCardNo.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.epay.view.AddPayAccountActivity;
import com.pridezo.epay.view.ConfirmThePayActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.epay.view.SelectCompanyActivity;
import com.pridezo.epay.view.SelectOrgActivity;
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

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: adding a bill account, with the company, organisation and city choices. */
@RunWith(RobolectricTestRunner.class)
public class AddPayAccountTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so the assertions can read the stored cards directly.
        server = LifePay.loggedIn();
    }

    /** The add screen as the home's type popup opens it. */
    private AddPayAccountActivity openFromHome(String type) {
        // The popup this home raises is later read as the application's latest popup window, so
        // nothing else may open a popup in between.
        LifePayHomeActivity home = LifePay.openFocused(LifePayHomeActivity.class);
        settle(600);
        Screens.tap(home.findViewById(R.id.tvAdd));
        // The type is chosen by its visible label in the popup, so a renamed label breaks this
        // lookup.
        Screens.tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), type));
        AddPayAccountActivity add = (AddPayAccountActivity) LifePay.openNext(AddPayAccountActivity.class);
        settle(600);
        return add;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsTheAccountNumberAndOpensItsBill() {
        AddPayAccountActivity add = openFromHome("水费");
        assertEquals("北京自来水集团", text(add, R.id.tvCompany));
        Button next = add.findViewById(R.id.btnNext);
        // Next stays disabled while the number field is empty and is enabled as soon as text is
        // entered.
        assertFalse(next.isEnabled());

        ((EditText) add.findViewById(R.id.etUserId)).setText("10010002");
        assertTrue(next.isEnabled());
        Screens.tap(next);
        settle(600);
        Intent bill = LifePay.started(ConfirmThePayActivity.class);
        // The card is looked up by the number typed in, and its memberId ties it to the logged-in
        // member.
        JsonObject card = LifePay.items(server, "lifePayCards", "payNo", "10010002").get(0);
        assertEquals("M1001", card.get("memberId").getAsString());
        assertEquals(card.get("platformCardNo").getAsString(), bill.getStringExtra("com.pridezo.epay.codeId"));
        // 0 is the type code the bill screen receives for a water bill.
        assertEquals(0, bill.getIntExtra("com.pridezo.epay.lifepay_type", -1));
    }

    @Test
    public void refusesANumberTheCompanyDoesNotKnow() {
        AddPayAccountActivity add = openFromHome("燃气费");
        assertEquals("北京燃气集团", text(add, R.id.tvCompany));
        // Counted before the attempt, so the test can show that a refused number adds no card.
        int cards = server.list("lifePayCards").size();
        ((EditText) add.findViewById(R.id.etUserId)).setText("20029999");
        Screens.tap(add.findViewById(R.id.btnNext));
        settle(600);
        assertTrue(ShadowToast.showedToast("用户编号不存在，请核对后重新输入"));
        assertNull(Screens.nextScreen());
        assertEquals(cards, server.list("lifePayCards").size());
    }

    @Test
    public void bindsABankChannelAccountThroughCompanyAndOrganisations() {
        AddPayAccountActivity add = openFromHome("水费");
        Screens.tap(add.findViewById(R.id.tvCompany));
        Intent pick = LifePay.started(SelectCompanyActivity.class);
        Activity companies = Screens.open(pick);
        Screens.tap(findText(root(companies), "建行代收水费"));
        // The chosen company is handed back as the add screen's activity result, as a device would
        // return it.
        LifePay.returnResult(add, pick, companies);
        settle(600);
        assertEquals("建行代收水费", text(add, R.id.tvCompany));

        // Three organisation levels, each picked on its own screen from the row just added.
        ViewGroup rows = add.findViewById(R.id.rlInput);
        for (String org : new String[]{"北京市自来水集团", "西城区", "西城营业所"}) {
            // Each organisation pick adds a new row, so the last child is always the next level to
            // choose.
            Screens.tap(rows.getChildAt(rows.getChildCount() - 1));
            Intent level = LifePay.started(SelectOrgActivity.class);
            Activity orgs = Screens.open(level);
            Screens.tap(findText(root(orgs), org));
            LifePay.returnResult(add, level, orgs);
        }
        // The organisation's verification fields: the user number and the holder's name.
        EditText number = (EditText) rows.getChildAt(rows.getChildCount() - 2);
        EditText name = (EditText) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("用户编号", number.getHint().toString());
        assertEquals("户主姓名", name.getHint().toString());
        number.setText("88880002");
        name.setText("周九");
        Screens.tap(add.findViewById(R.id.btnNext));
        settle(600);
        // A number found under the wrong holder name is refused before any bill screen opens; the
        // same fields are then corrected in place.
        assertTrue(ShadowToast.showedToast("户主姓名不正确"));
        assertNull(Screens.nextScreen());

        name.setText("周八");
        Screens.tap(add.findViewById(R.id.btnNext));
        settle(600);
        Intent bill = LifePay.started(ConfirmThePayActivity.class);
        JsonObject card = LifePay.items(server, "lifePayCards", "payNo", "88880002").get(0);
        assertEquals("ORG010101", card.get("orgId").getAsString());
        // Channel 2 and the orgId of the last level picked are both expected on the bill intent.
        assertEquals(2, bill.getIntExtra("com.pridezo.epay.channel", -1));
        assertEquals("ORG010101", bill.getStringExtra("thirdparty.orgId"));
        assertEquals(card.get("platformCardNo").getAsString(), bill.getStringExtra("com.pridezo.epay.codeId"));
    }

    @Test
    public void anotherCityBringsItsOwnCompanies() {
        AddPayAccountActivity add = openFromHome("水费");
        Screens.tap(add.findViewById(R.id.tvRight));
        Intent cities = LifePay.started(CityChooseActivity.class);
        // The city chooser is asked not to save its choice, so picking Tianjin here changes only
        // this screen's city.
        assertFalse(cities.getBooleanExtra("com.pridezo.epay.citysave", true));
        // The cities offering water bills; the picked one comes back without being saved.
        Activity chooser = Screens.open(cities);
        settle(800);
        Screens.tap(findText(root(chooser), "天津市"));
        LifePay.returnResult(add, cities, chooser);
        settle(800);
        assertEquals("天津市", text(add, R.id.tvRight));
        // The new city brings its own default company in place of the Beijing one.
        assertEquals("天津水务集团", text(add, R.id.tvCompany));

        ((EditText) add.findViewById(R.id.etUserId)).setText("12120001");
        Screens.tap(add.findViewById(R.id.btnNext));
        settle(600);
        Intent bill = LifePay.started(ConfirmThePayActivity.class);
        // 120100 reaches both the bill intent and the stored card's cityId.
        assertEquals(120100, bill.getIntExtra("com.pridezo.epay.city_no", 0));
        assertEquals(120100, LifePay.items(server, "lifePayCards", "payNo", "12120001").get(0).get("cityId").getAsInt());
    }
}
