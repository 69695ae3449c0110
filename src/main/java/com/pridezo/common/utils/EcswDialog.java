/*
 * Builds the app's dialogs by inflating a layout, wrapping it in a non-cancelable CommonDialog
 * through create, filling in the title, message and button texts, and showing it. Each button
 * closes the dialog before calling the caller's listener, and a dismiss listener forwards every
 * close, so one click yields both the button callback and dismiss(). The message-and-button
 * variants all funnel into showTwoButtonTwoTitleDialog or showSingleButtonDialog. The edit, web
 * and address-input dialogs wire their own views. The order-cancel dialog packs an order's details
 * into a Bundle and opens the reason screen with a flag chosen by the button.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.common.widgets.CommonDialog;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.OrderCancelOrReassignReasonActivity;

import java.util.ArrayList;

/**
 * The app's standard dialogs: a message with one or two buttons, an input line, and a web page
 * (the coupon popup). Empty button texts fall back to 取消/确定; an empty title is hidden.
 * A button click closes the dialog and then calls its listener; dismiss() follows every close.
 */
public class EcswDialog {

    /**
     * Callbacks of the one-button dialogs; dismiss() is called whenever the dialog closes.
     */
    public interface Dialog1Listener {
        void centerOnclick();

        void dismiss();
    }

    /**
     * Callbacks of the two-button dialogs: one per button, plus one for the close.
     */
    public interface Dialog2Listener {
        void leftOnclick();

        void rightOnclick();

        void dismiss();
    }

    /**
     * Like Dialog2Listener, except that the right button passes the trimmed input text.
     */
    public interface Dialog2EditListener {
        void leftOnclick();

        void rightOnclick(String text);

        void dismiss();
    }

    private static CommonDialog create(Context context, View view) {
        // Every dialog is built here, so all of them share the EcswDialogStyle theme and the
        // non-cancelable setting below.
        CommonDialog dialog = new CommonDialog(context, R.style.EcswDialogStyle);
        // Because the dialog is not cancelable, the back key and touches outside it leave it open,
        // so only its own controls close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return dialog;
    }

