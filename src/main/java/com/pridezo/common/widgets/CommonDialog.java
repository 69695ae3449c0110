/*
 * Sets the window width on every show from the screen width times widthRatio, with the height
 * wrapping its content.
 */
package com.pridezo.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.pridezo.common.utils.DisplayUtils;

/**
 * A dialog whose width is a share of the screen width (0.8 unless given).
 */
public class CommonDialog extends Dialog {

    /**
     * Fraction of the screen width; 0.8 on a 1080 px screen gives 864 px.
     */
    private final double widthRatio;

    public CommonDialog(Context context, int theme) {
        this(context, theme, 0.8d);
    }

    public CommonDialog(Context context, int theme, double widthRatio) {
        super(context, theme);
        this.widthRatio = widthRatio;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The cast truncates: 0.8 × 1081 = 864.8 gives 864.
            params.width = (int) (DisplayUtils.getScreenWidth(getContext()) * widthRatio);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
