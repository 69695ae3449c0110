/*
 * Shows a payment barcode, its text and a QR code built from the "barcode" extra, and keeps the
 * screen on at raised brightness while they are visible. It also polls the server every second
 * with that code. requestSuccess tells the replies apart by URL. A bill-barcode reply stores the
 * bill and stops polling, then either queries order status or fetches a token for scanToPay. Later
 * replies open the next payment screen and close this one. onDestroy restores the saved brightness
 * and stops polling.
 */
package com.pridezo.ebiz.ui.pay;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.BarcodeUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.OrderPayUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.ScanToPayBean;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PaymentCodeActivity extends BaseActivity implements RequestCallback {

	@Bind(R.id.imgBarcode)
	ImageView imgBarcode;
	@Bind(R.id.tvCode)
	TextView tvCode;
	@Bind(R.id.imgQRCode)
	ImageView imgQRCode;

	/**
	 * The brightness read on entry, written back in onDestroy.
	 */
	private int savedBrightness;
	/**
	 * Brightness mode read on entry, restored in onDestroy.
	 */
	private int savedBrightnessMode;
	/**
	 * Bundle.getString yields null when the extra is absent, and initViewsAndEvents then skips
	 * drawing the codes.
	 */
	private String barcode = "";
	/**
	 * Starts empty because the display text is built by appending groups to it.
	 */
	private String formattedBarcode = "";
	/**
	 * Set from a bill-barcode reply and reused by the token, pay and order-detail steps.
	 */
	private String billNo;
	/**
	 * Compared with "10000", and later parsed as an int for the order-detail bundle.
	 */
	private String billType;
	
	/**
	 * Runs BarcodeRefreshTask on an io thread. Unsubscribing it stops the polling, which happens
	 * when a bill is found, on scan and in onDestroy.
	 */
	private Scheduler.Worker refreshSubscription;

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return true;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void eventComming(EventCenter eventCenter) {

	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		this.barcode = extras.getString("barcode");

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_payment_code;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleString("付款");
		savedBrightness = AppUtils.getInstance().getScreenBrightness(this);
		savedBrightnessMode = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Mode 0 is Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, so the fixed value of 200 set
		// next is not overridden by automatic brightness.
		AppUtils.getInstance().setScreenBrightnessMode(this, 0);
		AppUtils.getInstance().setScreenBrightness(this, 200);
		if (barcode != null) {
			imgBarcode.setImageBitmap(BarcodeUtils.createBarcode(barcode,DisplayUtils.dpToPx(mContext, 320),DisplayUtils.dpToPx(mContext, 70)));
			// show the code in groups of four characters
			int index;
			// For "1234567890", passes at index 0 and 4 append "1234  " and "5678  ", and the loop
			// stops at index 8 because 12 > 10.
			for (index = 0; index + 4 <= barcode.length(); index = index + 4) {
				formattedBarcode = formattedBarcode
						+ barcode.substring(index, index + 4) + "  ";
			}
			// Drops the two trailing spaces left by the loop. This relies on at least one full
			// group of four having been appended.
			formattedBarcode = formattedBarcode.substring(0,
					formattedBarcode.length() - 2);
			// A leftover tail of one to three characters follows two spaces, giving "1234  5678
			// 90" in the example.
			if (index != barcode.length()) {
				formattedBarcode = formattedBarcode + "  "
						+ barcode.substring(index, barcode.length());
			}
			tvCode.setText(formattedBarcode);
			getResources();
			imgQRCode.setImageBitmap(BarcodeUtils.createQrCode(barcode, DisplayUtils.dpToPx(mContext, 250), DisplayUtils.dpToPx(mContext, 250), null));
		}
		// The first poll runs with no delay and repeats every second until the worker is
		// unsubscribed.
		refreshSubscription = Schedulers.io().createWorker();
        refreshSubscription.schedulePeriodically( new BarcodeRefreshTask(), 0, 1, TimeUnit.SECONDS);
	}
	
	class BarcodeRefreshTask implements Action0 {

		@Override
		public void call() {
			// The activity is passed as the callback, so each reply reaches requestSuccess or
			// requestFail.
			NetworkApi.getInstance().queryByBarcode(
					PaymentCodeActivity.this, barcode);
			
		}
		
	}

	@OnClick(R.id.tvScan)
	protected void goScan() {
		// Closes this screen and stops polling before opening CaptureActivity.
		finish();
		refreshSubscription.unsubscribe();
		readyGo(CaptureActivity.class);
	}

	@Override
	public void requestSuccess(String url, String jsonStr, String description) {
		// The URL identifies which request answered, so this one callback drives the token, pay,
		// bill and order-detail steps in turn.
		if (ApiUrls.ServiceUrls.updateTokenUrl.equals(url)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				String newToken = jsonObject.getString("updToken");
				// Pays the bill found by polling, using the new token, with this activity again as
				// the callback.
				NetworkApi.getInstance().scanToPay(this, billNo, null,newToken, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (ApiUrls.ServiceUrls.scanToPayV3Url.equals(url)) {
			LoadingDialog.dismissCurrent();
			
			ScanToPayBean scanToPayBean = GsonUtils.fromJson(jsonStr,
					ScanToPayBean.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("scan_to_pay_data_key",
					scanToPayBean);
			// Hands the parsed pay data to PayActivity under "scan_to_pay_data_key" and closes
			// this screen.
			readyGoThenKill(PayActivity.class, bundle);
		} else if (ApiUrls.ServiceUrls.billBarcodeUrl.equals(url)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				billNo = jsonObject.getString("billNo");
				billType = jsonObject.getString("billType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Bill type 10000 goes to an order-status query. Any other type with a non-empty
			// billNo requests a token. If neither holds, as when the JSON could not be read and
			// billNo is still null, polling continues.
			if(String.valueOf(10000).equals(billType)){
				OrderPayUtils.queryOrderStatus(url, billType, billNo, this, 2);
				refreshSubscription.unsubscribe();
			}else if (!TextUtils.isEmpty(billNo)) {
				refreshSubscription.unsubscribe();
				NetworkApi.getInstance().updateToken(this, this);
			}
		} else if (ApiUrls.ServiceUrls.orderDetailV2Url.equals(url)) {
			OrderDetailEntity entity = GsonUtils.fromJson(jsonStr,
					OrderDetailEntity.class);
			if(entity != null){
				Bundle bundle = new Bundle();
				bundle.putString("com.pridezo.epay.businesstypedesc",entity.getBusinessTypeDesc());
				bundle.putString("com.pridezo.epay.lifepay_type_name",entity.getBusinessTypeDesc());
				// billType comes from the earlier bill-barcode reply and must be numeric here, or
				// parseInt throws NumberFormatException.
				bundle.putInt("com.pridezo.epay.lifepay_type", Integer.parseInt(billType));
				bundle.putString("com.pridezo.epay.userName", entity.getUserName());
				bundle.putString("com.pridezo.epay.userAddress", entity.getUserAddress());
				bundle.putString("com.pridezo.epay.companyName", entity.getCompanyName());
				bundle.putString("com.pridezo.epay.companycode",entity.getCompanyCode());
				bundle.putString("com.pridezo.epay.localorderno",billNo);
				bundle.putInt("com.pridezo.epay.payLockFlag", entity.getLockStatus());
				// The bundle passes through OrderPayUtils.fillPaymentBundle before
				// CreatAndPayActivity opens and this screen closes.
				readyGoThenKill(CreatAndPayActivity.class,OrderPayUtils.fillPaymentBundle(entity,bundle));
			}
		}
	}

	@Override
	public void requestFail(String url, String jsonStr, int status, String desc) {
		// Every failed request, including a poll, dismisses the dialog and shows desc, and polling
		// keeps running.
		LoadingDialog.dismissCurrent();
		ToastUtils.showToastWithDuration(this, desc, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onDestroy() {
		// Puts back the brightness value and mode saved in initViewsAndEvents, then stops the io
		// worker from sending further queries.
		AppUtils.getInstance().setScreenBrightness(this, savedBrightness);
		AppUtils.getInstance().setScreenBrightnessMode(this, savedBrightnessMode);
		refreshSubscription.unsubscribe();
		super.onDestroy();
	}
	

}
