/*
 * Drives the two-step blue card screen: it first charges the card over Bluetooth, then charges the
 * gas meter, and plays a step sound for each stage. The extras give the order, the operation and
 * the starting step. The first onResume picks that step, starts the presenter and raises the music
 * volume, and onDestroy restores it. The PayProcessView methods are the callbacks available to the
 * presenter, which is built with this activity. Each one swaps images, tip text and sound.
 * operateType is the shared state that tells Back, the dialogs and a permission retry which step
 * to restart.
 */
package com.pridezo.epay.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.AppSettingsUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.epay.contract.PayProcessContract;
import com.pridezo.epay.presenter.BlueCardConnectPresenter;
import com.pridezo.ui.R;

/**
 * 蓝牙卡充卡、充表
 */
public class BlueCardOperateActivity extends BaseActivity implements PayProcessContract.PayProcessView {

    //开始充表变充表页面了
    private boolean tableStarted = false;
    /**
     * Cleared on the first onResume and never set again, so the step start and the volume change
     * happen once per instance.
     */
    private boolean needsInit = true;//是否需要初始化

    /**
     * Holds the current step sound. Each step stops and resets it before creating the next, and
     * onDestroy releases the last one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built in initViewsAndEvents from the normalized extras. The start logic, the dialog buttons
     * and the permission retry all call into it.
     */
    private BlueCardConnectPresenter presenter;

