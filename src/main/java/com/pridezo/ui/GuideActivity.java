/*
 * Shows the guide layout and handles only the start button. It does not bind the event bus, and it
 * ignores extras and events.
 */
package com.pridezo.ui;

import android.os.Bundle;
import android.view.View;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.lib.eventbus.EventCenter;

/**
 * First-run guide. Starting the app from it records the first install, so the splash screen does
 * not show the guide again, and goes on to the city choice or the main screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.btnStart).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStart) {
            // Stored before leaving, so the flag is already saved whichever screen opens next.
            SharedPreferencesHelper.getInstance().putBoolean("is_first_instal", true);
            // The main screen opens only when the city helper returns false. Either way the guide
            // finishes, so Back never returns to it.
            if (!CityUtils.redirectToCityChooseIfNeeded(this)) {
                readyGo(MainActivity.class);
            }
            finish();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }
}
