/*
 * Declares the contract for booking installation times. The view switches between the reserved and
 * not-reserved tabs, shows time slots, launches other screens and refreshes the project list. The
 * presenter fetches recommended times, selects a slot, scans promo codes and confirms new or
 * changed reservations.
 */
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

		void launch(Intent intent);

		void showReserveTimes(List<InstallationProjectEntity.ReservedTimesBean> timeList);

		void selectReservedTab();

		void showLoadError(String msg);

		void refreshProjectList();

		void hideReservationTabs();

	}

	/**
	 * Because this extends RequestCallback, the presenter itself can be passed as the callback to
	 * the request methods in StoreApi.
	 */
	interface ReserveTimePresenter extends BasePresenter, RequestCallback {
		void showNotReservedTimes();

		void scanPromoCode(int position);

		void handleActivityResult(int requestCode, int resultCode, Intent data);

		void confirmReservation(InstallationProjectEntity.ReservedTimesBean orderInfo);

		void selectTimeSlot(InstallationProjectEntity.ReservedTimesBean reservedTimeEntity, int pos);

		void fetchRecommendedTime(String martOrderId, boolean inReserved, int position);

		void showReservedTimes();

		void confirmChange(InstallationProjectEntity.ReservedTimesBean orderInfo);

		void returnToMain();
	}

}
