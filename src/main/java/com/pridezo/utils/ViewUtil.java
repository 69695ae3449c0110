/*
 * Collects static UI helpers for unit conversion, dialogs built from app layouts in the app dialog
 * style, soft keyboard control, placing a phone call and reading a view's window position. Each
 * dialog method creates its Dialog through getDialog, fills in the layout's message and button
 * texts, and wires button clicks to a caller's listener before showing it. The listener interfaces
 * here return Void, so their implementations end with return null.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.ui.R;

public class ViewUtil {


    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5f makes a later int cast round to the nearest pixel: 10dp at density 2.75 gives
        // 28.0, which casts to 28 instead of 27; the float itself is not rounded.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // Unlike dp2px, there is no rounding offset here, and scaledDensity also reflects the
        // user's font size setting.
        return sp * scale;
    }

    /**
     * @param context 上下文
     * @param v   需要设置的view
     */
    public static Dialog getDialog(Context context, View v) {
        Dialog dialog = new Dialog(context, R.style.EcejDialog);
        dialog.setContentView(v);
        return dialog;
    }

    //显示 两个按钮的dialog
    public static void show2BtnDialog(Context context, String msg, String btn1Text, String btn2Text, final Dialog2BtnOnClickListener onClickListener) {
        View alreadyDialogView = LayoutInflater.from(context).inflate(R.layout.show_2_btn_dialog, null);
        final Dialog alreadyDialog = getDialog(context, alreadyDialogView);
        LinearLayout root = (LinearLayout) alreadyDialogView.findViewById(R.id.root);
        TextView leftBtn = (TextView) alreadyDialogView.findViewById(R.id.tv_cancel);
        TextView rightBtn = (TextView) alreadyDialogView.findViewById(R.id.tv_confirm);
        TextView msgTV = (TextView) alreadyDialogView.findViewById(R.id.show_2_btn_dialog_msg_tv);
        msgTV.setText(msg);
        leftBtn.setText(btn1Text);
        rightBtn.setText(btn2Text);
        // A tap on the root layout outside the buttons dismisses the dialog without calling the
        // listener.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alreadyDialog.dismiss();
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and must not be null here, unlike in
                // show1BtnDialog, which checks for null.
                onClickListener.leftOnclick();
                alreadyDialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.rightOnclick();
                alreadyDialog.dismiss();
            }
        });
        alreadyDialog.show();
    }

    //显示 两个按钮的dialog，右侧按钮点击后不关闭
    public static void show2BtnDialogNoClose(Context context, String msg, String btn1Text, String btn2Text, final Dialog2BtnOnClickListener onClickListener) {
        View alreadyDialogView = LayoutInflater.from(context).inflate(R.layout.show_2_btn_dialog, null);
        final Dialog alreadyDialog = getDialog(context, alreadyDialogView);
        // With cancel disabled, neither the back key nor an outside tap closes the dialog, so the
        // left button is the only control here that dismisses it.
        alreadyDialog.setCancelable(false); //点击空白无法关闭
        TextView leftBtn = (TextView) alreadyDialogView.findViewById(R.id.tv_cancel);
        TextView rightBtn = (TextView) alreadyDialogView.findViewById(R.id.tv_confirm);
        TextView msgTV = (TextView) alreadyDialogView.findViewById(R.id.show_2_btn_dialog_msg_tv);
        msgTV.setText(msg);
        leftBtn.setText(btn1Text);
        rightBtn.setText(btn2Text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.leftOnclick();
                alreadyDialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays shown after the right callback.
                onClickListener.rightOnclick();
            }
        });
        alreadyDialog.show();
    }

    //显示 居中一个按钮的dialog
    public static void show1BtnDialog(Activity act, String msg, String confirmMsg, final Dialog1BtnOnClickListener onClickListener) {
        View dialogView = act.getLayoutInflater().inflate(R.layout.show_dialog, null);
        final Dialog dialog = getDialog(act, dialogView);
        TextView confirmTv = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView msgTV = (TextView) dialogView.findViewById(R.id.show_dialog_msg_tv);
        msgTV.setText(msg);
        confirmTv.setText(confirmMsg);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.centerOnclick();
                dialog.dismiss();
            }
        });
        // Cancelling with back or an outside tap also calls centerOnclick, so the caller gets the
        // same callback however the dialog closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onClickListener != null)
                    onClickListener.centerOnclick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface PlylDialogListener {
        public void OnShake();

        public void ToComment();
    }

    public interface Dialog2BtnOnClickListener {
        Void leftOnclick();

        Void rightOnclick();
    }

    public interface Dialog1BtnOnClickListener {
        Void centerOnclick();
    }

    public static void hideKeyboard(Activity act, View view) {
        // A null view does nothing; act is used only to get the input method service.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开软键盘
     */
    public static void openKeyboard(Activity act, View view) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling shows the keyboard if it is hidden and hides it if it is shown, so a call while
        // it is open closes it.
        imm.toggleSoftInputFromWindow(view.getWindowToken(), 0, 0);
    }

    public static View.OnKeyListener hideKyeboardListener(final Activity act, final EditText editText) {
        return new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ENTER on key down keeps the matching key-up event from
                // triggering a second hide, and returning false lets the EditText still handle the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard(act, editText);
                }
                return false;
            }
        };
    }


    /**
     * 打电话
     *
     * @param callNum 电话号码
     */
    public static void callPhone(Context context, String callNum) {
        try {
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
            // a SecurityException is thrown, which is only printed. NEW_TASK lets a non-Activity
            // context start it.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + callNum));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取元素在当前窗口内的坐标（左边距和上边距）
     */
    public static int[] getLayoutCoordinates(View view) {
        int[] location = new int[2];
        // location[0] is x and location[1] is y, both measured from the window's top-left corner
        // rather than the screen's.
        view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        return location;
    }
}
