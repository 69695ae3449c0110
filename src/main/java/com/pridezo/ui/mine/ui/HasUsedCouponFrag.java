/*
 * Shows a paged list of used coupons and lets the user delete one with a long press. loadCoupons
 * sends the current pageNum to the coupon list endpoint with this fragment as the callback.
 * requestSuccess fills the adapter and advances pageNum, and requestFail swaps the list for an
 * error view with a retry action. A pageNum of 1 makes the next success clear the adapter first,
 * so becoming visible and pulling down both reset it to 1 before loading. Deletion runs from a
 * confirm dialog to a delete request, then a collapse animation, then removal from the adapter's
 * list by position.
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
import com.pridezo.constants.ApiUrls;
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

public class HasUsedCouponFrag extends BaseFragment implements RequestCallback {

    @Bind(R.id.listHasUsedCoupon)
    PullToRefreshListView listHasUsedCoupon;

    /**
     * Inner list of the pull-to-refresh widget, assigned in initViewsAndEvents and used later by
     * onUserVisible and the long-click code.
     */
    private ListView listView;
    private CouponAdapter couponAdapter;

    /**
     * Next page to request, starting at 1. requestSuccess increments it only after a full page,
     * and a value of 1 makes the next success replace the rows instead of appending.
     */
    int pageNum = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_coupon_has_used;
    }

    @Override
    protected void onUserVisible() {
        // Scrolls back to the top and restarts from page 1 each time the fragment becomes visible,
        // so the reloaded first page replaces the old rows.
        listView.setSelection(0);
        pageNum = 1;
        loadCoupons();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return listHasUsedCoupon;
    }

    @Override
    protected void initViewsAndEvents() {
        // The loading view covers the list until a response handler calls hideLoading.
        showLoading(getString(R.string.common_loading_message));
        loadCoupons();

        // Only scroll-to-load is turned on, and both pull gestures are turned off.
        listHasUsedCoupon.setPullRefreshEnabled(false);
        listHasUsedCoupon.setPullLoadEnabled(false);
        listHasUsedCoupon.setScrollLoadEnabled(true);

        listView = listHasUsedCoupon.getRefreshableView();
        listView.setSelector(R.color.transparent);
        couponAdapter = new CouponAdapter(mContext, 1);
        listView.setAdapter(couponAdapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(getResources().getColor(R.color.gray6));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listHasUsedCoupon
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                        // Restarting from page 1 makes requestSuccess clear the adapter before
                        // adding the response.
                        pageNum = 1;
                        loadCoupons();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                        // pageNum is not reset here, because the last full page already advanced
                        // it, so this fetches the following page.
                        loadCoupons();
                    }
                });

        bindItemLongClick();

    }

    protected void bindItemLongClick() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // 列表为空直接退出
                if (couponAdapter.getList() == null || couponAdapter.getList().size() == 0) {
                    return false;
                }

                // The coupon is deleted only from the right-hand confirm button, and the other
                // dialog callbacks do nothing.
                EcswDialog.showTwoButtonDialog(mContext, "确认删除优惠券？", "取消", "确定", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void rightOnclick() {
                        deleteCoupon(view, position);
                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void leftOnclick() {

                    }
                });

                // Returning false leaves the long press unconsumed, whether or not the dialog was
                // shown.
                return false;
            }
        });
    }

    /**
     * 删除一张优惠卷
     */
    private void deleteCoupon(final View view, final int position) {
        // The loading dialog stays up until the delete request answers, and both callbacks below
        // dismiss it.
        LoadingDialog.show(getActivity(), null);

        // The position captured at the long press indexes the adapter's list directly, so that
        // list must not change between the press and the confirmation.
        String couponId = ((CouponInfoBean) couponAdapter.getList().get(position)).getCouponId();
        RequestParams params = new RequestParams();
        params.put("couponId", couponId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().deleteCoupon(params.getParams());
        // This request uses its own callback rather than the fragment, so its response never
        // reaches this fragment's requestSuccess or requestFail.
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.deleteCouponUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String requestUrl, String responseJson, String msg) {
                LoadingDialog.dismissCurrent();
                removeCouponWithAnimation(view, position, msg);
            }

            @Override
            public void requestFail(String requestUrl, String responseJson, int errCode, String msg) {
                ToastUtils.showToastWithDuration(getActivity(), msg, Toast.LENGTH_SHORT);
                LoadingDialog.dismissCurrent();
            }
        });
    }

    private void removeCouponWithAnimation(final View view, final int position, final String msg) {
        // 删除UI
        collapseView(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the coupon at the long-pressed position only after the row has fully
                // collapsed, then redraws the adapter and shows the server message.
                couponAdapter.getList().remove(position);
                // Sets checked on the collapsed row's holder, which is taken from the view's tag,
                // before the adapter redraws.
                CouponAdapter.CouponViewHolder holder = (CouponAdapter.CouponViewHolder) view.getTag();
                holder.checked = true;
                couponAdapter.notifyDataSetChanged();
                ToastUtils.showToastWithDuration(getActivity(), msg, Toast.LENGTH_SHORT);

                // 如果删除后无优惠券，刷新页面加载到第一页
                if (couponAdapter.getList().size() == 0) {
                    // Once the last coupon is gone, this starts the widget's own refresh instead
                    // of leaving the list empty.
                    listHasUsedCoupon.doPullRefreshing(true, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void collapseView(final View v, Animation.AnimationListener listener) {
        // The starting height is read once before animating, because the layout height is
        // overwritten on every frame.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Shrinks the row linearly. With a measured height of 120 px, an interpolatedTime
                // of 0.25 sets the height to 120 - 30 = 90. At exactly 1 the view is hidden
                // instead of being set to height 0.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that the view's bounds change on each frame, so
                // layout follows the new height.
                return true;
            }
        };
        if (listener != null) {
            a.setAnimationListener(listener);
        }
        a.setDuration(200);
        v.startAnimation(a);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    /**
     * 加载列表
     */
    public void loadCoupons() {
        RequestParams params = new RequestParams();
        params.put("pageNum", "" + pageNum);
        params.put("couponType", String.valueOf(1));
        Observable<String> observable = RequestManager.getInstance().getUserApi().getCouponList(params.getParams());
        // The response comes back to this fragment's requestSuccess or requestFail, which check
        // the URL to tell which call it answers.
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.couponListUrl, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that report to this fragment, as onDestroyView also does.
        RequestManager.getInstance().cancelRequest(this);
    }

    @Override
    public void requestSuccess(String requestUrl,
                               String responseJson, String msg) {
        // The null check skips responses that arrive after the bound view is gone, and responses
        // for other URLs are ignored here.
        if (ApiUrls.ServiceUrls.couponListUrl.equals(requestUrl) &&
                listHasUsedCoupon != null) {
            hideLoading();
            // Restores the list if an earlier failure hid it.
            if (listHasUsedCoupon.getVisibility() == View.GONE) {
                listHasUsedCoupon.setVisibility(View.VISIBLE);
            }
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                // A page with fewer items than pageSize is taken as the last one. getInt throws
                // JSONException when the key is missing, which leaves the list unchanged.
                int pageSize = jsonObject.getInt("pageSize");

                List<CouponInfoBean> list = GsonUtils.fromJsonWithType(
                        jsonObject.getString("userCouponList"), new TypeToken<List<CouponInfoBean>>() {}.getType());
                // A null result from the parse is treated as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }

                int dataSize = list.size();
                // On the first page the old rows are dropped. The footer shows only with at least
                // 6 items, and zero items shows the empty view.
                if (pageNum == 1) {
                    couponAdapter.clearList();
                    if (dataSize >= 6) {
                        listHasUsedCoupon.setFooterVisible();
                    } else {
                        if (dataSize == 0) {
                            showEmpty("暂无已使用优惠券");
                        }
                        listHasUsedCoupon.setFooterGone();
                    }
                }

                couponAdapter.addListBottom(list);
                // For example, with pageSize 10, page 1 returns 10 items, so pageNum becomes 2 and
                // more data is flagged. Page 2 then returns 4 items, so loading stops and pageNum
                // stays 2.
                if (dataSize < pageSize) {
                    listHasUsedCoupon.setHasMoreData(false);
                } else {
                    pageNum++;
                    listHasUsedCoupon.setHasMoreData(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String requestUrl,
                            String responseJson, int errCode, String msg) {
        // A failed list load hides the list and offers a retry that reloads the same pageNum
        // behind the loading view.
        if (ApiUrls.ServiceUrls.couponListUrl.equals(requestUrl)) {
            hideLoading();
            if (listHasUsedCoupon != null) {
                listHasUsedCoupon.setVisibility(View.GONE);
            }
            showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(mContext.getString(R.string.common_loading_message));
                    loadCoupons();
                }
            });
        } else {
            // A failure for any other URL shows a toast and dismisses the loading dialog.
            ToastUtils.showToastWithDuration(getActivity(), msg, Toast.LENGTH_SHORT);
            LoadingDialog.dismissCurrent();
        }
    }

    @Override
    public void hideLoading() {
        // Also ends the scroll-load footer's loading state, since both list response handlers pass
        // through here.
        super.hideLoading();
        if (listHasUsedCoupon != null) {
            listHasUsedCoupon.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels this fragment's pending requests before the base class tears down the view.
        RequestManager.getInstance().cancelRequest(this);
        super.onDestroyView();
    }
}
