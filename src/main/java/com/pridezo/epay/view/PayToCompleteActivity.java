/*
 * Shows the page after a payment finishes, driven by Bundle extras. getBundleExtras copies
 * amounts, type codes and, for channel 1, third-party details into fields, and initViewsAndEvents
 * reads them afterwards. lifePayType picks the layout: 10000 fills the third-party detail scroll
 * view, 6 hides the order link and redirects after one second through a Timer and the Handler, and
 * any other value shows the default view. Every type except 6 also requests a coupon page, tagged
 * with the class name so onDestroy can cancel it.
 */
package com.pridezo.epay.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.QueryDetailActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付完成页
 * 
 */
public class PayToCompleteActivity extends BaseActivity {
	/**
	 * One tag shared by the coupon request and the cancel in onDestroy; both must use this same
	 * value.
	 */
	private static final String requestTag = PayToCompleteActivity.class.getSimpleName();
	@Bind(R.id.dtMoney)
	TextView tvMoney;
	@Bind(R.id.tvToViewTheOrder)
	TextView tvToViewTheOrder;
	@Bind(R.id.imgbtnBack)
	ImageButton imgbtnBack;
	@Bind(R.id.tvComplete)
	TextView tvComplete;
	@Bind(R.id.tvDesc)
	TextView tvDesc;
	@Bind(R.id.tvRechargeHint)
	TextView tvRechargeHint;
	@Bind(R.id.tvPayMoney)
	TextView tvPayMoney;
	@Bind(R.id.tvCollectMoney)
	TextView tvCollectMoney;
	@Bind(R.id.tvBusinessType)
	TextView tvBusinessType;
	@Bind(R.id.tvUserName)
	TextView tvUserName;
	@Bind(R.id.tvUserAddress)
	TextView tvUserAddress;
	@Bind(R.id.tvTime)
	TextView tvTime;
	@Bind(R.id.tvPayType)
	TextView tvPayType;
	@Bind(R.id.tvOrderNumber)
	TextView tvOrderNumber;
	@Bind(R.id.tvMo)
	TextView tvMo;
	@Bind(R.id.rlDefault)
	RelativeLayout rlDefault;
	@Bind(R.id.svPayComplete)
	ScrollView svPayComplete;
	@Bind(R.id.llMoney)
	LinearLayout llMoney;

	private int channel;
	private String localOrderNo;
	private String totalMoney;
	private int lifePayType;
	private int businessType;
	private Bundle extras;

	private String thirdPayableType;   //A third-party payment name
	private String businessTypeDesc;   //Business type description
	private String companyName;        //Payment object
	private String orderTime;          //The transaction time
	private String userAddress;        //Customer address
	private String userName;           //Customer name

