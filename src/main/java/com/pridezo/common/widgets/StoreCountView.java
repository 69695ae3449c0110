/*
 * Edits a purchase quantity with a minus button, a number field and a plus button, keeping it in
 * count, which starts at 1. The buttons only write new text through setCountValue; the TextWatcher
 * on the field then parses it, updates count, calls the OnCountChangedListener and refreshes the
 * minus button, so typing and tapping share one path. When verify is on, values reaching the
 * watcher pass through checkStock, which rejects anything above 20 or above maxCount with a toast.
 * setCount writes the field directly and then rereads count from it.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ui.R;

/**
 * 设置商品购买数字自定义view
 */
public class StoreCountView extends FrameLayout implements View.OnClickListener {

    /**
     * 减少商品数目
     */
    ImageButton subButton;

    /**
     * 商品数目输入
     */
    EditText countEdit;

    /**
     * 增加商品数目
     */
    ImageButton addButton;

    private OnCountChangedListener callback;

    /**
     * 当前数量
     */
    int count = 1;

    /**
     * 库存数量
     */
    int maxCount = 20;

    /**
     * 是否验证库存数量
     */
    private boolean verify = false;

    public StoreCountView(Context context) {
        this(context, null);
    }

    public StoreCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_store_count, this);
        initViews();
    }

    /**
     * 设置是否验证库存
     */
    public void setmVerify(boolean mVerify) {
        // When false, canSetCount accepts any number, including ones above 20 or maxCount.
        this.verify = mVerify;
    }

    /**
     * 设置CallBack
     */
    public void setCallBack(OnCountChangedListener callback) {
        this.callback = callback;
    }

    private void initViews() {
        subButton = (ImageButton) findViewById(R.id.tvSub);
        countEdit = (EditText) findViewById(R.id.etCount);
        addButton = (ImageButton) findViewById(R.id.tvAdd);

        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);

        initTextWatcher();
    }

    private void initTextWatcher() {
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String strValue = edt.toString();
                // Empty text or more than four characters is ignored and left on screen, with
                // count keeping its last value.
                if (TextUtils.isEmpty(edt.toString()) || strValue.length() > 4) {
                    return;
                }

                // Example with verify on and maxCount 5: typing 6 fails the check, skips the
                // update, and the old count is written back; typing 0 passes, becomes count 1 and
                // is rewritten as 1.
                int k = Integer.valueOf(strValue);
                // 检查是否超出库存
                if (canSetCount(k)) {
                    // 检查设置是否改变
                    if (k == count) {
                        // Also ends the re-entrant call caused by setCountValue below writing the
                        // same text back, which would otherwise loop.
                        return;
                    }

                    // 当前数量
                    count = k < 1 ? 1 : Integer.valueOf(strValue);

                    // 调用CallBack
                    if (callback != null) {
                        // Fires only when count really changed, after the new value is stored.
                        callback.onCountChanged(count);
                    }

                    // 数量递减-按钮状态处理
                    updateSubButton();
                }

                // 设置数值,保持同步（如果修改未超出库存）
                setCountValue(count);
                // 数量输入框 指针处理
                countEdit.setSelection(String.valueOf(count).length());
            }
        });
    }

    /**
     * 设置商品数目&设置对应的CallBack
     */
    private void setCountValue(int value) {
        // 检查是否超出库存
        boolean canSetCount = this.canSetCount(value);
        // A rejected value is not written, so the field and count stay unchanged and the watcher
        // is not triggered.
        if (canSetCount) {
            countEdit.setText(String.valueOf(value));
        }
    }

    /**
     * 设置商品数目
     */
    public void setCount(int value) {
        // setText runs the watcher, which may update count and call the listener; rereading the
        // field afterwards picks up any correction, so 0 becomes 1 and a rejected value leaves the
        // old count.
        countEdit.setText(String.valueOf(value));
        count = Integer.parseInt(countEdit.getText().toString());
        // 数量递减-按钮状态处理
        updateSubButton();
    }

    /**
     * 通知Count发生改变
     */
    public void notifyCountChanged() {
        // Re-sends the current count to the listener even if nothing changed.
        if (callback != null) {
            callback.onCountChanged(count);
        }
    }

    /**
     * 检查是否可以设置商品数量（是否超出库存）
     */
    private boolean canSetCount(int value) {
        boolean canSetCount;//是否可用set购买数量
        if (!verify) {
            canSetCount = true;
        } else {
            canSetCount = this.checkStock(value);
        }

        return canSetCount;
    }

    /**
     * 检查库存 并 给出文字提示
     *
     * @return true 当前范围对结果
     */
    public boolean checkStock(int value) {
        boolean canSetCount;
        // The cap of 20 is checked before maxCount: with maxCount 30, 21 gets the 20-item message;
        // with maxCount 5, 6 gets the stock message.
        if (value >= 21) {
            ToastUtils.showToastWithDuration(this.getContext(), "最多购买20件", Toast.LENGTH_SHORT);
            canSetCount = false;
        } else if (value > maxCount) {
            ToastUtils.showToastWithDuration(this.getContext(), "当前库存" + maxCount + "件，最多购买" + maxCount + "件", Toast.LENGTH_SHORT);
            canSetCount = false;
        } else {
            canSetCount = true;
        }
        return canSetCount;
    }

    private void updateSubButton() {
        // At count 1 the minus button is disabled and grayed, so the quantity cannot go below 1 by
        // tapping.
        if (count == 1) {
            subButton.setEnabled(false);
            subButton.setImageResource(R.drawable.shoppingcart_sub_uneable);
            subButton.setBackgroundResource(R.drawable.shape_circle_fill_gray5);
        } else {
            subButton.setEnabled(true);
            subButton.setImageResource(R.drawable.shoppingcart_sub_enable);
            subButton.setBackgroundResource(R.drawable.shape_circle_fill);
        }
    }

    public int getMCount() {
        return count;
    }

    /**
     * Both sizes are in dp and converted to pixels; the buttons get minimum sizes, the field an
     * exact width.
     */
    public void setCircleWH(int circleWH, int editWidth) {
        addButton.setMinimumWidth(DisplayUtils.dpToPx(this.getContext(), circleWH));
        addButton.setMinimumHeight(DisplayUtils.dpToPx(this.getContext(), circleWH));
        subButton.setMinimumWidth(DisplayUtils.dpToPx(this.getContext(), circleWH));
        subButton.setMinimumHeight(DisplayUtils.dpToPx(this.getContext(), circleWH));

        countEdit.setWidth(DisplayUtils.dpToPx(this.getContext(), editWidth));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSub:
                // Minus only acts above 1; plus has no upper bound here, relying on checkStock
                // when verify is on.
                if (count > 1) {
                    setCountValue(count - 1);
                }
                break;
            case R.id.tvAdd:
                setCountValue(count + 1);
                break;
        }
    }

    /**
     * 商品数量变化监听
     */
    public interface OnCountChangedListener {
        /**
         * 商品购买数量变化
         */
        void onCountChanged(int count);
    }

    /**
     * 设置商品最大购买数量
     */
    public void setMaxCount(int maxCount) {
        // Only read by checkStock, so it has no effect while verify is off.
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }


    /**
     * 变为可用状态
     */
    public void enableControls() {
        addButton.setEnabled(true);
        subButton.setEnabled(true);
        countEdit.setEnabled(true);
        int textColor = this.getResources().getColor(R.color.gray1);
        subButton.setImageResource(R.drawable.shoppingcart_sub_enable);
        addButton.setImageResource(R.drawable.shoppingcart_add_eable);
        addButton.setBackgroundResource(R.drawable.shape_circle_fill);
        subButton.setBackgroundResource(R.drawable.shape_circle_fill);
        applyTextColor(countEdit, textColor);
        // Runs after the blanket enable so the minus button is disabled again when count is 1.
        this.updateSubButton();
    }

    /**
     * 变为不可用状态
     */
    public void disableControls() {
        // count is untouched, so enableControls later restores the matching minus button state.
        addButton.setEnabled(false);
        subButton.setEnabled(false);
        countEdit.setEnabled(false);
        int textColor = this.getResources().getColor(R.color.gray3);
        addButton.setBackgroundResource(R.drawable.shape_circle_fill_gray5);
        subButton.setBackgroundResource(R.drawable.shape_circle_fill_gray5);
        subButton.setImageResource(R.drawable.shoppingcart_sub_uneable);
        addButton.setImageResource(R.drawable.shoppingcart_add_uneable);
        applyTextColor(countEdit, textColor);
    }

    /**
     * 应用到颜色
     */
    private void applyTextColor(TextView v, int color) {
        v.setTextColor(color);
    }
}
