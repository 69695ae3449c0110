package com.pridezo.ui.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    @Test
    public void showsUser() {
        MineScreens.login();
        MainActivity main = MineScreens.openMineTab();
        assertEquals("燃气用户", ((TextView) main.findViewById(R.id.tvMemberName)).getText().toString());
        assertEquals("138-0013-8000", ((TextView) main.findViewById(R.id.tvMemberPhone)).getText().toString());
        assertEquals("128.50", ((TextView) main.findViewById(R.id.tvRemindMoney)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tvQuanSize)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.newMessageCountsImg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_test_report_hdanger).getVisibility());
    }
}
