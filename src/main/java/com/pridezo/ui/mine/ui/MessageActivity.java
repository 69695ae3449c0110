/*
 * Shows a paged list of messages that the user can refresh, extend by scrolling, delete one at a
 * time with a long press, or clear all at once. List pages and the clear-all request report back
 * through this activity's requestSuccess and requestFail, which tell the responses apart by URL;
 * single deletion uses its own inline callback. pageNum is shared state: a pull-down resets it to
 * 1, and each page that comes back full advances it. The first page decides whether the empty
 * notice, the footer and the clear button are shown. A deleted row is collapsed by an animation
 * before its item leaves the adapter.
 */
package com.pridezo.ui.mine.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.MessageAdapter;
import com.pridezo.ui.mine.bean.MessageCenterBean;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

//查看最新消息
public class MessageActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.listMessage)
    PullToRefreshListView listMessage;
    @Bind(R.id.tvRight)
    TextView tvRight;
    /**
     * Next page number to request. It starts at 1, is reset to 1 on pull-down and grows by one
     * after each page that came back full.
     */
    int pageNum = 1;
    private MessageAdapter messageAdapter;
    /**
     * Inner ListView of the pull-to-refresh wrapper; the adapter and the long-press listener are
     * attached here rather than on the wrapper.
     */
    private ListView listView;


    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected View getLoadingTargetView() {
        return listMessage;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.profile_message);
        tvRight.setText("清空");
        // Taps on the clear button reach this activity's onClick, which asks for confirmation
        // before clearing.
        tvRight.setOnClickListener(this);

        // The first page is requested while the loading view covers listMessage, the target that
        // getLoadingTargetView returns.
        showLoading(getString(R.string.common_loading_message));
        loadMessages();
        listMessage.setPullLoadEnabled(false);
        listMessage.setScrollLoadEnabled(true);
        listMessage.setPullLoadEnabled(false);
        listView = listMessage.getRefreshableView();
        messageAdapter = new MessageAdapter(this);
        listView.setAdapter(messageAdapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(getResources().getColor(R.color.gray6));//listView拖拽背景色
        listView.setVerticalScrollBarEnabled(false);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refreshing restarts from the first page, and the first-page response clears the
                // adapter before the new rows are added.
                pageNum = 1;
                loadMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载更多
                // Loading more keeps pageNum as it is, because requestSuccess already advanced it
                // after the last full page.
                loadMessages();
            }
        });
        initItemLongClick();
    }

    protected void initItemLongClick() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Deletion is only offered when the adapter holds items; confirming with the right
                // button deletes the row at the pressed position.
                if (messageAdapter.getList() != null && messageAdapter.getList().size() != 0) {
                    EcswDialog.showTwoButtonDialog(MessageActivity.this, "确定删除此条消息记录吗？", "取消", "确定", new EcswDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {
                        }

                        @Override
                        public void rightOnclick() {
                            deleteMessage(view, position);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });

                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Deletes the message at this position on the server before touching the list. The id comes
     * from the adapter item at that position, and the reply goes to this inline callback, not to
     * the activity's requestSuccess.
     */
    private void deleteMessage(final View view, final int position) {
        LoadingDialog.show(MessageActivity.this, null);
        String messageId = messageAdapter.getList().get(position).getMessageId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("messageId", messageId);
        Observable<String> request = RequestManager.getInstance().getUserApi().deleteMessage(requestParams.getParams());
        RequestManager.getInstance().request(request, ApiUrls.ServiceUrls.delMessageUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String result, String msg) {
                //启动渐变动画
                LoadingDialog.dismissCurrent();
                // The row collapses first; the item is removed from the adapter only when the
                // animation ends.
                deleteItemAnimated(view, position, msg);
            }

            @Override
            public void requestFail(String url, String errorInfo, int errorCode, String errorMsg) {
                // On failure the row stays as it is and the server's message is shown.
                ToastUtils.showToastWithDuration(MessageActivity.this, errorMsg, 0);
                LoadingDialog.dismissCurrent();
            }
        });

    }

    /**
     * Collapses the deleted row, then removes the item at the same position, refreshes the adapter
     * and shows successMsg.
     */
    private void deleteItemAnimated(final View view, final int position, final String successMsg) {
        //启动渐变动画
        collapseView(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal uses the position captured at the long press, so the list must not
                // change between the press and the end of the animation.
                messageAdapter.getList().remove(position);
                MessageAdapter.MessageViewHolder messageViewHolder = (MessageAdapter.MessageViewHolder) view.getTag();
                messageViewHolder.checked = true;
                messageAdapter.notifyDataSetChanged();
                ToastUtils.showToastWithDuration(MessageActivity.this, successMsg, 0);
                // When the last item has been deleted, a pull-down refresh of the list is started.
                if (messageAdapter.getList().size() == 0) {
                    listMessage.doPullRefreshing(true, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shrinks the view from its measured height to zero over 200 ms, then hides it. Example: with
     * h = 120 at interpolatedTime 0.25, the height is 120 - 30 = 90.
     */
    private void collapseView(final View view, Animation.AnimationListener animationListener) {
        final int h = view.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(final float interpolatedTime, Transformation t) {
                // On the final frame the view is set to GONE instead of being given height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = h - (int) (h * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Reporting changed bounds marks this as a size-changing animation, which matches
                // the height edits above.
                return true;
            }
        };
        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }
        anim.setDuration(200);
        view.startAnimation(anim);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }


    /**
     * Requests the current pageNum; the response arrives in requestSuccess or requestFail under
     * messageListUrl.
     */
    public void loadMessages() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNum", "" + pageNum);
        Observable<String> request = RequestManager.getInstance().getUserApi().getMessageList(requestParams.getParams());
        RequestManager.getInstance().request(request, ApiUrls.ServiceUrls.messageListUrl, this);
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        if (ApiUrls.ServiceUrls.messageListUrl.equals(url)) {
            hideLoading();
            // A failed load hides the list, so a later successful load has to show it again.
            if (listMessage.getVisibility() == View.GONE)
                listMessage.setVisibility(View.VISIBLE);
            try {
                JSONObject responseJson = new JSONObject(result);
                // pageSize is compared with the result count below to decide whether more pages
                // exist. A missing key or bad JSON is caught and only printed.
                int pageSize = responseJson.getInt("pageSize");
                List<MessageCenterBean> list = GsonUtils.fromJsonWithType(responseJson.getString("messageList"), (new TypeToken<List<MessageCenterBean>>() {
                }).getType());
                // A null parse result is treated as an empty page.
                if (null == list) {
                    list = new ArrayList<MessageCenterBean>();
                }
                int resultCount = list.size();


                // Only the first page clears old rows and sets the page chrome. With 6 or more
                // results the footer and clear button show; with 1 to 5 the button shows without
                // the footer; with 0 the empty notice shows and the button hides.
                if (pageNum == 1) {
                    messageAdapter.clearList();
                    if (resultCount >= (6)) {
                        listMessage.setFooterVisible();
                        tvRight.setVisibility(View.VISIBLE);
                    } else {
                        if (resultCount == 0) {
                            showEmpty("暂无消息提醒");
                            tvRight.setVisibility(View.GONE);
                        } else {
                            tvRight.setVisibility(View.VISIBLE);
                        }
                        listMessage.setFooterGone();
                    }
                    // Each first-page load also calls NetworkApi.deleteNotify, with this activity
                    // as the callback.
                    NetworkApi.getInstance().deleteNotify((Activity) mContext, "4", this);
                }

                messageAdapter.addListBottom(list);
                // Example: with pageSize 10, a page of 10 results advances pageNum to 2 and keeps
                // loading on. A page of 3 stops loading and leaves pageNum unchanged.
                if (resultCount < pageSize) {
                    listMessage.setHasMoreData(false);
                } else {
                    pageNum = pageNum + 1;
                    listMessage.setHasMoreData(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.delAllMessagesUrl.equals(url)) {
            // Clear-all succeeded, so the adapter empties and the screen switches to the empty
            // state with no clear button or footer.
            LoadingDialog.dismissCurrent();
            messageAdapter.clearList();
            tvRight.setVisibility(View.GONE);
            showEmpty("暂无消息提醒");
            listMessage.setFooterGone();
        } else if (ApiUrls.ServiceUrls.delNotifyUrl.equals(url)) {

        }
    }

    @Override
    public void requestFail(String url, String errorInfo, int errorCode, String errorMsg) {
        // A failed list load replaces the list with an error view. Its retry shows loading again
        // and asks for the same pageNum.
        if (ApiUrls.ServiceUrls.messageListUrl.equals(url)) {
            hideLoading();
            listMessage.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            showError(errorMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(mContext.getString(R.string.common_loading_message));
                    loadMessages();
                }
            });
        } else {
            // Failures of other requests, such as clear-all, only show the message and close the
            // loading dialog.
            ToastUtils.showToastWithDuration(this, errorMsg, 0);
            LoadingDialog.dismissCurrent();
        }
    }

    /**
     * Every hideLoading call also ends both refresh indicators, so any list response stops the
     * pull spinners.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        listMessage.onPullDownRefreshComplete();
        listMessage.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvRight:
                // Clearing is only offered when there are items; otherwise the button just hides
                // itself.
                if (messageAdapter.getList() != null && messageAdapter.getList().size() != 0) {
                    EcswDialog.showTwoButtonDialog(MessageActivity.this, "确定清空全部消息吗？", "取消", "确定", new EcswDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {
                        }

                        @Override
                        public void rightOnclick() {
                            clearAllMessages();
                        }

                        @Override
                        public void dismiss() {

                        }
                    });

                } else {
                    tvRight.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sends an empty parameter set; success is handled in the delAllMessagesUrl branch of
     * requestSuccess.
     */
    private void clearAllMessages() {
        LoadingDialog.show(MessageActivity.this, null);
        RequestParams requestParams = new RequestParams();
        Observable<String> request = RequestManager.getInstance().getUserApi().deleteAllMessages(requestParams.getParams());
        RequestManager.getInstance().request(request, ApiUrls.ServiceUrls.delAllMessagesUrl, this);
    }
}
