/*
 * Shows the refunds for one bill. getBundleExtras stores billNo, which must be set before
 * initViewsAndEvents, because that method sends the refund request with this activity as the
 * callback. requestSuccess fills the vendor name, the total and the list from the JSON body.
 * requestFail shows an error view whose click sends the same request again.
 */
package com.pridezo.ebiz.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.ebiz.adapter.RefundAdapter;
import com.pridezo.ebiz.bean.RefundInfoBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 退款详情
 */

public class RefundDetailsActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.llLoading)
    LinearLayout llLoading;

    @Bind(R.id.tvVendorName)
    TextView tvVendorName;
    @Bind(R.id.tvBillTotalMoney)
    TextView tvBillTotalMoney;
    @Bind(R.id.lvRefund)
    ListView lvRefund;

    RefundAdapter adapter;

    private String billNo;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the key is absent, billNo is null and that null is passed on to every request.
        billNo = extras.getString("billNo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return llLoading;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString("退款详情");
        adapter = new RefundAdapter(this);
        lvRefund.setAdapter(adapter);

        showLoading(getString(R.string.common_loading_message));
        // This activity is passed as both the context and the callback, so the reply comes back
        // through requestSuccess or requestFail.
        NetworkApi.getInstance().getMultiRefundInfo(this, billNo, this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false means no events are delivered, which is why eventComming has an empty
        // body.
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }


    @Override
    public void requestSuccess(String tag, String body, String message) {
        hideLoading();
        // Shows the container again after showErrorMessage hid it, which covers a successful retry
        // following a failure.
        if (llLoading.getVisibility() == View.GONE) {
            llLoading.setVisibility(View.VISIBLE);
        }

        try {
            JSONObject refundObj = new JSONObject(body);

            // optString returns an empty string for a missing key, so the text goes blank instead
            // of throwing.
            tvBillTotalMoney.setText("" + refundObj.optString("billTotalMoney"));
            tvVendorName.setText(refundObj.optString("vendorName"));

            // optJSONArray returns null when "refundInfo" is absent, so an empty array is parsed instead.
            JSONArray refundArray = refundObj.optJSONArray("refundInfo");
            List<RefundInfoBean> refundList = GsonUtils.fromJsonWithType((refundArray != null ? refundArray : new JSONArray()).toString(),
                    new TypeToken<List<RefundInfoBean>>() {
                    }.getType());
            // A null or empty result keeps the rows already shown. Otherwise clearing first and
            // then appending replaces the list rather than adding duplicates.
            if (refundList != null && refundList.size() > 0) {
                adapter.clearList();
                adapter.addListBottom(refundList);
            }
        } catch (JSONException e) {
            // Only the parsing of the whole body can throw here. If the body is malformed, the
            // header and list keep their earlier content, and loading has already been hidden.
            e.printStackTrace();
        }

    }

    @Override
    public void requestFail(String tag, String body, int errorCode, String message) {
        hideLoading();
        showErrorMessage(message);
    }

    public void showErrorMessage(String message) {
        // The container is hidden before the error view appears. requestSuccess makes it visible
        // again.
        llLoading.setVisibility(View.GONE);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the first request with the same billNo and callback, and shows
                // the loading state again.
                showLoading(getString(R.string.common_loading_message));
                NetworkApi.getInstance().getMultiRefundInfo(RefundDetailsActivity.this, billNo, RefundDetailsActivity.this);
            }
        });
    }
}
