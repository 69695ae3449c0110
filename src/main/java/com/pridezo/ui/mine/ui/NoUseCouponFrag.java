/*
 * Shows the coupons the server returns for couponType 2 (read from unUserCouponList) in a list
 * that loads further pages on scroll, and lets a long press delete one. loadCouponList sends a
 * request for the current pageNum. The response comes back through this fragment's requestSuccess
 * or requestFail, which fill the shared CouponAdapter and decide whether to advance pageNum. A
 * delete runs from the long-press dialog to deleteCoupon, then the server call, then
 * removeCouponView. removeCouponView collapses the row before it drops the item at that same
 * position from the adapter list. Becoming visible again resets to page 1 and reloads.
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
 * Implements RequestCallback so that list-page responses arrive in requestSuccess and requestFail.
 * Deletions pass their own anonymous callback instead.
 */
public class NoUseCouponFrag extends BaseFragment implements RequestCallback {

    @Bind(R.id.listNoUseCoupon)
    PullToRefreshListView listNoUseCoupon;
    private ListView couponListView;
    private CouponAdapter couponAdapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 on becoming visible or on a pull-down,
     * and it only increases after a response returns a full page.
     */
    int pageNum = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_coupon_no_use;
    }

    @Override
    protected void onUserVisible() {
        // Scrolls to the top and restarts from page 1, so the reloaded first page replaces the
        // current rows (requestSuccess clears the adapter when pageNum is 1).
        couponListView.setSelection(0);
        pageNum = 1;
        loadCouponList();
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return listNoUseCoupon;
    }

    @Override
    protected void initViewsAndEvents() {
        // Shows the spinner over the list returned by getLoadingTargetView. requestSuccess and
        // requestFail remove it through hideLoading.
        showLoading(getString(R.string.common_loading_message));
        loadCouponList();
        // Pull-down and pull-up gestures are disabled; only the widget's scroll loading stays on.
        listNoUseCoupon.setPullRefreshEnabled(false);
        listNoUseCoupon.setPullLoadEnabled(false);
        listNoUseCoupon.setScrollLoadEnabled(true);
        couponListView = listNoUseCoupon.getRefreshableView();
        couponListView.setSelector(R.color.transparent);
        // Passes 2, the same value that loadCouponList sends as couponType.
        couponAdapter = new CouponAdapter(mContext, 2);
        couponListView.setAdapter(couponAdapter);
        couponListView.setDivider(null);
        couponListView.setDividerHeight(0);
        couponListView.setCacheColorHint(getResources().getColor(R.color.gray6));
        couponListView.setVerticalScrollBarEnabled(false);
        couponListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listNoUseCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1. A pull-up keeps pageNum, which requestSuccess
                // has already moved past the last full page.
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
        couponListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The confirm dialog opens only when the adapter holds coupons. The long-pressed
                // row view and position are captured for deleteCoupon.
                if (couponAdapter.getList() != null && couponAdapter.getList().size() != 0) {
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
        // Finds the coupon by the long-pressed position. The adapter list must keep the same order
        // until removeCouponView reuses this index.
        String couponId = ((CouponInfoBean) couponAdapter.getList().get(position)).getCouponId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("couponId", couponId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().deleteCoupon(requestParams.getParams());
        // Uses its own callback, so the delete result never goes through the fragment's
        // requestSuccess. On failure the server message is toasted and the loading dialog is
        // closed.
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
                // The item is removed only after the collapse finishes, so the row animates out
                // before the adapter redraws.
                couponAdapter.getList().remove(position);
                ((CouponAdapter.CouponViewHolder) view.getTag()).checked = true;
                couponAdapter.notifyDataSetChanged();
                ToastUtils.showToastWithDuration(getActivity(), message, Toast.LENGTH_SHORT);
                // Only when the last coupon has been deleted is the widget's refresh started, with
                // the arguments true and 500.
                if (couponAdapter.getList().size() == 0) {
                    listNoUseCoupon.doPullRefreshing(true, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void collapseView(final View view, Animation.AnimationListener listener) {
        // Takes the starting height before the animation begins to change the layout params.
        final int initHeight = view.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly with interpolatedTime. With initHeight 120, a time of
                // 0.25 gives 120 - 30 = 90, and 0.5 gives 60. At 1 the row is set to GONE instead
                // of height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initHeight - (int) (initHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that the view's bounds change on every frame.
                return true;
            }
        };
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        // The collapse lasts 200 ms, after which the listener's onAnimationEnd updates the
        // adapter.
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
     * 加载未使用优惠券列表
     */
    public void loadCouponList() {
        RequestParams params = new RequestParams();
        // Sends pageNum as a string. The reply is delivered to this fragment under couponListUrl.
        params.put("pageNum", pageNum + "");
        params.put("couponType", String.valueOf(2)); //2未使用优惠券

        Observable<String> observable = RequestManager.getInstance().getUserApi().getCouponList(params.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.couponListUrl, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests registered with this fragment as their callback.
        RequestManager.getInstance().cancelRequest(this);
    }

    @Override
    public void requestSuccess(String url, String result, String showMsg) {
        // Ignores other urls, and also ignores responses that arrive after the bound list view has
        // been cleared to null.
        if (ServiceUrls.couponListUrl.equals(url) && listNoUseCoupon != null) {
            hideLoading();
            // Brings back the list that an earlier requestFail hid.
            if (listNoUseCoupon.getVisibility() == View.GONE) {
                listNoUseCoupon.setVisibility(View.VISIBLE);
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // pageSize is the server's page length; further down it decides whether more pages
                // exist.
                int pageSize = jsonObject.getInt("pageSize");
                String listJsonStr = jsonObject.getString("unUserCouponList");

                List<CouponInfoBean> couponList = GsonUtils.fromJsonWithType(listJsonStr, new TypeToken<List<CouponInfoBean>>() {
                }.getType());
                // A null parse result is treated as an empty page.
                if (couponList == null) {
                    couponList = new ArrayList<CouponInfoBean>();
                }
                int currPageSize = couponList.size();
                // On page 1 the old rows are cleared. Six or more items show the footer and fewer
                // hide it; zero items also shows the empty message.
                if (pageNum == 1) {
                    couponAdapter.clearList();
                    if (currPageSize >= 6) {
                        listNoUseCoupon.setFooterVisible();
                    } else {
                        if (currPageSize == 0) {
                            showEmpty("暂无可用优惠券");
                        }
                        listNoUseCoupon.setFooterGone();
                    }
                }
                couponAdapter.addListBottom(couponList);
                // A short page ends paging and a full page advances pageNum. Example: with
                // pageSize 10, a page of 10 items moves to page 2 with more data, while a page of
                // 4 stops loading.
                if (currPageSize < pageSize) {
                    listNoUseCoupon.setHasMoreData(false);
                } else {
                    pageNum++;
                    listNoUseCoupon.setHasMoreData(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String url, String result, int errorType, String showMsg) {
        // A failed list load hides the list and shows an error view. Clicking it shows the spinner
        // and retries the same pageNum.
        if (ServiceUrls.couponListUrl.equals(url)) {
            if (listNoUseCoupon != null) {
                hideLoading();
                listNoUseCoupon.setVisibility(View.GONE);
                showError(showMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading(mContext.getString(R.string.common_loading_message));
                        loadCouponList();
                    }
                });
            }
        } else {
            // Failures for other urls just toast the message and close any loading dialog.
            ToastUtils.showToastWithDuration(getActivity(), showMsg, Toast.LENGTH_SHORT);
            LoadingDialog.dismissCurrent();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (listNoUseCoupon != null) {
            // Also marks the widget's pull-up loading as complete whenever the loading view is
            // hidden.
            listNoUseCoupon.onPullUpRefreshComplete();
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels this fragment's requests before the base class tears down the views.
        RequestManager.getInstance().cancelRequest(this);
        super.onDestroyView();
    }
}
