/*
 * Builds and binds one list row for a merchant consumption order and runs its button actions.
 * createView inflates the row and caches its child views, so it must run before bindData, which
 * reads them and the stored context. bindData copies the order's fields, fills the texts and, from
 * the bill state, picks which buttons show and which handler each gets. Cancel, delete and
 * red-packet actions go through performAction, which fetches an updToken before the matching
 * request; cancel and delete post an EventCenter event with code 4098 on success. Screens opened
 * from the row receive the shared extras bundle filled by putExtras.
 */
package com.pridezo.store.view.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.ebiz.bean.BillingDetailsBean;
import com.pridezo.ebiz.bean.ScanToPayV4Bean;
import com.pridezo.ebiz.ui.AllCommentsActivity;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.ebiz.ui.order.BillingDetailsActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.order.entity.OrderBizEntity;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item view for OrderBizEntity rows; newInstance hands out a fresh, unbound copy, so each copy
 * holds its own views and order fields.
 */
public class BusinessEpayItem implements OrderItemView<OrderBizEntity> {

    /**
     * Order from the last bindData call; putExtras reads its vendor id, and it becomes null after
     * a bind whose entity has no data.
     */
    OrderBizEntity.DataBean data;
    private View rootView = null;
    /**
     * Holder filled once in createView; bindData and clear only update the views it references.
     */
    private EpayItemViews views;
    private Context context;
    /**
     * Action codes stored in pendingAction; performAction dispatches on cancel (1), share (2) and
     * delete (4), while pay (3) runs its own request in setPayClick.
     */
    private final int actionCancel = 1;
    private final int actionDelete = 4;
    private final int actionShare = 2;
    private final int actionPay = 3;
    /**
     * Copied from data on each bind, so click handlers, which run later, act on the order
     * currently shown in this row.
     */
    private String billNo;
    private String hongbaoSwitch;
    private String refundFlag;
    private String hasCommented;
    /**
     * Filled only when requestReviewPolite succeeds; until then putExtras adds no billing fields.
     */
    private BillingDetailsBean billingDetails;

    /**
     * One bundle reused for every screen launched from this row; putExtras writes into it before
     * each launch.
     */
    private Bundle extras = new Bundle();

    /**
     * Set to the matching action code just before each action starts.
     */
    private int pendingAction;

    public BusinessEpayItem() {
    }

    @Override
    public OrderItemView newInstance() {
        // The new copy has no context or views yet; createView must be called on it before
        // bindData.
        return new BusinessEpayItem();
    }

    @Override
    public View createView(Context context) {
        // Kept for the dialogs, toasts and styling that the click handlers use later.
        this.context = context;
        views = new EpayItemViews();
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied
        // here.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_order_business_epay, null);
        views.titleText = (TextView) rootView.findViewById(R.id.tvOrderName);
        views.stateText = (TextView) rootView.findViewById(R.id.tvState);
        views.idNameText = (TextView) rootView.findViewById(R.id.tvIdName);
        views.vendorNameText = (TextView) rootView.findViewById(R.id.tvIdNumber);
        views.createTimeLabel = (TextView) rootView.findViewById(R.id.tvPayTime);
        views.createTimeText = (TextView) rootView.findViewById(R.id.tvPayTimeText);
        views.moneyLabel = (TextView) rootView.findViewById(R.id.tvPayMoney);
        views.moneyText = (TextView) rootView.findViewById(R.id.tvPayMoneyText);
        views.buttonLayout = (LinearLayout) rootView.findViewById(R.id.llButton);
        views.deleteText = (TextView) rootView.findViewById(R.id.tvDelete);
        views.cancelText = (TextView) rootView.findViewById(R.id.tvCancel);
        views.payText = (TextView) rootView.findViewById(R.id.tvToPay);
        views.dividerView = rootView.findViewById(R.id.vLineDown);

        // Row tap opens the billing details screen; bindData sets this again because clear removes
        // it.
        setItemClick(rootView);

        return rootView;
    }

