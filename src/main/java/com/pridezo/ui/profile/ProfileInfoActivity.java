/*
 * Shows the signed-in user's profile screen, with the avatar, the phone number, links to change
 * the phone or the password, and logout. The avatar and phone are read from AppApplication and
 * drawn again in initData and onResume, so changes made on other screens show on return. Changing
 * the avatar runs as a chain: onClick(int) starts the camera or gallery, onActivityResult hands
 * the image to crop, and the crop result is written to fileImage. loadingUpdToken then fetches an
 * upload token, and updateHead posts the token with the file and stores the returned URL back in
 * AppApplication.
 */
package com.pridezo.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.jpush.JpushSetTagAlias;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.CameraDialog;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 * 
 */
public class ProfileInfoActivity extends BaseActivity {

	private final String TAG = "ProfileInfoActivity";
    /* 拍照 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/* 从相册选取 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 剪裁 */
	private static final int PHOTO_REQUEST_CUT = 3;
	/* 临时图片 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	private Title title;
	private Button exit_login;
	private RelativeLayout llHead,llPhoneNum,llfrofile_info_updatePwd;
	private ImageView profile_info_head;
	private TextView profile_info_num;
	// 头像本地数据
	private File tempFile;
	private String imagePath;
	private Bitmap bitmap;
	/**
	 * PNG written from the cropped bitmap; updateHead uploads this file, so it must be written
	 * before the token request starts.
	 */
	File fileImage;
	/**
	 * Request code for the password-update screen opened from onClick.
	 */
	public static final int REQUEST_CODEN = 257;
	/**
	 * Request code checked in onActivityResult for a changed phone number.
	 */
	public static final int MOBILE_CODEN = 259;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups made during that call find
		// the inflated views.
		setContentView(R.layout.profile_info_item);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProfileInfoActivity");
		MobclickAgent.onResume(this);
        // Redrawn on every resume, so an avatar or phone changed elsewhere in the app shows when
        // the user returns.
        String imgUrl = AppApplication.getImage();
        if(!CheckUtil.isNullString(imgUrl)){
            ImageLoader.getInstance().displayImage(AppApplication.getImage(), profile_info_head, options);
        }else {
            profile_info_head.setImageResource(R.drawable.head_img1);
        }
        String phoneNum = AppApplication.getPhone();
        if (!CheckUtil.isNullString(phoneNum)) {
        	getPhoneNum(phoneNum);
		}
	}
	
	//添加连接符
	public void getPhoneNum(String phoneNum) {
		phoneNum=phoneNum.replace("-", "");
		String newphoneNum="";
		int i=0;
		// The break makes this loop run at most once, taking the first three digits only when
		// there are more than three; a number of three digits or fewer gets no dash.
		for(;3<phoneNum.length();){
			newphoneNum=newphoneNum+phoneNum.substring(i, i+3)+"-";
			i=i+3;
			break;
		}
		// Strict less-than leaves the last group without a trailing dash, since the final
		// substring appends it.
		for(;i+4<phoneNum.length();){
			newphoneNum=newphoneNum+phoneNum.substring(i, i+4)+"-";
			i=i+4;
		}
		newphoneNum=newphoneNum+phoneNum.substring(i,phoneNum.length());
		profile_info_num.setText(newphoneNum);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProfileInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llHead:
			CameraDialog.showSheet(this, this, null);
			break;
		case R.id.llPhoneNum:
			ActivityUtil.openActivity(this, ConfirmPwdActivity.class);
			break;
		case R.id.llfrofile_info_updatePwd:
			ActivityUtil.openActivityForResult(this, UpdateUserPwdActivity.class, REQUEST_CODEN);
			break;
		case R.id.exit_login:
			RequestParams params = new RequestParams();
			openprogress();
			// The progress dialog opened above is closed in all three callbacks.
			IRequest.post(this, Urls.getUrl(Urls.LOGOUT),params, new RequestListener() {

				public void requestSuccess(String json) {
					closeprogress();
					// App data is cleared and the push alias is reset to empty before finishing,
					// so this device stops receiving pushes under the logged-out user.
					AppApplication.setClearData();
					// 清除极光推送别名
					JpushSetTagAlias.getInstance(ProfileInfoActivity.this).setMyAlias("");
					ProfileInfoActivity.this.finish();
				}

				public void requestError(VolleyError error) {
					closeprogress();
					ToastManager.makeToast(ProfileInfoActivity.this, VolleyErrorHelper.getMessage(error, ProfileInfoActivity.this));
				}

				public void requestFail(String json) {
					closeprogress();
				}
			});
			break;
		default:break;
		}
	}

	@Override
	protected void initView() {
		title=(Title) findViewById(R.id.title);
		exit_login=(Button) findViewById(R.id.exit_login);
		llHead=(RelativeLayout) findViewById(R.id.llHead);
		profile_info_head=(ImageView) findViewById(R.id.profile_info_head);
		llPhoneNum=(RelativeLayout) findViewById(R.id.llPhoneNum);
		profile_info_num=(TextView) findViewById(R.id.profile_info_num);
		llfrofile_info_updatePwd=(RelativeLayout) findViewById(R.id.llfrofile_info_updatePwd);
        // Shows head_img1 while loading and on failure; RGB_565 uses two bytes per pixel, and
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_img1)//设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.head_img1) //设置图片加载或解码过程中发生错误显示的图片
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();
	}

	@Override
	protected void initListeners() {
		llHead.setOnClickListener(this);
		llPhoneNum.setOnClickListener(this);
		llfrofile_info_updatePwd.setOnClickListener(this);
		exit_login.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		title.setTitleText(R.string.my_profile);
		title.setBtnBackground(R.drawable.selector_back_btn);
        String imgUrl = AppApplication.getImage();
        if(!CheckUtil.isNullString(imgUrl)){
            ImageLoader.getInstance().displayImage(AppApplication.getImage(), profile_info_head, options);
        }else {
            profile_info_head.setImageResource(R.drawable.head_img1);
        }
	}
	
	/**
	 * Code 3 starts the camera and code 4 the gallery picker; any other code is ignored.
	 */
	public void onClick(int v) {

		switch (v) {
		case 3: // 拍照
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (hasSdcard()) {
				// The photo is written to temp_photo.jpg on external storage only when storage is
				// mounted; the camera branch of onActivityResult reads the same path.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
			}
			startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAMERA);
			break;
		case 4: // 从相册选取
			Intent picIntent=new Intent(Intent.ACTION_PICK);
			picIntent.setType("image/*");
			startActivityForResult(picIntent, PHOTO_REQUEST_GALLERY);
			break;
		default:
			break;
		}
	}
	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so no crop or upload starts.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:
				
				if (hasSdcard()) {
					imagePath = Environment.getExternalStorageDirectory() + "";
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
					crop(Uri.fromFile(tempFile));
				}
				
				break;
			case PHOTO_REQUEST_GALLERY:
				//PHOTO_REQUEST_GALLERY
				Uri uri=data.getData();
				crop(uri);
				break;
			case PHOTO_REQUEST_CUT:
					try {
						// crop sets return-data, so the cropped bitmap comes back as the data
						// extra rather than as a file.
						bitmap = data.getParcelableExtra("data");
						if (tempFile!=null) {
							tempFile.delete();
						}
						imagePath=data.getStringExtra("path");
						// 裁剪后的图片保存到应用私有目录，用于上传
						fileImage = new File(getDir("images", Context.MODE_PRIVATE), "upload.png");
						FileOutputStream fos = new FileOutputStream(fileImage);
						bitmap.compress(CompressFormat.PNG, 100, fos);
						fos.close();
						imagePath=fileImage.getAbsolutePath();
						
						// The progress dialog opened here stays up across both requests and is
						// closed by the upload callbacks.
						loadingUpdToken();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				break;
			case MOBILE_CODEN:/*修改手机号*/
				String mobileNo=getIntent().getStringExtra("mobileNo");
				profile_info_num.setText(mobileNo);
				break;
			default:break;
			}
		}
	}
	/*
	 * 头像上传的请求
	 */
	private void loadingUpdToken() {
		openprogress();
		RequestParams params = new RequestParams();
		IRequest.postOnlyOne(this, Urls
				.getUrl(Urls.GET_UPDATE_TOKEN), params,
				new RequestListener() {
					public void requestSuccess(String json) {
						LogUtil.log_v(json);
						try {
							JSONObject job = new JSONObject(json);
							job = job.getJSONObject("data");
							String updToken = job.getString("updToken");
							updateHead(updToken);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void requestError(VolleyError error) {
						closeprogress();
						ToastManager
								.makeToast(ProfileInfoActivity.this, VolleyErrorHelper
										.getMessage(error, ProfileInfoActivity.this));
					}
					
					@Override
					public void requestFail(String json) {
						closeprogress();
					}
				});
	}
	/*
	 * 上传头像
	 */
	protected void updateHead(String updToken) {
		RequestParams para = new RequestParams();
		para.put("updToken", updToken);
		para.put("image", fileImage);
		IRequest.postOnlyOne(this, Urls
				.getUrl(Urls.PROFILE_HEAD),
				para, new RequestListener() {
					@Override
					public void requestSuccess(String json) {
						closeprogress();
						try {
							JSONObject jsonObject = new JSONObject(json);
							String message=jsonObject.getJSONObject("results").getString("message");
							JSONObject data = jsonObject.getJSONObject("data");
							String imgUrl = data.getString("image");
                            if(!CheckUtil.isNullString(imgUrl)){
                                ImageLoader.getInstance().displayImage(imgUrl, profile_info_head, options);
                            }else {
                                profile_info_head.setImageResource(R.drawable.head_img1);
                            }
							AppApplication.setImage(imgUrl);
							ToastManager.makeToast(ProfileInfoActivity.this, message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void requestError(
							VolleyError error) {
						closeprogress();
						ToastManager
								.makeToast(ProfileInfoActivity.this, VolleyErrorHelper
										.getMessage(error, ProfileInfoActivity.this));
					}
					
					@Override
					public void requestFail(String json) {
						closeprogress();
					}
				});
	}
	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 250 by 250, with face
	 * detection off; the result returns under PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tied to this activity, since their callbacks touch its views and
		// progress dialog.
		RequestManager.cancelAll(this);
	}
}
