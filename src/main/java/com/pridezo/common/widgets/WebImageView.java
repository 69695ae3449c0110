/*
 * An ImageView whose setImageUrl builds a URL from a key with a prefix and suffix through UrlUtils
 * and hands it to ImageLoaderUtils for display in this view.
 */
package com.pridezo.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * An ImageView that loads a server image from its key, e.g. ("abc", "dp/", "/s0") loads
 * image host + "dp/abc/s0". Null options use the default ones.
 */
public class WebImageView extends ImageView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String key, String prefix, String suffix, DisplayImageOptions options) {
        // UrlUtils.buildUrl takes prefix, key and suffix in that order, unlike this method's
        // key-first parameters.
        ImageLoaderUtils.displayImage(UrlUtils.buildUrl(prefix, key, suffix), this,
                options == null ? ImageLoaderUtils.defaultDisplayOptions() : options);
    }
}
