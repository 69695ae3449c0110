/*
 * Declares the contract for a cart-style list screen with select-all, removal of selected items, a
 * running total and checkout. The presenter also takes item clicks and long clicks, and the view
 * reports whether it is in normal or edit mode.
 */
package com.pridezo.store.contract;

import android.os.Bundle;
import android.widget.AdapterView;

import com.pridezo.base.BaseLoadingView;
import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.LoadingView;

public interface CommonListContract {

	interface CommonListView extends BaseView<CommonListContract.CommonListPresenter>, LoadingView, BaseLoadingView {

		void showCartContent(boolean visible);

		void setSelectAllChecked(boolean checked);

		void hideError();

		void readyGo(Class<?> activity, Bundle bundle);

		boolean isNormalMode();

		void exitEditMode();

		void completeRefresh();

		void showTotal(String totalPrice, int count);
	}

	interface CommonListPresenter extends BasePresenter, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

		void loadCart();

		void deleteSelected();

		void updateTotal();

		void toggleSelectAll();

		void checkout();

		@Override
		void start();

		@Override
		void stop();
	}

}
