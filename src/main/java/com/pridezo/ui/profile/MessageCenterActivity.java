/*
 * Shows the user's messages in a pull-to-refresh list, loading pages of ten from the server after
 * the id of the last message already shown. Pull-down clears the cursor and replaces the list,
 * while scroll loading appends the next page. The mIsXiala flag and the lastId field carry that
 * mode and cursor from the refresh callbacks into the shared response handler in getMessageInfo. A
 * long-press asks for confirmation, posts the delete, then collapses the row with a height
 * animation before removing its item from the adapter. The title's right button clears every
 * message with one request, and pending requests are cancelled when the activity is destroyed.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.MessageCenterAdapter;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.MessageCenterBean;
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

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {
    private Title title;
    private PullToRefreshListView mPullListView;
    private TextView tvNoDataInfo;
    private ListView mListView;
    private final String TAG = "MessageCenterActivity";
    /**
     * Holds the displayed messages; the long-press position is used directly as an index into its
     * list, both to find the id to delete and to remove the item afterwards.
     */
    MessageCenterAdapter<MessageCenterBean> adapter;
    List<MessageCenterBean> listMb;
    private Gson gson;
    /** 是否下拉标识 */
    private boolean mIsXiala = true;
    /**
     * Threshold for detecting the last page: a page shorter than this means the server has nothing
     * further, and it matches the "10" sent as pageSize.
     */
    private int maxCount = 10;
    /** 最新Id */
    private String lastId = "";

    /**
     * Two-digit month and day followed by 24-hour hours and minutes, used only for the "last
     * updated" label in the refresh header.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.profile_messagecenter_item);
        super.onCreate(arg0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics starts here and is closed by the matching calls in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        tvNoDataInfo = (TextView) findViewById(R.id.tvNoDataInfo);
        gson = new Gson();
        mPullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_messagecenter);
        // The pull-up gesture is turned off, so loading the next page is triggered by scrolling to
        // the end of the list instead.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();
        adapter = new MessageCenterAdapter<MessageCenterBean>(MessageCenterActivity.this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from the first page: the empty lastId makes the request
                // start over, and mIsXiala tells the response handler to replace the list rather
                // than append to it.
                mIsXiala = true;
                lastId = "";
                mPullListView.setFooterGone();
                getMessageInfo();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more keeps lastId from the previous page's last message, so the next
                // request continues after it.
                mIsXiala = false;
                getMessageInfo();
            }
        });
        setLastUpdateTime();
        // Starts a pull-down refresh as soon as the screen opens, so the first page loads without
        // any gesture from the user.
        mPullListView.doPullRefreshing(true, 500);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, final View view, final int position, long arg3) {

                // Deletion happens only when the user confirms with the right button; the row view
                // and its position are captured so the animation collapses exactly that row.
                ViewUtil.show2BtnDialog(MessageCenterActivity.this, "确定删除此条消息？",
                        "取消", "确定",
                        new ViewUtil.Dialog2BtnOnClickListener() {
                            @Override
                            public Void rightOnclick() {
                                deleteMessage(view, position);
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

    /**
     * @Description 获取消息中心信息
     */
    protected void getMessageInfo() {
        RequestParams params = new RequestParams();
        // The cursor is sent as-is, so the empty string stands for the first page.
        params.put("pageSize", "10");
        params.put("lastId", lastId);
        IRequest.post(MessageCenterActivity.this,
                Urls.getUrl(Urls.PROFILE_MESSAGE), params,
                new RequestListener() {

                    @Override
                    public void requestSuccess(String json) {
                        // Stays true unless a page comes back shorter than maxCount or a load-more
                        // request returns nothing; a JSON parse failure leaves it true.
                        boolean hasMoreData = true;
                        if (json != null) {
                            try {
                                JSONObject jb = new JSONObject(json);
                                JSONArray data = jb.getJSONArray("data");
                                List<MessageCenterBean> list = gson.fromJson(
                                        data.toString(),
                                        new TypeToken<List<MessageCenterBean>>() {
                                        }.getType());

                                int listSize = list.size();
                                // An empty page on pull-down shows the no-data text and empties
                                // the list; on load-more it only marks the end of the data.
                                if (list == null || listSize == 0) {
                                    if (mIsXiala) { //清空列表
                                    	infoNoShow(false);
                                        adapter.clearList();
                                    } else {
                                        hasMoreData = false;
                                    }
                                } else { // 获取到的数据不为空
                                    infoNoShow(true);
                                    // For example, 7 items means the last page was reached;
                                    // exactly 10 keeps loading possible, and if nothing follows,
                                    // the next request returns empty and then clears hasMoreData.
                                    if (listSize < maxCount) { // 小于10就是没有更多数据
                                        hasMoreData = false;
                                    }
                                    if (mIsXiala) {
                                        adapter.clearList(); // 清空,重新加载
                                        // After a refresh the footer is shown only when the page
                                        // has at least six rows, so a page of five hides it.
                                        if (listSize >= 6) {
                                        	mPullListView.setFooterVisible();
                                        } else {
                                        	mPullListView.setFooterGone();
                                        }
                                    } else { // 上拉时显示脚布
                                        mPullListView.setFooterVisible();
                                    }
                                    // New items go after the existing rows, or into the list that
                                    // was just cleared on pull-down.
                                    adapter.addListBottom(list);

                                    // Advances the cursor to the id of the last item in this page,
                                    // which the next load-more request sends as lastId.
                                    lastId = list.get(listSize-1).getMessageId();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // These steps sit outside the try, so they run even when parsing fails;
                        // both completion calls run because either gesture may have started the
                        // request.
                        setLastUpdateTime(); //刷新时间
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                    }

                    @Override
                    public void requestFail(String json) {
                        // On failure the spinners stop, but the list, the cursor and hasMoreData
                        // are left as they were.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        ToastManager.makeToast(MessageCenterActivity.this,
                                VolleyErrorHelper.getMessage(e,
                                        MessageCenterActivity.this));
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                    }
                });
    }
    /**
     * @Description 显示或隐藏无数据提示文字
     * @param IsShow true时隐藏提示
     */
    private void infoNoShow(boolean IsShow) {
        // The flag is inverted: passing true hides the no-data text, false shows it.
        if (IsShow) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 
     * @Description 删除一个消息
     * @param view
     * @param position
     */
    private void deleteMessage(final View view, final int position) {
        openprogress();
        // The id is read before the request is sent, from the item at the long-pressed position.
        String deleteId = adapter.getList().get(position).getMessageId();
        RequestParams params = new RequestParams();
        params.put("messageId", deleteId);
        IRequest.post(MessageCenterActivity.this,
                Urls.getUrl(Urls.PROFILE_DELETE), params,
                new RequestListener() {

                    @Override
                    public void requestSuccess(String json) {
                        closeprogress();
                        try {
                            JSONObject jb = new JSONObject(json);
                            // The server's results.message text is kept and shown as a toast once
                            // the row has collapsed.
                            JSONObject results = jb.getJSONObject("results");
                            String message = results.getString("message");
                            deleteCell(view, position, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestFail(String json) {
                        // A failed delete only closes the progress dialog; the row stays in place.
                        closeprogress();
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        ToastManager.makeToast(MessageCenterActivity.this,
                                VolleyErrorHelper.getMessage(e,
                                        MessageCenterActivity.this));
                        closeprogress();
                    }
                });

    }

    /**
     * 删除动画
     * 
     * @param v
     * @param index
     * @param message
     */
    private void deleteCell(final View v, final int index, final String message) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The item is removed only after the collapse has finished, so the row shrinks
                // visibly before the list changes; index is the position captured at the
                // long-press.
                adapter.getList().remove(index);
                MessageCenterAdapter.ViewHolder vh = (MessageCenterAdapter.ViewHolder) v.getTag();
                // The flag is set on the collapsed row's holder before notifyDataSetChanged, so it
                // is already in place when the adapter rebinds its rows.
                vh.needInflate = true;
                adapter.notifyDataSetChanged();
                ToastManager.makeToast(MessageCenterActivity.this, message);
                // Deleting the last message starts a fresh pull-down, which reloads from the first
                // page and shows the no-data text if the server returns nothing.
                if (adapter.getList().size() == 0) {
                    mPullListView.doPullRefreshing(true, 500);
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

    /**
     * 动画关键代码
     * 
     * @param v
     * @param al
     */
    private void collapse(final View v, Animation.AnimationListener al) {

        // 拿到它当前的高度
        final int initialHeight = v.getMeasuredHeight();

        // 开始编写动画类
        Animation anim = new Animation() {

            // The height shrinks linearly with interpolated time; at exactly 1 the view is set
            // GONE instead of being given a height of zero.
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // 当显示完毕时，也就意味着这个view的高度缩为0了
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else { // 否则的话就让它高度逐渐缩小
                    // For example, with initialHeight 120 at time 0.25, the height becomes 120 -
                    // 30 = 90; the int cast truncates, so 100 × 0.333 gives 33 and a height of 67.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            // Returning true declares that the animation changes the view's bounds, which matches
            // the layout-height changes made above.
            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        // The listener is optional; without one the row still collapses, but nothing is removed
        // from the adapter.
        if (al != null) {
            anim.setAnimationListener(al);
        }
        // The collapse takes 200 milliseconds before onAnimationEnd removes the item.
        anim.setDuration(200);
        // 播放动画
        v.startAnimation(anim);

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        title.setTitleText(R.string.message_text);
        title.setBtnBackground(R.drawable.selector_back_btn);
        title.setBtnRightShow();
        title.setBtnRightText("清空");
        title.setOnClickRight(new Title.OnClickRight() {
            @Override
            public void onClick() {
                // With nothing listed, no confirmation dialog appears and no request is sent; a
                // toast explains instead.
                if (adapter.getList() == null || adapter.getList().size() == 0) {
                    ToastManager.makeToast(MessageCenterActivity.this, "没有消息可以清除");
                    return;
                }
                ViewUtil.show2BtnDialog(MessageCenterActivity.this, "确定清空全部消息吗？",
                        "取消", "确定",
                        new ViewUtil.Dialog2BtnOnClickListener() {
                            @Override
                            public Void rightOnclick() {
                                delAll();
                                return null;
                            }

                            @Override
                            public Void leftOnclick() {
                                return null;
                            }
                        });
            }
        });
    }
    /**
     * @Description 清空所有消息
     */
    private void delAll() {
        openprogress();
        RequestParams params = new RequestParams();
        // The request carries no parameters; the server decides which messages are cleared.
        IRequest.post(MessageCenterActivity.this, Urls.getUrl(Urls.MESSAGE_DELALL), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                closeprogress();
                try {
                    // The list is emptied before the response is parsed, so it stays empty even if
                    // the JSON turns out malformed and no message toast appears.
                    adapter.clearList(); // 清空列表
                    infoNoShow(false);
                    mPullListView.setFooterGone(); //隐藏脚布
                    JSONObject jb = new JSONObject(json);
                    JSONObject results = jb.getJSONObject("results");
                    String message = results.getString("message");
                    ToastManager.makeToast(MessageCenterActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void requestError(VolleyError e) {
                ToastManager.makeToast(MessageCenterActivity.this,
                        VolleyErrorHelper.getMessage(e, MessageCenterActivity.this));
                closeprogress();
            }
            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }
    /**
     * @Description 设置下拉刷新头部时间
     */
    private void setLastUpdateTime() {
        // Stamps the refresh header with the current time, both on open and after every successful
        // page load.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted date; the only caller passes the
        // current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests registered for this activity, so their callbacks do not run
        // against a destroyed screen.
        RequestManager.cancelAll(this);
    }
}
