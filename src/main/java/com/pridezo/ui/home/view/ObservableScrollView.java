/*
 * Passes each scroll-position change to one optional listener and keeps the view from scrolling by
 * itself toward a focused child. setScrollViewListener replaces the listener; null turns reporting
 * off.
 */
package com.pridezo.ui.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @description:可监听滚动的ScrollView
 */
public class ObservableScrollView extends ScrollView {
	private ScrollListener listener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollListener l) {
		this.listener = l;
	}

	@Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * ScrollView adds this delta when a child gains focus or asks for a rectangle on screen;
	 * returning 0 keeps the current scroll position.
	 */
	@Override protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	/**
	 * 滚动监听接口
	 */
	public interface ScrollListener {
		public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
