/*
 * Declares a tab screen contract whose presenter listens to clicks and radio group changes, and
 * whose view can show loading and start an activity.
 */
package com.pridezo.store.contract;

import android.view.View;
import android.widget.RadioGroup;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.LoadingView;

public interface TabContract {

	interface TabView extends BaseView, LoadingView {

		void readyGo(Class<?> activity);
	}

	interface TabPresenter extends BasePresenter, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	}

}
