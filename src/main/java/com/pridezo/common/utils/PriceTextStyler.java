/*
 * Formats prices and related text in TextViews with Android spans. Each method builds a
 * SpannableString from its inputs, sets color, size, strikethrough, bold or clickable spans at
 * computed character offsets, and gives the result to the view. The hotline methods read
 * "city_hotline" from shared preferences on each call. Tapping the number opens a two-button
 * dialog, and its right button opens the phone dialer with the number filled in.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.pridezo.ui.R;

/**
 * 文字价格相关的格式设置，如加粗、字体大小、颜色、位置间隔、点击事件等
 */
public class PriceTextStyler {

    /**
     * 价格文字风格：人民币（￥）+价格，红色显示。“￥599.00”
     *
     * @param priceTextView 承载价格的控件
     * @param price         带小数点的价格。比如 599.00
     */
    public static void setPriceText(TextView priceTextView, String price) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(priceTextView.getResources().getColor(R.color.red1));
        SpannableString span = new SpannableString("¥" + price);
        // Only a price longer than 3 characters is styled; a short price such as "9.9" shows as
        // plain "¥9.9" with no color. For "599.00" the text "¥599.00" has length 7: "¥" at 0..1 is
        // 18dp, "599." at 1..5 is 23dp and "00" at 5..7 is 18dp, which assumes two decimal digits.
        if (price.length() > 3) {
            // "￥1200.00"
            span.setSpan(colorSpan, 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The true argument makes the size density-independent pixels rather than raw pixels.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            span.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(23, true);
            span.setSpan(sizeSpan2, 1, span.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(18, true);
            span.setSpan(sizeSpan3, span.length() - 2, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        priceTextView.setText(span);
    }

    /**
     * Same layout as setPriceText, but with a caller-supplied color and smaller sizes of 13, 18
     * and 13 dp.
     */
    public static void setPriceTextWithColor(TextView priceTextView, String price, int color) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableString span = new SpannableString("¥" + price);
        if (price.length() > 3) {
            // "￥1200.00"
            span.setSpan(colorSpan, 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
            span.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);
            span.setSpan(sizeSpan2, 1, span.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(13, true);
            span.setSpan(sizeSpan3, span.length() - 2, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        priceTextView.setText(span);
    }

    /**
     * 划掉文字中间添加删除线。“￥599.00”
     *
     * @param price         带小数点的价格。比如 599.00
     */
    public static void setStrikethroughPrice(TextView priceTextView, String price) {
        SpannableString span = new SpannableString("¥" + price);
        // Strikes through the whole string, including "¥", with no length check.
        span.setSpan(new StrikethroughSpan(), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        priceTextView.setText(span);
    }

    /**
     * 橘黄色字体显示已售出的件数。“售出 0 件”
     */
    public static void setSoldCountText(TextView textView, String sellCount) {
        SpannableString span = new SpannableString("售出 " + sellCount + " 件");
        ForegroundColorSpan ds = new ForegroundColorSpan(textView.getResources().getColor(R.color.orange1));
        // Start 3 skips "售出 " and end length - 2 leaves out " 件", so only the count is colored:
        // for "售出 12 件" that is indexes 3..5, the "12".
        span.setSpan(ds, 3, span.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    /**
     * 价格范围显示：“num元 price1元 price2”
     * num灰色加大显示，price1及其后的“元”字灰色并加删除线
     */
    public static void setPriceRangeText(TextView textView, String num, String price1, String price2) {

        ForegroundColorSpan ds2 = new ForegroundColorSpan(textView.getResources().getColor(R.color.gray1));
        ForegroundColorSpan ds3 = new ForegroundColorSpan(textView.getResources().getColor(R.color.gray3));

        SpannableString span = new SpannableString(num + "元 " + price1 + "元 " + price2);
        // Nothing is styled unless num is longer than 3 characters; shorter text shows plain.
        if (num.length() > 3) {
            span.setSpan(ds2, 0, num.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Offset num.length() + 2 skips num and its "元 ". The end adds price1's length plus 1
            // for its own "元". With num "1000" and price1 "80", this covers indexes 6..9, the
            // "80元".
            span.setSpan(ds3, num.length() + 2, num.length() + 2 + price1.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new StrikethroughSpan(), num.length() + 2, num.length() + 2 + price1.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
            span.setSpan(sizeSpan2, 0, num.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(span);

    }

    /**
     * 价格显示：“price1元 price2”，price1灰色加大显示
     */
    public static void setOriginalPriceText(TextView textView, String price1, String price2) {

        ForegroundColorSpan ds3 = new ForegroundColorSpan(textView.getResources().getColor(R.color.gray1));

        SpannableString span = new SpannableString(price1 + "元 " + price2);
        // Only price1 is grayed and set to 14dp, and only when it is longer than 3 characters; the
        // "元" and price2 stay unstyled.
        if (price1.length() > 3) {
            span.setSpan(ds3, 0, price1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
            span.setSpan(sizeSpan2, 0, price1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(span);

    }

    /**
     * 文字前两个字符灰色显示，其余部分可加粗
     *
     * @param isBold   是否加粗显示
     */
    public static void setPrefixStyle(TextView textView, boolean isBold) {
        // Styles the text already in the view, so that text must be set first and must have at
        // least two characters, or setSpan throws IndexOutOfBoundsException.
        CharSequence charSequence = textView.getText();
        SpannableString span = new SpannableString(charSequence);
        ForegroundColorSpan ds2 = new ForegroundColorSpan(textView.getResources().getColor(R.color.gray2));

        if (isBold) {
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span takes the style,
            // but text inserted at its end does not.
            span.setSpan(new StyleSpan(Typeface.BOLD), 2, charSequence.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        span.setSpan(ds2, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /** 字体灰色显示热线电话，并可拨打电话 */
    public static void setHotlineText(final TextView hotlineTextView, Activity activity) {
        // The view's current text becomes the prefix. The hotline number is appended after it, and
        // only the appended part gets the clickable span.
        final CharSequence chars = hotlineTextView.getText();
        final Activity activity1 = activity;

        SpannableString hotline = new SpannableString(
                chars + SharedPreferencesHelper.getInstance().getString("city_hotline"));
        final int gray1 = hotlineTextView.getResources().getColor(R.color.gray1);
        hotline.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showHotlineDialog(activity1);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // The super call applies ClickableSpan's link color and underline;
                                // the color is then replaced with gray, so the underline stays.
                                super.updateDrawState(ds);
                                ds.setColor(gray1);
                            }
                        }, chars.length(), hotline.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A tap anywhere on the view opens the same dialog, not just a tap on the number.
        hotlineTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHotlineDialog(activity1);
            }
        });

        hotlineTextView.setText(hotline);
    }

    private static void showHotlineDialog(final Activity activity) {
        // The dialog title is the hotline number. The left button does nothing, and the right
        // button dials.
        EcswDialog.showTwoButtonDialog(activity, SharedPreferencesHelper.getInstance().getString("city_hotline"), "取消", "呼叫", new EcswDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {

            }

            @Override
            public void rightOnclick() {
                dialHotline(activity);
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * 打电话
     */
    private static void dialHotline(Activity activity) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + SharedPreferencesHelper.getInstance().getString("city_hotline")));
        activity.startActivity(intent);
    }

}
