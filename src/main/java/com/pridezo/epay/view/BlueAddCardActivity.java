/*
 * Lets the user add a payment account by typing or scanning a card number for a chosen city, and
 * shows whether that city offers the type-6 service. Arguments come from the starting bundle or a
 * new intent. initViewsAndEvents then creates a BlueCardBindPresenter, falls back to stored city
 * values and renders the category list it was given. The presenter reports back through the view
 * methods showClassList, setNextEnabled, showMessage and setPermissionTipVisible. Binding starts
 * from the Next button, a scan result or a granted permission. A city picked in CityChooseActivity
 * returns with request code 17 and reloads the card types.
 */
package com.pridezo.epay.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppSettingsUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.LifePayIconLoader;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.epay.contract.LifePayClassContract;
import com.pridezo.epay.presenter.BlueCardBindPresenter;
import com.pridezo.epay.view.adapter.LifePayMenuAdapter;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;

import java.util.ArrayList;

public class BlueAddCardActivity extends BaseActivity implements LifePayClassContract.LifePayClassView {

    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.etCardNumber)
    ClearEditText etCardNumber;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.rlNonSupport)
    RelativeLayout rlNonSupport;
    @Bind(R.id.rlSupport)
    RelativeLayout rlSupport;
    @Bind(R.id.tvHelpTxt)
    TextView tvHelpTxt;
    @Bind(R.id.tvCityDesc)
    TextView tvCityDesc;
    @Bind(R.id.lvBottomMenu1)
    ListView lvBottomMenu1;
    @Bind(R.id.llHint)
    LinearLayout llHint;
    @Bind(R.id.ivIcon)
    ImageView ivIcon;
    @Bind(R.id.rlPermissionTip)
    RelativeLayout rlPermissionTip;
    private BlueCardBindPresenter presenter;
    /**
     * Holds the last typed or scanned number, and is reused when the Bluetooth permissions are
     * granted later.
     */
    String cardNumber;
    private LifePayMenuAdapter classAdapter;
    /**
     * Taken from the extras, else from stored preferences, and replaced when the user picks a
     * different city.
     */
    private String cityNo, cityName;
    String iconUrl;
    /**
     * Set from the extras; showClassList replaces it only when type 6 is unsupported and at least
     * one category is open.
     */
    ArrayList<LifePayHomeClassVo> lifePayTypeList;
    /**
     * Rebuilt on each showClassList call with every entry whose open flag is 1.
     */
    private ArrayList<LifePayHomeClassVo> supportedClassList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_add_account;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the extras and rebuilds the screen, which creates a new presenter, then asks
        // that presenter for the card types of the possibly new city.
        loadArguments(intent.getExtras());
        initViewsAndEvents();
        if (presenter != null) {
            presenter.loadCardTypes(cityNo);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        loadArguments(extras);
    }

    /**
     * extras is dereferenced directly, so it must not be null; a missing key leaves its field
     * null, and initViewsAndEvents covers that only for the two city values.
     */
    private void loadArguments(Bundle extras) {
        lifePayTypeList = extras.getParcelableArrayList("com.pridezo.epay.othertype_list");
        iconUrl = extras.getString("com.pridezo.epay.iconurl");
        cityNo = extras.getString("com.pridezo.epay.city_no");
        cityName = extras.getString("com.pridezo.epay.cityName");
    }

    @Override
    protected void initViewsAndEvents() {
        // A new presenter is created on every call, so onNewIntent replaces the one from the first
        // launch.
        presenter = new BlueCardBindPresenter(this);
        setTitleString("新增缴费账户");
        // An empty or null city name falls back to the stored "cityName"; the city id below falls
        // back to "city_id" the same way.
        if (TextUtils.isEmpty(cityName)) {
            cityName = SharedPreferencesHelper.getInstance().getString("cityName");
        }
        tvRight.setText(cityName);
        if (TextUtils.isEmpty(cityNo)) {
            cityNo = SharedPreferencesHelper.getInstance().getString("city_id");
        }
        // The presenter gets the city before it starts receiving text changes.
        presenter.setCityNo(cityNo);
        //添加下划线
        tvHelpTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvHelpTxt.getPaint().setAntiAlias(true);
        //重新绘制
        tvHelpTxt.invalidate();
        // Loads the icon from the extra URL; showClassList may load a different one if the list
        // has an open type-6 entry.
        LifePayIconLoader.loadDiImage(iconUrl, ivIcon);
        //监听文字变化
        etCardNumber.setTextChangedListener(presenter);
        showClassList(lifePayTypeList);
        // Next always starts disabled, whatever the list contains.
        setNextEnabled(false);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers this screen with the event bus, so eventComming receives events.
        return true;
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
    public void setNextEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
        // Enabled and disabled states switch the background and the text colour together.
        btnNext.setBackgroundResource(enabled ? R.drawable.selector_btn_bg : R.drawable.shape_btn_gray);
        btnNext.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.gray3));
    }

    @Override
    public void showClassList(ArrayList<LifePayHomeClassVo> list) {
        if (list != null) {
            supportedClassList = new ArrayList<>();
            boolean supportBlueCard = false;
            for (LifePayHomeClassVo lifePayHomeClassVo : list) {
                // If several open type-6 entries exist, the icon of the last one stays.
                if (lifePayHomeClassVo.getType() == 6
                        && lifePayHomeClassVo.getOpenFlag() == 1) {
                    iconUrl = lifePayHomeClassVo.getIconUrl();
                    LifePayIconLoader.loadDiImage(iconUrl, ivIcon);
                    supportBlueCard = true;
                }
                if (lifePayHomeClassVo.getOpenFlag() == 1) {
                    supportedClassList.add(lifePayHomeClassVo);
                }
            }
            if (supportBlueCard) {
                rlNonSupport.setVisibility(View.GONE);
                rlSupport.setVisibility(View.VISIBLE);
            } else {
                // The message uses the city label currently shown in tvRight, not cityName.
                tvCityDesc.setText(tvRight.getText().toString() + "暂时不支持蓝牙卡业务");
                rlNonSupport.setVisibility(View.VISIBLE);
                rlSupport.setVisibility(View.GONE);
                // With no open category, the hint and list are hidden and the previous adapter and
                // lifePayTypeList are kept.
                if (supportedClassList.size() == 0) {
                    llHint.setVisibility(View.GONE);
                    lvBottomMenu1.setVisibility(View.GONE);
                    return;
                }
                lifePayTypeList = list;
                llHint.setVisibility(View.VISIBLE);
                lvBottomMenu1.setVisibility(View.VISIBLE);
                // A new adapter is built on each call, carrying the current city so its items can
                // use it.
                classAdapter = new LifePayMenuAdapter(this);
                classAdapter.setCityNo(cityNo);
                classAdapter.setCityName(cityName);
                classAdapter.setMenuItems(supportedClassList);
                lvBottomMenu1.setAdapter(classAdapter);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Shows a single-button dialog; pressing the button finishes the activity, while
        // dismissing it does nothing.
        EcswDialog.showSingleButtonDialog(this, null, message, "知道了", new EcswDialog.Dialog1Listener() {
            @Override
            public void centerOnclick() {
                finish();
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Left empty; the presenter is constructed directly in initViewsAndEvents.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    @OnClick({R.id.btnNext, R.id.tvRight, R.id.imgScan, R.id.tvHelpTxt, R.id.tvApply, R.id.imgbtnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                Bundle bundle = new Bundle();
                // Opens the city chooser for result with request code 17, the value matched in
                // onActivityResult, and passes type 6, the same type showClassList checks.
                bundle.putBoolean("com.pridezo.epay.citysave", false);
                bundle.putInt("com.pridezo.epay.lifepay_type", 6);
                bundle.putInt("com.ecje.pay.bizType", 2);
                readyGoForResult(CityChooseActivity.class, 17, bundle);
                break;
            case R.id.btnNext:
                cardNumber = etCardNumber.getText().toString();
                // Numbers shorter than 7 characters are rejected with a toast before the presenter
                // is called; for example "123456" stops here, while "1234567" is passed to
                // bindBlueCard.
                if (cardNumber.length() < 7) {
                    showToast("请输入正确的蓝牙卡号");
                    break;
                }
                presenter.bindBlueCard(cardNumber);
                break;
            case R.id.imgScan:
                // The scanner opens at once only when requestPermissions returns true; otherwise
                // onRequestPermissionsResult opens it once the camera is granted.
                if (PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA})) {
                    openCaptureScanner();
                }
                break;
            case R.id.tvHelpTxt:
                Bundle helpBundle = new Bundle();
                helpBundle.putString("com.pridezo.epay.city_no", cityNo);
                helpBundle.putString("com.pridezo.epay.cityName", tvRight.getText().toString());
                // Help and apply open the same web activity with the city shown in tvRight and
                // different URLs.
                helpBundle.putString("com.pridezo.epay.bluecardwebview", ApiUrls.BluetoothUrls.helpUrl);
                readyGo(BlueCardWebViewActivity.class, helpBundle);
                break;
            case R.id.tvApply:
                Bundle applbBundle = new Bundle();
                applbBundle.putString("com.pridezo.epay.city_no", cityNo);
                applbBundle.putString("com.pridezo.epay.cityName", tvRight.getText().toString());
                applbBundle.putString("com.pridezo.epay.bluecardwebview", ApiUrls.BluetoothUrls.bluetoothCardApplyUrl);
                readyGo(BlueCardWebViewActivity.class, applbBundle);
                break;
            case R.id.imgbtnBack:
                finish();
                break;
        }
    }

    private void openCaptureScanner() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("entry_type", "1");
        // Uses request code 1, which onActivityResult treats as a scan result.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a successful scan the text is trimmed, then checked: empty or longer than 16
        // characters gives a toast, and non-numeric text returns silently. Example: "00012345"
        // parses, fills the field and is bound at once.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    cardNumber = data.getStringExtra("result").trim();
                    if (!cardNumber.equals("")) {
                        if (cardNumber.length() <= 16) {
                            try {
                                // Any string of up to 16 digits fits in a long, which holds up to
                                // 19 digits, so only non-numeric text fails here.
                                Long.parseLong(cardNumber); //检测是否为数字
                            } catch (Exception e) {
                                // Returning here also skips the super.onActivityResult call at the
                                // end.
                                return;
                            }
                            etCardNumber.setText(cardNumber);
                            etCardNumber.setSelection(cardNumber.length());
                            presenter.bindBlueCard(cardNumber);
                        } else {
                            showToast("请扫描小于或等于16位智能卡卡号！");
                        }
                    } else {
                        showToast("没有扫描到智能卡号");
                    }
                    break;
            }
        } else if (resultCode == 20) {
            switch (requestCode) {
                case 17:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        cityNo = extras.getString("com.pridezo.epay.city_no");
                        String tempCityName = extras.getString("com.pridezo.epay.cityName");
                        // When the chosen city name equals the one shown, nothing is reloaded.
                        boolean flag = tvRight.getText().toString().equals(tempCityName);
                        if (!flag) {
                            presenter.setCityNo(cityNo);
                            // The reloaded card types come back through showClassList.
                            presenter.loadCardTypes(cityNo);
                            cityName = tempCityName;
                            tvRight.setText(tempCityName);
                            if (classAdapter != null) {
                                classAdapter.setCityNo(cityNo);
                                classAdapter.setCityName(tempCityName);
                            } else {
                                // With no adapter yet, the method returns before calling
                                // super.onActivityResult.
                                return;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 1) {
            showToast("没有扫描到智能卡号");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the base class tears down.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission is paired with its result by index. Any denial stops the presenter and
        // dismisses the loading dialog. A camera grant opens the scanner. A grant of any Bluetooth
        // or location permission sets onlyOnce, so the check below runs once even when several are
        // granted together.
        if (requestCode == PermissionUtils.requestCode) {
            boolean onlyOnce = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    presenter.stop();
                    showToast("权限被禁止无法操作,请检查权限设置");
                    dismissLoadingDialog();
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        openCaptureScanner();
                    }
                    if (permissions[i].contains(Manifest.permission.BLUETOOTH) || permissions[i].contains(Manifest.permission.BLUETOOTH_ADMIN) || permissions[i].contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        onlyOnce = true;
                    }
                }
            }
            if (onlyOnce) {
                // All three permissions must now be held. If they are, the bind is retried with
                // the stored cardNumber and the tip is hidden; otherwise the tip is shown.
                if (PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH)
                        && PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                        && PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    presenter.bindBlueCard(cardNumber);
                    setPermissionTipVisible(false);
                } else {
                    showToast("无蓝牙或者定位权限，无法操作蓝牙卡");
                    // The permission tip links to the app settings.
                    setPermissionTipVisible(true);
                }
            }
        }
    }

    @OnClick(R.id.rlPermissionTip)
    public void goOpenPermissonManage() {
        AppSettingsUtils.openAppSettings(this);
    }

    @Override
    public void setPermissionTipVisible(boolean visible) {
        rlPermissionTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Event code 36 or 37 closes this screen.
        if (eventCenter.getEventCode() == 36 || eventCenter.getEventCode() == 37) {
            finish();
        }
    }
}
