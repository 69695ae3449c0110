/*
 * Shows the user's saved addresses fetched from the server and reloads them on every onResume. A
 * failure with code 310 shows the login prompt as the list's empty view. Picking an address stores
 * it, along with its city number and hotline from a cached city list, in shared preferences, posts
 * event 22 and finishes the host activity. A sticky header from the host activity is attached to
 * the list with parallax.
 */
package com.pridezo.location.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.adapter.CommonAddressAdapter;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.UsedAddressBean;
import com.google.gson.reflect.TypeToken;

import it.carlom.stikkyheader.core.StikkyHeaderBuilder;
import it.carlom.stikkyheader.core.animator.AnimatorBuilder;
import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 常用地址
 */
public class CommonAddressFrg extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lvCommonAddress)
    ListView lvCommonAddress;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.llUnLogin)
    LinearLayout llUnLogin;
    /**
     * Replaced by each successful load; onItemClick indexes into it.
     */
    private List<UsedAddressBean> usedAddresses;
    private CommonAddressAdapter addressAdapter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_common_address;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return llUnLogin;
    }

    @Override
    protected void initViewsAndEvents() {
        // The loading view covers llUnLogin (the loading target) until the request succeeds or
        // fails.
        showLoading("加载中...", true);
        lvCommonAddress.setOnItemClickListener(this);
        btnLogin.setOnClickListener(this);

        // The header is looked up in the host activity, so that activity's layout must contain
        // R.id.headers.
        StikkyHeaderBuilder.stickTo(lvCommonAddress).setHeader(getActivity().findViewById(R.id.headers))
                .minHeightHeaderDim(R.dimen.location_height_120dp).animator(new HeaderAnimator()).build();

    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadUsedAddresses() {
        ServiceApi.listUserAddresses("CommonAddressFrg", new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                // Hidden before parsing, so the loading view is removed even if the list cannot be
                // shown.
                hideLoading();
                Type getType = new TypeToken<List<UsedAddressBean>>() {
                }.getType();
                usedAddresses = GsonUtils.fromJsonWithType(body, getType);
                // The view fields are null after onDestroyView, so a late response only stores the
                // data.
                if (lvCommonAddress != null) {
                    showAddressList();
                }
                AppLogger.logDebug(body);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                // Only code 310 turns the login layout into the list's empty view; other failures
                // just hide the loading view.
                if (errorCode == 310 && lvCommonAddress != null) {
                    lvCommonAddress.setEmptyView(llUnLogin);
                }
                hideLoading();

            }
        });
    }

    private void showAddressList() {
        // A new adapter is set on every load, so reloading in onResume does not append the
        // addresses a second time. With no addresses, the login layout is hidden.
        if (usedAddresses != null && usedAddresses.size() > 0) {
            addressAdapter = new CommonAddressAdapter(getActivity());
            lvCommonAddress.setAdapter(addressAdapter);
            addressAdapter.addListBottom(usedAddresses);
        } else {
            llUnLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts by one before indexing usedAddresses: row 1 selects usedAddresses.get(0).
        position=position-1;

        String city_info = SharedPreferencesHelper.getInstance().getString("new_city_info");
        List<CityBean> cityBeens=null;
        // An empty value or "[]" skips the city lookup, so "city_no" and "city_hotline" keep their
        // earlier values.
        if (!TextUtils.isEmpty(city_info)&&!city_info.equals("[]")) {
            Type cityBeanType = new TypeToken<List<CityBean>>() {
            }.getType();
            cityBeens = GsonUtils.fromJsonWithType(city_info, cityBeanType);
        }
        if (cityBeens!=null&&cityBeens.size()>0){
            for (int i=0;i<cityBeens.size();i++){
                // IDs are compared as strings. Every match writes its values, so the last matching
                // city wins.
                if (cityBeens.get(i).getCityId().equals(String.valueOf(usedAddresses.get(position).getCityId()))){
                    SharedPreferencesHelper.getInstance().putString("city_no",cityBeens.get(i).getCityNo());
                    SharedPreferencesHelper.getInstance().putString("city_hotline",cityBeens.get(i).getHotline());
                }
            }
        }
        // Same keys AddressSearchActivity writes on a pick and reads when opening
        // LocationActivity.
        SharedPreferencesHelper.getInstance().putString("areaName", usedAddresses.get(position).getCommunity());
        SharedPreferencesHelper.getInstance().putString("latitude", String.valueOf(usedAddresses.get(position).getLatitude()));
        SharedPreferencesHelper.getInstance().putString("longitude", String.valueOf(usedAddresses.get(position).getLongitude()));
        SharedPreferencesHelper.getInstance().putString("cityName", usedAddresses.get(position).getCityname());
        SharedPreferencesHelper.getInstance().putString("city_id", String.valueOf(usedAddresses.get(position).getCityId()));
        EventBus.getDefault().post(new EventCenter<Object>(22, usedAddresses.get(position).getCommunity()));
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLoginSuccessThenFinish", true);
                readyGo(LoginActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning, for example, from the
        // login screen.
        loadUsedAddresses();
    }

    /**
     * Returns animators for the map view and the header image found under getHeader(); both ids must exist
     * there.
     */
    private class HeaderAnimator extends HeaderStikkyAnimator {
        /**
         * Both views get vertical parallax while the list scrolls.
         */
        @Override
        public AnimatorBuilder getAnimatorBuilder() {
            View target = getHeader().findViewById(R.id.bmapView);
            View ivCircle = getHeader().findViewById(R.id.ivHeader);
            return AnimatorBuilder.create().applyVerticalParallax(target).applyVerticalParallax(ivCircle);
        }
    }


}
