/*
 * Shows the user's wallet totals and a paged, pull-to-refresh list of bonus records, and lets a
 * record be deleted by long press. Two requests share this activity as their RequestCallback,
 * wallet info and a bonus-record page, and requestSuccess and requestFail tell them apart by URL.
 * currentPage holds the next page to fetch: pull-down resets it to 1 and reloads both requests,
 * loading more fetches currentPage again, and only a full page moves it forward. A confirmed
 * delete calls the server, collapses the row, then drops it from the adapter.
 */
package com.pridezo.ui.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.BonusRecordAdapter;
import com.pridezo.ui.mine.bean.BonusRecordBean;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.tvBlance)
    TextView tvBlance;
    @Bind(R.id.tvTodayBonus)
    TextView tvTodayBonus;
    @Bind(R.id.tvSumBonus)
    TextView tvSumBonus;

    private BonusRecordAdapter adapter;

    /**
     * Page number sent with every bonus-record request; it advances only after a page comes back
     * full, so a short or failed page is requested again with the same number.
     */
    private int currentPage = 1;
    private ListView listView;

    @Bind(R.id.list)
    PullToRefreshListView prLv;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected View getLoadingTargetView() {
        return prLv;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("钱包");

        // The loading dialog covers the wallet-info request and is dismissed in its callbacks,
        // while showLoading covers the list request and is ended by hideLoading.
        LoadingDialog.show(this, null);
        NetworkApi.getInstance().getWalletInfo(this, this);
        showLoading(getString(R.string.common_loading_message));
        NetworkApi.getInstance().getBonusRecord(this, currentPage, this);

        prLv.setPullLoadEnabled(false);
        prLv.setScrollLoadEnabled(true);
        listView = prLv.getRefreshableView();
        adapter = new BonusRecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.WHITE);
        listView.setVerticalScrollBarEnabled(false);
        // 将ListView的OverScroll模式设为永不启用
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        prLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the response clear the adapter instead of appending to
                // it.
                currentPage = 1;
                NetworkApi.getInstance().getBonusRecord(WalletActivity.this, currentPage, WalletActivity.this);
                NetworkApi.getInstance().getWalletInfo(WalletActivity.this, WalletActivity.this);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No increment here, because currentPage was already moved forward when the
                // previous full page arrived.
                NetworkApi.getInstance().getBonusRecord(WalletActivity.this, currentPage, WalletActivity.this);
            }
        });
        setupItemLongClick();

    }

    protected void setupItemLongClick() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position,
                                           long id) {
                // With no records there is nothing to delete, so no dialog is shown.
                if (adapter.getList() == null || adapter.getList().size() == 0) {
                    return false;
                }
                EcswDialog.showTwoButtonDialog(WalletActivity.this, "确定删除此条返现记录吗？", "取消", "确定",
                    new EcswDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void rightOnclick() {
                            // The list can change while the dialog is open, so the position is
                            // checked again before its bonusId is read.
                            if (position < adapter.getList().size()) {
                                deleteBonusRecord(view, position, adapter.getList().get(position).getBonusId());
                            }

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                return false;
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    /**
     * The row is removed only after the server confirms; on failure the server's message is shown
     * and the list is left as it is.
     */
    private void deleteBonusRecord(final View view, final int position, String bonusId) {
        LoadingDialog.show(this, null);
        NetworkApi.getInstance().deleteBonusRecord(WalletActivity.this, bonusId, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String result, String msg) {
                LoadingDialog.dismissCurrent();
                removeItemAnimated(view, position, msg);
            }

            @Override
            public void requestFail(String url, String result, int flag, String msg) {
                ToastUtils.showToastWithDuration(WalletActivity.this, msg, Toast.LENGTH_SHORT);
                LoadingDialog.dismissCurrent();
            }
        });
    }

    private void removeItemAnimated(final View v, final int position, final String msg) {
        collapseView(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The record is removed by the position captured at long-press time. The collapsed
                // row view is left GONE with a shrunken height, and its holder's needsRefresh flag
                // is set before notifyDataSetChanged rebinds the rows.
                adapter.getList().remove(position);
                ((BonusRecordAdapter.BonusViewHolder) v.getTag()).needsRefresh = true;
                adapter.notifyDataSetChanged();
                ToastUtils.showToastWithDuration(WalletActivity.this, msg, Toast.LENGTH_SHORT);

                // Deleting the last record starts a pull-down refresh after 500 ms, which reloads
                // page 1 and shows the empty message if nothing comes back.
                if (adapter.getList().size() == 0) {
                    prLv.doPullRefreshing(true, 500);
                }
            }
        });
    }

    private void collapseView(final View view, Animation.AnimationListener listener) {
        // The measured height is read once, before any animation frame shrinks the view.
        final int initialHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame sets the height to initialHeight minus that fraction of it; with 120
                // px at 0.25 that is 120 - 30 = 90. The final frame hides the view instead of
                // setting its height to 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height =
                        initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            // Tells the framework the animation changes the view's layout bounds, not only how it
            // is drawn.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        anim.setDuration(200);
        view.startAnimation(anim);
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {

        // Three string fields fill the balance, today's bonus and total bonus views; if any key is
        // missing, getString throws before any setText runs and the views keep their old text.
        if (ApiUrls.ServiceUrls.walletInfoUrl.equals(url)) {
            LoadingDialog.dismissCurrent();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String blance = jsonObject.getString("blance");//返现余额
                String todayBonus = jsonObject.getString("todayBonus");
                String sumBonus = jsonObject.getString("sumBonus");//累积收益
                tvBlance.setText(blance);
                tvTodayBonus.setText(todayBonus);
                tvSumBonus.setText(sumBonus);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else
            if (ApiUrls.ServiceUrls.bonusRecordUrl.equals(url)) {
                hideLoading();
                // requestFail hides the list on a failed load, so a later successful response
                // shows it again.
                if (prLv.getVisibility() == View.GONE) {
                    prLv.setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int pageSize = jsonObject.getInt("pageSize");
                    List<BonusRecordBean> bonusRecordList =
                        GsonUtils.fromJsonWithType(jsonObject.optString("messageList"), new TypeToken<List<BonusRecordBean>>() {
                        }.getType());
                    // A null result from the parser is treated as an empty page.
                    if (bonusRecordList == null) {
                        bonusRecordList = new ArrayList<BonusRecordBean>();
                    }
                    int size = bonusRecordList.size();
                    // Only the first page decides the footer and empty state: 6 or more records
                    // show the footer, fewer hide it, and 0 also shows the empty message.
                    if (currentPage == 1) {
                        adapter.clearList();
                        if (size >= 6) {
                            prLv.setFooterVisible();
                        } else {
                            if (size == 0) {
                                showEmpty("暂无返现记录");
                            }
                            prLv.setFooterGone();
                        }
                    }
                    adapter.addListBottom(bonusRecordList);
                    // A page shorter than pageSize ends paging. With pageSize 10, 10 records move
                    // currentPage from 1 to 2 and keep loading enabled, while 4 records stop it
                    // and leave currentPage at 1.
                    if (size < pageSize) {
                        prLv.setHasMoreData(false);
                    } else {
                        currentPage++;
                        prLv.setHasMoreData(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

    }

    @Override
    public void requestFail(String url, String result, int flag, String msg) {
        // A failed list load swaps the list for an error view whose retry requests the same
        // currentPage; any other failure, such as wallet info, is shown as a toast.
        if (ApiUrls.ServiceUrls.bonusRecordUrl.equals(url)) {
            hideLoading();
            prLv.setVisibility(View.GONE);
            showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(mContext.getString(R.string.common_loading_message));
                    NetworkApi.getInstance().getBonusRecord(WalletActivity.this, currentPage, WalletActivity.this);
                }
            });
        } else {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
            LoadingDialog.dismissCurrent();
        }
    }

    @Override
    public void hideLoading() {
        // Finishing both pull states here means every bonus-record response, success or failure,
        // stops the refresh and load-more indicators.
        super.hideLoading();
        prLv.onPullDownRefreshComplete();
        prLv.onPullUpRefreshComplete();
    }
}