    @Bind(R.id.imgTimeCard)
    ImageView imgTimeCard;
    @Bind(R.id.vTimeLineToTable)
    View vTimeLineToTable;
    @Bind(R.id.imgTimeTable)
    ImageView imgTimeTable;
    @Bind(R.id.imgCardPic)
    ImageView imgCardPic;
    @Bind(R.id.imgTablePic)
    ImageView imgTablePic;
    @Bind(R.id.tvTipStep)
    TextView tvTipStep;
    @Bind(R.id.imgBlueStep)
    ImageView imgBlueStep;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.rlPermissionTip)
    RelativeLayout rlPermissionTip;

    private AudioManager audioManager;
    /**
     * Music-stream volume as it was on the first onResume; onDestroy puts it back.
     */
    private int originalVolume;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bluecard_operate;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    // region 业务	
    //平台支付订单号
    String localOrderNo;
    //蓝牙操作动作
    String blueOperate;
    //平台编号
    String platformNo;

    /**
     * 256 and 272 start at the card step; 257 and 273 start at the meter step. showCardCharged
     * sets it to 257, which changes what Back and a permission retry do.
     */
    int operateType;

    /**
     * Reads the order number, operation, platform number and starting step, then normalizes them
     * so the strings handed to the presenter are non-null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        localOrderNo = extras.getString("com.pridezo.epay.localorderno");
        blueOperate = extras.getString("com.pridezo.epay.blueoperate");
        platformNo = extras.getString("PLATFORMNO");
        operateType = extras.getInt("com.pridezo.epay.bluecard.operatetype", 256);
        normalizeArgs();
    }

    /**
     * Null or empty strings become "", blueOperate is also trimmed, and an explicit 0 step becomes
     * 256. getInt yields 256 by itself only when the key is absent.
     */
    private void normalizeArgs() {
        localOrderNo = TextUtils.isEmpty(localOrderNo) ? "" : localOrderNo;
        blueOperate = TextUtils.isEmpty(blueOperate) ? "" : blueOperate;
        blueOperate = blueOperate.trim();
        platformNo = TextUtils.isEmpty(platformNo) ? "" : platformNo;
        operateType = operateType == 0 ? 256 : operateType;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("充卡");
        imgbtnBack.setImageResource(R.drawable.common_close);
        presenter = new BlueCardConnectPresenter(this, blueOperate, localOrderNo, platformNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //onResume 可能多次被调用
        if (needsInit) {
            needsInit = false;

            // 257 and 273 skip the card step: tableStarted is set before showCardCharged so that
            // the step3 sound does not play, then the meter fill starts at once.
            switch (operateType) {
                case 256:
                case 272:
                    showReadyState();
                    presenter.connectBluetooth();
                    break;
                case 257:
                case 273:
                    tableStarted = true;
                    showCardCharged();
                    presenter.fillMeter();
                    break;
                default:
                    break;
            }
            // 设置音量大小为当前系统最大音量的 70%
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Saved before the change so onDestroy can restore it.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: with a maximum of 15, (15 + 0.5) * 0.7 = 10.85, which the cast cuts to 10.
            // FLAG_PLAY_SOUND plays the system feedback tone for the change.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((maxVoice + 0.5) * 0.7),
                    AudioManager.FLAG_PLAY_SOUND);
            AppLogger.logInfo("currentVoice:" + originalVolume + ",maxVoice:" + maxVoice);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Shows the card step as not yet started, with every image in its unchecked state and a gray
     * timeline, and plays step1.
     */
    public void showReadyState() {
        setTitleString("充卡");
        tvTipStep.setText("准备充卡");
        imgTimeCard.setImageResource(R.drawable.bluecard_time_unc);
        imgBlueStep.setImageResource(R.drawable.bluecard_step1);
        imgTimeTable.setImageResource(R.drawable.bluecard_time_unc);
        imgTablePic.setImageResource(R.drawable.bluecard_table_unc);
        imgCardPic.setImageResource(R.drawable.bluecard_card_unc);
        vTimeLineToTable.setBackgroundColor(getResources().getColor(R.color.gray3));
        mediaPlayer = MediaPlayer.create(this, R.raw.step1);
        mediaPlayer.start();
    }


    @Override
    public void showCardCharging() {
        setTitleString("充卡");
        tvTipStep.setText("正在充卡,请稍候…");
        // bluecard_animation must be an animation drawable, because the next line casts
        // getDrawable() to AnimationDrawable and starts it.
        imgTimeCard.setImageResource(R.drawable.bluecard_animation);
        ((AnimationDrawable) imgTimeCard.getDrawable()).start();
        imgBlueStep.setImageResource(R.drawable.bluecard_step1);
        // Stops the previous sound before a new player is created for step2.
        stopPlayback();
        mediaPlayer = MediaPlayer.create(this, R.raw.step2);
        mediaPlayer.start();
    }


    //充卡成功
    @Override
    public void showCardCharged() {
        operateType = 257;
        setTitleString("充表");
        tvTipStep.setText("充卡完成,正在充表…");
        imgTimeCard.setImageResource(R.drawable.bluecard_time_c);
        imgTimeTable.setImageResource(R.drawable.bluecard_animation);
        ((AnimationDrawable) imgTimeTable.getDrawable()).start();
        imgBlueStep.setImageResource(R.drawable.bluecard_step2);
        imgCardPic.setImageResource(R.drawable.bluecard_card_c);
        vTimeLineToTable.setBackgroundColor(getResources().getColor(R.color.orange1));

        // tableStarted is set only when onResume enters straight at 257 or 273. So step3 plays
        // only after a card fill done on this screen.
        if (!tableStarted) {
            stopPlayback();
            mediaPlayer = MediaPlayer.create(this, R.raw.step3);
            mediaPlayer.start();
        }
    }

    @Override
    public void showInsertCardPrompt() {
        setTitleString("充表");
        tvTipStep.setText("请将卡插入燃气表内");
        imgBlueStep.setImageResource(R.drawable.bluecard_step2);

        stopPlayback();
        mediaPlayer = MediaPlayer.create(this, R.raw.step4);
        mediaPlayer.start();
    }

    /**
     * Left empty, so a presenter request for a loading dialog has no effect on this screen.
     */
    @Override
    public void showLoadingDialog(String message) {
    }

    /**
     * Marks the meter as charged and plays step5. The title and tip text keep whatever
     * showCardCharged or showInsertCardPrompt last set.
     */
    @Override
    public void showMeterCharged() {

        imgTablePic.setImageResource(R.drawable.bluecard_table_c);
        imgTimeTable.setImageResource(R.drawable.bluecard_time_c);
        // 充表完成
        stopPlayback();
        mediaPlayer = MediaPlayer.create(BlueCardOperateActivity.this,
                R.raw.step5);
        mediaPlayer.start();
    }

    /**
     * Order number received through setPresenter. It is passed on to BlueCardChargeActivity when
     * the right button of an operate 2 dialog is chosen.
     */
    String orderNo = "";

    /**
     * operate decides what each button does. Left: 1 fills the meter, 4 reconnects Bluetooth, 5
     * closes the page, and other values do nothing. Right: 1 and 4 close the page, 0 reconnects, 2
     * opens BlueCardChargeActivity with orderNo and closes this page, 3 fills the meter, and 5
     * opens permission settings. Example: Back at the card step shows operate 4, so left resumes
     * the card fill and right leaves.
     */
    @Override
    public void showPayResult(final int operate, String message, String leftText, String rightText) {
        EcswDialog.showTwoButtonDialog(this, message, leftText, rightText, new EcswDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {
                if (operate == 1) {
                    presenter.fillMeter();
                } else {
                    if (operate == 4) {
                        presenter.connectBluetooth();
                    } else {
                        if (operate == 5) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void rightOnclick() {
                if (operate == 1) {
                    finish();
                } else {
                    if (operate == 0) {
                        presenter.connectBluetooth();
                    } else {
                        if (operate == 2) {
                            Bundle b = new Bundle();
                            b.putString("com.pridezo.epay.localorderno", orderNo);
                            readyGo(BlueCardChargeActivity.class, b);
                            finish();
                        } else {
                            if (operate == 3) {
                                presenter.fillMeter();
                            } else {
                                if (operate == 4) {
                                    finish();
                                } else {
                                    if (operate == 5) {
                                        AppSettingsUtils.openPermissionSettings(BlueCardOperateActivity.this);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void dismiss() {
            }
        });
    }

    /**
     * A single button with a null title; tapping it closes the page.
     */
    @Override
    public void showFinishDialog(String message) {
        EcswDialog.showSingleButtonDialog(this, null, message, "知道了", new EcswDialog.Dialog1Listener() {
            @Override
            public void centerOnclick() {
                finish();
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Reached from the permission tip banner that setPermissionTipVisible(true) shows.
     */
    @OnClick(R.id.rlPermissionTip)
    public void goOpenPermissonManage() {
        AppSettingsUtils.openPermissionSettings(this);
    }

    @Override
    public void setPermissionTipVisible(boolean visible) {
        rlPermissionTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the sound only if it is still playing, then resets the player to idle. A null player,
     * as before the first sound, is skipped.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Restores the volume saved on the first onResume, stops and releases the sound player, and
     * stops the presenter before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        // 将音量恢复至初始音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_PLAY_SOUND);

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;

        presenter.stop();
        super.onDestroy();
    }

    /**
     * Handles only PermissionUtils' request code. Each denied entry stops the presenter and shows
     * a toast. If any Bluetooth or coarse-location entry was granted, all three permissions are
     * checked again. When all are held, the tip hides and the step named by operateType restarts;
     * otherwise the tip shows. Example: BLUETOOTH granted and ACCESS_COARSE_LOCATION denied gives
     * a stop and a toast, then the recheck fails and the tip appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.requestCode) {
            boolean bluetoohPermission = false;

            for (int i = 0; i < permissions.length; i++) {
                //有权限被明确禁止了，结束本次操作
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    presenter.stop();
                    showToast("权限被禁止无法操作,请检查权限设置");
                    dismissLoadingDialog();
                }

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // A grant for any one of the three permissions is enough to set the flag; the
                    // full check comes after the loop.
                    if (permissions[i].contains(Manifest.permission.BLUETOOTH) || permissions[i].contains(Manifest.permission.BLUETOOTH_ADMIN) || permissions[i].contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        bluetoohPermission = true;
                    }
                }
            }
            //重新开始
            if (bluetoohPermission) {
                // Asks the system what it holds now, not just what this result contains, since the
                // request may have covered only some of the three.
                boolean bluetooth_AdminPermission = PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH) && PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_ADMIN) && PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (bluetooth_AdminPermission) {
                    setPermissionTipVisible(false);
                    switch (operateType) {
                        case 256:
                        case 272:
                            presenter.connectBluetooth();
                            break;
                        case 257:
                        case 273:
                            presenter.fillMeter();
                            break;
                        default:
                            break;
                    }


                } else {
                    setPermissionTipVisible(true);
                    showToast("无蓝牙或者定位权限，无法操作蓝牙卡");
                }
            }
        }

    }


    /**
     * Empty, so the call in onRequestPermissionsResult has no visible effect here.
     */
    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * The value passed here is used as an order number. It must be a String, or the cast throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        orderNo = (String) presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirm dialog matched to the current step and consumes the key, so the
        // dialog choice decides whether the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only 257 gives the meter prompt (operate 1). Every other value, 273 included, gives
            // the card prompt (operate 4).
            if (operateType == 257)
                showPayResult(1, " " + "确定中断请选择“稍候充表”", "继续充表", "稍候充表");
            else
                showPayResult(4, "确定中断请选择“稍候充卡”", "继续充卡", "稍候充卡");
            return true;
        }
        // Keys other than Back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

//endregion 业务

}
