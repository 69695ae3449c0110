/*
 * Shows the wallet summary (balance, today's bonus, total bonus) and a paged list of bonus
 * records, and lets the user delete a record by long press. initData fetches the summary first,
 * and its success triggers a pull-down refresh that loads the first page of records. The mIsXiala
 * flag is set by the refresh listener and read by the response handler; it decides whether a page
 * replaces the list or is appended, while lastId carries the paging cursor between requests. A
 * delete goes to the server first, then collapses the row with an animation and removes the item
 * when the animation ends.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.WalletAdapter;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.BonusRecordBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.Title;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshListView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {
    private Title title;
    private String TAG = "WalletActivity";
    private TextView tvBlance, tvTodayBonus, tvSumBonus, tvNoDataInfo;
    private PullToRefreshListView prLv;
    private WalletAdapter<BonusRecordBean> adapter;
    private ListView mListView;
    private Gson gson;
    /**
     * true for a pull-down refresh, which starts over, and false for a scroll load, which appends.
     * It is set right before each getBonusRecord call and read again in its response.
     */
    private boolean mIsXiala = true;
    private int maxCount = 10;               //每次请求返回的记录数量
    /**
     * bonusId of the last record loaded so far; it is sent only for scroll loads and reset to
     * empty when a refresh returns nothing.
     */
    private String lastId = "";      //分页用的最后一条记录id

    /**
     * Month, day and 24-hour time with no year, used for the last-updated label of the refresh
     * header.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wallet);
        title = (Title) findViewById(R.id.title);
        title.setTitleText("我的钱包");
        tvBlance = (TextView) findViewById(R.id.tvBlance);
        tvTodayBonus = (TextView) findViewById(R.id.tvTodayBonus);
        tvSumBonus = (TextView) findViewById(R.id.tvSumBonus);
        prLv = (PullToRefreshListView) findViewById(R.id.list);
        tvNoDataInfo = (TextView) findViewById(R.id.tvNoDataInfo);
        // More records load when the list is scrolled to the bottom, not through a pull-up
        // gesture.
        prLv.setPullLoadEnabled(false);
        prLv.setScrollLoadEnabled(true);
        mListView = prLv.getRefreshableView();
        adapter = new WalletAdapter<>(this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);
        /*下拉刷新，加載更多 */
        prLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mIsXiala = true;
                // Hides the load-more footer while the first page reloads; the response decides
                // whether to show it again.
                prLv.setFooterGone();
                getBonusRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsXiala = false;
                getBonusRecord();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initListeners() {
        /*长按删除*/
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (adapter.getList() == null || adapter.getList().size() == 0) {
                    return false;
                }
                // view and position are captured at long-press time and used again after the
                // server replies, so the index must still match the list at that point.
                ViewUtil.show2BtnDialog(WalletActivity.this, "确定删除此条返现记录吗？",
                        "取消", "确定",
                        new ViewUtil.Dialog2BtnOnClickListener() {
                            @Override
                            public Void rightOnclick() {
                                //刪除接口
                                delBonusRecord(view, position, adapter.getList().get(position).getBonusId());
                                return null;
                            }

                            @Override
                            public Void leftOnclick() {
                                return null;
                            }
                        });
                return false;
            }
        });
    }

    private void delBonusRecord(final View view, final int position, String bonusId) {
        openprogress();
        RequestParams params = new RequestParams();
        params.put("bonusId", bonusId);
        IRequest.post(this, Urls.getUrl(Urls.DEL_BONUS_RECORD), params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                closeprogress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject results = jsonObject.getJSONObject("results");
                    String message = results.getString("message");
                    // The row is collapsed and removed only after the server confirms, and the
                    // server message appears when the animation finishes.
                    deleteCell(view, position, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                ToastManager.makeToast(WalletActivity.this, VolleyErrorHelper.getMessage(error, WalletActivity.this));
                closeprogress();
            }

            @Override
            public void requestFail(String result) {
                closeprogress();
            }
        });
    }

    // 删除动画
    private void deleteCell(final View v, final int index, final String message) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Removal waits for the collapse to finish, so the row stays in the list while it
                // shrinks.
                adapter.getList().remove(index);
                WalletAdapter.ViewHolder vh = ((WalletAdapter.ViewHolder) v.getTag());
                // collapse left this row view GONE, so its holder is flagged before
                // notifyDataSetChanged lets the adapter reuse the view.
                vh.needInflate = true;
                adapter.notifyDataSetChanged();
                ToastManager.makeToast(WalletActivity.this, message);
                // Deleting the last record triggers a new pull-down refresh, which reloads the
                // first page or shows the no-data text.
                if (adapter.getList().size() == 0) {
                    prLv.doPullRefreshing(true, 500);
                }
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

    // 收起条目高度的动画
    private void collapse(final View v, Animation.AnimationListener al) {
        // The height is measured once at the start, and each frame sets the height to that value
        // minus its interpolated share. For example, 120 px at time 0.25 gives 120 - 30 = 90 px.
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the view is hidden rather than left at zero height.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (al != null) {
            anim.setAnimationListener(al);
        }
        // The collapse takes 200 ms, and the listener from deleteCell runs when it ends.
        anim.setDuration(200);
        v.startAnimation(anim);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // The record list is not requested here; loading starts only after the wallet summary
        // succeeds.
        getWalletInfo();
    }

    /********
     * 我的钱包信息
     *****/
    private void getWalletInfo() {
        final RequestParams rsParams = new RequestParams();
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.WALLET_INFO),
                rsParams,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        try {
                            closeprogress();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The three values are shown exactly as the server returns them, with
                            // no formatting.
                            String blance = data.getString("blance");
                            String todayBonus = data.getString("todayBonus");
                            String sumBonus = data.getString("sumBonus");
                            tvBlance.setText(blance);
                            tvTodayBonus.setText(todayBonus);
                            tvSumBonus.setText(sumBonus);
                            // A failed summary request never reaches this line, so records are not
                            // loaded in that case.
                            prLv.doPullRefreshing(true, 500);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        closeprogress();
                        ToastManager.makeToast(WalletActivity.this, VolleyErrorHelper.getMessage(error, WalletActivity.this));
                    }

                    @Override
                    public void requestFail(String result) {
                        closeprogress();
                    }
                });
    }

    /********
     * 获取返现记录
     *****/
    private void getBonusRecord() {
        RequestParams params = new RequestParams();
        // A refresh sends an empty cursor to get the first page; a scroll load sends the last
        // bonusId to get the next page.
        params.put("lastId", mIsXiala ? "" : lastId);
        params.put("pageSize", String.valueOf(maxCount));
        IRequest.post(this, Urls.getUrl(Urls.BONUS_RECORD), params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.getJSONArray("data");
                    List<BonusRecordBean> list = gson.fromJson(data.toString(), new TypeToken<List<BonusRecordBean>>() {
                    }.getType());
                    boolean hasMoreData = true;
                    int listSize = list.size();
                    // For an empty page, a refresh clears the list, shows the no-data text and
                    // resets the cursor, while a scroll load only records that no more data
                    // exists.
                    if (list == null || listSize == 0) {
                        if (mIsXiala) {
                            infoNoShow(false);
                            adapter.clearList();
                            lastId = "";
                        } else {
                            hasMoreData = false;
                            prLv.setFooterVisible();
                        }
                    } else {
                        infoNoShow(true);
                        // A full page means more may follow. With maxCount 10, receiving 10
                        // records keeps scroll loading on, and receiving 7 turns it off.
                        hasMoreData = listSize >= maxCount ? true : false;
                        if (mIsXiala) {
                            adapter.clearList();
                            // On refresh the footer shows only when at least 6 records came back;
                            // with fewer it stays hidden.
                            if (listSize >= 6) {
                                prLv.setFooterVisible();
                            } else {
                                prLv.setFooterGone();
                            }
                        } else {
                            prLv.setFooterVisible();
                        }
                        adapter.addListBottom(list);
                        // The cursor moves to the last record of this page; after a page of 10 it
                        // holds the 10th record's bonusId.
                        lastId = list.get(listSize - 1).getBonusId();
                    }
                    // Both refresh states are completed whichever gesture started the request, and
                    // hasMoreData then controls further scroll loads.
                    setLastUpdateTime();
                    prLv.onPullDownRefreshComplete();
                    prLv.onPullUpRefreshComplete();
                    prLv.setHasMoreData(hasMoreData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                ToastManager.makeToast(WalletActivity.this, VolleyErrorHelper.getMessage(error, WalletActivity.this));
                // On error the indicators stop, but the list, cursor and hasMoreData stay as they
                // were.
                prLv.onPullDownRefreshComplete();
                prLv.onPullUpRefreshComplete();
            }

            @Override
            public void requestFail(String result) {
                prLv.onPullDownRefreshComplete();
                prLv.onPullUpRefreshComplete();
            }
        });
    }

    private void infoNoShow(boolean b) {
        if (b) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        prLv.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label; setLastUpdateTime always passes the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.cancelAll(this);
    }
}
