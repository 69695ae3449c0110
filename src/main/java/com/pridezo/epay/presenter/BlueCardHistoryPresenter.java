package com.pridezo.epay.presenter;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.epay.contract.BlueCardGasHistoryContract;
import com.pridezo.epay.data.source.bluecard.BlueCardApi;
import com.pridezo.epay.view.vo.BlueCardGasHistoryVo;

/**
 * Loads one platform card's gas history by codeId once on start; stop cancels nothing.
 */
public class BlueCardHistoryPresenter implements BlueCardGasHistoryContract.BlueCardGasHistoryPresenter {
    private BlueCardGasHistoryContract.BlueCardGasHistoryView view;
    private String codeId;

    public BlueCardHistoryPresenter(String codeId, BlueCardGasHistoryContract.BlueCardGasHistoryView view) {
        this.view = view;
        this.codeId = codeId;
    }

    @Override
    public void start() {
        view.showErrorMessage("数据加载中，请稍后");
        BlueCardApi.getBuyGasHistory(codeId, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String address, String result, String responseStamp) {
                view.clearErrorView();
                BlueCardGasHistoryVo blueCardVo = GsonUtils.fromJson(result, BlueCardGasHistoryVo.class);
                view.showHistory(blueCardVo);
            }

            @Override
            public void requestFail(String address, String result, int code, String responseTimestamp) {
                view.clearErrorView();
                // The toast text is the fourth callback argument, shown before the default failure
                // handling.
                view.showToast(responseTimestamp);
                super.requestFail(address, result, code, responseTimestamp);
            }
        });
    }

    @Override
    public void stop() {

    }

}
