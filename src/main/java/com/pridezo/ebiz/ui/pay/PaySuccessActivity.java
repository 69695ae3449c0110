/*
 * Shows the screen after a payment: the bonus gained, an optional trade code, a button that either
 * claims a red packet or leads to the review page, and a list of coupons the user can claim. On
 * setup it shows a loading dialog and chains requests through requestSuccess. The red-packet check
 * sets the button text and then asks for the coupon list, and that response dismisses the dialog
 * and fills the adapter. The button's current text decides what onClick does. The coupons field,
 * filled only by the coupon-list response, decides whether leaving or reviewing first warns about
 * unclaimed coupons.
 */
package com.pridezo.ebiz.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.ebiz.adapter.CouponAdapter;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.tvGainedBonus)
    TextView tvGainedBonus;
    @Bind(R.id.btnPinglunOrHongbao)
    Button btnPinglunOrHongbao;
    @Bind(R.id.tvPinglunOrHongbaoInfo)
    TextView tvPinglunOrHongbaoInfo;
    @Bind(R.id.btnTradingCode)
    Button btnTradingCode;
    @Bind(R.id.tvCouponInfo)
    TextView tvCouponInfo;
    @Bind(R.id.listView)
    ListView listView;
    private String billNo;
    private String vendorId;
    private double gainedBonus;
    /**
     * Stays null until the coupon-list response arrives. Null or empty means no unclaimed-coupon
     * warning on exit or review.
     */
    List<CouponInfoBean> coupons;
    private CouponAdapter couponAdapter;
    /**
     * 交易码,非必有
     */
    private String tradeNo;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing string extras become null, and gainedBonus falls back to 0. A null or empty
        // tradeNo hides the trade code button.
        this.billNo = extras.getString("billNo");
        this.vendorId = extras.getString("vendorId");
        this.gainedBonus = extras.getDouble("gainedBonus", 0);
        this.tradeNo = extras.getString("tradeNo");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().post(new EventCenter(6));
        imgbtnBack.setImageResource(R.mipmap.close_default);
        setTitleString("交易完成");
        btnPinglunOrHongbao.setOnClickListener(this);
        // TextUtils.isEmpty treats null and "" alike, so the button shows only for a non-empty
        // trade code.
        if (!TextUtils.isEmpty(tradeNo)) {
            btnTradingCode.setText("交易码：" + tradeNo);
            btnTradingCode.setVisibility(View.VISIBLE);
        } else {
            btnTradingCode.setVisibility(View.GONE);
        }
        tvGainedBonus.setText(EcejApplicationLike.TWO_PRICE_COUNT.format(gainedBonus));

        // The dialog stays up until the coupon-list response or any request failure calls
        // dismissCurrent.
        LoadingDialog.show(this, null);
        // Starts the request chain; this activity is the callback, so the reply is routed by url
        // in requestSuccess.
        NetworkApi.getInstance().checkRedPacket(this, billNo, this);

        couponAdapter = new CouponAdapter(this, new CouponAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(final int position, CouponInfoBean couponInfoBean) {
                // Only a coupon whose isSelect and isLingguang flags are both false sends a
                // receive request. Clicks on any other coupon are ignored.
                if (!couponInfoBean.isSelect() && !couponInfoBean.isLingguang()) {
                    LoadingDialog.show(PaySuccessActivity.this, null);
                    NetworkApi.getInstance().receiveCoupon(PaySuccessActivity.this, couponInfoBean.getCouponBatchNo(), new RequestCallback() {
                        @Override
                        public void requestSuccess(String url, String result, String msg) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int resultStat = jsonObject.optInt("resultStat");
                                String content = jsonObject.optString("content");
                                // resultStat 1 sets the isSelect flag on the clicked row and
                                // resultStat 3 sets isLingguang. Any other value leaves the flags
                                // as they are, but the content text is still toasted. The final
                                // position captured at click time picks the row.
                                if (resultStat == 1) {
                                    couponAdapter.getList().get(position).setIsSelect(true);
                                    couponAdapter.notifyDataSetChanged();
                                } else if (resultStat == 3) {
                                    couponAdapter.getList().get(position).setIsLingguang(true);
                                    couponAdapter.notifyDataSetChanged();
                                }
                                // Reached for every parsed reply. Unparsable JSON skips both the
                                // dismiss and the toast.
                                LoadingDialog.dismissCurrent();
                                ToastUtils.showToastWithDuration(PaySuccessActivity.this, content, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void requestFail(String url, String result, int errorCode, String msg) {
                            LoadingDialog.dismissCurrent();
                            ToastUtils.showToastWithDuration(PaySuccessActivity.this, msg, 0);
                        }
                    });
                }
            }
        });
        listView.setAdapter(couponAdapter);
    }

    @Override
    public void onClick(View v) {
        // The text set by the red-packet response picks the branch. If the text matches neither
        // the hb nor the pl string, a click on this button does nothing.
        String info = btnPinglunOrHongbao.getText().toString();
        switch (v.getId()) {
            case R.id.imgbtnBack:
                exitPage();
                break;
            case R.id.btnPinglunOrHongbao:

                // The hb text starts the claim chain: the token reply triggers saveRedPacket, and
                // the save reply opens the share screen.
                if (getResources().getString(R.string.hb).equals(info)) {
                    // 领取红包
                    NetworkApi.getInstance().getUpdateToken(this, this);
                } else if (getResources().getString(R.string.pl).equals(info)) {
                    // With no coupon list, or an empty one, the user goes straight to review.
                    if (coupons != null && coupons.size() > 0) {
                        //（1）有优惠券，都已领取，可以跳到评价
                        if (allCouponsUsed(coupons)) {
                            goToReview();
                        } else {
                            //（2）有优惠券，还有未领取的
                            EcswDialog.showTwoButtonDialog(this, "你还有未领取的优惠券哦！", "给也不要了", "马上去领取", new EcswDialog.Dialog2Listener() {
                                @Override
                                public void leftOnclick() {
                                    goToReview();
                                }

                                @Override
                                public void rightOnclick() {
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                        }

                    } else {
                        //（3）无优惠券，跳转评价页面
                        goToReview();
                    }
                }
                break;
        }
    }

    /**
     * The review page gets the vendor and bill ids taken from this screen's extras.
     */
    private void goToReview() {
        Bundle bundle = new Bundle();
        bundle.putString("vendorId", vendorId);
        bundle.putString("billNo", billNo);
        readyGo(ReviewPoliteActivity.class, bundle);
    }

    /**
     * 返回两个按钮点击处理
     */
    private void exitPage() {

        // Applies the same coupon check as the review path. Instead of finishing directly, it
        // posts event code 4, which eventComming handles by calling finish.
        if (coupons != null && coupons.size() > 0) {
            //（1）有优惠券，都已领取，直接关闭
            if (allCouponsUsed(coupons)) {
                EventBus.getDefault().post(new EventCenter(4));
            } else {
                //（2）有优惠券，还有未领取的
                EcswDialog.showTwoButtonDialog(this, "您还有未领取的优惠券哦！", "给也不要了", "马上去领取", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                        EventBus.getDefault().post(new EventCenter(4));
                    }

                    @Override
                    public void rightOnclick() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }

        } else {
            EventBus.getDefault().post(new EventCenter(4));
        }
    }

    /**
     * Returns true when every coupon has isSelect or isLingguang set, and also for an empty list.
     * The loop does not stop early. For example, with [claimed, unclaimed] the second entry sets
     * usedAll to false.
     */
    private boolean allCouponsUsed(List<CouponInfoBean> list) {
        boolean usedAll = true;
        for (int i = 0; i < list.size(); ++i) {
            if (!list.get(i).isSelect() && !list.get(i).isLingguang()) {
                usedAll = false;
            }
        }
        return usedAll;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Only code 4 is acted on; every other event code is ignored.
        switch (eventCenter.getEventCode()) {
            case 4:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        // One callback serves four requests, so the reply is dispatched by comparing the request
        // url.
        if (ServiceUrls.checkRedPacketUrl.equals(url)) {
            // 红包状态

            try {
                JSONObject jsonObject = new JSONObject(result);

                // getInt and getString throw when a key is missing. The catch then skips the
                // button text, the info text and the coupon-list request. A flag of 1 shows the hb
                // text; any other value shows the pl text.
                int flag = jsonObject.getInt("flag");
                String describe = jsonObject.getString("describe");
                if (1 == flag) {
                    btnPinglunOrHongbao.setText(R.string.hb);
                } else {
                    btnPinglunOrHongbao.setText(R.string.pl);
                }
                // An empty describe hides the info line; otherwise it is shown with that text.
                if (TextUtils.isEmpty(describe)) {
                    tvPinglunOrHongbaoInfo.setVisibility(View.GONE);
                } else {
                    tvPinglunOrHongbaoInfo.setVisibility(View.VISIBLE);
                    tvPinglunOrHongbaoInfo.setText(describe);
                }
                // The coupon list is requested only after the red-packet check has parsed
                // successfully.
                NetworkApi.getInstance().getReceiveCouponList(this, vendorId, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ServiceUrls.updateTokenUrl.equals(url)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields "" when the key is absent, and that empty token is still sent
                // to saveRedPacket.
                String updToken = jsonObject.optString("updToken");

                NetworkApi.getInstance().saveRedPacket(this, billNo, updToken, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ServiceUrls.saveRedPacketUrl.equals(url)) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                String shareTitle = jsonObject.optString("shareTitle");
                String shareContent = jsonObject.optString("shareContent");

                Bundle bundle = new Bundle();
                // The share screen gets shareType "2" along with the bill number and the server's
                // title and content.
                bundle.putString("shareType", "2");
                bundle.putString("billNo", billNo);
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("shareContent", shareContent);
                readyGo(ShareActivity.class, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ServiceUrls.receiveCouponListUrl.equals(url)) {

            // Ends the loading dialog that was shown during setup.
            LoadingDialog.dismissCurrent();
            // Replaces coupons with the parsed list. A null or empty result hides both the heading
            // and the list.
            coupons = GsonUtils.fromJsonWithType(result, new TypeToken<List<CouponInfoBean>>() {
            }.getType());
            if (coupons != null && coupons.size() > 0) {
                tvCouponInfo.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                // addListBottom adds the parsed coupons to the adapter the click handler reads by
                // position.
                couponAdapter.addListBottom(coupons);
            } else {
                tvCouponInfo.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestFail(String url, String result, int errorCode, String msg) {
        // Shared by all four chained requests: it dismisses the loading dialog and toasts the
        // server message.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, msg, 0);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }
}
