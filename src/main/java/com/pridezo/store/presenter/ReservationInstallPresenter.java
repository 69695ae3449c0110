/*
 * Runs the installation reservation screen for one parent order. start reads parentOrderCode and
 * "AppointInstall" from the arguments and requests the order list. requestSuccess dispatches on
 * the request URL: it fills the not-reserved and reserved lists, opens AppointSuccessActivity
 * after a create or change, or applies a recommended time. The chosen row is tracked in the static
 * selectedIndex and inReservedList, which selectTimeSlot or fetchRecommendedTime set and which are
 * read later when a recommendation or an activity result arrives, so those calls must come first.
 * A promo scan runs from scanPromoCode through handleActivityResult with request code 1, then
 * verifyPromoCode, then fetchRecommendedTime for the pending row.
 */
package com.pridezo.store.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ehome.ui.AppointmentTimeActivity;
import com.pridezo.store.contract.ReserveTimeContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.AppointSuccessActivity;
import com.pridezo.store.view.ReservationInstallationActivity;
import com.pridezo.store.view.vo.CreateOrderReturnEntity;
import com.pridezo.store.view.vo.InstallationProjectEntity;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>预约安装
 * <p>
 */
public class ReservationInstallPresenter implements ReserveTimeContract.ReserveTimePresenter {
    /**
     * Static, so shared by every instance. It indexes into whichever list inReservedList selects.
     */
    public static int selectedIndex = 0;

    public static boolean inReservedList = false;

    private ReserveTimeContract.ReserveTimeView view;
    /**
     * Both lists start empty in loadOrderList and are replaced by the server's lists when the
     * order list arrives.
     */
    List<InstallationProjectEntity.ReservedTimesBean> reservedTimes;
    List<InstallationProjectEntity.ReservedTimesBean> noReservedTimes;
    private String parentOrderCode;
    private String appointInstall;

    /**
     * Row waiting for a promo code scan; -1 until scanPromoCode sets it, and verifyPromoCode would
     * throw if it were still -1.
     */
    private int pendingPosition = -1;

    private Bundle arguments;

    public ReservationInstallPresenter(ReserveTimeContract.ReserveTimeView view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
    }

    @Override
    public void start() {
        loadOrderList();
    }

    @Override
    public void stop() {

    }

    private void loadOrderList() {
        // Without arguments nothing is requested, and both lists stay null.
        if (null == arguments) {
            return;
        }
        parentOrderCode = arguments.getString("parentOrderCode");
        appointInstall = arguments.getString("AppointInstall");
        // A non-empty AppointInstall also changes which tab requestSuccess selects and lets
        // returnToMain go to MainActivity.
        if (!TextUtils.isEmpty(appointInstall)) {
            view.hideReservationTabs();
        }
        view.showLoadingDialog("");
        StoreApi.fetchReserveOrderList(parentOrderCode, this);
        // The lists are created after the request is sent; requestSuccess then swaps in the parsed
        // lists.
        reservedTimes = new ArrayList<>();
        noReservedTimes = new ArrayList<>();
    }

