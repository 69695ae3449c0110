/*
 * Fills in BaseActivity's template: the layout id, no loading target view and no EventBus binding,
 * while initViewsAndEvents puts one OrderManagerFragment into flOrderHistory with type 19 in its
 * arguments.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.view.View;

import com.pridezo.base.BaseActivity;
import com.pridezo.ui.R;

/**
 * 历史订单：hosts the order list screen with the history presenter (type 19).
 */
public class OrderHistoryActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_history;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // A re-created activity gets its saved fragment back; adding another would stack two.
        if (getSupportFragmentManager().findFragmentById(R.id.flOrderHistory) != null) {
            return;
        }
        OrderManagerFragment fragment = new OrderManagerFragment();
        Bundle bundle = new Bundle();
        // OrderManagerFragment reads this key, so the string must match the one it looks up
        // exactly.
        bundle.putInt("com.pridezo.store.view.type", 19);
        fragment.setArguments(bundle);
        // commit is asynchronous; the fragment is attached after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.flOrderHistory, fragment).commit();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
