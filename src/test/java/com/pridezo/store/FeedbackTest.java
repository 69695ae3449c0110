/*
 * Tests sending feedback from the floating button on order 5001's detail screen. A message with an
 * emoji is refused before anything is sent. A function feedback is then stored with the logged-in
 * user's mobile and member id, and the text field is cleared.
 */
package com.pridezo.store;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridezo.store.view.StoreOrderDetailActivity;
import com.pridezo.store.view.SuggestActivity;
import com.pridezo.store.view.SuggestSuccessActivity;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the order detail's floating button. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    /** A finger taps the view without moving. */
    static void touch(View view) {
        // dispatchTouchEvent, unlike performClick, passes through any touch listener on the view.
        // Equal coordinates and a 50 ms gap give a down and up with no movement between them.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle(300);
    }

    @Test
    public void feedbackIsSent() {
        StoreOrderDetailActivity detail = StoreOrderDetailTest.detail(5001);
        touch(detail.findViewById(R.id.ivOrderDetailFeedback));
        SuggestActivity screen = Mall.next(SuggestActivity.class);
        EditText content = (EditText) screen.findViewById(R.id.edSuggestContent);

        // Emoji are refused before anything is sent.
        content.setText("安装很快\uD83D\uDE00");
        Mall.tap(screen, R.id.btnSuggest);
        assertEquals("暂不支持表情符", Mall.toast());
        assertTrue(StubServer.start().list("storeFeedbacks").size() == 0);

        // Choosing the function option is what stores feedbackType "2".
        screen.findViewById(R.id.rbFunctionBack).performClick();
        content.setText("希望增加安装进度提醒");
        Mall.tap(screen, R.id.btnSuggest);
        Mall.next(SuggestSuccessActivity.class);
        JsonObject feedback = StubServer.start().list("storeFeedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加安装进度提醒", feedback.get("feedbackContent").getAsString());
        assertEquals("2", feedback.get("feedbackType").getAsString());
        // The mobile and member id come from Mall.login, not from anything typed on the screen.
        assertEquals("13800138000", feedback.get("feedbackMobile").getAsString());
        assertEquals("M1001", feedback.get("memberId").getAsString());
        // After a successful send the text field is cleared.
        assertEquals("", content.getText().toString());
    }
}