    @Override
    public void requestSuccess(String url, String json, String message) {
        // Both loading indicators are dismissed, because either the view's dialog or the
        // LoadingDialog may be showing.
        view.dismissLoadingDialog();
        LoadingDialog.dismissCurrent();
        if ((AppConfig.baseUrl + "/v1/reserveInstall/orderList").equals(url)) {
            InstallationProjectEntity orderList = GsonUtils.fromJson(json, InstallationProjectEntity.class);
            if (null == orderList) {
                return;
            }

            noReservedTimes = orderList.getNoReservedTimes();
            // Each row's server date and time are copied into the old fields before any edit.
            // hasReserved records which list the row came from, and selectTimeSlot later reads it
            // back.
            for (int i = 0; i < noReservedTimes.size(); i++) {
                noReservedTimes.get(i).setOldWorkdate(noReservedTimes.get(i).getWorkdate());
                noReservedTimes.get(i).setOldWorktime(noReservedTimes.get(i).getWorktime());
                noReservedTimes.get(i).setHasReserved(false);
            }
            reservedTimes = orderList.getHasReservedTimes();
            for (int i = 0; i < reservedTimes.size(); i++) {
                reservedTimes.get(i).setOldWorkdate(reservedTimes.get(i).getWorkdate());
                reservedTimes.get(i).setOldWorktime(reservedTimes.get(i).getWorktime());
                reservedTimes.get(i).setHasReserved(true);
            }
            // The reserved tab is selected only when everything is already reserved and the page
            // was not opened for appointment install; otherwise the not-reserved tab is selected.
            if (noReservedTimes.size() > 0) {
                view.selectNotReservedTab();
            } else if (reservedTimes.size() > 0 && TextUtils.isEmpty(appointInstall)) {
                view.selectReservedTab();
            } else {
                view.selectNotReservedTab();
            }
        } else if ((AppConfig.baseUrl + "/v1/reserveInstall/creatOrder").equals(url) || (AppConfig.baseUrl + "/v1/reserveInstall/changeReserve.json").equals(url)) {
            CreateOrderReturnEntity result = GsonUtils.fromJson(json, CreateOrderReturnEntity.class);
            // The remaining unreserved count is passed on as a string, together with
            // parentOrderCode, under request code 1002.
            int unReserved = result.getNoReserveOrderCount();

            Bundle bundle = new Bundle();
            bundle.putString("parentOrderCode", parentOrderCode);
            bundle.putString("noReserveOrderCount", String.valueOf(unReserved));
            view.navigateForResult(AppointSuccessActivity.class, 1002, bundle);
        } else if ((AppConfig.baseUrl + "/v1/reserveInstall/recommendTime").equals(url)) {
            InstallationProjectEntity.ReservedTimesBean recommendTime = GsonUtils.fromJson(json, InstallationProjectEntity.ReservedTimesBean.class);
            if (inReservedList) {
                // The recommendation applies to the row last chosen in fetchRecommendedTime, using
                // the static index and list flag.
                applyRecommendedTime(reservedTimes.get(selectedIndex), recommendTime);
            } else {
                applyRecommendedTime(noReservedTimes.get(selectedIndex), recommendTime);
            }
        }
    }

    @Override
    public void requestFail(String url, String json, int code, String message) {
        view.dismissLoadingDialog();
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastText((ReservationInstallationActivity) view, message);
        // Code 310 clears the stored token and opens LoginActivity. Any other failure only toasts,
        // except the order list request, which also shows a load error.
        if (code == 310) {
            SharedPreferencesHelper.getInstance().putString("token", "");
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        } else {
            if ((AppConfig.baseUrl + "/v1/reserveInstall/orderList").equals(url)) {
                view.showLoadError("");
            }
        }
    }

    private void applyRecommendedTime(InstallationProjectEntity.ReservedTimesBean orderInfo, InstallationProjectEntity.ReservedTimesBean recommendedTime) {
        // Ensures the recommended worktime contains a "~". For example, "09:00" splits to one part
        // and becomes "09:00~ ", "~" splits to zero parts and becomes " ~ ", and "09:00~12:00" is
        // left unchanged.
        String[] timePeriod = recommendedTime.getWorktime().split("~");
        switch (timePeriod.length) {
            case 0:
                recommendedTime.setWorktime(" ~ ");
                break;
            case 1:
                recommendedTime.setWorktime(timePeriod[0] + "~ ");
                break;
        }
        // The row's current date and time become its old values before the recommendation
        // overwrites them.
        orderInfo.setOldWorkdate(orderInfo.getWorkdate());
        orderInfo.setOldWorktime(orderInfo.getWorktime());
        orderInfo.setWorktime(recommendedTime.getWorktime());
        orderInfo.setWorkdate(recommendedTime.getWorkdate());
        orderInfo.setServiceCategoryId(recommendedTime.getServiceCategoryId());
        orderInfo.setBigServiceId(recommendedTime.getBigServiceId());
        orderInfo.setState(recommendedTime.getState());
        orderInfo.setStationHeadId(recommendedTime.getStationHeadId());
        orderInfo.setStationId(recommendedTime.getStationId());
        orderInfo.setCityId(recommendedTime.getCityId());
        orderInfo.setLatitude(recommendedTime.getLatitude());
        orderInfo.setLongitude(recommendedTime.getLongitude());
        orderInfo.setCommunityName(recommendedTime.getCommunityName());
        orderInfo.setOrderFlag(recommendedTime.getOrderFlag());
        // The list is redrawn so the changed row shows its new values.
        view.refreshProjectList();
    }

    @Override
    public void showNotReservedTimes() {
        view.showReserveTimes(noReservedTimes);
    }

    @Override
    public void showReservedTimes() {
        view.showReserveTimes(reservedTimes);
    }

