/*
 * Shows the signed-in user's profile: the avatar, the nickname and a dashed phone number, all read
 * from SharedPreferences each time the screen resumes. Its rows lead to screens for editing the
 * name, phone and password. Changing the avatar chains activity results through request codes: 1
 * for the camera, 2 for the gallery and 3 for cropping, after which the cropped bitmap is saved as
 * a private PNG. The upload then takes two server calls in order, first for an upload token and
 * then for the image sent with it, and requestSuccess tells their replies apart by URL. Logging
 * out clears app data, posts an event and closes the screen.
 */
package com.pridezo.ui.mine.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ListDialog;
import com.pridezo.common.widgets.RoundImageViewByXfermode;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.utils.CrashUpUtils;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

//个人信息
public class MyInfoActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.imgHeadInfo)
    RoundImageViewByXfermode imgHeadInfo;
    @Bind(R.id.reHead)
    RelativeLayout reHead;

    @Bind(R.id.tvNameInfo)
    TextView tvNameInfo;
    @Bind(R.id.reNameInfo)
    RelativeLayout reNameInfo;

    @Bind(R.id.tvNumInfo)
    TextView tvNumInfo;
    @Bind(R.id.rePhoneNum)
    RelativeLayout rePhoneNum;

    @Bind(R.id.reUpdatePwd)
    RelativeLayout reUpdatePwd;

    @Bind(R.id.btnExitLogin)
    Button btnExitLogin;

    /**
     * Set in several steps of onActivityResult; its last value is the absolute path of the saved
     * PNG.
     */
    private String imagePath;
    /**
     * Camera output file, kept so it can be deleted once cropping returns.
     */
    private File tempPhotoFile;
    private Bitmap bitmap;
    /**
     * The cropped PNG written in onActivityResult and sent by uploadAvatar. It must be written
     * before the token request starts.
     */
    File uploadFile;

    @Override
    protected void onResume() {
        super.onResume();
        // Values are reread on every resume, so changes stored while another screen was open
        // appear on return. An empty avatar URL falls back to the default head image.
        String imageUrl = SharedPreferencesHelper.getInstance().getString("image");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imgHeadInfo,
                    ImageLoaderUtils.displayOptionsWithDrawable(mContext.getResources().getDrawable(R.mipmap.ic_profile_head)));
        } else {
            imgHeadInfo.setImageResource(R.mipmap.ic_profile_head);
        }

        String phone = SharedPreferencesHelper.getInstance().getString("phone");
        // An empty stored phone leaves tvNumInfo as it was.
        if (!TextUtils.isEmpty(phone)) {
            updatePhoneNumber(phone);
        }
        String nickname = SharedPreferencesHelper.getInstance().getString("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            tvNameInfo.setText(nickname);
        }
    }

    /**
     * Strips dashes, then groups the digits as a block of 3 followed by blocks of 4, with the
     * remainder last. Example: 12345678901 gives 123-, then 4567-, then 8901, so the result is
     * 123-4567-8901.
     */
    public void updatePhoneNumber(String phone) {
        phone = phone.replace("-", "");
        int i = 3;
        int len = phone.length();
        String resultPhone = "";
        if (3 < len) {
            resultPhone = phone.substring(0, 3) + "-";
        } else {
            // With 3 or fewer digits there is no leading group and the number is shown as it is,
            // so 123 stays 123.
            i = 0;
        }
        // The strict less-than keeps a trailing dash off the last block: a 7-digit number gives
        // 123-4567.
        while (i + 4 < len) {
            resultPhone += phone.substring(i, i + 4) + "-";
            i += 4;
        }
        resultPhone += phone.substring(i, len);
        tvNumInfo.setText(resultPhone);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_myinfo;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.profile_info);

        // The four rows and the logout button are all handled in onClick below.
        reHead.setOnClickListener(this);
        reNameInfo.setOnClickListener(this);
        rePhoneNum.setOnClickListener(this);
        reUpdatePwd.setOnClickListener(this);
        btnExitLogin.setOnClickListener(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reHead://点击头像
                List<String> list = new ArrayList<>();
                list.add("相机");
                list.add("从手机相册选择");
                ListDialog listDialog = new ListDialog(this, list, new ListDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        switch (position) {
                            case 0: // 打开摄像头
                                String[] permissions = new String[]{Manifest.permission.CAMERA};
                                // openCamera runs here only when requestPermissions returns true;
                                // a later grant reaches onRequestPermissionsResult, which opens
                                // the camera then.
                                if (PermissionUtils.requestPermissions(MyInfoActivity.this, permissions)) {
                                    openCamera();
                                }
                                break;
                            case 1: // 从相册上传
                                Intent getImage = new Intent(Intent.ACTION_PICK);
                                getImage.setType("image/*");
                                // Request code 2: the picked image's Uri comes back in the result
                                // data and goes on to cropping.
                                startActivityForResult(getImage, 2);
                                break;
                        }
                    }
                }, null);
                listDialog.show();
                break;
            case R.id.reNameInfo:
                Bundle bundle = new Bundle();
                // The current nickname, when one is stored, is passed to the name screen under the
                // key "name".
                String nickname = SharedPreferencesHelper.getInstance().getString("nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    bundle.putString("name", nickname);
                }
                readyGo(UpdateNameActivity.class, bundle);
                break;
            case R.id.rePhoneNum:
                readyGo(ConfirmPwdActivity.class);
                break;
            case R.id.reUpdatePwd:
                readyGo(UpdateUserPwdActivity.class);
                break;
            case R.id.btnExitLogin:
                //退出登录
                RequestParams requestParams = new RequestParams();
                Observable<String> request = RequestManager.getInstance().getUserApi().logout(requestParams.getParams());
                RequestManager.getInstance().request(request, ApiUrls.ServiceUrls.logoutUrl, this);
                // The loading dialog stays up until requestSuccess or requestFail for logoutUrl
                // dismisses it.
                LoadingDialog.show(this, null);
                break;
        }
    }

    /**
     * Launches the camera with request code 1. When external storage is mounted, the photo is
     * written to temp_photo.jpg in its root, and onActivityResult crops that file.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isSdCardMounted()) {
            Uri photoUri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "temp_photo.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        startActivityForResult(intent, 1);
    }

    private boolean isSdCardMounted() {
        return (android.os.Environment
                .getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED));
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        // Any non-empty server message is shown first, whichever request it answers.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(this, msg, 0);
        }

        if (ApiUrls.ServiceUrls.logoutUrl.equals(url)) {
            LoadingDialog.dismissCurrent();
            // Clears app data, posts an EventCenter carrying code 33 so subscribers can react,
            // then closes this screen.
            EcejApplicationLike.getInstance().setClearData();
            EventBus.getDefault().post(new EventCenter<>(33));
            finish();
        } else if (ApiUrls.ServiceUrls.updateTokenUrl.equals(url)) {
            // The loading dialog from refreshToken stays open through this step, and the token
            // goes straight into the upload.
            String updToken = "";
            try {
                updToken = new JSONObject(result).getString("updToken");
                uploadAvatar(updToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (ApiUrls.ServiceUrls.updateImageUrl.equals(url)) {
            // The returned image URL is shown and stored under "image", the key onResume reads. An
            // empty URL restores the default head image and is stored as empty.
            LoadingDialog.dismissCurrent();
            String image = "";
            try {
                image = new JSONObject(result).getString("image");
                if (!TextUtils.isEmpty(image)) {
                    ImageLoader.getInstance().displayImage(image, imgHeadInfo,
                            ImageLoaderUtils.displayOptionsWithDrawable(mContext.getResources().getDrawable(R.mipmap.ic_profile_head)));
                } else {
                    imgHeadInfo.setImageResource(R.mipmap.ic_profile_head);
                }
                SharedPreferencesHelper.getInstance().putString("image", image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String url, String errorInfo, int errorCode, String errorMsg) {
        // Errors raised while closing the dialog or showing the toast are reported through
        // CrashUpUtils rather than thrown.
        try {
            LoadingDialog.dismissCurrent();
            ToastUtils.showToastWithDuration(this, errorMsg, 0);
        } catch (Exception e) {
            CrashUpUtils.postCatchedException(AppContextHolder.context, e, getIntent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //拍照
                    // The temp file is cropped only when storage is mounted; otherwise nothing
                    // happens.
                    if (isSdCardMounted()) {
                        imagePath = Environment.getExternalStorageDirectory()
                                + "";
                        tempPhotoFile = new File(Environment
                                .getExternalStorageDirectory(), "temp_photo.jpg");
                        cropImage(Uri.fromFile(tempPhotoFile));
                    }
                    break;
                case 2: //从相册选择
                    cropImage(data.getData());
                    break;
                case 3://剪切照片结束后用于处理照片数据的部分
                    try {
                        // Because cropImage sets return-data, the cropped image arrives as a
                        // Bitmap in the "data" extra.
                        bitmap = data.getParcelableExtra("data");
                        if (tempPhotoFile != null) tempPhotoFile.delete();
                        imagePath = data.getStringExtra("path");
                        // The PNG goes to the app's private images directory as upload.png,
                        // replacing any earlier one, and only then does refreshToken start the
                        // upload chain. Any failure here is printed and the chain does not start.
                        File dir = getDir("images", Context.MODE_PRIVATE);
                        uploadFile = new File(dir, "upload.png");
                        FileOutputStream fos = new FileOutputStream(uploadFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        imagePath = uploadFile.getAbsolutePath();
                        refreshToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Second upload step: sends uploadFile as the multipart part "image" together with the token,
     * and the reply reaches the updateImageUrl branch.
     */
    protected void uploadAvatar(String updToken) {
        //修改用户头像
        RequestParams requestParams = new RequestParams();
        requestParams.put("updToken", updToken);
        okhttp3.RequestBody requestBody = RequestManager.getInstance().createFilePart("image", uploadFile);
        Observable<String> request = RequestManager.getInstance().getUserApi().uploadImage(requestParams.getParams(), requestBody);
        RequestManager.getInstance().request(request, ApiUrls.ServiceUrls.updateImageUrl, this);
    }

    /**
     * First upload step: asks for an upload token and shows the loading dialog, which stays open
     * until the image upload answers or a request fails.
     */
    private void refreshToken() {
        //刷新上传token
        RequestParams requestParams = new RequestParams();
        Observable<String> request = RequestManager.getInstance().getUserApi().updateToken(requestParams.getParams());
        RequestManager.getInstance().request(request, ApiUrls.ServiceUrls.updateTokenUrl, this);
        LoadingDialog.show(this, null);
    }

    /**
     * Asks a crop activity for a square 1:1 crop scaled to 250 by 250, returned as data under
     * request code 3.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for PermissionUtils.requestCode are handled, and each granted entry opens
        // the camera. This screen asks for CAMERA alone, so the camera opens at most once per
        // result.
        if (requestCode == PermissionUtils.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            }
        }
    }
}
