/*
 * Shows the coupons the server returns for couponType 3 (read from expireCouponList) in a list
 * that loads further pages on scroll, and lets a long press delete one. loadCouponList requests
 * the current pageNum. This fragment's requestSuccess and requestFail handle the reply, fill
 * outDateAdapter and advance pageNum after full pages. A confirmed long press calls deleteCoupon.
 * On server success it calls removeCouponView, which collapses the row and then removes the item
 * at the same position from the adapter list. Becoming visible again resets to page 1 and reloads.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.CouponAdapter;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Implements RequestCallback for list-page replies only. Deletions supply their own anonymous
 * callback.
 */
public class OutDateCouponFrag extends BaseFragment implements RequestCallback {

    @Bind(R.id.listOutDateCoupon)
    PullToRefreshListView listOutDateCoupon;

    private ListView outDateListView;
    private CouponAdapter outDateAdapter;

    /**
     * Next page to request, starting at 1. Visibility and pull-down reset it, and only a full page
     * from the server increments it.
     */
    int pageNum = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_coupon_outdate;
    }

    @Override
    protected void onUserVisible() {
        // Jumps to the top and restarts at page 1; requestSuccess then clears the old rows because
        // pageNum is 1.
        outDateListView.setSelection(0);
        pageNum = 1;
        loadCouponList();
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return listOutDateCoupon;
    }

    @Override
    protected void initViewsAndEvents() {
        // Spinner over the list from getLoadingTargetView, removed by hideLoading in either
        // response handler.
        showLoading(getString(R.string.common_loading_message));
        loadCouponList();
        // Pull gestures are off; only the widget's scroll loading is enabled.
        listOutDateCoupon.setPullRefreshEnabled(false);
        listOutDateCoupon.setPullLoadEnabled(false);
        listOutDateCoupon.setScrollLoadEnabled(true);
        outDateListView = listOutDateCoupon.getRefreshableView();
        outDateListView.setSelector(R.color.transparent);
        // Passes 3, the same value that loadCouponList sends as couponType.
        outDateAdapter = new CouponAdapter(mContext, 3);
        outDateListView.setAdapter(outDateAdapter);
        outDateListView.setDivider(null);
        outDateListView.setDividerHeight(0);
        outDateListView.setCacheColorHint(getResources().getColor(R.color.gray6));
        outDateListView.setVerticalScrollBarEnabled(false);
        outDateListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listOutDateCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1. Pull-up requests whatever pageNum the last full
                // page advanced it to.
                pageNum = 1;
                loadCouponList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCouponList();
            }
        });

        setupItemLongClick();//长按删除优惠卷
    }

    protected void setupItemLongClick() {
        outDateListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Asks for confirmation only when the adapter has coupons, keeping the pressed row
                // view and its position for deleteCoupon.
                if (outDateAdapter.getList() != null && outDateAdapter.getList().size() != 0) {
                    String title = "确认删除优惠券？";
                    String left = "取消";
                    String right = "确定";
                    EcswDialog.showTwoButtonDialog(mContext, title, left, right, new EcswDialog.Dialog2Listener() {

                        @Override
                        public void rightOnclick() {
                            deleteCoupon(view, position);
                        }

                        @Override
                        public void leftOnclick() {}

                        @Override
                        public void dismiss() {}
                    });
                }

                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
    }

    private void deleteCoupon(final View view, final int position) {
        LoadingDialog.show(getActivity(), null);
        // The coupon is taken by the long-pressed position, and the same index is removed later.
        // The adapter's list order must therefore not change while the delete is pending.
        String couponId = ((CouponInfoBean) outDateAdapter.getList().get(position)).getCouponId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("couponId", couponId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().deleteCoupon(requestParams.getParams());
        // A separate callback handles the delete, so this reply never reaches the fragment's
        // requestSuccess. On failure it shows the server message and closes the dialog.
        RequestManager.getInstance().request(observable, ServiceUrls.deleteCouponUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String result, String showMsg) {
                LoadingDialog.dismissCurrent();
                removeCouponView(view, position, showMsg);
            }

            @Override
            public void requestFail(String url, String result, int errorType, String showMsg) {
                ToastUtils.showToastWithDuration(getActivity(), showMsg, Toast.LENGTH_SHORT);
                LoadingDialog.dismissCurrent();
            }
        });
    }

    private void removeCouponView(final View view, final int position, final String message) {
        collapseView(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list entry is removed only once the collapse animation has ended, so the row
                // shrinks away before the adapter redraws.
                outDateAdapter.getList().remove(position);
                ((CouponAdapter.CouponViewHolder) view.getTag()).checked = true;
                outDateAdapter.notifyDataSetChanged();
                ToastUtils.showToastWithDuration(getActivity(), message, Toast.LENGTH_SHORT);
                // Only emptying the list starts the widget's refresh, with arguments true and 500.
                if (outDateAdapter.getList().size() == 0) {
                    listOutDateCoupon.doPullRefreshing(true, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void collapseView(final View view, Animation.AnimationListener listener) {
        // Measured height before any animation frame alters the layout params.
        final int initHeight = view.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height falls linearly with interpolatedTime. With initHeight 80, a time of 0.25
                // gives 80 - 20 = 60, and 0.75 gives 20. At exactly 1 the row becomes GONE rather
                // than height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initHeight - (int) (initHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that the bounds change every frame, so the framework relayouts the view
                // during the animation.
                return true;
            }
        };
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        // The 200 ms collapse is followed by the listener's onAnimationEnd.
        anim.setDuration(200);
        view.startAnimation(anim);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void eventComming(EventCenter eventCenter) {
    }


    /**
     * 加载已过期优惠券列表
     */
    public void loadCouponList() {
        RequestParams params = new RequestParams();
        // pageNum is sent as a string. The reply is tagged with couponListUrl and delivered to
        // this fragment.
        params.put("pageNum", pageNum + "");
        params.put("couponType", String.valueOf(3)); //3已过期优惠券

        Observable<String> observable = RequestManager.getInstance().getUserApi().getCouponList(params.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.couponListUrl, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that use this fragment as callback.
        RequestManager.getInstance().cancelRequest(this);
    }

    @Override
    public void requestSuccess(String url, String result, String showMsg) {
        // Skips other urls and replies that arrive once the bound list has been nulled.
        if (ServiceUrls.couponListUrl.equals(url) && listOutDateCoupon != null) {
            hideLoading();
            // Re-shows the list that a previous requestFail set to GONE.
            if (listOutDateCoupon.getVisibility() == View.GONE) {
                listOutDateCoupon.setVisibility(View.VISIBLE);
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Server page length, compared below with the item count to decide whether more
                // pages exist.
                int pageSize = jsonObject.getInt("pageSize");
                String listJsonStr = jsonObject.getString("expireCouponList");

                List<CouponInfoBean> couponList = GsonUtils.fromJsonWithType(listJsonStr, new TypeToken<List<CouponInfoBean>>() {
                }.getType());
                // A null parse result becomes an empty page.
                if (couponList == null) {
                    couponList = new ArrayList<CouponInfoBean>();
                }
                int currPageSize = couponList.size();
                // First page only: clear old rows, then show the footer for six or more items.
                // Otherwise hide it, and show the empty message when there are no items at all.
                if (pageNum == 1) {
                    outDateAdapter.clearList();
                    if (currPageSize >= 6) {
                        listOutDateCoupon.setFooterVisible();
                    } else {
                        if (currPageSize == 0) {
                            showEmpty("暂无已过期优惠券");
                        }
                        listOutDateCoupon.setFooterGone();
                    }
                }
                outDateAdapter.addListBottom(couponList);
                // Fewer items than pageSize ends paging; otherwise pageNum moves on. Example: with
                // pageSize 10, a page of 10 items moves to page 2, while a page of 3 stops
                // loading.
                if (currPageSize < pageSize) {
                    listOutDateCoupon.setHasMoreData(false);
                } else {
                    pageNum++;
                    listOutDateCoupon.setHasMoreData(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String url, String result, int errorType, String showMsg) {
        // A failed list load hides the loading view and the list, then shows an error view whose
        // click shows the spinner and reloads the same pageNum.
        if (ServiceUrls.couponListUrl.equals(url)) {
            hideLoading();
            if (listOutDateCoupon != null) {
                listOutDateCoupon.setVisibility(View.GONE);
            }
            showError(showMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(mContext.getString(R.string.common_loading_message));
                    loadCouponList();
                }
            });
        } else {
            // Failures for other urls only toast the message and close any loading dialog.
            ToastUtils.showToastWithDuration(getActivity(), showMsg, Toast.LENGTH_SHORT);
            LoadingDialog.dismissCurrent();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (listOutDateCoupon != null) {
            // Also marks the widget's pull-up loading as complete whenever loading is hidden.
            listOutDateCoupon.onPullUpRefreshComplete();
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels this fragment's requests before the base class tears down its views.
        RequestManager.getInstance().cancelRequest(this);
        super.onDestroyView();
    }
}
