/*
 * Exercises the scanner screen without a real camera. openScanner starts the screen and fires its
 * preview surface callbacks so that it opens the camera. showCode builds a QR image and feeds it
 * in as one camera preview frame, and the test reads the outcome from the next requested screen, a
 * toast, a dialog, or the scanner's own result. Other tests, such as the pay tests, reuse
 * openScanner.
 */
package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonObject;
import com.pridezo.ebiz.bean.ScanToPayBean;
import com.pridezo.ebiz.bean.ScanToPayV4Bean;
import com.pridezo.ebiz.ui.pay.PaymentCodeActivity;
import android.widget.TextView;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ebiz.ui.pay.PayActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.ebiz.zbar.camera.CameraManager;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner: a camera frame holding a code, a typed code, and the generic scan for other parts (job 4). */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    private StubServer server;

    @After
    public void tearDown() {
        Ebiz.close();
    }

    @Before
    public void setUp() throws Exception {
        server = Ebiz.start();
        // Every scan path here calls the server as the seeded user M1001.
        Ebiz.login();
    }

    static CaptureActivity openScanner(Intent intent) {
        CaptureActivity scanner = (CaptureActivity) Ebiz.open(intent);
        // Lets the screen finish starting before the surface is brought up.
        settle(300);
        // The preview surface comes up: the scanner opens the camera and waits for a frame.
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.svCapturePreview);
        // Robolectric never creates the surface by itself, so each callback the scanner registered
        // is told it exists, which is what makes the scanner open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        settle(200);
        return scanner;
    }

    /** The camera hands the scanner a landscape frame whose picture, turned upright, shows the code. */
    static void showCode(CaptureActivity scanner, String text) throws Exception {
        // The resolution the camera manager chose sets the frame size, and a wrong size would
        // misplace the code.
        Point size = CameraManager.getInstance().getCameraResolution();
        int width = size.x, height = size.y;
        // The code is drawn at crop width on both sides, so it fills the square the scanner crops
        // out.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, scanner.getCropWidth(), scanner.getCropWidth());
        // The frame uses the YUV 4:2:0 preview layout: width × height luma bytes, then half as
        // many chroma bytes, which are left at 0.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Upright, the frame is height pixels wide: (height - 1 - y, x).
                int ux = height - 1 - y - scanner.getCropLeft(), uy = x - scanner.getCropTop();
                // Pixels outside the code's matrix stay light.
                boolean dark = ux >= 0 && uy >= 0 && ux < code.getWidth() && uy < code.getHeight() && code.get(ux, uy);
                // Only the luma plane is written: 0 for a dark module and 255 for the background.
                frame[x + y * width] = (byte) (dark ? 0 : 255);
            }
        }
        // The camera is read from the manager's private field, because the scanner takes it from
        // there.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        // Delivers the frame just as a preview callback from the camera would.
        shadowOf(camera).invokePreviewCallback(frame);
        // Allows 800 ms for decoding, the server lookup and starting the next screen.
        settle(800);
    }

    @Test
    public void scanningCashierCodeOpensVendorPay() throws Exception {
        CaptureActivity scanner = openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        // The camera is fetched before scanning, because the manager may drop its reference once
        // it releases the camera.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        showCode(scanner, "http://pay.example/scan?cashierno=CA10010001");
        // The scanner lets go of the camera once it has a code.
        assertTrue(shadowOf(camera).isReleased());
        Intent pay = Screens.nextScreen();
        assertEquals(PayNewActivity.class.getName(), pay.getComponent().getClassName());
        // The cashier number is taken from the cashierno query parameter and passed on as the
        // trade number.
        assertEquals("CA10010001", pay.getStringExtra("tradeNo"));
        ScanToPayV4Bean bean = (ScanToPayV4Bean) pay.getSerializableExtra("scan_to_pay_v4_data_key");
        assertEquals("老北京火锅(王府井店)", bean.getVendorName());
        // The vendor data and its three coupons come from the server reply and are carried in the
        // intent.
        assertEquals(3, bean.getCouponInfoList().size());
    }

    @Test
    public void paymentCodeLeadsToTheBillACashierCharges() throws Exception {
        CaptureActivity scanner = openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        Screens.tap(scanner.findViewById(R.id.tvPaymentCode));
        settle(500);
        Activity code = Ebiz.next(PaymentCodeActivity.class);
        String barcode = code.getIntent().getStringExtra("barcode");
        // Groups of four, and the leftover digits, each two spaces apart.
        assertEquals(barcode.replaceAll("(.{4})(?=.)", "$1  "),
                ((TextView) code.findViewById(R.id.tvCode)).getText().toString());
        // The payment-code screen sets the system brightness to 200 and keeps the screen on, so a
        // cashier can scan it.
        assertEquals(200, android.provider.Settings.System.getInt(code.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS));
        assertTrue((code.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // With nothing charged yet, waiting 1500 ms shows that the screen polls without moving on.
        settle(1500);
        assertNull(Screens.nextScreen());

        // The cashier of the laundry scans the code and charges 30 yuan.
        JsonObject bill = Ebiz.post(server, "merchant/barcode/charge", "barcode", barcode, "cashierNo", "CA10080001", "amount", "30");
        // Allows enough time for the code screen's next poll to find the bill.
        settle(2500);
        Intent pay = Screens.nextScreen();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        ScanToPayBean bean = (ScanToPayBean) pay.getSerializableExtra("scan_to_pay_data_key");
        assertEquals(bill.get("billNo").getAsString(), bean.getBillNo());
        assertEquals(30.0, bean.getTotalMoney(), 0.001);
        // The code screen closes itself once it hands over to payment.
        assertTrue(code.isFinishing());
    }

    @Test
    public void otherCodesAreRefusedAndTheMerchantsBillCodeOpensTheBill() throws Exception {
        CaptureActivity scanner = openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        showCode(scanner, "hello");
        // An unrecognised code gives this toast and starts nothing.
        assertEquals("无效的二维码", Ebiz.toast());
        assertNull(Screens.nextScreen());

        // Scanning goes on: the next frame holds the laundry's bill.
        showCode(scanner, "type=1&id=B20160620002");
        Intent pay = Screens.nextScreen();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        ScanToPayBean bean = (ScanToPayBean) pay.getSerializableExtra("scan_to_pay_data_key");
        assertEquals("B20160620002", bean.getBillNo());
        assertEquals("2", bean.getBillPayType());
    }

    @Test
    public void anOpenBillAtTheCashierLeadsToIt() throws Exception {
        // The copy is deep, so the seeded bill itself stays unchanged.
        JsonObject open = Ebiz.bill(server, "B20160601001").deepCopy();
        open.addProperty("billNo", "B20160620009");
        open.addProperty("vendorId", "V1001");
        // State 8 is the one a cash payment leaves while waiting, as PayBillTest shows, so the
        // cashier's vendor now has a bill in progress.
        open.addProperty("billState", 8);
        server.list("vendorBills").add(open);
        CaptureActivity scanner = openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        showCode(scanner, "http://pay.example/scan?cashierno=CA10010001");
        // Instead of paying again, a dialog offers the open bill, and its details button opens
        // that bill.
        Ebiz.tapInDialog("查看详情");
        Activity detail = Ebiz.next(com.pridezo.ebiz.ui.order.BillingDetailsActivity.class);
        assertEquals("B20160620009", detail.getIntent().getStringExtra("com.pridezo.epay.localorderno"));
    }

    @Test
    public void typedTradeCodeOpensBillPay() {
        CaptureActivity scanner = openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        Screens.tap(scanner.findViewById(R.id.btnInput));
        ((EditText) Ebiz.dialog().findViewById(R.id.etDialogInput)).setText("81234567");
        Screens.tap(Ebiz.dialog().findViewById(R.id.btnDialogRight));
        settle(800);
        Ebiz.next(PayActivity.class);
        // Opening a bill by trade code assigns it to the logged-in member at the server.
        assertEquals("M1001", Ebiz.bill(server, "B20160620001").get("memberId").getAsString());
    }

    @Test
    public void otherPartsGetTheScannedText() throws Exception {
        // With entry type "3" the scanner hands the text back instead of acting on it.
        CaptureActivity scanner = openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("entry_type", "3"));
        showCode(scanner, "PROMO2016");
        assertTrue(scanner.isFinishing());
        // The scanned text returns through the activity result, under the "result" key.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("PROMO2016", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }
}
