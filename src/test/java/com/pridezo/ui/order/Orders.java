/*
 * Static helpers the order tests share; each drives the app as a user would and then waits with
 * settle so the app's loads can finish. Their state lives outside the class. login writes the
 * session to the shared preferences, and serviceOrder appends to the stub server's "serviceOrders"
 * list. The screen helpers find the orders tab's fragment, its pager and the list of the page
 * shown. Tests call login in setUp and add their orders before opening the tab, since a list
 * changed later shows up only after a refresh. Lookups read only rows the list has laid out.
 */
package com.pridezo.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.pridezo.stub.Screens.settle;

/** What the order tests share: the login, the orders tab, its rows and home-service orders. */
final class Orders {

    private Orders() {
    }

    /** The city is chosen and the seeded user M1001 is logged in, as the login screen leaves it. */
    static void login() {
        // No server call is made. The token written here matches the one serviceOrder stamps on
        // its orders.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.putString("city_id", "110100");
        prefs.putString("cityName", "北京市");
        prefs.putString("token", "seed-token-M1001");
        prefs.putString("phone", "13800138000");
    }

    /** The main screen, its orders tab chosen. */
    static MainActivity ordersTab() {
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(300);
        ((RadioButton) main.findViewById(R.id.rbCashbackBusinessOrCustomer)).setChecked(true);
        settle(1500);
        return main;
    }

    /** The view of the orders tab (of the main screen, or of the history screen). */
    static View view(Activity screen) {
        // Searches the screen's support fragments for the orders fragment; the screen must be a
        // FragmentActivity. With no such fragment, an AssertionError names the problem.
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.pridezo.store.view.OrderManagerFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no orders tab");
    }

