/*
 * Loading dialog with an optional message, tracked through one static reference so callers can
 * show, query and dismiss it without holding the instance. show creates, shows and remembers a new
 * dialog. dismissCurrent, isCurrentShowing and setCancelOnOutsideTouch act on whichever dialog was
 * created last.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * 默认使用此对话框，显示加载框
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog currentDialog = null;

    private TextView messageView;
    private Context context = null;
    private Activity activity;

    private String message;

    /**
     * The context must be an Activity; any other context throws ClassCastException, which show
     * catches and prints.
     */
    public LoadingDialog(Context context, String message) {
        super(context, R.style.MyLoadDialog);
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
    }

    public static void show(Context context, String message) {
        try {
            currentDialog = new LoadingDialog(context, message);
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissCurrent() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.loading_box, null);
        messageView = ButterKnife.findById(view, R.id.loading_msg);

        // With an empty message, the layout's own text stays in place.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参值
        // The width is three quarters of the display width, 810 px on a 1080 px display, and the
        // window behind is dimmed to 30%.
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        p.dimAmount = 0.3f;
        window.setAttributes(p);
    }

    @Override
    public void dismiss() {
        // The static reference is cleared even when the window is left open because the activity
        // is finishing.
        currentDialog = null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static boolean isCurrentShowing() {
        if (currentDialog == null) {
            return false;
        } else {
            return currentDialog.isShowing();
        }
    }

    /**
     * Needs a tracked dialog; currentDialog is null before any show and after any dismiss.
     */
    public static void setCancelOnOutsideTouch(boolean isCancel) {
        currentDialog.setCanceledOnTouchOutside(isCancel);
    }
}
