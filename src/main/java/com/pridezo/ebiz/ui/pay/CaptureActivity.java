/*
 * Runs the camera code scanner for several entry modes and acts on each decoded string.
 * initViewsAndEvents reads the "entry_type" extra and adjusts title, prompts and visible panels to
 * match. onResume opens the camera once the preview surface exists, and onPause, a decoded result
 * or the manual-input dialog stops it. For entry codes 1 to 5 the text goes back to the caller
 * through setResult. For any other code it is parsed as URL parameters and starts a pay-by-cashier
 * request or a token request. requestSuccess and requestFail route each network reply by URL to
 * the next screen, or restart the camera.
 */
package com.pridezo.ebiz.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.RequestErrorHandler;
import com.pridezo.common.utils.UrlParamUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.ScanToPayBean;
import com.pridezo.ebiz.bean.ScanToPayV4Bean;
import com.pridezo.ebiz.zbar.camera.CameraManager;
import com.pridezo.ebiz.zbar.decode.CaptureActivityHandler;
import com.pridezo.ebiz.zbar.decode.InactivityTimer;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Acts as the preview surface's callback, the click listener for its three buttons, and the
 * receiver of every network reply it starts. It also answers event code 4 from the event bus by
 * finishing.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, RequestCallback {
    @Bind(R.id.tvPaymentCode)
    TextView tvPaymentCode;
    @Bind(R.id.svCapturePreview)
    SurfaceView svCapturePreview;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.ivCaptureScanLine)
    ImageView ivCaptureScanLine;
    @Bind(R.id.rlCaptureCrop)
    RelativeLayout rlCaptureCrop;
    @Bind(R.id.btnInput)
    Button btnInput;
    @Bind(R.id.rlCaptureContainter)
    RelativeLayout rlCaptureContainter;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_capture;
    }

    /**
     * Non-null only while decoding runs. initCameraPreview creates it, stopScanning quits it and
     * sets it to null, and getCaptureHandler hands it out as it stands at the moment of the call.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. initCamera uses it to choose between
     * opening the camera now and waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * The four crop values are in camera pixels, not view pixels. They stay 0 until
     * initCameraPreview opens the camera successfully.
     */
    private int cropLeft = 0;
    private int cropTop = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    @Bind(R.id.tv_prompt)
    TextView tv_prompt;
    @Bind(R.id.tv_upper_prompt)
    TextView tv_upper_prompt;
    @Bind(R.id.rlBottom)
    RelativeLayout rlBottom;
    @Bind(R.id.llEhomeDesc)
    LinearLayout llEhomeDesc;
    @Bind(R.id.tvScanDesc)
    TextView tvScanDesc;
    /**
     * Only set to true, after the camera opens and the crop is computed. Nothing in this class
     * sets it back to false.
     */
    private boolean cameraReady = false;
    boolean scanEnabled = true;
    /**
     * Filled from the scanned "cashierno" parameter or from a typed code that is not 8 characters
     * long. Later it is sent as "tradeNo", or passed to RequestErrorHandler when the request
     * fails.
     */
    private String cashierNo;

    /**
     * Comes from the "id" parameter of a login code. The manual-input button resets it to "", so a
     * typed 8-character code is sent to scanToPay with an empty id.
     */
    private String scanId;
    private String inputCode;

    private String entryType;
    /**
     * Stays 0 when the extra is missing or empty. 0 matches neither isScanEntry nor isPromoEntry,
     * so scanning falls through to the URL-parameter handling.
     */
    private int entryTypeCode;
    @Bind(R.id.img)
    ImageView img;
    public String getEntryType() {
        return entryType;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        tvPaymentCode.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnInput.setOnClickListener(this);
        CameraManager.init(getApplication());

        hasSurface = false;
        setImageMargin();
        inactivityTimer = new InactivityTimer(this);

        // The extra has to be a plain integer string. A non-numeric value makes Integer.parseInt
        // throw here. A number outside 1 to 5 parses but keeps the default layout.
        entryType = getIntent().getStringExtra("entry_type");
        if (!TextUtils.isEmpty(entryType)) {
            entryTypeCode = Integer.parseInt(entryType);
            // Codes 1 and 2 hide manual input, the bottom panel and the description. Codes 3 to 5
            // show manual input and the description, hide the bottom panel, and differ only in
            // title and description text.
            switch (entryTypeCode) {
                case 1:// 蓝牙卡扫码
                    tv_title.setText("添加蓝牙智能卡");
                    btnInput.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    llEhomeDesc.setVisibility(View.GONE);
                    tv_prompt.setText("请打开蓝牙卡的电源及手机蓝牙功能");
                    break;

                case 2:// 燃气蓝牙表
                    tv_title.setText("添加燃气蓝牙智能表");
                    btnInput.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    llEhomeDesc.setVisibility(View.GONE);
                    tv_upper_prompt.setText("将条形码放入取景框中即可自动扫描");
                    tv_prompt.setText("提示：请打开手机蓝牙功能");
                    break;

                case 3:// 扫码下单
                    tv_title.setText("扫码下单");
                    btnInput.setVisibility(View.VISIBLE);
                    llEhomeDesc.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    tvScanDesc.setText(R.string.ehome_scan_desc);
                    tv_upper_prompt.setText("将二维码放入取景框中即可自动扫描");
                    break;

                case 4:
                    tv_title.setText("扫码");
                    btnInput.setVisibility(View.VISIBLE);
                    llEhomeDesc.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    tvScanDesc.setText(R.string.fillOrder_scan_desc);
                    tv_upper_prompt.setText("将二维码放入取景框中即可自动扫描");
                    break;
                case 5:// 扫码预约
                    tv_title.setText("扫码预约");
                    btnInput.setVisibility(View.VISIBLE);
                    llEhomeDesc.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    tvScanDesc.setText(R.string.reservation_scan_desc);
                    tv_upper_prompt.setText("将二维码放入取景框中即可自动扫描");
                    break;
            }
        }

        // The X offset stays at 0. Y runs from 0 to 0.9 of the parent's height, so the scan line
        // travels from the top of its parent to 90% of the way down.
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
                0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);

        mAnimation.setDuration(1500);
        // A repeat count of -1 is Animation.INFINITE. Together with REVERSE mode, the line sweeps
        // down in 1500 ms and back up in 1500 ms, for as long as the view lives.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        ivCaptureScanLine.setAnimation(mAnimation);

    }
    /**
     * Sets a top margin on img of a quarter of tvScanDesc's line height, cast down to whole
     * pixels. For example, a 42.0 px line height gives (int) 10.5 = 10 px. These params replace
     * any margins that came from the layout.
     */
    private void setImageMargin(){

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        float lineHeight = tvScanDesc.getLineHeight();
        layoutParams.setMargins(0,(int)(lineHeight*0.25),0,0);
        img.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Code 4 is posted by PayFailActivity when the user closes or backs out of it, so this
        // scanner finishes along with it.
        switch (eventCenter.getEventCode()) {
            case 4:
                finish();
                break;
        }
    }

    public boolean isCameraReady() {
        return cameraReady;
    }

    public void setCameraReady(boolean cameraReady) {
        this.cameraReady = cameraReady;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    @Override
    protected void onResume() {
        // Also runs when the user comes back from PayActivity or PayNewActivity. Those screens are
        // started without finishing this one, and the camera was stopped when the code was
        // scanned.
        initCamera();
        super.onResume();
    }

    /**
     * If the surface already exists, the camera opens right away. Otherwise this registers for the
     * callback and surfaceCreated opens it later. The beep is enabled only when the ringer mode is
     * normal, and vibration is turned on every time.
     */
    private void initCamera() {
        SurfaceHolder surfaceHolder = svCapturePreview.getHolder();
        if (hasSurface) {
            initCameraPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        // Releases the decode handler and the camera whenever the activity leaves the foreground.
        // onResume gets them back through initCamera.
        stopScanning();
        super.onPause();
    }

    /**
     * Quit the decode handler before stopping the preview. Nulling the handler lets
     * initCameraPreview build a fresh one on the next start, and releasing the camera lets the
     * next start open it on the current surface.
     */
    private void stopScanning() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler.stopDecodeLooper();
            captureHandler = null;
        }
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is created in initViewsAndEvents and shut down only here, so it
        // outlives onPause and onResume cycles.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 处理扫码结果
     */
    public void handleScanResult(String result) {
       if(isScanEntry(entryTypeCode)){//新的扫码模式
           Intent intent = new Intent();
           intent.putExtra("result",result);
           setResult(Activity.RESULT_OK,intent);
           finish();
            return;
        }
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        // Stops decoding before the network call, so a second frame cannot start a second request
        // while the first is pending. requestFail or the returning onResume turns the camera back
        // on.
        stopScanning();
        Map<String, String> map = UrlParamUtils.parseParams(result);
        cashierNo = map.get("cashierno");
        String type = map.get("type");
        if (!TextUtils.isEmpty(cashierNo)) {//扫码支付
            LoadingDialog.show(this, null);
            NetworkApi.getInstance().scanToPayV4(this, cashierNo, this);
        } else if (!TextUtils.isEmpty(type) && type.equals("1")) {//登陆
            //  保存id
            scanId = map.get("id");
            // 扫码后调用当前api，获取updToken
            LoadingDialog.show(this, null);
            // The token comes back to requestSuccess under updateTokenUrl. That branch then makes
            // the actual scanToPay call with scanId.
            RequestParams requestParams = new RequestParams();
            Observable<String> observable = RequestManager.getInstance().getUserApi().updateToken(requestParams.getParams());
            RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updateTokenUrl, this);
        }
    }

    /* 初始化相机预览 */
    private void initCameraPreview(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);

            // The camera resolution comes back in landscape, so its x and y are swapped to match a
            // portrait container.
            Point screenResolution = CameraManager.getInstance().getCameraResolution();
            int width = screenResolution.y;
            int height = screenResolution.x;

            // Each value is scaled before integer division. For example, a 1920x1080 camera gives
            // width 1080. A crop at left 120 in a 720-px-wide container gives 1080*120/720 = 180.
            // A container that is not yet laid out (width 0) makes this divide by zero, which the
            // RuntimeException catch reports as a permission toast.
            setCropLeft(width * rlCaptureCrop.getLeft() / rlCaptureContainter.getWidth());
            setCropTop(height * rlCaptureCrop.getTop() / rlCaptureContainter.getHeight());
            setCropWidth(width * rlCaptureCrop.getWidth() / rlCaptureContainter.getWidth());
            setCropHeight(height * rlCaptureCrop.getHeight() / rlCaptureContainter.getHeight());

            setCameraReady(true);
        } catch (IOException ioe) {
            ToastUtils.showToastWithDuration(this,"您尚未打开相机权限",Toast.LENGTH_SHORT);
            return;
        } catch (RuntimeException e) {
            ToastUtils.showToastWithDuration(this,"您尚未打开相机权限",Toast.LENGTH_SHORT);
            return;
        }
        // The existing handler is reused if one is already running. stopScanning's null reset is
        // what makes the next start build a fresh one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated creation callback from opening the camera twice on the same
        // surface.
        if (!hasSurface) {
            hasSurface = true;
            initCameraPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next initCamera register the callback again instead of opening the camera on a
        // dead surface.
        hasSurface = false;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Builds the player only once, and only while the beep is enabled. If the raw resource fails
     * to load, the player goes back to null, and playBeepAndVibrate then skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.5f, 0.5f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * A decoded result gets a beep, only if the player loaded and the ringer was normal, and a 200
     * ms vibration.
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A logged-in user gets a barcode request, and requestSuccess's barcodeUrl branch
            // opens PaymentCodeActivity. Everyone else is sent to LoginActivity.
            case R.id.tvPaymentCode:
                if (EcejApplicationLike.getInstance().isLogined()) {
                    LoadingDialog.show(this, null);
                    NetworkApi.getInstance().getBarcode((Activity) this.mContext, this);
                } else
                    readyGo(LoginActivity.class);
                break;
            case R.id.btnBack: {
                finish();
                break;
            }
            case R.id.btnInput: {
                // Clears the id from any earlier login scan and stops the camera while the dialog
                // is open. Cancel, dismiss and empty input all call initCamera to resume.
                scanId = "";
                stopScanning();
                // The title, the hint and the numeric argument (10 or 24) all depend on
                // isPromoEntry, so entry codes 3 to 5 ask for a promotion code and the others ask
                // for a cashier code.
                EcswDialog.showEditDialog(this, isPromoEntry(entryTypeCode) ? "输入推广码" : "输入款台码", isPromoEntry(entryTypeCode) ? "请输入推广码ID" : "请输入商家款台码", isPromoEntry(entryTypeCode) ? 10 : 24, new EcswDialog.Dialog2EditListener() {

                    @Override
                    public void leftOnclick() {
                        initCamera();
                    }

                    @Override
                    public void rightOnclick(String text) {
                        inputCode = text;
                        if (TextUtils.isEmpty(inputCode)) {
                            ToastUtils.showToastWithDuration(CaptureActivity.this, isPromoEntry(entryTypeCode) ? "请输入推广码" : "请输入款台码", Toast.LENGTH_SHORT);
                            initCamera();
                            return;
                        }
                        // For entry codes 3 to 5 the typed text goes back to the caller unchanged,
                        // the same way handleScanResult returns a scanned result.
                        if (isPromoEntry(entryTypeCode)) {
                            Intent intent = new Intent();
                            intent.putExtra("result", text);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            return;
                        }
                        // Length alone chooses the path. Exactly 8 characters goes through the
                        // token request and then scanToPay with the empty scanId. Any other length
                        // is treated as a cashier number for scanToPayV4.
                        if (inputCode.length() == 8) {
                            LoadingDialog.show(CaptureActivity.this, null);
                            NetworkApi.getInstance().updateToken(CaptureActivity.this, CaptureActivity.this);
                        } else
                        {
                            cashierNo = inputCode;
                            LoadingDialog.show(CaptureActivity.this, null);
                            NetworkApi.getInstance().scanToPayV4(CaptureActivity.this, inputCode, CaptureActivity.this);
                        }
                    }

                    @Override
                    public void dismiss() {
                        initCamera();
                    }
                });
                break;
            }

            default:
                break;
        }
    }

    /**
     * Entry codes 3, 4 and 5 are the ones that return typed or scanned text to the caller instead
     * of paying here.
     */
    private boolean isPromoEntry(int entryTypeCode) {
        return 3 == entryTypeCode
                || 4 == entryTypeCode
                || 5 == entryTypeCode;
    }

    /**
     * True for entry codes 1 through 5. For any of these, a scan result is handed back to the
     * caller without being parsed.
     */
    public static boolean isScanEntry(int entryTypeCode) {
        return 3 == entryTypeCode
                || 4 == entryTypeCode
                || 1 == entryTypeCode
                || 2 == entryTypeCode
                || 5 == entryTypeCode;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        // Replies are matched by the URL they were requested with. A JSON error in the token or
        // barcode branch is only printed, and the screen stays where it is.
        if (ApiUrls.ServiceUrls.updateTokenUrl.equals(url)) {
            try {
                JSONObject responseJson = new JSONObject(result);
                String token = responseJson.getString("updToken");
                // This is the second step of the login flow. The updToken from the reply is sent
                // with the id from the scanned code (or "") and the typed code (or null after a
                // scan).
                NetworkApi.getInstance().scanToPay(this, scanId, inputCode, token, CaptureActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.barcodeUrl.equals(url)) {
            LoadingDialog.dismissCurrent();
            try {
                JSONObject object = new JSONObject(result);
                String barcode = object.getString("barcode");
                Bundle bundle = new Bundle();
                bundle.putString("barcode", barcode);
                readyGo(PaymentCodeActivity.class, bundle);
                // Finishes after opening the payment-code screen, so going back from there does
                // not return to the scanner.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.scanToPayV3Url.equals(url)) {
            LoadingDialog.dismissCurrent();
            ScanToPayBean scanToPayBean = GsonUtils.fromJson(result, ScanToPayBean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("scan_to_pay_data_key", scanToPayBean);
            readyGo(PayActivity.class, bundle);
        } else if (ApiUrls.ServiceUrls.scanToPayV4Url.equals(url)) {
            LoadingDialog.dismissCurrent();
            ScanToPayV4Bean scanToPayBean = GsonUtils.fromJson(result, ScanToPayV4Bean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("scan_to_pay_v4_data_key", scanToPayBean);
            bundle.putSerializable("tradeNo", cashierNo);
            // The flag is stored as a string by appending "". For example, a flag value of 1
            // travels as "1".
            bundle.putSerializable("fullBonusFlag", scanToPayBean.getFullBonusFlag() + "");
            readyGo(PayNewActivity.class, bundle);
        }
    }

    @Override
    public void requestFail(String url, String result, int errorType, String msg) {
        // A scanToPayV4 failure with errorType 102 goes to RequestErrorHandler along with the
        // cashier number, and the camera is not restarted here. Every other failure restarts the
        // camera and shows the server message.
        if (ApiUrls.ServiceUrls.scanToPayV4Url.equals(url)) {
            LoadingDialog.dismissCurrent();
            if (102 == errorType) {
                RequestErrorHandler.handleError(CaptureActivity.this, msg, cashierNo);
            } else {
                initCamera();
                ToastUtils.showToastWithDuration(CaptureActivity.this, msg, Toast.LENGTH_SHORT);
            }
        } else {
            initCamera();
            LoadingDialog.dismissCurrent();
            ToastUtils.showToastWithDuration(CaptureActivity.this, msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through CaptureActivity$$ViewBinder, after the base class's
        // onCreate has run.
        ButterKnife.bind(this);
    }
}
