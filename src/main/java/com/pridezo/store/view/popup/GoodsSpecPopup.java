/*
 * A spec picker popup. setData fills a flow layout with one tappable label per goods standard.
 * Tapping a label stores its position in selectedIndex, repaints the labels, and refreshes the
 * price, the stock-capped count control and the goods image for that standard. The action buttons
 * share one listener: it runs checkStock against the selected standard and the chosen count,
 * reports the index, count and an action code to the OnNormsConfirmListener, then dismisses. The
 * constructor's type decides which buttons show, and the host activity's window stays dimmed until
 * the popup is dismissed.
 */
package com.pridezo.store.view.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.common.utils.PriceUtil;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.FlowLayout;
import com.pridezo.common.widgets.StoreCountView;
import com.pridezo.store.data.source.entity.GoodsDetailEntity;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 商品规格选择PopWindow
 */

public class GoodsSpecPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Host activity, used for inflating, resources and toasts; its window alpha is changed to dim
     * the screen behind the popup.
     */
    private Activity activity;

    /**
     * Index into standards of the chosen item. It is set by setData and by label taps, and read by
     * checkStock and dispatchAction. Nothing here bounds-checks it, so callers must pass an index
     * within the list.
     */
    private int selectedIndex;
    /**
     * Stays null until setData receives a non-empty list; checkStock returns false while it is
     * null, so no action is dispatched before data is set.
     */
    private List<GoodsDetailEntity.GoodStandardsBean> standards;
    private FlowLayout flowLayout;
    private TextView priceView;
    private ImageView goodsImage;
    private StoreCountView countView;

    private GoodsDetailEntity goodsDetail;

    private OnNormsConfirmListener listener;

    private int type; // 0显示购买与加入购物车按钮，其他显示确认按钮
    
    public GoodsSpecPopup(Activity activity, int type) {
        super(activity);
        // type and activity are assigned before initView, which reads both to inflate the layout
        // and choose button visibility.
        this.type = type;
        this.activity = activity;
        initView();
        initWindow();
    }

    /**
     * 弹出窗口操作初始化
     */
    private void initWindow() {
        // Focusable plus outside-touchable, with the background drawable set below, lets a touch
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // The activity window's alpha drops to 0.6 here, at construction rather than at show time,
        // and only the dismiss listener below puts it back to 1.0.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restoring is skipped when the activity is null or finishing, because its window
                // is going away.
                if (activity != null && !activity.isFinishing()) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            }
        });
        // 设置透明背景
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_stroke_transparent));
    }

    /**
     * 弹出窗口视图初始化
     */
    private void initView() {
        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight in
        // initWindow.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_store_selectnorms, null);

        flowLayout = (FlowLayout) view.findViewById(R.id.flSelect);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        priceView = (TextView) view.findViewById(R.id.tvPrice);
        goodsImage = (ImageView) view.findViewById(R.id.imgGoods);

        countView = (StoreCountView) view.findViewById(R.id.scvCount);
        countView.setmVerify(true);

        TextView tvBuyNow = (TextView) view.findViewById(R.id.tvBuyNow);
        TextView tvAddShoppingCart = (TextView) view.findViewById(R.id.tvAddShoppingCart);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        View llBottom = view.findViewById(R.id.llBottom);
        
        // type 0 shows llBottom and hides the confirm button; any other value does the reverse.
        // Example: type 3 hides llBottom and shows btnConfirm.
        btnConfirm.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        bindClickListeners(imgClose, tvBuyNow, tvAddShoppingCart, btnConfirm);

        setContentView(view);
    }

    /**
     * Close only dismisses. The three action views share one listener, which relies on
     * dispatchAction telling them apart by view id.
     */
    private void bindClickListeners(ImageView imgClose, TextView tvBuyNow, TextView tvAddShoppingCart, Button btnConfirm) {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View.OnClickListener noDoubleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns here and leaves the popup open when there is no data, when the selected
                // standard has no stock, or when the count exceeds the stock.
                if (!checkStock()) {
                    return;
                }
                // The listener runs before dismiss, so it is called while the popup is still
                // showing.
                dispatchAction(v);

                dismiss();
            }
        };
        tvBuyNow.setOnClickListener(noDoubleClickListener);
        tvAddShoppingCart.setOnClickListener(noDoubleClickListener);
        btnConfirm.setOnClickListener(noDoubleClickListener);
    }

    /**
     * 派发操作
     */
    private void dispatchAction(View v) {
        // With no listener the action is dropped, but the click handler still dismisses the popup.
        if (listener != null) {
            // The count is read once, so every branch reports the same value. Views map to action
            // codes as follows: cart is 1, buy now is 2, confirm is 0.
            int count = countView.getMCount();
            switch (v.getId()) {
                case R.id.tvAddShoppingCart:
                    listener.onConfirm(selectedIndex, count, 1); // 加入购物车
                    break;
                case R.id.tvBuyNow:
                    listener.onConfirm(selectedIndex, count, 2); // 直接购买
                    break;
                case R.id.btnConfirm:
                    listener.onConfirm(selectedIndex, count, 0);
                    break;
            }
        }
    }

    /**
     * Returns true only when a non-empty standards list is set, the selected standard's stock is
     * not zero, and the count does not exceed that stock. Example: stock 5 with count 7 shows a
     * toast naming 5 and returns false, while stock 5 with count 5 passes.
     */
    private boolean checkStock() {
        if (standards != null && ! standards.isEmpty()) {
            if (standards.get(selectedIndex).getStock() == 0) {
                Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (countView.getMCount() > standards.get(selectedIndex).getStock()) {
                int stock = standards.get(selectedIndex).getStock();
                ToastUtils.showToastWithDuration(activity, "当前库存" + stock + "件，最多购买" + stock + "件", Toast.LENGTH_SHORT);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 设置数量
     */
    public void setCount(int count) {
        // Forwards the count to the count view; checkStock still compares whatever count it holds
        // against stock when an action is tapped.
        this.countView.setCount(count);
    }

    public void setOnNormsConfirmListener(OnNormsConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据
     */
    public void setData(List<GoodsDetailEntity.GoodStandardsBean> standards, GoodsDetailEntity goodsDetail, int selectedIndex) {
        // Null or empty input returns early, leaving any earlier labels, lists and selection
        // unchanged.
        if (standards == null || standards.isEmpty()) {
            return;
        }
        this.standards = standards;
        this.goodsDetail = goodsDetail;
        // 设置规格显示项
        flowLayout.setHorizontalSpacing(DisplayUtils.dpToPx(activity, 10));
        flowLayout.setVerticalSpacing(DisplayUtils.dpToPx(activity, 10));
        // Each label's tag is its list position, which onClick casts back to an Integer index.
        // Example: three standards give labels tagged 0, 1 and 2. Labels are appended to existing
        // children, not replacing them.
        for (int i = 0; i < this.standards.size(); i++) {
            TextView itemView = createItemView();
            itemView.setText(this.standards.get(i).getStandardName());
            flowLayout.addView(itemView);

            // 设置标签
            itemView.setTag(i);
            itemView.setOnClickListener(this);
        }
        // 设置默认选项
        this.selectedIndex = selectedIndex;
        // selectedIndex must be a valid position, because updateSelection reads
        // standards.get(index) directly.
        updateSelection(selectedIndex);
        highlightItem(selectedIndex);
    }

    /**
     * 创建规格tag
     */
    private TextView createItemView() {
        // The gray3 color and unchecked background match the unselected branch of highlightItem,
        // so a new label looks the same as a deselected one.
        TextView textView = new TextView(activity);
        textView.setPadding(DisplayUtils.dpToPx(activity, 10), DisplayUtils.dpToPx(activity, 2),
                DisplayUtils.dpToPx(activity, 10), DisplayUtils.dpToPx(activity, 2));
        textView.setTextSize(13);
        textView.setHeight(DisplayUtils.dpToPx(activity, 23));
        textView.setTextColor(activity.getResources().getColor(R.color.gray3));
        textView.setBackgroundResource(R.drawable.reservation_service_category_bg);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Only the spec labels get this listener, which is set in setData, so the tag here is
        // always the Integer index set there.
        int index = (Integer) v.getTag();
        selectedIndex = index;
        highlightItem(index);
        updateSelection(index);
    }

    /**
     * 选择指定规格项
     */
    private void updateSelection(int index) {
        // The price is computed from the chosen standard together with the goods detail. Stock
        // above zero enables the counter and caps it at that stock; zero or less disables it.
        PriceTextStyler.setPriceText(priceView,
                PriceUtil.getActualTotalPrice(standards.get(index), goodsDetail));
        if (standards.get(index).getStock() > 0) {
            countView.enableControls();
            countView.setMaxCount(standards.get(index).getStock());
        } else {
            countView.disableControls();
        }
        // The picture name is combined with the "sc/" prefix by UrlUtils, and the result is loaded
        // into the goods image with the retrying loader.
        String goodsMasterPicture = standards.get(index).getGoodsMasterPicture();
        String goodsMasterUrl = UrlUtils.buildDefaultUrl("sc/", goodsMasterPicture);
        ImageLoaderUtils.displayImageWithRetry(goodsMasterUrl, goodsImage);
    }

    /**
     * 高亮选中项
     */
    public void highlightItem(int index) {
        // Every child is cast to TextView, so the flow layout must hold only views of that type.
        // An index outside the range leaves all labels in the unselected style.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            TextView view = (TextView) flowLayout.getChildAt(i);
            if (i == index) {
                view.setTextColor(activity.getResources().getColor(R.color.red1));
                view.setBackgroundResource(R.drawable.reservation_service_category_checked_bg);
            } else {
                view.setTextColor(activity.getResources().getColor(R.color.gray3));
                view.setBackgroundResource(R.drawable.reservation_service_category_bg);
            }
        }
    }

    /**
     * 规格选择确认回调类
     */
    public interface OnNormsConfirmListener {

        /**
         * 规格选择确认事件
         *
         * @param index 选中货品列表中的index
         * @param count 购买数量
         * @param type 0：确认；1：加入购物车；2：直接购买
         */
        void onConfirm(int index, int count, int type);
    }

}
