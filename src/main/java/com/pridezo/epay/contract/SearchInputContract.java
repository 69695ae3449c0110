package com.pridezo.epay.contract;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.view.LoadableView;

import java.util.List;

public interface SearchInputContract {
   /**
    * Uses a typed presenter, which is also the text change callback for the input field.
    */
   interface SearchInputView extends BaseView<SearchInputPresenter>, LoadableView {


        void setEmptyVisible(boolean visible);

        void setMoneyText(CharSequence str);

        /**
         * The position says where in seq the highlight applies, and the boolean turns it on or
         * off.
         */
        void highlightText(CharSequence seq, int position, boolean value);

        void setHint(CharSequence str);

        void  setSubtitle(CharSequence seq);

        void setFieldValue(String str);

        void setTextInput(String str);

        void showActionButton(String txt, View.OnClickListener onClickListener);

        void showResultState(boolean success, @NonNull String message, int code);

        void hideResults();

        void showTip(@NonNull String message);

        void showError6(@NonNull String message);

        void showToast5(@NonNull String message);

        void clearResults();

        void openPage(Class<?> page, Bundle data);

        <T> void showSearchResults(List results, boolean append, boolean partial);
    }

   interface SearchInputPresenter extends BasePresenter, ClearEditText.TextChangeCallback {

        /**
         * Called with the current query text so the presenter can search again.
         */
        void onQueryChanged(String query);
    }
}
