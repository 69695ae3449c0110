/*
 * Shows the screen after an appointment order, where the main button's label and action depend on
 * the "noReserveOrderCount" extra. initViewsAndEvents reads that count, so it relies on
 * getBundleExtras having stored the extras first. Any count other than "0" continues booking: it
 * returns result 1003 with the parent order code and finishes. "0" opens the order detail screen,
 * posts event 31 and finishes. Leaving by the back button or the system back key also returns
 * result 1003.
 */
package com.pridezo.store.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

/**
 * 预约下单完成界面
 */
public class AppointSuccessActivity extends BaseActivity {

    @Bind(R.id.btnGoToInstall)
    Button btnGoToInstall;
    @Bind(R.id.llImgNextAppoint)
    LinearLayout llImgNextAppoint;
    @Bind(R.id.llImgAppoint)
    LinearLayout llImgAppoint;

    String noReserveOrderCount;
    String parentOrderCode;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appointsuccess;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.appoint_success_txt);
        // A missing extra leaves the count null, which is not "0", so the button shows the
        // continue-booking label.
        if (!"0".equals(noReserveOrderCount)) {
            btnGoToInstall.setText("继续预约");
        } else {
            btnGoToInstall.setText("查看订单");
        }
        btnGoToInstall.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        noReserveOrderCount = extras.getString("noReserveOrderCount");
        parentOrderCode = extras.getString("parentOrderCode");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoToInstall:
                if (!"0".equals(noReserveOrderCount)) {
                    // The result is set before finish so that it is delivered to the caller.
                    setReturnResult();
                    finish();
                    trackClick(this, "继续预约");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("parentOrderCode", parentOrderCode);
                    readyGo(StoreOrderDetailActivity.class, bundle);
                    // Posted after the detail screen has been started and before this one
                    // finishes, carrying the integer 31 to the bus's subscribers.
                    EventBus.getDefault().post(new EventCenter<Integer>(31));
                    finish();
                    trackClick(this, "查看订单");
                }
                break;
            case R.id.imgbtnBack:
                setReturnResult();
                finish();
                break;
            default:
                break;
        }
    }

    private void setReturnResult() {
        Intent i = new Intent();
        i.putExtra("parentOrderCode", parentOrderCode);
        // Result code 1003 carries parentOrderCode back to the activity that started this one for
        // a result.
        setResult(1003, i);
    }

    @Override
    public void onBackPressed() {
        setReturnResult();
        // The result must be set before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    private void trackClick(Context context, String clickEvent) {
        // The event name is fixed; the stored city name and the clicked label are appended before
        // the event is sent.
        String appraiseSuccessClick = "Mall_Appointsuccess_Click";
        new EventTracker(context)
                .appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(clickEvent)
                .onEvent(appraiseSuccessClick);
    }
}
