/*
 * Drives a screen for booking a repair visit for a device. It gathers a service address, a service
 * category, fault labels with free text, optional photos and an appointment slot, then submits
 * either a new repair order or a resubmitted offline order. Every network call passes this
 * activity as its RequestCallback, so requestSuccess and requestFail pick their step from the
 * request URL and start the next call. The usual chain runs from the address list to the class
 * list to selecting the first category, which then requests the recommended time and the trouble
 * tags. The recommended-time response sets state, dispatchVersion, the station ids and the slot,
 * and these decide what the confirm button does.
 */
package com.pridezo.ehome.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.DiskCache;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.EmojiUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.FaultCheckAdapter;
import com.pridezo.ehome.adapter.ServicesCategoryAdapter;
import com.pridezo.ehome.bean.EHomeComeClassEntity;
import com.pridezo.ehome.bean.EHomeOrderDetailEntity;
import com.pridezo.ehome.bean.EHomeServiceRecomendTimeEntity;
import com.pridezo.ehome.bean.EHomeTroubleTagEntity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.UsedAddressBean;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderReassignEntity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationMaintenanceActivity extends BaseActivity implements
        RequestCallback {

    /**
     * Each item's check image is kept in step with the "isChoosed" entry of the matching map in
     * faultLabels.
     */
    @Bind(R.id.glAddFaultLabel)
    GridViewForScrollView glAddFaultLabel;// 故障描述标签gridview
    @Bind(R.id.etFaultDescription)
    EditText etFaultDescription;// 故障描述
    @Bind(R.id.btAppointmentConfirm)
    Button btAppointmentConfirm;// 预约确认
    @Bind(R.id.rlChooseOrAddAddress)
    RelativeLayout rlChooseOrAddAddress;// 选择地址或者添加地址
    @Bind(R.id.llChooseTime)
    RelativeLayout llChooseTime;// 选择时间
    /**
     * Shows the slot text, either the recommended one from the server or one picked on the time
     * page.
     */
    @Bind(R.id.ivAppointmentTime)
    TextView ivAppointmentTime;// 预约时间
    @Bind(R.id.tvRecommend)
    TextView tvRecommend;// "推荐"
    @Bind(R.id.ivArrow)
    ImageView ivArrow;// 向右箭头
    @Bind(R.id.tvRecommendContent)
    TextView tvRecommendContent;// 推荐时间提示语
    @Bind(R.id.tvUserName)
    TextView tvUserName;// 用户名
    @Bind(R.id.tvUserPhoneNum)
    TextView tvUserPhoneNum;// 用户电话号码
    @Bind(R.id.tvUserDetailAddress)
    TextView tvUserDetailAddress;// 用户详细地址
    @Bind(R.id.tvAddAddress)
    TextView tvAddAddress;//添加地址
    /**
     * Made visible when the recommended-time response has a state other than 2.
     */
    @Bind(R.id.tvBusy)
    TextView tvBusy;//企业繁忙中
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.ivUserAddress)
    ImageView ivUserAddress;
    @Bind(R.id.ivArrowInAddress)
    ImageView ivArrowInAddress;
    /**
     * Holds at most six categories, and exactly one of them is marked "isChoosed" once a selection
     * has been made.
     */
    @Bind(R.id.gvServicesCategory)
    GridViewForScrollView gvServicesCategory;
    /**
     * Passed to PhotoSelectHelper, which fills and manages this grid.
     */
    @Bind(R.id.gvAddPhoto)
    GridViewForScrollView gvAddPhoto;
    @Bind(R.id.imgGuide)
    ImageView imgGuide;
    @Bind(R.id.tvRecommendWords)
    TextView tvRecommendWords;

    /**
     * Created along with the activity and used only to delay the recommended-time request by 500
     * ms.
     */
    private Handler handler = new Handler();
    /**
     * Shared with faultLabelAdapter as the same list instance, so the code updates it in place
     * (clear, then add) and calls notifyDataSetChanged rather than assigning a new list. Keys are
     * faultType, faultId and isChoosed.
     */
    private ArrayList<HashMap<String, Object>> faultLabels;
    private FaultCheckAdapter faultLabelAdapter;// 选择故障描述标签适配器
    private EHomeServiceRecomendTimeEntity recommendTimeEntity;
    private String tip;// 提示语
    private String cityName;// 城市名称
    private String cityId;// 城市id
    private String servicesCategory;// 服务类型名称
    /**
     * Passed unchanged to every getClassList call.
     */
    String requestType = "1";// 请求类型
    private String workOrderNo;// 工单编号
    private String userName;// 名字
    private String phone;// 电话
    String faultDescription;// 故障描述
    private String province;// 省份
    private String districtName;// 区县
    private String community;// 小区名称
    private String detailAddress;// 详细地址
    private String longitude;// 经度
    private String latitude;// 纬度
    private String appointmentDate;// 预约时间 日期
    private String appointmentTime;// 预约时间
    private String appointmentStartTime;// 预约时间开始时间
    private String appointmentEndTime;// 预约时间结束时间
    private String addressId;// 地址Id
    private String deviceId;// 设备编码
    private String deviceName;// 设备名称
    private String extendEmpId;// 指定员工的扩展Id
    private String servicesCategoryId;
    private String bigClassId;
    private String orderNo;// 旧订单编号
    /**
     * Comes from the recommended-time response, the create-order response or the reassign
     * response, whichever arrived most recently, and is forwarded to the completed page as a
     * string.
     */
    private int staffId;// 员工工号
    private int workOrderId;// 工单Id
    /**
     * A value of 2 combined with a state other than 2 turns the confirm button into a hotline call
     * instead of an order submission.
     */
    private int dispatchVersion;
    /**
     * stationHeadId and stationId are only set in the busy branch of the recommended-time handler,
     * and both order submissions send them.
     */
    private String stationHeadId;
    /**
     * Rebuilt on each confirm by collectFaultText. Every part is added with a leading full-width
     * comma, so the caller drops the first character.
     */
    private StringBuilder faultBuilder;//故障描述
    private String stationId;
    /**
     * When non-empty the screen is in offline-order mode: the address row does nothing, and
     * confirm calls submitRepairOrder instead of createRepairOrder.
     */
    private String localOrderId;//离线订单ID
    /**
     * Only the offline-order intent fills this field. Its entries are used as suffixes of
     * disk-cache keys, not as file paths.
     */
    private ArrayList<String> photoPaths;//报障照片
    private PhotoSelectHelper photoSelector;//照片帮助类
    private String servicesCategoryAlias;//客户端使用的服务类型编码
    private String cancelReasonLabelNos;//撤单原因标签
    private String cancelReason;     //撤单原因描述
    private String cancelReasons;    //撤单原因标签描述
    private String companyCode;//企业code
    private ArrayList<HashMap<String, Object>> servicesCategories;
    private ServicesCategoryAdapter servicesAdapter;
    /**
     * Copied from the recommended-time response. A value of 2 means a slot was recommended, and a
     * value of 1 blocks opening the time picker.
     */
    private int state;
    /**
     * Snapshot of the fault text taken before each edit, restored when an edit inserts an emoji.
     */
    private String savedFaultText;
    /**
     * Set just before the watcher's own setText call so that the nested watcher callbacks leave
     * the snapshot alone and then clear the flag.
     */
    private boolean emojiBlocked;//输入自定义故障时，是否屏蔽了emoji表情字符
    /**
     * Set either by the recommended-time response or by the time page's result, and sent as a
     * string when an order is created.
     */
    private int orderFlag;//派单类型
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reservation_maintenance;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must exist before loadIntentData, because loadCachedPhotos adds photos through it.
        photoSelector = new PhotoSelectHelper(this, gvAddPhoto, true);
        // Defaults to true, so the guide appears until the user taps it once, which stores false.
        boolean showGuide = SharedPreferencesHelper.getInstance().getBooleanWithDefault("show_addphoto_guide", true);
        if (showGuide) {
            imgGuide.setVisibility(View.VISIBLE);
            imgGuide.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    imgGuide.setVisibility(View.GONE);
                    SharedPreferencesHelper.getInstance().putBoolean("show_addphoto_guide", false);
                }
            });
        } else {
            imgGuide.setVisibility(View.GONE);
        }

        // All three views route to onClick below, which dispatches on the view id.
        btAppointmentConfirm.setOnClickListener(this);
        rlChooseOrAddAddress.setOnClickListener(this);
        llChooseTime.setOnClickListener(this);
        // Both lists are created before the adapters below wrap them, and before loadIntentData
        // starts requests whose handlers fill them.
        faultLabels = new ArrayList<>();
        servicesCategories = new ArrayList<>();

        loadIntentData();
        servicesAdapter = new ServicesCategoryAdapter(this, servicesCategories);
        gvServicesCategory.setAdapter(servicesAdapter);
        gvServicesCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the category that is already chosen does nothing. Otherwise every flag
                // is cleared first, so that after selectServiceCategory exactly one entry is
                // chosen.
                boolean isChoosed = (boolean) servicesCategories.get(position).get("isChoosed");
                if (!isChoosed) {
                    for (int i = 0; i < servicesCategories.size(); i++) {
                        servicesCategories.get(i).put("isChoosed", false);
                    }
                    selectServiceCategory(position);
                }
            }
        });
        faultLabelAdapter = new FaultCheckAdapter(this, faultLabels);
        glAddFaultLabel.setAdapter(faultLabelAdapter);
        glAddFaultLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The toggle reads its current state from the item's check image, not from the
                // map, and then writes the new value to both. That is why the trouble-tag handler
                // resets the images when it replaces the data.
                ImageView cbFaultCheck = (ImageView) view
                        .findViewById(R.id.cbFaultCheck);
                boolean isCheck = cbFaultCheck.isSelected();
                if (!isCheck) {
                    cbFaultCheck
                            .setImageResource(R.drawable.appointment_fault_label_checked);
                    cbFaultCheck.setSelected(true);
                    faultLabels.get(position).put("isChoosed", true);
                } else {
                    cbFaultCheck
                            .setImageResource(R.drawable.appointment_fault_label_unchecked);
                    cbFaultCheck.setSelected(false);
                    faultLabels.get(position).put("isChoosed", false);
                }
            }
        });

        etFaultDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While emojiBlocked is set, this is the nested call caused by restoring text, and
                // overwriting the snapshot here would store the emoji text.
                if (!emojiBlocked) {
                    savedFaultText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFaultDescription.getText().length() == 40) {
                    //当字数达到最大值时，提示用户
                    showToast(getResources().getString(R.string.reservation_maintenance_fault_description_max_length));
                }
                if (!emojiBlocked) {
                    // Only edits that grow the text by two or more characters are checked. Typing
                    // "a" adds 1 and is skipped, while an emoji stored as a surrogate pair adds 2,
                    // so its inserted span s[start, start+count) is tested.
                    if (count - before >= 2) {
                        String inputedString = s.subSequence(start, start + count).toString();
                        if (EmojiUtils.containsEmoji(inputedString)) {
                            emojiBlocked = true;
                            showToast(getResources().getString(R.string.not_support_emoji));
                            // setText re-enters this watcher. With emojiBlocked true, the nested
                            // beforeTextChanged keeps the snapshot and the nested onTextChanged
                            // takes the else branch, which clears the flag for the next real edit.
                            etFaultDescription.setText(savedFaultText);
                        }
                    }
                } else {
                    emojiBlocked = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadIntentData() {
        // These are defaults from preferences. The address-intent path and the offline-order path
        // overwrite cityName, and the offline path also overwrites cityId.
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        cityName = SharedPreferencesHelper.getInstance().getString("cityName");
        Intent intent = getIntent();
        // There are three entry paths: an address picked on the address pages, an offline order to
        // resubmit, or a fresh booking that starts with the user's saved address list.
        if (!TextUtils.isEmpty(intent.getStringExtra("addressId"))) {//从选择地址页面跳转加载地址信息
            loadAddressFromIntent(intent);
        } else {
            deviceId = intent.getStringExtra("deviceId");
            deviceName = intent.getStringExtra("deviceName");
            bigClassId = intent.getStringExtra("bigClassId");
            extendEmpId = intent.getStringExtra("extendEmpId");
            // Normalised to an empty string because it is sent with the recommended-time request
            // and the create-order request.
            if (TextUtils.isEmpty(extendEmpId)) {
                extendEmpId = "";
            }
            setTitleString(deviceName + getResources().getString(R.string.reservation_maintenance_reserve));
            if (!TextUtils.isEmpty(intent.getStringExtra("localOrderId"))) {//加载离线订单信息
                loadLocalOrderIntent(intent);
            } else {//加载服务地址信息
                showLoading("", true);
                // This starts the fresh-booking chain. The address-list success handler then
                // requests the class list.
                ServiceApi.listUserAddresses(true, this);
            }
        }
        // Runs on every path, but only the offline-order path sets photoPaths, so the other paths
        // add nothing here.
        loadCachedPhotos();
    }

    /**
     * 加载已选择照片
     */
    private void loadCachedPhotos() {
        if (photoPaths != null && photoPaths.size() > 0) {
            DiskCache diskCache = DiskCache.getInstance(AppContextHolder.context);
            if (diskCache != null) {
                ArrayList<String> cacheFilePaths = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    String townId = photoPaths.get(i);
                    // The key is "CacheNetImageId" followed by the stored id. Entries with no file
                    // on disk are skipped silently, so fewer photos than ids can appear.
                    File imgFile = diskCache.getFile("CacheNetImageId" + townId);
                    if (imgFile != null && imgFile.exists()) {
                        cacheFilePaths.add(imgFile.getAbsolutePath());
                    }
                }
                if (!cacheFilePaths.isEmpty()) {
                    photoSelector.addPhotos(cacheFilePaths);
                }
            }
        }
    }

    /**
     * 加载从常用地址列表页传过来的地址信息
     */
    private void loadAddressFromIntent(Intent intent) {
        userName = intent.getStringExtra("userName");
        // The phone number travels under the key "iphone", the same key openCompletedPage writes.
        phone = intent.getStringExtra("iphone");
        province = intent.getStringExtra("province");
        cityName = intent.getStringExtra("cityName");
        districtName = intent.getStringExtra("districtName");
        community = intent.getStringExtra("community");
        detailAddress = intent.getStringExtra("detailAddress");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        addressId = intent.getStringExtra("addressId");

        showAddressInfo(userName, phone, cityName, districtName, community, detailAddress);
        // This path does not request the class list, so servicesCategories keeps its current
        // entries and only the slot is refreshed for the new address.
        requestRecommendTime();//有地址，开始请求服务推荐时间
    }

    /**
     * 加载传过来的离线订单信息
     */
    private void loadLocalOrderIntent(Intent intent) {
        cityId = intent.getStringExtra("cityId");
        // Blanked so that the address line shows just the detail address, because district and
        // community are also passed as empty strings below.
        cityName = "";
        localOrderId = intent.getStringExtra("localOrderId");
        orderNo = intent.getStringExtra("orderNo");
        cancelReason = intent.getStringExtra("cancelReason");
        cancelReasonLabelNos = intent.getStringExtra("cancelReasonLabelNos");
        cancelReasons = intent.getStringExtra("cancelReasons");
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        userName = intent.getStringExtra("userName");
        phone = intent.getStringExtra("iphone");
        community = intent.getStringExtra("communityName");

        // Unchecked cast of the serializable extra to a list of cache ids that loadCachedPhotos
        // reads.
        photoPaths = (ArrayList<String>) intent.getSerializableExtra("phot_path");
        detailAddress = intent.getStringExtra("detailAddress");
        showAddressInfo(userName, phone, cityName, "", "", detailAddress);
        // The address of an offline order is fixed; onClick also ignores the row while
        // localOrderId is set.
        rlChooseOrAddAddress.setClickable(false);
        showLoading("", true);
        // Skips the address list and goes straight to the class list, using the deviceId read
        // earlier in loadIntentData.
        ServiceApi.getClassList(true, cityId, deviceId, requestType, this);
    }

    private void requestRecommendTime() {
        // If the loading dialog is already showing, the call is dropped, not queued. The dialog
        // stays up until the recommended-time success handler or any failure dismisses it.
        if (!LoadingDialog.isCurrentShowing()) {
            LoadingDialog.show(this, "");
            // The request reads the fields when the runnable runs, 500 ms later, so a category or
            // address changed within that window is the one sent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceApi.getRecommendTime(true, bigClassId, cityId,
                            servicesCategoryId, community, longitude, latitude, extendEmpId, ReservationMaintenanceActivity.this);
                }
            }, 500);
        }

    }

    private void selectServiceCategory(int position) {
        servicesCategories.get(position).put("isChoosed", true);
        servicesAdapter.notifyDataSetChanged();
        // Calls toString on each map value, so every map must hold these four keys with non-null
        // values, as the class-list handler supplies them.
        servicesCategory = servicesCategories.get(position).get("servicesCategory").toString();
        servicesCategoryId = servicesCategories.get(position).get("servicesCategoryId").toString();
        servicesCategoryAlias = servicesCategories.get(position).get("servicesCategoryAlias").toString();
        companyCode = servicesCategories.get(position).get("companyCode").toString();
        // tvAddAddress is hidden only by showAddressInfo, so GONE means an address is on screen
        // and a slot can be requested.
        if (tvAddAddress.getVisibility() == View.GONE) {
            requestRecommendTime();//有地址，开始请求服务推荐时间
        }
        // Trouble tags are fetched on every selection, and their handler replaces faultLabels and
        // resets any checked labels.
        ServiceApi.getTroubleTags(true, servicesCategories.get(position).get("servicesCategoryId")+"", cityId, this);
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event code 23 closes this screen.
            case 23: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because loadIntentData reads getIntent(); without it the extras of
        // the old intent would be parsed again.
        setIntent(intent);
        loadIntentData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.imgbtnBack:
                // Uses the same release request as onBackPressed, then closes at once instead of
                // waiting for the response.
                showLoading("", true);
                ServiceApi.releaseEmployee(true, cityId, this);
                finish();
                break;
            case R.id.rlChooseOrAddAddress:
                if (TextUtils.isEmpty(localOrderId)) {
                    // The label is visible with the exact text the no-usable-address handlers set
                    // only when no address has been chosen, so this opens the new-address page;
                    // otherwise it opens the saved-address list.
                    if (tvAddAddress.getVisibility() == View.VISIBLE && "".equals(tvAddAddress.getText())) {
                        readyGo(NewAddressActivity.class);
                    } else {
                        readyGo(UsedAddressActivity.class);
                    }
                }
                break;
            case R.id.llChooseTime:
                // Requires a shown address line and a recommended-time state other than 1.
                if (tvUserDetailAddress.getText().length() >= 1 && state != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bigClassId", bigClassId);
                    bundle.putString("appointmentDate", appointmentDate);
                    bundle.putString("startTime", appointmentStartTime);
                    bundle.putString("endTime", appointmentEndTime);
                    bundle.putString("longitude", longitude);
                    bundle.putString("latitude", latitude);
                    bundle.putString("serviceCategoryId", servicesCategoryId);
                    bundle.putString("cityId", cityId);
                    bundle.putString("community", community);
                    bundle.putString("extendEmpId", extendEmpId);
                    bundle.putString("isFirst", "1");
                    // The time page is expected to return result code 1002, which onActivityResult
                    // handles.
                    readyGoForResult(AppointmentTimeActivity.class, 1001, bundle);
                }
                break;
            case R.id.btAppointmentConfirm://预约确认
                if (!ClickUtils.isFastClick()) {
                    if (dispatchVersion == 2 && state != 2) {//繁忙状态请拨打客服电话
                        // When this returns true, the hotline is dialled at once. Otherwise the
                        // method returns, and dialling is left to onRequestPermissionsResult.
                        if (PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
                            callHotline();
                        } else {
                            return;
                        }
                    } else {
                        // The fault text is built only when an address line is shown. Otherwise
                        // the tap does nothing.
                        if (tvUserDetailAddress.getText().length() >= 1) {
                            collectFaultText();

                            // This strips the leading separator. Labels "A" and "B" with text "x"
                            // give "，A，B，x", which becomes "A，B，x". An empty builder is kept as it
                            // is, because substring(1) would throw.
                            if (faultBuilder.toString().trim().length() == 0) {
                                faultDescription = faultBuilder.toString();
                            } else {
                                faultDescription = faultBuilder.toString().substring(1);
                            }
                            if (!TextUtils.isEmpty(localOrderId)) {//提交离线订单
                                showLoading("", true);
                                // Offline resubmission sends the original order number and
                                // cancel-reason data together with the new slot, station ids and
                                // photo files.
                                OrderRequests.submitRepairOrder(true, servicesCategoryId, orderNo, localOrderId, cancelReasons,
                                        cancelReasonLabelNos, cancelReason, faultDescription, appointmentDate,
                                        appointmentStartTime, appointmentEndTime, stationId, stationHeadId, bigClassId, photoSelector.getUploadFiles(), this);
                            } else {//创建订单
                                showLoading("", true);
                                ServiceApi.createRepairOrder(true, "", "", districtName, detailAddress,
                                        longitude, latitude, bigClassId, servicesCategoryId, appointmentDate, appointmentStartTime,
                                        appointmentEndTime, stationHeadId, stationId, faultDescription, userName, phone, province, cityName,
                                        cityId, community, companyCode, servicesCategory, addressId, extendEmpId, String.valueOf(orderFlag), photoSelector.getUploadFiles(), this);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Android delivers an empty result array when the permission request is interrupted. Only
        // the first result matters, because just one permission is requested.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callHotline();
        } else {
            showToast("权限被禁止无法操作,请检查权限设置");
        }
    }

    /**
     * 拨打客服热线
     */
    private void callHotline() {
        // The hotline number is read from preferences at call time, so it follows whatever city
        // value was last saved.
        String telNumber = SharedPreferencesHelper.getInstance().getString(
                "city_hotline");
        PhoneUtils.callPhone(mContext, telNumber);
    }

    /**
     * 收集故障文字
     */
    private void collectFaultText() {
        faultBuilder = new StringBuilder();
        for (int i = 0; i < faultLabels.size(); i++) {
            if ((boolean) faultLabels.get(i).get("isChoosed")) {
                // Each chosen label is prefixed with a full-width comma, and the confirm handler
                // later removes the first one.
                faultBuilder.append("，" + faultLabels.get(i).get("faultType").toString());
            }
        }
        String description = etFaultDescription.getText().toString().trim();
        // Text that is empty after trimming adds nothing, so an untouched field leaves only the
        // labels.
        faultBuilder.append(description.length() == 0 ? "" : "，" + description);
    }

    /**
     * 显示地址信息
     */
    private void showAddressInfo(String userName, String phone, String cityName, String districtName, String community, String detailAddress) {
        tvUserName.setText(userName);
        tvUserPhoneNum.setText(phone);
        // City, district, community and detail are joined without separators. The confirm and
        // time-picker checks test this text's length.
        tvUserDetailAddress.setText(cityName + districtName + community + detailAddress);

        tvUserName.setVisibility(View.VISIBLE);
        tvUserPhoneNum.setVisibility(View.VISIBLE);
        tvUserDetailAddress.setVisibility(View.VISIBLE);

        // Hiding this label is how selectServiceCategory and onClick later tell that an address is
        // present.
        tvAddAddress.setVisibility(View.GONE);
    }

    /**
     * 打开提交成功界面
     */
    private void openCompletedPage() {
        // Compressed copies are deleted before the completed page opens, after both submit calls
        // have already taken photoSelector.getUploadFiles().
        photoSelector.deleteCompressedFiles();
        Bundle bundle = new Bundle();
        bundle.putString("", tip);
        bundle.putString("staffId", staffId + "");
        bundle.putString("workOrderNo", workOrderNo);
        bundle.putString("servicesCategory", servicesCategory);
        bundle.putString("appointmentTime", appointmentTime);
        bundle.putString("faultDescription", faultDescription);
        bundle.putString("userName", userName);
        bundle.putString("iphone", phone);
        // The address passed on leaves out the city name.
        bundle.putString("serviceAddress", districtName + community
                + detailAddress);
        bundle.putString("cityId", cityId);
        bundle.putInt("workOrderId", workOrderId);
        readyGo(AppointmentCompletedActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on the result code only. data must be non-null and orderFlag must hold an
        // integer string, or parseInt throws. With start "09:00" and end "11:00" the text becomes
        // "<date> 09:00~11:00".
        if (resultCode == 1002) {//服务预约
            appointmentDate = data.getStringExtra("data");
            appointmentStartTime = data.getStringExtra("startTime");
            appointmentEndTime = data.getStringExtra("endTime");
            orderFlag = Integer.parseInt(data.getStringExtra("orderFlag"));
            appointmentTime = appointmentDate + " "
                    + appointmentStartTime + "~" + appointmentEndTime;
            ivAppointmentTime.setText(appointmentTime);
            ivAppointmentTime.setVisibility(View.VISIBLE);
            // A slot the user picked replaces the recommendation, so the recommendation labels are
            // hidden.
            tvRecommend.setVisibility(View.GONE);
            tvRecommendContent.setVisibility(View.GONE);
            tvRecommendWords.setVisibility(View.GONE);
        }
        // Every result is forwarded, so photo picking and capture results reach the helper too.
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestSuccess(String url, String json, String resultMsg) {
        // Each success hides the page loading view first, whatever the URL.
        hideLoading();
        if (ApiUrls.ServiceUrls.recommendTimeUrl.equals(url)) {
            LoadingDialog.dismissCurrent();
            recommendTimeEntity = GsonUtils.fromJson(json,
                    EHomeServiceRecomendTimeEntity.class);
            AppLogger.logInfo(json);
            if (recommendTimeEntity != null) {
                state = recommendTimeEntity.getState();
                dispatchVersion = recommendTimeEntity.getDipatchVersion();
                if (state == 2){
                    // Splits the worktime on "~". "09:00~11:00" gives start "09:00" and end
                    // "11:00", "09:00" gives only a start, and "~" alone splits to zero parts, so
                    // both are blank. Any parts after the second are ignored.
                    String[] worktimes = recommendTimeEntity.getWorktime().split("~");
                    switch (worktimes.length) {
                        case 0:
                            appointmentStartTime = "";
                            appointmentEndTime = "";
                            break;
                        case 1:
                            appointmentStartTime = worktimes[0];
                            appointmentEndTime = "";
                            break;
                        case 2:
                            appointmentStartTime = worktimes[0];
                            appointmentEndTime = worktimes[1];
                            break;
                        default:
                            appointmentStartTime = worktimes[0];
                            appointmentEndTime = worktimes[1];
                            break;
                    }
                    appointmentDate = recommendTimeEntity.getWorkdate();
                    // appointmentTime keeps the raw worktime string rather than rebuilding it from
                    // the two parts.
                    appointmentTime = appointmentDate + " "+recommendTimeEntity.getWorktime();
                    ivAppointmentTime.setText(appointmentDate + " "
                            + recommendTimeEntity.getWorktime());
                    btAppointmentConfirm.setText(getResources().getString(R.string.reservation_maintenance_appoint_btn));
                    ivAppointmentTime.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.VISIBLE);
                    tvRecommend.setVisibility(View.VISIBLE);
                    tvBusy.setVisibility(View.INVISIBLE);
                    staffId = recommendTimeEntity.getEmpId();
                    orderFlag = recommendTimeEntity.getOrderFlag();
                    tvRecommendWords.setVisibility(View.GONE);
                }else {//工单繁忙，无服务管家
                    // In the busy branch only the date and the display time are cleared.
                    // appointmentStartTime and appointmentEndTime keep earlier values, and the
                    // station ids are stored for the order request.
                    appointmentDate="";
                    appointmentTime = "";
                    stationHeadId = recommendTimeEntity.getStationHeadId();
                    stationId = recommendTimeEntity.getStationId();
                    ivAppointmentTime.setVisibility(View.INVISIBLE);
                    ivArrow.setVisibility(View.INVISIBLE);
                    tvRecommend.setVisibility(View.INVISIBLE);
                    tvBusy.setVisibility(View.VISIBLE);
                    tvRecommendWords.setVisibility(View.GONE);
                    if (dispatchVersion == 2) {//拨打客服电话预约
                        btAppointmentConfirm.setText(getResources().getString(R.string.reservation_maintenance_reserve_with_phone));
                    } else {
                        btAppointmentConfirm.setText(getResources().getString(R.string.reservation_maintenance_appoint_btn));
                    }
                }
                // Both branches show the prompt and re-enable the confirm button, undoing the
                // grey, disabled state that the address handlers may have set.
                tvRecommendContent.setText(recommendTimeEntity.getPromptmessage());
                tvRecommendContent.setVisibility(View.VISIBLE);
                btAppointmentConfirm.setBackgroundResource(R.drawable.shape_btn_red);
                btAppointmentConfirm.setTextColor(getResources().getColor(R.color.white));
                btAppointmentConfirm.setEnabled(true);
            }
        } else if (ApiUrls.ServiceUrls.createOrderV1Url.equals(url)) {

            EHomeOrderDetailEntity eHomeOrderDetailEntity = GsonUtils.fromJson(json, EHomeOrderDetailEntity.class);
            if (eHomeOrderDetailEntity != null) {
                // A non-empty fail tip means the slot was not booked. The dialog button fetches a
                // new recommendation, and the completed page is not opened.
                if(!TextUtils.isEmpty(eHomeOrderDetailEntity.getAppointmentFailTip())){
                    String appointmentFailTip = eHomeOrderDetailEntity.getAppointmentFailTip();
                    EcswDialog.showSingleButtonDialog(mContext, "", appointmentFailTip, "",
                            new EcswDialog.Dialog1Listener() {

                                @Override
                                public void dismiss() {
                                }

                                @Override
                                public void centerOnclick() {
                                    requestRecommendTime();
                                }
                            });

                }else {
                    tip = eHomeOrderDetailEntity.getTip();
                    workOrderNo = eHomeOrderDetailEntity.getWorkOrderNo();
                    staffId = eHomeOrderDetailEntity.getStaffId();
                    workOrderId = eHomeOrderDetailEntity.getOrderId();
                    openCompletedPage();
                }
            }
        } else if (ApiUrls.ServiceUrls.addressListUrl.equals(url)) {

            List<UsedAddressBean> usedAddressBeans = GsonUtils.fromJsonWithType(json, new TypeToken<List<UsedAddressBean>>() {
            }.getType());
            if (usedAddressBeans.size() > 0){
                // Only the first saved address is used. If its city name does not contain the
                // stored city name, the screen acts as if there were no address: it shows the add
                // label and disables confirm.
                if (!usedAddressBeans.get(0).getCityname().contains(SharedPreferencesHelper.getInstance().getString("cityName"))){
                    tvAddAddress.setVisibility(View.VISIBLE);
                    tvAddAddress.setText("");
                    btAppointmentConfirm.setBackgroundResource(R.color.gray4);
                    btAppointmentConfirm.setEnabled(false);
                }else {
                    userName = usedAddressBeans.get(0).getUsername();
                    phone = usedAddressBeans.get(0).getIphone();
                    province = usedAddressBeans.get(0).getProvince();
                    cityName = usedAddressBeans.get(0).getCityname();
                    districtName = usedAddressBeans.get(0).getDistrictName();
                    community = usedAddressBeans.get(0).getCommunity();
                    detailAddress = usedAddressBeans.get(0).getDetailaddress();
                    latitude = String.valueOf(usedAddressBeans.get(0).getLatitude());
                    longitude = String.valueOf(usedAddressBeans.get(0).getLongitude());
                    addressId = String.valueOf(usedAddressBeans.get(0).getAddressid());
                    showAddressInfo(userName, phone, cityName, districtName, community, detailAddress);
                }
                // Both address cases with saved addresses show the address icon and arrow, so the
                // row leads to the saved-address list.
                ivUserAddress.setImageResource(R.drawable.appointment_address);
                ivArrowInAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddAddress.setVisibility(View.VISIBLE);
                tvAddAddress.setText("");
                ivUserAddress
                        .setImageResource(R.drawable.appointment_add_address);
                ivArrowInAddress.setVisibility(View.INVISIBLE);
                tvUserName.setVisibility(View.GONE);
                tvUserPhoneNum.setVisibility(View.GONE);
                tvUserDetailAddress.setVisibility(View.GONE);
                btAppointmentConfirm.setBackgroundResource(R.color.gray4);
                btAppointmentConfirm.setEnabled(false);
            }
            // The class list is requested whatever the address result, so categories and fault
            // labels load even without an address.
            showLoading("", true);
            ServiceApi.getClassList(true, cityId, deviceId, requestType, this);
        } else if (ApiUrls.ServiceUrls.classListAltUrl.equals(url)) {
            List<EHomeComeClassEntity> servicesList = GsonUtils.fromJsonWithType(json, new TypeToken<List<EHomeComeClassEntity>>() {
            }.getType());
            for (int i = 0; i < servicesList.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("servicesCategory", servicesList.get(i).getClassName());
                map.put("servicesCategoryId", servicesList.get(i).getClassId());
                map.put("servicesCategoryAlias", servicesList.get(i).getClassAlias());
                map.put("companyCode", servicesList.get(i).getCompanyCode());
                map.put("isChoosed", false);
                servicesCategories.add(map);
                // Stops at six entries. Entries are appended, so any existing list contents count
                // toward the six.
                if (servicesCategories.size() == 6) {
                    break;
                }
            }
            // Selecting the first category starts the trouble-tag request, and the
            // recommended-time request too if an address is shown.
            if (servicesCategories.size() > 0) {
                selectServiceCategory(0);
            } else {
                // An empty class list only shows a toast and leaves no category selected.
                showToast("");
            }
        } else if (ApiUrls.ServiceUrls.troubleTagListUrl.equals(url)) {
            List<EHomeTroubleTagEntity> troubles = GsonUtils.fromJsonWithType(json, new TypeToken<List<EHomeTroubleTagEntity>>() {
            }.getType());
            // The check state lives on the child image views, which the adapter may reuse, so they
            // are reset here. Otherwise new labels could appear checked while their maps say
            // false.
            for (int i = 0; i < faultLabels.size(); i++) {
                View view = glAddFaultLabel.getChildAt(i);
                ImageView cbFaultCheck = (ImageView) view
                        .findViewById(R.id.cbFaultCheck);
                cbFaultCheck
                        .setImageResource(R.drawable.appointment_fault_label_unchecked);
                cbFaultCheck.setSelected(false);
            }
            faultLabels.clear();
            for (int i = 0; i < troubles.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("faultType", troubles.get(i).getDesc());
                map.put("faultId", troubles.get(i).getId());
                map.put("isChoosed", false);
                faultLabels.add(map);
            }
            faultLabelAdapter.notifyDataSetChanged();
        } else if (ApiUrls.ServiceUrls.changeBookRecordUrl.equals(url)) {
            // The reassign response replaces the contact and address fields, and the message
            // string becomes the tip shown on the completed page.
            EOrderReassignEntity eOrderReassignEntity = GsonUtils.fromJson(json, EOrderReassignEntity.class);
            tip = resultMsg;
            staffId = eOrderReassignEntity.getEmpId();
            workOrderNo = eOrderReassignEntity.getWorkOrderNo();
            userName = eOrderReassignEntity.getContactsName();
            phone = eOrderReassignEntity.getContactsMobile();
            districtName = eOrderReassignEntity.getDistrict();
            community = eOrderReassignEntity.getCommunity();
            detailAddress = eOrderReassignEntity.getDetailAddress();
            openCompletedPage();
        } else if (ApiUrls.ServiceUrls.releaseEmpUrl.equals(url)){
            // After the release call succeeds, the category grid is only redrawn.
            servicesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestFail(String url, String json, int code, String msg) {
        hideLoading();
        // Any failure dismisses the loading dialog, which also allows the next
        // requestRecommendTime call to run.
        LoadingDialog.dismissCurrent();
        // Code 310 clears the stored token and opens the login screen.
        if (310 == code) {
            SharedPreferencesHelper.getInstance().putString("token", "");
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.context, LoginActivity.class);
            // NEW_TASK is needed because the login screen is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        } else if (ApiUrls.ServiceUrls.createOrderV1Url.equals(url) && 9003 == code) {
            EcswDialog.showSingleButtonDialog(mContext, "", msg, "",
                    new EcswDialog.Dialog1Listener() {

                        @Override
                        public void dismiss() {
                            showLoading("", true);
                            ServiceApi.releaseEmployee(true, cityId, ReservationMaintenanceActivity.this);
                        }

                        @Override
                        public void centerOnclick() {
                            showLoading("", true);
                            ServiceApi.releaseEmployee(true, cityId, ReservationMaintenanceActivity.this);
                        }
                    });

        }else if (ApiUrls.ServiceUrls.changeBookRecordUrl.equals(url) && 502 == code){
            EcswDialog.showSingleButtonDialog(mContext, "", msg, "",
                    new EcswDialog.Dialog1Listener() {

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void centerOnclick() {

                            requestRecommendTime();
                        }
                    });
        }else if (ApiUrls.ServiceUrls.recommendTimeUrl.equals(url) && 503 == code){
            // The error body is parsed for its address error text, shown in a dialog whose button
            // resets the address section.
            EHomeServiceRecomendTimeEntity eHomeServiceRecomendTimeEntity = GsonUtils.fromJson(json, EHomeServiceRecomendTimeEntity.class);
            String addresserror = eHomeServiceRecomendTimeEntity.getAddresserror();
            EcswDialog.showSingleButtonDialog(mContext, "", addresserror, "重置服务地址",
                    new EcswDialog.Dialog1Listener() {

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void centerOnclick() {
                            tvAddAddress.setVisibility(View.VISIBLE);
                            tvAddAddress.setText("");
                            // Clearing this text makes the length checks in onClick fail, so
                            // neither the time picker nor the confirm button works until a new
                            // address is chosen.
                            tvUserDetailAddress.setText("");
                            tvUserName.setVisibility(View.GONE);
                            tvUserPhoneNum.setVisibility(View.GONE);
                            tvUserDetailAddress.setVisibility(View.GONE);
                            ivUserAddress
                                    .setImageResource(R.drawable.appointment_address);
                            ivArrowInAddress.setVisibility(View.VISIBLE);
                            btAppointmentConfirm.setBackgroundResource(R.color.gray4);
                            btAppointmentConfirm.setEnabled(false);
                        }
                    });
        } else if (ApiUrls.ServiceUrls.changeBookRecordUrl.equals(url) && code == 9005) {
            EcswDialog.showSingleButtonDialog(mContext, "", msg, "",
                    null);
        } else {
            // Any other failure shows the error view. Retrying runs initViewsAndEvents again,
            // which recreates the lists, adapters and listeners and reloads the intent data.
            showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    initViewsAndEvents();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The release request is sent before the default back handling finishes the activity.
        showLoading("", true);
        ServiceApi.releaseEmployee(true, cityId, this);
        super.onBackPressed();
    }


}
