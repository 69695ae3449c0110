/*
 * A pager page that loads the service items of one category for the saved city and shows them in a
 * grid padded to an even number of cells. initViewsAndEvents reads the arguments and shows
 * loading, setUserVisibleHint starts the fetch the first time the page is visible, and on success
 * bindGrid fills the grid and wires clicks that open ServiceIntroduceActivity with the chosen
 * item's data. Failures show an error whose retry reloads, and the request's class-name tag lets
 * onDetach cancel it.
 */
package com.pridezo.ehome.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.EHomeCommonAdapter;
import com.pridezo.ehome.bean.EHomeBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 各个家政服务项目具体内容
 */
public class EHomeCommonFrag extends BaseFragment {

    @Bind(R.id.gv_ehome)
    GridView gvEhome;
    @Bind(R.id.view)
    View view;
    /**
     * Category id from the "bigClassId" argument; zero means it has not been read yet, see
     * readArguments.
     */
    private int bigClassId;
    private String cityId;
    private List<EHomeBean> ehomeBeans;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_ehome_common;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return gvEhome;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        readArguments();
        gvEhome.setSelector(new ColorDrawable(Color.GRAY));
        // Only the loading state is shown here; the data request starts from setUserVisibleHint
        // once the page is visible.
        showLoading("努力加载中...", true);
    }

    private void bindGrid() {


        // An empty list hides both the divider view and the grid, yet the adapter below is still
        // set with the empty list.
        if (ehomeBeans.size() == 0) {
            view.setVisibility(View.GONE);
            gvEhome.setVisibility(View.GONE);
        } else if (ehomeBeans.size() % 2 == 0) {

            view.setVisibility(View.VISIBLE);
            gvEhome.setVisibility(View.VISIBLE);
        } else {
            // 补齐为偶数个格子
            EHomeBean ehomeBean = new EHomeBean();
            // For example five items become six; the bean is added to ehomeBeans itself, so click
            // positions still index the same list the adapter shows.
            ehomeBeans.add(ehomeBean);
            view.setVisibility(View.VISIBLE);
            gvEhome.setVisibility(View.VISIBLE);
        }
        EHomeCommonAdapter commonAdapter = new EHomeCommonAdapter(this, ehomeBeans);
        gvEhome.setAdapter(commonAdapter);
        gvEhome.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        commonAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                if (ehomeBeans != null) {

                    // A cell whose icon URL, subtitle and device name are all empty opens nothing,
                    // which covers blank cells such as the padding one when its fields are unset.
                    if (TextUtils.isEmpty(ehomeBeans.get(position).getIconUrl()) && TextUtils.isEmpty(ehomeBeans.get(position).getSubTitle()) && TextUtils.isEmpty(ehomeBeans.get(position).getDeviceName())) {
                        return;
                    }
                    // Device id and category id are passed as strings, reserve type as an int.
                    b.putString("deviceId", String.valueOf(ehomeBeans.get(position).getDeviceId()));
                    b.putString("deviceName", ehomeBeans.get(position).getDeviceName());
                    b.putString("bigClassId", String.valueOf(bigClassId));
                    b.putInt("reserveType", ehomeBeans.get(position).getReserveType());
                    b.putString("descUrl", ehomeBeans.get(position).getDescUrl());
                }
                readyGo(ServiceIntroduceActivity.class, b);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadRemoteData() {

        // Tagged with the class's simple name, the same tag onDetach cancels; city id and category
        // id come from readArguments.
        ServiceApi.listServiceItems(EHomeCommonFrag.class.getSimpleName(), cityId, bigClassId, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String message) {
                // Unbinding in onDestroyView nulls gvEhome, so a response arriving after the view
                // is gone is dropped here.
                if (gvEhome == null) {
                    return;
                }
                hideLoading();
                hideError();
                Type bizDataType = new TypeToken<List<EHomeBean>>() {
                }.getType();
                // A null result from parsing is replaced by an empty list.
                ehomeBeans = GsonUtils.fromJsonWithType(result, bizDataType);
                if (ehomeBeans == null) {
                    ehomeBeans = new ArrayList<EHomeBean>();
                }
                bindGrid();
            }

            @Override
            public void requestFail(String tag, String result, int errorNo, String message) {
                hideLoading();
                showErrorMessage(message);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every instance of this class shares the tag, so this cancels any of their pending
        // requests, not only this one's.
        RequestManager.getInstance().cancelRequest(EHomeCommonFrag.class.getSimpleName());

    }

    /**
     * The divider view is hidden when still bound; the retry click shows loading again and repeats
     * the same request.
     */
    public void showErrorMessage(String message) {
        if (view != null)
            view.setVisibility(View.GONE);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("努力加载中...", true);
                loadRemoteData();
            }
        });
    }

    //不显示viewpager 不进行数据加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Data is fetched only the first time the page becomes visible; a null list means it has
        // not loaded yet.
        if (isVisibleToUser && ehomeBeans == null) {
            readArguments();
            loadRemoteData();
        }
    }

    private void readArguments() {
        // Arguments are reread only while the category id is zero or no city id has been read, so
        // later calls keep the first values; the city id comes from shared preferences under
        // "city_id".
        if (bigClassId == 0 || cityId == null) {
            bigClassId = getArguments().getInt("bigClassId");
            cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        }
    }
}
