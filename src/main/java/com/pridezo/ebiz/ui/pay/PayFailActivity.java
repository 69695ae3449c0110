/*
 * Shows the trade-cancelled screen. It swaps the back icon for a close icon, sets the title, and
 * bolds the cancel text. Both the close button and the system back button post event code 4 on the
 * default EventBus before finishing. Any screen that handles that code, such as CaptureActivity,
 * closes with it.
 */
package com.pridezo.ebiz.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

public class PayFailActivity extends BaseActivity {
    @Bind(R.id.tvCancel)
    TextView tvCancel;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // imgbtnBack comes from BaseActivity. Only its image changes here, and its click is
        // handled in onClick below.
        imgbtnBack.setImageResource(R.drawable.common_close);
        TextStyleUtils.setBold(tvCancel);
        setTitleString("交易取消");
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so the event-code-4 case in eventComming below depends on how
        // BaseActivity registers activities.
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 4:
                finish();
                break;
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack: {
                // Posts the event before finishing so listening screens such as CaptureActivity
                // close too, and the user does not land back on the scanner.
                EventBus.getDefault().post(new EventCenter<String>(4));
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed, so the system back button takes the same path as the
        // close button.
        EventBus.getDefault().post(new EventCenter<String>(4));
        finish();
    }
}
