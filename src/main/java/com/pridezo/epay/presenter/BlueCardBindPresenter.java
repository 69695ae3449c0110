/*
 * Binds a Bluetooth gas card and lists the card classes for a city. onEditableChanged enables the
 * next button from the input length. loadCardTypes stores the city number and fetches classes for
 * it. bindBlueCard checks login, then permissions, then network, and runs the bind through a
 * BlueCardManager whose callback parses the success JSON and opens the confirm-pay page. cityNo is
 * state shared by these steps: the success path converts it with Integer.parseInt, so a bind
 * relies on loadCardTypes or setCityNo having stored a numeric city first.
 */
package com.pridezo.epay.presenter;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.pridezo.common.network.NetworkTypeUtils;
import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.contract.LifePayClassContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.bluecard.BlueCardManager;
import com.pridezo.epay.data.source.bluecard.PayCallback;
import com.pridezo.epay.view.BlueCardConfirmPayActivity;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.lib.base.BaseAppCompatActivity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a Bluetooth gas card: login first, then Bluetooth and location permission, network, and a
 * BlueCardManager reused while the card number stays the same.
 */
public class BlueCardBindPresenter implements ClearEditText.TextChangeCallback, LifePayClassContract.LifePayClassPresenter {
    /**
     * bindBlueCard casts this view to Activity for permissions, the manager and finish, so the
     * view implementation must be an Activity.
     */
    LifePayClassContract.LifePayClassView view;
    private BlueCardManager blueCardManager;
    /**
     * Card number the current blueCardManager was built with; bindBlueCard compares it to decide
     * whether the manager can be reused.
     */
    private String blueCardCardNo;
    /**
     * Starts empty. It is sent to startBind and parsed to an int when a bind succeeds.
     */
    private String cityNo = "";

    public BlueCardBindPresenter(LifePayClassContract.LifePayClassView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (blueCardManager != null) {
            // Only the connection is closed; the manager reference is kept.
            blueCardManager.disconnect();
        }
    }

    @Override
    public void onEditableChanged(Editable s) {
        // The next button is enabled only once more than 7 characters are entered.
        if (s.length() > 7) {
            view.setNextEnabled(true);
        } else {
            view.setNextEnabled(false);
        }
    }

    public void bindBlueCard(final String cardNo) {
        // When not logged in, the method only opens the login page with isLoginSuccessThenFinish
        // set to true; no bind is attempted in that call.
        if (!EcejApplicationLike.getInstance().isLogined()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoginSuccessThenFinish", true);
            view.readyGo(LoginActivity.class, bundle);
        } else {
            // When this returns false, the else branch shows the permission tip and a toast
            // instead of binding.
            if (PermissionUtils.requestPermissions((Activity) view, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                view.setPermissionTipVisible(false);
                // The network check comes before the loading dialog is shown, so returning here
                // leaves no dialog open.
                if (NetworkTypeUtils.detectNetworkType() == 0) {
                    view.showToast("请检查网络连接，稍后重试");
                    return;
                }
                view.showLoadingDialog("正在添加，请稍候…");
                // The manager is reused only while cardNo matches the card number it was built with.
                if (blueCardManager != null && !TextUtils.equals(cardNo, blueCardCardNo)) {
                    blueCardManager.disconnect();
                    blueCardManager = null;
                }
                if (blueCardManager == null) {
                    try {
                        // The manager also receives the preference value stored under the card
                        // number as its key, or an empty string when none is stored.
                        blueCardManager = new BlueCardManager((Activity) view, cardNo, SharedPreferencesHelper.getInstance().getStringWithDefault(cardNo, ""));
                        // The card number is recorded only after construction succeeds, so a
                        // failed build leaves no manager and the next call builds again.
                        blueCardCardNo = cardNo;
                    } catch (Exception e) {
                        view.showToast("蓝牙初始化异常");
                        return;
                    }
                }
                blueCardManager.setCallback(new PayCallback() {
                    @Override
                    public void onSuccess(int code, String message) {
                        view.dismissLoadingDialog();
                        view.showToast("卡绑定成功");
                        JSONObject json = null;
                        try {
                            // The success message is parsed as JSON. optString yields an empty
                            // string when platformCardNo is absent, and that value is stored under
                            // both the PLATFORMNO and codeId keys.
                            json = new JSONObject(message);
                            Bundle bundle = new Bundle();
                            bundle.putString("PLATFORMNO", json.optString("platformCardNo"));
                            bundle.putString("com.pridezo.epay.codeId", json.optString("platformCardNo"));
                            bundle.putString("com.pridezo.epay.blueoperate", cardNo);
                            // The city number is sent as an int, converted from the string stored
                            // by loadCardTypes or setCityNo.
                            bundle.putInt("com.pridezo.epay.city_no", Integer.parseInt(cityNo));
                            view.readyGo(BlueCardConfirmPayActivity.class, bundle);
                            ((Activity) view).finish();
                        } catch (JSONException e) {
                            // A parse failure is only logged, so the success toast has already
                            // shown but the page stays open and nothing is launched.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        view.dismissLoadingDialog();
                        // Only 4352 and 4096 get their own wording. 4096 also shows the permission
                        // tip. 4112 goes through showMessage rather than a toast. Every other
                        // code, including 4097 and 4369, toasts the raw message.
                        if (code == 4352) {
                            view.showToast("蓝牙卡连接异常(" + message + ")");
                        } else if (code == 4096) {
                            view.showToast("蓝牙卡连接异常,或者您没有手机蓝牙权限及定位权限");
                            // Only this error shows the permission tip, since it may come from
                            // missing permissions.
                            view.setPermissionTipVisible(true);
                        } else if (code == 4112) {
                            view.showMessage(message);
                        } else if (code == 4097) {
                            view.showToast(message);
                        } else if (code == 4369) {
                            view.showToast(message);
                        } else {
                            view.showToast(message);
                        }
                    }
                });
                // The callback is replaced before each startBind, so each attempt reports to a
                // callback holding its own cardNo.
                blueCardManager.startBind(cityNo);
            } else {
                view.setPermissionTipVisible(true);
                view.showToast("无蓝牙或者定位权限，无法操作蓝牙卡");
            }
        }
    }

    /**
     * cityNo is stored before the request is sent, so a later bind uses this city even if the
     * class list fails to load.
     */
    public void loadCardTypes(String cityNo) {
        RequestParams params = new RequestParams();
        this.cityNo = cityNo;
        params.put("cityId", cityNo);
        params.put("bizType", "2");
        // The request is tagged with BaseAppCompatActivity.TAG_VELLOY, not with this presenter's
        // name.
        RoutingDataSource.getInstance().getClassList(BaseAppCompatActivity.TAG_VELLOY, params, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                // A TypeToken is needed because the generic ArrayList element type is erased at
                // runtime, and Gson needs it to build LifePayHomeClassVo items.
                Type type = new TypeToken<ArrayList<LifePayHomeClassVo>>() {
                }.getType();
                ArrayList<LifePayHomeClassVo> datas = GsonUtils.fromJsonWithType(body, type);
                view.showClassList(datas);

            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                // The default failure handling runs first, then the server message is toasted.
                super.requestFail(tag, body, errorCode, message);
                view.showToast(message);
            }
        });
    }

    /**
     * Sets the city used by bindBlueCard without loading the class list.
     */
    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }
}
