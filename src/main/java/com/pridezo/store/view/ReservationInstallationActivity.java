/*
 * Shows the install-reservation screen: a list of reserved time entries under two tabs, not
 * reserved and reserved, driven by a ReservationInstallPresenter. initViewsAndEvents builds the
 * presenter from the launch extras, wires the adapter and the tab and close clicks, then calls
 * presenter.start. The presenter calls back into the ReserveTimeView methods to fill the list,
 * switch or hide tabs, navigate and report errors. A tab click restyles both labels and asks the
 * presenter for that tab's data, which comes back through showReserveTimes. Closing by the button
 * or the back key both call returnToMain and log the same tracking event.
 */
package com.pridezo.store.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.ReserveTimeContract;
import com.pridezo.store.presenter.ReservationInstallPresenter;
import com.pridezo.store.view.adapter.ReservationInstallationAdapter;
import com.pridezo.store.view.vo.InstallationProjectEntity;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.List;

public class ReservationInstallationActivity extends BaseActivity implements ReserveTimeContract.ReserveTimeView{

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @Bind(R.id.tvRight)
    TextView tvRight;

    @Bind(R.id.lvReservationProject)
    PullToRefreshListView lvReservationProject;  //预约安装ListView

    @Bind(R.id.tvNotReservation)
    TextView tvNotReservation;  //未预约标签

    @Bind(R.id.tvHadReservation)
    TextView tvHadReservation;  //已预约标签

    @Bind(R.id.llOrderState)
    LinearLayout llOrderState;

    @Bind(R.id.tvNodataDec)
    TextView tvNodataDec;

    @Bind(R.id.viewNotReservationRedLine)
    View viewNotReservationRedLine;  //未预约标签下的红线

    @Bind(R.id.viewHadReservationRedLine)
    View viewHadReservationRedLine;  //已预约标签下的红线

    @Bind(R.id.viewLine2)
    View viewLine2;  //预约标签下分割线

    /**
     * Created in initViewsAndEvents. onStop, onActivityResult, onBackPressed and the retry handler
     * all dereference it, so they assume initViewsAndEvents has already run.
     */
    private ReserveTimeContract.ReserveTimePresenter presenter;

    ReservationInstallationAdapter adapter;

