/*
 * Shows the arrears detail screen. ArrearageBillDetailPresenter is built in initViewsAndEvents
 * from the launch extras and loads data on start and again when WiFi or mobile connectivity
 * returns. It pushes the total, the count and the grouped detail list back through the GasBillView
 * methods. One GasBillDetailAdapter serves as both the list's adapter and its group-click
 * listener, and the history label in the title bar asks the presenter to open the history page.
 */
package com.pridezo.epay.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.epay.contract.GasBillContract;
import com.pridezo.epay.data.source.entity.GasBillEntity;
import com.pridezo.epay.presenter.ArrearageBillDetailPresenter;
import com.pridezo.epay.view.adapter.GasBillDetailAdapter;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 欠费明细
 *
 */

public class ArrearageBillDetailActivity extends BaseActivity implements GasBillContract.GasBillView {

    @Bind(R.id.tvMonryDesc)
    TextView tvMonryDesc;
    @Bind(R.id.dtMoney)
    TextView tvMoney;
    @Bind(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @Bind(R.id.elDetail)
    ExpandableListView elDetail;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.llLoading)
    LinearLayout llLoading;
    private GasBillDetailAdapter adapter;
    /**
     * Assigned only in initViewsAndEvents; setPresenter leaves it unchanged.
     */
    private GasBillContract.GasBillPresenter presenter;
    private Bundle bundle;
    @Override
    public void setPresenter(GasBillContract.GasBillPresenter presenter) {

    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_arrearage_bill_detail;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        this.bundle = extras;
    }
    @Override
    protected View getLoadingTargetView() {
        return llLoading;
    }
    @Override
    protected void initViewsAndEvents() {
        setTitleString("欠费明细");
        presenter = new ArrearageBillDetailPresenter(this, bundle);
        TextStyleUtils.setTextSizeSpan(tvMonryDesc, 4, 7, DisplayUtils.dpToPx(this, 15.0F));
        adapter = new GasBillDetailAdapter(this, 0);
        elDetail.setAdapter(adapter);
        // The same adapter object handles group clicks, so expand and collapse behaviour lives in
        // it.
        elDetail.setOnGroupClickListener(adapter);
        tvRight.setText("历史账单");

    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    public void showTotalArrears(@NonNull String totalMoney) {
        // The total gets a leading minus sign, so a total of 12.50 reads -12.50.
        tvMoney.setText("-" + totalMoney);
    }

    // 显示欠费总数
    @Override
    public void showArrearsCount(@NonNull String size) {
        // Html.fromHtml renders the count in grey #666666 within the sentence.
        tvOrderNumber.setText(Html.fromHtml("共有<font color='#666666'>" + size + "</font>笔欠费订单"));
    }

    // 展示欠费明细
    @Override
    public void showArrearsDetails(List<GasBillEntity.ArrearageDetailListBean> detailList) {
        // The items are set before the first group is expanded, so that group comes from the new
        // list.
        adapter.setItems(detailList);
        // 默认展开第一组
        elDetail.expandGroup(0);

    }

    @Override
    public void openPage(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }
    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }
    @Override
    public void startLoading(String message) {
        showLoading(message);
    }
    @Override
    public void startLoading(String message, boolean forceShow) {
        showLoading(message, forceShow);
    }
    @Override
    public void stopLoading() {
        hideLoading();
    }
    @Override
    public void showLoadError(String error, View.OnClickListener onClickListener) {
        showError(error, onClickListener);
    }
    @OnClick(R.id.tvRight)
    public void hisClick() {
        // ClickUtils.isFastClick filters rapid repeats on top of the binder's debouncing before
        // the history page is requested.
        if (!ClickUtils.isFastClick()) {
            presenter.openHistory();
        }
    }
    @Override
    public boolean isLoading() {
        // Reports the inherited isShowingLoading flag instead of a dialog state.
        return isShowingLoading;
    }

    @Override
    public void onWifiConnected() {
        // Regaining WiFi, like regaining mobile data below, calls start again so the data reloads.
        presenter.start();
    }

    @Override
    public void onMobileConnected() {
        presenter.start();
    }

}
