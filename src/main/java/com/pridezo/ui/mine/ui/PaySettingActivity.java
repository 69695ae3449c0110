/*
 * Shows one switch tied to the boolean preference "setting", plus a back button.
 * initViewsAndEvents reads the stored value, which is false when absent, into settingEnabled.
 * setupSwitchView then displays it and writes every toggle straight back through
 * SharedPreferencesHelper.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.ui.R;

public class PaySettingActivity extends BaseActivity  {

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.switchView)
    SwitchView switchView;

    /**
     * Copy of the stored flag, read once at start. Later toggles update the switch and the
     * preference but not this field.
     */
    private boolean settingEnabled = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_setting;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void initViewsAndEvents() {
        setTitleString("支付设置");
        // The activity's onClick handles the back button.
        imgbtnBack.setOnClickListener(this);

        settingEnabled = SharedPreferencesHelper.getInstance().getBooleanWithDefault("setting", false);
        setupSwitchView();
    }


    private void setupSwitchView(){
        switchView.setState(settingEnabled);
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                switchView.setState(true);
                // The switch state is set explicitly before saving, so the shown state and the
                // stored value change together.
                SharedPreferencesHelper.getInstance().putBoolean("setting", true);
            }

            @Override
            public void toggleToOff(View view) {
                switchView.setState(false);
                SharedPreferencesHelper.getInstance().putBoolean("setting", false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the activity; other clicks are ignored.
            case R.id.imgbtnBack :
                finish();
                break;
            default:
                break;
        }
    }
}
