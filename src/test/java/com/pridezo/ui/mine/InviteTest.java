/*
 * Exercises the invite entry of the Mine tab in Robolectric against the stub server. One test
 * calls the page's JavaScript share bridge directly and checks the share screen that it starts.
 * The other posts an event on the bus while the page is open and checks that no further screen
 * starts. Both tests begin with MineScreens.openEntry, so the seeded user is logged in, and the
 * invite code in both URLs is the one that login() stores.
 */
package com.pridezo.ui.mine;

import android.content.Intent;
import android.webkit.WebView;

import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.WebInviteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends: the invite page and its share bridge. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the server before each test keeps one test's changes out of the next.
        StubServer.start().reset();
    }

    @Test
    public void pageSharesTheInvite() throws Exception {
        WebInviteActivity invite = MineScreens.openEntry(R.id.reInvite, WebInviteActivity.class);
        assertTrue(invite.getIntent().getStringExtra("inviteShowUrl").endsWith("h5/mine/invite?inviteCode=INV1001"));
        // The page's button calls window.Share.share().
        Object bridge = shadowOf((WebView) invite.findViewById(R.id.baseweb_webview)).getJavascriptInterface("Share");
        // The bridge is typed only as Object here, so the method is found by reflection and made
        // accessible; invoking it with no arguments plays the part of the page's button.
        java.lang.reflect.Method share = bridge.getClass().getDeclaredMethod("share");
        share.setAccessible(true);
        share.invoke(bridge);
        Intent next = Screens.nextScreen();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("邀请好友，一起享燃气优惠", next.getStringExtra("inviteShareTitle"));
        assertTrue(next.getStringExtra("inviteShareUrl").endsWith("h5/mine/register?inviteCode=INV1001"));
        assertEquals("4", next.getStringExtra("shareType"));
    }

    @Test
    public void eventsOpenNothing() {
        MineScreens.openEntry(R.id.reInvite, WebInviteActivity.class);
        // Posted by the login screen after a login.
        EventBus.getDefault().post(new EventCenter<>(4098));
        Screens.settle(200);
        // Null means no screen was started during the settle after the post.
        assertNull(Screens.nextScreen());
    }
}
