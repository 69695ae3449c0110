/*
 * Shows the purchase history for one card. The platform number and an amount string come from the
 * starting bundle, and initViewsAndEvents builds the presenter with that number. The presenter is
 * started on every onResume, so the history is requested again each time the screen returns to the
 * front. Results arrive through showHistory, which fills the summary rows and the monthly list.
 */
package com.pridezo.epay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.epay.contract.BlueCardGasHistoryContract;
import com.pridezo.epay.presenter.BlueCardHistoryPresenter;
import com.pridezo.epay.view.adapter.BlueCardGasHistoryAdapter;
import com.pridezo.epay.view.vo.BlueCardGasHistoryVo;
import com.pridezo.ui.R;

public class BlueCardBuyGasHistoryActivity extends BaseActivity implements BlueCardGasHistoryContract.BlueCardGasHistoryView {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvPayMoney)
    TextView tvPayMoney;
    @Bind(R.id.dtCardNumber)
    DescribeTextView dtCardNumber;
    @Bind(R.id.dtUserName)
    DescribeTextView dtUserName;
    @Bind(R.id.dtUserAddress)
    DescribeTextView dtUserAddress;
    @Bind(R.id.lvHistory)
    ListViewForScrollView lvHistory;
    @Bind(R.id.svView)
    ScrollView svView;

    /**
     * Both default to empty, but a missing extra key overwrites them with null.
     */
    private String platformNo = "";
    private String historyAmount = "";
    private BlueCardHistoryPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_hoistory;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        platformNo = extras.getString("PLATFORMNO");
        historyAmount = extras.getString("com.pridezo.epay.history");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("购气历史");
        // getBundleExtras must run before this, since the presenter captures platformNo at
        // construction.
        presenter = new BlueCardHistoryPresenter(platformNo, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the presenter on every resume, not just the first.
        presenter.start();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not register with the event bus.
        return false;
    }

    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this, message);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showHistory(BlueCardGasHistoryVo blueCardGasHistoryVo) {
        // The amount shown comes from the starting extras, not from the history object.
        tvPayMoney.setText(historyAmount);
        dtCardNumber.setRightText(blueCardGasHistoryVo.getBluetoothCardId());
        dtUserName.setRightText(blueCardGasHistoryVo.getUserName());
        dtUserAddress.setRightText(blueCardGasHistoryVo.getAddress());
        // A new adapter is built on each call, so a reload replaces the previous list instead of
        // appending to it.
        BlueCardGasHistoryAdapter adapter = new BlueCardGasHistoryAdapter(this);
        adapter.addListBottom(blueCardGasHistoryVo.getGasMonthList());
        lvHistory.setAdapter(adapter);
        //添加滚动条置顶
        svView.scrollTo(0,0);

    }
}
