/*
 * Opens a blue card web page whose address carries the city as query parameters. getBundleExtras
 * fills the URL and city fields, falling back to the stored city when the extras lack it.
 * getLoadUrl joins them into the address it returns.
 */
package com.pridezo.epay.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridezo.base.html.AbsWebViewActivity;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.UrlUtils2;
import com.pridezo.ui.R;

import java.io.UnsupportedEncodingException;

/**
 * 蓝牙卡网页，地址附带城市参数
 */
public class BlueCardWebViewActivity extends AbsWebViewActivity {

    private String webUrl = "", cityId = "", cityName = "";

    /**
     * Appends cityId and cityName after the built URL, each joined with & and added without
     * encoding. The byte round trip decodes default-charset bytes as UTF-8. That gives back the
     * same text when the default charset is UTF-8, as it is on Android.
     */
    @Override
    protected String getLoadUrl() {
        StringBuilder stringBuilder = new StringBuilder(UrlUtils2.buildUrl(webUrl, false));
        stringBuilder.append("&").append("cityId=").append(cityId).append("&").append("cityName=").append(cityName);
        AppLogger.logInfo(stringBuilder.toString());
        String urldata;

        try {
            urldata = new String(stringBuilder.toString().getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            urldata = stringBuilder.toString();
        }
        return urldata;
    }

    /**
     * TargetApi covers Bundle.getString with a default value, which needs API 12. When extras is
     * null the fields keep their empty-string values.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            webUrl = extras.getString("com.pridezo.epay.bluecardwebview");
            cityId = extras.getString("com.pridezo.epay.city_no", SharedPreferencesHelper.getInstance().getString("city_id"));
            cityName = extras.getString("com.pridezo.epay.cityName", SharedPreferencesHelper.getInstance().getString("cityName"));
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // The views are looked up by hand here. The null check lets a layout with no back button
        // still load.
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (imgbtnBack != null) {
            imgbtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

}