    @Override
    public void confirmReservation(InstallationProjectEntity.ReservedTimesBean orderInfo) {
        JsonBuilder builder = new JsonBuilder();
        builder.addValue("martOrderId", orderInfo.getMartOrderId());
        builder.addValue("immediatelyFlag", orderInfo.getOrderFlag());
        // A promoter id of 0 is treated as none, and the field is left out.
        if (orderInfo.getExtendEmpId() != 0){
            builder.addValue("extendEmpId", orderInfo.getExtendEmpId());
        }
        // With a chosen date, the request carries the date plus start and end times split on "~".
        // Without one, it carries the station master and station ids instead. Each branch adds its
        // final field with addLastValue.
        if (!TextUtils.isEmpty(orderInfo.getWorkdate())){
            builder.addValue("appointmentDate", orderInfo.getWorkdate());
            String[] timePeriod = orderInfo.getWorktime().split("~");
            String startTime = timePeriod[0];
            String endTime = timePeriod[1];
            builder.addValue("startTime", startTime);
            builder.addLastValue("endTime", endTime);
        }else {
            builder.addValue("stationMasterId", orderInfo.getStationHeadId());
            builder.addLastValue("serviceStationId", orderInfo.getStationId());
        }
        String reserve = builder.toString();
        LoadingDialog.show((ReservationInstallationActivity) view, "");
        StoreApi.createReserveOrder(reserve, this);
    }


