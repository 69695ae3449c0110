/*
 * Defines a life-pay category screen. The view shows a list of LifePayHomeClassVo, messages and a
 * permission tip, switches the next button and opens pages with a Bundle. The presenter adds no
 * methods.
 */
package com.pridezo.epay.contract;

import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;

import java.util.ArrayList;

public interface LifePayClassContract {
    interface LifePayClassView extends BaseView, LoadingView {


        void showMessage(String message);

        void readyGo(Class<?> page, Bundle message);

        void showClassList(ArrayList<LifePayHomeClassVo> classVos);

        void setPermissionTipVisible(boolean visible);

        void setNextEnabled(boolean enabled);

    }

    interface LifePayClassPresenter extends BasePresenter {
    }
}
