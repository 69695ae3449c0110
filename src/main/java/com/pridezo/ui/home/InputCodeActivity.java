/*
 * Collects an optional invite code, then registers the account with the number, password and
 * verify code passed in as intent extras. On success it logs in with the same credentials. Login
 * results are stored in AppApplication, a RegisterEvent is posted on EventBus, and the screen
 * finishes. The progress dialog opened on click stays up across both requests until the login
 * result or a failure closes it.
 */
package com.pridezo.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.jpush.JpushSetTagAlias;
import com.pridezo.ui.R;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.MD5;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入邀请码页面
 */
public class InputCodeActivity extends BaseActivity {
	private static final String TAG = "InputCodeActivity";
	private Title title;
	private EditText edYaoqingma;
	private Button btnRegisterlast;
	/**
	 * Read in initData from the "mobileNo", "password" and "verifyCode" extras; register and login
	 * both send them.
	 */
	private String mobileNo,password,verifyCode;

	
	/**
	 * 友盟统计Resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	/**
	 * 友盟统计Pause
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.register_activity_code_last);
		
		title = (Title) findViewById(R.id.title);
        edYaoqingma = (EditText) findViewById(R.id.edYaoqingma);
        btnRegisterlast = (Button) findViewById(R.id.btnRegisterlast);
	}

	@Override
	protected void initListeners() {
		btnRegisterlast.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		title.setTitleText(R.string.register_inputCode);
		
		mobileNo = getIntent().getStringExtra("mobileNo");
		password = getIntent().getStringExtra("password");
		verifyCode = getIntent().getStringExtra("verifyCode");
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnRegisterlast:
				// The progress is not closed when register succeeds. login's callbacks close it,
				// so it spans both requests.
				openprogress();
				// 调注册接口
				register();
				
				break;

			default:
				break;
		}
	}
	/**
	 * 调注册接口
	 */
	private void register() {
		RequestParams params = new RequestParams();
		params.put("mobileNo", mobileNo);
		// The plain password from the extras is MD5-hashed before sending, the same way as in
		// login.
		params.put("password", MD5.getMd5(password));
		params.put("verifyCode", verifyCode);
		params.put("cityNo", AppApplication.getCityNo());
		params.put("longitude", AppApplication.lontitude);
		params.put("latitude", AppApplication.latitude);
		String uuid = DeviceInfoUtil.getUuid(this);
		params.put("uuid", uuid);
		// The invite field is sent as typed, so an empty field sends an empty inviteId.
		params.put("inviteId", edYaoqingma.getText().toString());
		
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.REGISTER), params, new RequestListener() {
			
			// Registration success chains straight into login with the same number and password,
			// so the user ends up signed in.
			@Override
			public void requestSuccess(String t) {
				//登录
				login();
			}
			@Override
            public void requestError(VolleyError volleyError) {
				closeprogress();
                ToastManager.makeToast(InputCodeActivity.this, VolleyErrorHelper.getMessage(volleyError, InputCodeActivity.this));
            }
			@Override
			public void requestFail(String t) {
				closeprogress();
			}
		});
		
	}
	/**
	 * 登录
	 */
	private void login() {
		RequestParams params = new RequestParams();
		params.put("mobileNo", mobileNo);
		params.put("password", MD5.getMd5(password));
		params.put("platform", "android");
		String clientOsVer = DeviceInfoUtil.getClientOsVer();
		params.put("systemVersion", clientOsVer);
		String uuid = DeviceInfoUtil.getUuid(this);
		String deviceId = DeviceInfoUtil.getDeviceId(this);
		String model = DeviceInfoUtil.getModel();
		// 手机唯一标识
		params.put("uuid", uuid);
		// 手机唯一标识
		params.put("deviceId", deviceId);
		// 机型
		params.put("phoneType", model);
		
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.LOGIN), params, new RequestListener() {
			
			@Override
			public void requestSuccess(String t) {
				try {
					// The progress is closed before parsing. A response without the expected
					// fields is only logged, and the screen stays open.
					closeprogress();
					JSONObject object = new JSONObject(t);
					JSONObject object2 = object.getJSONObject("data");
					String token = object2.getString("token");
					String image = object2.getString("image");
					String blance = object2.getString("blance");
					String inviteCode = object2.getString("inviteCode");
					// 调起jpush接口 set tag alias
					JpushSetTagAlias.getInstance(InputCodeActivity.this).setMyAlias(inviteCode);
					// The session values from the login response are kept in AppApplication, and
					// the invite code also becomes the push alias.
					AppApplication.setInviteCode(inviteCode);
					AppApplication.setToken(token);
					AppApplication.setImage(image);
					AppApplication.setBlance(blance);
					AppApplication.setPhone(mobileNo);
					// Other screens learn of the new account through this event before this screen
					// closes.
					EventBus.getDefault().post(new RegisterEvent());
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
            public void requestError(VolleyError volleyError) {
				closeprogress();
                ToastManager.makeToast(InputCodeActivity.this, VolleyErrorHelper.getMessage(volleyError, InputCodeActivity.this));
            }
			@Override
			public void requestFail(String t) {
				closeprogress();
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending register or login requests started with this activity are cancelled, so their
		// callbacks do not run after destroy.
		RequestManager.cancelAll(this);
	}
	
}
