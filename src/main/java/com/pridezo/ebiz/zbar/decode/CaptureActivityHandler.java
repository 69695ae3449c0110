/*
 * Drives the scan loop on the UI thread: the constructor starts a decode thread and the camera
 * preview, then each preview frame goes to the decode thread, whose success or failure message
 * comes back here. A failed or rejected decode requests the next frame at once. An accepted result
 * hands the text to the activity and leaves the state at SUCCESS, so no more frames are requested
 * until a restart_preview message arrives. Autofocus is re-armed only while in PREVIEW, and
 * quitSynchronously moves to DONE, after which every message is ignored.
 */
package com.pridezo.ebiz.zbar.decode;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.UrlParamUtils;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ebiz.zbar.camera.CameraManager;
import com.pridezo.ui.R;

import java.util.Map;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {
	
	DecodeThread decodeThread = null;
	CaptureActivity activity = null;
	private State state;
	
	private enum State {
		PREVIEW,
		SUCCESS,
		DONE
	}
	
	public CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		// Starting in SUCCESS is what lets the restartPreview call below move to PREVIEW and
		// request the first frame and autofocus; any other start state would leave the loop idle.
		state = State.SUCCESS;
		
		// Start ourselves capturing previews and decoding.
		CameraManager.getInstance().startPreview();
		restartPreview();
	}
	
	@Override
	public void handleMessage(Message message) {
		if (state == State.DONE) {
			return;
		}
		switch (message.what) {
			case R.id.restart_preview:
				restartPreview();
				break;
			case R.id.decode_succeeded:
				state = State.SUCCESS;

				/** 指定了入口类型时直接交给界面处理扫码结果 */
				if(!TextUtils.isEmpty(activity.getEntryType()) && CaptureActivity.isScanEntry(Integer.parseInt(activity.getEntryType()))){
					activity.handleScanResult((String) message.obj);
				} else {
					Map<String, String> data = UrlParamUtils.parseParams(message.obj.toString());
					String cashierNo = data.get("cashierno");
					String type = data.get("type");

					// A result is accepted only with a non-empty cashierno, or with a type of
					// exactly "1"; for example type=2 with no cashierno is rejected by the inner
					// else below.
					if (TextUtils.isEmpty(cashierNo) && TextUtils.isEmpty(type)) {
						ToastUtils.showToastWithDuration(activity, "无效的二维码", Toast.LENGTH_SHORT);
						state = State.PREVIEW;
						CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
					} else {

						if (!TextUtils.isEmpty(cashierNo)) {
							activity.handleScanResult((String) message.obj);

						} else if (!TextUtils.isEmpty(type) && type.equals("1")) {
							activity.handleScanResult((String) message.obj);
						} else {
							ToastUtils.showToastWithDuration(activity, "无效的二维码", Toast.LENGTH_SHORT);
							state = State.PREVIEW;
							CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
						}
					}
				}

				break;
			case R.id.decode_failed:// We're decoding as fast as possible, so when one decode fails, start another.
				state = State.PREVIEW;
				CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
				break;
			case R.id.auto_focus:
				if (state == State.PREVIEW) {
					CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
				}
				break;
		}
	}
	
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
		decodeThread.getHandler().removeMessages(R.id.decode);
		removeMessages(R.id.auto_focus);
	}
	
	public void restartPreview() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(),R.id.decode);
			CameraManager.getInstance().requestAutoFocus(this,R.id.auto_focus);
		}
	}

	public void stopDecodeLooper() {
		decodeThread.getHandler().getLooper().quit();
	}
}
