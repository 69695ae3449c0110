/*
 * Drives the screen for binding a utility-payment account. It reads the launch or saved Bundle,
 * shows the city and payment category, and loads the company list for that city. For companies on
 * channel 2 it also loads a tree of organisations whose chosen entries supply the verification
 * fields. Pickers for city, company and organisation are opened for a result; handleActivityResult
 * receives each answer and updates the shared selection fields. Submitting posts the account
 * through one of two binding calls chosen by the company channel, then opens the confirm-payment
 * page with the returned card number, and every request shares one tag so stop can cancel them
 * together.
 */
package com.pridezo.epay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.PaymentNames;
import com.pridezo.epay.contract.LifePayContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.CompanyInfoEntity;
import com.pridezo.epay.data.source.entity.OrgEntity;
import com.pridezo.epay.view.ConfirmThePayActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.epay.view.SelectCompanyActivity;
import com.pridezo.epay.view.SelectOrgActivity;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号
 */
public class AddPayAccountPresenter implements ClearEditText.TextChangeCallback,
        LifePayContract.LifePayPresenter {

    /**
     * 最后输入的长度
     */
    private int lastInputLength = 0;
    /**
     * 分页策略
     */
    private int pageSize = 20;
    /**
     * Screen this presenter drives: every result, loading state and navigation goes through it.
     * The no-argument constructor leaves it null.
     */
    @NonNull
    private LifePayContract.LifePayView view;
    /**
     * 缴费类型
     */
    private int lifePayType;
    /**
     * 生活缴费分类列表
     */
    private ArrayList<LifePayHomeClassVo> otherTypeList;
    /**
     * 城市ID
     */
    private String cityNo;
    /**
     * 城市名
     */
    private String cityName;
    /**
     * 公司名
     */
    private String companyName;
    /**
     * 公司代码
     */
    private String companyCode;
    /**
     * api 获取的公司列表
     */
    private ArrayList<CompanyInfoEntity> fetchedCompanies;

    /**
     * 公司列表
     */
    private ArrayList<CompanyInfoEntity> companies = new ArrayList<>();
    /**
     * 选中的公司
     */
    private CompanyInfoEntity selectedCompany;

    /**
     * Channel preset from the arguments; it is read only when a company code was passed, so it
     * stays 0 on first read otherwise. A non-zero value makes refreshView show the preset type,
     * and makes loadCompanyList pick the company matching companyCode instead of the first one.
     */
    private int channel = 0;

    /**
     * Bundle last read by readArguments: the launch arguments, or the saved state after
     * restoreState.
     */
    private Bundle arguments;

    /**
     * Display name of the payment type; refreshView overwrites it from PaymentNames when a channel
     * is preset.
     */
    private String lifePayTypeName;

    /**
     * Icon shown by refreshView in its last branch, when no open category matched and no channel
     * is preset.
     */
    String iconUrl;

    /**
     * Entry of otherTypeList whose type equals lifePayType, set by matchSelectedClass; it stays
     * null until a match is found.
     */
    private LifePayHomeClassVo selectedClassVo;

    /**
     * Passed to showItemDetail after each organisation pick, while the confirm page is given an
     * empty billKey instead.
     */
    private String billKey;
    /**
     * 组织信息实体
     */
    private OrgEntity orgEntity;
    /**
     * 第三方验证项
     */
    private String verifyMsg1, verifyMsg2, verifyMsg3;
    /**
     * 组织id
     */
    private String orgId;
    /**
     * 组织name
     */
    private String orgName;
    /**
     * 组织备注
     */
    private String orgRemark;
    /**
     * 每一级选中的position，-1表示未选择
     */
    private int[] orgIndexes = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * 四个验证项
     */
    private String orgYzmc1, orgYzmc2, orgYzmc3, orgPassword;

    /**
     * Reads the arguments at once, so that start can render the city and category from them;
     * nothing is shown until start is called.
     */
    public AddPayAccountPresenter(@NonNull LifePayContract.LifePayView view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
        this.readArguments(this.arguments);
    }

    /**
     * Leaves the view and all selection state unset.
     */
    public AddPayAccountPresenter() {

    }

    /**
     * A null bundle leaves every field unchanged. matchSelectedClass runs only after both the
     * category list and the type have been read, because it compares them. When no city id arrived
     * (null or empty), both the city id and the name come from shared preferences, so a city name
     * passed without an id is replaced too.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            this.lifePayType = arguments.getInt("com.pridezo.epay.lifepay_type");
            this.lifePayTypeName = arguments.getString("com.pridezo.epay.lifepay_type_name");
            this.otherTypeList = arguments.getParcelableArrayList("com.pridezo.epay.othertype_list");
            this.cityName = arguments.getString("com.pridezo.epay.cityName");
            this.cityNo = arguments.getString("com.pridezo.epay.city_no");
            this.companyCode = arguments.getString("com.pridezo.epay.companycode");
            this.billKey = arguments.getString("billKey");
            // The channel is only taken together with a company code; without one it keeps its
            // previous value, which is 0 on the first read.
            if (companyCode != null) {
                this.channel = arguments.getInt("com.pridezo.epay.channel");
            }
            this.companyName = arguments.getString("com.pridezo.epay.companyName");
            this.iconUrl = arguments.getString("com.pridezo.epay.iconurl");

            matchSelectedClass();

            if (TextUtils.isEmpty(cityNo)) {
                this.cityNo = SharedPreferencesHelper.getInstance().getString("city_id");
                this.cityName = SharedPreferencesHelper.getInstance().getString("cityName");
            }
        }
    }


    /**
     * Shows the city first; refreshView then picks the panel to show and may start loading
     * companies.
     */
    @Override
    public void start() {
        view.showCityName(cityName);
        refreshView();
    }

    /**
     * 匹配缴费类型与对应的类
     */
    private void matchSelectedClass() {
        // Takes the first entry whose type equals lifePayType. If none matches, selectedClassVo
        // keeps its earlier value.
        if (otherTypeList != null && otherTypeList.size() > 0) {
            for (LifePayHomeClassVo vo : otherTypeList) {
                if (lifePayType == vo.getType()) {
                    this.selectedClassVo = vo;
                    this.lifePayType = selectedClassVo.getType();
                    break;
                }
            }
        }
    }

    /**
     * Opens the city picker with request code 19, and handleActivityResult accepts its answer only
     * with result code 20. citysave false and bizType 2 go along in the bundle.
     */
    @Override
    public void selectCity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.pridezo.epay.citysave", false);
        bundle.putInt("com.pridezo.epay.lifepay_type", this.lifePayType);
        bundle.putInt("com.ecje.pay.bizType", 2);
        view.openPageForResult(CityChooseActivity.class,
                19,
                bundle);
    }

    /**
     * With no companies loaded yet, this tap only starts the fetch, and the picker opens on a
     * later tap. Otherwise the picker (request code 16) gets the list and the index of the current
     * selection, which is -1 when nothing is selected or the object is not in the list.
     */
    @Override
    public void selectCompany() {
        if (companies == null || companies.size() <= 0) {
            loadCompanyList();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("com.pridezo.epay.companyInfoList", companies);
            bundle.putInt("com.pridezo.epay.companyInfo",
                    companies.indexOf(this.selectedCompany));
            view.openPageForResult(SelectCompanyActivity.class,
                    16,
                    bundle);
        }
    }

    /**
     * A logged-out user is sent to the login page, flagged to close itself after a successful
     * login, and nothing is submitted. The isLoading check drops a second tap while a request is
     * running. selectedCompany must be set by then, because its channel picks the call: channel 2
     * binds through bindCard with organisation-based params, and every other channel through
     * bindCardModule with the typed account.
     */
    @Override
    public void submitAccount(String accountNo) {

        /**未登录首先跳转到登录*/
        if (!EcejApplicationLike.getInstance().isLogined()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoginSuccessThenFinish", true);
            view.openPage(LoginActivity.class, bundle);
            return;
        }

        if (!view.isLoading()) {
            String hint = "正在添加,请稍后...";
            view.startLoading(hint);
            if (selectedCompany.getChannel() == 2) {
                RoutingDataSource.getInstance().bindCard("AddPayAccountPresenter",
                        buildThirdPartyParams(accountNo), new DefaultRequestCallback() {
                            @Override
                            public void requestSuccess(String tag, String response, String message) {
                                view.stopLoading();
                                try {
                                    // platformCardNo is read with optString, so a response without
                                    // it yields an empty string instead of an exception. A body
                                    // that is not a JSON object only logs the stack trace, and the
                                    // user stays on this screen.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String codeId = jsonObject.optString("platformCardNo");
                                    goToConfirmPay(codeId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void requestFail(String tag, String response, int flag, String message) {
                                // The superclass handling runs first; then the spinner is removed
                                // and the server message is shown.
                                super.requestFail(tag, response, flag, message);
                                view.stopLoading();
                                view.showToast(message);
                            }
                        });
            } else {
                RoutingDataSource.getInstance().bindCardModule("AddPayAccountPresenter",
                        buildAddParams(accountNo), new DefaultRequestCallback() {

                            @Override
                            public void requestSuccess(String tag, String response, String message) {
                                view.stopLoading();
                                // Only this branch clears the account field on success, and it
                                // does so before parsing the response.
                                view.clearAccountInput();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String codeId = jsonObject.optString("platformCardNo");
                                    goToConfirmPay(codeId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void requestFail(String tag, String response, int flag, String message) {
                                super.requestFail(tag, response, flag, message);
                                view.stopLoading();
                                view.showToast(message);
                            }
                        });
            }
        }
    }

    /**
     * 非第三方渠道的添加账号参数
     */
    private RequestParams buildAddParams(String payNo) {
        // type carries lifePayType as text, and jsonData carries a JSON object string with the
        // city, company and account. Spaces are stripped from the account, so "1234 5678" is sent
        // as "12345678".
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", String.valueOf(lifePayType));
        requestParams.put("jsonData", new JsonBuilder()
                .addValue("cityId", cityNo)
                .addValue("companyName", selectedCompany.getCompanyName())
                .addValue("payNo", payNo.replace(" ", ""))
                .addLastValue("companyCode", selectedCompany.getCompanyCode()).toString());
        return requestParams;
    }

    /***第三方接口参数*/
    private RequestParams buildThirdPartyParams(String payNo) {
        // Reads the verification values from the view's getSelectedNames list. Index 0 is
        // required. If the list is shorter than 2 or 3 entries, verifyMsg2 or verifyMsg3 becomes
        // an empty string, and null entries become empty strings too; a two-entry list ["a", "b"]
        // gives "a", "b", "".
        verifyMsg1 = view.getSelectedNames().get(0);
        try {
            verifyMsg2 = view.getSelectedNames().get(1);
        } catch (IndexOutOfBoundsException e) {
            verifyMsg2 = "";
        }
        try {
            verifyMsg3 = view.getSelectedNames().get(2);
        } catch (IndexOutOfBoundsException e) {
            verifyMsg3 = "";
        }
        verifyMsg1 = verifyMsg1 == null ? "" : verifyMsg1;
        verifyMsg2 = verifyMsg2 == null ? "" : verifyMsg2;
        verifyMsg3 = verifyMsg3 == null ? "" : verifyMsg3;
        // Unlike buildAddParams, business type, city, company code and channel go as top-level
        // params, and only the organisation id and verification values go inside jsonData. orgId
        // holds whatever this presenter's getSelectedNames last stored, or null if it has not run.
        RequestParams requestParams = new RequestParams();
        requestParams.put("businessType", String.valueOf(lifePayType));
        requestParams.put("cityId", cityNo);
        requestParams.put("companyCode", selectedCompany.getCompanyCode());
        requestParams.put("channel", String.valueOf(selectedCompany.getChannel()));
        requestParams.put("jsonData", new JsonBuilder()
                .addValue("org_id", orgId)
                .addValue("yzmc2", verifyMsg2)
                .addValue("yzmc3", verifyMsg3)
                .addLastValue("paymentNo", view.getSelectedNames().get(0)).toString());
        return requestParams;
    }

    /**
     * Called with the card number from a successful bind. It requires a selected company and a
     * supported channel. cityNo must parse as an int because it is stored as one; a non-numeric id
     * throws NumberFormatException.
     */
    private void goToConfirmPay(String codeId) {
        if (selectedCompany == null) {
            view.showToast("请选择公司");
            return;
        }

        if (checkChannelSupported(selectedCompany.getChannel())) {
            Bundle bundle = new Bundle();
            bundle.putString("com.pridezo.epay.codeId", codeId);
            bundle.putInt("com.pridezo.epay.lifepay_type", lifePayType);
            bundle.putInt("com.pridezo.epay.city_no", Integer.parseInt(cityNo));
            bundle.putString("com.pridezo.epay.companyName", selectedCompany.getCompanyName());
            bundle.putString("com.pridezo.epay.companycode", selectedCompany.getCompanyCode());
            bundle.putInt("com.pridezo.epay.channel", selectedCompany.getChannel());

            // Each verification value is copied separately, so a short or failing list only blanks
            // the missing ones. For a one-entry list, msg2 and msg3 become empty strings.
            try {
                bundle.putString("thirdparty.verifyMsg1", view.getSelectedNames().get(0));
            } catch (Exception e) {
                bundle.putString("thirdparty.verifyMsg1", "");
            }
            try {
                bundle.putString("thirdparty.verifyMsg2", view.getSelectedNames().get(1));
            } catch (Exception e) {
                bundle.putString("thirdparty.verifyMsg2", "");
            }
            try {
                bundle.putString("thirdparty.verifyMsg3", view.getSelectedNames().get(2));
            } catch (Exception e) {
                bundle.putString("thirdparty.verifyMsg3", "");
            }
            bundle.putString("thirdparty.orgId", orgId);
            bundle.putString("thirdparty.orgName", orgName);
            bundle.putString("thirdparty.orgRemark", orgRemark);
            bundle.putString("com.pridezo.epay.platformCardNo", "");
            bundle.putString("billKey", "");
            // applyCompany runs before navigating. It clears the inputs and, for channel 2, drops
            // the cached organisation tree and reloads it, so returning to this screen starts from
            // empty fields.
            applyCompany();
            view.openPage(ConfirmThePayActivity.class, bundle);
        }
    }

    /**
     * Appends rather than replaces, so callers run it only while companies is empty.
     * fetchedCompanies must be non-null.
     */
    private void copyCompanies() {
        for (CompanyInfoEntity item : fetchedCompanies) {
            this.companies.add(item);
        }
    }

    /**
     * Channels 0, 1 and 2 pass. Any other, such as 3, shows an upgrade prompt and returns false.
     */
    public boolean checkChannelSupported(int channel) {
        boolean supported = true;
        if (channel != 0 && channel != 1 && channel != 2) {
            view.showToast("办理此业务，请升级APP");
            supported = false;
        }
        return supported;
    }

    /**
     * Fetches only while the list is empty, so a city change must clear companies first, as
     * onCityChanged does. The callback checks for an empty list again, so a response arriving
     * after the list was filled adds nothing.
     */
    public void loadCompanyList() {
        if (companies == null || companies.size() <= 0) {
            view.startLoading(null);
            RoutingDataSource.getInstance().getCompanyList("AddPayAccountPresenter", buildCityParams(), new DefaultRequestCallback() {

                @Override
                public void requestSuccess(String tag, String response, String message) {
                    view.stopLoading();
                    fetchedCompanies = GsonUtils.fromJsonWithType(response, new
                            TypeToken<List<CompanyInfoEntity>>() {
                            }.getType());
                    if (companies == null || companies.size() <= 0) {
                        copyCompanies();
                        if (companies != null && companies.size() > 0) {
                            // A company already chosen is kept. Otherwise a preset channel picks
                            // the entry matching companyCode, and no preset picks the first entry.
                            // Channel 2 or 3 companies then load organisation data; others show
                            // the account field.
                            if (selectedCompany == null) {
                                if (channel != 0) {
                                    selectedCompany = companies.get(indexOfCompanyCode());
                                } else {
                                    selectedCompany = companies.get(0);
                                }
                                view.showCompanyName(selectedCompany.getCompanyName());
                                if (selectedCompany.getChannel() == 2
                                        || selectedCompany.getChannel() == 3) {
                                    loadOrgInfo();
                                } else {
                                    view.setAccountInputVisible(true);
                                }

                            }
                        }
                        // Clears the shown name when no company ended up selected, for example
                        // when the city returned no companies.
                        if (selectedCompany == null) {
                            view.showCompanyName("");
                        }
                    }
                }

                @Override
                public void requestFail(String tag, String response, int flag, String message) {
                    super.requestFail(tag, response, flag, message);
                    view.stopLoading();
                    view.showToast(message);
                }
            });
        }
    }

    /**
     * Scans the whole list and keeps the last index whose code equals companyCode. With codes [A,
     * B, A] and companyCode A it returns 2, and with no match it returns -1. Each entry's code
     * must be non-null, because equals is called on it.
     */
    public int indexOfCompanyCode() {
        int reverseIndex = -1;
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getCompanyCode().equals(this.companyCode)) {
                reverseIndex = i;
            }
        }
        return reverseIndex;
    }

    /**
     * Runs only when idle and no category list is held; onCityChanged nulls the list to allow a
     * refetch. The request sends cityId and bizType 2, the same bizType passed to the city picker.
     */
    public void loadClassList() {
        if (!view.isLoading() && otherTypeList == null) {
            view.startLoading(null, true);
            RoutingDataSource.getInstance().getClassList("AddPayAccountPresenter",
                    new RequestParams().put("cityId", cityNo)
                            .put("bizType", String.valueOf(2)), new DefaultRequestCallback() {
                        @Override
                        public void requestSuccess(String tag, String response, String message) {
                            // After parsing, the selected category is matched again against the
                            // new list and the panels are redrawn.
                            otherTypeList = GsonUtils.fromJsonWithType(response, new
                                    TypeToken<List<LifePayHomeClassVo>>() {
                                    }.getType());
                            view.stopLoading();
                            matchSelectedClass();
                            refreshView();
                        }

                        @Override
                        public void requestFail(String tag, String response, int flag, String message) {
                            super.requestFail(tag, response, flag, message);
                            view.stopLoading();
                            view.showToast(message);
                            // On failure, an error view offers a retry that calls this method
                            // again. The retry gets through the guard because stopLoading has
                            // already run and the list is still null.
                            view.showLoadError(null, new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View view) {
                                    loadClassList();
                                }
                            });

                        }
                    });
        }
    }

    /**
     * Saved state is read with the same keys as the launch arguments, so the saved Bundle must use
     * those keys. A null Bundle leaves everything as it is.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.arguments = savedInstanceState;
        this.readArguments(this.arguments);
    }

    /**
     * Level arrives as a numeric string; level "2" gives 3. orgEntity must be loaded first, or
     * this throws.
     */
    @Override
    public int getItemCount() {
        //表示itemcount
        return Integer.valueOf(orgEntity.getLevel()) + 1;
    }

    /**
     * Walks the organisation tree down to the depth given by level, using orgIndexes at each step,
     * so slots 0 to level-1 must hold valid positions first. The leaf's three verification names,
     * password and remark are stored in fields, along with orgId, orgName and orgRemark, which
     * buildThirdPartyParams and goToConfirmPay read later. For a level outside 1 to 3, the fields
     * keep their earlier values.
     */
    @Override
    public List<String> getSelectedNames() {
        List<String> verifyList = new ArrayList<>();
        switch (Integer.valueOf(orgEntity.getLevel())) {
            case 1:
                orgYzmc1 = orgEntity.getOrgs().get(orgIndexes[0]).getYzmc1();
                orgYzmc2 = orgEntity.getOrgs().get(orgIndexes[0]).getYzmc2();
                orgYzmc3 = orgEntity.getOrgs().get(orgIndexes[0]).getYzmc3();
                orgPassword = orgEntity.getOrgs().get(orgIndexes[0]).getPassword();
                orgId = orgEntity.getOrgs().get(orgIndexes[0]).getOrg_id();
                orgName = orgEntity.getOrgs().get(orgIndexes[0]).getOrg_name();
                orgRemark = orgEntity.getOrgs().get(orgIndexes[0]).getRemark();
                break;
            case 2:
                orgYzmc1 = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[
                        1]).getYzmc1();
                orgYzmc2 = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[
                        1]).getYzmc2();
                orgYzmc3 = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[
                        1]).getYzmc3();
                orgPassword = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                        (orgIndexes[1]).getPassword();
                orgId = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getOrg_id();
                orgName = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                        (orgIndexes[1]).getOrg_name();
                orgRemark = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                        (orgIndexes[1]).getRemark();
                break;
            case 3:
                orgYzmc1 = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs().get(orgIndexes[2]).getYzmc1();
                orgYzmc2 = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs().get(orgIndexes[2]).getYzmc2();
                orgYzmc3 = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs().get(orgIndexes[2]).getYzmc3();
                orgPassword = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                        (orgIndexes[1]).getThird_orgs().get(orgIndexes[2]).getPassword();
                orgId = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs().get(orgIndexes[2]).getOrg_id();
                orgName = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs().get(orgIndexes[2]).getOrg_name();
                orgRemark = orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs().get(orgIndexes[2]).getRemark();
                break;
        }
        // The returned list always has five entries in this order: yzmc1, yzmc2, yzmc3, password,
        // remark. Any of them may be null.
        verifyList.add(orgYzmc1);
        verifyList.add(orgYzmc2);
        verifyList.add(orgYzmc3);
        verifyList.add(orgPassword);
        verifyList.add(orgRemark);

        return verifyList;
    }

    /**
     * Builds a comma-joined list of the option names at the requested depth and opens
     * SelectOrgActivity with request code 22; the answer comes back through handleActivityResult.
     * Levels 2 and 3 reach their options through the parent positions, so the levels above must be
     * chosen first. Names Alpha, Beta, Gamma give "Alpha,Beta,Gamma", with no trailing comma. A
     * level outside 1 to 3 opens the picker with an empty string.
     */
    @Override
    public void selectItem(int level) {
        String select_org_str = "";
        Bundle bundle = new Bundle();
        if (orgEntity == null) {
            view.showToast("请求数据为空");
            return;
        }
        switch (level) {
            case 1:
                bundle.putInt("org_index_selected", orgIndexes[0]);
                if (orgEntity.getOrgs() == null) {
                    view.showToast("数据异常");
                    return;
                }
                for (int i = 0; i < orgEntity.getOrgs().size(); i++) {
                    if (i == orgEntity.getOrgs().size() - 1) {
                        select_org_str += orgEntity.getOrgs().get(i).getOrg_name();
                    } else {
                        select_org_str += orgEntity.getOrgs().get(i).getOrg_name() + ",";
                    }
                }
                break;
            case 2:
                bundle.putInt("org_index_selected", orgIndexes[1]);
                if (orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs() == null) {
                    view.showToast("数据异常");
                    return;
                }
                for (int i = 0; i < orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs()
                        .size(); i++) {
                    if (i == orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().size() - 1) {
                        select_org_str += orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs()
                                .get(i).getOrg_name();
                    } else {
                        select_org_str += orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(i)
                                .getOrg_name() + ",";
                    }
                }
                break;
            case 3:
                bundle.putInt("org_index_selected", orgIndexes[2]);
                if (orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get(orgIndexes[1])
                        .getThird_orgs() == null) {
                    view.showToast("数据异常");
                    return;
                }
                for (int i = 0; i < orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                        (orgIndexes[1]).getThird_orgs().size(); i++) {
                    if (i == orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                            (orgIndexes[1]).getThird_orgs().size() - 1) {
                        select_org_str += orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                                (orgIndexes[1]).getThird_orgs().get(i).getOrg_name();
                    } else {
                        select_org_str += orgEntity.getOrgs().get(orgIndexes[0]).getSecond_orgs().get
                                (orgIndexes[1]).getThird_orgs().get(i).getOrg_name() + ",";
                    }
                }
                break;
        }
        bundle.putInt("org_item", level);
        //逗号分隔的组织名列表
        bundle.putString("select_org_str", select_org_str);
        view.openPageForResult(SelectOrgActivity.class, 22, bundle);
    }

    /**
     * Picks one of three states, and the first branch wins when more than one holds. An open
     * category (openFlag 1) shows its icon and loads companies. Otherwise a preset channel shows
     * the type name from PaymentNames and loads companies. Otherwise the unsupported panel, city
     * menu and category list are shown, and false is returned.
     */
    private boolean refreshView() {
        boolean sufficient = true;
        if (selectedClassVo != null && selectedClassVo.getOpenFlag() == 1) {
            view.showUnsupportedPanel(false, cityName, lifePayTypeName);
            view.showSelectedItem(selectedClassVo.getIconUrl(), lifePayTypeName);
            loadCompanyList();
        } else if (channel != 0) {
            lifePayTypeName = PaymentNames.getGasTypeName(lifePayType);
            view.showUnsupportedPanel(false, cityName, lifePayTypeName);
            view.showItemTitle(lifePayType, lifePayTypeName);
            loadCompanyList();
        } else {
            view.showSelectedItem(iconUrl, lifePayTypeName);
            view.showUnsupportedPanel(true, cityName, lifePayTypeName);
            view.setMenuCity(cityNo, cityName);
            view.showClassList(otherTypeList);
            sufficient = false;
        }
        return sufficient;
    }

    /**
     * A cached tree is only highlighted again, so applyCompany nulls orgEntity to force a reload.
     * The request sends the company channel, the business type, and the company code as
     * merchantNo. The reply is parsed only while the selected company is on channel 2; for any
     * other channel the callback only clears the spinner. Status "1" with a non-zero level lets
     * the user pick organisations; any other reply shows its desc as the reason payment is not
     * allowed.
     */
    private void loadOrgInfo() {
        if (orgEntity != null) {
            view.highlightItems(orgIndexes);
        } else {
            view.startLoading("");
            RequestParams requestParams = new RequestParams();
            requestParams.put("channel", String.valueOf(selectedCompany.getChannel()));
            requestParams.put("businessType", String.valueOf(lifePayType));
            requestParams.put("merchantNo", selectedCompany.getCompanyCode());
            AppLogger.logInfo(requestParams.toString());
            RoutingDataSource.getInstance().getChannelData("AddPayAccountPresenter", requestParams,
                    new RequestCallback() {
                        @Override
                        public void requestSuccess(String tag, String response, String message) {
                            view.stopLoading();
                            if (response != null && selectedCompany.getChannel() == 2) {
                                orgEntity = GsonUtils.fromJsonWithType(response, new TypeToken<OrgEntity>() {
                                }.getType());
                                if (orgEntity.getStatus().equals("1") && !orgEntity.getLevel().equals
                                        ("0")) {
                                    view.highlightItems(orgIndexes);
                                } else {
                                    view.showPayNotAllowed(orgEntity.getDesc());
                                }
                            }
                        }

                        @Override
                        public void requestFail(String tag, String response, int flag, String message) {
                            view.stopLoading();
                            view.showToast(message);
                        }
                    });

        }
    }

    /**
     * Params for the company list: the city id and the payment type, both as strings.
     */
    private RequestParams buildCityParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("cityId", cityNo);
        requestParams.put("type", String.valueOf(lifePayType));
        return requestParams;
    }


    /**
     * Without an organisation tree, the button needs a selected company and at least
     * lastInputLength+1 characters; with lastInputLength at 0, one character is enough. With a
     * tree loaded, the typed text is ignored and every verification value must be filled.
     */
    @Override
    public void onEditableChanged(Editable s) {
        int length = s.toString().length();
        boolean enabled;
        if (orgEntity == null) {
            enabled = length >= lastInputLength + 1 && selectedCompany != null;
        } else {
            enabled = areAllVerifyFieldsFilled();
        }
        view.setNextButtonState(enabled, "下一步");
    }

    /**
     * 判断所有的验证（包括密码）是否均填写，用于控制下一步按钮的enable state
     */
    public boolean areAllVerifyFieldsFilled() {
        // Checks each entry of the view's getSelectedNames list, which is fetched again at every
        // step. A null or empty entry returns false, and an empty list returns true.
        for (int i = 0; i < view.getSelectedNames().size(); i++) {
            if (view.getSelectedNames().get(i) == null || view.getSelectedNames().get(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels every pending request, since all of them use this tag.
     */
    @Override
    public void stop() {
        RoutingDataSource.getInstance().cancel("AddPayAccountPresenter");
    }

    /**
     * Each picker answer is accepted only with its own request and result codes and a non-null
     * Intent: 16/17 for company, 19/20 for city, 22/21 for organisation.
     */
    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (16 == requestCode && resultCode ==
                17 && data != null) {
            // For an unsupported channel, the returned company still becomes selectedCompany, but
            // applyCompany is skipped, so the inputs are not reset.
            selectedCompany = data.getExtras().getParcelable("com.pridezo.epay.companyInfo");
            if (selectedCompany != null && checkChannelSupported(selectedCompany.getChannel())) {
                applyCompany();
            }
        }
        if (19 == requestCode && resultCode ==
                20 && data != null) {
            Bundle bundle = data.getExtras();
            this.cityName = bundle.getString("com.pridezo.epay.cityName");
            String cityId = bundle.getString("com.pridezo.epay.city_no");
            // The city id is compared and the lists reset before the name is shown; onCityChanged
            // reloads only when the id differs.
            onCityChanged(cityId);
            view.showCityName(cityName);
        }

        if (22 == requestCode && resultCode ==
                21 && data != null) {
            Bundle extras = data.getExtras();
            String select_org = extras.getString("select_org");
            int list_item = extras.getInt("list_item");
            // list_item names the level the picker served, and its position goes into slot
            // list_item-1; any other value changes no slot. Slots below a newly chosen parent keep
            // their positions.
            switch (list_item) {
                case 1:
                    orgIndexes[0] = extras.getInt("org_position");
                    break;
                case 2:
                    orgIndexes[1] = extras.getInt("org_position");
                    break;
                case 3:
                    orgIndexes[2] = extras.getInt("org_position");
                    break;
            }
            view.showItemDetail(list_item, select_org, orgIndexes, billKey);

        }
    }

    /**
     * Resets every input and disables the button, because the old values belong to the previous
     * company. For channel 2, the first-level position and the cached tree are cleared and the
     * tree is reloaded; other channels only show the account field.
     */
    private void applyCompany() {
        view.showCompanyName(this.selectedCompany.getCompanyName());
        view.clearSelectionInputs();
        view.clearAccountInput();
        view.setNextButtonState(false, "下一步");
        //第三方渠道需要加载组织信息
        if (selectedCompany.getChannel() == 2) {
            orgIndexes[0] = -1;
            orgEntity = null;
            loadOrgInfo();
        } else {
            view.clearSelectionInputs();
            view.setAccountInputVisible(true);
        }
    }

    /**
     * cityNo must be non-null here. On a new id, the category list, company list and selection are
     * cleared first, because loadClassList and loadCompanyList each fetch only when their data is
     * missing. Both loads start at once.
     */
    private void onCityChanged(String cityId) {
        if (!this.cityNo.equals(cityId)) {
            this.cityNo = cityId;
            this.otherTypeList = null;
            view.showCompanyName("");
            view.clearSelectionInputs();
            companies.clear();
            this.selectedCompany = null;
            view.clearAccountInput();
            loadClassList();
            loadCompanyList();
        }
    }

}