    private static void setTitle(View view, CharSequence title) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        // A null or empty title hides the view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
    }

    private static String orDefault(String text, String defaultText) {
        // Null and "" both take the default; for example, orDefault(null, "确定") gives "确定".
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /** Message with a left and a right button. */
    public static void showTwoButtonDialog(Context context, String msg, String left, String right,
                                           Dialog2Listener listener) {
        // No title is passed, so this variant always shows the message without a title.
        showTwoButtonTwoTitleDialog(context, null, msg, left, right, listener);
    }

    /**
     * Takes msg before title, the reverse of showTwoButtonTwoTitleDialog; each is passed on in its
     * own role.
     */
    public static void showTwoButtonDialog(Context context, String msg, String title, String left,
                                           String right, Dialog2Listener listener) {
        showTwoButtonTwoTitleDialog(context, title, msg, left, right, listener);
    }

    public static void showChooseAddressDialog(Context context, String title, String msg, String left,
                                               String right, Dialog2Listener listener) {
        // Behaves exactly like showTwoButtonTwoTitleDialog.
        showTwoButtonTwoTitleDialog(context, title, msg, left, right, listener);
    }

    public static void showTwoButtonTwoTitleDialog(Context context, String title, String msg, String left,
                                                   String right, final Dialog2Listener listener) {
        // Inflated without a parent, so layout params on the root of the layout file are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ecsw_two_button, null);
        final CommonDialog dialog = create(context, view);
        setTitle(view, title);
        ((TextView) view.findViewById(R.id.tvDialogMessage)).setText(msg);
        TextView btnLeft = (TextView) view.findViewById(R.id.btnDialogLeft);
        TextView btnRight = (TextView) view.findViewById(R.id.btnDialogRight);
        btnLeft.setText(orDefault(left, "取消"));
        btnRight.setText(orDefault(right, "确定"));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the listener can open another dialog or screen without this
                // one still showing.
                dialog.dismiss();
                if (listener != null) {
                    listener.leftOnclick();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.rightOnclick();
                }
            }
        });
        // Fires for every close, the button-driven ones included, so callers get one hook for all
        // closes in dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        // Nothing runs after show(); all results arrive only through the listener.
        dialog.show();
    }

    /** Message with one button. */
    public static void showSingleButtonDialog(Context context, String title, CharSequence msg, String button,
                                              final Dialog1Listener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ecsw_single_button, null);
        final CommonDialog dialog = create(context, view);
        setTitle(view, title);
        ((TextView) view.findViewById(R.id.tvDialogMessage)).setText(msg);
        TextView btnCenter = (TextView) view.findViewById(R.id.btnDialogCenter);
        btnCenter.setText(orDefault(button, "确定"));
        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener is allowed here, and showDebugHostDialog passes one.
                if (listener != null) {
                    listener.centerOnclick();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        dialog.show();
    }

    /** A notice with a titled message and a "知道了" button. */
    public static void showNoticeDialog(Context context, String title, String msg, Dialog1Listener listener) {
        // Reuses the single-button layout; only the button text is fixed.
        showSingleButtonDialog(context, title, msg, "知道了", listener);
    }

    /** An input line of at most maxLength characters; the right button hands back its text. */
    public static void showEditDialog(Context context, String title, String hint, int maxLength,
                                      final Dialog2EditListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ecsw_edit, null);
        final CommonDialog dialog = create(context, view);
        setTitle(view, title);
        final EditText etInput = (EditText) view.findViewById(R.id.etDialogInput);
        etInput.setHint(hint);
        // setFilters replaces any filters set in the layout, and the length filter cuts typed or
        // pasted text at maxLength characters.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        view.findViewById(R.id.btnDialogLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike the other dialogs, listener is called here without a null check, so
                // callers must pass one.
                listener.leftOnclick();
            }
        });
        view.findViewById(R.id.btnDialogRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Trimmed, so input made only of spaces arrives as empty text.
                listener.rightOnclick(etInput.getText().toString().trim());
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.dismiss();
            }
        });
        dialog.show();
    }

    /** The coupon / red-packet popup: the page at url with a close button. */
    public static void showCouponDialog(Context context, String url) {
        // This dialog has no dismiss listener, and since it is not cancelable, only the close icon
        // removes it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ecsw_web, null);
        final CommonDialog dialog = create(context, view);
        ((WebView) view.findViewById(R.id.wvDialogPage)).loadUrl(url);
        view.findViewById(R.id.ivDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same as showCouponDialog.
     */
    public static void show(Context context, String url) {
        showCouponDialog(context, url);
    }

    /** Debug only: edit the page address and load it in the web view. */
    public static void showUrlInputDialog(Activity activity, String url, final WebView webView) {
        // Reuses the edit layout with no length limit and fills in the current address.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ecsw_edit, null);
        final CommonDialog dialog = create(activity, view);
        setTitle(view, "页面地址");
        final EditText etInput = (EditText) view.findViewById(R.id.etDialogInput);
        etInput.setText(url);
        view.findViewById(R.id.btnDialogLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnDialogRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Loads the trimmed text exactly as typed.
                webView.loadUrl(etInput.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /** Debug only: shows the server address the app talks to. */
    public static void showDebugHostDialog(Activity activity) {
        // Shows AppConfig.server, the base that every other address is built from.
        showSingleButtonDialog(activity, "服务器地址", AppConfig.server, "确定", null);
    }

    /**
     * Cancel or reschedule a home-service order: both open the reason screen with the order's
     * details ("cancel" or "reassign"); rescheduling goes on from there to the booking screen.
     */
    public static void showCancelOrderDialog(final Context context, String localOrderId, String bigClassId,
                                             String bigClassName, String orderNo, String appointmentDate,
                                             String startTime, String endTime, String userName, String phone,
                                             String detailAddress, String longitude, String latitude,
                                             String deviceId, String deviceName, String communityName,
                                             String cityId, ArrayList<String> photoPaths,
                                             final Dialog2Listener listener) {
        // One bundle serves both buttons, and openReasonScreen adds the flag to it. The key names
        // here, including "iphone" and "phot_path", are the ones the reason screen receives.
        final Bundle bundle = new Bundle();
        bundle.putString("localOrderId", localOrderId);
        bundle.putString("bigClassId", bigClassId);
        bundle.putString("bigClassName", bigClassName);
        bundle.putString("orderNo", orderNo);
        bundle.putString("appointmentDate", appointmentDate);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("userName", userName);
        bundle.putString("iphone", phone);
        bundle.putString("detailAddress", detailAddress);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("communityName", communityName);
        bundle.putString("cityId", cityId);
        // putSerializable takes this because ArrayList is Serializable; a plain List parameter
        // would not compile here.
        bundle.putSerializable("phot_path", photoPaths);
        showTwoButtonTwoTitleDialog(context, "温馨提示", "您可以修改预约时间，或取消本次服务", "取消订单", "修改预约",
                new Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                        // The reason screen opens before the caller's listener runs.
                        openReasonScreen(context, bundle, "cancel");
                        if (listener != null) {
                            listener.leftOnclick();
                        }
                    }

                    @Override
                    public void rightOnclick() {
                        openReasonScreen(context, bundle, "reassign");
                        if (listener != null) {
                            listener.rightOnclick();
                        }
                    }

                    @Override
                    public void dismiss() {
                        if (listener != null) {
                            listener.dismiss();
                        }
                    }
                });
    }

    private static void openReasonScreen(Context context, Bundle bundle, String flag) {
        // Overwrites any earlier flag, since the same bundle is reused for both buttons.
        bundle.putString("flag", flag);
        Intent intent = new Intent(context, OrderCancelOrReassignReasonActivity.class);
        intent.putExtras(bundle);
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
        context.startActivity(intent);
    }
}
