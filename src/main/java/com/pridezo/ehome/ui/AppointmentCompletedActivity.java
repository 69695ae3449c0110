/*
 * Shows a completed appointment's order summary, then fills in details fetched from the server.
 * initViewsAndEvents copies order fields from the intent extras into the text views and requests
 * the order detail, with the activity itself as the callback. requestSuccess tells replies apart
 * by their tag. The order-detail reply adds preview photos and decides whether a worker panel is
 * needed; if so it sends a second request for staff detail, whose reply fills the worker name,
 * order count, score, star row and the phone number the dial button uses. A failed request shows
 * an error whose retry reruns the whole setup.
 */
package com.pridezo.ehome.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.bean.EHomeStaffDetailEntity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：预约成功提示界面
 */
public class AppointmentCompletedActivity extends BaseActivity implements RequestCallback {

    /**
     * Read from the order-detail reply; a value of 2 hides the worker panel and skips the staff
     * request.
     */
    private int dispatchVersion;//派单版本
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;// 返回按钮

    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;// 订单号
    @Bind(R.id.ivWaitForContact)
    ImageView ivWaitForContact;
    @Bind(R.id.tvRemind)
    TextView tvRemind;
    @Bind(R.id.workerPic)
    ImageView workerPic;
    @Bind(R.id.tvWorkerName)
    TextView tvWorkerName;
    @Bind(R.id.llAddStar)
    LinearLayout llAddStar;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvTotalOrderNum)
    TextView tvTotalOrderNum;
    @Bind(R.id.ivWorkerPhone)
    ImageView ivWorkerPhone;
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
    @Bind(R.id.rlWorkerInfo)
    RelativeLayout rlWorkerInfo;
    @Bind(R.id.llAppointmentTimeNameLayout)
    LinearLayout llAppointmentTimeNameLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.gvPreviewPhoto)
    GridViewForScrollView gvPreviewPhoto;
    @Bind(R.id.vPreviewLine)
    View vPreviewLine;

    /**
     * Read from the intent extras and sent unchanged with the staff-detail request.
     */
    private String cityId;
    /**
     * Built from an int extra, so a missing workOrderId becomes "0".
     */
    private String workOrderId;
    /**
     * "0" hides the worker panel. A null staffId is not equal to "0", so it does not hide the
     * panel.
     */
    private String staffId;
    /**
     * Set only from the staff-detail reply. Both the dial button and onRequestPermissionsResult
     * read it to build the tel: URI.
     */
    private String phoneNumber;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appointment_completed;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns the scroll view to the base class as the target view for loading display.
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("");
        Bundle extras = this.getIntent().getExtras();
        staffId = extras.getString("staffId");
        cityId = extras.getString("cityId");
        workOrderId = String.valueOf(extras.getInt("workOrderId"));
        tvRemind.setText(extras.getString(""));
        String workOrderNo = extras.getString("workOrderNo");
        tvOrderNum.setText(workOrderNo);
        tvServicesCategory.setText(extras.getString("servicesCategory"));
        // A missing or empty appointmentTime hides the whole time row instead of showing a blank
        // value.
        if (TextUtils.isEmpty(extras.getString("appointmentTime"))) {
            llAppointmentTimeNameLayout.setVisibility(View.GONE);
        } else {
            tvAppointmentTime.setText(extras.getString("appointmentTime"));
        }
        tvFaultDescription.setText(ListUtils.formatText(extras.getString("faultDescription")));
        tvUserName.setText(extras.getString("userName"));
        tvContact.setText(extras.getString("iphone"));
        tvServiceAddress.setText(extras.getString("serviceAddress"));
        // Loading stays on screen until a reply arrives; requestSuccess and requestFail both hide
        // it.
        showLoading("", true);
        // The reply arrives at requestSuccess or requestFail on this activity, and its tag tells
        // which request it answers.
        OrderRequests.queryOrderDetail(true, "", workOrderNo, this);

        // Checked after the views are filled. Only a time that reached the view and is not blank
        // after trimming keeps the default image; otherwise the wait-for-contact picture is shown.
        if (TextUtils.isEmpty(tvAppointmentTime.getText().toString().trim())) {
            ivWaitForContact.setImageResource(R.drawable.appointment_completed_wait_for_contact);
        }

        // 拨打手机事件
        ivWorkerPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dial intent is built up front but started only when CALL_PHONE is already
                // granted. Otherwise the permission is requested and onRequestPermissionsResult
                // opens the same dial.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber));
                String[] mPermissionList = new String[]{
                        Manifest.permission.CALL_PHONE
                };
                if (ActivityCompat.checkSelfPermission(AppointmentCompletedActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AppointmentCompletedActivity.this, mPermissionList,
                            PermissionUtils.requestCode);
                } else {
                    startActivity(intent);

                }

            }
        });

        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts events 23 and 25 in this order, then closes the screen.
                EventBus.getDefault().post(new EventCenter<String>(23));
                EventBus.getDefault().post(new EventCenter<String>(25));
                finish();
            }
        });

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false: this screen posts events but subscribes to none here.
        return false;
    }

    /**
     * Sets backgrounds on the children of llAddStar from a rating string. The integer part decides
     * how many leading children get the full-star background, and a non-zero decimal gives the
     * next child a half star. For example, "4.5" makes children 0 to 3 full and child 4 half.
     */
    private void setStarRating(String evaluation) {
        // A one-character rating such as "4" has no decimal part, so it is padded to "4.0". That
        // gives four full stars and no half star.
        if (evaluation.length() == 1) {
            evaluation = evaluation + ".0";
        }
        int index = Integer.valueOf(evaluation.split("\\.")[0]);

        for (int i = 0; i < index; ++i) {
            llAddStar.getChildAt(i).setBackgroundResource(R.drawable.appointment_completed_full_star);
        }
        // Only the text after the first dot is read, and any value but "0" there adds one half
        // star.
        if (!evaluation.split("\\.")[1].equals("0")) {
            llAddStar.getChildAt(index).setBackgroundResource(R.drawable.appointment_completed_half_star);
        }

    }

    @Override
    public void requestSuccess(String tag, String body, String message) {
        hideLoading();
        // Staff-detail reply: fills the worker panel and keeps the phone number for dialing.
        if (ApiUrls.ServiceUrls.staffDetailUrl.equals(tag)) {
            EHomeStaffDetailEntity detailEntity = GsonUtils.fromJson(body, EHomeStaffDetailEntity.class);
            if (detailEntity != null) {
                String staffName = detailEntity.getStaffName();
                String staffTotalWorkNum = String.valueOf(detailEntity.getStaffTotalWorkNum());
                phoneNumber = detailEntity.getStaffTelphone();
                String evaluationStar = detailEntity.getEvaluationStar();
                // The head image is loaded only when UrlUtils returns a non-empty URL; otherwise
                // workerPic keeps its image from the layout.
                String imgUrl = UrlUtils.buildUrl("", detailEntity.getStaffHeadImg(), "");
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.getInstance().displayImage(imgUrl, workerPic);
                }

                tvWorkerName.setText(staffName);
                tvTotalOrderNum.setText(staffTotalWorkNum + "");
                tvScore.setText(evaluationStar);
                // Uses the same string that is shown in tvScore.
                setStarRating(evaluationStar);
            }

        } else if (ApiUrls.ServiceUrls.orderDetailAltUrl.equals(tag)) {
            // Order-detail reply: shows any description photos, then decides whether to load the
            // worker.
            EOrderDetailEntity orderDetailEntity = GsonUtils.fromJson(body, EOrderDetailEntity.class);
            if (orderDetailEntity != null) {
                EOrderDetailEntity.OrderResultModelBean orderResultModel = orderDetailEntity.getOrderResultModel();
                if (orderResultModel != null) {
                    // The photo grid and its divider are shown only when the order has at least
                    // one image. Each path is turned into a full URL through UrlUtils before
                    // PhotoSelectHelper displays the list.
                    if (orderResultModel.getDescImgSummarys() != null && orderResultModel.getDescImgSummarys().size() != 0) {
                        gvPreviewPhoto.setVisibility(View.VISIBLE);
                        vPreviewLine.setVisibility(View.VISIBLE);
                        List<String> list = orderResultModel.getDescImgSummarys();
                        ArrayList<String> urlList = new ArrayList<String>();
                        for (String url2 : list) {
                            url2 = UrlUtils.buildUrl("", url2, "");
                            urlList.add(url2);
                        }
                        PhotoSelectHelper photoSelectHelper = new PhotoSelectHelper(AppointmentCompletedActivity.this, gvPreviewPhoto, false);
                        photoSelectHelper.addPhotos(urlList);
                    }
                }

                // Read even when there are no photos or no result model.
                dispatchVersion = orderDetailEntity.getDipatchVersion();
                // The worker panel and a second request follow only when staffId is not "0" and
                // the version is not 2. For example, staffId "0" or version 2 hides the panel and
                // sends no staff request. That request shows loading again, which its own reply
                // clears.
                if (!"0".equals(staffId) && dispatchVersion != 2) {
                    rlWorkerInfo.setVisibility(View.VISIBLE);
                    showLoading("", true);
                    ServiceApi.getStaffDetail(true, staffId, workOrderId, cityId, this);
                } else {
                    rlWorkerInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, String body, int errorCode, String message) {
        hideLoading();
        // Used for a failure of either request. Retry reruns initViewsAndEvents, which rereads the
        // extras, refills the views, sets the listeners again and sends the order-detail request
        // anew.
        showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewsAndEvents();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts the same two events as the back button, so the system back key and the on-screen
        // button notify listeners alike.
        EventBus.getDefault().post(new EventCenter<String>(23));
        EventBus.getDefault().post(new EventCenter<String>(25));
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                             @NonNull int[] grantResults) {
        // Only the first grant result is read, since the dial button asks for CALL_PHONE alone. On
        // grant, the dialer opens with phoneNumber.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity((new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))));
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; the activity adds no teardown of its own.
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
