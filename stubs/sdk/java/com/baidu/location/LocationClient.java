// Stand-in for the Baidu location SDK, which no registry serves: start() delivers one fix from LocationSetting to the listeners on the main thread, a moment later, as a device's first fix comes after the screen is laid out.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** How long the first fix takes. */
    private static final long FIRST_FIX_MILLIS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        mainHandler.removeCallbacks(deliver);
        // One fix per start() whatever the option's scan span; the real client repeats fixes at
        // that span when it is 1000 ms or more.
        mainHandler.postDelayed(deliver, FIRST_FIX_MILLIS);
    }

    public void stop() {
        mainHandler.removeCallbacks(deliver);
    }
}
