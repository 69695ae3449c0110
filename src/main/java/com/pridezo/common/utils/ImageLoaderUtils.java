/*
 * Configures the process-wide Universal Image Loader singleton once and builds display options
 * that differ only in placeholder and corner shape. Images are shown through that singleton.
 * Network fetches go through the app's OkHttp client and fall back to the library's own
 * downloader. buildLoaderConfig feeds initImageLoader, which must have run before displayImage or
 * displayImageWithRetry is called, because neither of them initialises the loader.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载工具
 */
public class ImageLoaderUtils {

    /**
     * 默认配置
     *
     * @return 参数
     */
    public static DisplayImageOptions defaultDisplayOptions() {
        // Every load, empty-URI and failure state shows the same default drawable. RGB_565 keeps
        // colour at two bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_wh)
                .showImageForEmptyUri(R.drawable.default_img_wh)
                .showImageOnFail(R.drawable.default_img_wh)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 使用缺省图片
     *
     * @param defaultDrawable 缺省图片
     * @return 参数
     */
    public static DisplayImageOptions displayOptionsWithDrawable(Drawable defaultDrawable) {
        // Same settings as the defaults, but the caller's drawable is shown while loading, for an
        // empty URI and on failure.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 使用缺省图片 res id
     *
     * @param defaultResId 缺省图片
     * @return 参数
     */
    public static DisplayImageOptions displayOptionsWithResId(int defaultResId) {
        // Resource-id variant of the same options; the id is resolved by the loader when a
        // placeholder is needed.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 特定圆角图片加载配置
     *
     * @param conner          圆角大小(dp)
     * @param defaultDrawable 缺省图片
     * @return 参数
     */
    public static DisplayImageOptions roundedDisplayOptions(int conner, Drawable defaultDrawable) {
        // The corner size is given in dp and converted to pixels with the application context
        // before it reaches RoundedBitmapDisplayer.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(AppContextHolder.context, conner)))
                .build();
    }

    /**
     * A non-empty ownDirName selects a named cache directory from StorageUtils; null or empty
     * falls back to the library's default cache directory for the app.
     */
    private static ImageLoaderConfiguration buildLoaderConfig(String ownDirName) {
        final Context context = AppContextHolder.context;
        File cacheDir;

        // This can help users to find their own cache dir (for browsing, deleting, etc.).
        if (!TextUtils.isEmpty(ownDirName)) {
            cacheDir = StorageUtils.getOwnCacheDirectory(context, ownDirName);
        } else {
            cacheDir = StorageUtils.getCacheDirectory(context);
        }

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Keeps only one decoded size per image URI in memory, instead of one entry for each
        // target view size.
        config.denyCacheImageMultipleSizesInMemory();
        // 磁盘缓存配置
        config.diskCacheSize(50 * 1024 * 1024);
        // Images are reduced to at most 720x1280 before being written to the disk cache; the null
        // argument means no further processing is applied.
        config.diskCacheExtraOptions(720, 1280, null);
        config.diskCache(new UnlimitedDiskCache(cacheDir));
        // Cached files are named by the MD5 of the image URI, so each URI maps to one file.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 内存缓存的最大值
        config.memoryCacheSizePercentage(14);
        config.memoryCacheSize(2 * 1024 * 1024);
        // 缓存到内存中的图片达到最大值后跟着扩展选择项
        config.memoryCacheExtraOptions(720, 1280);
        // UniversalImageLoader中的内存缓存实现
        config.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024));
        // 文件下载器
        config.imageDownloader(new OkHttpImageDownloader(AppContextHolder.context));
        // 设置线程池线程数及优先级
        config.threadPoolSize(3);
        // NORM_PRIORITY is 5, so the three loader threads run at priority 3, below normal threads.
        config.threadPriority(Thread.NORM_PRIORITY - 2);

        if (AppConfig.debug) {
            config.writeDebugLogs();
        }

        // These options apply whenever a display call passes null options, as
        // displayImageWithRetry does.
        config.defaultDisplayImageOptions(defaultDisplayOptions());

        return config.build();
    }

    /**
     * Later calls do nothing once the singleton is initialised, so this can be called before every
     * load.
     */
    public static void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(buildLoaderConfig(null));
        }
    }

    public static void displayImage(String uri, ImageView imageView,
                                    DisplayImageOptions options) {
        // Does not initialise the loader; initImageLoader must already have run.
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public static void displayImageWithListener(String uri, ImageView imageView,
                                                DisplayImageOptions options, ImageLoadingListener listener) {
        // Initialises lazily, so this path works even if initImageLoader was never called.
        initImageLoader();
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /**
     * 加载图片，加载被取消时重新加载
     */
    public static void displayImageWithRetry(final String uri, final ImageView imageView) {
        // A null view does nothing. Null options and a null size let the loader use its configured
        // defaults and the view's own size.
        if (imageView != null) {
            ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), null, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUrl, View view) {
                    // Reloads only when the view is still registered to a load whose key starts
                    // with this URI followed by "_". A view that has moved to another URI, or has
                    // no pending load, is left alone. Each retry reuses this same listener, so
                    // repeated cancellations keep retrying.
                    String current = view == null ? null : ImageLoader.getInstance().getLoadingUriForView((ImageView) view);
                    if (current != null && current.startsWith(imageUrl + "_")) {
                        displayImageWithRetry(imageUrl, (ImageView) view);
                    }
                }
            }, null);
        }
    }

    /**
     * 通过应用的 OkHttp 客户端下载图片，失败时回退到默认下载方式
     */
    private static class OkHttpImageDownloader extends BaseImageDownloader {

        /**
         * Network reads run synchronously on the loader's worker thread.
         */
        public OkHttpImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra)
                throws IOException {
            try {
                okhttp3.Response response = RequestManager.getInstance().getOkHttpClient()
                        .newCall(new okhttp3.Request.Builder().get().url(imageUri).build()).execute();
                // Only a successful response hands back its body stream; the loader reads and
                // closes that stream.
                if (response.isSuccessful()) {
                    return response.body().byteStream();
                }

            } catch (Exception e) {

            }
            // Reached on a non-successful response or after any swallowed exception, so the
            // library's default downloader fetches the same URI a second time.
            return super.getStreamFromNetwork(imageUri, extra);
        }
    }
}
