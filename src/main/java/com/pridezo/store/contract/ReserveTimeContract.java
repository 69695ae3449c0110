package com.pridezo.store.contract;

import android.content.Intent;
import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.epay.contract.LoadingView;
import com.pridezo.store.view.vo.InstallationProjectEntity;

import java.util.List;

public interface ReserveTimeContract {

	interface ReserveTimeView extends BaseView, LoadingView {

		void selectNotReservedTab();

		void navigateForResult(Class<?> activityClass, int requestCode, Bundle extras);

		void showResultIntent(Intent intent);

		void showReserveTimes(List<InstallationProjectEntity.ReservedTimesBean> timeList);

		void showEmptyTimes();

		void showLoadError(String msg);

		void refreshProjectList();

		void showRetry();

	}

	interface ReserveTimePresenter extends BasePresenter, RequestCallback {
		void loadReserveTimes();

		void selectDate(int pos);

		void handleActivityResult(int requestCode, int resultCode, Intent data);

		void selectTime(InstallationProjectEntity.ReservedTimesBean reservedTimeEntity);

		void selectTimeSlot(InstallationProjectEntity.ReservedTimesBean reservedTimeEntity, int pos);

		void submitReserve(String jsonDataStr, boolean isNoCharge, int code);

		void confirmReserve();

		void cancelTime(InstallationProjectEntity.ReservedTimesBean reservedTimeEntity);

		void refreshTimes();
	}

}
