/*
 * Lists hot categories for the user's saved city in the first tab of the all-sorts screen.
 * initViewsAndEvents prepares the list and adapter, then loadCategories sends the city number and
 * id stored in shared preferences. On success the catList array is parsed into the adapter and a
 * footer with a note is added. On failure an error view is shown, and a click on it clears the
 * adapter and sends the request again.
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
import com.pridezo.ebiz.adapter.AllSortsAdapter;
import com.pridezo.ebiz.bean.Cat1ListBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AllSortsFrag extends BaseFragment {


    @Bind(R.id.lvAllSort)
    ListView lvAllSort;

    /**
     * Created in initViewsAndEvents; the retry handler checks it for null before clearing it.
     */
    AllSortsAdapter categoryAdapter;

    @Override
    protected int getContentViewLayoutID() {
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
        // A transparent selector removes the highlight on row press.
        lvAllSort.setSelector(R.color.transparent);
        categoryAdapter = new AllSortsAdapter(mContext);
        lvAllSort.setAdapter(categoryAdapter);
        loadCategories();
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    private void loadCategories() {
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // The request carries whatever values are saved under city_no and city_id.
        params.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        params.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));
        showLoading(null);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getHotClassification(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.HomeUrls.hotClassificationUrl,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(String url, String data, String message) {
                        hideLoading();
                        try {
                            // A body that is not a JSON object throws JSONException here, so the
                            // list is left unchanged.
                            JSONObject jsonObject = new JSONObject(data);
                            // getJSONArray throws a JSONException when catList is absent, which
                            // the catch below handles.
                            List<Cat1ListBean> cat1ListBeen = gson.fromJson(jsonObject.getJSONArray("catList").toString(),
                                    new TypeToken<List<Cat1ListBean>>() {
                                    }.getType());
                            // Items are appended rather than replaced; the retry path clears the
                            // adapter first so a reload does not duplicate rows.
                            categoryAdapter.addListBottom(cat1ListBeen);
                            //添加说明footer
                            TextView tvDescribe = new TextView(mContext);
                            tvDescribe.setGravity(Gravity.CENTER);
                            tvDescribe.setTextColor(getResources().getColor(R.color.text_gray));
                            tvDescribe.setPadding(20, 50, 20, 50);
                            tvDescribe.setText("更多优惠服务敬请期待");
                            // Each successful response adds one more footer, and clearing the
                            // adapter on retry does not remove footers.
                            lvAllSort.addFooterView(tvDescribe);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String url, String data, int code, String message) {
                        // Closes the loading dialog before showing the error view with the
                        // server's message.
                        LoadingDialog.dismissCurrent();
                        showRequestError(message);
                    }
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    public void showRequestError(String errorInfo) {
        // The click reloads from scratch: show loading, empty the adapter, then request again.
        toggleShowError(true, errorInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(mContext.getString(R.string.common_loading_message));
                if (categoryAdapter != null) {
                    categoryAdapter.clearList();
                }
                loadCategories();
            }
        });
    }
}
