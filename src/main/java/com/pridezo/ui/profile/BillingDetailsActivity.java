/*
 * Shows one bill's details and offers only the actions its state allows. The bill number comes
 * from the launching intent. Every onResume posts it to the bill-detail endpoint, and
 * requestSuccess fills the views, keeps the bean for the click handlers, and shows or hides rows
 * and buttons by refund flag and bill state. Each button action first fetches a fresh update token
 * through loadingUpdToken, which hands it to the cancel, red-packet or scan-to-pay request; one
 * progress indicator spans both requests. Cancelling posts a MyBillingEvent and closes the screen,
 * while the other actions open a further screen.
 */
package com.pridezo.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.BillingDetailsBean;
import com.pridezo.bean.ScanToPayBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.ui.home.AllCommentsActivity;
import com.pridezo.ui.home.ReviewPoliteActivity;
import com.pridezo.ui.home.ShareActivity;
import com.pridezo.ui.home.pay.PayActivity;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.JsonUtils;
import com.pridezo.volley.RequestJsonListener;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单详情
 */
public class BillingDetailsActivity extends BaseActivity implements RequestJsonListener<BillingDetailsBean> {
    /**
     * Page name given to the analytics page start and end calls; onResume and onPause must pass
     * the same value so the two calls pair up.
     */
    private final String TAG = "BillingDetailsActivity";
    private Title title;// 标题头部
    /**
     * Rows whose visibility depends on bill state; rlBillStateText is also clickable and opens the
     * refund details when the bill is refunded.
     */
    private RelativeLayout rlBillStateText, rlShiyonYue, rlZhifuFangshi;
    private TextView tvVendorName, tvBonusMoney, tvReturnPercent, tvGainedBonus, tvCommentBonus,
            tvUsedBonus, tvPayTypeText, tvTotalFee, tvBillNo, tvCreateTime, tvFukuanOrQuxiaoTime, tvPayEndTime, tvBillStateText,
            tvBillTotalMoney;
    /**
     * btnHongbao serves two states: labelled 去支付 it starts payment, labelled 发红包 it sends a red
     * packet. onClick picks the action from the bill state, not from the label.
     */
    private Button btnQuxiao, btnComment, btnHongbao;//取消账单、评论账单、发红包/去支付
    /**
     * Last loaded detail, null until the first requestSuccess with a non-null result; the
     * state-row, comment and pay/red-packet click handlers all read it.
     */
    private BillingDetailsBean billingDetailsBean;
    /**
     * Bill number taken from the intent extra billNo; the detail, cancel, red-packet and
     * scan-to-pay requests all send this value.
     */
    private String billNo;
    /**
     * Payment data parsed from the scan-to-pay response and handed to PayActivity.
     */
    private ScanToPayBean scanToPayBean;
    private LinearLayout llRefundDetails;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(BillingDetailsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(BillingDetailsActivity.this);          //统计时长
        // Loading here rather than in initData refreshes the bill every time the screen comes back
        // to the foreground, including after returning from any screen opened below.
        loadingData();
    }

