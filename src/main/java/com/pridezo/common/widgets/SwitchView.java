/*
 * Draws a rounded track coloured by state, with a white knob at the left end when off and the
 * right end when on. The state changes only through setState, which redraws. With a listener set,
 * a tap only reports the wanted direction.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

/**
 * An on/off switch. getState() gives STATE_SWITCH_OFF (1) or STATE_SWITCH_ON (4). A tap asks the
 * listener to switch on or off; the listener then calls setState. Without a listener the tap
 * switches at once.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    /**
     * The values are 1 and 4, not 0 and 1, so callers compare against these constants.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    /**
     * Starts off.
     */
    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the current state, so a listener that does not call
                // setState gets the same request on every tap.
                boolean toOn = state != STATE_SWITCH_ON;
                if (listener == null) {
                    setState(toOn);
                } else if (toOn) {
                    listener.toggleToOn(SwitchView.this);
                } else {
                    listener.toggleToOff(SwitchView.this);
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    public void setState(boolean on) {
        state = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50 by 30 dp; an EXACTLY spec or a smaller AT_MOST limit replaces these
        // through resolveSize.
        setMeasuredDimension(resolveSize(DisplayUtils.dpToPx(getContext(), 50), widthMeasureSpec),
                resolveSize(DisplayUtils.dpToPx(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height turns the track ends into semicircles. The knob
        // centre sits one radius from the chosen end.
        float r = h / 2;
        boolean on = state == STATE_SWITCH_ON;
        paint.setColor(getResources().getColor(on ? R.color.green2 : R.color.gray2));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(getResources().getColor(R.color.white));
        // The knob inset is 8% of the height. Example: a 30 px tall view gives r = 15 and a knob
        // radius of 12.6.
        float inset = h * 0.08f;
        canvas.drawCircle(on ? w - r : r, r, r - inset, paint);
    }
}
