/*
 * Renders one card in an order list for home-service orders and wires its actions. createView
 * inflates the layout and caches its widgets in a holder. bindData then fills the card from the
 * entity and uses orderStatus, and for some statuses businessSubType, to choose which of three
 * buttons show, their labels and their click handlers. The fields set in bindData (order number
 * and id, status, subtype, city, phone) are read later by those handlers, so createView must run
 * before bindData, and each click acts on the values of the latest bind. The handlers open the
 * payment, evaluation, detail or cancel/reassign screens, send remind or delete requests, or dial
 * the worker.
 */
package com.pridezo.store.view.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.selectphoto.SelectedPhotoHolder;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.order.entity.OrderEHomeEntity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderDetailEntity;
import com.pridezo.ui.order.ui.EvaluationActivity;
import com.pridezo.ui.order.ui.OrderCancelOrReassignReasonActivity;
import com.pridezo.ui.order.ui.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * E-Home订单的item样式
 *
 */
public class EHomeOrderItemView implements OrderItemView<OrderEHomeEntity> {

    private EHomeViewHolder viewHolder;
    private View rootView = null;
    private OrderEHomeEntity.DataBean data;
    private int orderStatus;
    private String startTime = "";//预约开始时间
    private String endTime = "";
    private String cityId;
    private int businessSubType;
    private String mobileNo = "";
    /**
     * A single Bundle is kept for the life of this item; putPayExtras rewrites its keys on every
     * click and nothing ever clears it.
     */
    private Bundle extras = new Bundle();
    private int workOrderId;
    private String workOrderNo;
    /**
     * Replaced by a new list each time fillDetailExtras runs, so photos from an earlier detail
     * query do not carry over.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context context;
    /**
     * Holds the EventBus registration made while the call permission is being requested;
     * onPermissionResult ends it.
     */
    private Subscription eventSubscription;


    @Override
    public OrderItemView<OrderEHomeEntity> newInstance() {
        // Each call returns a fresh, unbound item, so every list row keeps its own holder and
        // order state.
        return new EHomeOrderItemView();
    }


    @Override
    public View createView(Context context) {
        this.context = context;
        viewHolder = new EHomeViewHolder();
        // Inflated with no parent, so the caller is responsible for adding the returned view to a
        // container.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.item_order_ehome, null);

        // 基础订单信息
        viewHolder.workerInfoLayout = rootView.findViewById(R.id.rlWorkerInfo);//工人信息
        viewHolder.serviceTypeText = rootView.findViewById(R.id.tvEHomeType);//服务类型
        viewHolder.serviceStateText = rootView.findViewById(R.id.tvEHomeServiceState);//服务状态
        viewHolder.headImage = rootView.findViewById(R.id.imgEHomeHead);//工人头像
        viewHolder.workerNameText = rootView.findViewById(R.id.tvEHomeWorkerName);//工人昵称
        viewHolder.phoneButton = rootView.findViewById(R.id.imgEHomePhone);//工人电话
        viewHolder.addressText = rootView.findViewById(R.id.tvAppointAddress);//地址
        viewHolder.timeText = rootView.findViewById(R.id.tvAppointTime);//时间

        // 操作按钮
        viewHolder.cancelButton = rootView.findViewById(R.id.tvCancelOrder);//取消订单
        viewHolder.changeButton = rootView.findViewById(R.id.tvChangeAppoint);//改约
        viewHolder.reminderButton = rootView.findViewById(R.id.tvReminderOrder);//催单
        viewHolder.buttonLayout = rootView.findViewById(R.id.llEhomeButton);
        viewHolder.bottomLine = rootView.findViewById(R.id.vLineDown);

        // The card click is attached here as well as in bindData; before any data is bound, data
        // is null and the click does nothing.
        bindDetailClick(rootView);
        return rootView;
    }