    /**
     * Shows progress and posts billNo. The response is parsed into BillingDetailsBean and
     * delivered to this activity's requestSuccess, requestError or requestFail, and each of these
     * closes the progress indicator.
     */
    private void loadingData() {
        openprogress();
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        IRequest.post(BillingDetailsActivity.this, Urls.getUrl(Urls.BILL_DETAIL), BillingDetailsBean.class, params, BillingDetailsActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_billing_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The launching intent must carry billNo. The server requests use this value, while the
        // refund and comment screens get the bill number from the loaded bean.
        billNo = getIntent().getStringExtra("billNo");
        title = (Title) findViewById(R.id.title);
        title.setTitleText("账单详情");
        llRefundDetails = (LinearLayout) findViewById(R.id.llRefundDetails);
        tvVendorName = (TextView) findViewById(R.id.tvVendorName);
        tvBillTotalMoney = (TextView) findViewById(R.id.tvBillTotalMoney);
        tvBonusMoney = (TextView) findViewById(R.id.tvBonusMoney);
        tvReturnPercent = (TextView) findViewById(R.id.tvReturnPercent);
        tvGainedBonus = (TextView) findViewById(R.id.tvGainedBonus);
        tvCommentBonus = (TextView) findViewById(R.id.tvCommentBonus);
        rlBillStateText = (RelativeLayout) findViewById(R.id.rlBillStateText);
        tvBillStateText = (TextView) findViewById(R.id.tvBillStateText);
        tvUsedBonus = (TextView) findViewById(R.id.tvUsedBonus);
        tvPayTypeText = (TextView) findViewById(R.id.tvPayTypeText);
        tvTotalFee = (TextView) findViewById(R.id.tvTotalFee);
        tvBillNo = (TextView) findViewById(R.id.tvBillNo);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvFukuanOrQuxiaoTime = (TextView) findViewById(R.id.tvFukuanOrQuxiaoTime);
        tvPayEndTime = (TextView) findViewById(R.id.tvPayEndTime);
        btnQuxiao = (Button) findViewById(R.id.btnQuxiao);
        btnComment = (Button) findViewById(R.id.btnComment);
        btnHongbao = (Button) findViewById(R.id.btnHongbao);
        rlShiyonYue = (RelativeLayout) findViewById(R.id.rlShiyonYue);
        rlZhifuFangshi = (RelativeLayout) findViewById(R.id.rlZhifuFangshi);
    }


    @Override
    protected void initListeners() {
        // The state row listens for clicks even when the bill is not refunded; in that case
        // onClick ignores the tap.
        rlBillStateText.setOnClickListener(this);
        btnQuxiao.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnHongbao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rlBillStateText:
                // Only a refunded bill (refund flag "1") opens RefundDetailsActivity, and it
                // passes the bean's bill number.
                if ("1".equals(billingDetailsBean.getRefundFlag())) {
                    bundle = new Bundle();
                    bundle.putString("billNo", billingDetailsBean.getBillNo());
                    ActivityUtil.openActivity(BillingDetailsActivity.this, RefundDetailsActivity.class, bundle);
                }
                break;
            case R.id.btnQuxiao:
                // Type 1 sends the fetched token to the cancel request.
                loadingUpdToken(1);
                break;
            case R.id.btnComment:
                Bundle bundlePl = new Bundle();
                // The action is chosen by the label that requestSuccess set. 去评论 (no comment yet)
                // opens the review screen with vendor and bill. 查看评论 opens all comments and passes
                // only the vendor.
                if ("去评论".equals(btnComment.getText())) {
                    bundlePl.putString("vendorId", billingDetailsBean.getVendorId());
                    bundlePl.putString("billNo", billingDetailsBean.getBillNo());
                    ActivityUtil.openActivity(BillingDetailsActivity.this, ReviewPoliteActivity.class, bundlePl);
                } else if ("查看评论".equals(btnComment.getText())) {
                    bundlePl.putString("vendorId", billingDetailsBean.getVendorId());
                    ActivityUtil.openActivity(BillingDetailsActivity.this, AllCommentsActivity.class, bundlePl);
                }
                break;
            case R.id.btnHongbao:
                // State 2 (pending payment) maps to token type 3, scan-to-pay; state 3 (completed)
                // maps to type 2, red packet. For example, billState "2" leads to
                // loadingUpdToken(3) and then scanToPay. Any other state does nothing.
                switch (Integer.parseInt(billingDetailsBean.getBillState())) {
                    case 2:
                        loadingUpdToken(3);
                        break;
                    case 3:
                        loadingUpdToken(2);
                        break;
                }
                break;
        }
    }

