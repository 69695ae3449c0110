/*
 * Shows the refund details of one order, identified by the billNo extra in the starting Intent.
 * initView inflates the layout, reads billNo and finds the views. initData posts billNo to the
 * refund-detail URL with a loading message, and the response, parsed as a RefundDetailsBean, fills
 * seven text fields: vendor, bill total, pay type, fee, used and gained bonus, and creation time.
 * Analytics page tracking starts in onResume and ends in onPause.
 */
package com.pridezo.ui.profile;

import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.RefundDetailsBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestJsonListener;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 文件描述：退款详情
 */
public class RefundDetailsActivity extends BaseActivity {
    private final String TAG = "RefundDetailsActivity";
    /**
     * Read once in initView, which runs before initData sends it as the request parameter.
     */
    private String billNo;//订单编号

    private Title title;
    private TextView tvVendorName, tvBillTotalMoney, tvPayType, tvTotalFee, tvUsedBonus, tvGainedBonus, tvCreateTime;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RefundDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RefundDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initView() {
        // The layout is inflated here instead of in onCreate, so the findViewById calls below
        // depend on this line coming first.
        setContentView(R.layout.activity_refund_details);
        billNo = getIntent().getStringExtra("billNo");

        title = (Title) findViewById(R.id.title);
        tvVendorName = (TextView) findViewById(R.id.tvVendorName);
        tvBillTotalMoney = (TextView) findViewById(R.id.tvBillTotalMoney);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvTotalFee = (TextView) findViewById(R.id.tvTotalFee);
        tvUsedBonus = (TextView) findViewById(R.id.tvUsedBonus);
        tvGainedBonus = (TextView) findViewById(R.id.tvGainedBonus);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        title.setTitleText("退款详情");
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);//订单号
        // The response is parsed into RefundDetailsBean before requestSuccess is called, and the
        // string shown while the request runs is 加载中....
        IRequest.post(this, Urls.getUrl(Urls.REFUND_DETAIL), RefundDetailsBean.class, params, "加载中...", new RequestJsonListener<RefundDetailsBean>() {

            @Override
            public void requestSuccess(RefundDetailsBean refundDetailsBean) {
                // A null bean leaves every field at its layout default rather than throwing.
                if (refundDetailsBean != null) {
                    tvVendorName.setText(refundDetailsBean.getVendorName());
                    tvBillTotalMoney.setText(refundDetailsBean.getBillTotalMoney());
                    tvPayType.setText(refundDetailsBean.getPayTypeText());
                    tvTotalFee.setText(refundDetailsBean.getTotalFee());
                    tvUsedBonus.setText(refundDetailsBean.getUsedBonus());
                    tvGainedBonus.setText(refundDetailsBean.getGainedBonus());
                    tvCreateTime.setText(refundDetailsBean.getCreateTime());
                }
            }

            @Override
            public void requestError(VolleyError error) {
                ToastManager.makeToast(RefundDetailsActivity.this, VolleyErrorHelper.getMessage(error, RefundDetailsActivity.this));
            }

            // A failed request shows nothing, unlike requestError, which shows a toast.
            @Override
            public void requestFail(String str) {
            }
        });

    }

    /**
     * No listeners are registered in initListeners, so no view clicks are handled here.
     */
    @Override
    public void onClick(View v) {

    }
}
