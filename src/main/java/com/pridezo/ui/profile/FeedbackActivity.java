/*
 * Collects free-text feedback and posts it to the server along with device details. A text watcher
 * switches the send button between an enabled and a disabled look as text appears or disappears. A
 * click reads the text, shows a progress indicator and posts the request with this activity as the
 * listener. Every callback closes the progress indicator; only a success with a readable message
 * clears the box and closes the screen. Touching the root layout hides the keyboard, and
 * destroying the activity cancels its pending requests.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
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

public class FeedbackActivity extends BaseActivity implements RequestListener{
	/**
	 * Serves both as the analytics page name and as the log tag.
	 */
	private final String TAG = "FeedbackActivity";
	private Title title;
	private KeyboardListenRelativeLayout klrl;
	private EditText feedback_edit_text;
	private Button profile_send_feedbck_btn;
	/**
	 * Holds the text read at the most recent click.
	 */
	private String feedbackContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.profile_aboutus_feedback_item);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each page start here is paired with the page end in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View view) {
		feedbackContent = feedback_edit_text.getText().toString();
		// When CheckUtil.isNullString rejects the text, nothing is sent, no progress is shown and
		// no message appears.
		if(!CheckUtil.isNullString(feedbackContent)){
			RequestParams params = new RequestParams();
			params.put("content", feedbackContent);
			params.put("uuid", DeviceInfoUtil.getUuid(this));
			params.put("platform", "android");
			params.put("systemVersion", DeviceInfoUtil.getClientOsVer());
			// The version code is an int, so it is turned into a string for the parameters.
			params.put("softVersion", String.valueOf(DeviceInfoUtil.getVersionCode(this)));
			// Progress is opened before posting, and each of requestSuccess, requestError and
			// requestFail closes it.
			openprogress();
			IRequest.post(this, Urls.getUrl(Urls.PROFILE_FEEDBACK), params, this);
		}
	}
	
	@Override
	protected void initView() {
		title=(Title)findViewById(R.id.title);
		klrl=(KeyboardListenRelativeLayout)findViewById(R.id.klrl);
		feedback_edit_text=(EditText)findViewById(R.id.feedback_edit_text);
		profile_send_feedbck_btn=(Button)findViewById(R.id.profile_send_feedbck_btn);
		// The button starts unclickable; afterTextChanged sets its state once text is entered.
		profile_send_feedbck_btn.setClickable(false);
	}

	@Override
	protected void initListeners() {
		profile_send_feedbck_btn.setOnClickListener(this);
		// Any touch on the root layout hides the keyboard.
		klrl.setOnTouchListener(onTouchListener());
		feedback_edit_text.addTextChangedListener(new CustomTextWatcher(
				feedback_edit_text));
	}
	
	private View.OnTouchListener onTouchListener(){
		return new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击屏幕，不论编写评论框是否弹出，隐藏输入框
				showCommentRl(false);
				// Returning false leaves the event unconsumed, so the touched child views still
				// handle it.
				return false;
			}
		};
	}
	
	/**
	 * True opens the keyboard on the feedback box and false hides it; this class only ever passes
	 * false.
	 */
	protected void showCommentRl(boolean show) {
		if (show) {
			ViewUtil.openKeyboard(this, feedback_edit_text);
		} else {
			ViewUtil.hideKeyboard(this, feedback_edit_text);
		}
	}

	@Override
	protected void initData() {
		title.setTitleText(R.string.about_feedback_text);
		title.setBtnBackground(R.drawable.selector_back_btn);
	}

	@Override
	public void requestSuccess(String response) {
		closeprogress();
		try {
			JSONObject result=new JSONObject(response);
			// The response must look like {"results":{"message":...}}. A missing key throws
			// JSONException, which is only logged, so the screen stays open and the typed text is
			// kept.
			JSONObject results=result.getJSONObject("results");
			String message=results.getString("message");
			ToastManager.makeToast(this, message);
			// The box is cleared before finish() closes the screen.
			feedback_edit_text.setText("");
			finish();
		} catch (JSONException e) {
			LogUtil.log_v(TAG,e.toString());
		}
	}

	@Override
	public void requestError(VolleyError error) {
		closeprogress();
		ToastManager.makeToast(this, VolleyErrorHelper.getMessage(error, this));
	}

	@Override
	public void requestFail(String response) {
		// A failed request only closes the progress indicator and shows no message.
		closeprogress();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops requests registered under this activity so that late responses do not reach a
		// destroyed screen.
		RequestManager.cancelAll(this);
	}
	
	/**
	 * Mirrors whether the feedback box holds text in the send button's clickable state, background
	 * and text color.
	 */
	private class CustomTextWatcher implements TextWatcher {

		private EditText EditId = null;

		public CustomTextWatcher(EditText editId) {
			EditId = editId;

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@SuppressWarnings("deprecation")
		@Override
		public void afterTextChanged(Editable s) {
			// Typing one character gives length 1 and enables the button; deleting back to length
			// 0 restores the disabled look.
			if (feedback_edit_text.getText().length() > 0) {
				profile_send_feedbck_btn.setClickable(true);
				profile_send_feedbck_btn.setBackgroundResource(R.drawable.pressed_btn_selector);
				profile_send_feedbck_btn.setTextColor(getResources().getColor(R.color.white));
			}else{
				profile_send_feedbck_btn.setClickable(false);
				profile_send_feedbck_btn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
				profile_send_feedbck_btn.setTextColor(getResources().getColor(R.color.btn_noclick_text));
			}
			}
	}
}
