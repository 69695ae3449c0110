/*
 * Shows the bookable time slots for one day and lets the user claim one. The factory packs the
 * request parameters into the fragment arguments, and loadAppointments sends them to
 * ServiceApi.getDispatchSlots. Once the response is parsed into appointmentInfo, showTimeTable
 * either fills the grid or shows tip text in the empty view. Tapping a free slot calls
 * ServiceApi.lockStaff with the slot's times and staff ids; a reply without a tip hands a result
 * intent to the host AppointmentTimeActivity and, unless the fragment is hidden, finishes it. Both
 * requests carry the tag "AppointmentTimeFrag" so onDestroy can cancel them, and the slot
 * callbacks stop early once the views are unbound.
 */
package com.pridezo.ehome.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.AppointmentTimeAdapter2;
import com.pridezo.ehome.bean.AppointmenTimeBean;
import com.pridezo.ehome.bean.EHomeStaffLockedEntity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AppointmentTimeFrag extends BaseFragment {

    @Bind(R.id.tvTap1)
    TextView tvTap1;
    @Bind(R.id.tvTap2)
    TextView tvTap2;
    @Bind(R.id.gvGridView)
    GridView gvGridView;
    @Bind(R.id.llEmptyView)
    RelativeLayout llEmptyView;
    @Bind(R.id.llGridView)
    LinearLayout llGridView;


    private AppointmenTimeBean appointmentInfo; /* 预约信息*/
    private EHomeStaffLockedEntity lockedStaff; /*是否锁定*/
    private String selectedEmpIds; /* 员工ID*/
    private String selectedStartTime; /* 开始时间*/
    private String selectedEndTime; /* 结束时间*/
    /**
     * Only the value "1" makes showTimeTable ask the host activity to jump to the next bookable
     * date. It is then set to "2", so the jump runs at most once.
     */
    private String appointmentState;
    private String selectedOrderFlag;/* 订单标识*/

    /**
     * 是否正在提交数据
     */
    private volatile boolean submitting;
/**
 * Mirrors onHiddenChanged; a successful lock finishes the activity only while this is false.
 */
private boolean  hidden;

    /**
     * Each value is stored under a fixed key that loadAppointments and the lock request read back,
     * so a key renamed here must be renamed there. dayNum is the only int and is kept under the
     * lowercase key "daynum".
     */
    public static AppointmentTimeFrag newInstance(String title,
                                                  int dayNum,
                                                  String appointmentDate,
                                                  String startTime,
                                                  String endTime,
                                                  String longitude,
                                                  String latitude,
                                                  String serviceCategoryId,
                                                  String cityId,
                                                  String community,
                                                  String bigClassId,
                                                  String isFirst,
                                                  String isFromStore,
                                                  String extendEmpId){
        AppointmentTimeFrag frg = new AppointmentTimeFrag();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("daynum",dayNum);
        bundle.putString("appointmentDate",appointmentDate);
        bundle.putString("startTime",startTime);
        bundle.putString("endTime",endTime);
        bundle.putString("longitude",longitude);
        bundle.putString("latitude",latitude);
        bundle.putString("serviceCategoryId",serviceCategoryId);
        bundle.putString("cityId",cityId);
        bundle.putString("community",community);
        bundle.putString("bigClassId",bigClassId);
        bundle.putString("isFromStore",isFromStore);
        bundle.putString("isFirst",isFirst);
        bundle.putString("extendEmpId",extendEmpId);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_appointment_time;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading overlay started in initViewsAndEvents is drawn over the grid.
        return gvGridView;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The loading view stays up until one of the request callbacks calls hideLoading.
        showLoading("加载中...", true);
        loadAppointments();
        tvTap1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is the second tip text of the last response, so the tap relies on
                // appointmentInfo having been loaded. ACTION_DIAL only opens the dialer with the
                // number filled in; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + appointmentInfo.getTip().getTip2()));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The grid's visibility doubles as a loaded flag, since only showTimeTable makes it
        // VISIBLE, so a page shown again without slots asks the server again. isVisible() is false
        // before the view exists, and the short-circuit keeps the still-null gvGridView from being
        // read.
        if (isVisibleToUser && isVisible() && gvGridView.getVisibility() != View.VISIBLE){
            loadAppointments();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Covers a page that was already visible when its hint was set, because setUserVisibleHint
        // skipped the load while the view did not exist.
        if (getUserVisibleHint() && gvGridView.getVisibility() != View.VISIBLE){
            loadAppointments();
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void loadAppointments(){
        // The tag lets onDestroy cancel this request. The other arguments are read from the bundle
        // written by newInstance.
        ServiceApi.getDispatchSlots(
                "AppointmentTimeFrag",
                getArguments().getString("cityId"),
                getArguments().getString("community"),
                getArguments().getString("longitude"),
                getArguments().getString("latitude"),
                getArguments().getString("serviceCategoryId"),
                getArguments().getString("bigClassId"),
                getArguments().getString("title"),
                getArguments().getString("appointmentDate"),
                getArguments().getString("startTime"),
                getArguments().getInt("daynum"),
                getArguments().getString("isFromStore"),
                getArguments().getString("extendEmpId"),
                new RequestCallback() {
                    @Override
                    public void requestSuccess(String sign, String data, String msg) {
                        // ButterKnife.unbind in onDestroyView nulls the bound views, so a response
                        // that arrives after the view is gone is dropped here.
                        if (gvGridView == null) {
                            return;
                        }
                        hideLoading();
                        Type dispatchSlotsEntityType = new TypeToken<AppointmenTimeBean>() {
                        }.getType();
                        appointmentInfo = GsonUtils.fromJsonWithType(data, dispatchSlotsEntityType);
                        AppLogger.logDebug(data);
                        showTimeTable();
                    }

                    @Override
                    public void requestFail(String sign, String data, int errorCode, String msg) {
                        if (gvGridView == null) {
                            return;
                        }
                        hideLoading();
                        // Failure bodies are parsed with the same bean type, because a 502 reply
                        // may still carry tips to display.
                        Type dispatchSlotsEntityType = new TypeToken<AppointmenTimeBean>() {}.getType();
                        appointmentInfo = GsonUtils.fromJsonWithType(data, dispatchSlotsEntityType);
                        // Only a 502 with a parseable body shows the server tips. Other failures
                        // only hide the loading view.
                        if (appointmentInfo != null && errorCode ==502){
                            gvGridView.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.VISIBLE);
                            tvTap1.setText(appointmentInfo.getTip().getTip1());
                            tvTap2.setText(appointmentInfo.getTip().getTip2());
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the five bound view fields; the slot callbacks test gvGridView for null to detect
        // this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still running under this tag, which covers both the slot list and
        // a pending staff lock.
        ServiceApi.cancelByTag("AppointmentTimeFrag");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    /**
     * @Description: 显示可预约时间表
     */
    private void showTimeTable() {
        // 有数据，填充到列表
        if (appointmentInfo.getTimeTable() != null) {
            // Grid positions match indexes in this time table list, and the item click below
            // relies on that.
            AppointmentTimeAdapter2 appointmentTimeAdapter2 = new AppointmentTimeAdapter2(getActivity(), appointmentInfo.getTimeTable());
            gvGridView.setAdapter(appointmentTimeAdapter2);
            gvGridView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        } else {
            // 切换到下一个可预约日期
            if ("1".equals(appointmentState)){
                ((AppointmentTimeActivity)getActivity()).selectDayTab(appointmentInfo.getNextAppointDate());
                appointmentState ="2";
            }
            gvGridView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            String tip1="";
            // Puts tip1 as plain text in front of tip2, which is underlined in red. For example,
            // tip1 "No slot\n" and tip2 "Call us" become "No slot<br /><u><font  color='#d81300'
            // >Call us</font></u>" after the next line, because Html.fromHtml treats a bare
            // newline as a space.
            tip1=(appointmentInfo.getTip().getTip1()+"<u><font  color='#d81300' >"+appointmentInfo.getTip().getTip2()+"</font></u>");
            tip1=tip1.replace("\n","<br />");
            tvTap1.setText(Html.fromHtml(tip1));
        }
// 添加事件
        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 条目点击事件

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // submitting stops a second lock request while one is in flight. It is cleared for
                // a booked-out slot, for a reply with a tip and on failure, but a successful reply
                // without a tip leaves it set.
                if (!submitting){
                    submitting=true;
                    // List.toString() wraps the ids in brackets, and the substring drops the first
                    // and last character. For example, [101, 102] becomes "101, 102", and an empty
                    // list becomes an empty string.
                    selectedEmpIds = appointmentInfo.getTimeTable().get(position).getEmpIds().toString().substring(1, appointmentInfo.getTimeTable().get(position).getEmpIds().toString().length() - 1);
                    selectedStartTime = appointmentInfo.getTimeTable().get(position).getStartTime();
                    selectedEndTime = appointmentInfo.getTimeTable().get(position).getEndTime();
                    selectedOrderFlag = appointmentInfo.getTimeTable().get(position).getOrderFlag();
                    //如果是已约满状态不能跳转到下一个页面
                    if (appointmentInfo.getTimeTable().get(position).getOptionalState() == 1) {
                        // An optionalState of 1 is the booked-out case. The guard is released at
                        // once and no request is sent.
                        submitting=false;
                        ToastUtils.showToastText(getActivity(), "已约满，请选择其他时间");
                    } else {
                        // The dialog is dismissed in both lock callbacks.
                        LoadingDialog.show(getActivity(),"加载中...");
                        ServiceApi.lockStaff(
                                "AppointmentTimeFrag",
                                getArguments().getString("cityId"),
                                getArguments().getString("community"),
                                getArguments().getString("title"),
                                selectedStartTime,
                                selectedEndTime,
                                getArguments().getString("longitude"),
                                getArguments().getString("latitude"),
                                getArguments().getString("serviceCategoryId"),
                                getArguments().getString("bigClassId"),
                                selectedEmpIds,
                                getArguments().getString("isFromStore"),
                                getArguments().getString("extendEmpId"),
                                selectedOrderFlag,
                                new RequestCallback() {
                                    @Override
                                    public void requestSuccess(String sign, String data, String msg) {
                                        LoadingDialog.dismissCurrent();
                                        Type ehomeStaffLockedEntityType = new TypeToken<EHomeStaffLockedEntity>() {}.getType();
                                        lockedStaff = GsonUtils.fromJsonWithType(data, ehomeStaffLockedEntityType);
                                        // A non-null tip is shown in a notice dialog instead of
                                        // moving on. The guard is released so the user can pick
                                        // another slot.
                                        if (lockedStaff != null && lockedStaff.getTip() != null){
                                            EcswDialog.showNoticeDialog(getActivity(), "温馨提示", lockedStaff.getTip(), null);
                                            submitting=false;
                                        } else {
                                            AppointmentTimeActivity activity = (AppointmentTimeActivity)getActivity();
                                            Intent intent = new Intent(activity, ReservationMaintenanceActivity.class);
                                            intent.putExtra("startTime", selectedStartTime);
                                            intent.putExtra("endTime", selectedEndTime);
                                            intent.putExtra("data", getArguments().getString("title"));
                                            intent.putExtra("orderFlag", selectedOrderFlag);
                                            // The intent is given to the host before the hidden
                                            // check, so the host receives it in both cases.
                                            activity.setResultIntent(intent);
                                            if (!hidden){
                                                // Only a shown fragment ends the flow. It sets the
                                                // result with the slot's times, the title under
                                                // "data" and the order flag, then closes the
                                                // activity.
                                                activity.setResult(1002, intent);
                                                activity.finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void requestFail(String sign, String data, int errorCode, String msg) {
                                        LoadingDialog.dismissCurrent();
                                        submitting=false;
                                        // The application context is used, so the toast does not
                                        // depend on the fragment still being attached to its
                                        // activity.
                                        ToastUtils.showToastText(EcejApplicationLike.getInstance().getApplication(), msg);
                                    }
                                }
                        );
                    }
                }
            }
        });
    }
}
