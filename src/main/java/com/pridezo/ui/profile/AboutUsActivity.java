/*
 * Shows an about screen with a logo, an introduction, the installed version, the image cache size
 * and an update check. initView binds the views and starts measuring the image disk cache in the
 * background. initData posts the about-us request with this activity as its listener. Only a
 * successful reply goes on to loadUpgradeDatas, which stores appVersionBean and toggles the update
 * dot. onClick handles each row: it dials the hotline, opens the market page, starts the update
 * flow (confirm, download the APK with progress, install), clears the image cache, or opens
 * feedback.
 */
package com.pridezo.ui.profile;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.AppVersionBean;
import com.pridezo.data.Urls;
import com.pridezo.http.MyHttpClient;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CacheUtils;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.EcejDialog;
import com.pridezo.view.NumberProgressBar;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestJsonListener;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements RequestListener {

    private final String TAG = "AboutActivity";
    private LinearLayout ll_feedback, linear_grade;
    private TextView about_content, current_grade,tvClearMemory;
    /**
     * Number put into the tel: URI when the hotline row is tapped; nothing in this class reassigns
     * it.
     */
    private String heart_line = "4000000000";
    private ImageView ecej_logo, update_point;
    private EcejDialog dialog;
    /**
     * Last download percentage, from 0 to 100, as computed in onProgress.
     */
    private int progress = 0;
    private RelativeLayout linear_clear, relative_update, relative_heart_line;
    private NumberProgressBar mProgress;
    private Title title;
    private DisplayImageOptions options;
    /**
     * Stays null until the version request returns a non-null bean; until then a tap on the update
     * row does nothing.
     */
    private AppVersionBean appVersionBean;//版本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any findViewById reached during the base
        // class's creation has views to find.
        setContentView(R.layout.profile_aboutus_item);
        super.onCreate(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        // Starts page tracking under TAG and session timing for this activity.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onClick(View arg0) {
        // Handles only the five views registered in initListeners; any other id falls through with
        // no effect.
        switch (arg0.getId()) {
            case R.id.relative_heart_line:
                // 打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + heart_line));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.linear_grade:
                ViewUtil.show2BtnDialog(AboutUsActivity.this, "给我们的APP一个好评吧！", "取消", "去评分", new ViewUtil.Dialog2BtnOnClickListener() {
                    @Override
                    public Void rightOnclick() {
                        try {
                            // Builds a market link from this app's own package name. If no
                            // installed app handles the market scheme, startActivity throws
                            // ActivityNotFoundException. That exception is only printed, so the
                            // tap has no visible result.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent inten = new Intent(Intent.ACTION_VIEW, uri);
                            inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(inten);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                        return null;
                    }
                    @Override
                    public Void leftOnclick() {
                        return null;
                    }
                });
                break;
            case R.id.relative_update:
                // Only an exactly equal internal version code counts as up to date. Any other code
                // opens the dialog only when the server flag is "1". For example, installed 12 and
                // server 13 with flag "1" shows the dialog, while the same codes with flag "0" do
                // nothing.
                if (appVersionBean != null) {
                    if (appVersionBean.getInternalVersionNo() == DeviceInfoUtil.getVersionCode(this)) {
                        ToastManager.makeToast(this, "当前版本为最新版本");
                    } else {
                        if ("1".equals(appVersionBean.getHintUpdateFlag())) {
                            showUpdateDialog();
                        }
                    }
                }
                break;
            case R.id.linear_clear:
            	// The progress indicator is opened here and closed from inside the background task
            	// once deletion ends.
            	openprogress();
            	clearMemory();
                break;
            case R.id.ll_feedback:
                ActivityUtil.openActivity(this, FeedbackActivity.class);
                break;
        }
    }

    private void clearMemory() {
    	new AsyncTask<Void, Integer, String>() {
    		
    		@Override
    		protected String doInBackground(Void... params) {
    			// Only files under the image loader's disk cache directory are deleted here; its
    			// memory cache and the CacheUtils store are left as they are.
    			File imgDiskCache = ImageLoader.getInstance().getDiskCache().getDirectory();
    			clearFile(imgDiskCache);
    			closeprogress();
    			// Returns a fixed "0M" rather than measuring again; onPostExecute writes it to the
    			// size label on the main thread.
    			return "0M";
    		}
    		
    		/***在后台方法运行完后运行，result为doInbacground返回的结果***/
    		@Override
    		protected void onPostExecute(String result) {
    			tvClearMemory.setText(result);
    		}
    		
    	}.execute();
    }

    /**
     * 清除文件
     *
     * @param file 要删除的文件
     */
    public static void clearFile(File file) {
        // Recurses depth-first. It deletes regular files and descends into directories but never
        // deletes the directories themselves, so the cache folder tree stays in place. Each delete
        // result is only logged, and a failed delete does not stop the walk.
        if (file.isFile()) {
            boolean flag=file.delete();
            L.i("file.delete(): "+ flag);
        } else if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                clearFile(f);
            }
        }
    }

    private void showClearDialog() {
        // After confirmation, clears the CacheUtils store and both the memory and disk caches of
        // the image loader, then reports success by toast.
        ViewUtil.show2BtnDialog(this, "缓存数据可以方便您在离线环境下查看先前浏览过的内容，确定要清除缓存吗？", "取消", "马上清除", new ViewUtil.Dialog2BtnOnClickListener() {
            @Override
            public Void rightOnclick() {
                CacheUtils.get(AboutUsActivity.this).clear();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ToastManager.makeToast(AboutUsActivity.this, "清除成功");

                return null;
            }

            @Override
            public Void leftOnclick() {
                return null;
            }
        });
    }

    private void showUpdateDialog() {
        // The server's update description is the dialog message; the right button starts the
        // download dialog.
        ViewUtil.show2BtnDialog(this, appVersionBean.getUpdateDescription(), "下次再说", "马上更新", new ViewUtil.Dialog2BtnOnClickListener() {
            @Override
            public Void rightOnclick() {
                UpdateDialog();
                return null;
            }

            @Override
            public Void leftOnclick() {
                return null;
            }
        });
    }

    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        ecej_logo = (ImageView) findViewById(R.id.ecej_logo);
        about_content = (TextView) findViewById(R.id.about_content);
        linear_grade = (LinearLayout) findViewById(R.id.linear_grade);
        linear_clear = (RelativeLayout) findViewById(R.id.linear_clear);
        relative_update = (RelativeLayout) findViewById(R.id.relative_update);
        // Red dot whose visibility is set from the server's hint flag in loadUpgradeDatas.
        update_point = (ImageView) findViewById(R.id.update_point);
        current_grade = (TextView) findViewById(R.id.current_grade);
        relative_heart_line = (RelativeLayout) findViewById(R.id.relative_heart_line);
        tvClearMemory = (TextView)findViewById(R.id.tvClearMemory);
        // Started here so the size label is filled in off the main thread as soon as the views are
        // bound.
        initMemory();
    }

    /**
     * 计算并显示图片缓存大小
     */
    private void initMemory() {
    	new AsyncTask<Void, Integer, String>() {
    		
    		@Override
    		protected String doInBackground(Void... params) {
    			File imgDiskCache = ImageLoader.getInstance().getDiskCache().getDirectory();
				// Total bytes of all regular files under the cache directory, found by walking it
				// recursively with getFileSize.
				long imgMemorySize = getFileSize(imgDiskCache);
				L.i("ImageLader图片路径: "+imgDiskCache);
				L.i("ImageLader图片大小： "+imgMemorySize);
    			long allMemoryByte =  imgMemorySize;
    			DecimalFormat df = new DecimalFormat("0.#");// 最多保留一位小数
    			// Converts bytes to megabytes with at most one decimal place. For example,
    			// 1,572,864 bytes gives 1.5, shown as "1.5M", and 3,145,728 bytes gives "3M"
    			// because the pattern drops a trailing zero.
    			return df.format(allMemoryByte * 1.0/(1024 * 1024))+"M";
    		}
    		
    		/***在后台方法运行完后运行，result为doInbacground返回的结果***/
    		@Override
    		protected void onPostExecute(String result) {
    			tvClearMemory.setText(result);
    		}
    		
    	}.execute();
    }
    /**
     * Sums the lengths of all regular files under f. A directory adds only the sizes of its
     * contents, and a path that is neither a file nor a directory adds 0.
     */
    public static long getFileSize(File f) {
		long size = 0;
		if (f.isFile()) {
			size += f.length();
		} else if (f.isDirectory()) {
			for (File file : f.listFiles()) {
				size += getFileSize(file);
			}
		}
		return size;
	}

    @Override
    protected void initListeners() {
        ll_feedback.setOnClickListener(this);
        linear_grade.setOnClickListener(this);
        linear_clear.setOnClickListener(this);
        relative_update.setOnClickListener(this);
        relative_heart_line.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setTitleText(R.string.about_text);
        title.setBtnBackground(R.drawable.selector_back_btn);

        // Shows the installed version name, while the update check compares the numeric version
        // code.
        current_grade.setText("当前版本V" + DeviceInfoUtil.getVersionName(this));

        //显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ecej_code)
                .showImageOnFail(R.drawable.ecej_code)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();


        // Sends no parameters. The progress opened next is closed in requestSuccess, requestFail
        // or requestError.
        RequestParams params = new RequestParams();
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.PROFILE_ABOUT_US), params, this);
    }


    @Override
    public void requestSuccess(String result) {
        closeprogress();
        try {
            // Expects the reply as {"data":{...}} with aboutImage, aboutContent and aboutId.
            // getString throws if a key is missing, and the catch then skips the rest, including
            // the version check. aboutId is read only to require that it exists; its value is
            // discarded.
            JSONObject jo = new JSONObject(result).getJSONObject("data");
            String aboutImage = jo.getString("aboutImage");
            String aboutContent = jo.getString("aboutContent");
            jo.getString("aboutId");

            // An empty image URL falls back to the bundled logo; otherwise the image loader
            // fetches it with the cached options.
            if (!CheckUtil.isNullString(aboutImage)) {
                //显示logo
                ImageLoader.getInstance().displayImage(aboutImage, ecej_logo, options);
            } else {
                ecej_logo.setImageResource(R.drawable.ecej_code);
            }

            if (!CheckUtil.isNullString(aboutContent)) {
                //显示简介
                about_content.setText(aboutContent);
            } else {
                //设置默认值
                about_content.setText("乐享生活—异业联盟的倡导者，致力于构建最优质的商家联盟，以线下消费返现模式为纽带，为消费者提供最便捷的信息获取渠道和最优惠与优质的产品及服务。\r\n客服热线：400-0000-000");
            }

            //加载app的更新信息
            loadUpgradeDatas();


        } catch (JSONException e) {
            LogUtil.log_v(TAG, e.toString());
        }
    }

    private void loadUpgradeDatas() {
        RequestParams params = new RequestParams();
        // Sends the installed numeric version code and the platform; the reply is mapped to
        // AppVersionBean.
        params.put("internalVersionNo", String.valueOf(DeviceInfoUtil.getVersionCode(this)));
        params.put("platform", "android");
        IRequest.post(this, Urls.getUrl(Urls.APP_VERSION), AppVersionBean.class, params, new RequestJsonListener<AppVersionBean>() {
            @Override
            public void requestError(VolleyError error) {
                ToastManager.makeToast(AboutUsActivity.this, VolleyErrorHelper.getMessage(error,
                        AboutUsActivity.this));
            }

            @Override
            public void requestSuccess(AppVersionBean result) {
                if (result != null) {
                    appVersionBean = result;
                    if (appVersionBean != null) {

                        // Flag "1" shows the dot and "0" hides it. Any other value leaves the dot
                        // as the layout set it.
                        if ("1".equals(appVersionBean.getHintUpdateFlag())) {
                            update_point.setVisibility(View.VISIBLE);
                        } else if ("0".equals(appVersionBean.getHintUpdateFlag())) {
                            update_point.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
            // A failed version request is ignored, so appVersionBean stays null and the update row
            // stays inert.
            @Override
            public void requestFail(String result) {
            }
        });
    }

    @Override
    public void requestError(VolleyError error) {
        // Closes the progress opened in initData and shows a readable message for the network
        // error.
        closeprogress();
        ToastManager.makeToast(this, VolleyErrorHelper.getMessage(error, this));
    }

    @Override
    public void requestFail(String result) {
        closeprogress();
    }

    private void UpdateDialog() {
        // Builds the download dialog. The download is started at once, before the dialog is shown.
        dialog = new EcejDialog(this, R.style.EcejDialog);
        // The dialog can only be cancelled through the root view or the cancel text, not by
        // touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update,
                null);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        mProgress = (NumberProgressBar) view.findViewById(R.id.mProgress);

        // onDownLoad runs after mProgress is bound, because its progress callback writes to that
        // view.
        onDownLoad();

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // 取消对话框时停止下载
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                /**true代表中断正在运行的请求*/
                MyHttpClient.getHttpClient().cancelAllRequests(true);
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }


    public void onDownLoad() {

        // A null path means external storage is unavailable, so the download is never started.
        String localPath = getLocalpath();
        if (localPath == null) {
            ToastManager.makeToast(AboutUsActivity.this, "下载失败");
            return;
        }
        File file_dir = new File(localPath);
        if (!file_dir.exists()) {

            // Creates just the last directory level under the external storage root.
            file_dir.mkdir();
        }
        // Fixed file name; onSuccess rebuilds the same path from getLocalpath plus this name to
        // install it.
        File file = new File(file_dir, "ecej.apk");

        MyHttpClient.getHttpClient();

        MyHttpClient.sendGet(AboutUsActivity.this, appVersionBean.getUpdateUrl(), new FileAsyncHttpResponseHandler(file) {

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Multiplying by 1.0 forces floating-point division; integer division would give 0
                // until the last byte. For example, 2,500,000 of 10,000,000 bytes gives 0.25 × 100
                // = 25.
                progress = (int) (((bytesWritten * 1.0) / totalSize) * 100);
                mProgress.setProgress(progress);
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, File arg2) {
                // dismiss does not fire the OnCancelListener, so finishing the download does not
                // cancel other client requests.
                dialog.dismiss();
                // getLocalpath ends with a slash, so this string names the same file the handler
                // wrote.
                DeviceInfoUtil.installApk(AboutUsActivity.this, getLocalpath() + "ecej.apk");

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2,
                                  File arg3) {
                dialog.dismiss();
                ToastManager.makeToast(AboutUsActivity.this, "下载失败");

            }

        });

    }

    /**
     * 获取本地路径地址
     */
    private String getLocalpath() {
        String LOCAL_PATH = null;
        if (DeviceInfoUtil.sdCardIsAvailable()) {
            // Ends with "/" so callers can append a file name directly.
            LOCAL_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + "ecejapkdownload/";
        }
        return LOCAL_PATH;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that RequestManager has queued under this activity.
        RequestManager.cancelAll(this);
    }
}
