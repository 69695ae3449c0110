/*
 * Covers the message center reached from the Mine tab: the red dot, the order of the list,
 * long-press delete and clear-all. Each test checks both the screen and the stub server's messages
 * records, so a change made by the screen has to reach the server. The first test opens the tab
 * twice: once to see the dot hidden as the list opens, and again to see that the read state came
 * back from the server. The list helper unwraps the pull-to-refresh widget so counts and items
 * come from the real ListView.
 */
package com.pridezo.ui.mine;

import android.view.View;
import android.widget.ListView;

import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.MessageCenterBean;
import com.pridezo.ui.mine.ui.MessageActivity;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Messages: the list, delete one, clear all, and the red dot on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    /**
     * The pull-to-refresh widget wraps the ListView that actually holds the adapter, so counts and
     * items are read from the inner list.
     */
    private static ListView list(MessageActivity messages) {
        return ((PullToRefreshListView) messages.findViewById(R.id.listMessage)).getRefreshableView();
    }

    @Test
    public void openingClearsRedDotAndListsNewestFirst() {
        MineScreens.login();
        MainActivity main = MineScreens.openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newMessageCountsImg).getVisibility());
        MessageActivity messages = MineScreens.openFrom(main.findViewById(R.id.reMessageList), MessageActivity.class);
        // This reads the tab instance opened earlier, so the dot is hidden as soon as the list
        // opens.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newMessageCountsImg).getVisibility());
        ListView list = list(messages);
        // Footer views are subtracted so that only the three seeded messages are counted.
        assertEquals(3, list.getCount() - list.getFooterViewsCount());
        assertEquals("MS1003", ((MessageCenterBean) list.getItemAtPosition(0)).getMessageId());
        // Read on the server too: the tab shows no dot when it comes back.
        main = MineScreens.openMineTab();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newMessageCountsImg).getVisibility());
    }

    @Test
    public void longPressDeletesMessage() {
        MessageActivity messages = MineScreens.openEntry(R.id.reMessageList, MessageActivity.class);
        ListView list = list(messages);
        // The listener is called directly at position 0, the newest message, instead of simulating
        // a touch; the delete then waits on the confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        MineScreens.confirmDialog();
        assertEquals(null, server.find("messages", "messageId", "MS1003"));
        // After the delete, the next-newest message moves up to position 0.
        assertEquals("MS1002", ((MessageCenterBean) list.getItemAtPosition(0)).getMessageId());
    }

    @Test
    public void clearAllEmptiesTheList() {
        MessageActivity messages = MineScreens.openEntry(R.id.reMessageList, MessageActivity.class);
        Screens.tap(messages.findViewById(R.id.tvRight));
        MineScreens.confirmDialog();
        // Clear-all removes every message on the server, and the screen then shows its empty-list
        // text.
        assertEquals(0, server.list("messages").size());
        assertNotNull(Screens.findText(Screens.root(messages), "暂无消息提醒"));
    }
}
