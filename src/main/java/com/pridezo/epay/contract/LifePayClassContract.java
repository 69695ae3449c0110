package com.pridezo.epay.contract;

import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;

import java.util.ArrayList;

public interface LifePayClassContract {
    /**
     * Separate setRefreshing and setLoading methods let pull-to-refresh and the first load be
     * shown differently.
     */
    interface LifePayClassView extends BaseView, LoadingView {


        void showMessage(String message);

        void readyGo(Class<?> page, Bundle message);

        void showClassList(ArrayList<LifePayHomeClassVo> classVos);

        void setRefreshing(boolean value);

        void setLoading(boolean value);

    }

    /**
     * Declares nothing beyond BasePresenter.
     */
    interface LifePayClassPresenter extends BasePresenter {
    }
}
