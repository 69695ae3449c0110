/*
 * Screen for adding a payment account, run as a passive view driven by an AddPayAccountPresenter
 * that initViewsAndEvents creates. The activity forwards clicks, account-field text changes,
 * activity results and start/stop lifecycle calls to the presenter. The presenter calls back
 * through the LifePayView methods to show the item, city and company, switch between the
 * supported, unsupported and not-allowed panels, and enable the Next button. Below the company row
 * the activity grows a chain of selection rows and then verification inputs inside rlInput.
 * inputViews keeps these in on-screen order with tvCompany at index 0, and each new row is placed
 * below an earlier one by view id.
 */
package com.pridezo.epay.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.LifePayIconLoader;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.contract.LifePayContract;
import com.pridezo.epay.presenter.AddPayAccountPresenter;
import com.pridezo.epay.view.adapter.LifePayMenuAdapter;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加账号
 *
 */

public class AddPayAccountActivity extends BaseActivity implements LifePayContract.LifePayView {
    /**
     * Rows in rlInput in order, with index 0 being tvCompany once the first row is added. A row's
     * view id is its index plus one, so with the list holding only tvCompany the next row gets
     * index 1 and id 2.
     */
    private List<TextView> inputViews = new ArrayList<>();
    private LifePayMenuAdapter adapter;
    private boolean verified = false;
    @Bind(R.id.ivIcon)
    ImageView ivIcon;
    @Bind(R.id.etUserId)
    ClearEditText etUserId;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvCompany)
    TextView tvCompany;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.rlInput)
    RelativeLayout rlInput;
    @Bind(R.id.userHint)
    TextView userHint;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.rlNonSupport)
    RelativeLayout rlNonSupport;
    @Bind(R.id.rlSupport)
    RelativeLayout rlSupport;
    @Bind(R.id.tvCityDesc)
    TextView tvCityDesc;
    @Bind(R.id.lvBottomMenu1)
    ListView lvBottomMenu1;
    @Bind(R.id.llHint)
    LinearLayout llHint;
    @Bind(R.id.rlUnallowPay)
    RelativeLayout rlUnallowPay;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    /**
     * Set in initViewsAndEvents; onStart, onStop and every click handler call into it, so it must
     * exist before they run.
     */
    @NonNull
    private LifePayContract.LifePayPresenter presenter;
    @BindColor(R.color.white)
    int textwhite;
    @BindColor(R.color.gray3)
    int textgray;
    @BindDrawable(R.drawable.selector_btn_bg)
    Drawable red;
    @BindDrawable(R.drawable.shape_btn_gray)
    Drawable gray;
    /**
     * Extras captured in getBundleExtras and handed to the presenter's constructor in
     * initViewsAndEvents.
     */
    private Bundle bundle; //跳转参数

    @Override
    public void setPresenter(LifePayContract.LifePayPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_pay_account;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getExtras() != null) {

        }
        // The presenter restores its state from the new intent's extras, which may be null, and
        // then reloads through start.
        presenter.restoreState(intent.getExtras());
        presenter.start();
    }
    @Override
    protected View getLoadingTargetView() {
        return rlSupport;
    }
    @Override
    protected void initViewsAndEvents() {
        setTitleString(getString(R.string.add_pay_account));
        // The presenter is built here rather than through setPresenter, and it listens to the
        // account field directly, so typing reaches it without passing through the activity.
        presenter = new AddPayAccountPresenter(this, bundle);
        etUserId.setTextChangedListener(presenter);
        Drawable drawable= getResources().getDrawable(R.drawable.location_ic_lower);
        // setCompoundDrawables draws nothing without bounds, so the arrow icon is given its own
        // minimum size before it is placed to the right of the city label.
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(null,null,drawable,null);
        tvRight.setCompoundDrawablePadding(DisplayUtils.dpToPx(mContext, 5.0F));
        etUserId.setShowType(true);
        etUserId.setShowZhangdanhao(true);

        //默认为下一步
        setNextButtonState(false, "下一步");
    }
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Event codes 35 and 37 both close this screen; any other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 35:
                finish();
                break;
            case 37:
                finish();
                break;
            default:
                break;
        }
    }
    // 显示选中的缴费项实体类
    @Override
    public void showSelectedItem(String iconUrl, @NonNull String name) {
        tvName.setText(name);
        LifePayIconLoader.loadDiImage(iconUrl, ivIcon);
    }

    // 显示城市名称
    @Override
    public void showCityName(@NonNull String cityName) {
        tvRight.setText(cityName);
    }

    // 显示公司名字
    @Override
    public void showCompanyName(@NonNull String company) {
        tvCompany.setText(company);
    }

    // 跳转页面
    @Override
    public void openPage(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
    }

    @Override
    public void openPageForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        readyGoForResult(clazz, requestCode, bundle);
    }

    // 下一步是否可点
    @Override
    public void setNextButtonState(boolean enabled, @NonNull String text) {
        // Enabled pairs the red selector with white text, and disabled pairs the gray shape with
        // gray text; all four properties are set together so the look matches whether the button
        // responds.
        btnNext.setEnabled(enabled);
        btnNext.setBackgroundDrawable(enabled ? red : gray);
        btnNext.setText(text);
        btnNext.setTextColor(enabled ? textwhite : textgray);
    }

    @Override
    public void showUnsupportedPanel(boolean unsupported, String cityName, String company) {
        // true shows the unsupported panel and hides the input panel.
        rlSupport.setVisibility(!unsupported ? View.VISIBLE : View.GONE);
        rlNonSupport.setVisibility(!unsupported ? View.GONE : View.VISIBLE);
        if (unsupported) {
            // 当前城市暂不支持该业务
            adapter = new LifePayMenuAdapter(this);
            lvBottomMenu1.setAdapter(adapter);
            // The message names the city first and then the company, both inserted into a fixed
            // Chinese sentence.
            String desc = cityName + "暂时不支持" + company + "业务";
            tvCityDesc.setText(desc);
        }
    }

    @Override
    public void showClassList(ArrayList<LifePayHomeClassVo> list) {
        llHint.setVisibility(View.VISIBLE);
        lvBottomMenu1.setVisibility(View.VISIBLE);
        // Relies on the adapter created when showUnsupportedPanel last showed the unsupported
        // panel.
        adapter.setMenuItems(list);
    }

    @Override
    public void setMenuCity(String cityNo, String cityName) {
        if (adapter != null) {
            adapter.setCityNo(cityNo);
            adapter.setCityName(cityName);
        }
    }

    @Override
    public void clearAccountInput() {
        etUserId.setText("");
    }

    @Override
    public void showItemDetail(int position, String text, int[] selectedPositons, String hint) {
        // position indexes inputViews, so 0 writes into the company row.
        inputViews.get(position).setText(text);

        // Taken when position is the last row present or the presenter's last item (position + 1
        // equals getItemCount). Otherwise an earlier row was chosen again, so rows past position +
        // 1 are dropped and row position + 1 is emptied.
        if (position >= inputViews.size() - 1 || (position + 1) == presenter.getItemCount()) {

            // 验证的时候   或者  大于总数据的时候
            if (inputViews.size() >= presenter.getItemCount()) {
                for (int i = inputViews.size() - 1; i >= presenter.getItemCount(); i--) {
                    rlInput.removeView(inputViews.get(i));
                    inputViews.remove(i);
                }
                //两种不同的输入状态
                for (int i = 0; i < 5; i++) {
                    try {
                        if (!TextUtils.isEmpty(presenter.getSelectedNames().get(i - 1))) {
                            addVerifyInput(presenter.getSelectedNames().get(i - 1));
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                // The last selected name becomes the label above the inputs.
                showHint(presenter.getSelectedNames().get(presenter.getSelectedNames().size() - 1));
                // After trimming to getItemCount rows, index getItemCount is the first
                // verification input appended above, and it receives the hint text passed in.
                inputViews.get(presenter.getItemCount()).setText(hint);

            } else {

                // Appends the next selection row while fewer than getItemCount rows exist counting
                // from position. Example: 2 rows, position 1 and 3 items gives 1 < 3, so a row is
                // added at index 2.
                if ((inputViews.size() - position) < presenter.getItemCount()) {
                    addInputView(position + 1);
                }
            }
        } else {
            clearInputsAfter(position + 1, selectedPositons);
        }
    }

    @Override
    public void highlightItems(int[] positions) {
        userHint.setVisibility(View.GONE);

        // The first call builds the company row and the first selection row; later calls keep rows
        // 0 and 1 and reset row 1.
        if (inputViews.size() == 0) {
            //进入选择查询way
            addInputView(1);
        } else {
            clearInputsAfter(1, positions);
        }
    }

    @Override
    public void clearSelectionInputs() {
        //清除选择气表的键
        if (inputViews != null) {
            // Walks down from the last row to index 1, blanking and removing each one; tvCompany
            // at index 0 stays in the layout and only leaves the list.
            for (int i = inputViews.size() - 1; i > 0; i--) {
                inputViews.get(i).setText("");
                rlInput.removeView(inputViews.get(i));
                inputViews.remove(i);
            }
            inputViews.remove(tvCompany);
            inputViews.clear();
            userHint.setVisibility(View.VISIBLE);
            userHint.setText(R.string.add_pay_tv_text);
        }
    }

    /**
     * Removes rows after position from the end backwards, so indexes stay valid while the list
     * shrinks. Each removed row's selectedPositons slot, at its distance from position, becomes
     * -1. Example: position 1 with rows 0 to 3 removes row 3 (slot 2) and then row 2 (slot 1).
     */
    public void clearInputsAfter(int position, int[] selectedPositons) {
        for (int i = inputViews.size() - 1; i > position; i--) {
            rlInput.removeView(inputViews.get(i));
            inputViews.remove(i);
            // 二次选择，移除
            selectedPositons[i - position] = -1;
        }
        // Next is disabled and row position is emptied, so position must still be a valid index
        // after trimming.
        setNextButtonState(false, "下一步");
        inputViews.get(position).setText("");
    }

    /**
     * Appends one selection row below the row at selectedIndex - 1, so selectedIndex must be at
     * least 1. A tap on the row now at selectedIndex asks the presenter to choose that item; this
     * is the new row when selectedIndex equals the list size before the call.
     */
    public void addInputView(final int selectedIndex) {
        //首次添加时先把公司栏加入集合
        if (inputViews.size() == 0) {
            inputViews.add(tvCompany);
        }

        final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tv_thirdparty_pay, null);
        // Copies only the width and height of tvCompany's params, so new rows match the company
        // row's size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvCompany.getLayoutParams());
        textView.setId(inputViews.size() + 1);
        // The BELOW rule refers to the previous row's id, which is that row's index plus one.
        layoutParams.addRule(RelativeLayout.BELOW, inputViews.get(selectedIndex - 1).getId()); // 放在上一个输入项下面
        inputViews.add(textView);
        rlInput.addView(textView, layoutParams);                // 添加输入框布局
        if (selectedIndex != 0) {
            inputViews.get(selectedIndex).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectItem(selectedIndex);
                }
            });
        }
    }

    @Override
    public void showItemTitle(int position, String hint) {
        LifePayIconLoader.loadTypeIcon(position, ivIcon);
        tvName.setText(hint);
    }

    public void showHint(String hint) {
        // A null or empty hint hides the label instead of showing a blank line.
        if (!TextUtils.isEmpty(hint)) {
            userHint.setVisibility(View.VISIBLE);
            userHint.setText(hint);
        } else {
            userHint.setVisibility(View.GONE);
        }
    }

    // 是否显示户号输入框
    @Override
    public void setAccountInputVisible(boolean visible) {
        etUserId.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showHint(getString(R.string.add_pay_tv_text));
        }
    }

    //设置验证添加子项目  input
    public void addVerifyInput(String hint) {
        // Each verification input is placed under the current last row, sized from etUserId, and
        // reports text changes to the presenter like the main account field.
        final ClearEditText verifyInput = (ClearEditText) LayoutInflater.from(this).inflate(R.layout.item_tv_averify, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(etUserId.getLayoutParams());
        verifyInput.setId(inputViews.size() + 1);
        layoutParams.addRule(RelativeLayout.BELOW, inputViews.get(inputViews.size() - 1).getId()); // 放在最后一个输入项下面
        inputViews.add(verifyInput);
        rlInput.addView(verifyInput, layoutParams);
        verifyInput.setHint(hint);
        verifyInput.setShowZhangdanhao(true);
        verifyInput.setTextChangedListener(presenter);
    }

    @Override
    public List<String> getSelectedNames() {
        List<String> selectedNames = new ArrayList<>();
        // Collects the trimmed text of rows from index getItemCount to the end, the verification
        // inputs, in order. With 3 items and 5 rows it returns the text of rows 3 and 4; with no
        // such rows it returns an empty list.
        for (int i = presenter.getItemCount(); i < inputViews.size(); i++) {
            selectedNames.add(inputViews.get(i).getText().toString().trim());
        }
        return selectedNames;
    }

    //事业部不支持缴费
    @Override
    public void showPayNotAllowed(String desc) {
        rlSupport.setVisibility(View.GONE);
        rlUnallowPay.setVisibility(View.VISIBLE);
        // A null description is shown as empty text.
        if (desc == null) {
            desc = "";
        }
        tvDesc.setText(desc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the presenter sees every result, including
        // those for pages opened through openPageForResult.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    // 选择城市
    @OnClick(R.id.tvRight)
    public void selectCity() {
        presenter.selectCity();
    }

    // 选择公司
    @OnClick(R.id.tvCompany)
    public void selectCompany() {
        presenter.selectCompany();
    }

    // 点击下一步
    @OnClick(R.id.btnNext)
    public void btnNext() {
        // Only the main account field is submitted here; the verification inputs' text is
        // available separately through getSelectedNames.
        presenter.submitAccount(etUserId.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop follow the visible lifecycle, so the presenter's work restarts each time
        // the screen returns to the foreground.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void startLoading(String message) {
        // Dismisses the current dialog before showing another, so a new message replaces the old
        // one instead of stacking on it.
        stopLoading();
        LoadingDialog.show(this, message);
    }

    @Override
    public void startLoading(String message, boolean forceShow) {
        stopLoading();
        LoadingDialog.show(this, message);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void showLoadError(String message, View.OnClickListener onClickListener) {
        showError(message, onClickListener);
    }

    @Override
    public boolean isLoading() {
        // Loading state comes from the shared LoadingDialog, matching how startLoading and
        // stopLoading show and hide it.
        return LoadingDialog.isCurrentShowing();
    }

}