	/**
	 * Created during field initialisation, so it runs callbacks on the thread that built the
	 * activity. This moves the Timer's background firing onto that thread before readyGo and
	 * finish run. Only message 0 acts, and returning true marks every message as handled.
	 */
	Handler redirectHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg != null && msg.what == 0) {
				PayToCompleteActivity.this.readyGo(BlueCardOperateActivity.class, extras);
				finish();
			}
			return true;
		}
	});

	@Override
	protected void getBundleExtras(Bundle extras) {
		this.extras = extras;
		totalMoney = extras.getString("com.pridezo.epay.totalmoney");
		lifePayType = extras.getInt("com.pridezo.epay.lifepay_type");
		// channel must be read before readThirdPartyExtras, which tests it.
		channel = extras.getInt("com.pridezo.epay.channel");
		businessType = extras.getInt("com.pridezo.epay.businesstype");

		readThirdPartyExtras(extras);

		// For recharges the amount is replaced: with businessType 1 an int face value such as 50
		// becomes "50"; otherwise the flow value string is taken as is.
		if (lifePayType == 9999) {  //Recharge
			totalMoney = businessType == 1 ? String.valueOf(extras.getInt("com.pridezo.epay.parvalue")) : extras.getString("com.pridezo.epay.flowvalue");
		}

		localOrderNo = extras.getString("com.pridezo.epay.localorderno");
	}

	private void readThirdPartyExtras(Bundle extras) {
		// Other channels leave these six fields null, and setText(null) then shows empty text.
		if (channel == 1) {
			thirdPayableType = extras.getString("com.pridezo.epay.thirdpayabletype");
			businessTypeDesc = extras.getString("com.pridezo.epay.businesstypedesc");
			companyName = extras.getString("com.pridezo.epay.companyName");
			userName = extras.getString("com.pridezo.epay.userName");
			userAddress = extras.getString("com.pridezo.epay.userAddress");
			orderTime = extras.getString("com.pridezo.epay.ordertime");
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_pay_to_complete;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleString("\u652f\u4ed8\u5b8c\u6210");

		// Posts event code 37 to the default bus. isBindEventBusHere returns false, so this page
		// does not subscribe to it.
		EventBus.getDefault().post(new EventCenter<>(37));

		// Runs for every type before the branch, so the coupon request or redirect starts whatever
		// layout follows.
		setupOrderLink();

		if (lifePayType == 10000) { //Third-party payment details
			showPayInfo();
		} else { //The other payments
			showPaySuccessHint();
			showDefaultView();
		}
	}

	private void showPaySuccessHint() {
		// Only channel 2 swaps the amount row for the hint. The span covers indices 2 to 5 with an
		// exclusive end, so characters 2, 3 and 4 turn gray.
		if (channel == 2) {
			tvComplete.setText("\u652f\u4ed8\u6210\u529f");
			llMoney.setVisibility(View.GONE);
			tvRechargeHint.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString("\u9884\u8ba12\u5c0f\u65f6\u5185\u5230\u8d26\uff0c\u5982\u9047\u7f34\u8d39\u9ad8\u5cf0\n\u4f1a\u7a0d\u6709\u5ef6\u8fdf\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray2)), 2, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			tvRechargeHint.setText(ss);
		}
	}

	private void showPayInfo() {
		svPayComplete.setVisibility(View.VISIBLE);
		// totalMoney must parse as a double, or parseDouble throws; the result is formatted by the
		// app-wide TWO_PRICE_COUNT formatter.
		tvPayMoney.setText("\uffe5" + EcejApplicationLike.TWO_PRICE_COUNT.format(Double.parseDouble(totalMoney)));
		tvBusinessType.setText(businessTypeDesc);
		tvUserAddress.setText(userAddress);
		tvUserName.setText(userName);
		tvCollectMoney.setText(companyName);
		tvTime.setText(orderTime);
		tvOrderNumber.setText(localOrderNo);
		tvPayType.setText(thirdPayableType);
	}

	private void showDefaultView() {
		rlDefault.setVisibility(View.VISIBLE);
		// Runs after showPaySuccessHint, so for recharges the title set here overrides the channel
		// 2 title.
		showRechargeTexts();

		// Only money recharges go through number formatting; a flow value stays as its original
		// string.
		if (lifePayType == 9999 && businessType == 1) {
			tvMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT.format(Double.parseDouble(totalMoney)));
		} else {
			tvMoney.setText(totalMoney);
		}

		imgbtnBack.setImageDrawable(getResources().getDrawable(R.drawable.common_close));
	}

	private void showRechargeTexts() {
		if (lifePayType == 9999) {
			tvComplete.setText(R.string.recharge_complete);
			tvDesc.setText(businessType == 1 ? R.string.charge_money : R.string.top_up_traffic);
			tvMo.setVisibility(businessType == 1 ? View.VISIBLE : View.GONE);
			tvRechargeHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Title: setupOrderLink
	 * @Description: Shows the order link and requests a coupon, or redirects to the blue card page after a second
	 * @return: void
	 */
	private void setupOrderLink() {
		if (lifePayType != 6) {
			tvToViewTheOrder.setText(Html.fromHtml("查看 <font color='#d81300'> <u>订单详情</u> </font>"));

			// The loading dialog closes in both callbacks; if onDestroy cancels the request first,
			// neither callback may close it.
			LoadingDialog.show(this, null);

			// couponType is 8 for lifePayType 1 and 7 for every other type that reaches this
			// request.
			RoutingDataSource.getInstance().getPayShowPage(requestTag, new RequestParams().put("localOrderNo", localOrderNo)
					.put("couponType", String.valueOf(lifePayType == 1 ? 8 : 7)), new RequestCallback() {
				@Override
				public void requestSuccess(String tag, String body, String message) {
					LoadingDialog.dismissCurrent();
					String gourl = null;
					try {
						// optString returns an empty string when the key is absent, and a parse
						// failure leaves null; the isEmpty check skips the dialog in both cases.
						gourl = new JSONObject(body).optString("gourl");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (!TextUtils.isEmpty(gourl)) {
						EcswDialog.showCouponDialog(PayToCompleteActivity.this, gourl);
					}
				}

				@Override
				public void requestFail(String tag, String body, int errorCode, String message) {
					LoadingDialog.dismissCurrent();
					ToastUtils.showToastWithDuration(PayToCompleteActivity.this, message, Toast.LENGTH_SHORT);
				}
			});
		}

		// A separate test rather than an else, but the two conditions are exclusive, so at most
		// one branch runs.
		if (lifePayType == 6) {
			tvToViewTheOrder.setVisibility(View.GONE);

			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Sends what 0, the only value redirectHandler acts on.
					redirectHandler.sendEmptyMessage(0);
				}
			}, 1000L);
		}
	}

	@OnClick(R.id.tvToViewTheOrder)
	public void oderClick() {
		// Order details is the fallback: 1 opens the query detail page, 6 the blue card detail
		// page, and any other value the order details page, each with the original extras.
		Class cls = OrderDetailsActivity.class;
		switch (lifePayType) {
			case 1:
				cls = QueryDetailActivity.class;
				break;
			case 6:
				cls = BlueCardDetailActivity.class;
				break;
			default:
				break;
		}
		readyGo(cls, extras);
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling by tag stops coupon callbacks arriving after the page is destroyed.
		RoutingDataSource.getInstance().cancel(requestTag);
	}

	@Override
	public void onBackPressed() {
		// Calls finish directly instead of the inherited back handling.
		finish();
	}
}
