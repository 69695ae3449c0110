package com.pridezo.store.contract;

import android.os.Bundle;
import android.widget.AdapterView;

import com.pridezo.base.BaseLoadingView;
import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.LoadingView;

public interface CommonListContract {

	interface CommonListView extends BaseView<CommonListContract.CommonListPresenter>, LoadingView, BaseLoadingView {

		void setLoadingVisible(boolean isShow);

		void setRefreshing(boolean refreshing);

		void hideError();

		void readyGo(Class<?> activity, Bundle bundle);

		boolean isListEmpty();

		void exitEditMode();

		void completeRefresh();

		void showItemMessage(String msg, int pos);
	}

	interface CommonListPresenter extends BasePresenter, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

		void loadMore();

		void onItemSelected();

		void onRetryClick();

		void onEmptyClick();

		void refreshList();

		@Override
		void start();

		@Override
		void stop();
	}

}
