/*
 * Draws a vertical strip of index letters spaced evenly over the view's height and reports which
 * letter a finger is over. dispatchTouchEvent maps the touch y to an index, highlights it on
 * redraw, sends the letter to the listener and shows it in an optional overlay TextView; lifting
 * the finger clears the highlight and hides the overlay. The letters array is static, so
 * setLetters changes it for every SideBar.
 */
package com.pridezo.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

public class SideBar extends View {
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"}; // 26个字母

    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }


    private TextView textView;
    /**
     * Used as the Context for converting the 12 dp letter size in onDraw.
     */
    Activity activity;


    private int selectedIndex = -1;
    private Paint paint = new Paint();

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    public void setLetters(String[] letters) {
        SideBar.letters = letters;
    }

    public void setTextView(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight(); // 获取对应高度
        int width = getWidth(); // 获取对应宽度
        int singleHeight = height;
        if (letters.length > 0) {
            // Example: a 520 px view with 26 letters gives 20 px per slot; integer division leaves
            // any remainder unused at the bottom. With no letters the full height is kept,
            // avoiding a divide by zero.
            singleHeight = height / letters.length; // 获取每一个字母的高度
        }
        // 画字母
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(this.getContext().getResources().getColor(R.color.gray1));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true); // 设置抗锯齿
            paint.setTextSize(DisplayUtils.dpToPx(activity, 12f)); // 设置字号
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标 等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Each letter is centered horizontally with its baseline at the bottom of its slot:
            // with 20 px slots letter 0 sits at y 20, letter 25 at y 520.
            float yPos = singleHeight * (i) + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the highlight color and fake bold so they do not carry to the next
            // letter, which is why every setting is reapplied each pass.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction(); // 触摸事件
        final float y = event.getY(); // 触摸时 y 坐标
        final int oldSelected = selectedIndex; // 获取前一次选中的位子
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // y 位置除以高度 在乘以集合的长度 算出集合下标
        final int newSelected = (int) (y / getHeight() * letters.length);
        // The index is y over height times the letter count, truncated: y 105 of 520 with 26
        // letters gives 5.25, so index 5, F. Truncation toward zero maps small negative y to 0;
        // larger values outside the view are dropped by the range check. Every action except UP
        // goes through default.
        switch (action) {
            default:
                setBackgroundResource(R.drawable.transparent); // 设置背影 新的颜色
                // The listener and overlay update only when the index changes, so moving within
                // one slot fires once.
                if (oldSelected != newSelected) {
                    if (newSelected >= 0 && newSelected < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[newSelected]);
                        }
                        if (textView != null) {
                            // 中间 textView显示下标 和 控制textView 显示
                            textView.setText(letters[newSelected]);
                            textView.setVisibility(VISIBLE);
                        }
                        selectedIndex = newSelected;
                        invalidate(); // 刷新 onDraw 方法、
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.drawable.transparent);
                // Clearing to -1 removes the highlight and lets the next touch on the same letter
                // fire again.
                selectedIndex = -1;
                invalidate(); // 刷新 onDraw 方法
                if (textView != null) { // 隐藏 textView
                    textView.setVisibility(INVISIBLE);
                }
                break;
        }
        return true; // 返回true 不分发给子视屏
    }


    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

}
