/*
 * Three parts share the text: a TextWatcher that shows the clear icon and reformats, onTouchEvent
 * that clears the text when the right-drawable strip is tapped, and onFocusChange that tracks
 * focus for the icon. The icon is shown by putting clearIcon in the right compound-drawable slot
 * and hidden by putting null there, so that slot is also the visibility state onTouchEvent checks.
 * Formatting rewrites the whole Editable and uses the formatting flag to skip its own change.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pridezo.ui.R;

/**
 * An EditText with a clear icon at the right while it has focus and text. With formatEnabled it
 * groups what is typed: mobileFormat gives 3-4-4 with "-" (e.g. "138-0013-8000"), the bill-number
 * format gives groups of four with spaces.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    public interface TextChangeCallback {
        void onEditableChanged(Editable s);
    }

    public interface InputListener {
        void onFocusChanged(View v, boolean hasFocus);
    }

    /** 是否开启分割 */
    public boolean formatEnabled;
    /** 是否按照手机号规则分割（3-4-4） */
    public boolean mobileFormat;
    /** 是否按照账单号规则分割（每4位一组） */
    private boolean billNoFormat;

    /**
     * Taken from the layout's right drawable when one is set, else the default icon.
     */
    private Drawable clearIcon;
    /**
     * Copy of the focus state set in onFocusChange, read by the watcher to decide on the icon.
     */
    private boolean hasFocus;
    /**
     * True while the watcher replaces the text, so the nested afterTextChanged returns at once.
     */
    private boolean formatting;
    private TextChangeCallback textCallback;
    private InputListener focusCallback;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A right drawable set in the layout takes the place of the default clear icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.ic_edit_close);
        }
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set here
        // once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Hidden at start, since the view has no focus yet.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") of a clear tap, which hides the
                // icon.
                setClearIconVisible(hasFocus && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // mobileFormat wins when both are on; with formatEnabled off nothing is formatted
                // whatever the other flags say.
                if (formatEnabled && (mobileFormat || billNoFormat)) {
                    String formatted = mobileFormat ? formatMobile(s.toString()) : formatBillNo(s.toString());
                    if (!formatted.equals(s.toString())) {
                        // replace() runs this watcher again; the flag makes that pass return.
                        formatting = true;
                        s.replace(0, s.length(), formatted);
                        formatting = false;
                    }
                }
                // Reached once per edit, after the formatted text is in place; the nested pass
                // returns before it.
                if (textCallback != null) {
                    textCallback.onEditableChanged(s);
                }
            }
        });
    }

    /** "13800138000" gives "138-0013-8000"; digits past the eleventh are dropped. */
    private static String formatMobile(String text) {
        // Only '-' is stripped; other non-digits are kept and grouped too.
        String digits = text.replace("-", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Dashes go before the fourth and eighth characters: "1380013" gives "138-0013".
            if (i == 3 || i == 7) {
                sb.append('-');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** "123456789" gives "1234 5678 9". */
    private static String formatBillNo(String text) {
        // No length cap here, unlike the mobile format.
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space before every fourth character after the first: 8 characters give "1234
            // 5678".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is there only while the icon shows, so a tap while it is hidden
        // clears nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the strip of the right drawable.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            // E.g. width 300, total right padding 60, right padding 10: an up with x between 240
            // and 290 clears.
            if (touchable) {
                // The event still goes to super below, so cursor and focus handling still run.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Focus with text shows the icon; losing focus always hides it.
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (focusCallback != null) {
            focusCallback.onFocusChanged(v, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and changes only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                visible ? clearIcon : null, getCompoundDrawables()[3]);
    }

    public void setTextChangedListener(TextChangeCallback callback) {
        this.textCallback = callback;
    }

    public void setFocusCallback(InputListener listener) {
        this.focusCallback = listener;
    }

    /**
     * Turns grouping on or off; mobileFormat or the bill-number flag must also be set.
     */
    public void setShowType(boolean showType) {
        this.formatEnabled = showType;
    }

    /**
     * Bill-number grouping; mobileFormat, when set, takes priority.
     */
    public void setShowZhangdanhao(boolean billNoFormat) {
        this.billNoFormat = billNoFormat;
    }
}
