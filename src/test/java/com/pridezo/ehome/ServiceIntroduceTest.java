/*
 * Exercises the service introduction page in its two booking modes and its promoter-code scan.
 * open() builds the page's intent with the extras it reads and takes descUrl from the first
 * ehomeDevices entry in the StubServer data. reserveType picks the mode: 1 gives the booking
 * button that needs a login, and 2 gives the phone button. The login state is only the token
 * preference, which setUp leaves empty and logIn() fills, so each test decides when the user
 * counts as logged in.
 */
package com.pridezo.ehome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service page: book (after login), call the city hotline, or book through a promoter's code. */
@RunWith(RobolectricTestRunner.class)
public class ServiceIntroduceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        // The phone test expects exactly this number in the tel: URI it dials.
        SharedPreferencesHelper.getInstance().putString("city_hotline", "010-61000000");
        // An empty token is the logged-out state that the first booking tap relies on.
        SharedPreferencesHelper.getInstance().putString("token", "");
    }

    private ServiceIntroduceActivity open(String deviceId, int reserveType) {
        Intent intent = new Intent(app, ServiceIntroduceActivity.class)
                .putExtra("deviceId", deviceId).putExtra("deviceName", "燃气灶维修").putExtra("bigClassId", "1")
                .putExtra("reserveType", reserveType)
                .putExtra("descUrl", StubServer.start().db.getAsJsonArray("ehomeDevices").get(0).getAsJsonObject().get("descUrl").getAsString());
        return (ServiceIntroduceActivity) Screens.open(intent);
    }

    private void logIn() {
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
    }

    @Test
    public void bookingAsksForLoginFirstThenOpensTheBookingForm() {
        ServiceIntroduceActivity page = open("101", 1);
        Button book = (Button) page.findViewById(R.id.btnAppointment);
        assertEquals("立即预约", book.getText().toString());
        Screens.tap(book);
        Intent login = Screens.nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Checks the flag that tells the login screen to finish after a successful login.
        assertTrue(login.getBooleanExtra("isLoginSuccessThenFinish", false));

        logIn();
        // Same button on the same page: with a token now present, the tap is expected to go to the
        // booking form instead of login.
        Screens.tap(book);
        Intent form = Screens.nextScreen();
        assertEquals(ReservationMaintenanceActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("101", form.getStringExtra("deviceId"));
        assertEquals("1", form.getStringExtra("bigClassId"));
    }

    @Test
    public void phoneBookingDialsTheCityHotline() {
        // Granted before the tap, so the test sees the dialling path and not a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        logIn();
        ServiceIntroduceActivity page = open("102", 2);
        Button book = (Button) page.findViewById(R.id.btnAppointment);
        assertEquals("电话预约", book.getText().toString());
        Screens.tap(book);
        // The call is read as the next started activity because it carries an action and a tel:
        // URI rather than a component class.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-61000000", call.getData().toString());
    }

    @Test
    public void promoterCodeIsCheckedBeforeBooking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        logIn();
        ServiceIntroduceActivity page = open("101", 1);
        ShadowActivity shadow = shadowOf(page);

        // A code the server does not know is refused with its tip.
        Screens.tap(page.findViewById(R.id.imgRight));
        // The scanner is started for a result, and the same request intent is reused for every
        // reply below.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "880009"));
        // The numeric code goes through a server check, so the test waits before reading the
        // toast.
        settle(600);
        assertEquals("无效的推广码", ShadowToast.getTextOfLatestToast());
        // Not a number: refused without asking.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "abc"));
        assertEquals("无效的推广码", ShadowToast.getTextOfLatestToast());
        // Takes and drops whatever screen is queued at this point, so the form checked later is
        // the one started by the link's result.
        Screens.nextScreen();

        // A promoter's link of this city opens the booking form carrying his id.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://pridezo.example/agent?extensionAgentId=880001"));
        // Waits as for the numeric code before the started form is read.
        settle(600);
        Intent form = Screens.nextScreen();
        assertEquals(ReservationMaintenanceActivity.class.getName(), form.getComponent().getClassName());
        // The value of the link's extensionAgentId query parameter arrives on the form as
        // extendEmpId.
        assertEquals("880001", form.getStringExtra("extendEmpId"));
    }
}