    private void setItemClick(final View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putExtras();
                // extras is refreshed right before launch so it carries the current vendor id and
                // bill number.
                ActivityLauncher.startActivityWithExtras(itemView.getContext(),
                        BillingDetailsActivity.class, extras);
            }
        });
    }

    @Override
    public void bindData(OrderBizEntity entity) {
        // A null data clears the row instead of leaving texts from an earlier bind.
        data = entity.getData();
        if (data == null) {
            clear();
        } else {
            // Restores the row click that clear removes when an earlier bind had no data.
            setItemClick(rootView);
            String billState = data.getBillState();
            views.titleText.setText("商家消费");
            views.stateText.setText(data.getBillStateText());
            views.idNameText.setText("商家名称:");
            views.vendorNameText.setText(data.getVendorName());
            views.createTimeLabel.setText("下单时间:");
            views.createTimeText.setText(data.getCreateTimeStr());
            views.moneyLabel.setText("消费金额:");
            views.moneyText.setText("¥" + data.getBillTotalMoney());

            billNo = data.getBillNo();
            // 是否开启红包开关 0 关闭 1 开启
            hongbaoSwitch = data.getHongbaoSwitch();
            refundFlag = data.getRefundFlag();
            //是否评论 0 未评论 1 已评论
            hasCommented = data.getHasCommented();


            // With an empty billState the state switch, and its Integer.parseInt, is skipped.
            if (!TextUtils.isEmpty(billState)) {
                // payText is reset to the style passed as true on every bind, since states 4 and 6
                // switch it to the false style and a later bind may reuse this row.
                ViewListUtils.setStateStyle(context, views.payText, true);

                // 判断商家该笔消费订单状态
                switch (Integer.parseInt(billState)) {
                    // States 1 and 2 offer cancel and pay; deleteText is INVISIBLE rather than
                    // GONE, so it still takes its space in the button row.
                    case 1:
                    case 2:
                        views.buttonLayout.setVisibility(View.VISIBLE);
                        views.deleteText.setVisibility(View.INVISIBLE);
                        views.cancelText.setVisibility(View.VISIBLE);
                        views.payText.setVisibility(View.VISIBLE);
                        views.cancelText.setText("取消订单");
                        views.payText.setText("去支付");
                        setCancelClick(views.cancelText);
                        setPayClick(views.payText);
                        break;
                    // State 3 picks one of four layouts from hasCommented and hongbaoSwitch, each
                    // compared as the strings "0" or "1". With the switch on, all three buttons
                    // show: delete, comments or review, and red packet. With it off, deleteText is
                    // hidden, cancelText becomes delete and payText shows comments or review. For
                    // example hasCommented "0" with switch "0" gives cancelText as delete and
                    // payText as go-to-review.
                    case 3:
                        views.buttonLayout.setVisibility(View.VISIBLE);
                        if (String.valueOf(1).equals(hasCommented)) {
                            // 开关为开 显示发红包按钮
                            if (String.valueOf(1).equals(hongbaoSwitch)) {
                                views.deleteText.setVisibility(View.VISIBLE);
                                views.cancelText.setVisibility(View.VISIBLE);
                                views.payText.setVisibility(View.VISIBLE);
                                views.deleteText.setText("删除订单");
                                views.cancelText.setText("查看评论");
                                views.payText.setText("发红包");
                                setDeleteClick(views.deleteText);
                                setCommentClick(views.cancelText);
                                setHongbaoClick(views.payText);
                            }
                            //开关为关 不显示红包
                            if (String.valueOf(0).equals(hongbaoSwitch)) {
                                views.deleteText.setVisibility(View.INVISIBLE);
                                views.cancelText.setVisibility(View.VISIBLE);
                                views.payText.setVisibility(View.VISIBLE);
                                views.cancelText.setText("删除订单");
                                views.payText.setText("查看评论");
                                // Handlers follow the labels, not the view names: here cancelText
                                // deletes and payText opens the comments screen.
                                setDeleteClick(views.cancelText);
                                setCommentClick(views.payText);
                            }
                        }
                        // 是否评论 0 未评论 1 已评论
                        if (String.valueOf(0).equals(hasCommented)) {
                            // 开关为关 不显示红包
                            if (String.valueOf(0).equals(hongbaoSwitch)) {
                                views.deleteText.setVisibility(View.INVISIBLE);
                                views.cancelText.setVisibility(View.VISIBLE);
                                views.payText.setVisibility(View.VISIBLE);
                                views.cancelText.setText("删除订单");
                                views.payText.setText("去评价");
                                setDeleteClick(views.cancelText);
                                setReviewClick(views.payText);
                            }
                            //开关为开 显示红包按钮
                            if (String.valueOf(1).equals(hongbaoSwitch)) {
                                views.deleteText.setVisibility(View.VISIBLE);
                                views.cancelText.setVisibility(View.VISIBLE);
                                views.payText.setVisibility(View.VISIBLE);
                                views.deleteText.setText("删除订单");
                                views.cancelText.setText("去评价");
                                views.payText.setText("发红包");
                                setDeleteClick(views.deleteText);
                                // cancelText here starts the review flow, which first fetches bill
                                // details before opening the review screen.
                                setReviewClick(views.cancelText);
                                setHongbaoClick(views.payText);
                            }

                        }

                        break;
                    // States 4 and 6 keep only payText, labelled and wired as delete, and restyle
                    // it with the false style.
                    case 4:
                    case 6:
                        views.buttonLayout.setVisibility(View.VISIBLE);
                        views.deleteText.setVisibility(View.INVISIBLE);
                        views.cancelText.setVisibility(View.INVISIBLE);
                        views.payText.setVisibility(View.VISIBLE);
                        views.payText.setText("删除订单");
                        setDeleteClick(views.payText);
                        ViewListUtils.setStateStyle(context, views.payText, false);
                        break;
                    // State 5 and any other number hide the whole button row.
                    case 5:
                        views.buttonLayout.setVisibility(View.GONE);
                        break;
                    default:
                        views.buttonLayout.setVisibility(View.GONE);
                        break;
                }
            }

        }

    }

    /**
     * 评论
     */
    private void setReviewClick(final View reviewView) {
        reviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is closed in both callbacks of requestReviewPolite.
                LoadingDialog.show(context, "请稍后...");
                requestReviewPolite(billNo, reviewView);

            }
        });
    }

    /**
     * 订单状态接口请求（评价有礼查询需要的）
     */
    private void requestReviewPolite(String billNo, final View reviewView) {
        // The review screen gets its payment figures from this bill detail response, looked up by
        // bill number.
        NetworkApi.getInstance().getBillDetail(null, billNo, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String responseJSON, String message) {
                LoadingDialog.dismissCurrent();
                // billingDetails is replaced on each success, so later putExtras calls from other
                // buttons on this row also add these fields.
                billingDetails = GsonUtils.fromJson(responseJSON,
                        BillingDetailsBean.class);
                // If the response does not parse into a bean, the dialog is already closed and no
                // screen opens.
                if (billingDetails != null) {
                    putExtras();
                    ActivityLauncher.startActivityWithExtras(reviewView.getContext(),
                            ReviewPoliteActivity.class, extras);
                }
            }

            @Override
            public void requestFail(String tag, String responseJSON, int errorCode,
                                    String message) {
                // Failure only closes the dialog; no message is shown.
                LoadingDialog.dismissCurrent();
            }
        });
    }

    /**
     * 填充跳转页面所需的参数
     */
    private void putExtras() {
        // Vendor id and local order number are written on every call; the billing keys below are
        // added only once billingDetails exists.
        extras.putString("vendorId", data.getVendorId());
        extras.putString("com.pridezo.epay.localorderno", billNo);
        if (billingDetails != null) {
            extras.putString("billNo", billingDetails.getBillNo());
            extras.putString("payType", billingDetails.getPayType());
            // The four amounts are stored as doubles parsed from the bean's strings, so "12.50"
            // becomes 12.5.
            extras.putDouble("gainedBonus",
                    Double.parseDouble(billingDetails.getGainedBonus()));
            extras.putDouble("totalFee",
                    Double.parseDouble(billingDetails.getTotalFee()));
            extras.putDouble("usedBonusFee",
                    Double.parseDouble(billingDetails.getUsedBonus()));
            extras.putDouble("couponAmountFee",
                    Double.parseDouble(billingDetails.getActualDeductAmount()));
        }
    }

    private void setDeleteClick(final View deleteView) {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right button confirms; the left button and dismissal do nothing,
                // leaving the order untouched.
                EcswDialog.showTwoButtonDialog(context, "确认要删除订单吗?", "取消",
                        "确认删除", new EcswDialog.Dialog2Listener() {

                            @Override
                            public void rightOnclick() {
                                // The dialog stays open until deleteOrder's callbacks or a failed
                                // token request close it.
                                LoadingDialog.show(context, null);
                                pendingAction = actionDelete;
                                performAction(pendingAction);
                            }

                            @Override
                            public void leftOnclick() {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
            }
        });
    }


    private void setCancelClick(final View cancelView) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm flow as delete; confirming runs performAction with actionCancel,
                // which ends in cancelOrder.
                EcswDialog.showTwoButtonDialog(context, "确认要取消订单吗?", "取消",
                        "确认取消", new EcswDialog.Dialog2Listener() {

                            @Override
                            public void rightOnclick() {
                                LoadingDialog.show(context, null);
                                pendingAction = actionCancel;
                                performAction(pendingAction);
                            }

                            @Override
                            public void leftOnclick() {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
            }
        });
    }

    private void setPayClick(final View payView) {
        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = actionPay;
                LoadingDialog.show(context, null);
                // Payment needs no updToken: gotoPay is called straight with the bill number.
                NetworkApi.getInstance().gotoPay(null, billNo, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String responseJSON, String message) {
                        LoadingDialog.dismissCurrent();
                        ScanToPayV4Bean scanToPayV4Bean = null;
                        try {
                            // Parsing into a JSONObject first means a response that is not a JSON
                            // object raises JSONException, which is caught and skips opening the
                            // pay screen; the dialog is already closed by then.
                            JSONObject object = new JSONObject(responseJSON);
                            scanToPayV4Bean = GsonUtils.fromJson(object.toString
                                    (), ScanToPayV4Bean.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("scan_to_pay_v4_data_key",
                                    scanToPayV4Bean);
                            // Passed to PayNewActivity as the Serializable string "1", together
                            // with the parsed payment data under scan_to_pay_v4_data_key.
                            bundle.putSerializable("paydelay", "1");
                            ActivityLauncher.startActivityWithExtras(rootView.getContext(),
                                    PayNewActivity.class, bundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String tag, String responseJSON, int errorCode,
                                            String message) {
                        LoadingDialog.dismissCurrent();
                        ToastUtils.showToastText(context, message);
                    }
                });
            }
        });
    }

    private void setCommentClick(final View commentView) {
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comments screen gets the same extras as a row tap, plus billing fields if a
                // review request on this row has already succeeded.
                putExtras();
                ActivityLauncher.startActivityWithExtras(commentView.getContext(),
                        AllCommentsActivity.class, extras);
            }
        });
    }


    private void setHongbaoClick(final View hongbaoView) {
        hongbaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red-packet button runs the share action, which performAction routes to
                // shareOrder.
                pendingAction = actionShare;
                LoadingDialog.show(context, null);
                performAction(pendingAction);
            }
        });
    }


    private void performAction(final int action) {
        // Each server-changing action first requests an updToken; the action code, captured by the
        // callback, picks which request receives it.
        NetworkApi.getInstance().updateToken(null, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String responseJSON, String message) {
                try {
                    JSONObject object = new JSONObject(responseJSON);
                    // getString throws JSONException when updToken is absent; it is caught below
                    // and no action request is made.
                    String updToken = object.getString("updToken");

                    switch (action) {
                        case actionCancel:
                            cancelOrder(updToken);
                            break;

                        case actionShare:
                            shareOrder(updToken);
                            break;

                        case actionDelete:
                            deleteOrder(updToken);
                            break;

                        // actionPay and any other code do nothing here.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String tag, String responseJSON, int errorCode, String message) {
                // A token failure closes the loading dialog and shows the server's message.
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(context, message);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String updToken) {
        // On success it posts the same event code as cancelOrder.
        ServiceApi.deleteBill(null, updToken, billNo, new RequestCallback() {

            @Override
            public void requestSuccess(String tag, String responseJSON, String message) {
                LoadingDialog.dismissCurrent();
                EventBus.getDefault().post(new EventCenter<>(4098));
            }

            @Override
            public void requestFail(String tag, String responseJSON, int errorCode, String message) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(context, message);
            }
        });

    }

    /**
     * 分享
     */
    private void shareOrder(String updToken) {
        // The red-packet action calls saveRedPacket and opens the share screen with the returned title
        // and content.
        NetworkApi.getInstance().saveRedPacket(null, billNo, updToken,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String responseJSON, String message) {
                        LoadingDialog.dismissCurrent();
                        try {
                            JSONObject objet = new JSONObject(responseJSON);
                            // Both shareTitle and shareContent must be present; a missing key
                            // throws JSONException and ShareActivity is not opened.
                            String shareTitle = objet.getString("shareTitle");
                            String shareContent = objet.getString("shareContent");
                            Bundle bundle = new Bundle();
                            bundle.putString("shareType", "2");
                            bundle.putString("billNo", billNo);
                            bundle.putString("shareTitle", shareTitle);
                            bundle.putString("shareContent", shareContent);
                            ActivityLauncher.startActivityWithExtras(rootView.getContext(),
                                    ShareActivity.class, bundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String tag, String responseJSON, int errorCode,
                                            String message) {
                        LoadingDialog.dismissCurrent();
                        ToastUtils.showToastText(context, message);
                    }
                });
    }


    /**
     * 取消订单并刷新列表
     */
    private void cancelOrder(String updToken) {
        // cancelBill takes the bill number before the token, while ServiceApi.deleteBill takes the
        // token first.
        NetworkApi.getInstance().cancelBill(null, billNo, updToken, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String responseJSON, String message) {
                LoadingDialog.dismissCurrent();
                // The row itself is not changed here; any list update depends on the subscribers
                // of this event.
                EventBus.getDefault().post(new EventCenter<>(4098));
            }

            @Override
            public void requestFail(String tag, String responseJSON, int errorCode, String message) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(context, message);
            }
        });

    }

    /**
     * Resets the row for a null order: texts emptied, labels reset, buttons hidden and the row
     * click removed, so a tap opens nothing.
     */
    public void clear() {
        views.titleText.setText("");
        views.stateText.setText("");
        views.idNameText.setText("商家名称");
        views.vendorNameText.setText("");
        views.createTimeLabel.setText("下单时间");
        views.createTimeText.setText("");
        views.moneyLabel.setText("缴费金额");
        views.moneyText.setText("");
        views.buttonLayout.setVisibility(View.GONE);
        rootView.setOnClickListener(null);
    }

    /**
     * Plain holder of the row's child views; its package-private fields are set only in
     * createView.
     */
    static class EpayItemViews {
        TextView titleText;
        TextView stateText;
        TextView idNameText;
        TextView vendorNameText;
        TextView createTimeLabel;
        TextView createTimeText;
        TextView moneyLabel;
        TextView moneyText;
        LinearLayout buttonLayout;
        TextView cancelText;
        TextView deleteText;
        TextView payText;
        View dividerView;
    }

}
