/*
 * Runs the service screen: it fetches the top-level categories for the saved city, then builds one
 * EHomeCommonFrag per category inside a pager with a tab strip. A loading dialog covers the fetch;
 * on failure the tabs and divider hide and an error with a retry reloads page one. The activity
 * listens on the event bus and closes itself on event code 23, and it cancels the category request
 * by its tag when detached from the window.
 */
package com.pridezo.ehome.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.EHomeOrderFormPagerAdapter;
import com.pridezo.ehome.bean.EHomeEntity;
import com.pridezo.lib.base.BaseLazyFragment;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.smartlayout.EHomeSmartTabLayout;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 家政服务
 */
public class EHomeServiceActivity extends BaseActivity {

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.smartTabLayoutEhome)
    EHomeSmartTabLayout smartTabLayoutEhome;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.xViewPagerEhome)
    ViewPager xViewPagerEhome;
    private List<EHomeEntity> classifyList;
    private String cityId;
    /**
     * Page requested on the first load; the retry path passes 1 directly rather than reading this
     * field.
     */
    private int pageNo = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ehome_service;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

        switch (eventCenter.getEventCode()) {
            case 23:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return xViewPagerEhome;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("上门维修");
        // Tabs stay hidden until a successful response makes them visible.
        smartTabLayoutEhome.setVisibility(View.GONE);
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        LoadingDialog.show(EHomeServiceActivity.this,"   数据加载中...");
        loadClassify(cityId, pageNo);

    }

    /**
     * 家政服务一级分类
     */
    private void loadClassify(String cityId,int pageNo){
        // The "EHomeClassify" tag is the one onDetachedFromWindow cancels.
        ServiceApi.listCategoriesByBizType("EHomeClassify", cityId, pageNo, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String message) {

                smartTabLayoutEhome.setVisibility(View.VISIBLE);
                LoadingDialog.dismissCurrent();
                hideError();
                Type bizDataType = new TypeToken<List<EHomeEntity>>() {
                }.getType();
                classifyList = GsonUtils.fromJsonWithType(result, bizDataType);
                setupTabs();
            }

            @Override
            public void requestFail(String tag, String result, int errorNo, String message) {
                // A failure both toasts the message and shows the error view with a retry.
                ToastUtils.showToastText(mContext, message);
                LoadingDialog.dismissCurrent();
                showErrorMessage(message);
            }
        });
    }
    private void setupTabs() {
        List<BaseLazyFragment> fragList = new ArrayList<BaseLazyFragment>();

        // Each category becomes one page whose "bigClassId" argument is that category's id; for
        // example three categories give three pages, ids taken in list order.
        for (int i = 0; i < classifyList.size(); i++) {
            EHomeCommonFrag ehomeCommonFrag = new EHomeCommonFrag();
            Bundle b = new Bundle();
            b.putInt("bigClassId", classifyList.get(i).getBigClassId());
            ehomeCommonFrag.setArguments(b);

            fragList.add(ehomeCommonFrag);
        }

        // The offscreen limit equals the page count, so every created page is retained and its
        // loaded list survives tab switches.
        xViewPagerEhome.setOffscreenPageLimit(fragList.size());
        // The adapter receives the category list alongside the fragments, in the same order.
        xViewPagerEhome.setAdapter(new EHomeOrderFormPagerAdapter(getSupportFragmentManager(), fragList, classifyList));
        smartTabLayoutEhome.setViewPager(xViewPagerEhome);
        smartTabLayoutEhome.setTabStyle(Typeface.defaultFromStyle(Typeface.BOLD));
        xViewPagerEhome.setCurrentItem(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RequestManager.getInstance().cancelRequest("EHomeClassify");
    }


    public void showErrorMessage(String message) {
        smartTabLayoutEhome.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the error and shows the dialog again before reloading the first
                // page.
                hideError();
                LoadingDialog.show(mContext,"   数据加载中...");
                loadClassify(cityId, 1);
            }
        });
    }
}
