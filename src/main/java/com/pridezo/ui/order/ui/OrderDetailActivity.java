/*
 * Displays one service order, fetched by the order number passed in the launching intent, and lets
 * the user call the assigned worker, cancel the order or send a reminder. initViewsAndEvents
 * starts the order-detail request with this activity as callback. requestSuccess tells the replies
 * apart by apiUrl. The order reply fills the cached fields and views and may start a staff-detail
 * request, whose reply fills the worker panel and star rating. Click handlers read those cached
 * fields, so calling, cancelling and reminding use real values only after the replies have
 * arrived.
 */
package com.pridezo.ui.order.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.selectphoto.SelectedPhotoHolder;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.bean.EHomeStaffDetailEntity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Serves as the RequestCallback for all three requests it starts: order detail, staff detail and
 * reminder.
 */
public class OrderDetailActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.ivWorkerPhone)
    ImageView ivWorkerPhone;
    @Bind(R.id.btCancelOrder)
    Button btCancelOrder;
    @Bind(R.id.tvWorkerName)
    TextView tvWorkerName;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvTotalOrderNum)
    TextView tvTotalOrderNum;
    @Bind(R.id.llAddStar)
    LinearLayout llAddStar;
    @Bind(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvServicesCategory)
    TextView tvServicesCategory;
    @Bind(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @Bind(R.id.tvFaultDescription)
    TextView tvFaultDescription;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvContact)
    TextView tvContact;
    @Bind(R.id.tvServiceAddress)
    TextView tvServiceAddress;
    @Bind(R.id.rlWorkerLayout)
    RelativeLayout rlWorkerLayout;
    @Bind(R.id.rlCancelReasonLayout)
    RelativeLayout rlCancelReasonLayout;
    @Bind(R.id.tvOrderCancelReason)
    TextView tvOrderCancelReason;
    @Bind(R.id.llAppointmentTimeNameLayout)
    LinearLayout llAppointmentTimeNameLayout;
    @Bind(R.id.AutoScrollView)
    ScrollView AutoScrollView;
    @Bind(R.id.workerPic)
    ImageView workerPic;
    @Bind(R.id.gvPreviewPhoto)
    GridViewForScrollView gvPreviewPhoto;
    @Bind(R.id.vPreviewLine)
    View vPreviewLine;

    /**
     * The fields below cache values from the order-detail reply so that later clicks can pass them
     * on to the cancel dialog and the reminder request.
     */
    private String orderStatusDesc;
    private String serviceCategoryName;
    private String appointmentDate;
    private String appointmentTime;
    private String faultDescription;
    private String userName;
    private String userPhone;
    private String userAddress;
    private String orderId;
    private String staffId;
    /**
     * Assigned only when the order status is 1 and otherwise keeps its default of 0. It decides
     * whether the worker panel and the remind button appear.
     */
    private int dispatchVersion;
    private int orderStatus;
    private int businessSubType;
    private int cityId;
    private String communityName;
    private String orderNo;
    private int bigClassId;
    private String bigClassName;
    private String longitude;
    private String latitude;
    /**
     * Starts as "5.0" and is replaced by the staff-detail reply before the star row is drawn.
     */
    private String evaluationStar = "5.0";
    private String workerPhone;
    private int deviceId;
    private String deviceName;
    private String appointmentStartTime;
    private String appointmentEndTime;
    private String orderCancelReason;
    /**
     * Holds the raw image summaries from the order reply, not built URLs. It is handed to the
     * cancel dialog and SelectedPhotoHolder, and it only grows, since entries are appended.
     */
    private ArrayList<String> descImages = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error overlays cover the scroll view, so the title bar stays usable while
        // data loads.
        return AutoScrollView;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString(getResources().getString(R.string.order_details));
        tvRight.setText(getResources().getString(R.string.order_detail_remind));
        // The remind button stays hidden until updateViewsForStatus knows the order status.
        tvRight.setVisibility(View.GONE);

        Bundle data = getIntent().getExtras();
        orderNo = data.getString("com.pridezo.epay.localorderno");
        // A missing businessSubType counts as 1, so the cancel button shows unless the caller
        // passes some other subtype.
        businessSubType = data.getInt("businessSubType", 1);
        btCancelOrder.setVisibility(businessSubType == 1 ? View.VISIBLE : View.GONE);
        btCancelOrder.setText("取消订单");
        showLoading("数据加载中...", true);
        // The reply comes back to requestSuccess or requestFail on this activity. Both close the
        // loading view opened just above.
        OrderRequests.queryOrderDetail(true, String.valueOf(1), orderNo, this);
        tvRight.setOnClickListener(this);
        ivWorkerPhone.setOnClickListener(this);
        // Each listener is this activity, and onClick routes the event by view id.
        btCancelOrder.setOnClickListener(this);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Turns a rating string into filled star children of llAddStar, counting from index 0. A
     * one-character value gains ".0", so "4" becomes "4.0", fills children 0 to 3 and adds no half
     * star. For "3.5", children 0 to 2 are filled and child 3 gets the half-star background.
     */
    private void showStarRating(String evaluationStar) {
        if (evaluationStar.length() == 1) {
            evaluationStar = evaluationStar + ".0";
        }
        String[] stars = evaluationStar.split("\\.");
        int fullStars = Integer.valueOf(stars[0]);

        for (int i = 0; i < fullStars; i++) {
            llAddStar.getChildAt(i).setBackgroundResource(R.drawable.appointment_completed_full_star);
        }
        if (!stars[1].equals("0")) {
            llAddStar.getChildAt(fullStars).setBackgroundResource(R.drawable.appointment_completed_half_star);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent call;
        String[] perms = {Manifest.permission.CALL_PHONE};
        switch (v.getId()) {
            case R.id.ivWorkerPhone:// 打电话
                call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workerPhone));
                // ACTION_DIAL only opens the dialer with the number filled in. Without the
                // permission, the request result arrives in onRequestPermissionsResult, which
                // starts the same intent.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, perms, PermissionUtils.requestCode);
                } else {
                    startActivity(call);
                }
                break;
            case R.id.btCancelOrder:// 取消订单
                // appointmentTime is split on "~" into start and end, so "09:00~11:00" gives
                // "09:00" and "11:00". An empty or null time gives "" for both.
                appointmentStartTime = !TextUtils.isEmpty(appointmentTime) ? appointmentTime.split("~")[0] : "";
                appointmentEndTime = !TextUtils.isEmpty(appointmentTime) ? appointmentTime.split("~")[1] : "";
                // Passes the values cached from the order reply. Before that reply arrives the
                // string fields are null and the int ids become "0".
                EcswDialog.showCancelOrderDialog(mContext, orderId, String.valueOf(bigClassId), bigClassName, orderNo,
                        appointmentDate, appointmentStartTime, appointmentEndTime, userName, userPhone,
                        userAddress, longitude, latitude, String.valueOf(deviceId), deviceName,
                        communityName, String.valueOf(cityId), descImages, null);
                break;
            case R.id.tvRight:
                // The dialog opened here is closed by requestSuccess or requestFail, whichever
                // follows.
                LoadingDialog.show(this, "");
                OrderRequests.remindOrder(true, orderId, orderNo, String.valueOf(cityId), this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, because the only request comes from the call button
        // and asks for CALL_PHONE alone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workerPhone)));
        }
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Events 24 and 25 close this screen. All other codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 24:
            case 25:
                finish();
                break;
        }
    }

    /**
     * Runs last when an order reply is handled, so its visibility changes override earlier ones.
     * Statuses 4 and 7 hide the cancel button and leave the remind button hidden. Status 1 shows
     * remind only when dispatchVersion is not 2. Any unlisted status shows remind.
     */
    private void updateViewsForStatus(int status) {
        switch (status) {
            case 1:
                if (dispatchVersion != 2) {
                    tvRight.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
            case 7:
                btCancelOrder.setVisibility(View.GONE);
                break;
            case 8:    //订单已取消
                rlCancelReasonLayout.setVisibility(View.VISIBLE);
                rlWorkerLayout.setVisibility(View.GONE);
                tvOrderCancelReason.setText(orderCancelReason);
                btCancelOrder.setVisibility(View.GONE);
                break;
            default:
                tvRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void requestSuccess(String apiUrl, String result, String msg) {
        hideLoading();
        // Both the loading overlay and the remind dialog are closed whatever the request was,
        // since a reply to any of the three requests ends up here.
        LoadingDialog.dismissCurrent();
        if (ApiUrls.ServiceUrls.staffDetailUrl.equals(apiUrl)) {
            AppLogger.logInfo(result);
            EHomeStaffDetailEntity eHomeStaffDetailEntity = GsonUtils.fromJson(result, EHomeStaffDetailEntity.class);
            if (eHomeStaffDetailEntity != null) {
                eHomeStaffDetailEntity.getStaffHeadImg();
                String staffName = eHomeStaffDetailEntity.getStaffName();
                String totalWorkNum = String.valueOf(eHomeStaffDetailEntity.getStaffTotalWorkNum());
                workerPhone = eHomeStaffDetailEntity.getStaffTelphone();
                evaluationStar = eHomeStaffDetailEntity.getEvaluationStar();

                // The photo URL is built from the staff head image with the "eh/" prefix and the
                // "/s0" suffix, and it is loaded only if the result is non-empty.
                String workerImage = UrlUtils.buildUrl("eh/", eHomeStaffDetailEntity.getStaffHeadImg(), "/s0");
                AppLogger.logDebug(workerImage);
                if (!TextUtils.isEmpty(workerImage)) {
                    ImageLoader.getInstance().displayImage(workerImage, workerPic);
                }
                tvWorkerName.setText(staffName);
                // The work count is shown with the unit "单" appended.
                tvTotalOrderNum.setText(totalWorkNum + "单");
                tvScore.setText(evaluationStar);
                // The star row and tvScore both come from the same evaluationStar string.
                showStarRating(evaluationStar);
            }
        } else if (ApiUrls.ServiceUrls.reminderOrderUrl.equals(apiUrl)) {
            EcswDialog.showNoticeDialog(mContext, "温馨提示",
                    getResources().getString(R.string.order_detail_remind_message), null);
        } else if (ApiUrls.ServiceUrls.orderDetailAltUrl.equals(apiUrl)) {
            EOrderDetailEntity eOrderDetailEntity = GsonUtils.fromJson(result, EOrderDetailEntity.class);
            if (eOrderDetailEntity != null && eOrderDetailEntity.getOrderResultModel() != null) {
                orderStatusDesc = eOrderDetailEntity.getOrderResultModel().getOrderStatusDesc();
                orderStatus = eOrderDetailEntity.getOrderResultModel().getOrderStatus();
                // dispatchVersion is read only for status 1, so for other statuses it keeps its
                // earlier value.
                if (orderStatus == 1) {
                    dispatchVersion = eOrderDetailEntity.getDipatchVersion();
                }
                serviceCategoryName = eOrderDetailEntity.getOrderResultModel().getServiceCategoryName();
                appointmentDate = eOrderDetailEntity.getOrderResultModel().getAppointmentDate();
                appointmentTime = eOrderDetailEntity.getOrderResultModel().getAppointmentTime();
                faultDescription = eOrderDetailEntity.getOrderResultModel().getFaultDesc();
                userName = eOrderDetailEntity.getOrderResultModel().getUserName();
                userPhone = eOrderDetailEntity.getOrderResultModel().getUserPhone();
                userAddress = eOrderDetailEntity.getOrderResultModel().getUserAddress();
                orderId = String.valueOf(eOrderDetailEntity.getOrderResultModel().getOrderId());
                cityId = eOrderDetailEntity.getOrderResultModel().getCityId();
                bigClassId = eOrderDetailEntity.getOrderResultModel().getBigClassId();
                bigClassName = eOrderDetailEntity.getOrderResultModel().getBigClassName();
                longitude = eOrderDetailEntity.getOrderResultModel().getLongitude();
                latitude = eOrderDetailEntity.getOrderResultModel().getLatitude();
                deviceId = eOrderDetailEntity.getOrderResultModel().getDeviceId();
                deviceName = eOrderDetailEntity.getOrderResultModel().getDeviceName();
                staffId = String.valueOf(eOrderDetailEntity.getOrderResultModel().getStaffId());
                communityName = eOrderDetailEntity.getOrderResultModel().getCommunityName();
                orderCancelReason = eOrderDetailEntity.getOrderResultModel().getOrderCancelReason();
                EOrderDetailEntity.OrderResultModelBean orderResultModel = eOrderDetailEntity.getOrderResultModel();
                // The photo grid and its divider are made visible only when the order has at least
                // one description image. Otherwise they keep their layout visibility.
                if (orderResultModel != null && orderResultModel.getDescImgSummarys() != null && orderResultModel.getDescImgSummarys().size() != 0) {
                    gvPreviewPhoto.setVisibility(View.VISIBLE);
                    vPreviewLine.setVisibility(View.VISIBLE);
                    descImages.addAll(orderResultModel.getDescImgSummarys());
                    ArrayList<String> imageList = new ArrayList<>();
                    for (String url : orderResultModel.getDescImgSummarys()) {
                        // Each summary becomes a display URL with the "dp/" prefix and the "/s0"
                        // suffix. Only these built URLs go into the grid.
                        imageList.add(UrlUtils.buildUrl("dp/", url, "/s0"));
                    }
                    new PhotoSelectHelper(this, gvPreviewPhoto, false).addPhotos(imageList);
                    // The holder gets the raw summaries, not the built URLs.
                    SelectedPhotoHolder.setSelectedPhotos(descImages);
                }


                tvOrderStatus.setText(orderStatusDesc);
                tvOrderNum.setText(orderNo);
                tvServicesCategory.setText(serviceCategoryName);
                // The appointment row is hidden unless both date and time are present, because
                // showing only one of them would print "null" or leave a stray space.
                if (!TextUtils.isEmpty(appointmentDate) && !TextUtils.isEmpty(appointmentTime)) {
                    tvAppointmentTime.setText(appointmentDate + " " + appointmentTime);
                } else {
                    llAppointmentTimeNameLayout.setVisibility(View.GONE);
                }
                tvFaultDescription.setText(ListUtils.formatText(faultDescription));
                tvUserName.setText(userName);
                tvContact.setText(userPhone);
                tvServiceAddress.setText(userAddress);
                // The staff request runs only when a staff id other than "0" exists, the status is
                // not 8, and the order is not both status 1 and dispatchVersion 2. Each case that
                // fails this test keeps the worker panel hidden.
                if (!TextUtils.isEmpty(staffId) && !"0".equals(staffId) && orderStatus != 8 && !(dispatchVersion == 2 && orderStatus == 1)) {
                    rlWorkerLayout.setVisibility(View.VISIBLE);
                    // A second loading view covers the staff request, and its reply closes it in
                    // requestSuccess.
                    showLoading("数据加载中...", true);
                    ServiceApi.getStaffDetail(true, staffId, orderId, String.valueOf(cityId), this);
                } else {
                    rlWorkerLayout.setVisibility(View.GONE);
                }
                // Status-specific visibility is applied after all the fields are filled, because
                // case 8 reads orderCancelReason.
                updateViewsForStatus(orderStatus);
            }
        }
    }

    @Override
    public void requestFail(String apiUrl, String result, int errorCode, String msg) {
        hideLoading();
        LoadingDialog.dismissCurrent();
        // Only a reminder failure with error code 9999 shows the server message in a notice
        // dialog. Every other failure replaces the content with an error view that offers a retry.
        if (ApiUrls.ServiceUrls.reminderOrderUrl.equals(apiUrl) && errorCode == 9999) {
            EcswDialog.showNoticeDialog(mContext, "温馨提示", msg, null);
        } else {
            showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry re-runs the whole setup: it reads the extras again, resets the
                    // listeners and sends the order request again.
                    OrderDetailActivity.this.initViewsAndEvents();
                }
            });
        }
    }
}
