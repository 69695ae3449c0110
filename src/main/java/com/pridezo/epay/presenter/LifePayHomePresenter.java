/*
 * Runs the life-pay home screen: it loads the user's bound payment cards and the list of addable
 * payment classes, then routes taps to the next screen. start() always requests the card list, and
 * requests the class list at once only when no user is logged in; otherwise the class list is
 * requested only after an empty card list or a failure coded 9999 or 310. The view is cast to
 * Context for the Bluetooth LE check, so it must be a Context. Swiping a card and confirming the
 * dialog deletes it and reloads the list. Every request shares one cancel tag, which stop() and
 * cancelRequests() both use.
 */
package com.pridezo.epay.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.epay.contract.LifePayHomeContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.view.AddPayAccountActivity;
import com.pridezo.epay.view.BlueAddCardActivity;
import com.pridezo.epay.view.BlueCardChargeActivity;
import com.pridezo.epay.view.BlueCardConfirmPayActivity;
import com.pridezo.epay.view.BlueCardDetailActivity;
import com.pridezo.epay.view.ConfirmThePayActivity;
import com.pridezo.epay.view.PhonePayActivity;
import com.pridezo.epay.view.vo.LifePayHomeCardListVo;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LifePayHomePresenter
        implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, EcswDialog.Dialog2Listener, LifePayHomeContract.LifePayHomePresenter {

    /**
     * Cached class list from the first successful request; loadClassList reuses it and makes no
     * new request while it is non-null.
     */
    private List<LifePayHomeClassVo> classList;
    /**
     * Card row whose delete menu was last opened, read later by rightOnclick when the confirm
     * dialog's right button is pressed.
     */
    private int selectedPosition;

    LifePayHomeContract.LifePayHomeView view;

    public LifePayHomePresenter(@NonNull LifePayHomeContract.LifePayHomeView view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadCardList();
        if (!EcejApplicationLike.getInstance().isLogined()) {
            loadClassList();
        }
    }

    @Override
    public void stop() {
        RoutingDataSource.getInstance().cancel("com.pridezo.epay.view.LifePayHomePresenter");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The GridView is the class popup and the SwipeMenuListView is the card list. Clicks from
        // any other adapter view are ignored.
        if (parent instanceof GridView) {
            this.view.dismissClassPopup();
            if (!EcejApplicationLike.getInstance().isLogined()) {
                // A logged-out user is sent to login instead; the flag asks the login screen to
                // finish once login succeeds.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLoginSuccessThenFinish", true);
                this.view.readyGo(LoginActivity.class, bundle);
            }else {
                handleClassClick(position);
            }
        } else if (parent instanceof SwipeMenuListView) {
            handleCardClick(position);
        }
    }

    // 卡片区点击
    private void handleCardClick(int position) {
        LifePayHomeCardListVo vo = view.getCardList().get(position);
        // 缴费类型
        int payType = Integer.parseInt(vo.getType().equals(" ") ? "0" : vo.getType());
        int channel = vo.getChannel();
        Bundle bundle = buildCardArgs(vo);
        if (payType == 6) {
            routeCardByStatus(bundle, vo);
        } else if (payType == 9999) {
            bundle.putString("com.pridezo.epay.phonenumber", vo.getPayNo());
            view.readyGo(PhonePayActivity.class, bundle);
        } else if (channel == 2 || channel == 3) {
            view.readyGo(ConfirmThePayActivity.class, bundle);
        } else {
            view.readyGo(ConfirmThePayActivity.class, bundle);
        }
    }

    /**
     * Builds the extras shared by all card destinations. The platform card number is stored under
     * two keys, and the type is parsed by the same single-space rule as in handleCardClick.
     */
    private Bundle buildCardArgs(LifePayHomeCardListVo vo) {
        Bundle bundle = new Bundle();
        bundle.putString("com.pridezo.epay.codeId", vo.getPlatformCardNo());
        bundle.putString("com.pridezo.epay.companycode", vo.getCompanyCode());
        bundle.putString("com.pridezo.epay.companyName", vo.getCompanyName());
        bundle.putInt("com.pridezo.epay.city_no", vo.getCityId());
        bundle.putInt("com.pridezo.epay.lifepay_type", Integer.parseInt(vo.getType().equals(" ") ? "0" : vo.getType()));
        bundle.putString("billKey", vo.getPayNo());
        bundle.putString("platformOnlyCardNo", vo.getPlatformCardNo());
        bundle.putInt("com.pridezo.epay.channel", vo.getChannel());
        return bundle;
    }

    private void routeCardByStatus(Bundle bundle, LifePayHomeCardListVo vo) {
        // Status 1 opens the order detail whether or not the phone has BLE. Statuses 4, 5 and 6
        // carry the status and local order number to the charge screen. Any other status opens the
        // confirm-pay screen.
        if (vo.getOrderStatus() == 1) {
            bundle.putString("com.pridezo.epay.localorderno", vo.getLocalOrderNo());
            view.readyGo(BlueCardDetailActivity.class, bundle);
        } else if (supportsBluetoothLe((Context) view)) {
            bundle.putString("PLATFORMNO", vo.getPlatformCardNo());
            bundle.putString("com.pridezo.epay.blueoperate", vo.getPayNo());
            if (vo.getOrderStatus() == 4 || vo.getOrderStatus() == 5 || vo.getOrderStatus() == 6) {
                bundle.putInt("com.pridezo.epay.payStatus", vo.getOrderStatus());
                bundle.putString("com.pridezo.epay.localorderno", vo.getLocalOrderNo());
                view.readyGo(BlueCardChargeActivity.class, bundle);
            } else {
                view.readyGo(BlueCardConfirmPayActivity.class, bundle);
            }
        } else {
            // Without BLE support a dialog says the phone's Bluetooth is too old and no screen opens.
            view.showBluetoothVersionDialog();
        }
    }

    private void handleClassClick(int position) {
        Bundle bundle = new Bundle();
        ArrayList<LifePayHomeClassVo> list = view.getClassList();
        LifePayHomeClassVo vo= list.get(position);
        int type = vo.getType();
        // Type 69905 returns before any extras are written and opens nothing.
        if (type == 69905) {
            return;
        }
        view.dismissClassPopup();
        putClassExtras(bundle, list, vo);
        if (type == 6) {
            if (supportsBluetoothLe((Context) view)) {
                view.readyGo(BlueAddCardActivity.class, bundle);
            } else {
                view.showBluetoothVersionDialog();
            }
        }
        else if (type== 9999) {
            // For phone top-up the tapped entry is removed from the list and the extras are
            // written a second time, which overwrites the first set and also removes the last
            // entry again.
            list.remove(vo);
            putClassExtras(bundle, list, vo);
            view.readyGo(PhonePayActivity.class, bundle);
        } else {
            view.readyGo(AddPayAccountActivity.class, bundle);
        }
    }

    private void putClassExtras(Bundle bundle, ArrayList<LifePayHomeClassVo> list, LifePayHomeClassVo vo) {
        // Removes the last entry from the given list before storing the list as the other-types
        // extra, so the receiving screen gets one entry fewer than the list held.
        list.remove(list.size() - 1);
        bundle.putParcelableArrayList("com.pridezo.epay.othertype_list", list);
        bundle.putInt("com.pridezo.epay.lifepay_type", vo.getType());
        bundle.putString("com.pridezo.epay.lifepay_type_name", vo.getClassName());
        bundle.putString("com.pridezo.epay.iconurl", vo.getIconUrl());
    }

    private boolean supportsBluetoothLe(Context context) {
        // Needs both the BLE system feature and API level 18 (JELLY_BEAN_MR2) or higher.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // Only menu item 0, the delete action, is handled. It records the row and asks for
                // confirmation, and the deletion runs later in rightOnclick.
                this.selectedPosition = position;
                view.showDeleteConfirmDialog();
                break;
            default:
                break;
        }
        // In the SwipeMenuListView library, returning false lets the swipe menu close after the
        // click.
        return false;
    }

    @Override
    public void leftOnclick() {

    }

    @Override
    public void rightOnclick() {
        // The card bind ID is turned into text with + "" before it is sent as the request
        // parameter.
        deleteCard(view.getCardList().get(selectedPosition).getCardbindID() + "");
    }

    @Override
    public void dismiss() {

    }

    public void loadCardList() {
        view.showLoadingDialog("数据加载中...请稍候");
        RequestParams params = new RequestParams();
        RoutingDataSource.getInstance().getCardList("com.pridezo.epay.view.LifePayHomePresenter", params, new DefaultRequestCallback() {

            @Override
            public void requestSuccess(String code, String data, String message) {
                view.dismissLoadingDialog();

                List<LifePayHomeCardListVo> list = GsonUtils.fromJsonWithType(data, new TypeToken<List<LifePayHomeCardListVo>>(){}.getType());
                view.showCardList(list);
                // An empty list brings up the class list so the user can add a first card. A null
                // parse result shows null and loads nothing more.
                if (list != null && list.size() == 0)
                    loadClassList();
            }

            @Override
            public void requestFail(String code, String data, int errorCode, String message) {
                view.dismissLoadingDialog();
                //显示添加默认选项
                if (errorCode == 9999||errorCode == 310) {
                    view.showCardList(new ArrayList<LifePayHomeCardListVo>());
                    loadClassList();
                } else {
                    super.requestFail(code, data, errorCode, message);
                    view.showCardList(null);
                    view.showToast(message);
                }
            }
        });
    }

    public void loadClassList() {
        if (classList != null) {
            view.showClassList(classList);
        } else {
            RequestParams params = new RequestParams();
            params.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));
            params.put("bizType", "2");
            RoutingDataSource.getInstance().getClassList("com.pridezo.epay.view.LifePayHomePresenter", params, new DefaultRequestCallback() {

                @Override
                public void requestSuccess(String code, String data, String message) {
                    // On failure classList stays null, so the next loadClassList call tries the
                    // request again.
                    classList = GsonUtils.fromJsonWithType(data, new TypeToken<List<LifePayHomeClassVo>>(){}.getType());
                    view.showClassList(classList);
                }

                @Override
                public void requestFail(String code, String data, int errorCode, String message) {
                    super.requestFail(code, data, errorCode, message);
                    view.showToast(message);
                }
            });
        }
    }

    public void deleteCard(String cardbindId) {
        view.showLoadingDialog("正在添加，请稍候…");
        RequestParams params = new RequestParams();
        params.put("cardbindID", cardbindId);
        RoutingDataSource.getInstance().unbindCard("com.pridezo.epay.view.LifePayHomePresenter", params, new DefaultRequestCallback() {

            @Override
            public void requestSuccess(String code, String data, String message) {
                view.dismissLoadingDialog();
                // After an unbind succeeds the card list is fetched again, so the view reflects
                // the server state, and an empty result then leads to the class list.
                loadCardList();
                view.showToast("已删除");
            }

            @Override
            public void requestFail(String code, String data, int errorCode, String message){
                view.dismissLoadingDialog();
                super.requestFail(code, data, errorCode, message);
                view.showToast(message);
            }
        });
    }

    public void cancelRequests() {
        RoutingDataSource.getInstance().cancel("com.pridezo.epay.view.LifePayHomePresenter");
    }

}
