/*
 * Connects the fourteen view fields of CaptureActivity to the views in its layout. bind looks up
 * each field's id in source with findRequiredView, casts the view to the field's declared type
 * with castView, and stores it on the target. The quoted field name goes with each call so that a
 * missing view or a wrong type names the field it belongs to. unbind sets the same fourteen fields
 * back to null so the activity stops referring to its views.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in CaptureActivity.onCreate. Each lookup is required, so a
   * layout without one of these ids fails at bind time instead of leaving a null field that breaks
   * later in initViewsAndEvents.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds one lookup at a time so its result can be passed to castView for the field on the next
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    target.tvPaymentCode = (TextView) finder.castView(view, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    view = finder.findRequiredView(source, R.id.svCapturePreview, "field 'svCapturePreview'");
    target.svCapturePreview = (SurfaceView) finder.castView(view, R.id.svCapturePreview, "field 'svCapturePreview'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.ivCaptureScanLine, "field 'ivCaptureScanLine'");
    target.ivCaptureScanLine = (ImageView) finder.castView(view, R.id.ivCaptureScanLine, "field 'ivCaptureScanLine'");
    // The left, top, width and height of the crop view, read together with the container's size,
    // become the decode crop rectangle in initCameraPreview. Both layouts have to bind before the
    // camera opens.
    view = finder.findRequiredView(source, R.id.rlCaptureCrop, "field 'rlCaptureCrop'");
    target.rlCaptureCrop = (RelativeLayout) finder.castView(view, R.id.rlCaptureCrop, "field 'rlCaptureCrop'");
    view = finder.findRequiredView(source, R.id.btnInput, "field 'btnInput'");
    target.btnInput = (Button) finder.castView(view, R.id.btnInput, "field 'btnInput'");
    view = finder.findRequiredView(source, R.id.rlCaptureContainter, "field 'rlCaptureContainter'");
    target.rlCaptureContainter = (RelativeLayout) finder.castView(view, R.id.rlCaptureContainter, "field 'rlCaptureContainter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.tv_upper_prompt, "field 'tv_upper_prompt'");
    target.tv_upper_prompt = (TextView) finder.castView(view, R.id.tv_upper_prompt, "field 'tv_upper_prompt'");
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
    target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.llEhomeDesc, "field 'llEhomeDesc'");
    target.llEhomeDesc = (LinearLayout) finder.castView(view, R.id.llEhomeDesc, "field 'llEhomeDesc'");
    view = finder.findRequiredView(source, R.id.tvScanDesc, "field 'tvScanDesc'");
    target.tvScanDesc = (TextView) finder.castView(view, R.id.tvScanDesc, "field 'tvScanDesc'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
  }

  /**
   * Must null exactly the fields that bind set. A field added to bind but left out here keeps its
   * view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.tvPaymentCode = null;
    target.svCapturePreview = null;
    target.btnBack = null;
    target.ivCaptureScanLine = null;
    target.rlCaptureCrop = null;
    target.btnInput = null;
    target.rlCaptureContainter = null;
    target.tv_title = null;
    target.tv_prompt = null;
    target.tv_upper_prompt = null;
    target.rlBottom = null;
    target.llEhomeDesc = null;
    target.tvScanDesc = null;
    target.img = null;
  }
}
