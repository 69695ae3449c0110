/*
 * Loads the bill history for the contract number passed in the Bundle and shows it as a list.
 * start sends one request under the class-name tag unless the view is loading. On success the JSON
 * array is parsed into historyBills and handed to the view, which toggles its empty page. On
 * failure it shows a toast and an error view whose retry calls start again. stop cancels requests
 * with the same tag.
 */
package com.pridezo.epay.presenter;

import android.os.Bundle;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.epay.contract.ArrearsHistoryContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.HistoryArrearsDetailBill;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HistoryBillPresenter implements ArrearsHistoryContract.ArrearsHistoryPresenter {
    private ArrearsHistoryContract.ArrearsHistoryView view = null;
    private List<HistoryArrearsDetailBill> historyBills;
    private Bundle arguments;
    private String vertrag;
    /**
     * The Bundle may be null; readArguments then leaves vertrag null, and that null is sent as the
     * request parameter.
     */
    public HistoryBillPresenter(ArrearsHistoryContract.ArrearsHistoryView view,Bundle bundle){
        this.view=view;
        this.arguments=bundle;
        readArguments();
    }
    private void readArguments(){
        if (arguments!=null){
            // GasConfirmThePayPresenter writes this key before opening the history page.
            vertrag=arguments.getString("com.pridezo.epay.vertrag");
        }
    }
    @Override
    public void start() {
        if(!view.isLoading()){
            view.startLoading("请稍后");
            RoutingDataSource.getInstance().queryHistoryDetailBill("HistoryBillPresenter",
                    buildRequest(), new DefaultRequestCallback() {
                        @Override
                        public void requestSuccess(String key, String response, String message) {
                            view.stopLoading();
                            // The anonymous TypeToken subclass keeps the generic List type, so
                            // Gson builds HistoryArrearsDetailBill elements rather than untyped
                            // maps.
                            historyBills= GsonUtils.fromJsonWithType(response, new TypeToken<List<HistoryArrearsDetailBill>>() {}.getType());
                            view.showArrearsList(historyBills);
                            // An empty or null result shows the empty-page text instead of the list.
                            view.setEmptyVisible(historyBills!=null&&historyBills.size()>0?false:true);
                        }
                        @Override
                        public void requestFail(String key, String response, int errorCode, String message) {
                            super.requestFail(key, response, errorCode, message);
                            view.showToast(message);
                            view.showLoadError(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap that ClickUtils reports as a fast click is ignored, so
                                    // a quick double tap sends one retry.
                                    if (!ClickUtils.isFastClick()) {
                                        view.stopLoading();
                                        // start only sends a request when the view is not loading,
                                        // so the state set by stopLoading decides whether this
                                        // retry fires.
                                        start();
                                    }
                                }
                            });
                        }
                    });
        }
    }
    private RequestParams buildRequest() {
        RequestParams params = new RequestParams();
        // vertrag is the only request parameter.
        params.put("vertrag",vertrag);
        return params;
    }
    @Override
    public void stop() {
        // The tag matches the one used in start.
        RoutingDataSource.getInstance().cancel("HistoryBillPresenter");
    }
}
