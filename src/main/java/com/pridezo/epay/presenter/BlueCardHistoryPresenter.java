/*
 * Loads the gas purchase history of one card when the page starts. start shows a loading dialog
 * and requests the history for codeId. Both outcomes dismiss the dialog first; success parses the
 * whole body into a BlueCardGasHistoryVo for the view, and failure toasts the message. stop does
 * nothing.
 */
package com.pridezo.epay.presenter;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.epay.contract.BlueCardGasHistoryContract;
import com.pridezo.epay.data.source.bluecard.BlueCardApi;
import com.pridezo.epay.view.vo.BlueCardGasHistoryVo;

public class BlueCardHistoryPresenter implements BlueCardGasHistoryContract.BlueCardGasHistoryPresenter {
    private BlueCardGasHistoryContract.BlueCardGasHistoryView view;
    private String codeId;

    public BlueCardHistoryPresenter(String codeId, BlueCardGasHistoryContract.BlueCardGasHistoryView view) {
        this.view = view;
        this.codeId = codeId;
    }

    @Override
    public void start() {
        view.showLoadingDialog("数据加载中，请稍后");
        BlueCardApi.getBuyGasHistory(codeId, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                view.dismissLoadingDialog();
                // The whole response body maps to one BlueCardGasHistoryVo, which goes to the view
                // as is.
                BlueCardGasHistoryVo blueCardVo = GsonUtils.fromJson(body, BlueCardGasHistoryVo.class);
                view.showHistory(blueCardVo);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                view.dismissLoadingDialog();
                // The toast text is shown before the default failure handling.
                view.showToast(message);
                super.requestFail(tag, body, errorCode, message);
            }
        });
    }

    @Override
    public void stop() {

    }

}
