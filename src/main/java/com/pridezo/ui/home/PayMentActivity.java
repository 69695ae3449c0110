/*
 * Shows a payment code and waits for a server push saying it was scanned. The barcode string from
 * the intent is drawn as a barcode, as a logo QR code, and as digits in groups of four. In
 * parallel, a background thread connects an MQTT client and subscribes to a topic equal to that
 * barcode. The first message is handed to the main thread through mhandler; its payload is used as
 * the bill number for an update-token request and then SCAN_TO_PAY. The parsed ScanToPayBean is
 * forwarded to PayActivity and this screen finishes. The MQTT connection is dropped after the
 * first message and again on destroy, guarded so it disconnects once.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.ScanToPayBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.ui.home.pay.PayActivity;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CreateQRBarCodeUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.JsonUtils;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.internal.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class PayMentActivity extends BaseActivity {
	private static final String TAG = "PayMentActivity";
	private Title title;
	private ImageView imgBarcode;
	private TextView tvCode;
	private ImageView imgQRCode;
	private String barcode = "";
	/**
	 * Built in initData from barcode with two-space separators; starts empty so the loop can
	 * append to it.
	 */
	private String inputBarcode = "";

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_payment);
		barcode = getIntent().getStringExtra("barcode");
		// Connecting runs off the main thread because MqttClient.connect blocks; the views found
		// below do not depend on it.
		thread.start();

		title = (Title) findViewById(R.id.title);
		imgBarcode = (ImageView) findViewById(R.id.imgBarcode);
		tvCode = (TextView) findViewById(R.id.tvCode);
		imgQRCode = (ImageView) findViewById(R.id.imgQRCode);

	}

	/**
	 * Static, so it is shared by all instances of this activity; disconnect() is the only place it
	 * is closed.
	 */
	private static MqttClient client;
	/**
	 * Set once the disconnect has been issued, so the call after the first message and the one in
	 * onDestroy do not both disconnect.
	 */
	private boolean isCloseMqtt;

	Thread thread = new Thread() {
		@Override
		public void run() {
			try {

				// The client id is "android_" plus the first 15 hex characters of a random UUID
				// with dashes removed, giving a 23-character id that differs per run.
				client = new MqttClient(Urls.MQTT_HOST, "android_" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 15), new MemoryPersistence());
				client.setCallback(new MqttCallback() {

					@Override
					public void connectionLost(Throwable cause) {
					}

					@Override
					public void deliveryComplete(MqttDeliveryToken token) {
					}

					@Override
					public void messageArrived(MqttTopic topic, MqttMessage message) throws Exception {
						Message msg = Message.obtain();
						Bundle b = new Bundle();
						// The payload bytes are decoded with the platform default charset and
						// carried as a string, because views and requests must be handled on the
						// main thread, not in this MQTT callback.
						b.putString("content", new String(message.getPayload()));
						msg.setData(b);
						mhandler.sendMessage(msg);
						LogUtil.log_v(new String(message.getPayload()));
					}

				});
				client.connect();
				// The topic name is the barcode itself, so only pushes for this displayed code
				// arrive; if barcode is null the subscribe fails and is only logged.
				client.subscribe(barcode);

			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strContent = msg.getData().getString("content");
			LogUtil.log_v(strContent);
			// The pushed content is treated as the bill number, which loadingUpdToken passes on to
			// scanToPay.
			loadingUpdToken(strContent);
			// Disconnecting right after the first message stops further pushes from starting
			// another payment request chain.
			disconnect();
		}
	};

	/**
	 * 获取updToken后发起扫码付款
	 */
	private void loadingUpdToken(final String strContent) {
		// This dialog is closed by scanToPay's callbacks on success, or here on error or fail.
		openprogress();
		final RequestParams params = new RequestParams();
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.GET_UPDATE_TOKEN), params, new RequestListener() {
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jO = new JSONObject(response);
					String updToken = jO.getJSONObject("data").getString("updToken");
					// The token has to be fetched first because SCAN_TO_PAY expects it alongside
					// the bill number.
					scanToPay(updToken,strContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				ToastManager.makeToast(PayMentActivity.this, VolleyErrorHelper.getMessage(error, PayMentActivity.this));
				closeprogress();
			}

			@Override
			public void requestFail(String msg) {
				closeprogress();
			}
		});
	}
	/**
	 * 扫二维码付款详细信息接口
	 */
	private void scanToPay(String updToken, String billNo) {
		RequestParams params=new RequestParams();
		params.put("billNo", billNo);
		params.put("updToken", updToken);
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.SCAN_TO_PAY), params, new RequestListener() {
			@Override
			public void requestSuccess(String response) {
				JSONObject jsonObject;
				try {
					closeprogress();
					jsonObject = new JSONObject(response);
					JSONObject data =jsonObject.getJSONObject("data");
					// The whole "data" object is mapped onto ScanToPayBean and passed to
					// PayActivity as a Serializable extra.
					ScanToPayBean scanToPayBean= JsonUtils.object(data.toString(),ScanToPayBean.class);
					Bundle b=new Bundle();
					b.putSerializable("scanToPayBean", scanToPayBean);
					ActivityUtil.openActivity(PayMentActivity.this,PayActivity.class,b);
					// This screen finishes after launching PayActivity, so going back from there
					// does not return to the code display.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				closeprogress();
				ToastManager.makeToast(PayMentActivity.this,
						VolleyErrorHelper.getMessage(error, PayMentActivity.this));
			}

			@Override
			public void requestFail(String msg) {
				closeprogress();
			}
		});
	}
	
	private void disconnect() {
		try {
			if (client != null && !isCloseMqtt) {
				isCloseMqtt = true;
				// The argument 0 is the quiesce timeout passed to Paho's disconnect.
				client.disconnect(0);
			}
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
		title.setBackground(R.color.payment_bg);
		title.setTitleText("付款");
		if (barcode != null) {
			// The barcode bitmap is requested at 960 by 272 pixels.
			imgBarcode.setImageBitmap(CreateQRBarCodeUtil.getBarcode(barcode, 4 * 240, 272));

			int index = 0;
			// The loop consumes whole four-character groups only. For "1234567890" it builds "1234
			// 5678  " and stops at index 8.
			for (index = 0; index + 4 <= barcode.length(); index += 4) {
				inputBarcode += barcode.substring(index, index + 4) + "  ";
			}

			// Drops the trailing two-space separator, then any leftover characters are appended
			// directly. So "1234567890" becomes "1234  567890", and a 12-character code becomes
			// "1234  5678  9012".
			inputBarcode = inputBarcode.substring(0, inputBarcode.length() - 2);
			if (index != barcode.length()) {
				inputBarcode += barcode.substring(index, barcode.length());
			}
			tvCode.setText(inputBarcode);

			//带LOGO的二维码
			Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ecej_icon);
			imgQRCode.setImageBitmap(CreateQRBarCodeUtil.createQRImage(barcode, 720, 720, logo));
		}
	}

	@Override
	public void onClick(View v) {
	}

	protected void onDestroy() {
		// Disconnect comes before super.onDestroy; if the first message already triggered a
		// disconnect, isCloseMqtt makes this a no-op.
		disconnect();
		super.onDestroy();
	}

}
