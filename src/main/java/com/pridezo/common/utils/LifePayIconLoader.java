/*
 * Shows the icon for a bill type from the best source available and keeps those sources filled.
 * loadLifePayHomeClasses asks the routing data source for the class list of the saved city. For
 * each class, downloadTypeIcon stores the icon URL in shared preferences under "<type>_type", and
 * once the image loads it caches the bitmap in DiskCache under the type number as text.
 * loadTypeIcon then tries, in order, the disk cache, the stored URL and a bundled drawable.
 */
package com.pridezo.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.lib.base.BaseAppCompatActivity;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * <br>功能描述: 费用图标加载
 */
public class LifePayIconLoader {
    public static void loadTypeIcon(int type, ImageView imageView) {
        DiskCache diskCache = DiskCache.getInstance(AppContextHolder.context);

        // For type 4 the cache key is "4" and the preference key "4_type"; when DiskCache cannot
        // be obtained, the stored URL and bundled icons are still used.
        if (diskCache == null || diskCache.getBitmap(String.valueOf(type)) == null) {
            String typeIconString = SharedPreferencesHelper.getInstance().getString(type + "_type");

            // A stored URL with no cached bitmap means the download has not finished or failed, so
            // the image is fetched remotely instead.
            if (!TextUtils.isEmpty(typeIconString)) {
                ImageLoaderUtils.displayImageWithRetry(
                        SharedPreferencesHelper.getInstance().getString(type + "_type"), imageView);
                return;
            }

            int resId = R.mipmap.default_image;
            // Only types 0, 3, 4, 6 and 9999 have bundled icons; any other code shows the default
            // image.
            switch (type) {
                case 0:
                    resId = R.drawable.commno_water;
                    break;
                case 3:
                    resId = R.drawable.common_hot;
                    break;
                case 4:
                    resId = R.drawable.common_fuelgas;
                    break;
                case 6:
                    resId = R.drawable.common_bluecard;
                    break;
                case 9999:
                    resId = R.drawable.icon_phone_type;
                    break;
                default:
                    break;
            }

            imageView.setImageBitmap(BitmapFactory.decodeResource(AppContextHolder.context.getResources(), resId));
        } else {
            imageView.setImageBitmap(diskCache.getBitmap(String.valueOf(type)));
        }
    }

    public static void loadDiImage(String key, ImageView imageView) {
        // Builds the URL from the "di/" prefix, the key and the "/s0" suffix, the same shape used
        // for downloaded type icons.
        ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildUrl("di/", key, "/s0"), imageView);
    }

    public static void loadLifePayHomeClasses() {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));
        // The request covers the city id last stored in preferences and business type "2".
        requestParams.put("bizType", "2");
        RoutingDataSource.getInstance().getClassList(BaseAppCompatActivity.TAG_VELLOY, requestParams, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String result, String msg) {
                ArrayList<LifePayHomeClassVo> typeIconBeans = GsonUtils.fromJsonWithType(result
                        , new TypeToken<ArrayList<LifePayHomeClassVo>>() {
                        }.getType());

                // Each parsed class starts its own download; a failed request is ignored, leaving
                // earlier cached icons in place.
                for (LifePayHomeClassVo lifePayHomeClassVo : typeIconBeans) {
                    downloadTypeIcon(lifePayHomeClassVo.getType(), lifePayHomeClassVo.getIconUrl());
                }
            }

            @Override
            public void requestFail(String url, String result, int state, String msg) {

            }
        });
    }

    private static void downloadTypeIcon(final int type, String iconUrl) {
        final String imageUrl = UrlUtils.buildUrl("di/", iconUrl, "/s0");
        AppLogger.logInfo("life == " + type + "::" + imageUrl);

        // The URL is saved before the download finishes, so loadTypeIcon can already fetch it
        // remotely while the cache is still empty.
        SharedPreferencesHelper.getInstance().putString(type + "_type", imageUrl);

        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                DiskCache diskCache = DiskCache.getInstance(AppContextHolder.context);
                // Only a live bitmap is cached; failed or cancelled loads store nothing, so that
                // type keeps using its URL.
                if (diskCache != null && loadedImage != null && !loadedImage.isRecycled()) {
                    diskCache.putBitmap(String.valueOf(type), loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });
    }
}
