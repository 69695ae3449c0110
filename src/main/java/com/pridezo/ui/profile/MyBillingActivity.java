/*
 * Shows the user's bills as a pinned-header list inside a pull-to-refresh scroll view, paging
 * through a bill-list endpoint. Each response is a JSON object that maps section heads to arrays
 * of bills. requestSuccess sorts those heads in descending order, merges a head equal to the last
 * loaded one into the tail section, and appends the rest to both the activity's keys/values and
 * the adapter. Pull-down clears the lists and reloads from an empty lastId, while pull-up pages
 * from the creation time of the last loaded bill. Long-press deletes a bill on the server, then
 * collapses its row, and EventBus events write state changes into the bill last opened.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.MyBillingAdapter;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.BillingListBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.Title;
import com.pridezo.view.headlistview.PinnedHeaderListView;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshScrollView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBillingActivity extends BaseActivity implements RequestListener{
    private Title title;
    private PullToRefreshScrollView mPullScrollView;
    private final String TAG = "MyBillingActivity";
    private Gson gson;
    private PinnedHeaderListView listView;
    private TextView tvNoDataInfo;
    private MyBillingAdapter adapter ;
    /**
     * True while the current request is a pull-down (first page) load and false for a pull-up;
     * requestSuccess and requestError branch on it.
     */
    private boolean mIsStart = true;
    /**
     * Sent as pageSize; a response carrying fewer bills than this turns pull-up loading off.
     */
    private int maxCount = 10;
    /**
     * Parallel to values: keys.get(i) is the head of section values.get(i), kept beside the
     * adapter's own lists.
     */
    List<String> keys;
    List<List<BillingListBean>> values;
    /**
     * Head of the last loaded section, captured before a pull-up so a section continuing across
     * pages is merged rather than duplicated; pull-down resets it to "" so nothing merges.
     */
    private String lastHead = "";
    /**
     * Paging cursor, the createTimeLong of the last loaded bill; it keeps its previous value when
     * a pull-up finds no sections.
     */
    private String lastId = "";
    private ScrollView mScrollView;
    /**
     * Set by onClickItem, these point at the bill whose state onEventMainThread rewrites.
     */
    private int curSection;
    private int curPosition;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBillingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyBillingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RequestManager.cancelAll(this);
    }

    /**
     * Uses curSection/curPosition, so it assumes the event concerns the bill most recently opened
     * through onClickItem; types 1, 2 and 4 update the state text and code together, type 3 only
     * marks the bill commented.
     */
    public void onEventMainThread(MyBillingEvent event) {
        int type = event.getType();
        switch (type) {
            //取消订单
            case 1:
                values.get(curSection).get(curPosition).setBillStateText("已取消");
                values.get(curSection).get(curPosition).setBillState(String.valueOf(4));
                break;
            //关掉订单
            case 2:
                values.get(curSection).get(curPosition).setBillStateText("交易关闭");
                values.get(curSection).get(curPosition).setBillState(String.valueOf(6));
                break;
            case 3:
                values.get(curSection).get(curPosition).setHasCommented("1");
                break;
            case 4:
                values.get(curSection).get(curPosition).setBillStateText("待返现");
                values.get(curSection).get(curPosition).setBillState(String.valueOf(5));
                break;
            default:
                break;
        }
        // Runs for every type, including unknown ones that change nothing.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_billing);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        title = (Title)findViewById(R.id.title);
        title.setTitleText("我的账单");
        mPullScrollView = (PullToRefreshScrollView)findViewById(R.id.ptrScrollview);
        tvNoDataInfo = (TextView)findViewById(R.id.tvNoDataInfo);
        mScrollView = mPullScrollView.getRefreshableView();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        // The pinned list comes from a separate layout and is added as the scroll view's content,
        // so pull-to-refresh wraps the whole list.
        View view = inflater.inflate(R.layout.view_selectcity, null, false);

        listView = (PinnedHeaderListView)view.findViewById(R.id.pinnedListView);
        listView.setDividerHeight(0);
        mScrollView.addView(view);
    }

    private void loadingData(String lastId) {
        RequestParams params = new RequestParams();
        params.put("lastId",lastId);
        params.put("pageSize",String.valueOf(maxCount));
        // This activity is the listener, so the reply lands in requestSuccess, requestError or
        // requestFail.
        IRequest.post(this, Urls.getUrl(Urls.BILL_LIST),params, this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        keys = new ArrayList<String>();
        values = new ArrayList<List<BillingListBean>>();
        adapter = new MyBillingAdapter(this, new MyBillingAdapter.IClickItem() {
            @Override
            public void onLongClickItem(final View view, final int section, final int position) {
                ViewUtil.show2BtnDialog(MyBillingActivity.this, "确定删除此条账单吗？", "取消", "确定", new ViewUtil.Dialog2BtnOnClickListener() {
                    @Override
                    public Void rightOnclick() {
                        // The bill number is read from the adapter's lists when the user confirms,
                        // not when the dialog opens.
                        String billNo = adapter.getValues().get(section).get(position).getBillNo();
                        delMulti(view,section,position, billNo);
                        return null;
                    }
                    @Override
                    public Void leftOnclick() {
                        return null;
                    }
                });
            }
            @Override
            public void onClickItem(int section, int position) {
                // Remembered so later EventBus updates know which bill to change.
                curSection = section;
                curPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("billNo", values.get(section).get(position).getBillNo());
                ActivityUtil.openActivity(MyBillingActivity.this, BillingDetailsActivity.class, bundle);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Deletes one bill on the server behind a progress dialog; the row is removed locally only
     * after a reply that parses.
     */
    private void delMulti(final View view, final int section, final int position, String billNo) {
        openprogress();
        RequestParams mrp = new RequestParams();
        mrp.put("billNo",billNo);
        IRequest.post(this, Urls.getUrl(Urls.DELETE_BILL),mrp,new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                closeprogress();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The server's message is passed on and shown as a toast once the row has
                    // collapsed; a JSON error leaves the row in place.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("results");
                    String message = jsonObject1.getString("message");
                    deleteCell(view,section,position,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                ToastManager.makeToast(MyBillingActivity.this, VolleyErrorHelper.getMessage(e, MyBillingActivity.this));
                closeprogress();
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    private void deleteCell(final View v,final int section,final int position,final String  message) {
        Animation.AnimationListener al = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Removing a section's only bill drops the whole section from both the adapter's
                // and the activity's lists; once no sections remain, a pull-down refresh runs so
                // the empty state can appear.
                if (adapter.getValues().get(section).size() == 1) {
                    adapter.getKeys().remove(section);
                    adapter.getValues().remove(section);
                    keys.remove(section);
                    values.remove(section);
                    if (adapter.getKeys().size() == 0) {
                        mPullScrollView.doPullRefreshing(true,500);
                    }
                }else {
                    // Otherwise only the bill is removed, from the adapter's section list.
                    adapter.getValues().get(section).remove(position);
                }
                // collapse left this row view GONE with a shrunken height, so its holder is
                // flagged before the list redraws.
                MyBillingAdapter.ViewHolder vh = (MyBillingAdapter.ViewHolder)v.getTag();
                vh.needInflate = true;
                adapter.notifyDataSetChanged();
                ToastManager.makeToast(MyBillingActivity.this,message);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        collapse(v, al);
    }

    private void collapse(final View v, Animation.AnimationListener al) {
        // Height is captured once, before animating, and every frame scales from it.
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the view is hidden instead of set to height 0.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    // Linear shrink: with initialHeight 120 and interpolatedTime 0.25, height
                    // becomes 120 - 30 = 90.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        if(al!=null){
            anim.setAnimationListener(al);
        }
        anim.setDuration(200);
        v.startAnimation(anim);
    }

    @Override
    protected void initListeners() {
        mPullScrollView.setPullLoadEnabled(true);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down starts over: lastHead is cleared so no merge happens, and the lists
                // are emptied before the first page is requested with an empty lastId.
                mIsStart = true;
                lastHead = "";
                keys.clear();
                values.clear();
                loadingData("");
            }

            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mIsStart = false;
                // With 3 sections whose last holds 4 bills, lastHead is keys.get(2) and lastId is
                // the createTimeLong of values.get(2).get(3).
                if (keys.size() != 0) {
                    lastHead = keys.get(keys.size() - 1);
                    int lastKeysSize = keys.size()-1;
                    int lastValueSize = values.get(keys.size()-1).size()-1;
                    lastId = String.valueOf(values.get(lastKeysSize).get(lastValueSize).getCreateTimeLong());
                }
                loadingData(lastId);
            }
        });
        // Triggers a refresh as the screen opens, which loads the first page.
        mPullScrollView.doPullRefreshing(false,500);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void requestSuccess(String json) {
        int loadingCont = 0;
        // TreeMap orders the heads ascending whatever order the JSON object gives.
        Map<String, List<BillingListBean>> key_map = new TreeMap<String, List<BillingListBean>>();
        List<String> keysTest = new ArrayList<String>();
        List<List<BillingListBean>> valuesTest = new ArrayList<List<BillingListBean>>();
        try {
            JSONObject js = new JSONObject(json);
            JSONObject data = js.getJSONObject("data");
            Iterator<String> key = data.keys();
            while (key.hasNext()){
                String obj_k=(String) key.next();
                JSONArray object = data.getJSONArray(obj_k);
                List<BillingListBean> listSearch = gson.fromJson(object.toString(), new TypeToken<List<BillingListBean>>() {}.getType());
                key_map.put(obj_k, listSearch);
            }
            Collection<String> keyset= key_map.keySet();
            List<String> listKeyset = new ArrayList<String>(keyset);
            // Reversed so the newest head comes first: heads "A","B","C" become "C","B","A".
            Collections.reverse(listKeyset);

            for (int i = 0; i < listKeyset.size(); i++) {
                // If lastHead is "C", C's bills are appended to the current tail section and only
                // "B" and "A" become new sections; every bill is still counted in loadingCont.
                if (lastHead.equals(listKeyset.get(i))) {
                    values.get(values.size()-1).addAll(key_map.get(listKeyset.get(i)));
                    loadingCont += key_map.get(listKeyset.get(i)).size();
                }else {
                    keysTest.add(listKeyset.get(i));
                    valuesTest.add(key_map.get(listKeyset.get(i)));
                    loadingCont += key_map.get(listKeyset.get(i)).size();
                }
            }

            // An empty first page shows the no-data text with no adapter, while an empty later
            // page only turns pull-up off and reports no more data.
            if (loadingCont ==0) {
                if (mIsStart) {
                    listView.setAdapter(null);
                    infoNoShow(false);
                }else {
                    mPullScrollView.setPullLoadEnabled(false);
                    ToastManager.showShortText(this, R.string.no_more_data);
                }
            }else{
                infoNoShow(true);
                // With maxCount 10, a page of 7 bills means the end has been reached, so pull-up
                // is disabled; exactly 10 keeps it enabled.
                if (loadingCont < maxCount) {
                    mPullScrollView.setPullLoadEnabled(false);
                    if (mIsStart) {
                        LogUtil.log_v(loadingCont+"下拉");
                    }else{
                        ToastManager.showShortText(this, R.string.no_more_data);
                        LogUtil.log_v(loadingCont+"上拉");
                    }
                }else{
                    mPullScrollView.setPullLoadEnabled(true);
                }

                // On a first page the adapter is cleared and reattached, because an earlier empty
                // load may have detached it.
                if (mIsStart) {
                    adapter.clearListKeysValues();
                    listView.setAdapter(adapter);
                }
                // New sections go to both the activity's lists and the adapter; merged bills were
                // already added to values above.
                keys.addAll(keysTest);
                values.addAll(valuesTest);

                adapter.addListKeysValues(keysTest, valuesTest);
            }
            // Both completion calls run whichever direction started the load.
            setLastUpdateTime();
            mPullScrollView.onPullDownRefreshComplete();
            mPullScrollView.onPullUpRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void infoNoShow(boolean isShow) {
        if (isShow) {
            tvNoDataInfo.setVisibility(View.GONE);
        }else{
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestError(VolleyError e) {
        ToastManager.makeToast(this, VolleyErrorHelper.getMessage(e, this));
        // Pull-down cleared keys and values before requesting, so on failure they are refilled
        // from the adapter's unchanged lists to stay in step with what is shown.
        if (mIsStart) {
            keys.addAll(adapter.getKeys());
            values.addAll(adapter.getValues());
        }
        mPullScrollView.onPullDownRefreshComplete();
        mPullScrollView.onPullUpRefreshComplete();
        setLastUpdateTime();
    }

    @Override
    public void requestFail(String json) {
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty label instead of a 1970 timestamp; other values print as month-day
        // hour:minute.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