    /**
     * Fetches a fresh update token and passes it to the action named by type: 1 cancel, 2 red
     * packet, 3 scan-to-pay. The progress opened here stays on through the follow-up request,
     * whose callbacks close it; here only the error and fail paths close it.
     */
    private void loadingUpdToken(final int type) {
        openprogress();
        RequestParams params = new RequestParams();
        IRequest.postOnlyOne(BillingDetailsActivity.this, Urls.getUrl(Urls.GET_UPDATE_TOKEN), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    // The token is read from data.updToken in the response.
                    String updToken = new JSONObject(json).getJSONObject("data").getString("updToken");
                    if (type == 1) {
                        BillCommemt(updToken);
                    } else if (type == 2) {
                        redPacket(updToken);
                    } else if (type == 3) {
                        scanToPay(updToken);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(BillingDetailsActivity.this, VolleyErrorHelper.getMessage(e, BillingDetailsActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }


    /**
     * 取消账单接口
     */
    private void BillCommemt(String updToken) {
        // Posts billNo together with the one-time token to the bill-cancel endpoint.
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("updToken", updToken);
        IRequest.postOnlyOne(BillingDetailsActivity.this, Urls.getUrl(Urls.BILL_CANCEL), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {

                try {
                    closeprogress();
                    JSONObject object = new JSONObject(json);
                    // The toast shows the server's results.message rather than fixed text.
                    String message = object.getJSONObject("results").getString("message");
                    ToastManager.makeToast(BillingDetailsActivity.this, message);
                    // Posts MyBillingEvent(1) on the default EventBus so any registered subscriber
                    // learns of the cancellation, then closes this screen because its details no
                    // longer match the bill.
                    EventBus.getDefault().post(new MyBillingEvent(1));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(BillingDetailsActivity.this, VolleyErrorHelper.getMessage(e, BillingDetailsActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    /**
     * 发红包
     */
    private void redPacket(String updToken) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("updToken", updToken);
        IRequest.postOnlyOne(BillingDetailsActivity.this, Urls.getUrl(Urls.REDPACKET_SAVE), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {

                try {
                    closeprogress();
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.getJSONObject("data");
                    // The share title and content come from the red-packet response; they are
                    // passed on with share type "2" and the bill number.
                    String shareTitle = data.getString("shareTitle");
                    String shareContent = data.getString("shareContent");
                    Bundle b = new Bundle();
                    b.putString("shareType", "2");
                    b.putString("billNo", billNo);
                    b.putString("shareTitle", shareTitle);
                    b.putString("shareContent", shareContent);
                    ActivityUtil.openActivity(BillingDetailsActivity.this, ShareActivity.class, b);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(BillingDetailsActivity.this, VolleyErrorHelper.getMessage(e, BillingDetailsActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    /**
     * 扫码支付
     */
    private void scanToPay(String updToken) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("updToken", updToken);
        IRequest.postOnlyOne(BillingDetailsActivity.this, Urls.getUrl(Urls.SCAN_TO_PAY), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {

                try {
                    closeprogress();
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.getJSONObject("data");
                    // The data object is serialised back to a string and parsed into
                    // ScanToPayBean, which PayActivity receives as a Serializable extra.
                    scanToPayBean = JsonUtils.object(data.toString(), ScanToPayBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scanToPayBean", scanToPayBean);
                    ActivityUtil.openActivity(BillingDetailsActivity.this, PayActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(BillingDetailsActivity.this, VolleyErrorHelper.getMessage(e, BillingDetailsActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    @Override
    public void requestSuccess(BillingDetailsBean result) {
        // Progress is closed first. A null result leaves all views and billingDetailsBean
        // unchanged.
        closeprogress();
        if (result != null) {
            billingDetailsBean = result;
            tvVendorName.setText(result.getVendorName());
            tvBillTotalMoney.setText(result.getBillTotalMoney());
            tvBonusMoney.setText(result.getBonusMoney());
            // The percent sign is added here, so a returnPercent of "5" is shown as 5%.
            tvReturnPercent.setText(result.getReturnPercent() + "%");
            tvGainedBonus.setText(result.getGainedBonus());
            tvCommentBonus.setText(result.getCommentBonus());
            tvUsedBonus.setText(result.getUsedBonus());
            tvPayTypeText.setText(result.getPayTypeText());
            tvTotalFee.setText(result.getTotalFee());
            tvBillNo.setText(result.getBillNo());
            tvCreateTime.setText(result.getCreateTime());
            // Resets the label to payment time on every load; only the cancelled state switches it
            // to cancellation time.
            tvFukuanOrQuxiaoTime.setText("付款时间");
            setBillStateText(Integer.parseInt(result.getBillState()));
            //设置账单详情动态显示
            if ("1".equals(result.getRefundFlag())) {
                tvGainedBonus.setVisibility(View.GONE);
                tvCommentBonus.setVisibility(View.GONE);
                tvPayEndTime.setVisibility(View.VISIBLE);
                tvPayEndTime.setText(result.getPayEndTime());
                llRefundDetails.setVisibility(View.VISIBLE);
                rlShiyonYue.setVisibility(View.VISIBLE);
                rlZhifuFangshi.setVisibility(View.VISIBLE);
            } else {
                llRefundDetails.setVisibility(View.GONE);
                // Each case sets every view it manages explicitly, because a reload can bring a
                // different state than the one currently on screen.
                switch (Integer.parseInt(result.getBillState())) {
                    // State 1 leaves the layout as it is; setBillStateText also leaves the state
                    // label unchanged for it.
                    case 1:
                        break;
                    case 2://待支付
                        btnQuxiao.setVisibility(View.VISIBLE);
                        btnComment.setVisibility(View.GONE);
                        btnHongbao.setVisibility(View.VISIBLE);
                        btnHongbao.setText("去支付");
                        rlShiyonYue.setVisibility(View.GONE);
                        rlZhifuFangshi.setVisibility(View.GONE);
                        tvGainedBonus.setVisibility(View.GONE);
                        tvCommentBonus.setVisibility(View.GONE);
                        tvPayEndTime.setVisibility(View.GONE);
                        break;
                    case 3://交易完成
                        rlShiyonYue.setVisibility(View.VISIBLE);
                        btnQuxiao.setVisibility(View.GONE);
                        btnComment.setVisibility(View.VISIBLE);
                        if ("1".equals(result.getHasComment())) {
                            btnComment.setText("查看评论");
                        } else {
                            btnComment.setText("去评论");
                        }
                        if ("1".equals(result.getHongbaoSwitch())) {
                            btnHongbao.setVisibility(View.VISIBLE);
                            btnHongbao.setText("发红包");
                        } else {
                            btnHongbao.setVisibility(View.GONE);
                        }
                        // Pay type 0 hides the payment-method row; any other value shows it.
                        if (Integer.parseInt(result.getPayType()) == 0) {
                            rlZhifuFangshi.setVisibility(View.GONE);
                        } else {
                            rlZhifuFangshi.setVisibility(View.VISIBLE);
                        }
                        tvPayEndTime.setText(result.getPayEndTime());
                        tvGainedBonus.setVisibility(View.VISIBLE);
                        tvCommentBonus.setVisibility(View.VISIBLE);
                        tvPayEndTime.setVisibility(View.VISIBLE);
                        break;
                    case 4://已取消
                        rlShiyonYue.setVisibility(View.GONE);
                        rlZhifuFangshi.setVisibility(View.GONE);
                        btnQuxiao.setVisibility(View.GONE);
                        btnComment.setVisibility(View.GONE);
                        btnHongbao.setVisibility(View.GONE);
                        // A cancelled bill reuses the time row for the cancel time and relabels
                        // it.
                        tvFukuanOrQuxiaoTime.setText("取消时间");
                        tvPayEndTime.setText(result.getCancelTime());
                        tvGainedBonus.setVisibility(View.GONE);
                        tvCommentBonus.setVisibility(View.GONE);
                        tvPayEndTime.setVisibility(View.VISIBLE);
                        break;
                    case 5://待返现
                        if (Integer.parseInt(result.getPayType()) == 0) {
                            rlZhifuFangshi.setVisibility(View.GONE);
                        } else {
                            rlZhifuFangshi.setVisibility(View.VISIBLE);
                        }
                        rlShiyonYue.setVisibility(View.VISIBLE);

                        tvGainedBonus.setVisibility(View.GONE);
                        tvCommentBonus.setVisibility(View.GONE);
                        tvPayEndTime.setVisibility(View.VISIBLE);
                        tvPayEndTime.setText(result.getPayEndTime());
                        btnQuxiao.setVisibility(View.GONE);
                        btnComment.setVisibility(View.GONE);
                        btnHongbao.setVisibility(View.GONE);
                        break;
                    case 6://交易关闭
                        rlShiyonYue.setVisibility(View.GONE);
                        rlZhifuFangshi.setVisibility(View.GONE);
                        tvGainedBonus.setVisibility(View.GONE);
                        tvCommentBonus.setVisibility(View.GONE);
                        tvPayEndTime.setVisibility(View.GONE);
                        btnQuxiao.setVisibility(View.GONE);
                        btnComment.setVisibility(View.GONE);
                        btnHongbao.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * 设置状态
     */
    private void setBillStateText(int type) {
        // Maps state codes 2 to 6 to their labels; 1 and any other code keep the current text.
        switch (type) {
            case 1:
                break;
            case 2: //待支付
                tvBillStateText.setText("待支付");
                break;
            case 3: //交易完成
                tvBillStateText.setText("交易完成");
                break;
            case 4: //已取消
                tvBillStateText.setText("已取消");
                break;
            case 5: //待返现
                tvBillStateText.setText("待返现");
                break;
            case 6: //交易关闭
                tvBillStateText.setText("交易关闭");
                break;
        }
    }

    @Override
    public void requestError(VolleyError e) {
        // An error on the detail load closes progress and shows Volley's message; any details
        // already shown stay on screen.
        closeprogress();
        ToastManager.makeToast(BillingDetailsActivity.this, VolleyErrorHelper.getMessage(e, BillingDetailsActivity.this));
    }

    @Override
    public void requestFail(String json) {
        closeprogress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending requests through RequestManager.
        RequestManager.cancelAll(this);
    }
}