    /** The text of the orders tab's view. */
    static String title(Activity screen) {
        return ((TextView) view(screen).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The list of the tab page shown: the page of the pager's current item. */
    static PullToRefreshListView shownList(Activity main) {
        ViewPager pager = (ViewPager) view(main).findViewById(R.id.pagerTitle);
        try {
            // The pager's adapter keeps its pages in a private field read by reflection. Each page
            // is an OrderListContract whose createView gives the root that holds the pull list.
            java.lang.reflect.Field pages = pager.getAdapter().getClass().getDeclaredField("pageViews");
            pages.setAccessible(true);
            // The current item picks the page, so after a tab change this follows the page
            // selected.
            Object page = ((List<?>) pages.get(pager.getAdapter())).get(pager.getCurrentItem());
            View root = ((com.pridezo.store.view.order.OrderListContract) page).createView(main);
            return (PullToRefreshListView) root.findViewById(R.id.pullListView);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, wrapped as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** Chooses the tab of the title. */
    static void tab(Activity main, String title) {
        // Tab titles are matched by their shown text within the tab strip.
        Screens.tap(Screens.findText(view(main).findViewById(R.id.smartTabLayoutOrderManager), title));
        settle(1500);
    }

    /** The rows of the shown list: the texts of each. */
    static List<List<String>> rows(Activity main) {
        ListView list = shownList(main).getRefreshableView();
        List<List<String>> rows = new ArrayList<>();
        // Only children laid out on screen are read, so rows below the visible area are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Footer rows sit at the adapter's last positions and are skipped. With 5 adapter
            // items and 1 footer, positions 0 to 3 are kept and 4 is dropped.
            if (list.getPositionForView(row) < list.getAdapter().getCount() - list.getFooterViewsCount()) {
                List<String> texts = new ArrayList<>();
                texts(row, texts);
                rows.add(texts);
            }
        }
        return rows;
    }

    /** The row of the shown list with the text, or null. */
    static View row(Activity main, String text) {
        ListView list = shownList(main).getRefreshableView();
        // The first laid-out child holding the text wins, so the text should be one that no
        // earlier row shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the text in the row that shows the other text. */
    static void tapInRow(Activity main, String rowText, String text) {
        View row = row(main, rowText);
        if (row == null) {
            // The message lists the texts of every laid-out row, to show what was on screen.
            throw new AssertionError("no row with " + rowText + " in " + rows(main));
        }
        Screens.tap(Screens.findText(row, text));
        settle(800);
    }

    /**
     * Walks the view tree depth first, adding the text of each shown, non-empty TextView in child
     * order. Buttons are TextViews, so their labels are included.
     */
    private static void texts(View view, List<String> texts) {
        // isShown also needs every ancestor to be visible, so text in a hidden part of the row is
        // left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the button of the dialog shown last. */
    static void dialog(String button) {
        // Needs some dialog to have been shown, as the latest one is used without a null check. It
        // need not still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = Screens.findText(dialog.getWindow().getDecorView(), button);
        if (found == null) {
            throw new AssertionError("no \"" + button + "\" in the dialog");
        }
        Screens.tap(found);
        settle(1200);
    }

    /** The text of the dialog shown last has the text. */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog was shown or when the last one has been dismissed.
        return dialog != null && dialog.isShowing() && Screens.findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Opens the next screen the app started, which must be of the given class. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = Screens.nextScreen();
        // A null intent, meaning nothing was started, also fails here, with the intent printed as
        // null.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but got " + intent);
        }
        T activity = screen.cast(Screens.open(intent));
        settle(1500);
        return activity;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A home-service order of M1001 in the given state, as the booking screen creates it (the
     * home-services part's "serviceOrders"), with technician 王建国 from tomorrow 11:00; from
     * state 5 on priced: one service line with a fitting; from state 6 on paid.
     */
    static JsonObject serviceOrder(int status) {
        StubServer server = StubServer.start();
        JsonArray orders = server.list("serviceOrders");
        // Ids follow the list's size: the first order is 70001, the third 70003.
        int id = 70001 + orders.size();
        // Indexed by state 1 to 8, with index 0 unused. A state outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        String[] infos = {"", "待派单", "待服务", "服务中", "服务中", "待付款", "待评价", "已完成", "已取消"};
        // Tomorrow in ISO year-month-day form, so the booking always lies after the day the test
        // runs.
        String date = LocalDate.now().plusDays(1).toString();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("workOrderId", id);
        order.addProperty("workOrderNo", "WO" + id);
        order.addProperty("localOrderNo", "WO" + id);
        order.addProperty("token", "seed-token-M1001");
        order.addProperty("memberId", "M1001");
        // State 5 is priced but unpaid ("0"), states 6 and 7 are paid ("1"), and every other state
        // has an empty pay status.
        order.addProperty("payStatus", status == 5 ? "0" : status > 5 && status < 8 ? "1" : "");
        order.addProperty("orderStatus", status);
        order.addProperty("orderStatusInfo", infos[status]);
        order.addProperty("businessSubType", 1);
        order.addProperty("dipatchVersion", 1);
        order.addProperty("cityId", 110100);
        order.addProperty("bigClassId", 1);
        order.addProperty("bigClassName", "燃气维修");
        order.addProperty("serviceCategoryId", 1011);
        order.addProperty("serviceCategoryName", "灶具维修");
        order.addProperty("serviceClassAlias", "维修");
        order.addProperty("companyCode", "BJGAS");
        order.addProperty("deviceId", 101);
        order.addProperty("deviceName", "燃气灶维修");
        order.addProperty("appointmentDate", date);
        order.addProperty("startTime", "11:00");
        order.addProperty("endTime", "13:00");
        order.addProperty("appointmentTime", "11:00~13:00");
        order.addProperty("faultDesc", "打不着火");
        order.addProperty("userName", "张三");
        order.addProperty("userPhone", "13800138000");
        order.addProperty("district", "朝阳区");
        order.addProperty("community", "望京花园");
        order.addProperty("communityName", "望京花园");
        order.addProperty("detailAddress", "3号楼2单元501");
        order.addProperty("userAddress", "朝阳区望京花园3号楼2单元501");
        order.addProperty("userAddressId", "501");
        order.addProperty("longitude", "116.4706");
        order.addProperty("latitude", "39.9966");
        // Only a state-1 order has no technician, and gets a service station instead. The others
        // have technician 9001.
        order.addProperty("staffId", status == 1 ? 0 : 9001);
        order.addProperty("serviceStationId", status == 1 ? "S1101" : "");
        order.addProperty("extendEmpId", "");
        JsonArray photos = new JsonArray();
        photos.add("fault" + id);
        order.add("descImgSummarys", photos);
        if (status >= 5 && status <= 7) {
            // 180.00, 30.00 off: 150.00 to pay; paid with a 20.00 coupon, 10.00 from the wallet
            // and 120.00 by WeChat.
            order.addProperty("paymentMoney", "180.00");
            order.addProperty("reductionMoney", "30.00");
            order.addProperty("paidMoney", "150.00");
            // A state-5 order leaves the paid parts, pay type and signature empty.
            order.addProperty("couponMoney", status == 5 ? "" : "20.00");
            order.addProperty("walletMoney", status == 5 ? "" : "10.00");
            order.addProperty("thirdPaidMoney", status == 5 ? "" : "120.00");
            order.addProperty("payType", status == 5 ? "" : "WECHAT");
            order.addProperty("signImgSummary", status == 5 ? "" : "sign" + id);
            // One fitting is nested under the single service line, which the charge screen shows
            // as its second line.
            JsonObject fitting = new JsonObject();
            fitting.addProperty("fittingName", "点火针");
            fitting.addProperty("fittingNum", "2");
            fitting.addProperty("fittingPaymentMoney", "100.00");
            fitting.addProperty("fittingPaidMoney", "90.00");
            JsonArray fittings = new JsonArray();
            fittings.add(fitting);
            JsonObject line = new JsonObject();
            line.addProperty("homeserviceNum", 1);
            line.addProperty("serviceItemName", "灶具维修");
            line.addProperty("homeservicePamentMoney", "80.00");
            line.addProperty("homeservicePaidMoney", "60.00");
            line.add("orderResultMaterialDetailModels", fittings);
            JsonArray lines = new JsonArray();
            lines.add(line);
            order.add("serviceLines", lines);
        }
        // The tests read and change the returned object to follow the server's state, so they rely
        // on it being the entry the server keeps.
        orders.add(order);
        return order;
    }
}
