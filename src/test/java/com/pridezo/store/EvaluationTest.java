/*
 * Tests evaluating goods of finished order 5002 through the appraise list, the evaluation screen
 * and the success screen. It then checks the comment the server stores and the order's comment
 * flags. The static helpers open the evaluation for one goods and attach a photo, and other tests
 * can reuse them. A second test shows that submitting without text stores nothing.
 */
package com.pridezo.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.pridezo.store.view.AppraiseListActivity;
import com.pridezo.store.view.StoreEvaluationActivity;
import com.pridezo.store.view.StoreEvaluationSuccessActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating the goods of a finished order. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
        // Storage and camera permissions are granted so the photo picking path runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    static StoreEvaluationActivity evaluateFirstOfOrder5002() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("martParentOrderId", "5002");
        AppraiseListActivity list = Mall.open(AppraiseListActivity.class, extras);
        // The list must show both goods before one row is chosen.
        Mall.find(list, "智能燃气报警器");
        android.view.View row = Mall.find(list, "不锈钢燃气波纹管");
        // Climbs from the matched text to the row that is a direct child of the ListView, so the
        // button found below belongs to the hose's row and not the first row.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (android.view.View) row.getParent();
        }
        Screens.tap(row.findViewById(R.id.tvGoToAppraise));
        return Mall.next(StoreEvaluationActivity.class);
    }

    /** A photo picked in the photo picker. */
    static void pickPhoto(StoreEvaluationActivity screen) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hose.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 40x40 PNG is written so the picker result points to a file that can be loaded and
        // uploaded.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        GridView grid = (GridView) screen.findViewById(R.id.gvAddPhoto);
        // Position 0 is the add-photo cell, whose click opens the source dialog.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择"));
        // The picker never runs: its starting intent is taken and answered with the file path
        // under select_result.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        settle(800);
    }

    @Test
    public void goodsIsEvaluatedWithStarsLabelsTextAndPhoto() throws Exception {
        StoreEvaluationActivity screen = evaluateFirstOfOrder5002();
        Mall.find(screen, "非常满意");
        // Four stars offer the four-star labels.
        Screens.tap(((ViewGroup) screen.findViewById(R.id.ratingbar)).getChildAt(3));
        Mall.tap(screen, "安装专业");
        ((EditText) screen.findViewById(R.id.etDescription)).setText("管子质量不错，师傅安装很仔细");
        // Hiding the name is what makes anonymousFlag 1 and later shows the anonymous name on the
        // goods.
        Mall.tap(screen, R.id.tvHideName);
        pickPhoto(screen);

        Mall.tap(screen, R.id.btSubmit);
        settle(800);
        StoreEvaluationSuccessActivity success = Mall.next(StoreEvaluationSuccessActivity.class);
        Mall.find(success, "台式不锈钢燃气灶");

        // The comment is stored under the child order's id, not the parent 5002.
        JsonObject comment = StubServer.start().find("storeComments", "martOrderId", "50021");
        assertEquals(4, comment.get("commentScore").getAsInt());
        assertEquals("安装专业", comment.get("commentLabel").getAsString());
        assertEquals("管子质量不错，师傅安装很仔细", comment.get("commentContent").getAsString());
        assertEquals(1, comment.get("anonymousFlag").getAsInt());
        assertEquals(1, comment.getAsJsonArray("commentImageList").size());
        JsonObject order = Mall.order(5002);
        // The child order is flagged as evaluated while the parent's flag stays 0, so evaluating
        // one goods does not mark the whole order.
        assertEquals(1, order.getAsJsonArray("childOrderList").get(0).getAsJsonObject().get("commentFlag").getAsInt());
        assertEquals(0, order.get("commentFlag").getAsInt());

        // The list now shows the hose as evaluated; the goods shows the comment, anonymously.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("martParentOrderId", "5002");
        AppraiseListActivity list = Mall.open(AppraiseListActivity.class, extras);
        Mall.find(list, "已评价");
        Mall.find(GoodsDetailTest.detail("1010"), "匿名用户");
    }

    @Test
    public void evaluationNeedsText() {
        StoreEvaluationActivity screen = evaluateFirstOfOrder5002();
        Mall.tap(screen, R.id.btSubmit);
        // Without text, a toast appears, the screen stays open, and no comment is stored.
        assertEquals("请填写评价内容", Mall.toast());
        assertFalse(screen.isFinishing());
        assertEquals(null, StubServer.start().find("storeComments", "martOrderId", "50021"));
    }
}
