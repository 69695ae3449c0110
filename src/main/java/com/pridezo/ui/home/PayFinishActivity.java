/*
 * Shows the result screen after a payment and lets the user follow up on the bill. The bill
 * number, vendor id and gained bonus come in as intent extras. The bonus is shown at once, and a
 * REDPACKET_CHECK request then decides whether the single action button reads R.string.hb or
 * R.string.pl. A click routes on that label, either to ReviewPoliteActivity or to a two-step
 * request chain (update token, then REDPACKET_SAVE) that ends in ShareActivity. Closing is done by
 * posting Integer 0 on EventBus, which finishes every registered screen whose onEvent(Integer)
 * handles 0.
 */
package com.pridezo.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.ui.profile.MyBillingEvent;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFinishActivity extends BaseActivity {
	/**
	 * Used as the analytics page name, so the onPageStart/onPageEnd pair in onResume/onPause is
	 * reported under the same key.
	 */
	private String TAG = "PayFinishActivity";
	private Title title;
	private String billNo;
	private String vendorId;
	/**
	 * Falls back to 0 when the intent has no "gainedBonus" extra, so the screen then shows "0.00".
	 */
	private double gainedBonus;
	private DecimalFormat df;

	private TextView tvGainedBonus;
	private Button btnPinglunOrHongbao;
	private TextView tvPinglunOrHongbaoInfo;

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay_finish);
		// Registration must happen before any Integer 0 is posted, or onEvent would not see it and
		// the back and close paths would leave this screen open.
		EventBus.getDefault().register(this);
		// MyBillingEvent is not an Integer, so the onEvent(Integer) subscriber in this class does
		// not receive it; only other subscribers of that type do.
		EventBus.getDefault().post(new MyBillingEvent(2));
		billNo = getIntent().getStringExtra("billNo");
		vendorId = getIntent().getStringExtra("vendorId");
		gainedBonus = getIntent().getDoubleExtra("gainedBonus", 0);
		title = (Title) findViewById(R.id.title);
		tvGainedBonus = (TextView) findViewById(R.id.tvGainedBonus);
		btnPinglunOrHongbao = (Button) findViewById(R.id.btnPinglunOrHongbao);
		tvPinglunOrHongbaoInfo = (TextView) findViewById(R.id.tvPinglunOrHongbaoInfo);
	}

	@Override
	protected void initListeners() {
		btnPinglunOrHongbao.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		title.setTitleText("交易完成");

		title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				// Posting 0 instead of calling finish() also reaches any other live subscriber
				// with onEvent(Integer), such as PayWaitingConfirm, so one close tap finishes both
				// screens.
				EventBus.getDefault().post(0);
			}
		});
		title.setBackInterface(true);
		title.setBtnBackground(R.drawable.selector_close_btn);

		// Pattern "0.00" always gives two decimals, for example 3.5 becomes "3.50" and 12 becomes
		// "12.00".
		df = new DecimalFormat("0.00");
		tvGainedBonus.setText(df.format(gainedBonus));

		RequestParams params = new RequestParams();
		params.put("billNo", billNo);
		// The progress dialog is closed in each of the three callbacks, and also first thing
		// inside the success handler's try.
		openprogress();
		IRequest.post(this, Urls.getUrl(Urls.REDPACKET_CHECK), params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				try {
					closeprogress();
					JSONObject jO = new JSONObject(response);
					JSONObject jOData = jO.getJSONObject("data");
					int flag = jOData.getInt("flag");
					String describe = jOData.getString("describe");
					// Any flag other than 1, including 0 or an unknown value, selects the
					// R.string.pl label; on a JSON error the label stays as the layout set it.
					if (1 == flag) {
						btnPinglunOrHongbao.setText(R.string.hb);
					} else {
						btnPinglunOrHongbao.setText(R.string.pl);
					}
					tvPinglunOrHongbaoInfo.setText(describe);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				closeprogress();
				ToastManager.makeToast(PayFinishActivity.this, VolleyErrorHelper.getMessage(error, PayFinishActivity.this));
			}

			@Override
			public void requestFail(String msg) {
				closeprogress();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The label is read before the switch because the action is chosen by the text set in
		// initData's response handler, not by a separate state field; a label matching neither
		// string makes the click a no-op.
		String btnTxt = btnPinglunOrHongbao.getText().toString();
		switch (v.getId()) {
			case R.id.btnPinglunOrHongbao :
				if (getResources().getString(R.string.hb).equals(btnTxt)) {
					// Starts the token-then-save chain; the progress dialog it opens is closed
					// only by redPacket's callbacks or by this chain's own error/fail paths.
					loadingUpdToken();
				} else if (getResources().getString(R.string.pl).equals(btnTxt)) {
					Bundle rpaBundle = new Bundle();
					rpaBundle.putString("vendorId", vendorId);
					rpaBundle.putString("billNo", billNo);
					ActivityUtil.openActivity(this, ReviewPoliteActivity.class, rpaBundle);
				}
				break;
			default :
				break;
		}
	}

	/**
	 * 红包发放
	 */
	private void loadingUpdToken() {
		// This dialog stays open on success because redPacket closes it. If the token response
		// fails to parse, nothing closes it.
		openprogress();
		final RequestParams params = new RequestParams();
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.GET_UPDATE_TOKEN), params, new RequestListener() {
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jO = new JSONObject(response);
					// The token must be fetched first because REDPACKET_SAVE takes it as the
					// "updToken" parameter alongside the bill number.
					String updToken = jO.getJSONObject("data").getString("updToken");
					redPacket(updToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				closeprogress();
				ToastManager.makeToast(PayFinishActivity.this, VolleyErrorHelper.getMessage(error, PayFinishActivity.this));
			}

			@Override
			public void requestFail(String msg) {
				closeprogress();
			}
		});
	}

	private void redPacket(String updToken) {
		RequestParams params = new RequestParams();
		params.put("billNo", billNo);
		params.put("updToken", updToken);
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.REDPACKET_SAVE), params, new RequestListener() {
			@Override
			public void requestSuccess(String response) {
				try {
					closeprogress();
					JSONObject jO = new JSONObject(response);
					JSONObject jOData = jO.getJSONObject("data");
					String shareTitle = jOData.getString("shareTitle");
					String shareContent = jOData.getString("shareContent");

					Bundle b = new Bundle();
					// ShareActivity receives these four string extras; shareType is passed as the
					// literal "2".
					b.putString("shareType", "2");
					b.putString("billNo", billNo);
					b.putString("shareTitle", shareTitle);
					b.putString("shareContent", shareContent);
					ActivityUtil.openActivity(PayFinishActivity.this, ShareActivity.class, b);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				closeprogress();
				ToastManager.makeToast(PayFinishActivity.this, VolleyErrorHelper.getMessage(error, PayFinishActivity.this));
			}

			@Override
			public void requestFail(String msg) {
				closeprogress();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is intercepted; auto-repeat events (repeat count above 0)
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Goes through EventBus like the title's close button, so the back key also finishes
			// any other subscriber that handles 0.
			EventBus.getDefault().post(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onDestroy() {
		super.onDestroy();
		// Cancels requests started with this activity as the context, so no callback touches views
		// after destruction.
		RequestManager.cancelAll(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Invoked by EventBus for posted Integer events; only 0 has an effect, and any other value is
	 * ignored.
	 */
	public void onEvent(Integer event) {
		switch (event) {
			case 0 :
				finish();
				break;
		}
	}
}
