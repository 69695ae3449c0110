/*
 * Lists hot trading areas for the user's saved city in the second tab of the all-sorts screen,
 * using the same layout as the category tab. loadBusinessList sends the saved city number and id.
 * On success it parses the listData array, drops entries with no trading areas, appends the rest
 * to the adapter and adds a blank footer. On failure an error view is shown, and a click on it
 * clears the adapter and requests again.
 */
package com.pridezo.ebiz.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.AllSortsAdapter2;
import com.pridezo.ebiz.bean.ListData;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class BusinessFrag extends BaseFragment {


    @Bind(R.id.lvAllSort)
    ListView lvAllSort;

    AllSortsAdapter2 businessAdapter;

    @Override
    protected int getContentViewLayoutID() {
        // Shares the category tab's layout, so the list is found under lvAllSort.
        return R.layout.frag_allsorts;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return lvAllSort;
    }


    @Override
    protected void initViewsAndEvents() {
        lvAllSort.setDivider(null);
        lvAllSort.setSelector(R.color.transparent);
        businessAdapter = new AllSortsAdapter2(mContext);
        lvAllSort.setAdapter(businessAdapter);
        loadBusinessList();
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    private void loadBusinessList() {
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        params.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));
        showLoading(null);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getHotTradingArea(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.HomeUrls.hotTradingAreaUrl,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(String url, String data, String message) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getJSONArray throws JSONException when listData is absent; the catch
                            // below then leaves the list untouched.
                            List<ListData> cat1ListBeen = gson.fromJson(jsonObject.getJSONArray("listData").toString(),
                                    new TypeToken<List<ListData>>() {
                                    }.getType());
                            // Filtering runs before the adapter sees the data, so entries without
                            // trading areas are never shown.
                            businessAdapter.addListBottom(removeEmptyTradingAreas(cat1ListBeen));
                            //尾部添加一个空的footer view
                            TextView tvDescribe = new TextView(mContext);
                            tvDescribe.setGravity(Gravity.CENTER);
                            tvDescribe.setTextColor(getResources().getColor(R.color.text_gray));
                            tvDescribe.setPadding(20, 50, 20, 50);
                            // The footer has no text; its 50-pixel top and bottom padding only
                            // adds space below the last row.
                            lvAllSort.addFooterView(tvDescribe);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String url, String data, int code, String message) {
                        LoadingDialog.dismissCurrent();
                        showRequestError(message);
                    }
                });
    }

    /**
     * 把列表里为空的设置去除掉
     */
    private List<ListData> removeEmptyTradingAreas(List<ListData> listTradingAreas) {
        // Filters the list in place and returns the same list object, removing each entry whose
        // listTradingArea is null or empty, and an empty list passes through unchanged. The array
        // snapshot is what the checks read while the list itself shrinks. Example: for [A with 2
        // areas, B empty, C null] the loop visits C, then B, then A, removing index 2 and then
        // index 1, leaving [A].
        ListData[] listDataArray = new ListData[listTradingAreas.size()];
        listTradingAreas.toArray(listDataArray);
        // 从后往前删除，避免下标错位
        for (int i = listDataArray.length - 1; i >= 0; i--) {
            ListData listData = listDataArray[i];
            if (listData.listTradingArea == null ||
                    listData.listTradingArea.size() <= 0) {
                // i is an int, so this removes by position rather than by object.
                listTradingAreas.remove(i);
            }
        }
        return listTradingAreas;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    public void showRequestError(String errorInfo) {
        toggleShowError(true, errorInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the adapter before reloading keeps the new response from being appended
                // to the old rows.
                showLoading(mContext.getString(R.string.common_loading_message));
                if (businessAdapter != null) {
                    businessAdapter.clearList();
                }
                loadBusinessList();
            }
        });
    }
}
