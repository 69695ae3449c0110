/*
 * Page transformer for a ViewPager. Pages within one page of the center shrink to no less than
 * 85%, fade toward half opacity and are shifted sideways; pages beyond that get zero alpha.
 */
package com.pridezo.common.utils;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    @TargetApi(11)
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1.0F) {
            view.setAlpha(0.0F);
        } else if (position <= 1.0F) {
            // Example: position -0.1 gives scale 0.9; any position 0.15 or more from the center is
            // clamped to 0.85.
            float scaleFactor = Math.max(0.85F, 1.0F - Math.abs(position));
            float vertMar = pageHeight * (1.0F - scaleFactor) / 2.0F;
            float horizMar = pageWidth * (1.0F - scaleFactor) / 2.0F;

            // A 2000-wide by 1000-tall page at scale 0.85 has horizMar 150 and vertMar 75, so it
            // shifts by 112.5.
            if (position < 0.0F)
                view.setTranslationX(horizMar - vertMar / 2.0F);
            else {
                view.setTranslationX(-horizMar + vertMar / 2.0F);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // 0.14999998 is the float span of scaleFactor, so alpha runs from 0.5 to 1; scale 0.9
            // gives about 0.667.
            view.setAlpha(0.5F + (scaleFactor - 0.85F) / 0.14999998F * 0.5F);
        } else
            view.setAlpha(0.0F);
    }
}
