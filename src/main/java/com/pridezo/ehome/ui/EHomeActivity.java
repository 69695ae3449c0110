/*
 * Lists service devices grouped by category in a sticky-header list, with a side menu of the
 * categories kept in step with it. initViewsAndEvents reads the city id from shared preferences
 * and loads the list for that city. populateList then flattens the categories into comeDeviceList,
 * records in headerPositions the flat index where each category starts, and tags each device with
 * its category index. Tapping a menu entry jumps the list to that category's start, while
 * ScrollSyncListener moves the menu highlight as the list scrolls, and the scrollingToSection flag
 * links the two. Tapping a device opens ServiceIntroduceActivity with its details.
 */
package com.pridezo.ehome.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.HomeListAdapter;
import com.pridezo.ehome.adapter.MenuListAdapter;
import com.pridezo.ehome.bean.HomeListViewBean;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EHomeActivity extends BaseActivity implements View.OnClickListener, StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.menuListView)
    ListView menuListView;
    @Bind(R.id.homeListView)
    StickyListHeadersListView homeListView;
    @Bind(R.id.ll)
    LinearLayout llAll;

    private List<HomeListViewBean> homeList;/*电器列表*/
    private HomeListAdapter sectionAdapter;
    private MenuListAdapter menuAdapter;

    /**
     * Holds one entry per category, in homeList order, giving the flat list index where that
     * category begins. The menu position is used as its index.
     */
    private List<Integer> headerPositions = new ArrayList<>();
    private List<HomeListViewBean.ComeDeviceListBean> comeDeviceList;

    /**
     * The menu index that scrolling last highlighted; the menu is only redrawn when this changes.
     */
    private int currentCategory;
    /**
     * Set when code moves the list to a category start, so the scroll listener keeps the chosen
     * highlight while the list sits at its end.
     */
    private boolean scrollingToSection = false;
    private ScrollSyncListener scrollListener;
    private String cityId;
    private String bigClassId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ehome;
    }

    @Override
    protected View getLoadingTargetView() {
        return llAll;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bunlde) {
        if (bunlde!=null){
            // The default is the empty string. populateList jumps to the category whose big class
            // id equals this value.
            bigClassId = bunlde.getString("com.pridezo.epay.bigclassid", "");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("上门维修");
        showLoading("努力加载中...", true);
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        loadHomeList();
        bindListeners();
    }

    private class ScrollSyncListener implements AbsListView.OnScrollListener {
        public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        }

        public void onScroll(AbsListView view, int firstVisiblePosition,
                             int visibleItemCount, int totalItemCount) {
            view.setFastScrollEnabled(false);
            // Returns early while no device has been loaded, so the get below is not called on an
            // empty list.
            if (comeDeviceList.isEmpty()) {
                return;
            }
            // firstVisiblePosition indexes the flat device list, so the device's category index is
            // the menu row to highlight.
            int selectedPosition = comeDeviceList.get(firstVisiblePosition).getCategoryPosition();
            // The menu is left alone only while a code jump is pending and the last row is
            // visible. A category near the end cannot reach the top, so its first visible row may
            // belong to an earlier category. Any other scroll ends the pending jump.
            if ((!scrollingToSection)
                    || (firstVisiblePosition + visibleItemCount != totalItemCount)) {
                if (currentCategory != selectedPosition) {
                    currentCategory = selectedPosition;
                    menuAdapter.setSelectedPosition(selectedPosition);
                    menuAdapter.notifyDataSetChanged();
                    menuListView.smoothScrollToPosition(selectedPosition, 3);
                }
                scrollingToSection = false;
            }
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    /**
     * @Title: bindListeners
     * @Description: 初始化
     */
    private void bindListeners() {
        imgbtnBack.setOnClickListener(this);
        homeListView.setOnHeaderClickListener(this);
        homeListView.setOnStickyHeaderChangedListener(this);
        homeListView.setOnStickyHeaderOffsetChangedListener(this);

        homeListView.setDrawingListUnderStickyHeader(true);
        homeListView.setAreHeadersSticky(true);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                scrollingToSection = true;
                // Menu row arg2 is the category index, so headerPositions gives the list row where
                // that category starts.
                homeListView.setSelection(headerPositions.get(arg2));
                menuAdapter.setSelectedPosition(arg2);
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @Title: loadHomeList
     * @Description: 加载电器
     */
    private void loadHomeList() {
        // Reset before each request so that a retry from the error view starts from an empty flat
        // list.
        comeDeviceList = new ArrayList<>();

        ServiceApi.listServiceItemsByCity("EHomeActivity", cityId, new RequestCallback() {
            @Override
            public void requestSuccess(String sign, String data, String msg) {
                hideLoading();
                hideError();
                Type homeListViewType = new TypeToken<List<HomeListViewBean>>() {
                }.getType();
                homeList = GsonUtils.fromJsonWithType(data, homeListViewType);
                populateList();
            }

            @Override
            public void requestFail(String sign, String data, int errorCode, String msg) {
                hideLoading();
                // The error view's retry shows the loading view and calls loadHomeList again.
                showLoadError(msg);
            }
        });
    }

    /**
     * @Title: populateList
     * @Description: 处理下数据
     */
    private void populateList(){
        // When the response is missing or empty, nothing is drawn and the list gets no adapter.
        if ( homeList == null || homeList.size() == 0 ) return;
        int position = 0;
        int sectionNum = 0;
        // Example: categories with 3, 0 and 2 devices give headerPositions [0, 3, 3] and category
        // indexes 0, 0, 0, 2, 2 on the five flat rows. The empty category still gets one entry,
        // pointing at where the next one starts.
        for ( HomeListViewBean mp: homeList ) {
            // 一个大类里面数据为空，标题专门去处理
            if (mp.getComeDeviceList().size()== 0){
                headerPositions.add(position);
            }
            boolean flag = true;
            for ( HomeListViewBean.ComeDeviceListBean mpitem: mp.getComeDeviceList() )
            {
                // 同一个大类下面的数据只有第一列添加
                if (flag){
                    headerPositions.add(position);
                    flag = false;
                }
                position++;
                mpitem.setCategoryPosition(sectionNum);
                comeDeviceList.add(mpitem);
            }
            // 出现了新的栏目
            sectionNum+=1;
        }
        sectionAdapter = new HomeListAdapter(comeDeviceList, this, homeList);
        sectionAdapter.setActivity(this);
        homeListView.setAdapter(sectionAdapter);

        menuAdapter = new MenuListAdapter(homeList,this);
        menuListView.setAdapter(menuAdapter);


        // Jumps to each category whose big class id matches the one passed in and highlights its
        // menu row. headerPositions and homeList share indexes.
        for (int i = 0; i < headerPositions.size(); i++) {

            if (String.valueOf(homeList.get(i).getBigClassId()).equals(bigClassId)) {
                scrollingToSection = true;
                homeListView.setSelection(headerPositions.get(i));
                menuAdapter.setSelectedPosition(i);
                menuAdapter.notifyDataSetChanged();
            }
        }

        scrollListener = new ScrollSyncListener();
        homeListView.setOnScrollListener(scrollListener);
        // 处理跳转到具体预约页面
        homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The adapter's section for this row picks the category whose big class id is
                // passed on.
                int sectionForPosition = sectionAdapter.getSectionForPosition(i);
                // A row opens only when it has an icon, a subtitle or a name; a tap on a row with
                // all three empty does nothing.
                if (null != homeList && (!TextUtils.isEmpty(comeDeviceList.get(i).getIconUrl()) ||
                        !TextUtils.isEmpty(comeDeviceList.get(i).getSubTitle()) ||
                        !TextUtils.isEmpty(comeDeviceList.get(i).getDeviceName()))) {
                    bundle.putString("deviceId", String.valueOf(comeDeviceList.get(i).getDeviceId()));
                    bundle.putString("deviceName", comeDeviceList.get(i).getDeviceName());
                    bundle.putString("bigClassId", String.valueOf(homeList.get(sectionForPosition).getBigClassId()));
                    bundle.putInt("reserveType", comeDeviceList.get(i).getReserveType());
                    bundle.putString("descUrl", comeDeviceList.get(i).getDescUrl());
                    // 服务介绍页面，下一个预约页面
                    readyGo(ServiceIntroduceActivity.class, bundle);
                }
            }

        });
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.imgbtnBack:
                finish();
                break;
            default:
                break;
        }
    }

    public void showLoadError(String err){
        toggleShowError(true, err,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("努力加载中...", true);
                loadHomeList();
            }
        });
    }
}
