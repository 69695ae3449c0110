/*
 * Shows one image full screen with pinch zoom and an optional caption, loaded from a URL.
 * newInstance stores the URL and caption as arguments, and onCreate reads them back.
 * initViewsAndEvents attaches the zoom handler and builds the display options. onActivityCreated
 * shows the caption and starts the load, reading displayOptions and photoViewAttacher, which
 * initViewsAndEvents sets. Tapping the photo closes the host activity.
 */
package com.pridezo.ebiz.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; null when the fragment has no arguments.
     */
    String url;
    PhotoViewAttacher photoViewAttacher;
    @Bind(R.id.image)
    ImageView mImageView;
    @Bind(R.id.loading)
    ProgressBar progressBar;
    @Bind(R.id.tvInstroduce)
    TextView tvInstroduce;
    String imageDesc;
    DisplayImageOptions displayOptions;

    /**
     * Passing the values through setArguments lets Android restore them when it recreates the
     * fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl, String imageDesc) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("imageDesc", imageDesc);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // 图片单击退出全屏
        photoViewAttacher = new PhotoViewAttacher(mImageView);
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // When the fragment is detached there is no activity to finish, so the tap opens
                // MainActivity through the application context instead.
                if (getActivity() == null) {
                    ActivityLauncher.startActivity(AppContextHolder.context, MainActivity.class);
                } else {
                    getActivity().finish();
                }
            }
        });

        // default_image is shown while loading and on failure. EXACTLY scales the bitmap down to
        // the view's size, and RGB_565 uses two bytes per pixel instead of four, halving the
        // memory per image. Results are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_image)
                .showImageOnFail(R.mipmap.default_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer())
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
        imageDesc = getArguments() != null ? getArguments().getString("imageDesc") : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty caption hides the text view entirely.
        if (!TextUtils.isEmpty(imageDesc)) {
            tvInstroduce.setVisibility(View.VISIBLE);
            tvInstroduce.setText(imageDesc);
        } else {
            tvInstroduce.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(url, mImageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Every failure reason takes the default branch, which only hides the progress
                // bar; the failure image set in displayOptions fills the image view.
                switch (failReason.getType()) {
                    default:
                        // progressBar is null once the views have been unbound, so a late callback
                        // must not touch it.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The attacher is told the drawable changed so its zoom fits the newly loaded
                // bitmap.
                photoViewAttacher.update();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_image_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
