/*
 * Checks that an open screen reacts to connectivity broadcasts. networkIs sets what Robolectric's
 * connectivity service reports for Wi-Fi and mobile, then sends the broadcast the app listens for.
 * The test reads the outcome from the application's static city and from the latest toast. The
 * welcome screen is opened first so that its listener is in place before any change arrives.
 */
package com.pridezo.common.network;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens hear of network changes through the application's network monitor. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets the server to its seeded data, so nothing changed by an earlier test leaks in.
        StubServer.start().reset();
    }

    private void networkIs(NetworkInfo.State wifi, NetworkInfo.State mobile) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Both types are set on every call, so one call fully describes the network; DISCONNECTED
        // Wi-Fi with CONNECTED mobile means mobile data only.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
        // Changing the shadow state alone notifies no one, so the explicit broadcast is what the
        // app's receiver hears.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
    }

    @Test
    public void welcomeRestartsLocationOnMobileDataAndWarnsWhenOffline() {
        Screens.open(new Intent(app, WelcomeActivity.class));
        // The city is blanked first, so finding it filled after the change shows that location ran
        // again and was not left over from startup.
        EcejApplicationLike.city = "";
        networkIs(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
        assertEquals("北京市", EcejApplicationLike.city);

        // With both networks down the app is offline, and the expected toast is its offline
        // warning.
        networkIs(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertEquals("网络连接断开，请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
    }
}