    @Override
    public void confirmChange(InstallationProjectEntity.ReservedTimesBean orderInfo) {
        JsonBuilder builder0 = new JsonBuilder();
        builder0.addValue("martOrderId", orderInfo.getMartOrderId());
        if (!TextUtils.isEmpty(orderInfo.getWorkdate())){
            // Here the date goes under the key "woekerDate", not "appointmentDate" as in
            // confirmReservation.
            builder0.addValue("woekerDate", orderInfo.getWorkdate());
            String[] timePeriod = orderInfo.getWorktime().split("~");
            String startTime = timePeriod[0];
            String endTime = timePeriod[1];
            builder0.addValue("startTime", startTime);
            builder0.addLastValue("endTime", endTime);
        }else {
            builder0.addValue("stationMasterId", orderInfo.getStationHeadId());
            builder0.addLastValue("serviceStationId", orderInfo.getStationId());
        }

        String cancel = builder0.toString();
        LoadingDialog.show((ReservationInstallationActivity) view, "");
        StoreApi.changeReserveTime(cancel, this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Result 1002 carries the date and time range picked in the time screen. These are written
        // to the row last chosen in selectTimeSlot, which is marked as chosen, and the list is
        // redrawn.
        if (resultCode == 1002) {
            // 预约时间成功
            String date = data.getStringExtra("data");
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            if (inReservedList) {
                InstallationProjectEntity.ReservedTimesBean temp = reservedTimes.get(selectedIndex);
                temp.setWorkdate(date);
                temp.setWorktime(startTime + "~" + endTime);
                temp.setTimeHasChoosed(true);
                view.showReserveTimes(reservedTimes);
            } else {
                InstallationProjectEntity.ReservedTimesBean temp = noReservedTimes.get(selectedIndex);
                temp.setWorkdate(date);
                temp.setWorktime(startTime + "~" + endTime);
                temp.setTimeHasChoosed(true);
                view.showReserveTimes(noReservedTimes);
            }

        } else if (resultCode == 1003) {
            // 重新加载订单列表
            view.showLoadingDialog("");
            // Result 1003 reloads the whole order list for the same parent order.
            StoreApi.fetchReserveOrderList(parentOrderCode, this);

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 扫描二维码门店推广员
            String content = data.getStringExtra("result").trim();
            if (TextUtils.isEmpty(content)) {
                view.showToast("没有扫描到推广码");
                return;
            }
            // When the scanned text has an extensionAgentId query parameter, that value is used;
            // otherwise the raw text is used. For example, a scan whose query has
            // extensionAgentId=12345 yields "12345". The code must be at most 15 characters and
            // parse as a long.
            Uri uri = Uri.parse(content);
            String extensionAgentId = uri.getQueryParameter("extensionAgentId");
            content = extensionAgentId == null ? content : extensionAgentId;
            if (content.length() > 15) {
                view.showToast("无效的推广码");
                return;
            }
            try {
                Long.parseLong(content);
                verifyPromoCode(content);
            } catch (Exception e) {
                view.showToast("无效的推广码");
            }
        }


    }

    public void verifyPromoCode(final String code) {
        StoreApi.checkExtendEmpId(code, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String json, String message) {
                LoadingDialog.dismissCurrent();
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(json);
                    // A checkFlag of 0 rejects the code. Otherwise the code is stored on the
                    // pending not-reserved row and a new recommendation is fetched for it.
                    int checkFlag = json1.getInt("checkFlag");
                    if (checkFlag == 0) {
                        view.showToast("推广码不合法");
                        return;
                    }
                    // Integer.parseInt is narrower than the earlier Long check: a 10-digit code
                    // such as 9999999999 passes that check, fails here, and shows the invalid-code
                    // toast.
                    noReservedTimes.get(pendingPosition).setExtendEmpId(Integer.parseInt(code));
                    fetchRecommendedTime(String.valueOf(noReservedTimes.get(pendingPosition).getMartOrderId()), false, pendingPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    view.showToast("无效的推广码");
                }

            }

            @Override
            public void requestFail(String url, String json, int code, String message) {
                LoadingDialog.dismissCurrent();
                // Server failures are only shown when they come with a non-empty message.
                if (!TextUtils.isEmpty(message)) {
                    view.showToast(message);
                }
            }
        });
    }

    @Override
    public void scanPromoCode(int positon) {
        // Remembers the row for verifyPromoCode. The scan result comes back under request code 1,
        // which handleActivityResult matches.
        pendingPosition = positon;
        Intent intent = new Intent();
        intent.setClass((ReservationInstallationActivity) view, CaptureActivity.class);
        intent.putExtra("entry_type", "5");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((ReservationInstallationActivity) view).startActivityForResult(intent, 1);

    }

    @Override
    public void selectTimeSlot(InstallationProjectEntity.ReservedTimesBean orderInfo, int position) {

        // Records the row and picks the list from its hasReserved flag, so a later result 1002
        // updates this row. The current slot is split on "~" and sent with the row's location data
        // to AppointmentTimeActivity under request code 1001.
        selectedIndex = position;
        if (orderInfo.isHasReserved()) {
            inReservedList = true;
        } else {
            inReservedList = false;
        }
        String[] timePeriod = orderInfo.getWorktime().split("~");
        String startTime = timePeriod[0];
        String endTime = timePeriod[1];
        int cityId = orderInfo.getCityId();

        Bundle bundle = new Bundle();
        bundle.putString("bigClassId", String.valueOf(orderInfo.getBigServiceId()));
        bundle.putString("appointmentDate", orderInfo.getWorkdate());
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("longitude", orderInfo.getLongitude());
        bundle.putString("latitude", orderInfo.getLatitude());
        bundle.putString("serviceCategoryId", String.valueOf(orderInfo.getServiceCategoryId()));
        bundle.putString("cityId", String.valueOf(cityId));
        bundle.putString("community", orderInfo.getCommunityName());
        bundle.putString("isFromStore", "1");
        bundle.putString("isFirst", "1");
        view.navigateForResult(AppointmentTimeActivity.class, 1001, bundle);
    }

    @Override
    public void fetchRecommendedTime(String martOrderId, boolean inReserved, int position) {
        // Sets the row and list that requestSuccess will fill with the recommendation, and clears
        // the row's chosen flag. Only not-reserved rows send their promoter id, as "" when it is
        // 0.
        selectedIndex = position;
        inReservedList = inReserved;
        String extendEmpId = "";
        if (inReservedList) {
            InstallationProjectEntity.ReservedTimesBean temp = reservedTimes.get(selectedIndex);
            temp.setTimeHasChoosed(false);

        } else {
            InstallationProjectEntity.ReservedTimesBean temp = noReservedTimes.get(selectedIndex);
            extendEmpId = (temp.getExtendEmpId() == 0) ? "" : String.valueOf(temp.getExtendEmpId());
            temp.setTimeHasChoosed(false);
        }
        LoadingDialog.show((ReservationInstallationActivity) view, "");
        StoreApi.fetchRecommendedTimes(martOrderId, extendEmpId, this);

    }

    @Override
    public void returnToMain() {
        // Only the appointment-install entry returns to MainActivity, with 2 under
        // "com.pridezo.main".
        if (!TextUtils.isEmpty(appointInstall)) {
            Intent intent = new Intent();
            intent.putExtra("com.pridezo.main", 2);
            intent.setClass((ReservationInstallationActivity) view, MainActivity.class);
            view.launch(intent);
        }
    }


}
