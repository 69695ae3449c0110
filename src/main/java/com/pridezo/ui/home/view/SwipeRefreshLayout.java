/*
 * Lets a pull-to-refresh spinner be shown through private members of the support
 * SwipeRefreshLayout, and leaves mostly horizontal drags to child views. downX and downY hold the
 * ACTION_DOWN point that each ACTION_MOVE is measured from.
 */
package com.pridezo.ui.home.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
	float downX = 0, downY = 0;

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showRefreshing() {
		try {
			// Reaches the private spinner view and the two-argument setRefreshing by reflection.
			// Any lookup or call failure is only printed, so in that case nothing is shown.
			Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mCircleView");
			f.setAccessible(true);
			View view = (View) f.get(this);
			view.setVisibility(View.VISIBLE);

			Method method = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
			method.setAccessible(true);
			method.invoke(this, true, true);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				float xDistance = ev.getX() - downX;
				float yDistance = ev.getY() - downY;
				// A move of 30 px across and 10 px down returns false and is not intercepted;
				// equal distances fall through to the normal pull check.
				if (Math.abs(xDistance) > Math.abs(yDistance)) {
					return false;
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
