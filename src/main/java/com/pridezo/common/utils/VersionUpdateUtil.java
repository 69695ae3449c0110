/*
 * Drives the in-app update flow for a version description from the server. handleUpdate shows a
 * blocking dialog when a forced update is flagged; otherwise it shows an optional hint that the
 * user can suppress for one version number through the key_gengxin preference. Choosing to update
 * opens a progress dialog, downloads the package to external storage with FileDownloader, then
 * hands it to DensityUtils2.installApk. The singleton keeps the current dialog, progress bar,
 * downloader, activity and bean, so a download waiting for storage permission can restart from
 * onRequestPermissionsResult.
 */
package com.pridezo.common.utils;

import android.Manifest.permission;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.common.download.DownloadListener;
import com.pridezo.common.download.FileDownloader;
import com.pridezo.common.widgets.CommonDialog;
import com.pridezo.common.widgets.NumberProgressBar;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.AppVersionBean;

import java.io.File;

public class VersionUpdateUtil implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static volatile VersionUpdateUtil instance = null;
    /**
     * Replaced on each showDownloadDialog call. The download and cancel listeners act on whichever
     * dialog is current when they run.
     */
    private CommonDialog downloadDialog;
    private NumberProgressBar progressBar;
    /**
     * Assigned only when a download actually starts. The cancel listener checks it for null
     * because the dialog can be cancelled before permission is granted.
     */
    private FileDownloader downloader;
    /**
     * Saved by downloadApk together with updateBean so that the permission result can repeat the
     * same download.
     */
    private Activity activity;
    private AppVersionBean updateBean;

    public static VersionUpdateUtil getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateUtil.class) {
                if (instance == null) {
                    instance = new VersionUpdateUtil();
                }
            }
        }
        return instance;
    }


    private VersionUpdateUtil() {

    }


    public void handleUpdate(final Activity activity, final AppVersionBean bean) {
        if (bean != null) {
            // Only the exact string "1" forces the update; null or any other value falls through
            // to the optional prompt.
            if ("1".equals(bean.getForceUpdateFlag())) {
                EcswDialog.showTwoButtonDialog(activity, bean.getUpdateDescription(), "退出", "马上更新", new EcswDialog.Dialog2Listener() {

                    @Override
                    public void leftOnclick() {
                        // Leaving the forced dialog finishes the calling activity, so the user
                        // cannot carry on from this screen without updating.
                        activity.finish();
                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void rightOnclick() {
                        showDownloadDialog(activity, bean);
                    }
                });
            } else {
                promptOptionalUpdate(activity, bean);
            }
        }
    }

    public void promptOptionalUpdate(final Activity activity, final AppVersionBean bean) {
        // forcePrompt is false, so a version the user chose to skip stays silent.
        checkHintUpdate(activity, bean, false);
    }

    private void showHintDialog(final Activity activity, final AppVersionBean bean) {
        // Nothing is shown unless the hint flag is the string "1", even when checkHintUpdate
        // decided to prompt.
        if ("1".equals(bean.getHintUpdateFlag())) {
            final CommonDialog dialog = new CommonDialog(activity, R.style.MyLoadDialog, 0.7d);
            dialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            tvMsg.setText(bean.getUpdateDescription());
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbCheck);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking the box stores this version number as skipped. Unticking resets it
                    // to 0, the same default checkHintUpdate reads when nothing is stored.
                    if (isChecked) {
                        SharedPreferencesHelper.getInstance().putInt("key_gengxin", bean.getInternalVersionNo());
                    } else {
                        SharedPreferencesHelper.getInstance().putInt("key_gengxin", 0);
                    }
                }
            });
            LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel records this version as skipped whether or not the box was ticked, so
                    // the hint returns only when a different version number arrives.
                    SharedPreferencesHelper.getInstance().putInt("key_gengxin", bean.getInternalVersionNo());
                    dialog.cancel();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The download dialog is opened before this hint dialog is cancelled.
                    showDownloadDialog(activity, bean);
                    dialog.cancel();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    public void checkHintUpdate(final Activity activity, final AppVersionBean bean, boolean forcePrompt) {
        // Example: a stored 0 with bean version 42 prompts. A stored 42 with bean 42 stays silent
        // unless forcePrompt is true. A later bean 43 prompts again.
        int flag = SharedPreferencesHelper.getInstance().getIntWithDefault("key_gengxin", 0);
        if (forcePrompt || flag != bean.getInternalVersionNo()) {
            showHintDialog(activity, bean);
        }
    }

    public void showDownloadDialog(final Activity activity, final AppVersionBean bean) {
        downloadDialog = new CommonDialog(activity, R.style.MyLoadDialog);
        downloadDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        progressBar = (NumberProgressBar) view.findViewById(R.id.mProgress);
        // Runs before the view is attached and the dialog shown, so downloadApk can already use
        // the new downloadDialog and progressBar. If storage is unavailable, it dismisses a dialog
        // that has not yet been shown.
        downloadApk(activity, bean);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.cancel();
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDialog.cancel();
            }
        });
        // Whatever cancels the dialog, the root tap, the cancel button or back, also stops a
        // download in progress.
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (downloader != null) {
                    downloader.cancel();
                }
            }
        });
        downloadDialog.setContentView(view);
        downloadDialog.show();
    }

    public void downloadApk(final Activity activity, final AppVersionBean bean) {
        if (!DensityUtils2.isExternalStorageAvailable()) {
            downloadDialog.dismiss();
        } else {
            // Stored before the permission check so that onRequestPermissionsResult can call this
            // method again with the same values.
            this.activity = activity;
            this.updateBean = bean;
            // The download starts only when PermissionUtils returns true; otherwise nothing
            // happens here until the permission result arrives.
            if (PermissionUtils.requestPermissions(activity, new String[]{permission.WRITE_EXTERNAL_STORAGE})) {
                downloader = FileDownloader.create();
                // Always saves under the same directory and fixed name, so every download targets
                // one path.
                downloader.download(getDownloadDir(), "ecej.apk", bean.getUpdateUrl(), new DownloadListener() {

                    @Override
                    public void onError(Exception e) {
                        downloadDialog.dismiss();
                        ToastUtils.showToastWithDuration(activity, "下载失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(final File file) {
                        downloadDialog.dismiss();
                        // Installs from the path built from the same directory and name given to
                        // download, not from the File argument.
                        DensityUtils2.installApk(activity, getDownloadDir() + "ecej.apk");
                    }

                    @Override
                    public void onProgress(float progress, long total) {

                        // progress is scaled by 100 and truncated, for example 0.376 becomes 37.
                        progressBar.setProgress((int) (progress * 100));
                    }
                });
            }
        }
    }

    public String getDownloadDir() {
        // A fixed folder under the external storage root. It ends in a slash so the file name can
        // be appended directly.
        return Environment.getExternalStorageDirectory().getPath() + "/ecejapkdownload/";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only PermissionUtils' request code, and treats the first result as the storage
        // permission asked for by downloadApk.
        if (requestCode == PermissionUtils.requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    if (updateBean != null) {
                        // Retries with the saved activity and bean; this goes through the
                        // permission check again before downloading.
                        downloadApk(activity, updateBean);
                    }
                }
            }
        }
    }
}
