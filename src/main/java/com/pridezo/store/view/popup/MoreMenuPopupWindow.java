/*
 * Shows a small navigation menu with search, home, mall and mine entries and reports each choice
 * to EventTracker. The constructor inflates the layout, wires all four entries to onClick and dims
 * the host activity window at once, before the popup is shown. onClick tracks the entry, starts
 * the target activity, marks hasClicked and dismisses; the dismiss listener then restores full
 * opacity and, only when nothing was clicked, tracks a plain menu close.
 */
package com.pridezo.store.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pridezo.common.utils.EventTracker;
import com.pridezo.store.view.ProductSearchActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

/**
 * ClassName:MoreMenuPopupWindow
 * Description:更多菜单PopupWindow
 */
public class MoreMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    // 标记点击行为是否发生
    private boolean hasClicked = false;

    public MoreMenuPopupWindow(Activity context) {
        super(context);
        this.activity = context;
        initView();
        initWindow();
    }

    private void initView() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_store_navigation, null);
        rootView.findViewById(R.id.tvMine).setOnClickListener(this);
        rootView.findViewById(R.id.tvSearch).setOnClickListener(this);
        rootView.findViewById(R.id.tvStore).setOnClickListener(this);
        rootView.findViewById(R.id.tvHome).setOnClickListener(this);
        setContentView(rootView);
    }

    private void initWindow() {
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dimming happens in the constructor, so a popup that is built but never shown leaves the
        // activity at 0.6 because the reset in the dismiss listener never runs.
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the activity is finishing, both the tracking and the opacity reset are
                // skipped.
                if (activity != null && !activity.isFinishing()) {
                    if (!hasClicked) {
                        EventTracker.trackMallDetailsClick(activity, "更多菜单");
                    }
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            }
        });

        // A non-null background lets touches outside the popup dismiss it on older Android
        // versions.
        setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void onClick(View view) {
        // Built before the switch because three cases share it; the search case starts its own
        // intent instead.
        Intent intent = new Intent(activity, MainActivity.class);
        switch (view.getId()) {
            case R.id.tvSearch:
                EventTracker.trackMallDetailsClick(activity, "更多菜单/搜索");
                Intent goSearch = new Intent(activity, ProductSearchActivity.class);
                activity.startActivity(goSearch);
                break;
            case R.id.tvHome:
                EventTracker.trackMallDetailsClick(activity, "更多菜单/首页");
                // "com.pridezo.main" picks the MainActivity tab: 0 home, 1 store, 3 mine.
                intent.putExtra("com.pridezo.main", 0);
                activity.startActivity(intent);
                break;
            case R.id.tvStore:
                EventTracker.trackMallDetailsClick(activity, "更多菜单/商城");
                intent.putExtra("com.pridezo.main", 1);
                activity.startActivity(intent);
                break;
            case R.id.tvMine:
                EventTracker.trackMallDetailsClick(activity, "更多菜单/我的");
                intent.putExtra("com.pridezo.main", 3);
                activity.startActivity(intent);
                break;
            // An unknown id starts and tracks nothing, yet still counts as a click below, so no
            // close event is tracked either.
            default:
                break;
        }
        // Must be set before dismiss, since dismiss triggers the listener that reads it; it is
        // never reset, so after the first click this popup tracks no plain close.
        hasClicked = true;
        dismiss();
    }

}
