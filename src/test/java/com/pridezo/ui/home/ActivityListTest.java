/*
 * Drives the activity list screen end to end: it reaches the list through BizHomeTest.openBizHome,
 * checks paging with simulated upward drags, then taps an item and checks the web screen intent it
 * would start. Each test begins from a reset StubServer, so the page sizes asserted below always
 * come from the same data.
 */
package com.pridezo.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;

/** The activity list, opened from the discount-vendor home. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

    @Before
    public void setUp() throws Exception {
        // The reset puts the shared server data back, so changes made by earlier tests cannot
        // shift the item counts asserted below.
        StubServer.start().reset();
    }

    /** A finger drags the list up by the given distance. */
    static void dragUp(View view, int distance) {
        // Every event shares this down time t. The event times grow by 10 ms per move, so the
        // whole gesture spans 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts 10 px above the bottom edge so the down lands inside the view. With
        // distance 600 the finger moves up in ten 60 px steps and ends at height minus 610.
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - distance * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - distance, 0));
    }

    @Test
    public void activitiesLoadPageByPageAndOpenTheirPage() {
        Activity biz = BizHomeTest.openBizHome();
        Screens.tap(biz.findViewById(R.id.llAllActivities));
        Activity acts = Screens.open(Screens.nextScreen());
        settle(1000);
        ListView list = ((PullToRefreshListView) acts.findViewById(R.id.lvAct)).getRefreshableView();
        // The first page of ten, then the load-more row.
        assertEquals(10 + 1, list.getAdapter().getCount());
        // Reaching the end loads the second page (two more); a third page is empty and adds none.
        for (int i = 0; i < 3; i++) {
            // A settle follows each drag so one page request finishes before the next drag. The
            // loop runs one more time than there are pages to load, which shows that the extra
            // drag leaves the count unchanged.
            dragUp(list, 600);
            settle(300);
        }
        assertEquals(12 + 1, list.getAdapter().getCount());

        // Scrolling back to the top gives the first item's row a child view, so findText can reach
        // it.
        list.setSelection(0);
        settle(200);
        Screens.tap(findText(Screens.root(acts), "燃气安全知识竞答第1期"));
        Intent web = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The default of -1 makes an absent extra fail instead of matching the expected 0.
        assertEquals(0, web.getIntExtra("goH5", -1));
        assertEquals(StubServer.start().db.getAsJsonArray("homeActivities").get(0).getAsJsonObject().get("jumpUrl").getAsString(),
                web.getStringExtra("url"));
    }
}
