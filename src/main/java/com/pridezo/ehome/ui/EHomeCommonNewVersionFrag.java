/*
 * A list-based page for one service category: newInstance stores the category id,
 * setUserVisibleHint reads the arguments and fetches the category's service entries the first time
 * the page is visible, and bindList shows them in the list view. Tapping a row hands that entry's
 * fields to ServiceIntroduceActivity, and a failed fetch shows an error whose retry repeats the
 * request. Requests carry the class name as tag and are cancelled on detach.
 */
package com.pridezo.ehome.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.EHomeDataLvAdapter;
import com.pridezo.ehome.bean.EHomeNewVersionBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 各个家政服务项目具体内容 - 新版
 */
public class EHomeCommonNewVersionFrag extends BaseFragment {

    @Bind(R.id.lvEhome)
    ListView lvEhome;
    @Bind(R.id.view)
    View view;
    private int bigClassId;
    private String cityId;
    /**
     * Null until a response has been parsed; setUserVisibleHint fetches only while it is null, and
     * openDetail indexes it by list position.
     */
    private List<EHomeNewVersionBean> listItems;

    /**
     * The category id goes into the arguments under "bigClassId", where readArguments picks it up
     * once the page is shown.
     */
    public static EHomeCommonNewVersionFrag newInstance(int bigClassId) {
        EHomeCommonNewVersionFrag fragment = new EHomeCommonNewVersionFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("bigClassId", bigClassId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_ehome_newversion_common;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return lvEhome;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        readArguments();
        showLoading("努力加载中...", true);
        // Runs before any data arrives, so the list starts with listItems as it is at that point;
        // each later call builds a fresh adapter.
        bindList();
    }

    private void bindList() {
        // The view may already be unbound when a response arrives, in which case nothing is shown.
        if (lvEhome == null) {
            return;
        }
        final EHomeDataLvAdapter adapter = new EHomeDataLvAdapter(getContext());
        lvEhome.setAdapter(adapter);
        adapter.addListBottom(listItems);
        lvEhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(position);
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

    private void openDetail(int position) {
        Bundle b = new Bundle();
        if (listItems != null) {

            // Unlike EHomeCommonFrag the icon URL is not checked: an entry is skipped only when
            // both subtitle and device name are empty.
            if (TextUtils.isEmpty(listItems.get(position).getSubTitle()) && TextUtils.isEmpty(listItems.get(position).getDeviceName())) {
                return;
            }
            // Device id and category id travel as strings, reserve type as an int, under the same
            // keys EHomeCommonFrag sends.
            b.putString("deviceId", String.valueOf(listItems.get(position).getDeviceId()));
            b.putString("deviceName", listItems.get(position).getDeviceName());
            b.putString("bigClassId", String.valueOf(bigClassId));
            b.putInt("reserveType", listItems.get(position).getReserveType());
            b.putString("descUrl", listItems.get(position).getDescUrl());
        }
        readyGo(ServiceIntroduceActivity.class, b);
    }

    /**
     * 加载新版的服务项目
     */
    private void loadRemoteData() {

        // Tagged with this class's simple name, which onDetach cancels.
        ServiceApi.listServiceClasses(EHomeCommonNewVersionFrag.class.getSimpleName(), cityId, bigClassId, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String message) {
                hideLoading();
                hideError();
                Type bizDataType = new TypeToken<List<EHomeNewVersionBean>>() {
                }.getType();
                // If parsing yields null, listItems stays null, so the next time the page becomes
                // visible the request runs again.
                listItems = GsonUtils.fromJsonWithType(result, bizDataType);
                bindList();
            }

            @Override
            public void requestFail(String tag, String result, int errorNo, String message) {
                hideLoading();
                showErrorMessage(ListUtils.formatMessage(message));
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RequestManager.getInstance().cancelRequest(EHomeCommonNewVersionFrag.class.getSimpleName());

    }

    /**
     * Hides the divider view when bound, then shows the error with a retry that restores the
     * loading state and reloads.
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

        if (isVisibleToUser && listItems == null) {
            readArguments();
            loadRemoteData();
        }
    }

    private void readArguments() {
        // Values are read once: the category from the arguments, the city id from shared
        // preferences under "city_id"; a zero id or missing city makes the next call read again.
        if (bigClassId == 0 || cityId == null) {
            bigClassId = getArguments().getInt("bigClassId");
            cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        }
    }
}
