/*
 * Issues three server requests for the security-check screens and, as their shared callback,
 * routes each reply by request URL into the list target the caller passed in. The single shared
 * instance keeps the activity, the adapter or RecyclerView and the request parameters from the
 * latest load call, so replies and retries use whatever the most recent call stored. On success
 * the loading dialog is dismissed and the activity's error view hidden before the data is bound.
 * On failure a retry button replays the matching load with the stored parameters.
 */
package com.pridezo.ui.mine.request;

import android.view.View;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseRecyclerView;
import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.constants.ApiUrls;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.ExamineHiddenTroubleBean;
import com.pridezo.ui.mine.bean.SecurityCheckRecordBean;
import com.pridezo.ui.mine.bean.TestReportBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MineDataRequester extends DefaultRequestCallback {
    private static MineDataRequester instance;

    private MineDataRequester() {

    }

    /**
     * Lazily creates one instance on the first call and returns it afterwards.
     */
    public static MineDataRequester getInstance() {
        if (instance == null) {
            instance = new MineDataRequester();
        }
        return instance;
    }

    private TestReportBean testReport;//安检记录
    private ArrayList<Object> hiddenTroubles;//隐患排查
    private SecurityCheckRecordBean checkRecords;//安检记录列表

    private BaseActivity activity;

    private EcejBaseAdapter adapter;
    private BaseRecyclerView recyclerView;
    /**
     * Kept so a retry from requestFail can rebuild the same request.
     */
    private String checkRecordId, source;//安检记录Id,来源
    private int hiddenDangerType;

    /**
     * 加载安检记录数据
     */
    public void loadTestReport(String checkRecordId, String source, BaseActivity activity, BaseRecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.checkRecordId = checkRecordId;
        this.source = source;

        RequestParams params = new RequestParams();
        params.put("securityCheckRecordId", checkRecordId);
        params.put("from", source);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getSecurityCheckDetail(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.securityCheckDetailUrl, this);
    }

    /**
     * 加载隐患排查数据
     */
    public void loadHiddenTroubles(String checkRecordId, int hiddenDangerType, BaseActivity activity, BaseRecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.checkRecordId = checkRecordId;
        this.hiddenDangerType = hiddenDangerType;

        RequestParams params = new RequestParams();
        params.put("securityCheckRecordId", checkRecordId);
        params.put("hiddenDangerType", String.valueOf(hiddenDangerType));

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getHiddenDangerList(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.hiddenDangerListUrl, this);
    }

    /**
     * 加载安检记录列表数据
     */
    public void loadCheckRecords(BaseActivity activity, EcejBaseAdapter adapter) {
        // Sends an empty parameter set; the reply goes to the adapter instead of a RecyclerView.
        this.activity = activity;
        this.adapter = adapter;

        RequestParams params = new RequestParams();

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getSecurityCheckList(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.securityCheckListUrl, this);
    }

    @Override
    public void requestSuccess(String requestTypeUrl, String resultJson, String extStr) {
        LoadingDialog.dismissCurrent();
        activity.hideError();
        //安检记录详情
        if (ApiUrls.ServiceUrls.securityCheckDetailUrl.equals(requestTypeUrl)) {
            // The detail reply replaces the RecyclerView's list with the report's rows.
            testReport = GsonUtils.fromJson(resultJson, TestReportBean.class);
            recyclerView.setList(testReport.getList());
            recyclerView.notifyDataSetChanged();
        }
        //隐患排查详情
        else if (ApiUrls.ServiceUrls.hiddenDangerListUrl.equals(requestTypeUrl)) {
            hiddenTroubles = (ArrayList) GsonUtils.fromJsonWithType(resultJson, new TypeToken<List<ExamineHiddenTroubleBean>>() {
            }.getType());
            // Wraps the beans in the shape HiddenTroubleAdapter expects: the bean count is read
            // before insertion and put at index 0, then the footer text goes at the end. For 3
            // beans, add(0, 3) gives [3, b1, b2, b3] and the string goes to index 4, five elements
            // in all.
            hiddenTroubles.add(0, hiddenTroubles.size());
            hiddenTroubles.add(hiddenTroubles.size(), AppContextHolder.context.getResources().getString(R.string.mine_examine_hidden_trouble_content));
            recyclerView.setList(hiddenTroubles);
            recyclerView.notifyDataSetChanged();
        }
        //安检记录列表
        else if (ApiUrls.ServiceUrls.securityCheckListUrl.equals(requestTypeUrl)) {
            checkRecords = GsonUtils.fromJson(resultJson, SecurityCheckRecordBean.class);
            // The parsed records go to the adapter passed to the latest loadCheckRecords call.
            adapter.addListBottom(checkRecords.checkRecordList);
        }
    }

    @Override
    public void requestFail(final String requestTypeUrl, String resultJson, int code, String msg) {
        // The base class handling runs first, then the loading dialog is closed whatever the code.
        super.requestFail(requestTypeUrl, resultJson, code, msg);
        LoadingDialog.dismissCurrent();
        // Code 9999 shows an empty view with a fixed message and no retry; every other code shows
        // the server message with a retry button.
        if (code == 9999) {
            String err = AppContextHolder.context.getResources().getString(R.string.mine_examine_hidden_trouble_err);
            activity.showEmpty(err);
        } else {
            activity.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The failed request's URL, captured in the listener, picks which load to
                    // repeat; an unknown URL makes the button do nothing.
                    if (ApiUrls.ServiceUrls.securityCheckDetailUrl.equals(requestTypeUrl)) {
                        loadTestReport(checkRecordId, source, activity, recyclerView);
                    } else if (ApiUrls.ServiceUrls.hiddenDangerListUrl.equals(requestTypeUrl)) {
                        loadHiddenTroubles(checkRecordId, hiddenDangerType, activity, recyclerView);
                    } else if (ApiUrls.ServiceUrls.securityCheckListUrl.equals(requestTypeUrl)) {
                        loadCheckRecords(activity, adapter);
                    }
                }
            });
        }
    }
}
