/*
 * Collects a user address: name, phone, a picked place and a detail line. One text watcher rereads
 * the fields and enables or greys out the submit button. Tapping the address opens
 * AddressLocationActivity, and the chosen place arrives as event code 1, whose map fills the city,
 * district, place, location and city id. Submitting checks for emoji and for a valid mobile
 * number, cuts latitude and longitude out of the location string and saves through ServiceApi. On
 * success it either just closes or opens the used-address list, depending on the fromPage extra.
 */
package com.pridezo.ehome.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.EmojiUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.ui.AddressLocationActivity;
import com.pridezo.ui.R;

import java.util.Map;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 编辑栏动向箭头
     */
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * 返回
     */
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    /**
     * 用户姓名
     */
    @Bind(R.id.edUserName)
    ClearEditText edUserName;
    /**
     * 用户电话
     */
    @Bind(R.id.edUserPhone)
    ClearEditText edUserPhone;
    /**
     * 当前城市 区县 以及镇
     */
    @Bind(R.id.tvChoiceAddress)
    TextView tvChoiceAddress;
    /**
     * 详细地址
     */
    @Bind(R.id.edDetailAddress)
    ClearEditText edDetailAddress;
    /**
     * 提交
     */
    @Bind(R.id.btnConfirmExchange)
    Button btnConfirmExchange;
    /**
     * Trimmed copies of the three edit fields, refreshed by AddressTextWatcher on every change;
     * onClick validates these strings, not the views.
     */
    private String userName;
    private String userPhone;
    private String detailAddress;

    /**
     * Sent as the "address" extra to the location picker.
     */
    private final String addressMarker = "100";
    private final int requestCode = 101;
    // 位置信息
    private String location;
    /**
     * Both coordinates are recomputed from location in submitAddress just before the save.
     */
    private String longitude;
    private String latitude;
    private String placeName;
    /**
     * Set from the picked place, with a fixed fallback when the map has none.
     */
    private String cityId;
    private String cityName;
    private String reservation;
    /**
     * The "newAddress" extra; onAddressSaved uses it to decide where to go after saving.
     */
    private String fromPage;
    private String districtName;
    private String provinceName;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_new_address;
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target is given to the base class; progress here uses LoadingDialog.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            fromPage = extras.getString("newAddress");
        }
    }

    /**
     * Puts one watcher on all four text views so any change re-evaluates the button;
     * tvChoiceAddress is included because code fills it when a place is picked.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.profile_new_address);

        // 设置监听
        AddressTextWatcher watcher = new AddressTextWatcher();
        edUserName.addTextChangedListener(watcher);
        edUserPhone.addTextChangedListener(watcher);
        edDetailAddress.addTextChangedListener(watcher);
        tvChoiceAddress.addTextChangedListener(watcher);

        ivArrow.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
        btnConfirmExchange.setOnClickListener(this);
        tvChoiceAddress.setOnClickListener(this);

        /**
         * 填入已保存的用户手机号
         */
        String phone = SharedPreferencesHelper.getInstance().getString("phone");
        if (!TextUtils.isEmpty(phone)) {
            // Dashes are removed, so "123-456" becomes "123456"; setText then fires the watcher,
            // which reads the field back into userPhone.
            userPhone = phone.replace("-","");
            edUserPhone.setText(userPhone);
        }

        reservation = getIntent().getStringExtra("reservation");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtnBack:
                this.finish();
                break;
            case R.id.btnConfirmExchange:
                // Emoji in the name or detail address stop the save with a toast; the phone is
                // checked only after that, so emoji are reported first.
                if (!EmojiUtils.containsEmoji(userName) && !EmojiUtils.containsEmoji(detailAddress)) {
                    boolean phoneRight = ListUtils.isMobileNumber(userPhone);
                    if (phoneRight) {
                        submitAddress();
                    } else {
                        ToastUtils.showToastWithDuration(NewAddressActivity.this, "请输入正确的手机号码", 0);
                    }
                } else {
                    ToastUtils.showToastWithDuration(this, "暂不支持表情符", 0);
                }

                break;
            case R.id.tvChoiceAddress:
            // The text and the arrow open the same picker, seeded with the stored latitude,
            // longitude and city name; this class reads the choice in eventComming.
            case R.id.iv_arrow:
                Intent intent = new Intent(this, AddressLocationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("latitude",SharedPreferencesHelper.getInstance().getString("latitude"));
                bundle.putString("longitude",SharedPreferencesHelper.getInstance().getString("longitude"));
                bundle.putString("com.pridezo.epay.cityName",SharedPreferencesHelper.getInstance().getString("cityName"));
                bundle.putString("address",addressMarker);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * location must hold two comma-separated parts, the first with a 10-character prefix before
     * the latitude and the second with an 11-character prefix before the longitude, each trimmed
     * before the cut. For example, "aaaaaaaaaa30.5, bbbbbbbbbbb120.1" gives "30.5" and "120.1".
     * The button only enables once tvChoiceAddress has text, and eventComming sets that together
     * with location.
     */
    private void submitAddress() {

        LoadingDialog.show(this, "   正在创建，请稍后...");
        String[] split = location.split(",");
        latitude = split[0].trim().substring(10);
        longitude = split[1].trim().substring(11);
        ServiceApi.saveUserAddress("NewAddressActivity", provinceName,
                cityName, cityId, districtName, placeName, detailAddress, userName,
                userPhone, longitude, latitude, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String body, String message) {
                        onAddressSaved();
                    }

                    @Override
                    public void requestFail(String tag, String body, int errorCode, String message) {
                        // On failure the dialog closes and the server message is shown, leaving
                        // the form as it was for another try.
                        LoadingDialog.dismissCurrent();
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void onAddressSaved() {
        LoadingDialog.dismissCurrent();
        // "newAddressFromMain" and "newAddressFromOther" only close the screen; any other value,
        // null included, opens UsedAddressActivity first and then closes.
        if ("newAddressFromMain".equals(fromPage) || "newAddressFromOther".equals(fromPage)) {
            finish();
        } else {
            readyGo(UsedAddressActivity.class);
            finish();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Event code 1 carries the picked place as a string map with the keys city, name,
        // location, province, district and cityid.
        if (eventCenter.getEventCode() == 1) {
            Map<String, String> map = (Map<String, String>) eventCenter.getData();

            cityName = map.get("city");
            placeName = map.get("name");
            location = map.get("location");
            provinceName = map.get("province");
            districtName = map.get("district");
            cityId = map.get("cityid");
            // A null or empty cityid is replaced by the fixed value 2018.
            if (cityId == null || "".equals(cityId)) {
                cityId = String.valueOf(2018);
            }
            // Setting this text runs the text watcher, so the button state is re-evaluated here.
            tvChoiceAddress.setText(cityName + districtName + placeName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class's teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a save still pending under this page's tag once the window is detached.
        super.onDetachedFromWindow();
        // 取消该页面标签下的请求
        RequestManager.getInstance().cancelRequest("NewAddressActivity");
    }

    /**
     * Shared by all four text views. The Editable argument is ignored and every field is reread,
     * so it makes no difference which one changed.
     */
    class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            userName = edUserName.getText().toString().trim();
            userPhone = edUserPhone.getText().toString().trim();
            detailAddress = edDetailAddress.getText().toString().trim();

            /**
             * 姓名、电话、所选地址以及详细地址都有值 就变亮
             */
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPhone)
                    && !TextUtils.isEmpty(tvChoiceAddress.getText())
                    && !TextUtils.isEmpty(detailAddress)) {
                btnConfirmExchange.setBackgroundResource(R.drawable.selector_btn_bg);
                btnConfirmExchange.setClickable(true);
                btnConfirmExchange.setTextColor(Color.WHITE);
            } else {
                /**
                 * 灰色
                 */
                btnConfirmExchange.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnConfirmExchange.setClickable(false);
                btnConfirmExchange.setTextColor(getResources().getColor(R.color.gray3));
            }
        }
    }
}
