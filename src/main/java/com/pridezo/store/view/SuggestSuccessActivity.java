/*
 * Confirms that feedback was sent and turns the back button into a close button.
 */
package com.pridezo.store.view;

import android.view.View;

import com.pridezo.base.BaseActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

public class SuggestSuccessActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_suggest_success;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        imgbtnBack.setImageResource(R.drawable.common_close);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post(new EventCenter<>(34));
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
