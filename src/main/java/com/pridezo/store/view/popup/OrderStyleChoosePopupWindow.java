/*
 * Presents a full-screen order type chooser over a dimmed layer and broadcasts the chosen type
 * over EventBus. Each of the five rows carries an int tag naming its type, and the selected row's
 * view id is stored in SharedPreferences under styleIdKey so the highlight carries over to new
 * popups. Construction inflates and binds the views, tags them, sizes the window and restores the
 * stored selection. onClick and selectByTag both go through selectView, which restyles only when
 * the row changes, stores its id and always dismisses; only onClick posts the event.
 */
package com.pridezo.store.view.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.data.source.entity.OrderTitle;
import com.pridezo.ui.R;

public class OrderStyleChoosePopupWindow extends PopupWindow implements View.OnClickListener {

    ViewHolder viewHolder;
    private View rootView;
    private Activity activity;
    /**
     * Shared by every instance, so opening a new chooser restores the row chosen in an earlier
     * one.
     */
    private String styleIdKey = "order_style_id_at_popwindow";

    public OrderStyleChoosePopupWindow(Activity context) {
        super(context);
        this.activity = context;
        initViews();
        initWindow();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 only, the MATCH_PARENT height is replaced by the space below the anchor: with
        // a 1920 px tall screen and an anchor whose visible bottom is at 300, h is 1620. That
        // height stays set for later shows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_order_style, null);
        viewHolder = new ViewHolder(rootView);
        // The layer behind the rows is partly transparent and, as wired below, dismisses the popup
        // when tapped.
        viewHolder.flLayer.setAlpha(0.6f);
        viewHolder.tvAllOrderStyle.setOnClickListener(this);
        //设置代码标志位，默认全部订单
        viewHolder.tvAllOrderStyle.setTag(0);
        viewHolder.tvOrderOfRepair.setOnClickListener(this);
        //设置代码标志位
        viewHolder.tvOrderOfRepair.setTag(1);
        viewHolder.tvOrderOfStore.setOnClickListener(this);
        //设置代码标志位
        viewHolder.tvOrderOfStore.setTag(4);
        viewHolder.tvOrderOfService.setOnClickListener(this);
        //设置代码标志位
        viewHolder.tvOrderOfService.setTag(2);
        viewHolder.tvOrderOfConsumption.setOnClickListener(this);
        //设置代码标志位
        viewHolder.tvOrderOfConsumption.setTag(3);
        setContentView(rootView);
        viewHolder.flLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderStyleChoosePopupWindow.this.dismiss();
            }
        });
    }

    private void initWindow() {
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_stroke_transparent));
        //恢复选中状态
        restoreSelection();
    }

    private void restoreSelection() {
        // A resource id is stored rather than the tag, so after a layout change the stored id may
        // point to no view or to another kind of view; both cases fall back to all orders.
        int id = SharedPreferencesHelper.getInstance().getIntWithDefault(styleIdKey, viewHolder.tvAllOrderStyle.getId());
        View view = rootView.findViewById(id);
        if (view != null && view instanceof DescribeTextView) {
            selectView(view);
        } else {
            selectView(viewHolder.tvAllOrderStyle);
        }
    }

    @Override
    public void onClick(View view) {
        selectView(view);
        //tag 用来保存代码标志位 0 全部订单，1 维修订单 2 增值服务 3消费分期 4商城订单
        int style = (int) view.getTag();
        //left 用来保存标题
        String title = ((DescribeTextView) view).getLeftText();
        // Subscribers tell this event apart by the code 28 and receive the row's title and tag; it
        // is posted even when the row was already selected.
        EventCenter<OrderTitle> eventCenter = new EventCenter(28, new OrderTitle(title, style));
        EventBus.getDefault().post(eventCenter);
    }

    public void selectByTag(int tagValue) {
        for (int index = 0; index < viewHolder.llOrderStyle.getChildCount(); index++) {
            View temp = viewHolder.llOrderStyle.getChildAt(index);
            if (temp instanceof DescribeTextView) {
                // Each DescribeTextView child's tag is unboxed, so every such child in
                // llOrderStyle needs an Integer tag; when no tag matches, nothing is selected and
                // the popup stays open.
                if ((int)temp.getTag() == tagValue) {
                    selectView(temp);
                    break;
                }
            }
        }
    }

    private void selectView(View view) {
        if (!view.isSelected()) {
            clearSelection();
            SharedPreferencesHelper.getInstance().putInt(styleIdKey, view.getId());
            view.setSelected(true);
            ((DescribeTextView) view).setLeftTextColor(activity.getResources().getColor(R.color.red1));
            ((DescribeTextView) view).setRightVisibility(View.VISIBLE);
        }
        // Dismissal runs even when the row was already selected, so tapping the current choice
        // still closes the chooser.
        dismiss();
    }

    private void clearSelection() {
        for (int index = 0; index < viewHolder.llOrderStyle.getChildCount(); index++) {
            View temp = viewHolder.llOrderStyle.getChildAt(index);
            if (temp instanceof DescribeTextView) {
                temp.setSelected(false);
                ((DescribeTextView) temp).setLeftTextColor(activity.getResources().getColor(R.color.gray2));
                ((DescribeTextView) temp).setRightVisibility(View.INVISIBLE);
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.tvAllOrderStyle)
        DescribeTextView tvAllOrderStyle;
        @Bind(R.id.tvOrderOfRepair)
        DescribeTextView tvOrderOfRepair;
        @Bind(R.id.tvOrderOfStore)
        DescribeTextView tvOrderOfStore;
        @Bind(R.id.tvOrderOfService)
        DescribeTextView tvOrderOfService;
        @Bind(R.id.tvOrderOfConsumption)
        DescribeTextView tvOrderOfConsumption;
        @Bind(R.id.llOrderStyle)
        LinearLayout llOrderStyle;
        @Bind(R.id.flLayer)
        FrameLayout flLayer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
