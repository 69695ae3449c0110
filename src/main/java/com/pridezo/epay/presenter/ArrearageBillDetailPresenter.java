/*
 * Shows an arrears breakdown that arrives entirely in a Bundle, with no network request of its
 * own. The constructor copies the bundle entries into fields. start then pushes the arrears list,
 * its size and the total to the view. openHistory passes the same bundle on to the history page.
 * stop only cancels requests registered under this presenter's tag.
 */
package com.pridezo.epay.presenter;

import android.os.Bundle;

import com.pridezo.epay.contract.GasBillContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.GasBillEntity;
import com.pridezo.epay.view.HistoryBillActivity;

import java.util.List;

public class ArrearageBillDetailPresenter implements GasBillContract.GasBillPresenter {
    private GasBillContract.GasBillView view;
    private List<GasBillEntity.ArrearageDetailListBean> arrearageDetails;
    private String companyName;
    private String codeId;
    private String totalMoney;
    private int lifepayType;
    private Bundle arguments;

    public ArrearageBillDetailPresenter(GasBillContract.GasBillView view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
        readArguments();
    }

    /**
     * A null bundle leaves every field at its default, so arrearageDetails stays null and start
     * shows nothing.
     */
    private void readArguments() {
        if (arguments != null) {
            arrearageDetails = arguments.getParcelableArrayList("com.pridezo.epay.arrearageDetailList");
            companyName = arguments.getString("com.pridezo.epay.companyName");
            codeId = arguments.getString("com.pridezo.epay.codeId");
            lifepayType = arguments.getInt("com.pridezo.epay.lifepay_type");
            totalMoney = arguments.getString("com.pridezo.epay.arrearageTotalMonry");
        }
    }

    @Override
    public void start() {
        showDetails();
    }

    private void showDetails() {
        // The total is tied to the list: a bundle with a total but no list displays neither.
        if (arrearageDetails != null) {
            view.showArrearsDetails(arrearageDetails);
            // The count is the list size as text; for example, three entries gives "3".
            view.showArrearsCount(String.valueOf(arrearageDetails.size()));
            view.showTotalArrears(totalMoney);
        }
    }

    @Override
    public void stop() {
        RoutingDataSource.getInstance().cancel("ArrearageBillDetailPresenter");
    }

    @Override
    public void openHistory() {
        // The original arguments bundle is forwarded unchanged, so the history page receives the
        // same keys this presenter read.
        view.openPage(HistoryBillActivity.class, arguments);

    }
}
