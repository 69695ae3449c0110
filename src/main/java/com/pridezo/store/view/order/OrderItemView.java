/*
 * Contract for a list order card: create a fresh instance, build its view, then bind data.
 */
package com.pridezo.store.view.order;

import android.content.Context;
import android.view.View;

/**
 * 工单基础item
 */
public interface OrderItemView<T> {

	OrderItemView<T> newInstance();

	/**
	 * 获取item的view
	 */
	public View createView(Context context);

	/**
	 * 绑定数据
	 */
	public void bindData(T emtity);

}
