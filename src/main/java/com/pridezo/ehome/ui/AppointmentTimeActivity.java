/*
 * Lets the user arrange an appointment time across several days, one pager page per day.
 * initViewsAndEvents copies the order context from the intent extras, and loadDayConfigs then
 * fetches the day list for the city. Only on success does setupDayTabs build one
 * AppointmentTimeFrag per day, attach them to the pager and tabs, and preselect the day of any
 * existing appointment. An intent stored through setResultIntent is returned with result code 1002
 * when the activity finishes.
 */
package com.pridezo.ehome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.AppointmentTimeAdapter;
import com.pridezo.ehome.bean.AppointmentDayConfBean;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：安排预约时间
 */
public class AppointmentTimeActivity extends BaseActivity {
    @Bind(R.id.tblTab)
    EcejTabLayout tblTab;
    @Bind(R.id.vpTime)
    ViewPager vpTime;

    private AppointmentTimeAdapter adapter;
    private List<AppointmentDayConfBean> dayConfigs;
    /**
     * appointmentDay holds the first ten characters of appointmentDate. selectDayTab compares it
     * with the year + "-" + date labels of the tabs.
     */
    private String appointmentDate, startTime, endTime, longitude, latitude, serviceCategoryId, cityId, community, bigClassId, isFirst, isFromStore, appointmentDay;
    /**
     * Stays null until setResultIntent is called; finish sets a result only when it is non-null.
     */
    private Intent resultIntent;
    Bundle extras;
    private String extendEmpId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appointment_time;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("");
        extras = getIntent().getExtras();
        // With no extras, every field stays null, yet the day list is still requested with a null
        // cityId.
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.getString("appointmentDate"))) {
                appointmentDate = extras.getString("appointmentDate");
                appointmentDay = appointmentDate.substring(0, 10);
            }

            if (!TextUtils.isEmpty(extras.getString("startTime"))) {
                startTime = extras.getString("startTime");
            }

            if (!TextUtils.isEmpty(extras.getString("endTime"))) {
                endTime = extras.getString("endTime");
            }


            longitude = extras.getString("longitude");
            latitude = extras.getString("latitude");
            serviceCategoryId = extras.getString("serviceCategoryId");
            cityId = extras.getString("cityId");
            community = extras.getString("community");
            bigClassId = extras.getString("bigClassId");
            isFirst = extras.getString("isFirst");
            isFromStore = extras.getString("isFromStore");
            // isFromStore is turned into a code: absent or empty becomes "1", and any other value
            // becomes "10". The passed value itself is not kept.
            if (TextUtils.isEmpty(isFromStore)) {
                isFromStore = "1";
            } else {
                isFromStore = "10";
            }

            extendEmpId = extras.getString("extendEmpId");
        }
        loadDayConfigs();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public void loadDayConfigs() {
        // The string is the request tag, and replies come to the anonymous callback, not to the
        // activity. A failed load is only logged, so no tabs or pages are created.
        ServiceApi.getAppointmentDayConf("AppointmentTimeActivity", cityId, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                Type listType = new TypeToken<List<AppointmentDayConfBean>>() {
                }.getType();
                // The TypeToken keeps the generic List<AppointmentDayConfBean> type, so Gson can
                // build the list elements.
                dayConfigs = GsonUtils.fromJsonWithType(body, listType);
                setupDayTabs();
                AppLogger.logDebug(body);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                AppLogger.logDebug(body);
            }
        });
    }

    private void setupDayTabs() {
        int tabSize = dayConfigs.size();
        // Caps the tab columns at five. For example, eight days give 5 columns, and three days
        // give 3.
        if (tabSize > 5) {
            tblTab.setCols(5);
        } else {
            tblTab.setCols(tabSize);
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < dayConfigs.size(); i++) {
            // Each page gets its own day label, built as year + "-" + date, along with the day
            // count and the shared order context.
            fragmentList.add(AppointmentTimeFrag.newInstance(dayConfigs.get(i).getYear() + "-" + dayConfigs.get(i).getDate(),
                    dayConfigs.size(), appointmentDate, startTime, endTime, longitude, latitude, serviceCategoryId, cityId, community, bigClassId, isFirst, isFromStore, extendEmpId));
        }
        adapter = new AppointmentTimeAdapter(getSupportFragmentManager(), dayConfigs, fragmentList, this);
        vpTime.setAdapter(adapter);
        tblTab.setupWithViewPager(vpTime);
        // Runs after the pager is attached so the tabs it loops over exist.
        selectDayTab(appointmentDay);
    }

    /**
     * Gives every tab the custom view from the adapter and selects the tab whose year-date label
     * equals day. For the first tab, the pager is also moved to page 0 without animation.
     */
    public void selectDayTab(String day) {
        for (int i = 0; i < tblTab.getTabCount(); i++) {
            TabLayout.Tab tab = tblTab.getTabAt(i);
            tab.setCustomView(adapter.createTabView(i));
            // day 为空时不选中任何日期
            if (day != null && day.equals(dayConfigs.get(i).getYear() + "-" + dayConfigs.get(i).getDate())) {
                tab.select();
                if (i == 0) {
                    vpTime.setCurrentItem(0, false);
                }
            }
        }
    }

    /**
     * Stores the intent that finish returns to the caller.
     */
    public void setResultIntent(Intent intent) {
        resultIntent = intent;
    }

    @Override
    public void finish() {
        // Without a stored intent, no result is set here.
        if (resultIntent != null) {
            setResult(1002, resultIntent);
        }
        super.finish();
    }
}
