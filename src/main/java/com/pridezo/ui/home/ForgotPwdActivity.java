/*
 * Runs the first step of a password reset: the user enters a mobile number, asks for a
 * verification code, and the number and code are checked by the server before the next screen
 * opens. Click handling in onClick sends either an SMS code request or a voice code request,
 * chosen by the current label of tvGetCode. A successful SMS request starts TimeCount and stores
 * the number in phNum. After that, Next calls the verify endpoint and opens SubmitNewPwdActivity.
 * CustomTextWatcher and TimeCount share isRunTime, phNum and strSwitch to decide when tvGetCode
 * and btnNext are clickable and what they show.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.ClearEditText;
import com.pridezo.view.KeyboardListenRelativeLayout;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码第一步
 */
public class ForgotPwdActivity extends BaseActivity {
	private static final String TAG = "ForgotPwdActivity";
	private Title title;
	private KeyboardListenRelativeLayout klrl;
	private ClearEditText edModifyTel,edVerificationCode;
	private TextView tvGetCode;
	private Button btnNext;
	private TimeCount timeCount;
	/**
	 * True while the countdown runs. onTextChanged leaves tvGetCode alone while this is set, so
	 * typing cannot overwrite the seconds label or re-enable the button.
	 */
	private boolean isRunTime;
	private String strModifyTel = "",strVerificationCode = "";
	/**
	 * Value of the "switch" intent extra. Only "1" lets tvGetCode switch to the get_the_yuyin_code
	 * label, and so to the voice request.
	 */
	private String strSwitch;
	/**
	 * Number for which an SMS code request last succeeded. It stays empty until then, and Next
	 * refuses any number that differs from it.
	 */
	private String phNum = "";
	/**
	 * Request code used to start SubmitNewPwdActivity; onActivityResult closes this screen when
	 * that activity returns RESULT_OK.
	 */
	public static final int REQUEST_CODEN = 257;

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
		setContentView(R.layout.login_forget_pwd);
		
		//获取loginActivity中切换的情况
		strSwitch = getIntent().getStringExtra("switch");
		
