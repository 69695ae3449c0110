/*
 * Supplies a ViewPager with one fragment per appointment day and builds custom tab views that show
 * each day's title and date. The page count and titles come from dayConfigs while the pages come
 * from fragments, so both lists must stay index-aligned and fragments must hold at least as many
 * items as dayConfigs. createTabView is called per tab to produce its header view.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.ehome.bean.AppointmentDayConfBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约Tab标题Adapter
 */
public class AppointmentTimeAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;
    List<AppointmentDayConfBean> dayConfigs;
    Context context;
    /**
     * Hold only the views from the most recent createTabView call; each call overwrites them.
     */
    private TextView titleView, dateView;

    public AppointmentTimeAdapter(FragmentManager fm, List<AppointmentDayConfBean> dayConfig, ArrayList<Fragment> fragments, Context context) {
        super(fm);
        this.dayConfigs = dayConfig;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows dayConfigs, not fragments, so a shorter fragments list makes getItem
        // fail at the first missing index.
        return dayConfigs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dayConfigs.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Inflates a new view on every call with no parent. Position 0 starts selected so the first
     * tab is highlighted before the user picks any tab.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appointmenttime_tab_title, null);
        titleView = (TextView) view.findViewById(R.id.tvAppointmenttimOne);
        dateView = (TextView) view.findViewById(R.id.tvAppointmenttimTwo);
        titleView.setText(dayConfigs.get(position).getTitle());
        dateView.setText(dayConfigs.get(position).getDate());

        if (position == 0) {
            view.setSelected(true);
        }
        return view;
    }
}
