/*
 * Declares the contract for a goods detail screen: the view shows the detail entity, the cart
 * count and load errors and refreshes the chosen specification, while the presenter checks login
 * and opens a specification dialog for a given view, host activity and state code.
 */
package com.pridezo.store.contract;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pridezo.base.BaseLoadingView;
import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.LoadingView;
import com.pridezo.store.data.source.entity.GoodsDetailEntity;

public interface GoodsDetailContract {

	interface GoodsDetailView extends BaseView<GoodsDetailContract.GoodsDetailPresenter>, LoadingView, BaseLoadingView {

		void showGoodsDetail(GoodsDetailEntity goodsDetail);

		void setLoadError(boolean show);

		void showCartCount(int count);

		void readyGo(Class<?> activity, Bundle bundle);

		void updateStandard(GoodsDetailEntity.GoodStandardsBean bean, GoodsDetailEntity entity);
	}

	interface GoodsDetailPresenter extends BasePresenter {

		boolean ensureLoggedIn();

		void showSpecDialog(final View v, final Activity activity, final int state);
	}

}
