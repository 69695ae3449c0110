package com.pridezo.epay.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.view.LoadableView;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;

import java.util.ArrayList;
import java.util.List;

public interface LifePayContract {
    /**
     * Typed to LifePayPresenter, unlike the untyped BaseView used by several contracts in this
     * package.
     */
    interface LifePayView extends BaseView<LifePayPresenter>, LoadableView {


        /**
         * The view and the presenter both declare this method, so either side can provide the
         * current selection.
         */
        List<String> getSelectedNames();
        void openPage(Class<?> page, Bundle args);
        void openPageForResult(Class<?> page, int requestCode, Bundle args);
        void showStateDetail(boolean success, String title, String message);
        void showConfirm(String title, @NonNull String message);
        /**
         * The array holds the indexes of the items to highlight.
         */
        void highlightItems(int[] indexes);
        void showItemTitle(int index, String title);
        void showItemDetail(int index, String title, int[] args, String message);
        void showStateMessage(boolean success, @NonNull String message);
        void setLoadingVisible(boolean visible);
        void showEmptyState();

        void hideKeyboard2();

        void showClassList(ArrayList<LifePayHomeClassVo> classVos);

        void showToast3(@NonNull String message);

        void showPairDialog(String description, String message);

        void showTip(@NonNull String message);

        void showError5(String args);
    }

    /**
     * It is also the text change callback for the search field, with searchKeyword as the explicit
     * search call.
     */
    interface LifePayPresenter extends BasePresenter, ClearEditText.TextChangeCallback {
        void selectItem(int index);
        void bindView();

        void loadData();

        void searchKeyword(String keyword);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the saved state Bundle passed back when the screen is recreated.
         */
        void restoreState(Bundle savedState);

        int getItemCount();

        List<String> getSelectedNames();
    }
}
