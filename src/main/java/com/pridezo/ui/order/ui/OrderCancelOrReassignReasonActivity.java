/*
 * Shows one screen in two modes, chosen by the "flag" extra: cancelling an order, or choosing a
 * reason to change its appointment. Setup reads the order details from the intent and asks
 * OrderRequests for the matching reason labels. The result comes back through requestSuccess,
 * which fills the shared list of maps that the grid adapter shows. Tapping a grid cell picks a
 * single reason. Submitting either sends a cancel request or passes the reason and order on to
 * ReservationMaintenanceActivity. EventBus links the two outcomes: a successful cancel posts code
 * 24, and code 25 closes this screen.
 */
package com.pridezo.ui.order.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.ehome.adapter.FaultCheckAdapter;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderReasonLabelEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类功能描述：取消订单、改派订单页面
 */
public class OrderCancelOrReassignReasonActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.gvCancelReason)
    GridViewForScrollView gvCancelReason;
    @Bind(R.id.etReason)
    EditText etReason;
    @Bind(R.id.tvReasonNum)
    TextView tvReasonNum;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    //页面滚动的内容
    @Bind(R.id.scToScroll)
    ScrollView scToScroll;
    /**
     * Each map holds "reasonContent", "reasonId" and "isChoosed". reasonAdapter gets this same
     * list object, so requestSuccess refills it in place and calls notifyDataSetChanged. Assigning
     * a new list would leave the grid showing the old one.
     */
    private ArrayList<HashMap<String, Object>> reasonItems = new ArrayList<>();
    private List<EOrderReasonLabelEntity> reasonLabels = new ArrayList<>();
    private FaultCheckAdapter reasonAdapter;
    /**
     * Both stay empty until a grid cell is tapped. The submit guard tests selectedReasonId, while
     * the button colour tests selectedReasonContent.
     */
    private String selectedReasonContent = "";
    private String selectedReasonId = "";
    private String reasonText = "";
    /**
     * The intent's bundle is kept so the reschedule branch of onClick can edit and forward it.
     */
    private Bundle extras;
    //预约上门服务的日期、时间，订单类型，orderNo
    private String appointmentDate, orderType, orderNo, startTime, endTime;
    //本地订单号、标志位
    private String localOrderId, flag;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_cancel_or_reassign_reason;
    }

    @Override
    protected View getLoadingTargetView() {
        return scToScroll;
    }

    @Override
    protected void initViewsAndEvents() {
        extras = getIntent().getExtras();
        localOrderId = extras.getString("localOrderId");
        orderNo = extras.getString("orderNo");
        orderType = extras.getString("type");

        appointmentDate = extras.getString("appointmentDate");
        startTime = extras.getString("startTime");
        endTime = extras.getString("endTime");

        // Any value other than "cancel", including a missing one, selects the reschedule mode.
        flag = extras.getString("flag");
        // reasonType 1 lists the reasons for cancelling, 2 those for changing the booking.
        if ("cancel".equals(flag)) {
            setTitleString("取消订单");
            tvDesc.setText("请选择取消原因");
            etReason.setHint("其他原因（选填）");

            showLoading("", true);
            OrderRequests.queryCancelReasons(true, "1", this);
        } else {
            setTitleString("修改预约");
            tvDesc.setText("请选择修改预约的原因");
            etReason.setHint("其他原因（选填）");

            showLoading("", true);
            OrderRequests.queryCancelReasons(true, "2", this);

        }
        // The activity itself is the listener, and onClick handles btnSubmit by its id.
        btnSubmit.setOnClickListener(this);

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = s.length();
                // The button is grey only when nothing has been typed and no reason is picked.
                // Otherwise it turns red, which loosely mirrors the submit guard.
                if (currentLength > 0 || selectedReasonContent.length() > 0) {
                    btnSubmit.setBackgroundResource(R.drawable.shape_btn_red);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.shape_btn_gray);
                    btnSubmit.setTextColor(getResources().getColor(R.color.gray3));
                }
                // The counter shows 50 minus the typed length. For example, 12 characters display
                // "38".
                tvReasonNum.setText(String.valueOf(50 - currentLength));
            }
        });

        reasonAdapter = new FaultCheckAdapter(this, reasonItems);
        gvCancelReason.setAdapter(reasonAdapter);
        gvCancelReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView cbFaultCheck = (ImageView) view.findViewById(R.id.cbFaultCheck);
                // Resetting every cell's icon and "isChoosed" flag before marking the tapped one
                // leaves at most one reason selected.
                for (int i = 0; i < reasonItems.size(); i++) {
                    ImageView cb = (ImageView) parent.getChildAt(i).findViewById(R.id.cbFaultCheck);
                    cb.setImageResource(R.drawable.appointment_fault_label_unchecked);
                    cb.setSelected(false);
                    reasonItems.get(i).put("isChoosed", false);
                }
                cbFaultCheck.setImageResource(R.drawable.appointment_fault_label_checked);
                cbFaultCheck.setSelected(true);
                reasonItems.get(position).put("isChoosed", true);
                // The tapped reason's text and id are kept for submit. Picking a reason alone is
                // enough to enable submitting, hence the red button.
                selectedReasonContent = reasonItems.get(position).get("reasonContent").toString();
                selectedReasonId = reasonItems.get(position).get("reasonId").toString();
                btnSubmit.setBackgroundResource(R.drawable.shape_btn_red);
                btnSubmit.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btnSubmit:
                // Text is trimmed before the check, so input made only of spaces counts as empty.
                // If no reason id is picked either, the click does nothing.
                reasonText = etReason.getText().toString().trim();
                if (reasonText.length() == 0 && selectedReasonId.length() == 0) {
                    return;
                }
                if ("cancel".equals(flag)) {
                    // The dialog shown here is dismissed in requestSuccess or requestFail.
                    LoadingDialog.show(this, "");
                    OrderRequests.cancelOrderByReasons(true, orderType, orderNo, localOrderId,
                            selectedReasonContent, selectedReasonId, reasonText,
                            appointmentDate, startTime, endTime, this);
                } else {

                    // Removes the appointment and mode keys from the bundle and adds the reason
                    // under the "cancel…" keys before forwarding. This screen stays open
                    // afterwards and closes only when event 25 arrives.
                    extras.remove("appointmentDate");
                    extras.remove("startTime");
                    extras.remove("endTime");
                    extras.remove("flag");
                    extras.remove("type");
                    extras.putString("orderNo", orderNo);
                    extras.putString("localOrderId", localOrderId);
                    extras.putString("cancelReasons", selectedReasonContent);
                    extras.putString("cancelReasonLabelNos", selectedReasonId);
                    extras.putString("cancelReason", reasonText);
                    readyGo(ReservationMaintenanceActivity.class, extras);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true has the base class deliver EventBus events to eventComming.
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event code 25 finishes this screen, and other codes are ignored.
            case 25:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String flag, String result, String msg) {
        // Both loading indicators are cleared whichever request finished. Here the parameter flag
        // is the request URL, and it shadows the mode field of the same name.
        hideLoading();
        LoadingDialog.dismissCurrent();
        if (ServiceUrls.reasonLabelListUrl.equals(flag)) {
            // The JSON is parsed into label entities, then reasonItems is rebuilt from them with
            // every item unselected.
            reasonLabels = GsonUtils.fromJsonWithType(result, new TypeToken<List<EOrderReasonLabelEntity>>() {
            }.getType());
            reasonItems.clear();
            for (int i = 0; i < reasonLabels.size(); i++) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("reasonContent", reasonLabels.get(i).getReasonContent());
                item.put("reasonId", reasonLabels.get(i).getReasonId());
                item.put("isChoosed", false);
                reasonItems.add(item);
            }
            reasonAdapter.notifyDataSetChanged();
        } else if (ServiceUrls.cancelOrderUrl.equals(flag)) {
            // Posts code 24 after a successful cancel, then closes this screen.
            EventBus.getDefault().post(new EventCenter<>(24));
            finish();
        }
    }

    @Override
    public void requestFail(String flag, String result, int statusCode, String msg) {
        hideLoading();
        LoadingDialog.dismissCurrent();
        // A cancel failure with status 9005 shows the server message in a one-button dialog. Other
        // cancel failures show it as a toast.
        if (ServiceUrls.cancelOrderUrl.equals(flag) && statusCode == 9005) {
            EcswDialog.showSingleButtonDialog(mContext, "", msg, "", null);
        } else if (ServiceUrls.cancelOrderUrl.equals(flag)) {
            ToastUtils.showToastText(this, msg);
        } else {
            // Any other failed request, which here is the reason list, shows an error whose retry
            // action reruns the whole setup.
            showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A retry repeats every step of initViewsAndEvents. It rereads the extras,
                    // adds another text watcher to etReason, creates a new adapter and requests
                    // the reasons again.
                    initViewsAndEvents();
                }
            });
        }
    }
}
