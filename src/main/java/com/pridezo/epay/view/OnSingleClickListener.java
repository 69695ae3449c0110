package com.pridezo.epay.view;

import android.view.View;

import com.pridezo.common.utils.ClickUtils;

/**
 * Click listener that ignores clicks coming too quickly after the previous one.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Whether a click counts as too fast is decided by ClickUtils.isFastClick.
        if (ClickUtils.isFastClick()) {
            return;
        }
        onSingleClick(v);
    }

    /**
     * Called only for clicks that pass the fast-click check.
     */
    public abstract void onSingleClick(View v);
}