    /**
     * Saved in getBundleExtras and passed to the presenter's constructor. The presenter only sees
     * the launch extras if getBundleExtras ran before initViewsAndEvents; otherwise it receives
     * null.
     */
    private Bundle extras;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reservation_installation;
    }

    @Override
    protected View getLoadingTargetView() {
        return lvReservationProject;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        this.extras = extras;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString("预约安装");
        imgbtnBack.setImageResource(R.drawable.common_close);

        presenter = new ReservationInstallPresenter(this,this.extras);

        // Both pull directions are turned off, so the PullToRefreshListView behaves as a plain
        // list. New data comes from presenter calls, not from pull gestures.
        lvReservationProject.setPullRefreshEnabled(false);
        lvReservationProject.setPullLoadEnabled(false);
        lvReservationProject.getRefreshableView().setDividerHeight(0);

        // The adapter holds the same presenter instance that the activity uses.
        adapter = new ReservationInstallationAdapter(this, presenter);
        lvReservationProject.getRefreshableView().setAdapter(adapter);

        tvNotReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNotReservedTab();
                trackClick(ReservationInstallationActivity.this,"未预约标签");
            }
        });

        tvHadReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReservedTab();
                trackClick(ReservationInstallationActivity.this,"已预约标签");
            }
        });

        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told to return to main before finish(), so closing by this
                // button and by the back key both notify it the same way.
                presenter.returnToMain();
                finish();
                trackClick(ReservationInstallationActivity.this,"关闭");
            }
        });

        // Called last, after the adapter is attached and the listeners are set, because the
        // presenter's callbacks fill that adapter and restyle those views.
        presenter.start();

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {  //通过switch语句来判断是哪个界面发送过来的event作出相应的操作
            // Event code 31 finishes this screen. ShoppingCartActivity handles the same code the
            // same way, so one such event closes both screens while they are subscribed.
            case 31:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showReserveTimes(List<InstallationProjectEntity.ReservedTimesBean> list) {  //显示已被预约的时间段列表
        // The list is replaced, not appended: clearList runs before addListBottom. An empty list
        // hides the ListView and shows tvNodataDec instead. The list must not be null, because
        // size() is called on it.
        adapter.clearList();
        adapter.addListBottom(list);
        if(list.size()>0){  //预约时间有值
            lvReservationProject.setVisibility(View.VISIBLE);
            tvNodataDec.setVisibility(View.GONE);
        }else {
            lvReservationProject.setVisibility(View.GONE);
            tvNodataDec.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshProjectList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Restyles the tabs first: the selected tab gets a red bold label and a visible red underline,
     * and the other tab gets a gray regular label and no underline. Only then does it ask the
     * presenter for this tab's data. Being part of the view contract, it can also be called by the
     * presenter, not only by the tab click.
     */
    @Override
    public void selectNotReservedTab() {
        //未预约
        tvNotReservation.setTextColor(getResources().getColor(R.color.red1));
        TextStyleUtils.setBold(tvNotReservation);

        TextStyleUtils.clearBold(tvHadReservation);
        tvHadReservation.setTextColor(getResources().getColor(R.color.gray2));
        viewNotReservationRedLine.setVisibility(View.VISIBLE);
        viewHadReservationRedLine.setVisibility(View.GONE);
        presenter.showNotReservedTimes();
    }

    /**
     * Mirror of selectNotReservedTab with the roles swapped. Any change to tab styling has to be
     * made in both methods.
     */
    @Override
    public void selectReservedTab() {
        //已预约
        tvHadReservation.setTextColor(getResources().getColor(R.color.red1));
        TextStyleUtils.setBold(tvHadReservation);

        TextStyleUtils.clearBold(tvNotReservation);
        tvNotReservation.setTextColor(getResources().getColor(R.color.gray2));
        viewNotReservationRedLine.setVisibility(View.GONE);
        viewHadReservationRedLine.setVisibility(View.VISIBLE);
        presenter.showReservedTimes();
    }

    @Override
    public void navigateForResult(Class<?> target, int requestCode, Bundle extras) {
        readyGoForResult(target, requestCode, extras);

    }

    @Override
    public void hideReservationTabs() {
        // viewLine2 is set INVISIBLE rather than GONE, so it keeps its space in the layout while
        // the tab bar collapses.
        llOrderState.setVisibility(View.GONE);
        viewLine2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadError(String message) {
        // Retry hides the error view and calls presenter.start again, which repeats the full
        // initial load.
        showError(message, new View.OnClickListener() {  //重试
            @Override
            public void onClick(View v) {
                hideError();
                presenter.start();
            }
        });
    }

    @Override
    public void launch(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void showLoadingDialog(String message) {
        // The message argument is ignored; the same fixed loading text is shown every time.
        showLoading("数据加载中...", true);
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is stopped each time the activity leaves the foreground; onStart does not
        // start it again.
        presenter.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened through navigateForResult arrive here. They are forwarded to
        // the presenter with the same requestCode so it can match them to its own requests.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Does the same notify-and-track as the close button. super.onBackPressed then finishes
        // the activity.
        presenter.returnToMain();
        trackClick(ReservationInstallationActivity.this, "关闭");
        super.onBackPressed();
    }

    /**
     * 预约安装页跟踪统计
     * @param action 操作
     */
    public void trackClick(Context context,String action){
        // Each event records the saved city name followed by the action label under the
        // Mall_Appoint_Click event id.
        EventTracker eventTracker = new EventTracker(context);
        eventTracker.appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(action)
                .onEvent("Mall_Appoint_Click");
    }

}