		title = (Title) findViewById(R.id.title);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        edModifyTel = (ClearEditText) findViewById(R.id.edModifyTel);
        edModifyTel.showType = true;
        edModifyTel.showMobileType = true;
        edVerificationCode = (ClearEditText) findViewById(R.id.edVerificationCode);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        
        btnNext = (Button) findViewById(R.id.btnNext);
        
	}

	@Override
	protected void initListeners() {
		klrl.setOnTouchListener(onTouchListener());
		edModifyTel.addTextChangedListener(new CustomTextWatcher(edModifyTel));
		edVerificationCode.addTextChangedListener(new CustomTextWatcher(edVerificationCode));
		// Both buttons start unclickable. CustomTextWatcher and TimeCount.onFinish enable them
		// once the input lengths allow it.
		edVerificationCode.setClickable(false);
		tvGetCode.setOnClickListener(this);
		tvGetCode.setClickable(false);
		btnNext.setOnClickListener(this);
		btnNext.setClickable(false);
	}
	/**
     * 点击空白处editext操作
     */
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            
            @SuppressLint("ClickableViewAccessibility")
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                // 关闭软键盘
                showCommentRl(false);
                // Returning false leaves the touch unconsumed, so the layout still handles it
                // after the keyboard is hidden.
                return false;
            }
        };
    }
    
    protected void showCommentRl(boolean show) {
        if (show) {
            ViewUtil.openKeyboard(this, edModifyTel);
            ViewUtil.openKeyboard(this, edVerificationCode);
        } else {
            ViewUtil.hideKeyboard(this, edModifyTel);
            ViewUtil.hideKeyboard(this, edVerificationCode);
        }
        
    }
	@Override
	protected void initData() {
		// Counts down 60 seconds with roughly one tick per second. The 990 ms interval is slightly
		// under a second.
		timeCount = new TimeCount(60 * 1000, 990);
        title.setTitleText("找回密码");
	}

	@Override
	public void onClick(View view) {
		// Dashes are stripped because the phone field can hold a formatted number. The checks and
		// requests all use the digits-only string.
		strModifyTel = edModifyTel.getText().toString().replace("-", "").trim();
		strVerificationCode = edVerificationCode.getText().toString().trim();
		
		switch (view.getId()) {
			case R.id.tvGetCode:
				if (CheckUtil.isNullString(strModifyTel)) {
					ToastManager.makeToast(this, "手机号码不能为空");
				} else if (!CheckUtil.isMobileNO(strModifyTel)) {
					ToastManager.makeToast(this, "请输入正确的手机号码");
				} else {
					// The button label picks the request. The get_the_code text sends an SMS
					// request; any other enabled label (the voice one) sends a voice request.
					if (tvGetCode.getText().equals(getResources().getString(R.string.get_the_code))) {
						getCode();
					} else {
						getVoiceVerify();
					}
				}
				break;
				
			case R.id.btnNext:
				// The phNum check runs first. If both the field and phNum are empty, they are
				// equal, so the user gets the empty-number message instead of the get-code prompt.
				if (!phNum.equals(strModifyTel)) {
					ToastManager.makeToast(this, "请获取验证码");
				} else if (CheckUtil.isNullString(strModifyTel)) {
					ToastManager.makeToast(this, "手机号码不能为空!");
				} else if (!CheckUtil.isMobileNO(strModifyTel)) {
					ToastManager.makeToast(this, "请输入正确的手机号码!");
				} else if (CheckUtil.isNullString(strVerificationCode)) {
					ToastManager.makeToast(this, "验证码不能为空!");
				} else {
					getverify();
				}
				break;

			default:
				break;
		}
	}
	/**
	 * 验证验证码
	 */
	private void getverify() {
		openprogress();
		
		RequestParams params = new RequestParams();
		params.put("mobileNo", strModifyTel);
		params.put("verifyCode", strVerificationCode);
		// Uses the same codeType "0" as getCode, so the code is checked against the SMS request
		// made here.
		params.put("codeType", "0");
		
		IRequest.post(this, Urls.getUrl(Urls.VERIFY), params, new RequestListener() {
			
			@Override
			public void requestSuccess(String t) {
				closeprogress();
				Bundle b = new Bundle();
				b.putString("mobileNo", strModifyTel);
				b.putString("verifyCode", strVerificationCode);
				// Passes the checked number and code on to the next step. This screen stays open
				// until that step reports RESULT_OK.
				ActivityUtil.openActivityForResult(ForgotPwdActivity.this, SubmitNewPwdActivity.class, REQUEST_CODEN, b);
			}
			
			@Override
			public void requestFail(String t) {
				// A failed verify only hides the progress; no message is shown here.
				closeprogress();
			}
			
			/**
             * 异常时执行的代码段
             * 
             * @param volleyError 异常信息
             */
			@Override
			public void requestError(VolleyError volleyError) {
				closeprogress();
				ToastManager.makeToast(ForgotPwdActivity.this, VolleyErrorHelper.getMessage(volleyError, ForgotPwdActivity.this));
			}
		});
	}
	/**
	 * 获取验证码
	 */
	private void getCode() {
		openprogress();
		
		RequestParams params = new RequestParams();
		params.put("mobileNo", strModifyTel);
		params.put("codeType", "0");
		
		IRequest.post(this, Urls.getUrl(Urls.NEW_SMSCODE), params, new RequestListener() {
			
			@Override
			public void requestSuccess(String t) {
				try {
					closeprogress();
					
					JSONObject jsb = new JSONObject(t);
					
					JSONObject jsb2 = jsb.getJSONObject("results");
					
					String message = jsb2.getString("message");
					
					ToastManager.makeToast(ForgotPwdActivity.this, message);
					
					if (timeCount != null) {
						// Calling onFinish first resets the label and isRunTime, then start
						// restarts the full 60 seconds. isRunTime is set afterwards because
						// onFinish clears it.
						timeCount.onFinish();
						timeCount.start();
						isRunTime = true;
			        }
					
					// Only the SMS path records the number, so Next unlocks only after an SMS code
					// was sent to exactly this number.
					phNum = strModifyTel;
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			/**
             * 异常时执行的代码段
             * 
             * @param volleyError 异常信息
             */
			@Override
			public void requestError(VolleyError volleyError) {
				ToastManager.makeToast(ForgotPwdActivity.this, VolleyErrorHelper.getMessage(volleyError, ForgotPwdActivity.this));
				closeprogress();
			}
			
			@Override
			public void requestFail(String t) {
				closeprogress();
			}
		});
	}
	/**
	 * 获取语音验证码
	 */
	private void getVoiceVerify() {
		openprogress();
		
		RequestParams params = new RequestParams();
		params.put("mobileNo", strModifyTel);
		
		IRequest.post(this, Urls.getUrl(Urls.NEW_VOICE_CODE), params, new RequestListener() {
			
					@Override
					public void requestSuccess(String t) {
						try {	
							closeprogress();
							
							JSONObject jsb = new JSONObject(t);
							
							JSONObject jsb2 = jsb.getJSONObject("results");
							
							String message = jsb2.getString("message");
							
							ToastManager.makeToast(ForgotPwdActivity.this, message);
								
							// Restarts the countdown the same way as getCode but leaves phNum
							// unchanged.
							if (timeCount != null) {
									timeCount.onFinish();
									timeCount.start();
									isRunTime = true;
						        }
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					/**
		             * 异常时执行的代码段
		             * 
		             * @param volleyError 异常信息
		             */
					@Override
					public void requestError(VolleyError volleyError) {
						ToastManager.makeToast(ForgotPwdActivity.this, VolleyErrorHelper.getMessage(volleyError, ForgotPwdActivity.this));
						closeprogress();
					}
					
					@Override
					public void requestFail(String t) {
						closeprogress();
					}
		});
		
	}
	/**
	 * 点击获取验证码后的定时器
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFutre, long countDownInterval) {
			super(millisInFutre, countDownInterval);
		}

		@SuppressLint("ResourceAsColor")
		public void onTick(long millisUntilFinished) {
			tvGetCode.setClickable(false);
			tvGetCode.setTextColor(getResources().getColor(
					R.color.text_gray));
			// Whole seconds left, rounded down; for example, 45300 ms left shows "45秒".
			String strs = millisUntilFinished / 1000 + "秒";
			tvGetCode.setText(strs);
		}

		@SuppressLint({ "NewApi", "ResourceAsColor" })
		public void onFinish() {
			isRunTime = false;
			tvGetCode.setClickable(true);
			String strNew = edModifyTel.getText().toString().replace("-", "").trim();
			
			// With switch "1", the label offers the voice code only when the field still holds the
			// number the SMS code went to; otherwise it offers a new SMS code.
			if ("1".equals(strSwitch)) {
				if (phNum.equals(strNew)) {
					tvGetCode.setText(R.string.get_the_yuyin_code);
				} else {
					tvGetCode.setText(R.string.get_the_code);
				}
			} else {
				tvGetCode.setText(R.string.get_the_code);
			}
			
			// The button is clickable again either way, but it only gets the active color when the
			// field holds 11 digits after dashes are removed.
			if (strNew.length()==11) {
				tvGetCode.setTextColor(getResources().getColor(R.color.get_the_code_color));
			} else {
				tvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching views after destroy. cancelAll drops
		// pending requests started with this activity.
		if (timeCount != null) {
			timeCount.cancel();
		}
		RequestManager.cancelAll(this);
		super.onDestroy();
	}
	
	private class CustomTextWatcher implements TextWatcher{

        private EditText EditId = null;   

        public CustomTextWatcher(EditText e) {
            EditId = e;
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        	// Checks raw lengths, dashes included. Next is enabled only when the phone field has
        	// exactly 13 characters and the code field exactly 4.
        	if (edModifyTel.getText().length()==13 && edVerificationCode.getText().length() == 4){
            	btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.pressed_btn_selector);
                btnNext.setTextColor(getResources().getColor(R.color.white));
            }else{
            	btnNext.setClickable(false);
            	btnNext.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            	btnNext.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// The same watcher class serves both fields, but only phone-field edits update
        	// tvGetCode.
        	if (EditId == edModifyTel) {
        		String tx = s.toString().replace("-", "").trim();
        		if (!isRunTime) {
        			// 11 digits once dashes are removed counts as a complete number. Anything
        			// shorter or longer resets the button to the disabled get_the_code state.
        			if (tx.length() == 11) {
    					tvGetCode.setClickable(true);
    					tvGetCode.setTextColor(getResources().getColor(
    							R.color.get_the_code_color));
    					if ("1".equals(strSwitch)) {
    						if (!phNum.equals(tx)) {
    							tvGetCode.setText(R.string.get_the_code);
    						} else {
    							tvGetCode.setText(R.string.get_the_yuyin_code);
    						}
    					}
    				} else {
    					tvGetCode.setText(R.string.get_the_code);
    					tvGetCode.setClickable(false);
    					tvGetCode.setTextColor(getResources().getColor(
    							R.color.text_gray));
    				}
        		}
			}
        }
        
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the new-password step closes this screen. Cancelled or
		// other results keep it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODEN:
					finish();
					break;
	
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
