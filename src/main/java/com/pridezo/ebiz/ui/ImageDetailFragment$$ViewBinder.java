/*
 * Connects ImageDetailFragment's image view, description text and progress bar to layout views by
 * id, and clears all three on unbind.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ImageDetailFragment$$ViewBinder<T extends ImageDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The image and progress fields are looked up under the ids image and loading, which differ
    // from the field names, so those are the ids the layout must keep.
    target.mImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'mImageView'"), R.id.image, "field 'mImageView'");
    target.tvInstroduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvInstroduce, "field 'tvInstroduce'"), R.id.tvInstroduce, "field 'tvInstroduce'");
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading, "field 'progressBar'"), R.id.loading, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.tvInstroduce = null;
    // Once nulled, later image-loader callbacks find progressBar null, which the fragment's null
    // checks allow for.
    target.progressBar = null;
  }
}
