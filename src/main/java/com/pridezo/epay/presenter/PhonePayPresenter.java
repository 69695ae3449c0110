/*
 * Drives a phone top-up page. start loads the fare and flow product table, the contacts when
 * permission allows, and the recent numbers. Each edit normalises the number, resets the carrier
 * and the selection, and filters recent numbers and contacts; at 11 digits the carrier is queried.
 * requestSuccess and requestFail dispatch on the request tag to store the product table, set
 * carrierFlag and show that carrier's lists, or open the intro web page. A product can be picked,
 * and goToPay goes on, only when the table is loaded, the carrier is known and the number has 11
 * digits.
 */
package com.pridezo.epay.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.ContactUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.PhoneNumberStore;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.ApiUrls;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.contract.PhonePayContrat;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.view.ContactsChooseActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.vo.PhonePaySetVo;
import com.pridezo.epay.view.vo.PhoneTypeVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePayPresenter implements RequestCallback, PhonePayContrat.Presenter {
    private PhonePayContrat.PhonePayView view;
    // 选中的套餐
    private PhonePaySetVo.EntityVo selectedEntity;
    /**
     * 123 marks "no carrier known"; onItemClick, onPageSelected and goToPay all refuse while it
     * holds. A carrier query replaces it, and every text edit restores it. Only 1, 2 and 3 map to
     * product lists.
     */
    private int carrierFlag = 123;
    /**
     * Current tab: 0 picks fare products and 1 picks flow products; it is sent as businesstype
     * tabIndex + 1.
     */
    private int tabIndex = 0;
    /**
     * Stays null until READ_CONTACTS is available; findContact and matchContacts skip contact
     * matching while it is null.
     */
    private List<ContactsModel> contacts;
    /**
     * Set by onClick; the next READ_CONTACTS permission result clears it and reopens the contact
     * picker instead of loading contacts.
     */
    private boolean isClick = false;
    /**
     * After each edit it holds the input without spaces and at most 11 characters.
     */
    private String phoneNumber = "";
    /**
     * Backing list of the number dropdown: loadRecentNumbers rebuilds it and matchContacts appends
     * to it.
     */
    private List<ContactsModel> shownContacts = new ArrayList<>();
    /**
     * Stays null until the fare/flow request succeeds, which blocks product selection and paying.
     */
    private PhonePaySetVo phoneSetVo;

    public PhonePayPresenter(PhonePayContrat.PhonePayView view) {
        this.view = view;
    }

    @Override
    public void start() {

        view.showLoadingDialog("数据加载中，请稍候...");
        // This presenter is the callback, so the reply arrives in requestSuccess or requestFail
        // with the URL as its tag. The "PhonePayPresenter" tag is what stop cancels.
        RoutingDataSource.getInstance().getFareFlowMap("PhonePayPresenter", this);
        if (PermissionUtils.requestPermissions((BaseActivity) view, new String[]{
                Manifest.permission.READ_CONTACTS,})) {
            // Contacts load here only when permission is already held; otherwise
            // onRequestPermissionsResult loads them once it is granted.
            contacts = ContactUtils.loadPhoneContacts();
        }
        loadRecentNumbers(false);
        // phoneNumber starts empty, so only a later start, after typing, puts a number back into
        // the view.
        if (!TextUtils.isEmpty(phoneNumber)) {
            view.showPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void stop() {
        RoutingDataSource.getInstance().cancel("PhonePayPresenter");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof GridView) { // 话费流量的选择栏
            // All three conditions must hold; otherwise the grid gets false and nothing is
            // selected.
            if (phoneSetVo != null && carrierFlag != 123 && phoneNumber.length() == 11) {
                this.view.setGridSelection(tabIndex, true, position);
                // 清除上次的记录
                selectedEntity = null;
                this.view.setPayEnabled(true);
                // If the carrier has no list for this tab, selectedEntity stays null and goToPay
                // does nothing.
                selectEntity(position);
            } else {
                this.view.setGridSelection(tabIndex, false, position);
            }

        } else if (parent instanceof ListView) { // 手机联系人
            // A tap in the list fills the number from that entry and hides the list by passing
            // null.
            this.view.fillPhoneFromHistory(position);
            this.view.showContactList(null, 0, "", false);
        }
    }

    private void selectEntity(int position) {
        List<PhonePaySetVo.EntityVo> fareList = null;
        List<PhonePaySetVo.EntityVo> flowList = null;
        // Any other carrier value leaves both lists null, so selectEntity picks nothing.
        switch (carrierFlag) {
            case 1: // 移动
                fareList = phoneSetVo.getCmcc_fare();
                flowList = phoneSetVo.getCmcc_flow();
                break;

            case 2: // 联通
                fareList = phoneSetVo.getChinaunicom_fare();
                flowList = phoneSetVo.getChinaunicom_flow();
                break;

            case 3: // 电信
                fareList = phoneSetVo.getChinanet_fare();
                flowList = phoneSetVo.getChinanet_flow();
                break;
        }
        if (tabIndex == 0 && fareList != null) { //话费
            // position indexes straight into the carrier's list for the current tab.
            selectedEntity = fareList.get(position);
        } else if (tabIndex == 1 && flowList != null) {
            selectedEntity = flowList.get(position);
        }
    }

    @Override
    public void onPhoneTextChanged(Editable s) {
        view.setLargePhoneText((s.toString().length() > 0));
        phoneNumber = s.toString();
        // Spaces are removed; for example, "138 1234 5678" becomes "13812345678".
        phoneNumber = phoneNumber.replaceAll(" ", "");
        // Only one character is trimmed, so a 12-character input becomes 11.
        if (phoneNumber.length() > 11) {
            phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
        }
        // Any edit drops the known carrier and the chosen product, so a product must be picked
        // again after the carrier query answers.
        carrierFlag = 123;
        selectedEntity = null;
        // The tip appears only once two or more characters are typed and the first is not "1"; a
        // single "5" shows no tip.
        if (phoneNumber.length() > 1 && !(phoneNumber.substring(0, 1)).equals("1")) {
            view.showPhoneTypeTip(false, "手机号码有误,请重新输入");
        } else {
            view.showPhoneTypeTip(false, null);
        }
        view.setPayEnabled(false);
        // From three characters on, contacts are matched by prefix; shorter input shows all recent
        // numbers.
        if (phoneNumber.length() > 2) {
            matchContacts();
        } else {
            loadRecentNumbers(false);
        }
        if (phoneNumber.length() == 11) {
            // At exactly 11 characters the carrier is queried and the dropdown is hidden; the pay
            // button stays disabled until a product is picked.
            queryOperator();
            view.showContactList(null, 0, phoneNumber, false);
        } else {
            view.setPayEnabled(false);
        }
    }

    private void matchContacts() {
        // The list is first rebuilt from recent numbers that start with the typed prefix.
        loadRecentNumbers(true);
        if (contacts != null) {
            boolean isNull = true;
            for (ContactsModel contactsModel : contacts) {
                if (contactsModel.getPhone().startsWith(phoneNumber)) {
                    // The contains check keeps a contact that is already listed from appearing
                    // twice.
                    if (!shownContacts.contains(contactsModel)) {
                        fillUserName(contactsModel);
                        shownContacts.add(contactsModel);
                        isNull = false;
                    }
                }
            }
            // isNull is true when no new contact was added, even if matching recent numbers are in
            // the list.
            view.showContactList(shownContacts, phoneNumber.length(), phoneNumber, isNull);
        }
    }

    /**
     * 从缓存读取最近的电话号码
     *
     * @param filter true,需要匹配 false,不需要匹配
     */
    private void loadRecentNumbers(boolean filter) {
        // The list is cleared first, so each call shows only the current recent numbers.
        shownContacts.clear();
        // 先从缓存里面读出手机号码
        for (String phone : PhoneNumberStore.getPhoneNumbers()) {
            // A stored number that matches a contact uses that contact; otherwise a placeholder
            // labelled "不在通讯录" is built.
            ContactsModel contactsModel = findContact(phone);
            if (contactsModel == null) {
                contactsModel = new ContactsModel();
                contactsModel.setPhone(phone);
                contactsModel.setName("不在通讯录");
            }
            fillUserName(contactsModel);
            if (filter) {
                if (contactsModel.getPhone().startsWith(phoneNumber)) {
                    shownContacts.add(contactsModel);
                }
            } else {
                shownContacts.add(contactsModel);
            }
        }
        // In filter mode this shows the recent numbers first; matchContacts then shows the list
        // again with contacts added.
        view.showContactList(shownContacts, 0, "", true);
    }

    /**
     * 判断是否是登录号码
     */
    private void fillUserName(ContactsModel contactsModel) {
        String userPhone = SharedPreferencesHelper.getInstance().getString("phone");
        // A match renames the object in place, so a contact from the loaded list keeps the login
        // label afterwards.
        if (userPhone.equals(contactsModel.getPhone())) {
            contactsModel.setName("用户登录号码");
        }
    }

    private ContactsModel findContact(String number) {
        if (contacts != null) {
            for (ContactsModel contactsModel : contacts) {
                if (contactsModel.equalsByPhone(number)) {
                    fillUserName(contactsModel);
                    return contactsModel;
                }
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * 调用接口查询号码运营商
     */
    private void queryOperator() {
        // Only numbers starting with "1" are sent to the carrier lookup; otherwise no dialog and
        // no request.
        if (phoneNumber.length() > 1 && phoneNumber.substring(0, 1).equals("1")) {
            view.showLoadingDialog("数据加载中...请稍候");
            RoutingDataSource.getInstance().matchPhone("PhonePayPresenter", phoneNumber, this);
        }
    }

    @Override
    public void onClick() {
        isClick = true;
        // Request code 16 is the one onActivityResult looks for to read the picked contact.
        view.readyGoForResult(ContactsChooseActivity.class, 16);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabIndex = position;
        view.setPageIndex(tabIndex);
        // Switching tabs disables the pay button until a product is tapped on the new tab.
        view.setPayEnabled(false);
        if (phoneSetVo != null && carrierFlag != 123 && phoneNumber.length() == 11) {
            view.setGridSelection(tabIndex, true, Integer.MAX_VALUE);
        } else {
            view.setGridSelection(tabIndex, false, Integer.MAX_VALUE);
        }
        // The flow tip is shown on every tab except the first.
        view.setFlowTipVisible(!(position == 0));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void goToPay() {
        phoneNumber = phoneNumber.replaceAll(" ", "");
        // The number is saved to the recent list before the checks, so it is recorded even when no
        // page opens.
        PhoneNumberStore.savePhoneNumber(phoneNumber);
        if (phoneSetVo != null && carrierFlag != 123 && phoneNumber.length() == 11) {
            // Without a picked product the tap does nothing.
            if (selectedEntity != null) {
                Bundle bundle = buildPayBundle(phoneNumber);
                view.readyGo(CreatAndPayActivity.class, bundle);
            }
        }
    }

    private Bundle buildPayBundle(String phoneNumber) {
        Bundle bundle = new Bundle();
        // city_no is stored here as a String, then fillPayBundle puts an int under the same key,
        // which replaces it.
        bundle.putInt("com.pridezo.epay.lifepay_type", 9999);
        bundle.putString("com.pridezo.epay.serverName", "手机充值");
        bundle.putString("com.pridezo.epay.city_no", SharedPreferencesHelper.getInstance().getString("city_id"));
        bundle.putString("com.pridezo.epay.codeId", phoneNumber);
        bundle.putString("com.pridezo.epay.phonenumber", phoneNumber);
        // Name resolution: the contact's name if the number is in contacts, else "用户登录号码" when it
        // equals the view's number or the stored login phone, else "未知".
        ContactsModel result = findContact(phoneNumber);
        if (result == null) {
            if ((view.getPhoneNumber() != null && view.getPhoneNumber().equals(phoneNumber))
                    || SharedPreferencesHelper.getInstance().getString("phone").equals(phoneNumber)) {
                bundle.putString("com.pridezo.epay.phoneusername", "用户登录号码");
            } else {
                bundle.putString("com.pridezo.epay.phoneusername", "未知");
            }
        } else {
            bundle.putString("com.pridezo.epay.phoneusername", result.getName());
        }
        fillPayBundle(bundle);
        return bundle;
    }

    /**
     * Reads selectedEntity without a null check, so callers must have confirmed a product is
     * selected, as goToPay does.
     */
    private void fillPayBundle(Bundle bundle) {
        bundle.putString("com.pridezo.epay.companycode", selectedEntity.getCompanyCode());
        bundle.putString("com.pridezo.epay.goodscodeno", selectedEntity.getGoodsCodeNo());
        bundle.putString("com.pridezo.epay.flowvalue", selectedEntity.getFlowValue());
        bundle.putInt("com.pridezo.epay.parvalue", selectedEntity.getParValue());
        bundle.putString("com.pridezo.epay.settleprice", selectedEntity.getSettlePrice());
        bundle.putInt("com.pridezo.epay.city_no", Integer.valueOf(SharedPreferencesHelper.getInstance().getString("city_id")));
        bundle.putDouble("com.pridezo.epay.salevalue", selectedEntity.getSalePrice());
        // businesstype is tabIndex + 1: the fare tab sends 1 and the flow tab sends 2.
        bundle.putInt("com.pridezo.epay.businesstype", tabIndex + 1);
        bundle.putInt("com.pridezo.epay.carrierflag", carrierFlag);
    }

    @Override
    public void clearHistory() {
        // Clears the stored recent numbers and the dropdown but keeps the typed number.
        PhoneNumberStore.clearPhoneNumbers();
        shownContacts.clear();
        view.showContactList(shownContacts, 0, phoneNumber, false);

    }

    @Override
    public void openIntroducePage() {
        view.showLoadingDialog("数据加载中...请稍候");
        // Same mapping as businesstype: tab 0 asks for page 1, tab 1 for page 2.
        int businessType = tabIndex + 1;
        RoutingDataSource.getInstance().getPhoneRechargePageUrl("PhonePayPresenter", businessType, this);
    }

    /**
     * @param requestCode  请求码
     * @param permissions  请求的权限名
     * @param grantResults 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 当请求码一致时
        if (requestCode == PermissionUtils.requestCode) {
            // Each permission in the result is handled on its own, by index into grantResults.
            for (int i = 0; i < permissions.length; i++) {
                // 当请求权限结果失败时
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    handlePermission(permissions[i], false);
                }
                // 当请求权限结果成功时
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    handlePermission(permissions[i], true);
                }
            }
        }
    }

    /**
     * 处理权限回调
     *
     * @param permissionName 权限名
     * @param success        是否成功
     */
    private void handlePermission(String permissionName, boolean success) {
        // Only READ_CONTACTS is handled. A pending click reopens the picker whatever the result
        // and clears the flag; contacts load only when no click is pending and the grant
        // succeeded.
        if (permissionName.equals(Manifest.permission.READ_CONTACTS)) {
            // 特殊情况在这里处理，当被点击时
            if (isClick) {
                isClick = false;
                view.readyGoForResult(ContactsChooseActivity.class, 16);
            } // 当权限管理中被设置
            else if (success) {
                contacts = ContactUtils.loadPhoneContacts();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 16 has an effect: the picked contact's phone goes into
        // the view.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 16:
                        ContactsModel model = (ContactsModel) data.getSerializableExtra("contact_data");
                        if (model != null) {
                            view.showPhoneNumber(model.getPhone());
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String tag, String body, String message) {
        // The dialog is dismissed for every tag before dispatching on it.
        view.dismissLoadingDialog();
        if (tag.equals(ApiUrls.fareFlowMapUrl)) {
            phoneSetVo = GsonUtils.fromJson(body, PhonePaySetVo.class);
            view.hideLoadError();
            // Once the table loads, an empty phone field is prefilled with the stored login phone.
            if (TextUtils.isEmpty(view.getPhoneNumber())) {
                view.showPhoneNumber(SharedPreferencesHelper.getInstance().getString("phone"));
            }
        } else if (tag.equals(ApiUrls.matchPhoneUrl)) {
            // 得到运营商标识
            PhoneTypeVo phoneVo = GsonUtils.fromJson(body, PhoneTypeVo.class);
            String operatorStr = phoneVo.getOperatorName();
            String contactedStr = null;
            // The tip reads name plus carrier; for example, a number in neither contacts nor login
            // becomes "不在通讯录 (operator)".
            ContactsModel result2 = findContact(phoneNumber);
            // 拼接用户名
            if (result2 != null) {
                contactedStr = result2.getName() + " (" + operatorStr + ")";
            } else {
                if (SharedPreferencesHelper.getInstance().getString("phone").equals(phoneNumber)) {
                    contactedStr = "用户登录号码" + " (" + operatorStr + ")";
                } else {
                    contactedStr = "不在通讯录" + " (" + operatorStr + ")";
                }
            }
            view.showPhoneTypeTip(true, contactedStr);
            // The carrier flag is set only after the tip is shown, and then the carrier's lists
            // are loaded into the view.
            carrierFlag = phoneVo.getOperatorFlag();
            showSetList();
            // Re-applies the current tab so the grid becomes selectable now that the carrier is
            // known.
            onPageSelected(tabIndex);

        } else if (tag.equals(ApiUrls.phoneRechargePageUrl)) {
            String url = "";
            try {
                JSONObject json = new JSONObject(body);
                // If parsing fails, url stays empty and the web page still opens.
                url = json.optString("gourl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // The page title follows the tab: tab 0 gets the fare title, any other tab the flow
            // title.
            if (tabIndex == 0) {
                bundle.putString("title", "话费充值说明");
            } else {
                bundle.putString("title", "流量充值说明");
            }
            view.readyGo(BaseWebActivity.class, bundle);
        }
    }

    private void showSetList() {
        // Does nothing until the table has loaded, and a carrier other than 1, 2 or 3 shows no
        // lists.
        if (phoneSetVo != null) {
            switch (carrierFlag) {
                case 1: // 移动
                    view.showPaySetList(phoneSetVo.getCmcc_fare(), phoneSetVo.getCmcc_flow());
                    break;

                case 2: // 联通
                    view.showPaySetList(phoneSetVo.getChinaunicom_fare(), phoneSetVo.getChinaunicom_flow());
                    break;

                case 3: // 电信
                    view.showPaySetList(phoneSetVo.getChinanet_fare(), phoneSetVo.getChinanet_flow());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void requestFail(String tag, String body, int errorCode, String message) {
        view.dismissLoadingDialog();
        // Each failure maps to one response: the table shows the load error, the carrier query
        // shows the number tip with carrierFlag left at 123, and the intro page toasts the
        // message.
        if (tag.equals(ApiUrls.fareFlowMapUrl)) {
            view.showLoadError();
        } else if (tag.equals(ApiUrls.matchPhoneUrl)) {
            view.showPhoneTypeTip(false, "手机号码有误,请重新输入");
        } else if (tag.equals(ApiUrls.phoneRechargePageUrl)) {
            view.showToast(message);
        }
    }
}