    private void bindDetailClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    putPayExtras();
                    // Routing by status: 5 opens payment, 6 or 7 opens evaluation, and every other
                    // status opens the order detail screen. For example, a status-7 card opens
                    // EvaluationActivity from the card even though its only button deletes the
                    // order.
                    ActivityLauncher.startActivityWithExtras(v.getContext(), orderStatus == 5 ? CreatAndPayActivity.class : (orderStatus == 6 || orderStatus == 7) ? EvaluationActivity.class : OrderDetailActivity.class, extras);
                }
            }
        });
    }

    /**
     * 显示数据
     *
     * @param emtity 数据对象
     */
    @Override
    public void bindData(OrderEHomeEntity emtity) {
        // getData is called on the argument directly, so the entity passed in must not be null;
        // only its inner data may be null.
        data = emtity.getData();
        if (data == null) {
            // clearView also removes the card click; the next bind with data attaches it again
            // below.
            clearView();

        } else {
            bindDetailClick(rootView);
            // 获取并设置显示的数据
            viewHolder.serviceTypeText.setText(data.getServiceClassAlias());// 服务类型
            viewHolder.serviceStateText.setText(data.getOrderStatusInfo());// 订单状态
            viewHolder.workerNameText.setText(data.getEmpName());//工人名字

            //工人头像
            if (TextUtils.isEmpty(data.getHeadImage()) || TextUtils.isEmpty(data.getHeadImage().trim())) {
                viewHolder.headImage.setImageResource(R.drawable.appointment_completed_sf_default_picture);
            } else {
                ImageLoaderUtils.displayImageWithRetry(
                        UrlUtils.buildDefaultUrl("eh/", data.getHeadImage()), viewHolder.headImage);
            }
            //地址
            String district = data.getDistrict();
            String community = data.getCommunity();
            String detailAddress = data.getDetailAddress();
            // The three address parts are joined directly, with no separator between them.
            viewHolder.addressText.setText(district + community + detailAddress);

            startTime = data.getBookStartTime();
            endTime = data.getBookEndTime();
            // With no start time the field is blank; otherwise it reads "start ~ end".
            viewHolder.timeText.setText(TextUtils.isEmpty(startTime) ? "" : startTime + " ~ " + endTime);// 预约时间

            // 工人电话
            mobileNo = data.getMobileNo();
            if (!TextUtils.isEmpty(mobileNo)) {
                bindCallClick(viewHolder.phoneButton, mobileNo);
            } else {
                // Removes any dial listener left from an earlier bind of this view when the new
                // order has no number.
                viewHolder.phoneButton.setOnClickListener(null);
            }

            //一些重要参数
            workOrderNo = data.getWorkOrderNo();
            workOrderId = data.getWorkOrderId();
            // The city id is read from shared preferences, not from the order, and is sent only
            // with the remind request.
            cityId = SharedPreferencesHelper.getInstance().getString("city_id");
            businessSubType = data.getBusinessSubType();
            orderStatus = data.getOrderStatus();

            // 隐藏头部工人信息部分
            boolean isHideHeader = 8 == orderStatus
                    || 1 == orderStatus;
            viewHolder.workerInfoLayout.setVisibility(isHideHeader ? View.GONE
                    : View.VISIBLE);

            // 重置右侧按钮样式
            ViewListUtils.setButtonStyle(context, viewHolder.reminderButton, true);

            //左右按钮的显示隐藏
            switch (orderStatus) {
                case 1:
                    // With businessSubType 10 the whole button bar is hidden. Otherwise the middle
                    // button serves as cancel and the right button as reassign; isCancelable
                    // relies on this arrangement for status 1.
                    viewHolder.buttonLayout.setVisibility(10 == businessSubType ? View.GONE : View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(10 == businessSubType ? View.INVISIBLE : View.VISIBLE);
                    viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                    viewHolder.changeButton.setVisibility(View.VISIBLE);
                    viewHolder.reminderButton.setVisibility(View.VISIBLE);

                    //取消，改约
                    viewHolder.changeButton.setText("取消订单");
                    viewHolder.reminderButton.setText("改约");

                    bindCancelClick(viewHolder.changeButton);
                    bindReassignClick(viewHolder.reminderButton);
                    break;
                case 2:
                case 3:
                    // For statuses 2 and 3 with businessSubType 10, cancel and reassign are
                    // INVISIBLE rather than GONE, so they keep their space and the remind button
                    // stays in its place.
                    viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton
                            .setVisibility(10 == businessSubType ? View.INVISIBLE
                                    : View.VISIBLE);
                    viewHolder.changeButton
                            .setVisibility(10 == businessSubType ? View.INVISIBLE
                                    : View.VISIBLE);
                    viewHolder.reminderButton.setVisibility(View.VISIBLE);

                    //取消，改约，催单
                    viewHolder.cancelButton.setText("取消订单");
                    viewHolder.changeButton.setText("改约");
                    viewHolder.reminderButton.setText("催单");

                    bindCancelClick(viewHolder.cancelButton);
                    bindReassignClick(viewHolder.changeButton);
                    bindRemindClick(viewHolder.reminderButton);

                    break;
                case 4:
                    // Status 4 shows no action buttons.
                    viewHolder.buttonLayout.setVisibility(View.GONE);
                    viewHolder.bottomLine.setVisibility(View.INVISIBLE);

                    break;
                // 待付款
                case 5:
                    viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                    viewHolder.changeButton.setVisibility(View.INVISIBLE);
                    viewHolder.reminderButton.setVisibility(View.VISIBLE);

                    viewHolder.reminderButton.setText("去支付");
                    // The status is captured now, so the button keeps routing by the status of
                    // this bind.
                    bindNavigateClick(viewHolder.reminderButton, orderStatus);
                    break;
                // 待评价
                case 6:
                    viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                    viewHolder.changeButton.setVisibility(View.INVISIBLE);
                    viewHolder.reminderButton.setVisibility(View.VISIBLE);

                    viewHolder.reminderButton.setText("去评价");
                    bindNavigateClick(viewHolder.reminderButton, orderStatus);
                    break;
                case 7:
                case 8:
                    viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                    viewHolder.changeButton.setVisibility(View.INVISIBLE);
                    viewHolder.reminderButton.setVisibility(View.VISIBLE);

                    //删除订单
                    viewHolder.reminderButton.setText("删除订单");
                    // false selects the style that differs from the reset at the top of this
                    // method.
                    ViewListUtils.setButtonStyle(context, viewHolder.reminderButton, false);
                    bindDeleteClick(viewHolder.reminderButton);
                    break;


            }
        }
    }

    /**
     * Reads data directly, so it may run only after a bind with non-null data, which both callers
     * ensure. It runs on every click, so the values always match the current order. The same
     * extras go to the payment, evaluation and detail screens.
     */
    private void putPayExtras() {
        extras.putString("com.pridezo.epay.localorderno", workOrderNo);
        extras.putString("com.pridezo.epay.totalmoney", data.getPaidMoney());// 需要支付费用
        extras.putString("com.pridezo.epay.serverName", data.getServiceClassAlias());
        extras.putInt("com.pridezo.epay.payLockFlag", data.getPaidStat());
        extras.putInt("com.pridezo.epay.couponId", data.getCouponId());
        extras.putInt("com.pridezo.epay.lifepay_type", 1);
        extras.putString("com.pridezo.epay.walletmoney", data.getWalletMoney());
        extras.putString("com.pridezo.epay.couponmoney", data.getCouponMoney());
        extras.putString("com.pridezo.epay.companycode", data.getCompanyCode());
        extras.putString("com.pridezo.epay.orderId", String.valueOf(workOrderId));
        extras.putString("com.pridezo.epay.originalPrice", data.getOriginalPrice());// 定价
        extras.putString("com.pridezo.epay.paidmoney", data.getThirdPaidMoney());// 实付金额
        extras.putInt("businessSubType", businessSubType);
    }


    /**
     * 清空view显示
     */
    public void clearView() {
        // Clears only the displayed values; fields such as workOrderNo and orderStatus keep their
        // previous values, and the worker header keeps its visibility.
        viewHolder.serviceTypeText.setText("");// 服务类型
        viewHolder.serviceStateText.setText("");//订单状态
        viewHolder.headImage.setImageBitmap(null); //工人头像
        viewHolder.workerNameText.setText("");//工人名字
        viewHolder.phoneButton.setImageBitmap(null);//电话图片
        viewHolder.addressText.setText("");//地址
        viewHolder.timeText.setText("");//预约时间

        viewHolder.buttonLayout.setVisibility(View.GONE);// 操作按钮
        rootView.setOnClickListener(null);
    }


    /**
     * 绑定催单按钮事件
     */
    private void bindRemindClick(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is dismissed in both the success and the failure
                // callback.
                LoadingDialog.show(context, "请稍后...");
                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String response,
                                               String message) {
                        LoadingDialog.dismissCurrent();
                        String msg = view.getContext().getResources().getString(R.string.order_detail_remind_message);
                        EcswDialog.showNoticeDialog(context, "温馨提示", msg, null);
                    }

                    @Override
                    public void requestFail(String tag, String response,
                                            int code, String message) {
                        LoadingDialog.dismissCurrent();
                        // Failure code 9999 shows the server message in a notice dialog; any other
                        // code shows it as a toast.
                        if (code == 9999) {
                            EcswDialog.showNoticeDialog(context, "温馨提示", message, null);
                        } else {
                            ToastUtils.showToastText(context, message);
                        }
                    }
                };
                // The order number goes through String.valueOf, so a null number is sent as the
                // text "null".
                OrderRequests.remindOrder(null, String.valueOf(workOrderId),
                        String.valueOf(workOrderNo), cityId, callback);
            }
        });
    }

    /**
     * 绑定打电话事件
     */
    private void bindCallClick(final View view, final String tel) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog shows the number itself; only the right button ("呼叫") goes on
                // to dial.
                EcswDialog.showTwoButtonDialog(context, tel, "取消", "呼叫", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent it = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + tel));
                        String[] permissions = new String[1];
                        permissions[0] = Manifest.permission.CALL_PHONE;
                        // When CALL_PHONE is not granted, the listener registers with the EventBus
                        // before it asks, so that the permission result, passed on as an
                        // EventCenter, reaches onPermissionResult. The request casts the view's
                        // context to Activity, so the card must live in an Activity.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            eventSubscription = EventBus.getDefault().register(EventCenter.class, new rx.functions.Action1<EventCenter>() {
                                public void call(EventCenter eventCenter) {
                                    handleEvent(eventCenter);
                                }

                                // Any exception from handling the event is logged and does not
                                // reach the EventBus.
                                public void handleEvent(EventCenter eventCenter) {
                                    if (eventCenter != null) {
                                        try {
                                            onPermissionResult(eventCenter);
                                        } catch (Exception e) {
                                            Log.e(e.getLocalizedMessage(), Log.getStackTraceString(e));
                                        }
                                    }

                                }
                            });
                            ActivityCompat.requestPermissions((Activity) view.getContext(), permissions, PermissionUtils.requestCode);
                        } else {
                            // When the permission is already granted, the prepared dial intent is
                            // started directly.
                            view.getContext().startActivity(it);
                        }

                    }

                    @Override
                    public void dismiss() {
                    }
                });
            }
        });

    }

    /**
     * Every EventCenter posted while the registration is active arrives here. Code 35 places the
     * call with the mobileNo of the latest bind; any other code is reported as a failed permission
     * request.
     */
    private void onPermissionResult(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 35:
                //  拨打电话
                PhoneUtils.callPhone(context,mobileNo);
                break;

            default:
                ToastUtils.showToastText(context, "权限申请失败！");
                break;

        }
        // Unregistering after the first event means each permission request is handled once.
        EventBus.getDefault().unregister(eventSubscription);

    }


    /**
     * 绑定导航事件
     */
    private void bindNavigateClick(final View view, final int status) {
        // Only statuses 5 (payment) and 6 (evaluation) start a screen; any other captured status
        // does nothing on click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putPayExtras();
                switch (status) {
                    // 付款
                    case 5:
                        ActivityLauncher.startActivityWithExtras(view.getContext(), CreatAndPayActivity.class, extras);
                        break;
                    // 评价
                    case 6:
                        ActivityLauncher.startActivityWithExtras(view.getContext(), EvaluationActivity.class, extras);
                        break;
                }

            }
        });
    }

    /**
     * 绑定取消订单事件
     */
    private void bindCancelClick(final View view) {
        // Cancel and reassign share one path; which screen mode is used is decided later by
        // isCancelable from the button that was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.show(context, "请稍后...");
                requestCancelOrReassign(view);
            }
        });
    }

    /**
     * 绑定改约事件
     */
    private void bindReassignClick(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.show(context, "请稍后...");
                requestCancelOrReassign(view);
            }
        });
    }

    /**
     * 查询参数
     */
    private void requestCancelOrReassign(final View view) {
        // Fetches the full order detail, then opens the cancel/reassign reason screen with it. On
        // failure, or when the response does not parse, only the loading dialog is dismissed and
        // nothing opens.
        final Bundle bundle = new Bundle();
        OrderRequests.queryOrderDetail(true, String.valueOf(businessSubType),
                workOrderNo, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String response,
                                               String message) {
                        LoadingDialog.dismissCurrent();
                        EOrderDetailEntity emtity = GsonUtils.fromJson(
                                response, EOrderDetailEntity.class);
                        if (emtity != null) {
                            fillDetailExtras(emtity, bundle);
                            // Example: with status 1, the middle button gives "cancel" and the
                            // right button "reassign"; with status 2, the left button gives
                            // "cancel" and the middle button "reassign".
                            bundle.putString("flag", isCancelable(view, orderStatus) ? "cancel" : "reassign");
                            ActivityLauncher.startActivityWithExtras(view.getContext(),
                                    OrderCancelOrReassignReasonActivity.class, bundle);
                        }
                    }

                    @Override
                    public void requestFail(String tag, String response,
                                            int code, String message) {
                        LoadingDialog.dismissCurrent();
                    }
                });
    }


    /**
     * 填充数据
     */
    private void fillDetailExtras(EOrderDetailEntity emtity, Bundle bundle) {
        String appointmentDate = emtity.getOrderResultModel()
                .getAppointmentDate();
        String dateTime = emtity.getOrderResultModel().getAppointmentTime();
        String userName = emtity.getOrderResultModel().getUserName();
        String iphone = emtity.getOrderResultModel().getUserPhone();
        String detailAddress = emtity.getOrderResultModel().getUserAddress();
        String localOrderId = String.valueOf(emtity.getOrderResultModel().getOrderId());
        int cityId = emtity.getOrderResultModel().getCityId();
        int bigClassId = emtity.getOrderResultModel().getBigClassId();
        String longitude = emtity.getOrderResultModel().getLongitude();
        String latitude = emtity.getOrderResultModel().getLatitude();
        int deviceId = emtity.getOrderResultModel().getDeviceId();
        String deviceName = emtity.getOrderResultModel().getDeviceName();
        String communityName = emtity.getOrderResultModel().getCommunityName();

        // The appointment time is split on "~": "09:00~11:00" gives start "09:00" and end "11:00".
        // These values overwrite the startTime and endTime set in bindData.
        startTime = !TextUtils.isEmpty(dateTime) ? dateTime.split("~")[0] : "";
        endTime = !TextUtils.isEmpty(dateTime) ? dateTime.split("~")[1] : "";

        // All values go into the bundle as strings; numeric ids are converted with String.valueOf.
        bundle.putString("orderNo", workOrderNo);
        bundle.putString("localOrderId", localOrderId);
        bundle.putString("bigClassId", String.valueOf(bigClassId));
        bundle.putString("type", String.valueOf(businessSubType));
        bundle.putString("appointmentDate", appointmentDate);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("userName", userName);
        bundle.putString("iphone", iphone);
        bundle.putString("detailAddress", detailAddress);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        bundle.putString("deviceId", String.valueOf(deviceId));
        bundle.putString("deviceName", deviceName);
        bundle.putString("communityName", communityName);
        bundle.putString("cityId", String.valueOf(cityId));

        EOrderDetailEntity.OrderResultModelBean model = emtity.getOrderResultModel();
        if (model != null) {
            List<String> photos = model.getDescImgSummarys();
            // A new list is made on every call. It is put into the bundle even when empty, and it
            // is handed to SelectedPhotoHolder only when the order has photos.
            photoPaths = new ArrayList<>();
            if (!ListUtils.isEmpty(photos)) {
                // The paths are added to the list kept on this item view, and that list is also
                // handed to SelectedPhotoHolder.
                photoPaths.addAll(photos);
                SelectedPhotoHolder.setSelectedPhotos(photoPaths);
            }
            bundle.putSerializable("phot_path", photoPaths);
        }
    }

    /**
     * 判断是否可取消
     */
    private boolean isCancelable(View view, int statue) {
        // True only for the middle button with status 1 or the left button with status 2 or 3.
        // Every other pairing means reassign.
        return (view == viewHolder.changeButton && statue == 1)
                || (view == viewHolder.cancelButton && (statue == 2 || statue == 3));
    }

    /**
     * 删除订单
     */
    private void bindDeleteClick(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right button ("确认删除") sends the delete request; cancelling or
                // dismissing the dialog does nothing.
                EcswDialog.showTwoButtonDialog(context, "确认要删除订单吗?", "取消", "确认删除", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        requestDelete();
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            }
        });
    }

    /**
     * 请求删除订单
     */
    private void requestDelete() {
        LoadingDialog.show(context, "请稍后...");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String response, String message) {
                LoadingDialog.dismissCurrent();
                // Event 4098 asks listening screens to reload the list; this card does not change
                // itself after a delete.
                EventBus.getDefault().post(new EventCenter<>(4098));//删除订单之后需要刷新
            }

            @Override
            public void requestFail(String tag, String response, int code, String message) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(context, message);
            }
        };
        // The delete request uses only the order number, passed with a null tag.
        ServiceApi.deleteOrder(null, workOrderNo, callback);
    }




    /**
     * 工单item view holder结构
     */
    static class EHomeViewHolder {

        //工人信息
        RelativeLayout workerInfoLayout;
        //服务类型
        TextView serviceTypeText, serviceStateText;
        //工人头像
        ImageView headImage;
        //工人昵称
        TextView workerNameText;
        //拨打电话
        ImageView phoneButton;
        //地址
        TextView addressText;
        //时间
        TextView timeText, cancelButton, changeButton, reminderButton;
        //按钮栏
        LinearLayout buttonLayout;
        //分割线
        View bottomLine;
    }

}
