/*
 * Walks the safety-check screens from the Mine tab's report row. It goes from the report to the
 * dangers of one checked item, from there to one danger's details, and through the history to an
 * older report. Screens are reached by tapping views found through their text, with openFrom
 * checking which screen each tap starts. The shown helper both asserts that a text is present and
 * returns its view for tapping.
 */
package com.pridezo.ui.mine;

import android.app.Activity;
import android.widget.TextView;

import com.pridezo.store.view.HiddenDetailsActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.ExamineHiddenTroubleActivity;
import com.pridezo.ui.mine.ui.SecurityCheckRecordActivity;
import com.pridezo.ui.mine.ui.TestReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The safety-check report, its hidden dangers and their details, and the report history. */
@RunWith(RobolectricTestRunner.class)
public class SafetyReportTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    /**
     * Finds a TextView by its text anywhere in the screen. It fails with that text as the message
     * when the view is absent, and it returns the view so the caller can tap it.
     */
    private static TextView shown(Activity screen, String text) {
        TextView view = Screens.findText(Screens.root(screen), text);
        assertNotNull(text, view);
        return view;
    }

    @Test
    public void dangerOpensItsListAndDetails() {
        TestReportActivity report = MineScreens.openEntry(R.id.rl_mine_test_report, TestReportActivity.class);
        // The report header shows the seeded address, and its checked items are listed below it.
        shown(report, "北京市东城区和平里3号楼2单元501");
        shown(report, "燃气表");
        // A checked item without danger opens nothing.
        Screens.tap(shown(report, "燃气表"));
        assertNull(Screens.nextScreen());

        // The hose item has dangers, so tapping it opens their list, which counts two.
        ExamineHiddenTroubleActivity dangers = MineScreens.openFrom(shown(report, "燃气软管"), ExamineHiddenTroubleActivity.class);
        shown(dangers, "存在2个隐患");
        shown(dangers, "软管长度超过2米");
        // Each danger row opens its details, which show the measure to take and the deadline.
        HiddenDetailsActivity details = MineScreens.openFrom(shown(dangers, "燃气软管老化开裂"), HiddenDetailsActivity.class);
        assertEquals("立即更换金属波纹软管", ((TextView) details.findViewById(R.id.tvImproveMeasures)).getText().toString());
        assertEquals("2024-05-12", ((TextView) details.findViewById(R.id.tvLimitChangeDate)).getText().toString());
    }

    @Test
    public void historyOpensAnOlderReport() {
        TestReportActivity report = MineScreens.openEntry(R.id.rl_mine_test_report, TestReportActivity.class);
        // Tapping the address in the report opens the history of reports for that address.
        SecurityCheckRecordActivity history = MineScreens.openFrom(shown(report, "北京市东城区和平里3号楼2单元501"), SecurityCheckRecordActivity.class);
        shown(history, "2024-05-05");
        // Choosing the older entry opens another report screen for that check, which found no
        // dangers.
        TestReportActivity older = MineScreens.openFrom(shown(history, "2023-11-02"), TestReportActivity.class);
        shown(older, "本次安检未发现隐患，请继续保持安全用气习惯。");
    }
}
