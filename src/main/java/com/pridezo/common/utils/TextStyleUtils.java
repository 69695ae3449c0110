/*
 * Static text styling helpers for views: fake bold on a TextView's paint, background transparency,
 * and absolute font-size spans over a character range. The span helpers convert sizes from dp
 * through DisplayUtils, except setTextSizeSpan, which applies its size as raw pixels.
 */
package com.pridezo.common.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.tinker.app.AppContextHolder;

/**
 * 文本相关转换
 */
public class TextStyleUtils {

    /**
     * 修改字体加粗
     * @param view
     */
    public static void setBold(TextView view) {
        // Fake bold is drawn by the paint, so it works on fonts without a bold face and affects
        // all text in the view.
        view.getPaint().setFakeBoldText(true);
    }

    /**
     * 取消修改字体加粗
     * @param view
     */
    public static void clearBold(TextView view) {
        view.getPaint().setFakeBoldText(false);
    }

    /**
     * 修改View背景透明度
     * @param view
     * @param value
     */
    public static void setBackgroundAlpha(View view, int value) {
        Drawable drawable = view.getBackground();
        // mutate gives this view its own drawable state, so the alpha (0 to 255) does not change
        // other views that share the same background.
        Drawable mutate = drawable.mutate();
        mutate.setAlpha(value);
    }

    /**
     * 編輯DescribeTextView字體大小
     * @param view
     * @param start
     * @param end
     * @param textSize
     */
    public static void setLeftTextSizeSpan(DescribeTextView view, int start, int end, int textSize) {
        Spannable styledText = new SpannableString(view.getLeftText());
        // The span covers characters from start up to but not including end, and text later
        // inserted at either edge is left outside it; offsets outside the text throw.
        styledText.setSpan(new AbsoluteSizeSpan(
                DisplayUtils.dpToPx(AppContextHolder.context, textSize)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setLeftText(styledText);
    }

    /**
     * 修改Textview中某些字体的字体大小
     * @param desTextView
     * @param start
     * @param end
     * @param textSize
     */
    public static void setTextSizeSpan(TextView desTextView, int start, int end, float textSize) {
        // The text is rebuilt from a plain String, so earlier spans are dropped; a size of 0 or
        // less leaves the text unstyled.
        Spannable styledText = new SpannableString(desTextView.getText().toString());
        if (textSize > 0) {
            styledText.setSpan(new AbsoluteSizeSpan((int) textSize), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        desTextView.setText(styledText);
    }

    /**
     * 修改文字中某些字体的字体大小(dp)
     * @param srcStr
     * @param start
     * @param end
     * @param textSize
     * @return
     */
    public static CharSequence applySizeSpan(CharSequence srcStr, int start, int end, float textSize) {
        Spannable styledText = new SpannableString(srcStr);
        styledText.setSpan(new AbsoluteSizeSpan(
                DisplayUtils.dpToPx(AppContextHolder.context, textSize)), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

}
