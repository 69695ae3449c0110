/*
 * Turns an EditText into a phone-number field with a right-hand icon that switches between a phone
 * icon and a clear icon. The text watcher drives everything: each change recomputes the icon,
 * optionally regroups the digits with spaces by rewriting the text, and after each change reports
 * to the callback, dropping focus once 11 digits are present. Taps on the right icon either clear
 * the text or forward a click to the callback, depending on which icon is currently shown. The
 * grouping flags are plain fields read on every change, so they take effect from the next edit.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.pridezo.ui.R;

public class PhoneClearEditText extends EditText implements View.OnFocusChangeListener {
    private Drawable clearIcon;
    private Drawable phoneIcon;
    private boolean hasFocus;
    private TextInputCallback textCallback;
    private boolean skipNextChange = false;
    public boolean showType;   //是否开启分割
    public boolean showMobileType;   //是否按照手机号规则分割（3 4 4）
    private String formattedText = "";

    public PhoneClearEditText(Context context) {
        this(context, null);
    }

    public PhoneClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Keeps a right drawable supplied by the layout, falling back to the built-in phone icon
        // only when none was set.
        phoneIcon = getCompoundDrawables()[2];
        if (phoneIcon == null) {
            phoneIcon = getResources().getDrawable(R.drawable.icon_phone_pay);
        }
        // setCompoundDrawables ignores drawables without bounds, so both icons get their intrinsic
        // size here.
        phoneIcon.setBounds(0, 0, phoneIcon.getIntrinsicWidth(), phoneIcon.getIntrinsicHeight());
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.ic_edit_close);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is wanted only while there is text and fewer than 11 digits once
                // spaces are removed; a complete number shows the phone icon again.
                setClearIconVisible(s.length() > 0 && getText().toString().replaceAll(" ", "").length() < 11);
                formatPhone(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (textCallback != null) {
                    // Focus is cleared only when a callback is registered, because this whole
                    // block is skipped without one.
                    if (s.toString().replaceAll(" ", "").length() == 11) {
                        clearFocus();
                    }
                    textCallback.onPhoneTextChanged(s);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit area is the horizontal band of the right drawable: between the start of
                // the total right padding (which includes the drawable) and the plain right
                // padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // The same band acts as a clear button or as a phone-icon button, chosen by
                    // the flag last set in setClearIconVisible.
                    if (clearIconVisible) {
                        this.setText("");
                    } else {
                        if (textCallback != null) {
                            textCallback.onClick();
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Uses the same visibility rule as the text watcher so focus changes and edits agree.
        setClearIconVisible(getText().length() > 0 && getText().toString().replaceAll(" ", "").length() < 11);
    }

    private boolean clearIconVisible = false;

    protected void setClearIconVisible(boolean visible) {
        this.clearIconVisible = visible;
        Drawable right = visible ? clearIcon : phoneIcon;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        // Even when wanted, the clear icon is hidden without focus, leaving no right drawable at
        // all; the touch handler then finds none and ignores taps there.
        if (clearIconVisible && !hasFocus) {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
    }

    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // Shifts 10 px along x; CycleInterpolator swings it back and forth `counts` times within
        // the 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 格式化手机号
     */
    private void formatPhone(CharSequence s) {
        try {
            if (showType) {
                // setText below re-enters onTextChanged synchronously; the flag makes that nested
                // call return at once instead of formatting again.
                if (skipNextChange) {
                    skipNextChange = false;
                    return;
                }
                skipNextChange = true;
                int start = 0;
                formattedText = "";


                String newText = s.toString().replace(" ", "");
                // Splits as 3-4-4: for "123456789012" the loop gives "123 4567 8901 " and then
                // appends "2", so the result is "123 4567 8901 2".
                if (showMobileType) {
                    if (3 < newText.length()) {
                        formattedText += newText.substring(0, 3) + " ";
                        start = 3;
                    }
                    while (start + 4 < newText.length()) {
                        formattedText += newText.substring(start, start + 4) + " ";
                        start += 4;
                    }
                }
                formattedText += newText.substring(start, newText.length());

                // Anything past 13 characters loses its last two, so the 15-character example
                // above becomes "123 4567 8901", which limits grouped input to 11 digits.
                if (formattedText.length() > 13) {
                    formattedText = formattedText.substring(0, formattedText.length() - 2);
                }
                setText(formattedText);
                // Rewriting the text would otherwise move the cursor, so it is placed at the end
                // again.
                setSelection(formattedText.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setTextChangedListener(TextInputCallback callback) {
        this.textCallback = callback;
    }

    public void setShowMobileType(boolean showMobileType) {
        this.showMobileType = showMobileType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    /**
     * onClick fires for taps on the phone icon; onPhoneTextChanged receives the text after each
     * change, spaces included.
     */
    public interface TextInputCallback {
        void onClick();

        void onPhoneTextChanged(Editable s);
    }

}
