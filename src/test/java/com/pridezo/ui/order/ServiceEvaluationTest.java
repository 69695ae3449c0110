/*
 * Drives the evaluation screen of a served home-service booking under Robolectric against the stub
 * server, checking both the screen and the order record the server keeps. Each test seeds its
 * order first, then reaches the screen through the orders tab with evaluation(). One test rates,
 * picks labels, writes a text and submits, then expects a new status, a stored evaluation, a
 * coupon for the member and a dialog page for it. The other seeds a finished evaluation and
 * expects the screen to show it read-only.
 */
package com.pridezo.ui.order;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.pridezo.common.widgets.RatingBar;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.EvaluationActivity;
import com.pridezo.ui.order.ui.QueryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Evaluating a served booking: stars, labels, a text, then the gift coupon; and its charges. */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset server and logs in before seeding its order, so it expects
        // to see only the order it seeds itself.
        server = StubServer.start();
        server.reset();
        Orders.login();
    }

    /**
     * With a null button the whole row holding the state text is tapped, otherwise only the named
     * button in that row; the next started activity must be an EvaluationActivity.
     */
    private static EvaluationActivity evaluation(String state, String button) {
        MainActivity main = Orders.ordersTab();
        Orders.tab(main, "已完成");
        if (button == null) {
            Screens.tap(Orders.row(main, state));
        } else {
            Orders.tapInRow(main, state, button);
        }
        return Orders.next(EvaluationActivity.class);
    }

    @Test
    public void aServedBookingIsEvaluatedAndEarnsACoupon() {
        // Later asserts read this same object after the screen acts, so they expect the stub
        // server to change the seeded record in place.
        JsonObject order = Orders.serviceOrder(6);
        EvaluationActivity screen = evaluation("待评价", "去评价");
        assertEquals("灶具维修", Orders.text(screen, R.id.tvServiceName));
        assertEquals("120.00", Orders.text(screen, R.id.tvPrice));
        assertEquals("王建国", Orders.text(screen, R.id.tvWorkerName));
        assertEquals("完成评价即可领取红包", Orders.text(screen, R.id.tvStarDesc));
        // The technician can be called.
        org.robolectric.Shadows.shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Robolectric records the started intent instead of dialling, so the technician's number
        // is checked in its tel: data.
        Screens.tap(screen.findViewById(R.id.ivWorkerPhone));
        assertEquals("tel:13900001111", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getDataString());

        RatingBar stars = (RatingBar) screen.findViewById(R.id.ratingbar);
        // Child 4 is the fifth star; it is expected to give the five stars stored below as
        // evaluateStar.
        Screens.tap(stars.getChildAt(4));
        assertEquals("非常满意，无可挑剔", Orders.text(screen, R.id.tvStarDesc));
        GridView labels = (GridView) screen.findViewById(R.id.gvEvaluationChoose);
        // Counting only after settling lets labels that come back from the stub server after the
        // star tap reach the adapter.
        settle(500);
        assertEquals(4, labels.getAdapter().getCount());
        Screens.tap(Screens.findText(labels, "技术专业"));
        Screens.tap(Screens.findText(labels, "服务热情"));
        ((EditText) screen.findViewById(R.id.etEvaluateDesc)).setText("师傅很专业");
        Screens.tap(screen.findViewById(R.id.btConfirm));
        settle(1500);

        assertEquals(7, order.get("orderStatus").getAsInt());
        JsonObject evaluation = order.getAsJsonObject("evaluation");
        assertEquals(5, evaluation.get("evaluateStar").getAsInt());
        // The array is compared as Gson's compact text, so the order of the ids and the absence of
        // spaces both matter.
        assertEquals("[52,53]", evaluation.get("evaluateLabelId").toString());
        assertEquals("师傅很专业", evaluation.get("evaluateMsg").getAsString());
        assertEquals("感谢您的评价", Orders.text(screen, R.id.tvStarDesc));
        assertEquals(View.GONE, screen.findViewById(R.id.btConfirm).getVisibility());
        // The coupon page: the gift is the user's now.
        JsonObject coupon = server.find("coupons", "couponId", "CE" + order.get("orderId").getAsString());
        assertNotNull(coupon);
        assertEquals("M1001", coupon.get("memberId").getAsString());
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        String url = org.robolectric.Shadows.shadowOf((WebView) page.findViewById(R.id.wvDialogPage)).getLastLoadedUrl();
        // Only the end of the address is checked, so the host in front may change; the address
        // itself is the failure message.
        assertTrue(url, url.endsWith("h5/order/evaluateGift?couponId=" + coupon.get("couponId").getAsString()));
    }

    @Test
    public void anEvaluatedBookingShowsItsEvaluationOnly() {
        JsonObject order = Orders.serviceOrder(7);
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("evaluateStar", 4);
        evaluation.addProperty("evaluateMsg", "准时");
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add(41);
        evaluation.add("evaluateLabelId", ids);
        order.add("evaluation", evaluation);
        EvaluationActivity screen = evaluation("已完成", null);
        assertEquals("感谢您的评价", Orders.text(screen, R.id.tvStarDesc));
        assertEquals("准时", Orders.text(screen, R.id.etEvaluateDesc));
        assertFalse(screen.findViewById(R.id.etEvaluateDesc).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.btConfirm).getVisibility());
        GridView labels = (GridView) screen.findViewById(R.id.gvEvaluationChoose);
        assertTrue(Screens.findText(labels, "准时上门").isSelected());
        // Its stars stay as given.
        Screens.tap(((RatingBar) screen.findViewById(R.id.ratingbar)).getChildAt(0));
        assertEquals(4, order.getAsJsonObject("evaluation").get("evaluateStar").getAsInt());
        assertEquals(View.GONE, screen.findViewById(R.id.btConfirm).getVisibility());
    }
}
