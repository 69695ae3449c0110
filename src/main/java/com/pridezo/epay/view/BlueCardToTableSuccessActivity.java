/*
 * Shows the result after the meter has been charged: the gas now in the meter and the total used,
 * read from a JSON extra, plus a link to the order detail. After the views are set up, it asks the
 * routing data source for a coupon page for the same order, and if a URL comes back it opens a
 * coupon dialog. Both the close button and the detail link end this page.
 */
package com.pridezo.epay.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueCardToTableSuccessActivity extends BaseActivity {

    /**
     * localOrderNo keys both the coupon request and the detail page. bluecardDetail is the JSON
     * text holding meterGas and usedGas.
     */
    private String localOrderNo = "", bluecardDetail;

    @Bind(R.id.tvTableComplete)
    TextView tvTableComplete;
    @Bind(R.id.tvCenterHtml)
    TextView tvCenterHtml;
    @Bind(R.id.tvGoOrderDetail)
    TextView tvGoOrderDetail;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_chargetable_success;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        localOrderNo = extras.getString("com.pridezo.epay.localorderno");
        bluecardDetail = extras.getString("com.pridezo.epay.bluecarddetail");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("充表完成");
        imgbtnBack.setImageResource(R.drawable.common_close);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The link is styled HTML in two parts, and only the second part is underlined.
        tvGoOrderDetail.setText(Html.fromHtml("<font color=\"#666666\" size=\"14\" >查看 </font><font color=\"#ae1906\" size=\"14\" style=\"text-decoration:underline\" ><u>订单详情</u></font>"));


        // 根据表内气量和累计用量判断显示信息
        try {
            // A JSON syntax error shows a toast instead of the usage text, but the coupon request
            // below still runs.
            JSONObject jsonObject = new JSONObject(bluecardDetail);
            showGasUsage(jsonObject.optString("meterGas"), jsonObject.optString("usedGas"));
        } catch (JSONException e) {
            showToast("数据解析异常");
        }


        //领取优惠券
        fetchGoUrl();
    }

    /**
     * Shows a loading dialog, which both callbacks dismiss. couponType is sent as the string "7".
     * A parse error leaves gourl null and a missing key gives an empty string, so in either case
     * no dialog appears.
     */
    private void fetchGoUrl() {
        LoadingDialog.show(BlueCardToTableSuccessActivity.this, "数据加载中....请稍后");
        RoutingDataSource.getInstance().getPayShowPage(TAG_VELLOY, new RequestParams()
                .put("localOrderNo", localOrderNo)
                .put("couponType", String.valueOf(7)), new RequestCallback() {
            @Override
            public void requestSuccess(String responseCode, String responseJson, String alert) {
                LoadingDialog.dismissCurrent();
                JSONObject jsonResult = null;
                String gourl = null;
                try {
                    jsonResult = new JSONObject(responseJson);
                    gourl = jsonResult.optString("gourl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(gourl)) {
                    EcswDialog.showCouponDialog(BlueCardToTableSuccessActivity.this, gourl);
                }

            }

            @Override
            public void requestFail(String responseCode, String responseJson, int errorType, String alert) {
                LoadingDialog.dismissCurrent();
            }
        });

    }

    /**
     * Both values are parsed only to test for zero, and the text shows the strings as received.
     * Example: "0" and "0.0" both parse to 0, which gives the fixed charged-in message. "12.5" and
     * "3" give the usage line showing 12.5 and 3.
     */
    private void showGasUsage(String meterGas, String usedGas) {

        double iMeterGas = Double.valueOf(meterGas), iUsedGas = Double.valueOf(usedGas);
        if (iMeterGas == 0 && iUsedGas == 0) {
            tvCenterHtml.setText(Html.fromHtml("<font color=\"#222222\" size=\"23\" >您购买的气量已充入燃气表内</font><br /><font color=\"#666666\" size=\"17\" >如有疑问可致电客服电话 </font><font color=\"#222222\" size=\"17\" ><u>400-000-0000</u></font>"));
        } else {

            tvCenterHtml.setText(Html.fromHtml("<font color=\"#222222\" size=\"17\" >表内气量</font><font color=\"#d81300\" size=\"23\" >" + meterGas + "</font><font color=\"#222222\" size=\"23\" >方，</font><font color=\"#222222\" size=\"23\" >累计用量</font><font color=\"#d81300\" size=\"23\" >" + usedGas + "</font><font color=\"#222222\" size=\"23\" >方</font>"));
        }

    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Opens the order detail for the same order number and finishes this page, so going back from
     * the detail does not land here.
     */
    @OnClick(R.id.tvGoOrderDetail)
    public void onClick() {
        Bundle b = new Bundle();
        b.putString("com.pridezo.epay.localorderno", localOrderNo);
        readyGo(BlueCardDetailActivity.class, b);
        finish();
    }
}
