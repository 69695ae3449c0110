/*
 * Phone top-up screen that renders state pushed by a PhonePayPresenter and forwards user input to
 * it. initViewsAndEvents builds the history list and two grids, puts the grids into tab pages,
 * starts the presenter and then connects the phone field to it. The presenter is registered as the
 * item-click, page-change and text-change listener, so most user actions reach it without passing
 * through this class. It calls back through the view methods here to fill the grids and history,
 * toggle the pay button and show tips, while button taps, permission results and activity results
 * are forwarded to it.
 */
package com.pridezo.epay.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PhoneTextUtils;
import com.pridezo.common.widgets.GridViewLimitThree;
import com.pridezo.common.widgets.PhoneClearEditText;
import com.pridezo.common.widgets.ViewPagerHWrap;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.contract.PhonePayContrat;
import com.pridezo.epay.presenter.PhonePayPresenter;
import com.pridezo.epay.view.adapter.PhonePayGradViewAdapter;
import com.pridezo.epay.view.adapter.PhonePayLvHistroyAdapter;
import com.pridezo.epay.view.adapter.PhonePayPagerAdapter;
import com.pridezo.epay.view.vo.PhonePaySetVo;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PhonePayActivity extends BaseActivity implements PhonePayContrat.PhonePayView {
    @Bind(R.id.etPhoneNumber)
    PhoneClearEditText etPhoneNumber;
    @Bind(R.id.tvTipPhoneType)
    TextView tvTipPhoneType;
    @Bind(R.id.tlTab)
    TabLayout tlTab;
    @Bind(R.id.vpTab)
    ViewPagerHWrap vpTab;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.llViewShowHistory)
    LinearLayout llViewShowHistory;
    @Bind(R.id.tvClearHistory)
    TextView tvClearHistory;
    @Bind(R.id.tvIntroduce)
    TextView tvIntroduce;
    @Bind(R.id.btnPay)
    Button btnPay;
    @Bind(R.id.lvHistory)
    ListView lvHistory;
    @Bind(R.id.vFullBottom)
    View vFullBottom;
    @Bind(R.id.rlShowHistory)
    RelativeLayout rlShowHistory;
    @Bind(R.id.rlRoot)
    RelativeLayout rlRoot;


    /**
     * Holds the fare grid at index 0 and the data grid at index 1; the pager adapter and
     * setGridSelection both rely on this order.
     */
    List<GridView> gridViews = new ArrayList<>();

    /**
     * Tab labels, kept in the same order as gridViews so that tab i titles grid i.
     */
    ArrayList<String> tabTitles = new ArrayList<>();

    private PhonePayGradViewAdapter firstGridAdapter;
    private PhonePayGradViewAdapter secondGridAdapter;
    private PhonePayLvHistroyAdapter historyAdapter;

    /**
     * Created in initViewsAndEvents; onStop, the click handler and the forwarded results all
     * dereference it, so none of them may run before that.
     */
    PhonePayContrat.Presenter presenter;

    /**
     * Prefill number from the launch extras, or the empty string if the extra is absent.
     */
    private String phoneNumber;

    @Override
    @TargetApi(12)
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // The two-argument getString needs API 12, which is why the method carries that
        // annotation.
        phoneNumber = extras.getString("com.pridezo.epay.phonenumber", "");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_phone_pay;
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error views are shown over the root layout.
        return rlRoot;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setGridSelection(int gridIndex, boolean selected, int position) {
        // gridIndex indexes gridViews: 0 is the fare grid and 1 the data grid, in the order
        // initGridAndHistory adds them. Any other value throws.
        GridView gridView = gridViews.get(gridIndex);
        ((PhonePayGradViewAdapter) gridView.getAdapter()).setSelection(selected, position);
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        btnPay.setEnabled(enabled);
        // Background and text colour change together with the enabled state, so a disabled button
        // looks grey.
        btnPay.setBackgroundResource(enabled ? R.drawable.selector_btn_bg : R.drawable.shape_btn_gray);
        btnPay.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.gray3));
    }

    @Override
    public void showPhoneTypeTip(boolean autoCheckResult, String autoCheckMessage) {
        // Only a null message hides the tip; an empty string still leaves it visible.
        tvTipPhoneType.setVisibility(autoCheckMessage != null ? View.VISIBLE : View.GONE);
        tvTipPhoneType.setTextColor(autoCheckResult ? getResources().getColor(R.color.gray2) : getResources().getColor(R.color.red1));
        tvTipPhoneType.setText(autoCheckMessage);
        if (autoCheckResult) {
            etPhoneNumber.setPadding(DisplayUtils.dpToPx(this, 13f), DisplayUtils.dpToPx(this, 25f),
                    DisplayUtils.dpToPx(this, 15f), DisplayUtils.dpToPx(this, 5f));
        } else {
            etPhoneNumber.setPadding(DisplayUtils.dpToPx(this, 13f), DisplayUtils.dpToPx(this, 25f),
                    DisplayUtils.dpToPx(this, 15f), DisplayUtils.dpToPx(this, 15f));
        }
    }

    @Override
    public void setFlowTipVisible(boolean visible) {
        tvTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // With the tip visible the link names the data top-up guide, otherwise the fare top-up
            // guide.
            tvIntroduce.setText(Html.fromHtml("流量充值说明 >>"));
        } else {
            tvIntroduce.setText(Html.fromHtml("话费充值说明 >>"));
        }
    }

    @Override
    public void showContactList(List<ContactsModel> list, int prefix, String number, boolean isShowRecord) {
        // A null or empty list hides both the history panel and the bottom overlay; the
        // clear-history link depends only on isShowRecord.
        if (list != null && list.size() != 0) {
            vFullBottom.setVisibility(View.VISIBLE);
            llViewShowHistory.setVisibility(View.VISIBLE);
            // Cleared first, so each call replaces the shown contacts instead of appending to
            // them.
            historyAdapter.clearList();
            PhoneTextUtils.sortByPhonePrefix(list,number);
            historyAdapter.addContacts(list, prefix, number);
        } else {
            llViewShowHistory.setVisibility(View.GONE);
            vFullBottom.setVisibility(View.GONE);
        }
        tvClearHistory.setVisibility(isShowRecord ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLargePhoneText(boolean large) {
        if (large) {
            etPhoneNumber.setTextSize(24f);
        } else {
            etPhoneNumber.setTextSize(20f);
        }
    }

    @Override
    public void showPaySetList(List<PhonePaySetVo.EntityVo> fareSetList, List<PhonePaySetVo.EntityVo> flowSetList) {
        // The adapters exist only after initGridAndHistory; data that arrives earlier is dropped,
        // not queued.
        if (firstGridAdapter == null || secondGridAdapter == null) {
            return;
        }
        firstGridAdapter.clearList();
        firstGridAdapter.addListBottom(fareSetList);
        secondGridAdapter.clearList();
        secondGridAdapter.addListBottom(flowSetList);
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void fillPhoneFromHistory(int position) {
        // position indexes the adapter's current list, and the cast assumes every entry in it is a
        // ContactsModel.
        String number = ((ContactsModel) historyAdapter.getList().get(position)).getPhone();
        // A contact with no phone leaves the field unchanged.
        if (number != null) {
            showPhoneNumber(number);
        }
    }

    @Override
    public void setPageIndex(int page) {
        vpTab.setPosition(page);
    }

    /**
     * 返回手机
     */
    @Override
    public String getPhoneNumber() {
        // Returns the number from the launch extras, not the field's current text; typing in
        // etPhoneNumber never updates this value.
        return phoneNumber;
    }

    @Override
    public void showLoadError() {
        showError(getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the presenter's loading from the beginning.
                presenter.start();
            }
        });
    }

    @Override
    public void hideLoadError() {
        hideError();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Within this class start is called only in initViewsAndEvents and by the error retry, so
        // returning to the screen after onStop does not restart the presenter.
        presenter.stop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViewsAndEvents() {
        setTitleString("手机充值");
        presenter = new PhonePayPresenter(this);
        initGridAndHistory();
        initTabs();
        // Runs after the grids and tabs are built, because showPaySetList discards data while the
        // grid adapters are still null.
        presenter.start();
        initPhoneInput();
        bindHistoryTouch();
    }

    private void bindHistoryTouch() {
        rlShowHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus moves to the history container on touch, taking it from the phone field;
                // returning false leaves the touch event to normal handling.
                rlShowHistory.setFocusable(true);
                rlShowHistory.requestFocus();
                return false;
            }
        });
    }

    private void initPhoneInput() {
        etPhoneNumber.setShowType(true);
        etPhoneNumber.setShowMobileType(true);
        etPhoneNumber.setTextChangedListener(presenter);
        // Only a non-empty extra prefills the field.
        if (!TextUtils.isEmpty(phoneNumber)) {
            showPhoneNumber(phoneNumber);
        }
    }

    private void initTabs() {
        tabTitles.add("充话费");
        tabTitles.add("充流量");
        // The pages are the grids in gridViews, so initGridAndHistory must fill that list before
        // this adapter is created.
        vpTab.setAdapter(new PhonePayPagerAdapter(gridViews, tabTitles));
        vpTab.setOnPageChangeListener(presenter);
        // TabLayout takes its titles from the pager's adapter, so this must come after setAdapter.
        tlTab.setupWithViewPager(vpTab);
        vpTab.setCurrentItem(0);
    }

    private void initGridAndHistory() {
        historyAdapter = new PhonePayLvHistroyAdapter(this);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(presenter);
        // Inflated without a parent, so the layout root's layout attributes are not applied until
        // the pager adds the grid.
        GridViewLimitThree fareSet = (GridViewLimitThree) LayoutInflater.from(this).inflate(R.layout.gv_phone_pay, null);
        // Both grids share one layout and adapter class and differ only in this constructor
        // argument.
        firstGridAdapter = new PhonePayGradViewAdapter(this, 1);
        fareSet.setAdapter(firstGridAdapter);
        // One listener serves both grids and the history list, so the presenter receives every
        // item tap.
        fareSet.setOnItemClickListener(presenter);
        GridViewLimitThree flowSet = (GridViewLimitThree) LayoutInflater.from(this).inflate(R.layout.gv_phone_pay, null);
        secondGridAdapter = new PhonePayGradViewAdapter(this, 2);
        flowSet.setAdapter(secondGridAdapter);
        flowSet.setOnItemClickListener(presenter);
        gridViews.add(fareSet);
        gridViews.add(flowSet);
    }

    @OnClick({R.id.tvIntroduce, R.id.btnPay, R.id.tvClearHistory})
    public void detalOpreate(View view) {
        // Any other id falls through without action.
        switch (view.getId()) {
            case R.id.tvIntroduce:
                presenter.openIntroducePage();
                break;
            case R.id.btnPay:
                presenter.goToPay();
                break;
            case R.id.tvClearHistory:
                presenter.clearHistory();
                break;
        }
    }

    /**
     * Guards against stacking dialogs. Only one LoadingDialog is shown until dismissLoadingDialog
     * resets the flag.
     */
    private boolean loadingShown = false;

    @Override
    public void showLoadingDialog(String msg) {
        // A call while a dialog is already showing is ignored, including its message.
        if (!loadingShown) {
            loadingShown = true;
            LoadingDialog.show(this, msg);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The flag is cleared even if no dialog was showing, so the next showLoadingDialog always
        // shows one.
        LoadingDialog.dismissCurrent();
        loadingShown = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then the presenter receives it for the
        // permissions it requested.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class, so the presenter receives results from screens it
        // launched.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
