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


        void setAddressVisible(boolean visible);

        void setMoneyText(CharSequence str);

        /**
         * Sets the hint and gravity of the amount field and whether it can be edited.
         */
        void setMoneyInput(CharSequence hint, int gravity, boolean enabled);

        void setHint(CharSequence str);

        void  setSubtitle(CharSequence seq);

        void setPageTitle(String title);

        void setCompanyName(String companyName);

        void showActionButton(String txt, View.OnClickListener onClickListener);

        void setPayButtonState(boolean enabled, @NonNull String message, int visibility);

        void showMaintenance();

        void setUserCode(@NonNull String userCode);

        void setUserAddress(@NonNull String userAddress);

        void setUserName(@NonNull String userName);

        void selectAllBills();

        void openPage(Class<?> page, Bundle data);

        <T> void showBills(List bills, boolean initialize, boolean singleSelect);
    }

   interface SearchInputPresenter extends BasePresenter, ClearEditText.TextChangeCallback {

        /**
         * Called with the entered amount when pay is tapped; a valid amount opens the pay page.
         */
        void onPayClick(String amount);
    }
}
