/*
 * Waits for the merchant to confirm a payment by polling the bill state with REFRESH_STATE.
 * Polling runs on a Timer started in onResume and cancelled in onPause: the first check comes
 * after 1 second, then one every 5 seconds. A refresh button triggers the same check by hand. The
 * flag field lets only one request be in flight at a time. State "3" opens PayFinishActivity with
 * the bill, vendor and bonus extras, state "6" opens PayFail, and any other state keeps waiting.
 * Close and back post Integer 0 on EventBus, and onEvent(Integer) finishes on it.
 */
package com.pridezo.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等待商家确认
 */
public class PayWaitingConfirm extends BaseActivity {

	private static final String TAG = "PayWaitingConfirm";
	private Title title;
	private TextView tvTotalFee;
	private TextView tvGainedBonus;
	private String billNo;
	private String vendorId;
	private double gainedBonus;
	private double totalFee;
	private DecimalFormat df;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// Stopping the timer here means no polling happens while another screen, such as
		// PayFinishActivity, is in front; onResume starts a new timer.
		setDestoryTimerTask();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		startCheckRun();
	}

	protected void initView() {
		setContentView(R.layout.activity_pay_waiting_confirm);
		EventBus.getDefault().register(this);
		// MyBillingEvent is not an Integer, so this class's onEvent(Integer) does not receive it.
		EventBus.getDefault().post(new MyBillingEvent(4));

		title = (Title) findViewById(R.id.title);
		tvTotalFee = (TextView) findViewById(R.id.tvTotalFee);
		tvGainedBonus = (TextView) findViewById(R.id.tvGainedBonus);
		title.setTitleText("等待商家确认");
		title.setBtnBackground(R.drawable.selector_close_btn);

		// 点击左边关闭按钮
		title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				// Posting 0 rather than calling finish() also closes any other live subscriber
				// that handles 0.
				EventBus.getDefault().post(0);
			}
		});
		title.setBackInterface(true);

		title.setBtnRightShow();
		title.setBtnRightground(R.drawable.icon_refresh);
		title.setRightInterface(true);
		title.setOnClickRight(new Title.OnClickRight() {
			@Override
			public void onClick() {
				openprogress();
				// Shares the flag guard with the timer, so a tap while a poll is in flight sends
				// nothing. The dialog opened here is then not closed by this call.
				refreshState();
			}
		});

	}

	protected void initListeners() {
	}

	/**
	 * 0 means idle and -1 means a REFRESH_STATE request is outstanding. It is reset to 0 in all
	 * three callbacks so polling can resume.
	 */
	int flag = 0;

	private void refreshState() {
		if (flag == 0) {
			flag = -1;

			RequestParams params = new RequestParams();
			params.put("billNo", billNo);
			IRequest.postOnlyOne(PayWaitingConfirm.this, Urls.getUrl(Urls.REFRESH_STATE), params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					flag = 0;
					try {
						closeprogress();
						JSONObject jO = new JSONObject(response);
						JSONObject jOData = jO.getJSONObject("data");
						String state = jOData.getString("state");
						// States are compared as strings, so "3" matches but a numeric 3 is read
						// through getString as "3" too; any other value, such as "1", leaves the
						// screen waiting.
						if (String.valueOf(3).equals(state)) {
							Bundle b = new Bundle();
							b.putString("billNo", billNo);
							b.putString("vendorId", vendorId);
							b.putDouble("gainedBonus", gainedBonus);
							ActivityUtil.openActivity(PayWaitingConfirm.this, PayFinishActivity.class, b);
						} else if (String.valueOf(6).equals(state)) {
							ActivityUtil.openActivity(PayWaitingConfirm.this, PayFail.class);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void requestError(VolleyError error) {
					flag = 0;
					closeprogress();
					ToastManager.makeToast(PayWaitingConfirm.this, VolleyErrorHelper.getMessage(error, PayWaitingConfirm.this));
				}

				@Override
				public void requestFail(String msg) {
					flag = 0;
					closeprogress();
				}
			});
		}
	}

	protected void initData() {
		billNo = getIntent().getStringExtra("billNo");
		vendorId = getIntent().getStringExtra("vendorId");
		df = new DecimalFormat("0.00");
		// Both amounts default to 0 when the extra is absent and are shown with two decimals, for
		// example 8 gives "8.00".
		gainedBonus = getIntent().getDoubleExtra("gainedBonus", 0);
		totalFee = getIntent().getDoubleExtra("totalFee", 0);
		tvTotalFee.setText(df.format(totalFee));
		tvGainedBonus.setText(df.format(gainedBonus));

	}

	@Override
	public void onClick(View v) {
	}

	protected void onDestroy() {
		// Cancelling the timer first keeps MyTimerTask from starting another request after the
		// activity is torn down.
		setDestoryTimerTask();
		setContentView(R.layout.null_xml);
		super.onDestroy();
		RequestManager.cancelAll(this);
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(Integer event) {
		switch (event) {
			case 0 :
				finish();
				break;
		}
	}

	public Timer mTimer;
	public int mTimerInterval;
	public MyTimerTask mTimerTask;

	/**
	 * Each field is checked for null before use, so calling this twice (onPause and then
	 * onDestroy) is harmless.
	 */
	public void setDestoryTimerTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's background thread, not the main thread.
			refreshState();
		}
	}

	/**
	 * Every call builds a new Timer and task, so it relies on onPause having cancelled the
	 * previous ones; otherwise two timers would poll at once.
	 */
	public synchronized void startCheckRun() {
		// 每5秒轮询一次订单状态，首次延迟1秒
		mTimerInterval = 5 * 1000;
		mTimerTask = new MyTimerTask();
		mTimer = new Timer();
		mTimer.schedule(mTimerTask, 1000, mTimerInterval);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is intercepted and routed through EventBus; repeated events
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			EventBus.getDefault().post(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
